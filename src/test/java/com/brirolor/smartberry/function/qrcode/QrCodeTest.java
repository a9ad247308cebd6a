/*
 * Checks two QR code screens through the app host: a social row opens the generator with its code
 * type and title, and the generator needs a link before it draws a code; a payment row tapped
 * while the watch is syncing stays on the list and shows a wait toast.
 */
package com.brirolor.smartberry.function.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.function.qrcode.activity.CodeGenerateActivity;
import com.brirolor.smartberry.function.qrcode.activity.DeviceQrCodeActivity;
import com.brirolor.smartberry.function.qrcode.type.QrCodeType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private final AppHost host = new AppHost();

    @After
    public void idle() {
        // The sync status is held by the shared NotifyWriteUtils instance, so it goes back to idle
        // after each test and no syncing state reaches a later one.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
    }

    @Test
    public void socialRowGeneratesTheCodeOfTheEnteredLink() throws Exception {
        host.launch();
        host.run("start " + DeviceQrCodeActivity.class.getName() + " value=social");
        host.run("click social_qr_code_facebook_rl");
        CodeGenerateActivity screen = (CodeGenerateActivity) host.top();
        // The row passes its code type as the int extra value and the list's value, social, as the
        // title.
        assertEquals(QrCodeType.SOCIAL_CODE_FACEBOOK, screen.getIntent().getIntExtra("value", -1));
        assertEquals("social", screen.getIntent().getStringExtra("title"));
        assertTrue(host.texts().contains("Social code · Facebook"));

        host.run("click code_generate_btn");
        assertEquals("Enter the link of the code first", ShadowToast.getTextOfLatestToast());
        host.run("type code_generate_link_et https://example.org/me");
        host.run("click code_generate_btn");
        // Once a link is typed, the button draws the code into the image view.
        assertNotNull(((ImageView) host.find("code_generate_img")).getDrawable());
    }

    @Test
    public void rowWhileSyncingShowsTheWaitToast() throws Exception {
        host.launch();
        host.run("start " + DeviceQrCodeActivity.class.getName() + " value=payment");
        // Marking a sync in progress before the tap makes the row refuse to open its screen.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);
        host.run("click device_qr_code_paypal_rl");
        assertTrue(host.top() instanceof DeviceQrCodeActivity);
        assertEquals("Please wait until the sync has finished", ShadowToast.getTextOfLatestToast());
    }
}
