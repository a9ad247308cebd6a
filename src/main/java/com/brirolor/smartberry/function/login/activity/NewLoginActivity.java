/*
 * Runs the login screen's three entry points: a skip row that starts a uuid login, a Google
 * sign-in whose account id and id token are posted to the server, and a button that opens the
 * email login screen. Both server logins pass their UUIDLoginBean to saveUuidLoginInfo. That
 * method stores the session in shared preferences, requests the user profile, then calls
 * uuidLoginComplete to choose the next screen and close this one. The loading dialog opens when a
 * server login starts, and each failure branch and uuidLoginComplete dismiss it. The skip and
 * Google paths need the privacy checkbox ticked; the email button does not check it.
 */
package com.brirolor.smartberry.function.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.function.home.activity.MainActivity;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.UUIDLoginBean;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.network.bean.UserInfoEncodeBean;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class NewLoginActivity extends BaseActivity {
    /**
     * Loading dialog built in init as non-cancelable, so the user cannot close it during a
     * request; only the code below dismisses it.
     */
    private QMUITipDialog mTipDialog;

    TextView userPrivacyTv;       //用户协议隐私政策

    /**
     * Gates the skip and Google logins; both stop with a toast while it is unchecked.
     */
    CheckBox privacy_user_cb;
    LinearLayout skipLl;
    /**
     * Created in init and handed every activity result before the Google request code is checked.
     */
    private CallbackManager callbackManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_login;
    }


    @Override
    protected void init() {
        userPrivacyTv = (TextView) findViewById(R.id.user_privacy_tv);
        privacy_user_cb = (CheckBox) findViewById(R.id.privacy_user_cb);
        skipLl = (LinearLayout) findViewById(R.id.login_skip_ll);

        // The extra defaults to true when absent, so the skip row is hidden unless the caller
        // passes false; for example showBackBtn=false makes it VISIBLE.
        boolean showBackButton = getIntent().getBooleanExtra("showBackBtn", true);
        skipLl.setVisibility(showBackButton ? View.GONE : View.VISIBLE);

        // A stored login flag overrides the extra and hides the skip row even when showBackBtn is
        // false.
        boolean isLogin = (boolean) SpUtils.getData("key_is_login",false);
        if(isLogin){
            skipLl.setVisibility(View.GONE);
        }

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        callbackManager = CallbackManager.Factory.create();
        setUserPrivacyStyle();

        findViewById(R.id.login_skip_ll).setOnClickListener(v -> {
            // The checkbox is tested before the dialog is shown, so an unchecked box only produces
            // the toast.
            if (!privacy_user_cb.isChecked()) {
                ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                return;
            }
            mTipDialog.show();
            uuidLogin();
        });

        findViewById(R.id.google_login_rl).setOnClickListener(v -> {
            // Here the dialog is shown first and dismissed again if the box is unchecked;
            // otherwise it stays up through the Google activity until onActivityResult or
            // googleLogin ends it.
            mTipDialog.show();
            if (!privacy_user_cb.isChecked()) {
                ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                mTipDialog.dismiss();
                return;
            }

            // requestIdToken makes the returned account carry an id token for this client id,
            // which getRequestMap sends along with the same value as client_id.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            GoogleSignInClient gsc = GoogleSignIn.getClient(this, gso);
            Intent signInIntent = gsc.getSignInIntent();
            // Request code 1000 is the value onActivityResult matches to handle the Google result.
            startActivityForResult(signInIntent, 1000);

        });

        findViewById(R.id.email_login_rl).setOnClickListener(view -> {
            showActivity(LoginActivity.class);
        });
    }

    /**
     * Joins four string resources into one text and makes the second piece (privacy policy) and
     * the fourth (user agreement) clickable. With piece lengths 10, 14, 3 and 4, the privacy span
     * covers 10 to 24 and the agreement span 27 to 31, the end being the full string length.
     */
    private void setUserPrivacyStyle(){
        String readAndAgreeText = getString(R.string.text_read_and_agree);
        //用户隐私政策
        String userPrivacyUrl = getString(R.string.user_privacy_url);
        String andText = getString(R.string.and_text);
        //用户协议
        String userAgreement = getString(R.string.user_agreement);
        // The span offsets below come from the order of these four strings. Reordering or adding
        // pieces moves both links.
        SpannableString spannableString = new SpannableString(readAndAgreeText +
                userPrivacyUrl +
                andText +
                userAgreement);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the app's blue with an underline instead of the default link
                // style.
                ds.setColor(ContextCompat.getColor(NewLoginActivity.this,R.color.color_blue_4));
                ds.setUnderlineText(true); // 显示下划线
            }

            @Override
            public void onClick(View view) {
                // The English page is the default; a system language containing "zh" switches to
                // the Chinese page.
                String privacyUrl = "https://privacy.app-vendor.example/static/app/privacypolicy_en.html";
                String language = PhoneDeviceUtil.getSystemLanguage();
                if (language.contains("zh")) {
                    privacyUrl = "https://privacy.app-vendor.example/static/app/privacypolicy_cn.html";
                }
                // The web view title is the same resource text used for the link.
                showActivityForWebView(getString(R.string.user_privacy_url), privacyUrl);
            }
        }, readAndAgreeText.length(), readAndAgreeText.length() + userPrivacyUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts after the connecting text, i.e. at the sum of the first three piece lengths, and
        // runs to the end of the string.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(NewLoginActivity.this,R.color.color_blue_4));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View view) {
                String userAgreementUrl = "https://privacy.app-vendor.example/static/app/useragreement_en.html";
                String language = PhoneDeviceUtil.getSystemLanguage();
                if (language.contains("zh")) {
                    userAgreementUrl = "https://privacy.app-vendor.example/static/app/useragreement_cn.html";
                }
                showActivityForWebView(getString(R.string.user_agreement), userAgreementUrl);
            }
        }, readAndAgreeText.length() + userPrivacyUrl.length() + andText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userPrivacyTv.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // handlers.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager receives the result before super and before the Google
        // check.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("requestCode: " + requestCode + "  resultCode： " + resultCode);
        if (requestCode == 1000) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult(Exception.class) rethrows a failed or cancelled sign-in, which the
                // catch below turns into a dismissed dialog and a login_fail toast.
                GoogleSignInAccount account = task.getResult(Exception.class);
                if (account != null) {
                    LogUtils.e("google account: " + account.getId() + "  " + account.getEmail()
                            + "  " + account.getPhotoUrl() + "   " + account.getDisplayName());
                    // The Google account id becomes unionid and the id token becomes id_token in
                    // the signed request.
                    Map<String, String> map = getRequestMap(account.getId(), account.getIdToken());
                    googleLogin(map);
                } else {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(NewLoginActivity.this, getString(R.string.login_fail));
                }
            } catch (Exception e) {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(NewLoginActivity.this, getString(R.string.login_fail));
            }
        }

    }

    /**
     * Starts from the shared public query map and adds id_token, unionid, client_id and the stored
     * uuid before signing. The sign entry is computed only after those four are in the map, so a
     * field added after getSign would not be part of what it was given.
     */
    private Map<String, String> getRequestMap(String googleId, String idToken) {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");

        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("id_token", idToken);
        queryMap.put("unionid", googleId);
        queryMap.put("client_id", "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
        queryMap.put("uuid", uuid);
        String sign = SignUtils.getSign(queryMap, false);
        queryMap.put("sign", sign);
        return queryMap;
    }

    /**
     * 通过google登入.
     */
    private void googleLogin(Map<String, String> googleLoginMap) {
        // Success takes the same saveUuidLoginInfo route as the uuid login; the error is cast to
        // ApiException, and code "1002" shows the fixed net_error text while any other code shows
        // the server's display message.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginGoogle(googleLoginMap), bean -> {
            saveUuidLoginInfo(bean);
        }, ex -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) ex;

            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Stores the session before fetching the profile, so key_is_login is already true even if
     * getUserInfo fails. Both the success and error callbacks end in uuidLoginComplete, so a
     * failed profile request still finishes the login.
     */
    private void saveUuidLoginInfo(UUIDLoginBean loginBean) {
        SpUtils.saveData("key_login_authcode", loginBean.getAuthcode());
        // Local time of this login in milliseconds, saved next to the server's expires_in value as
        // received.
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", loginBean.getExpires_in());
        SpUtils.saveData("key_user_account", loginBean.getAccount());
        SpUtils.saveData("key_user_id", loginBean.getUid());
        SpUtils.saveData("key_is_login", true);
        getUserInfo(response -> {
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            // The raw Consumer hands over an Object, so the response is cast; if getDecodeInfo
            // returns null nothing is saved, but the login still completes.
            UserInfoEncodeBean userInfoEncodeBean = (UserInfoEncodeBean) response;
            UserInfoBean infoBean = userInfoEncodeBean.getDecodeInfo();
            if (infoBean != null) {
                // Sex, stature and weight the server has not set yet (0) become 1, 170 and 65
                // before the info is saved and handed to the sport module.
                if (infoBean.getSex() == 0) infoBean.setSex(1);
                if (infoBean.getStature() == 0) infoBean.setStature(170);
                if (infoBean.getWeight() == 0) infoBean.setWeight(65);

                SpUtils.saveJsonData("key_user_info", infoBean);
                SpUtils.saveData("key_device_unit", infoBean.getInstitution());
                // Institution 1 turns the sport module's metric mode on; any other value turns it
                // off.
                SportConfigure.getInstance().setMetric(infoBean.getInstitution() == 1);
                // setSportUserInfo reads the profile back from key_user_info, so it must run after
                // the saveJsonData call above.
                setSportUserInfo();
            }
            uuidLoginComplete(loginBean.getAccount(), loginBean.getPassword());

        }, ex -> {
            uuidLoginComplete(loginBean.getAccount(), loginBean.getPassword());
        });
    }

    /**
     * 设备运动模块当前的用户信息.
     * 核心是：设置运动模块的用户头像路径 ｜ 性别 ｜ 身高 ｜ 体重等信息。
     */
    private void setSportUserInfo() {
        // Uses the saved profile plus the stored avatar path; with no saved profile it returns
        // without changing the sport module.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String avatarPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) {
            return;
        }
        com.brirolor.sportmodule.bean.UserInfoBean infoBean = new com.brirolor.sportmodule.bean.UserInfoBean();
        infoBean.setUserName(userInfoBean.getNickname());
        infoBean.setHeadImgPath(avatarPath);
        infoBean.setGender(userInfoBean.getSex());
        infoBean.setHeight(userInfoBean.getStature());
        infoBean.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(infoBean);
    }

    /**
     * UUID登入后的相关操作.
     */
    private void uuidLoginComplete(String account, String psw) {
        // A non-empty password sends the user to AccountInfoActivity with account, password and
        // skipType 1; an empty or null one goes straight to MainActivity.
        if (!TextUtils.isEmpty(psw)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", psw);
            intent.putExtra("skipType", 1);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        // Both branches dismiss the dialog and finish this activity, so Back does not return to
        // the login screen.
        mTipDialog.dismiss();
        finish();
    }

    /**
     * 获取用户信息.
     */
    private void getUserInfo(Consumer onConsumer, Consumer onError) {
        Map<String, String> map = Constans.getPubQueryMap();
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), onConsumer, onError);
    }

    /**
     * UUID登入.
     */
    private void uuidLogin() {
        // The request comes ready-built from RequestUtils, and its error handling matches
        // googleLogin.
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(),
                loginBean -> {
                    saveUuidLoginInfo(loginBean);
                },
                ex -> {
                    mTipDialog.dismiss();
                    ApiException e = (ApiException) ex;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, e.getDisplayMessage());
                    }
                });
    }


}
