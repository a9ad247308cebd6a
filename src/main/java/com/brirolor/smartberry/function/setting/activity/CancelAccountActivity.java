/*
 * Shows the current user's ID and deletes the account after a confirmation dialog. Tapping submit
 * builds the confirm dialog on first use and shows it. Confirming calls deleteAccount, which shows
 * a blocking loading dialog and posts a signed delete request. On success it clears local device
 * preferences, disconnects BLE, broadcasts the no-login action and closes the page. On failure it
 * shows a toast chosen by the error code.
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
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.sharedpreferences.SharePreferenceDevice;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class CancelAccountActivity extends BaseActivity {

    TitleBar tb_title;
    TextView idTv;

    private QMUIDialog confirmDialog;
    private QMUITipDialog mTipDialog;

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
    protected int setLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void init() {
        // Status bar flags are applied here, after the theme chosen in beforeContent, and only for
        // the light skin on API 23 and above.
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
        idTv = findViewById(R.id.cancel_account_id_tv);

        tb_title.setTitle(R.string.delete_account, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_87 : R.color.color_text_white));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        // Prefers the uid from the cached user info. If that info or its uid is null, it falls
        // back to the stored user id, whose default is "", so the label can read just "ID: ".
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null || userInfoBean.getUid() == null) {
            String userID = String.valueOf(SpUtils.getData("key_user_id", ""));
            idTv.setText("ID: " + userID);
        } else {
            idTv.setText("ID: " + userInfoBean.getUid());
        }

        // Created once and marked not cancelable, so the user cannot dismiss it while the request
        // runs. Both the success and error callbacks dismiss it.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        findViewById(R.id.cancel_account_submit_btn).setOnClickListener(v -> {
            // The confirm dialog is built lazily and reused on later taps. The isShowing check
            // keeps a second tap from showing it again while it is open.
            if (confirmDialog == null) {
                confirmDialog = new QMUIDialog.MessageDialogBuilder(CancelAccountActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.confirm_delete_account)
                        .addAction(R.string.cancenl, (dialog, which) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, which) -> {
                            // The confirm dialog is closed before deleteAccount shows the loading
                            // dialog.
                            dialog.dismiss();
                            deleteAccount();
                        }).create();
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        });
    }

    /**
     * 注销账户
     */
    private void deleteAccount() {
        mTipDialog.show();
        Map<String, String> map = Constans.getPubQueryMap();
        // The signature is computed over the public query map before "sign" is put into it.
        // Reordering these lines would make the signature cover its own key.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postMemberDelete(map), response -> {
                    mTipDialog.dismiss();
                    // After the server accepts the deletion, local state is torn down in this
                    // order: preferences, BLE link, logged-out broadcast, then this page.
                    SharePreferenceDevice.clearAll(CancelAccountActivity.this);
                    MBleManager.getInstance().disconnect();
                    MyApp.getApplication().sendBroadcast(new Intent("com.brirolor.smartberry.no_login"));
                    finish();
                },
                throwable -> {
                    mTipDialog.dismiss();
                    // The handler expects an ApiException. Code "1002" shows the generic
                    // network-error string, and any other code shows the exception's display
                    // message.
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(CancelAccountActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(CancelAccountActivity.this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * Returns a color resource id, R.color.white, to the base class.
     */
    @Override
    public int initColor() {
        return R.color.white;
    }
}
