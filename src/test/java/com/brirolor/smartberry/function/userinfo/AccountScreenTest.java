/*
 * Runs the account screen end to end under Robolectric with native graphics. It saves a user's
 * info and account, starts AccountActivity, and checks the nickname and email shown. It then sends
 * a fake album result and a fake crop result, and checks the saved head path and the avatar shown.
 * Last it opens login security and confirms logout. All steps share one activity and its shadow,
 * so their order matters.
 */
package com.brirolor.smartberry.function.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.function.login.activity.NewLoginActivity;
import com.brirolor.smartberry.function.userinfo.activity.AccountActivity;
import com.brirolor.smartberry.function.userinfo.activity.LoginSafeActivity;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The account screen: profile shown, avatar from the album through the crop, login security, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreenTest {

    /**
     * Idles the main looper before reading the latest dialog, so one opened by the preceding click
     * is showing, and again after the tap so its effects have run; a failed tap fails the test
     * with the label as the message.
     */
    private static void clickInDialog(String label) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(label, AppHost.tapText(d.getWindow().getDecorView(), label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a size-by-size solid-colour PNG named name into dir and returns it; the test uses 64
     * for the album picture and 32 for the crop result, so the two differ in width.
     */
    private static File picture(File dir, String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndKeptThenLogoutReturnsToLogin() throws Exception {
        Map<String, String> info = new HashMap<>();
        info.put("nickname", "Ann");
        info.put("email", "ann@example.com");
        // Saved before the activity is built, because the nickname and email are checked right
        // after setup.
        SpUtils.saveJsonData("key_user_info", info);
        SpUtils.saveData("key_user_account", "ann@example.com");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.account_nickname_tv)).getText().toString());
        assertEquals("ann@example.com", ((TextView) activity.findViewById(R.id.account_email_tv)).getText().toString());

        // album: the system photo picker hands back a picture, which goes on to uCrop
        activity.findViewById(R.id.account_head_rl).performClick();
        clickInDialog(activity.getString(R.string.local_select_photo_text));
        // The album option starts an activity for result, and the same intent is needed to answer
        // it through the shadow.
        Intent picker = screen.getNextStartedActivityForResult().intent;
        File picked = picture(activity.getCacheDir(), "picked.png", 64);
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Idled so the screen's handling of the album result has started the crop before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // the crop writes its square to the output the screen asked for
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The screen picks where the crop goes; the test writes a 32-pixel square there itself,
        // because uCrop does not run here.
        File cropped = new File(output.getPath());
        picture(cropped.getParentFile(), cropped.getName(), 32);
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(cropped.getAbsolutePath(), SpUtils.getData("key_user_head_path", ""));
        ImageView head = activity.findViewById(R.id.account_head_img);
        // A width of 32 shows the avatar came from the cropped file, not the 64-pixel picked one.
        assertEquals(32, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.account_login_safe_rl).performClick();
        assertEquals(LoginSafeActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.account_logout_ll).performClick();
        clickInDialog(activity.getString(R.string.text_confirm));
        Intent next = screen.getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the screen sets showBackBtn to false.
        assertEquals(false, next.getBooleanExtra("showBackBtn", true));
        assertTrue(activity.isFinishing());
        // Logout must clear both the saved user info and the stored head path.
        assertNull(SpUtils.getShareData("key_user_info", UserInfoBean.class));
        assertEquals("", SpUtils.getData("key_user_head_path", ""));
    }
}
