/*
 * Resets a forgotten password using the account email and a new password entered twice. A watcher
 * on the account field picks the route. For addresses with the checked suffix, the device-name
 * field appears and submit calls resetPasswordNoCode; otherwise submit requests a verification
 * code and passes the email, passwords and returned client id to RegisterCodeActivity. valid()
 * fills the account, password and confirmPwd fields that the later steps read, and the shared
 * loading dialog is shown on submit and dismissed in every callback.
 */
package com.brirolor.smartberry.function.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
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
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {
    LinearLayout titleLl;
    TitleBar titleBar;
    EditText accountEt;
    EditText pwdEt;
    EditText confirmPwdEt;
    CheckBox pwdVisibleCb;
    CheckBox pwdConfirmVisibleCb;
    EditText deviceNameEt;
    Button btnSubmit;

    private QMUITipDialog mTipDialog;

    private String account;
    private String password;
    private String confirmPwd;
    private String code;
    private String clientId;
    /**
     * Starts as true, so the code route is used until the account text matches the suffix; the
     * watcher resets it on every edit.
     */
    private boolean isNeedCode = true;

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        titleLl=findViewById(R.id.forget_pwd_title);
        titleBar=findViewById(R.id.tb_title);
        accountEt=findViewById(R.id.forget_pwd_account_et);
        pwdEt=findViewById(R.id.forget_pwd_new_pwd_et);
        confirmPwdEt=findViewById(R.id.forget_pwd_confirm_pwd_et);
        pwdVisibleCb=findViewById(R.id.forget_pwd_visible_cb);
        pwdConfirmVisibleCb=findViewById(R.id.forget_pwd_confirm_visible_cb);
        deviceNameEt=findViewById(R.id.forget_pwd_device_name_et);
        btnSubmit=findViewById(R.id.btn_submit);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
        titleBar.setTitle(com.ys.module.R.string.forget_pswd_text, Color.BLACK);//设置标题
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);//设置返回箭头颜色

        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // accounts on this mail domain reset by device name instead of a mailed code
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, so adding or deleting the suffix switches the route
                // back and forth; the device-name field is hidden only if it is visible at that
                // moment.
                if (s.toString().endsWith("@yandex.ru")) {
                    isNeedCode = false;
                    deviceNameEt.setVisibility(View.VISIBLE);
                }else{
                    isNeedCode = true;
                    if (deviceNameEt.getVisibility()==View.VISIBLE) {
                        deviceNameEt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //显示成密码形式
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.setSelection(pwdEt.getText().toString().length());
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

        // Both buttons go through onClick, which branches on the view id.
        findViewById(R.id.btn_submit).setOnClickListener(v-> onClick(v));
        findViewById(R.id.forget_pwd_account_delete_img).setOnClickListener(v -> onClick(v));

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (valid()) {
                    mTipDialog.show();
                    if (isNeedCode) {
                        // Submit stays unclickable while the code request runs so it cannot be
                        // sent twice; enableGetCode makes it clickable again on every outcome.
                        btnSubmit.setClickable(false);
                        getCode();
                    } else {
                        // This route does not toggle the button; only the non-cancelable loading
                        // dialog stays up until a callback dismisses it.
                        resetPasswordNoCode();
                    }
                }
                break;
            case R.id.forget_pwd_account_delete_img:
                accountEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Reads and checks the account again even though valid() already did, then requests a code
     * with type 1. On success it stores the client id and starts RegisterCodeActivity with
     * codeType 3, passing the passwords as trimmed text; this screen stays open underneath.
     */
    private void getCode() {
        account = accountEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return;
        }
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 1),
                verifyCodeBean -> {
                    enableGetCode();
                    LogUtils.e("VerifyCode success: " + verifyCodeBean.getClient_id());
                    clientId = verifyCodeBean.getClient_id();
                    ToastTool.showNormalLong(ForgetPwdActivity.this, getString(com.ys.module.R.string.code_success_text));
                    Intent intent = new Intent(ForgetPwdActivity.this, RegisterCodeActivity.class);
                    intent.putExtra("email", account);
                    intent.putExtra("password", password);
                    intent.putExtra("checkpass", confirmPwd);
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("codeType", 3);
                    startActivity(intent);
                }, throwable -> {
                    enableGetCode();
                    // Follows the same 1002 rule as the other requests, after the button and
                    // dialog have been released.
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, exception.getDisplayMessage());
                    }
                });

    }

    /**
     * Removes the submit lock by hiding the loading dialog and making submit clickable again; it
     * is called on a failed email check, on success and on error.
     */
    private void enableGetCode() {
        mTipDialog.dismiss();
        btnSubmit.setClickable(true);
    }

    private void resetPasswordNoCode() {
        // The device name is sent exactly as typed, with no trim and no check.
        String deviceName = deviceNameEt.getText().toString();
        Map params = Constans.getPubQueryMap();
        params.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        params.put("device_name", deviceName);
        params.put("email", account);
        params.put("password", StringUtils.md5Encode32(password));
        // sign is added last, with the false flag, so getSign sees every other parameter.
        params.put("sign", SignUtils.getSign(params, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwdDevice(params),
                result -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, getString(R.string.reset_pwd_success));
                    ForgetPwdActivity.this.finish();
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Sends a code-based reset with client_id and code next to the hashed passwords and the email.
     * clientId and code must be set before the call, and the screen closes on success.
     */
    private void resetPassword() {
        Map params = Constans.getPubQueryMap();
        params.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        params.put("client_id", clientId);
        params.put("code", code);
        params.put("email", account);
        params.put("password", StringUtils.md5Encode32(password));
        params.put("sign", SignUtils.getSign(params, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(params),
                result -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, getString(R.string.reset_pwd_success));
                    ForgetPwdActivity.this.finish();
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    /**
     * Stops at the first failure. The account must pass isEmail, and the password and confirm must
     * each be non-empty and 6–16 characters after trimming, then equal each other. For example,
     * "secret1" and "secret2" both pass the 7-character length rule and fail only the equality
     * check.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
            return false;
        }
        if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        if (!password.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pwd;
    }

}
