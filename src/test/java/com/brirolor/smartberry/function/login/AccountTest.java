/*
 * Walks each account flow from launch through the login screen: guest entry, e-mail registration
 * with a mailed code, e-mail login, password reset and change, and Google sign-in. Each test
 * instance creates its own AppHost, which open launches and closeHost closes, so every test starts
 * at NewLoginActivity with a paused main looper. Screens are driven by the text commands passed to
 * host.run, and codes the server sends are read back through AppServer.get().latestCode. Toasts,
 * preferences and the top activity show the results, and register, logout and login are chained to
 * move between signed-in and signed-out states within one test.
 */
package com.brirolor.smartberry.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.function.login.activity.AccountInfoActivity;
import com.brirolor.smartberry.function.login.activity.NewLoginActivity;
import com.brirolor.smartberry.function.userinfo.activity.UserInfoActivity;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The account jobs, each driven from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    /**
     * JUnit builds a new instance of the test class for each test, so no host is shared between
     * tests.
     */
    private final AppHost host = new AppHost();

    @org.junit.After
    public void closeHost() {
        host.close();
    }

    @Before
    public void open() {
        host.launch();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Taps the view carrying the label inside the latest dialog, fails if no such view exists,
     * then settles so the dialog's action runs.
     */
    private void clickDialogAction(String label) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.tapText(d.getWindow().getDecorView(), label));
        host.settle();
    }

    /** From the login screen: e-mail login, register, code from the server's log. */
    private void register(String email, String pwd) throws Exception {
        host.run("click email_login_rl");
        host.run("click login_register_tv");
        host.run("type register_account_et " + email);
        host.run("type register_pwd_et " + pwd);
        host.run("type register_confirm_pwd_et " + pwd);
        // The first confirm asks the server to mail a code; the second submits the code read back
        // from AppServer.
        host.run("click privacy_user_cb");
        host.run("click register_confirm_btn");
        host.run("type code_sp_et " + AppServer.get().latestCode(email));
        host.run("click register_confirm_btn");
    }

    /**
     * Clears the login flag, authcode and stored profile, then returns to the login screen:
     * relaunching when no activity is on top, otherwise starting NewLoginActivity directly.
     */
    private void logout() throws Exception {
        SpUtils.saveData("key_is_login", false);
        SpUtils.saveData("key_login_authcode", "");
        SpUtils.clearShareData("key_user_info");
        if (host.top() == null) {
            host.launch();
        } else {
            host.run("start com.brirolor.smartberry.function.login.activity.NewLoginActivity");
        }
    }

    /**
     * Enters through the e-mail option of the login screen; callers read the toast for the
     * outcome.
     */
    private void login(String account, String pwd) throws Exception {
        host.run("click email_login_rl");
        host.run("type login_account_et " + account);
        host.run("type login_pwd_et " + pwd);
        host.run("click login_btn");
    }

    @Test
    public void welcomeGoesOnToTheLoginScreenWithTheGuestEntry() {
        assertTrue(host.top() instanceof NewLoginActivity);
        assertEquals(View.VISIBLE, host.find("login_skip_ll").getVisibility());
    }

    @Test
    public void guestLoginNeedsThePrivacyBoxThenShowsTheNewAccountAndOpensTheProfile() throws Exception {
        // Without the privacy box ticked, the guest entry stays on the login screen and shows a
        // toast.
        host.run("click login_skip_ll");
        assertTrue(host.top() instanceof NewLoginActivity);
        assertEquals("Please read and agree to the privacy policy first", toast());
        host.run("click privacy_user_cb");
        host.run("click login_skip_ll");
        assertTrue(host.top() instanceof AccountInfoActivity);
        String account = text("account_info_account_tv");
        String password = text("account_info_password_tv");
        // Guest accounts start with G; the confirm button is disabled at first and is clicked only
        // after 10.5 s of looper time.
        assertTrue(account.startsWith("G"));
        assertFalse(host.find("account_info_confirm_btn").isEnabled());
        host.run("wait 10500");
        host.run("click account_info_confirm_btn");
        // Confirming in the dialog leads to the profile screen with isRegister set.
        clickDialogAction("Confirm");
        assertTrue(host.top() instanceof UserInfoActivity);
        assertTrue(host.top().getIntent().getBooleanExtra("isRegister", false));
        // the profile saved on the server comes back on the next login
        host.run("type user_info_nickname_et Ann");
        host.run("type user_info_sex_et 2");
        host.run("type user_info_height_et 160");
        host.run("type user_info_weight_et 55");
        host.run("click user_info_save_btn");
        assertEquals("Ann", SpUtils.getShareData("key_user_info", UserInfoBean.class).getNickname());
        logout();
        // Logging back in with the shown account and password proves those credentials work, and
        // the account is then stored under key_user_account.
        login(account, password);
        assertEquals("Logged in", toast());
        assertEquals(account, SpUtils.getData("key_user_account", ""));
    }

    @Test
    public void registerWithTheMailedCodeThenLogInWithEMail() throws Exception {
        host.run("click privacy_user_cb");
        register("amy@example.com", "secret12");
        assertTrue(host.top() instanceof UserInfoActivity);
        // Registration alone leaves the user logged in.
        assertEquals(true, SpUtils.getData("key_is_login", false));
        host.run("type user_info_nickname_et Amy");
        host.run("type user_info_sex_et 2");
        host.run("type user_info_height_et 160");
        host.run("type user_info_weight_et 52");
        host.run("click user_info_save_btn");
        host.run("start com.brirolor.smartberry.function.userinfo.activity.AccountActivity");
        assertEquals("amy@example.com", text("account_email_tv"));
        logout();
        // A wrong password keeps the login form open, so the right one is typed into the same
        // field.
        login("amy@example.com", "wrongpass");
        assertEquals("Wrong account or password", toast());
        host.run("type login_pwd_et secret12");
        host.run("click login_btn");
        assertEquals("Logged in", toast());
        assertNotEquals("", SpUtils.getData("key_login_authcode", ""));
        // the profile on the server comes back with the e-mail login
        assertEquals("Amy", text("home_username_tv"));
    }

    @Test
    public void registerRefusesBadFieldsAndAWrongCode() throws Exception {
        host.run("click email_login_rl");
        host.run("click login_register_tv");
        // Each click reaches the next rule in order: a valid e-mail, the privacy box, 6 to 16
        // characters, matching passwords and finally the code; each field is fixed before the
        // following rule can be tested.
        host.run("type register_account_et not-an-email");
        host.run("click register_confirm_btn");
        assertEquals("Please enter a valid e-mail", toast());
        host.run("type register_account_et bob@example.com");
        host.run("click register_confirm_btn");
        assertEquals("Please read and agree to the privacy policy first", toast());
        host.run("click privacy_user_cb");
        host.run("type register_pwd_et 12345");
        host.run("click register_confirm_btn");
        assertEquals("The password must have 6-16 characters", toast());
        host.run("type register_pwd_et 123456");
        host.run("type register_confirm_pwd_et 654321");
        host.run("click register_confirm_btn");
        assertEquals("The passwords do not match", toast());
        host.run("type register_confirm_pwd_et 123456");
        host.run("click register_confirm_btn");
        String code = AppServer.get().latestCode("bob@example.com");
        // Types whichever of 000000 and 111111 differs from the mailed code, so the code entered
        // is always wrong.
        host.run("type code_sp_et " + (code.equals("000000") ? "111111" : "000000"));
        host.run("click register_confirm_btn");
        assertEquals("Wrong or expired verification code", toast());
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        host.run("click privacy_user_cb");
        register("cid@example.com", "oldpass1");
        logout();
        host.run("click email_login_rl");
        host.run("click login_forget_tv");
        host.run("type forget_pwd_account_et cid@example.com");
        host.run("type forget_pwd_new_pwd_et newpass1");
        host.run("type forget_pwd_confirm_pwd_et newpass1");
        host.run("click btn_submit");
        // The code screen is opened with codeType 3 for a reset.
        assertEquals(3, host.top().getIntent().getIntExtra("codeType", 0));
        host.run("type code_sp_et " + AppServer.get().latestCode("cid@example.com"));
        host.run("click register_confirm_btn");
        assertEquals("Password changed", toast());
        // Two backs leave the code and reset screens to reach the login form, where the old
        // password must fail and the new one succeed.
        host.run("back");
        host.run("back");
        login("cid@example.com", "oldpass1");
        assertEquals("Wrong account or password", toast());
        host.run("type login_pwd_et newpass1");
        host.run("click login_btn");
        assertEquals("Logged in", toast());
    }

    @Test
    public void changePasswordChecksItsRulesThenLogsInWithTheNewOne() throws Exception {
        host.run("click privacy_user_cb");
        register("dan@example.com", "first111");
        host.run("start com.brirolor.smartberry.function.userinfo.activity.LoginSafeActivity");
        // The security screen shows the account's e-mail.
        assertTrue(host.texts().contains("dan@example.com"));
        host.run("click login_safe_change_pwd_rl");
        host.run("type change_pwd_old_pwd_et first111");
        host.run("type change_pwd_new_pwd_et first111");
        host.run("type change_pwd_confirm_pwd_et first111");
        host.run("click change_pwd_submit_btn");
        assertEquals("The new password is the same as the old one", toast());
        host.run("type change_pwd_old_pwd_et wrongold");
        host.run("type change_pwd_new_pwd_et second22");
        host.run("type change_pwd_confirm_pwd_et second22");
        host.run("click change_pwd_submit_btn");
        assertEquals("The old password is wrong", toast());
        // The authcode from before the change is kept to show that a successful change stores a
        // new one.
        String before = (String) SpUtils.getData("key_login_authcode", "");
        host.run("type change_pwd_old_pwd_et first111");
        host.run("click change_pwd_submit_btn");
        assertEquals("Password changed", toast());
        assertNotEquals(before, SpUtils.getData("key_login_authcode", ""));
    }

    @Test
    public void yandexAddressResetsWithTheDeviceNameInsteadOfACode() throws Exception {
        host.run("click privacy_user_cb");
        register("eve@yandex.ru", "oldpass1");
        logout();
        host.run("click email_login_rl");
        host.run("click login_forget_tv");
        host.run("type forget_pwd_account_et eve@yandex.ru");
        // For this address a device-name field appears, and submitting resets the password at
        // once, with no code screen.
        assertEquals(View.VISIBLE, host.find("forget_pwd_device_name_et").getVisibility());
        host.run("type forget_pwd_device_name_et Watch S1");
        host.run("type forget_pwd_new_pwd_et newpass1");
        host.run("type forget_pwd_confirm_pwd_et newpass1");
        host.run("click btn_submit");
        assertEquals("Password changed", toast());
        host.run("back");
        login("eve@yandex.ru", "newpass1");
        assertEquals("Logged in", toast());
    }

    @Test
    public void googleSignInLogsTheHandedBackAccountInOnTheServer() throws Exception {
        // Google sign-in is refused with a toast until the privacy box is ticked; after that it
        // logs in and stores an authcode.
        host.run("click google_login_rl");
        assertEquals("Please read and agree to the privacy policy first", toast());
        host.run("click privacy_user_cb");
        host.run("click google_login_rl");
        assertEquals("Logged in", toast());
        assertEquals(true, SpUtils.getData("key_is_login", false));
        assertNotEquals("", SpUtils.getData("key_login_authcode", ""));
    }

    @Test
    public void googleLoginFillsOnlyTheProfileFieldsTheServerHasNotSet() throws Exception {
        host.run("click privacy_user_cb");
        host.run("click google_login_rl");
        host.run("start com.brirolor.smartberry.function.userinfo.activity.UserInfoActivity");
        // A new Google account shows height 170 from the server before any edit.
        assertEquals("170", text("user_info_height_et"));
        host.run("type user_info_sex_et 2");
        host.run("type user_info_height_et 160");
        host.run("type user_info_weight_et 55");
        host.run("click user_info_save_btn");
        logout();
        // After logout the box is ticked again before the second sign-in.
        host.run("click privacy_user_cb");
        host.run("click google_login_rl");
        // The second sign-in must keep the sex, height and weight saved earlier rather than
        // overwrite them.
        UserInfoBean info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        assertEquals(2, info.getSex());
        assertEquals(160, info.getStature());
        assertEquals(55, info.getWeight());
    }
}
