/*
 * About page showing the app version, with rows for an update check, the privacy policy, feedback
 * and account deletion. beforeContent sets the skin theme. init applies the light-skin status bar
 * flags, styles the title bar, fills in the version and routes each row to click, which dispatches
 * on the view id.
 */
package com.brirolor.smartberry.function.setting.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.utils.AppUpdateUtils;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.ys.module.utils.AppUtils;

public class SettingActivity extends BaseActivity {
    TitleBar tb_title;
    TextView tv_vesion_name;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.transparent_statusbar_light);
        } else {
            setTheme(R.style.transparent_statusbar_dark);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flags 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(option);
            }
        }
        tb_title = findViewById(R.id.tb_title);
        tv_vesion_name = findViewById(R.id.tv_vesion_name);

        tb_title.setTitle(R.string.text_about, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_87 : R.color.color_text_white));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // Version text comes from AppUtils.getVersion for this context.
        tv_vesion_name.setText(AppUtils.getVersion(this));
        // click_event
        findViewById(R.id.rl_vesion).setOnClickListener(v -> click(v));
        findViewById(R.id.setting_privacy_rl).setOnClickListener(v -> click(v));
        findViewById(R.id.setting_feedback_rl).setOnClickListener(v -> click(v));
        findViewById(R.id.setting_cancel_account_rl).setOnClickListener(v -> click(v));
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_vesion:
                // Each tap replaces the inherited appUpdateUtils field with a new instance built
                // with this activity and true.
                appUpdateUtils = new AppUpdateUtils(this, true);
                break;
            case R.id.setting_feedback_rl:
                Intent gotoFeedback = new Intent(this, FeedbackActivity.class);
                startActivity(gotoFeedback);
                break;
            case R.id.setting_privacy_rl:
                // Uses the Chinese privacy policy when the system language contains "zh",
                // otherwise the English page. The title is the user_privacy string.
                showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html" : "https://privacy.vendor.example/static/app/privacypolicy_en.html");
                break;
            case R.id.setting_cancel_account_rl:
                // Opens the account deletion page; the deletion itself is confirmed and performed
                // there.
                showActivity(CancelAccountActivity.class);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public int initColor() {
        return R.color.white;
    }

}
