/*
 * Login screen: checks the account and password, posts them signed to the server, and on success
 * stores the login state. It then fetches the user info before opening the main screen. A loading
 * dialog that cannot be cancelled is shown from the click until the request either ends in failure
 * or has fetched the user info.
 */
package com.brirolor.smartberry.function.login.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Logs in with an account (e-mail or guest account) and its password; links to the forgotten
 * password and the registration.
 */
public class LoginActivity extends BaseActivity {

    private EditText accountEt;
    private EditText pwdEt;
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.login_text, getResources().getColor(R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        accountEt = findViewById(R.id.login_account_et);
        pwdEt = findViewById(R.id.login_pwd_et);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // A non-cancellable dialog cannot be closed with Back, so the screen stays blocked until
        // one of the two callbacks in postLogin dismisses it.
        mTipDialog.setCancelable(false);
        findViewById(R.id.login_forget_tv).setOnClickListener(v -> showActivity(ForgetPwdActivity.class));
        findViewById(R.id.login_register_tv).setOnClickListener(v -> showActivity(RegisterActivity.class));
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String account = accountEt.getText().toString().trim();
            String pwd = pwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastTool.showNormalShort(this, R.string.input_account_text);
                return;
            }
            // After trimming, the password must be 6 to 16 characters long; an empty or too-long
            // one stops here with a toast and nothing is sent.
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
                return;
            }
            mTipDialog.show();
            postLogin(account, pwd);
        });
    }

    private void postLogin(String account, String pwd) {
        // Starts from the shared public parameters; the account and the hashed password are added
        // before the sign.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("account", account);
        // Only the 32-character MD5 of the password goes into the request.
        queryMap.put("password", StringUtils.md5Encode32(pwd));
        // The sign is computed from the map as it stands, so it must be added after every other
        // parameter; any parameter added later would not be covered by it.
        queryMap.put("sign", SignUtils.getSign(queryMap, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(queryMap),
                loginBean -> {
                    ToastTool.showNormalShort(this, R.string.login_success);
                    // Stores the auth code, the login time, its lifetime, the account and the user
                    // id. The key_is_login flag is set last.
                    SpUtils.saveData("key_login_authcode", loginBean.getAuthcode());
                    SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                    SpUtils.saveData("key_login_expire_time", loginBean.getExpires_in());
                    SpUtils.saveData("key_user_account", loginBean.getAccount());
                    SpUtils.saveData("key_user_id", loginBean.getUid());
                    SpUtils.saveData("key_is_login", true);
                    // The main screen opens only after the user info request calls back, so the
                    // dialog stays up until the profile has been fetched.
                    RequestUtils.getUserInfo(() -> {
                        mTipDialog.dismiss();
                        showActivity(com.brirolor.smartberry.function.home.activity.MainActivity.class);
                        finish();
                    });
                }, throwable -> {
                    mTipDialog.dismiss();
                    // toSubscribe turns errors of the call itself into ApiException, which is what
                    // this cast relies on.
                    ApiException exception = (ApiException) throwable;
                    // Code 1002 gets the generic network-error text; any other code shows the
                    // exception's own display message.
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }
}
