/*
 * Shows either the social or the payment set of QR code options, depending on the "value" string
 * extra, and turns a tap on any option into a launch of CodeGenerateActivity. beforeContent picks
 * a theme by skin before the layout is set. init binds the views, styles the title bar and page
 * for the current skin, hides one of the two option groups, and routes all ten option rows to
 * onClick. onClick maps the tapped row's id to a QrCodeType constant, and showGenerateActivity
 * forwards that constant together with the received valueType string.
 */
package com.brirolor.smartberry.function.qrcode.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.qrcode.type.QrCodeType;

public class DeviceQrCodeActivity extends BaseActivity {
    TitleBar titleBar;
    LinearLayout socialLl;
    LinearLayout paymentLl;
    /**
     * Raw "value" extra as received; it is compared with "social" in init and passed on unchanged
     * as the "title" extra.
     */
    private String valueType;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The light skin gets the light-status-bar theme plus layout-fullscreen and
        // light-status-bar flags, so the page draws under a status bar with dark icons; the dark
        // skin only sets its theme.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.transparent_statusbar_light);
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flags 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices keep the
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(option);
            }
        } else {
            setTheme(R.style.transparent_statusbar_dark);
        }
    }

    @Override
    protected void init() {
        titleBar = findViewById(R.id.tb_title);
        socialLl = findViewById(R.id.social_ll);
        paymentLl = findViewById(R.id.payment_ll);
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.sportmodule.R.mipmap.icon_back_white_light : R.mipmap.icon_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.bg_page_main_light : com.brirolor.skin.R.color.color_bg_page_dark);
        // The caller must supply the "value" extra. Exactly "social" shows the social group, and
        // any other string shows the payment group.
        valueType = getIntent().getStringExtra("value");
        if (valueType.equals("social")) {
            socialLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.social_code, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this,R.color.title_textColor_light) : Color.WHITE);
        } else {
            paymentLl.setVisibility(View.VISIBLE);
            socialLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.payment_code, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this,R.color.title_textColor_light) : Color.WHITE);
        }
        // Every row below goes through the shared onClick, which dispatches on the view id.
        findViewById(R.id.device_qr_code_wechat_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.device_qr_code_zfb_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.device_qr_code_qq_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.device_qr_code_paypal_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.device_qr_code_other_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.social_qr_code_wechat_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.social_qr_code_qq_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.social_qr_code_facebook_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.social_qr_code_twitter_rl).setOnClickListener(v ->
                onClick(v));
        findViewById(R.id.social_qr_code_other_rl).setOnClickListener(v ->
                onClick(v));
    }

    /**
     * Maps each row id to its code type. For example, tapping device_qr_code_zfb_rl passes
     * CODE_ZFB (0), and social_qr_code_twitter_rl passes SOCIAL_CODE_TWITTER (8). Ids not listed
     * fall through and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_qr_code_wechat_rl:
                //微信支付
                showGenerateActivity(QrCodeType.CODE_WECHAT);
                break;
            case R.id.device_qr_code_zfb_rl:
                //支付宝
                showGenerateActivity(QrCodeType.CODE_ZFB);
                break;
            case R.id.device_qr_code_qq_rl:
                //QQ钱包
                showGenerateActivity(QrCodeType.CODE_QQ);
                break;
            case R.id.device_qr_code_paypal_rl:
                //PayPal支付
                showGenerateActivity(QrCodeType.CODE_PAYPAL);
                break;
            case R.id.device_qr_code_other_rl:
                //其他
                showGenerateActivity(QrCodeType.CODE_OTHER);
                break;

            case R.id.social_qr_code_wechat_rl:
                //微信
                showGenerateActivity(QrCodeType.SOCIAL_CODE_WECHAT);
                break;
            case R.id.social_qr_code_qq_rl:
                //qq
                showGenerateActivity(QrCodeType.SOCIAL_COD_QQ);
                break;
            case R.id.social_qr_code_facebook_rl:
                //Facebook
                showGenerateActivity(QrCodeType.SOCIAL_CODE_FACEBOOK);
                break;
            case R.id.social_qr_code_twitter_rl:
                //Twitter
                showGenerateActivity(QrCodeType.SOCIAL_CODE_TWITTER);
                break;
            case R.id.social_qr_code_other_rl:
                //其他
                showGenerateActivity(QrCodeType.SOCIAL_CODE_OTHER);
                break;

        }
    }

    /**
     * Starts CodeGenerateActivity only when isSync() returns true; otherwise the tap is ignored.
     * The int code type travels as "value" and the original group string as "title".
     */
    private void showGenerateActivity(int codeType) {
        if (isSync()) {
            Intent intent = new Intent(this, CodeGenerateActivity.class);
            intent.putExtra("value", codeType);
            intent.putExtra("title", valueType);
            startActivity(intent);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }
}
