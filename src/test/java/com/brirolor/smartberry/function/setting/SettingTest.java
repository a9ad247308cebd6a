/*
 * Runs the settings screens through the app host as a new guest and checks the login rules against
 * the test server: deleting the account stops its login, the about row compares versions, feedback
 * needs text, requests are signed over sorted non-empty values, a value changed after signing
 * fails the sign check, and a stored login expires after its lifetime. Each test first logs in
 * from the launcher, reads the guest's account and password from the account info screen and opens
 * the settings screen; the host is closed after every test.
 */
package com.brirolor.smartberry.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.function.setting.activity.FeedbackActivity;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.brirolor.smartberry.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.server.AppServer;

/** Settings (about, feedback, deleting the account) and the rules of the signed, expiring login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingTest {

    private final AppHost host = new AppHost();

    @org.junit.After
    public void closeHost() {
        host.close();
    }
    private String account;
    private String password;

    /** Logs in as a new guest from the launcher. */
    @Before
    public void guest() throws Exception {
        host.launch();
        host.run("click privacy_user_cb");
        host.run("click login_skip_ll");
        // The generated guest credentials are read from the account info screen shown after
        // skipping login, so tests can later log in directly.
        account = ((TextView) host.find("account_info_account_tv")).getText().toString();
        password = ((TextView) host.find("account_info_password_tv")).getText().toString();
        host.run("start com.brirolor.smartberry.function.setting.activity.SettingActivity");
    }

    /**
     * Logs in straight against the server with the password hashed by md5Encode32 and signed
     * without the authcode, returning null on success and the ApiException on refusal; any other
     * exception fails the test.
     */
    private ApiException loginError(String acc, String pwd) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("account", acc);
        map.put("password", StringUtils.md5Encode32(pwd));
        map.put("sign", SignUtils.getSign(map, false));
        try {
            NetWorkManager.getRequest().postLogin(map).blockingFirst();
            return null;
        } catch (ApiException e) {
            return e;
        }
    }

    @Test
    public void deletingTheAccountEndsItsLogin() throws Exception {
        // The guest can log in before the deletion, so the later refusal comes from deleting the
        // account.
        assertEquals(null, loginError(account, password));
        host.run("click setting_cancel_account_rl");
        assertEquals("ID: " + SpUtils.getData("key_user_id", ""), ((TextView) host.find("cancel_account_id_tv")).getText().toString());
        host.run("click cancel_account_submit_btn");
        Dialog d = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text in the dialog's own window, which is not part of
        // the activity's view tree.
        assertTrue(AppHost.tapText(d.getWindow().getDecorView(), "Confirm"));
        host.settle();
        assertEquals("SettingActivity", host.top().getClass().getSimpleName());
        assertEquals("Wrong account or password", loginError(account, password).getDisplayMessage());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForAnUpdate() throws Exception {
        assertEquals("1.3", ((TextView) host.find("tv_vesion_name")).getText().toString());
        host.run("click rl_vesion");
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
        // A newer code on the server, 6 against the 5 the first click treated as current, makes
        // the app offer an update dialog.
        AppServer.get().latestVersionCode = 6;
        AppServer.get().latestVersionName = "1.4";
        try {
            host.run("click rl_vesion");
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertTrue(host.texts().stream().anyMatch(t -> t.startsWith("A new version 1.4 is available")));
        } finally {
            // The server is shared between tests, so the code goes back to 5 even when an
            // assertion fails.
            AppServer.get().latestVersionCode = 5;
        }
    }

    @Test
    public void feedbackIsSentWhenItHasText() throws Exception {
        host.run("click setting_feedback_rl");
        host.run("click feedback_submit_btn");
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        host.run("type feedback_content_et The strap is great");
        host.run("click feedback_submit_btn");
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // After a successful send the feedback screen closes.
        assertFalse(host.top() instanceof FeedbackActivity);
    }

    @Test
    public void signCoversSortedNonEmptyValuesAndTheAuthcodeOnceLoggedIn() {
        Map<String, String> map = new HashMap<>();
        map.put("b", "2");
        map.put("a", "1");
        map.put("empty", "");
        // The sign is the upper-case MD5 of the key=value pairs sorted by key and joined by &,
        // with the empty value dropped and the secret appended as key, here a=1&b=2&key= followed
        // by the secret.
        assertEquals(StringUtils.md5Encode32("a=1&b=2&key=" + Constans.SECRET_STRING).toUpperCase(), SignUtils.getSign(map, false));
        SpUtils.saveData("key_login_authcode", "abc");
        // Signing with true first puts the stored authcode into the map, so it is among the signed
        // values.
        SignUtils.getSign(map, true);
        assertEquals("abc", map.get("authcode"));
        // a value changed after signing is refused by the server
        Map<String, String> login = Constans.getPubQueryMap();
        login.put("account", account);
        login.put("password", StringUtils.md5Encode32(password));
        login.put("sign", SignUtils.getSign(login, false));
        // The account is changed after the sign was computed, so the server's sign no longer
        // matches.
        login.put("account", account + "x");
        try {
            NetWorkManager.getRequest().postLogin(login).blockingFirst();
            org.junit.Assert.fail("a changed value passed the sign check");
        } catch (ApiException e) {
            // The refusal must carry code 1001 rather than a wrong-password error.
            assertEquals("1001", e.getCode());
        }
    }

    @Test
    public void loginExpiresAfterItsLifetime() {
        assertFalse(Utils.isLoginExpire());
        // A last login 3,600,000 ms ago is 3600 s: a lifetime of 3599 has run out and one of 3700
        // has not, so the lifetime is counted in seconds.
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - 3_600_000L);
        SpUtils.saveData("key_login_expire_time", 3599);
        assertTrue(Utils.isLoginExpire());
        SpUtils.saveData("key_login_expire_time", 3700);
        assertFalse(Utils.isLoginExpire());
    }

    @Test
    public void permissionPageExplainsAndRequestsItsPermission() throws Exception {
        host.run("start com.brirolor.smartberry.function.setting.activity.PermissionDetailActivity value=android.permission.CAMERA");
        assertTrue(host.texts().contains("Takes a photo for your avatar or a watch face."));
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(host.top());
        // The rationale flag is set before the tap, and the tap then requests the camera
        // permission, which the activity shadow records.
        org.robolectric.Shadows.shadowOf(host.top().getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        host.run("click permission_detail_go_setting_ll");
        assertEquals(android.Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
    }
}
