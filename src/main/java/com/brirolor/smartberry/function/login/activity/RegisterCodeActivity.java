/*
 * Runs the screen where the user enters an emailed six-digit verification code and then registers,
 * binds an email, or resets a password, chosen by the codeType extra (1, 2 or 3). init reads the
 * account, passwords, client id and codeType from the launching intent, then starts a 60-second
 * timer that keeps the resend link disabled. The text watcher stores the code only when exactly
 * six characters are present, and valid() checks it before the confirm button dispatches the
 * request. For codeType 1, after two resends a third click switches to UUID login instead. That
 * path saves the session, fetches the profile and then leaves the screen.
 */
package com.brirolor.smartberry.function.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.home.activity.MainActivity;
import com.brirolor.smartberry.function.userinfo.activity.UserInfoActivity;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.UUIDLoginBean;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.network.bean.UserInfoEncodeBean;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class RegisterCodeActivity extends BaseActivity {

    /**
     * View references bound in init; the listeners and timer callbacks below use them, so init
     * must bind them before anything else runs.
     */
    TitleBar titleBar;
    EditText code_sp_et;
    TextView again_code_tv;
    TextView message_tv;
    //账号
    private String account;
    //密码
    private String pwd;
    //确认密码
    private String confirmPwd;
    //客户端ID
    private String clientId;
    //验证码
    private String code;
    //验证码类型
    private int codeType = 0;
    /**
     * One timer is shared by the first countdown and every resend: getCode restarts it on success,
     * and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Non-cancelable loading dialog shared by every request; each success and error path dismisses
     * it.
     */
    private QMUITipDialog mTipDialog;
    //开启UUID登录的code 重新获取次数
    private int codeTimes = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void init() {

        titleBar = (TitleBar) findViewById(R.id.tb_title);
        code_sp_et = (EditText) findViewById(R.id.code_sp_et);
        again_code_tv = (TextView) findViewById(R.id.again_code_tv);
        message_tv = (TextView) findViewById(R.id.message_tv);
        titleBar.setLeftImage(R.mipmap.icon_title_back_light);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // The extras are read once here; register and resetPassword hash pwd and confirmPwd later,
        // and clientId is replaced whenever a resend succeeds.
        account = getIntent().getStringExtra("email");
        pwd = getIntent().getStringExtra("password");
        confirmPwd = getIntent().getStringExtra("checkpass");
        clientId = getIntent().getStringExtra("clientId");
        codeType = getIntent().getIntExtra("codeType", 0);
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // The resend link starts grey and disabled; only the timer's onFinish or a failed resend
        // turns it back on through enableGetCode.
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_13));
        again_code_tv.setEnabled(false);
        // 60000 ms total with a 1000 ms tick, so the link shows a seconds count that falls to zero
        // before it is re-enabled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45999 ms remaining shows as (45).
                again_code_tv.setText(String.format("%s(%d)%s", getString(R.string.reacquire_code_text), millisUntilFinished / 1000, getString(R.string.text_after)));
            }

            @Override
            public void onFinish() {
                again_code_tv.setText(R.string.reacquire_code_text);
                enableGetCode();
            }
        };
        countDownTimer.start();
        code_sp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any length other than six clears code, so deleting one digit from a complete
                // entry makes valid() report an empty code.
                if (s.length() == 6) {
                    code = s.toString();
                } else {
                    code = "";
                }
                LogUtils.e("s====>" + s + "==start==" + start + "==before==" + before + "==count==" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Must run after account is read from the intent, because the message highlights that
        // address.
        setMessageTv();
        findViewById(R.id.again_code_tv).setOnClickListener(v -> {
            // codeTimes starts at 1 and rises on each resend, so resends are allowed at values 1
            // and 2; the third click, with codeTimes at 3, goes to uuidLogin. Other code types may
            // resend with no limit.
            if (codeType == 1){
                if (codeTimes < 3){
                    mTipDialog.show();
                    // The link is disabled before the request so repeated taps cannot send
                    // duplicate requests while one is pending.
                    again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_13));
                    again_code_tv.setEnabled(false);
                    codeTimes++;
                    getCode();
                }else {
                    //UUID登录
                    uuidLogin();
                }
            }else {
                mTipDialog.show();
                again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_13));
                again_code_tv.setEnabled(false);
                getCode();
            }
        });
        findViewById(R.id.register_confirm_btn).setOnClickListener(v -> {
            // The dialog is shown only after validation passes; the chosen request's callbacks are
            // expected to dismiss it.
            if (valid()) {
                mTipDialog.show();
                switch (codeType){
                    case 1:
                        register();
                        break;
                    case 2:
                        accountBind();
                        break;
                    case 3:
                        resetPassword();
                        break;
                }
            }
        });
    }

    private void setMessageTv() {
        // The account is inserted into the localized template, and the blue span covers its first
        // occurrence in the resulting text.
        String message = StringUtils.formatStr(getString(R.string.code_message_text), account);
        int startIndex = message.indexOf(account);
        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_blue_4));
        spannableString.setSpan(blueSpan, startIndex, startIndex + account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message_tv.setText(spannableString);
        message_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getCode() {
        // The second argument is 1 only for password reset (codeType 3) and 0 for register and
        // bind.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, codeType == 3 ? 1 : 0), bean -> {
            mTipDialog.dismiss();
            // A successful resend restarts the same 60-second lockout and keeps the server's new
            // client_id, which later requests send as client_id.
            countDownTimer.start();
            this.clientId = bean.getClient_id();
            ToastTool.showNormalLong(this, getString(com.ys.module.R.string.code_success_text));
        }, throwable -> {
            mTipDialog.dismiss();
            // On failure the lockout is not restarted, so the link is re-enabled at once for
            // another try.
            enableGetCode();
            ApiException apiException = (ApiException) throwable;
            // Error code "1002" is shown as a generic network-error toast; any other code shows
            // the server's display message.
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 注册
     */
    private void register(){
        //本地保存的UUID
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        Map<String, String> postQueryMap = Constans.getPubQueryMap();
        postQueryMap.put("uuid", uuid);
        // Both passwords are sent as 32-character MD5 hex digests, never as plain text.
        postQueryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        postQueryMap.put("client_id", clientId);
        postQueryMap.put("code", code);
        postQueryMap.put("email", this.account);
        postQueryMap.put("password", StringUtils.md5Encode32(pwd));
        postQueryMap.put("sign", SignUtils.getSign(postQueryMap, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(postQueryMap), bean -> {
            ToastTool.showNormalLong(this, getString(R.string.register_success));
            // Stores the same session keys that saveUuidLoginInfo writes, so either path leaves
            // the app logged in.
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
            // Finishes the login screens still on the stack, so going back from the profile screen
            // does not return to the login flow.
            ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
            ActivityCollectorUtils.getActivity(NewLoginActivity.class).finish();
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 账号绑定
     */
    private void accountBind(){
        // Unlike register and reset, binding sends no password fields and signs with the second
        // argument true.
        Map<String, String> postQueryMap = Constans.getPubQueryMap();
        postQueryMap.put("client_id", clientId);
        postQueryMap.put("code", code);
        postQueryMap.put("email", this.account);
        postQueryMap.put("sign", SignUtils.getSign(postQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(postQueryMap), bean -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword(){
        // Same fields as register except uuid; on success the screen simply closes.
        Map<String, String> postQueryMap = Constans.getPubQueryMap();
        postQueryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        postQueryMap.put("client_id", clientId);
        postQueryMap.put("code", code);
        postQueryMap.put("email", account);
        postQueryMap.put("password", StringUtils.md5Encode32(pwd));
        postQueryMap.put("sign", SignUtils.getSign(postQueryMap, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(postQueryMap), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.reset_pwd_success));
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 保存UUID登录信息
     */
    private void saveUuidLoginInfo(UUIDLoginBean responseBean) {
        SpUtils.saveData("key_login_authcode", responseBean.getAuthcode());
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", responseBean.getExpires_in());
        SpUtils.saveData("key_user_account", responseBean.getAccount());
        SpUtils.saveData("key_user_id", responseBean.getUid());
        SpUtils.saveData("key_is_login", true);

        // Profile fetch runs after the session is saved, because the request it builds needs those
        // stored login values.
        getUserInfo(userInfoBean -> {
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoBean decodeInfo = ((UserInfoEncodeBean)userInfoBean).getDecodeInfo();
            if (decodeInfo != null) {
                // Zero values count as unset and are replaced with defaults before saving: sex 1,
                // stature 170, weight 65.
                if (decodeInfo.getSex() == 0) decodeInfo.setSex(1);
                if (decodeInfo.getStature() == 0) decodeInfo.setStature(170);
                if (decodeInfo.getWeight() == 0) decodeInfo.setWeight(65);
                SpUtils.saveJsonData("key_user_info", decodeInfo);
                SpUtils.saveData("key_device_unit", decodeInfo.getInstitution());
                // An institution value of 1 switches the sport module to metric; any other value
                // selects non-metric.
                SportConfigure.getInstance().setMetric(decodeInfo.getInstitution() == 1);
                setSportUserInfo();
            }
            // Navigation happens whether the profile fetch succeeds or fails; only the stored
            // profile data differs.
            uuidLoginComplete(responseBean.getAccount(), responseBean.getPassword());
        }, throwable -> uuidLoginComplete(responseBean.getAccount(), responseBean.getPassword()));
    }

    private void setSportUserInfo() {
        // Reads back the profile just saved under key_user_info, so it must be called after
        // saveJsonData; it returns early if nothing is stored.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String userHeadPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean sportUserInfoBean = new com.brirolor.sportmodule.bean.UserInfoBean();
        sportUserInfoBean.setUserName(userInfoBean.getNickname());
        sportUserInfoBean.setHeadImgPath(userHeadPath);
        sportUserInfoBean.setGender(userInfoBean.getSex());
        sportUserInfoBean.setHeight(userInfoBean.getStature());
        sportUserInfoBean.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(sportUserInfoBean);
    }

    private void uuidLoginComplete(String account, String pwd) {
        // A non-empty password from the UUID login response opens AccountInfoActivity with
        // skipType 2 to show the credentials; otherwise it goes straight to the main screen.
        if (!TextUtils.isEmpty(pwd)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", pwd);
            intent.putExtra("skipType", 2);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(Consumer success, Consumer error) {
        // The map holds only the shared query fields plus sign; the raw Consumer types let success
        // and error pass straight to toSubscribe.
        Map<String, String> param = Constans.getPubQueryMap();
        param.put("sign", SignUtils.getSign(param, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(param), success, error);
    }

    /**
     * UUID登录
     */
    private void uuidLogin(){
        // Reached only from the resend link for codeType 1 after two resends; on success the
        // loading dialog is dismissed later, in uuidLoginComplete.
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), bean -> {
            saveUuidLoginInfo(bean);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    private boolean valid() {
        // An empty client id means no code request has succeeded yet, so the user is told to
        // request a code first.
        if (TextUtils.isEmpty(this.clientId)){
            ToastTool.showNormalShort(this, getString(R.string.register_get_verify_code_first));
            return false;
        }
        if (StringUtils.isEmpty(this.code)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_code_text);
            return false;
        } else if (this.code.length() != 6) {
            ToastTool.showNormalShort(this, getString(R.string.register_incorrect_verify_code));
            return false;
        }
        return true;
    }

    /**
     * Turns the link blue and re-enables it, the reverse of the grey disabled state set in init
     * and the click handler.
     */
    private void enableGetCode() {
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_4));
        again_code_tv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no later tick or onFinish updates views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
