/*
 * Registration and account-binding screen that collects an email and, outside the bind flow, a
 * password typed twice plus consent to the privacy terms. Pressing confirm runs valid(), shows a
 * loading dialog, disables the button and calls getCode(), which asks the server for a
 * verification code for the email. On success the email, both passwords, the returned client id
 * and a code type go to RegisterCodeActivity. The isBind intent extra hides the password and
 * consent rows and skips their checks. enableGetCode() clears the loading state on every outcome
 * of the code request.
 */
package com.brirolor.smartberry.function.login.activity;

import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.userinfo.activity.UserInfoActivity;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

    LinearLayout titleLl;

    TitleBar titleBar;

    EditText accountEt;

    EditText pwdEt;

    EditText confirmPwdEt;

    CheckBox pwdVisibleCb;

    CheckBox pwdConfirmVisibleCb;

    RelativeLayout pwdLl;

    RelativeLayout confirmPwdLl;

    Button confirmBtn;

    TextView register_tv;

    LinearLayout privacy_user_rl;

    TextView userPrivacyTv;

    CheckBox privacy_user_cb;

    /**
     * Trimmed password text, filled by valid() and read later by the code-request success
     * callback; in the bind flow it holds whatever the hidden field contains.
     */
    private String pwd;

    /**
     * Trimmed confirmation text, filled by valid() alongside pwd and forwarded as the "checkpass"
     * extra.
     */
    private String confirmPwd;

    private String code;

    /**
     * Trimmed email, written by both valid() and getCode() before use.
     */
    private String account;

    /**
     * Client id returned by the verification-code response and forwarded to the next screen.
     */
    private String clientId;

    /**
     * Read once in init() from the "isBind" extra, defaulting to false; it decides which views
     * show, which checks valid() runs and which codeType is sent.
     */
    private boolean isBind;

    /**
     * Blocking loading indicator shown while the code request is in flight; built once in init()
     * and reused.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {

        //获取DecorView
        View decorView = getWindow().getDecorView();
        //设置系统UI元素可见性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //LIGHT_STATUS_BAR_COLOR:沉浸式透明状态栏+黑色状态栏字体
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

        titleLl = findViewById(R.id.register_title);
        titleBar = findViewById(R.id.tb_title);
        accountEt = findViewById(R.id.register_account_et);
        pwdEt = findViewById(R.id.register_pwd_et);
        confirmPwdEt = findViewById(R.id.register_confirm_pwd_et);
        pwdVisibleCb = findViewById(R.id.register_pwd_visible_cb);
        pwdConfirmVisibleCb = findViewById(R.id.register_pwd_confirm_visible_cb);
        pwdLl = findViewById(R.id.register_pwd_rl);
        confirmPwdLl = findViewById(R.id.register_confirm_pwd_rl);
        confirmBtn = findViewById(R.id.register_confirm_btn);
        register_tv = findViewById(R.id.register_tv);
        privacy_user_rl = findViewById(R.id.privacy_user_rl);
        userPrivacyTv = findViewById(R.id.user_privacy_tv);
        privacy_user_cb = findViewById(R.id.privacy_user_cb);

        //获取isBind的Bool值,判断是不是绑定流程
        isBind = getIntent().getBooleanExtra("isBind", false);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // 密码是否可见
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the caret after the last character so typing continues at the end after the
            // switch.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });
        // 确认密码是否可见
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the user cannot dismiss the indicator while the request is pending;
        // only enableGetCode() or the register callbacks dismiss it.
        mTipDialog.setCancelable(false);

        //判断为绑定流程,隐藏多余的视图
        if (isBind) {
            pwdLl.setVisibility(View.GONE);
            confirmPwdLl.setVisibility(View.GONE);
            privacy_user_rl.setVisibility(View.GONE);
            register_tv.setText(R.string.text_account_bind);
            confirmBtn.setText(R.string.next_text);
        }

        // 用户隐私协议
        setUserPrivacyStyle();

        // Uses the same view id as confirmBtn, so this listener belongs to that button.
        findViewById(R.id.register_confirm_btn).setOnClickListener(view -> {
            if (valid()) {
                mTipDialog.show();
                //防暴力点击
                confirmBtn.setClickable(false);
                getCode();
            }
        });

        // Clears the email field; nothing else is reset.
        findViewById(R.id.register_account_delete_img).setOnClickListener(v -> accountEt.setText(""));
    }

    /**
     * 用户隐私协议
     */
    private void setUserPrivacyStyle() {
        // Builds "agree text + privacy text + and text + agreement text" as one string and makes
        // the second and fourth pieces clickable links.
        String tips_read_and_agree = getString(R.string.text_read_and_agree);
        String tips_privacy = getString(R.string.user_privacy_url);
        String tips_and = getString(R.string.and_text);
        String tips_agreement = getString(R.string.user_agreement);
        SpannableString spannableString = new SpannableString(tips_read_and_agree +
                tips_privacy + tips_and + tips_agreement);
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_blue_4));
                paint.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Opens the privacy page in a web view, picking the Chinese page when the system
                // language string contains "zh" and the English page otherwise.
                showActivityForWebView(getString(R.string.user_privacy_url), PhoneDeviceUtil.getSystemLanguage()
                        .contains("zh") ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html" : "https://privacy.vendor.example/static/app/privacypolicy_en.html");
            }
        };
        // The privacy span starts right after the leading text. With lengths 10, 4, 1 and 4, it
        // covers [10, 14).
        spannableString.setSpan(clickPrivacy, tips_read_and_agree.length(),
                tips_read_and_agree.length() + tips_privacy.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_blue_4));
                paint.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Same language choice as the privacy link, applied to the agreement page.
                showActivityForWebView(getString(R.string.user_agreement), PhoneDeviceUtil.getSystemLanguage()
                        .contains("zh") ? "https://privacy.vendor.example/static/app/useragreement_cn.html" : "https://privacy.vendor.example/static/app/useragreement_en.html");
            }
        };
        // The agreement span runs from after the "and" text to the end of the string. With the
        // lengths 10, 4, 1 and 4, it covers [15, 19).
        spannableString.setSpan(clickAgreement, tips_read_and_agree.length()
                        + tips_privacy.length() + tips_and.length(),
                spannableString.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userPrivacyTv.setText(spannableString);
        // Without a LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        account = accountEt.getText().toString().trim();

        // Rechecks the email format, since the field is read again here; on failure it restores
        // the button and dialog state before returning.
        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return;
        }

        // The second argument to getVerifyCodeRequest is 0, while the codeType extra passed to the
        // next screen is 1 for registration and 2 for binding.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 0),
                bean -> {
                    // Restores the button and dialog before navigating, so the screen is usable
                    // again if the user comes back.
                    enableGetCode();
                    clientId = bean.getClient_id();
                    ToastTool.showNormalLong(this, getString(com.ys.module.R.string.code_success_text));
                    Intent intent = new Intent(RegisterActivity.this, RegisterCodeActivity.class);
                    intent.putExtra("email", account);
                    intent.putExtra("password", pwd);
                    intent.putExtra("checkpass", confirmPwd);
                    intent.putExtra("clientId", clientId);
                    if (isBind) {
                        intent.putExtra("codeType", 2);
                    } else {
                        intent.putExtra("codeType", 1);
                    }
                    startActivity(intent);
                },
                throwable -> {
                    enableGetCode();
                    // Error code "1002" is shown as the generic network-error message; any other
                    // code shows the server's display message.
                    if (((ApiException) throwable).getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ((ApiException) throwable).getDisplayMessage());
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("uuid", uuid);
        map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", account);
        map.put("password", StringUtils.md5Encode32(pwd));

        String sign = SignUtils.getSign(map, false);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(map),
                bean -> {
                    ToastTool.showNormalLong(RegisterActivity.this, getString(R.string.register_success));
                    SpUtils.saveData("key_login_authcode", bean.getAuthcode());
                    SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                    SpUtils.saveData("key_login_expire_time", bean.getExpires_in());
                    SpUtils.saveData("key_user_account", bean.getAccount());
                    SpUtils.saveData("key_user_id", bean.getUid());
                    SpUtils.saveData("key_is_login", true);
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("isRegister", true);
                    startActivity(intent);

                    mTipDialog.dismiss();

                    //结束之前的登录页面
                    ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
                    this.finish();
                },
                throwable -> {
                    mTipDialog.dismiss();
                    if (((ApiException) throwable).getCode().equals("1002")) {
                        ToastTool.showNormalLong(RegisterActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(RegisterActivity.this, ((ApiException) throwable).getDisplayMessage());
                    }
                });
    }

    /**
     * 验证数据有效性
     *
     * @return bool
     */
    private boolean valid() {
        // Reads and trims all three fields up front; getCode() and its callback rely on these
        // fields being set here.
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();

        //判断账号的有效性
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }

        //当不是绑定流程时执行下面代码的验证
        if (!isBind) {
            //判断用户是否同意用户隐私协议
            if (!privacy_user_cb.isChecked()) {
                ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                return false;
            }
            //密码验证
            if (StringUtils.isEmpty(pwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
                return false;
            }
            // The password must be 6 to 16 characters after trimming. For example, 5 characters is
            // rejected and 16 is accepted.
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
                return false;
            }
            //确认密码验证
            if (StringUtils.isEmpty(confirmPwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
                return false;
            }
            if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
            // Equality is checked last, after both entries have passed their own emptiness and
            // length checks.
            if (!pwd.equals(confirmPwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
        }
        return true;
    }

    /**
     * Reverses the loading state set by the confirm click: hides the dialog and makes the button
     * clickable again.
     */
    private void enableGetCode() {
        mTipDialog.dismiss();
        confirmBtn.setClickable(true);
    }
}
