/*
 * Lets a signed-in user change the password through three fields with show/hide toggles, local
 * checks, a change request and then an automatic re-login. valid() trims the inputs into the
 * oldPwd, newPwd and confirmPwd fields, which the submit handler and login() read later, so it
 * must run first. One loading dialog stays up across both requests and is dismissed in each final
 * callback. When re-login succeeds, the new session values are saved, and in every outcome after
 * the change request the screen closes.
 */
package com.brirolor.smartberry.function.login.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class ChangePwdActivity extends BaseActivity {

    LinearLayout titleLl;
    TitleBar tb_title;
    EditText oldPwdEt;
    EditText newPwdEt;
    EditText confirmPwdEt;

    CheckBox oldPwdVisibleCb;
    CheckBox newPwdVisibleCb;
    CheckBox pwdConfirmVisibleCb;

    /**
     * Loading dialog shared by the change and re-login requests; it is made non-cancelable below
     * so it cannot be closed while a request is running.
     */
    private QMUITipDialog mTipDialog;

    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        titleLl=findViewById(R.id.change_pwd_title);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        oldPwdEt=findViewById(R.id.change_pwd_old_pwd_et);
        newPwdEt=findViewById(R.id.change_pwd_new_pwd_et);
        confirmPwdEt=findViewById(R.id.change_pwd_confirm_pwd_et);
        oldPwdVisibleCb=findViewById(R.id.change_pwd_old_visible_cb);
        newPwdVisibleCb=findViewById(R.id.change_pwd_new_visible_cb);
        pwdConfirmVisibleCb=findViewById(R.id.change_pwd_confirm_visible_cb);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
        tb_title.setTitle(com.ys.module.R.string.change_pwd_text, Color.BLACK);//设置标题
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);//设置返回箭头颜色

        tb_title.setTitleBg(com.ys.module.R.color.trans);

        // Checked shows the password as plain text and unchecked masks it; the input type and the
        // transformation method are both switched so the keyboard and the display agree.
        oldPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //显示成密码形式
                oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor after the last character once the display mode has changed.
            oldPwdEt.setSelection(oldPwdEt.getText().toString().length());
        });

        newPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //显示成密码形式
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            newPwdEt.setSelection(newPwdEt.getText().toString().length());
        });

        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //显示成密码形式
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        findViewById(R.id.change_pwd_submit_btn).setOnClickListener(v->{
            if (valid()) {
                mTipDialog.show();
                // The request map starts from the shared public query parameters, and all three
                // passwords are passed through md5Encode32 before they are added.
                Map queryMap = Constans.getPubQueryMap();
                queryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
                queryMap.put("password", StringUtils.md5Encode32(newPwd));
                queryMap.put("oldpass",StringUtils.md5Encode32(oldPwd));
                // sign is put after every other entry so getSign receives the complete map; this
                // request uses the true flag, while login and the forgot-password requests use
                // false.
                queryMap.put("sign",SignUtils.getSign(queryMap, true));
                // On success the dialog stays up and login() runs with the new password, so the
                // dialog is dismissed only in login()'s callbacks.
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postChangePwd(queryMap),
                        result -> login(),
                        throwable -> {
                            mTipDialog.dismiss();
                            // The failure is cast to ApiException; code 1002 shows the generic
                            // network-error text, and any other code shows the exception's display
                            // message.
                            ApiException exception = (ApiException) throwable;
                            if (exception.getCode().equals("1002")) {
                                ToastTool.showNormalLong(this, R.string.net_error);
                            } else {
                                ToastTool.showNormalLong(this, exception.getDisplayMessage());
                            }
                        });
            }
        });
    }

    /**
     * Logs in again with the saved account and the new password so the stored session matches the
     * changed credentials. It reads newPwd, so it only works after valid() has filled that field.
     * If no account was saved, an empty string is sent.
     */
    private void login(){
        String account = (String) SpUtils.getData("key_user_account", "");
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("account", account);
        queryMap.put("password", StringUtils.md5Encode32(newPwd));
        queryMap.put("sign", SignUtils.getSign(queryMap, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(queryMap),
                loginBean -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, R.string.reset_pwd_success);
                    // Saves the session values from the response: the auth code, the current time
                    // as the last login time, the expiry and the uid.
                    SpUtils.saveData("key_login_authcode", loginBean.getAuthcode());
                    SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                    SpUtils.saveData("key_login_expire_time", loginBean.getExpires_in());
                    SpUtils.saveData("key_user_id", loginBean.getUid());
                    ChangePwdActivity.this.finish();
                }, throwable -> {
                    mTipDialog.dismiss();
                    // The password change has already succeeded here, so the screen closes even
                    // when re-login fails and shows only a login-failure toast.
                    ToastTool.showNormalLong(this, R.string.login_fail);
                    ChangePwdActivity.this.finish();
                });
    }

    /**
     * Returns false at the first failing rule and shows a matching short toast. The old password
     * must be non-empty and 6–16 characters after trimming, the new and confirm passwords must be
     * non-empty, the new one must be 6–16 characters, confirm must equal new, and new must differ
     * from old. For example, old "abc123" with new "abc123" passes the length and match checks and
     * fails only the last one.
     */
    private boolean valid() {
        oldPwd = oldPwdEt.getText().toString().trim();
        newPwd = newPwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)){
            ToastTool.showNormalShort(this,com.ys.module.R.string.input_old_pswd_text);
            return false;
        }
        if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }
        if ( TextUtils.isEmpty(newPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_new_pswd_text);
            return false;
        }
        if ( TextUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
            return false;
        }
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_new_pswd_text);
            return false;
        }
        // Confirm is only compared for equality, so its length is bounded by the 6–16 rule on
        // newPwd.
        if ( !newPwd.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        if(oldPwd.equals(newPwd)){
            ToastTool.showNormalShort(this,R.string.change_pwd_same);
            return false;
        }
        return true;
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_pwd;
    }

}
