/*
 * Launches the app through AppHost, opens the NFC description screen and waits 1500 ms. It then
 * checks that "NFC" is among the shown texts and that each of the screen's three image views holds
 * a drawable.
 */
package com.brirolor.smartberry.function.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.brirolor.smartberry.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfcDescriptionTest {

    @Test
    public void showsTheThreeNfcPictures() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.run("start " + NfcDescriptionActivity.class.getName());
        // The wait lets the screen finish loading before its texts and images are read.
        host.run("wait 1500");
        assertTrue(host.texts().contains("NFC"));
        NfcDescriptionActivity screen = (NfcDescriptionActivity) host.top();
        for (ImageView img : new ImageView[]{screen.img1, screen.img2, screen.img3}) {
            assertNotNull(img.getDrawable());
        }
    }
}
