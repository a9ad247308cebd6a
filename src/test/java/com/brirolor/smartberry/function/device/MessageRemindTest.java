/*
 * Tests the message reminder screen. Opening it writes a settings request, and the watch's 80-byte
 * answer fills the app check boxes; cb_all tracks whether every box the watch offers is on. Saving
 * writes an 11-flag frame and shows a dialog until the watch replies. A refusal keeps the screen,
 * while an acceptance closes it and copies the flags into BleDataUtils.notifyBean. Other tests
 * show that a dropped link ends the screen and that SettingIssuedUtils.settingNotify puts each
 * app's flag at a fixed place.
 */
package com.brirolor.smartberry.function.device;

import static stubs.watch.Watch.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.brirolor.smartberry.ble.SettingIssuedUtils;
import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageRemindTest extends WatchScreens {

    @After
    public void tearDown() {
        close();
    }

    /** The watch's settings answer: 80 payload bytes, the switches at 20 (tel) … 30 (Instagram). */
    private static byte[] settingsAnswer(int... onAt) {
        byte[] payload = new byte[80];
        for (int i : onAt) {
            payload[i] = 1;
        }
        return frame(0x09, 0x00, payload);
    }

    private boolean checked(String id) {
        return ((CheckBox) host.find(id)).isChecked();
    }

    @Test
    public void showsTheWatchSwitchesAndSavesThemUntilTheWatchTakesThem() throws Exception {
        launchLinked();
        // Viber support is turned off before the screen opens, so its row is hidden, as asserted
        // below.
        HryDeviceInfo.getInstance().setSupportViber(false);
        host.run("start " + MessageRemindSetingActivity.class.getName());
        assertEquals("DF00050903000000", lastWritten()); // the settings request
        // The empty view covers the list until the watch's answer arrives.
        assertEquals(View.VISIBLE, host.find("message_remind_empty_view").getVisibility());

        send(settingsAnswer(22, 28)); // WeChat and WhatsApp on
        assertEquals(View.GONE, host.find("message_remind_empty_view").getVisibility());
        assertTrue(checked("cb_wechat"));
        assertTrue(checked("cb_whatspp"));
        assertFalse(checked("cb_qq"));
        // cb_all stays off because only two of the offered apps are on.
        assertFalse(checked("cb_all"));
        assertEquals(View.GONE, host.find("rl_viber_remind_set").getVisibility());
        assertEquals(View.GONE, host.find("rl_zalo_remind_set").getVisibility());
        assertEquals(View.GONE, host.find("rl_messenger_remind_set").getVisibility());

        host.run("click cb_all");
        assertTrue(checked("cb_qq") && checked("cb_contact") && checked("cb_instagram"));
        assertFalse(checked("cb_messenger")); // not the watch's
        // Clearing one box clears cb_all, and checking it again restores it, so cb_all is worked
        // out from the boxes and not just toggled.
        host.run("click cb_contact");
        assertFalse(checked("cb_all"));
        host.run("click cb_contact");
        assertTrue(checked("cb_all"));
        host.run("click cb_qq");
        assertFalse(checked("cb_all"));

        host.run("click title_right_tv");
        // sms, phone, momo, facebook, weixin, wx, qq, messenger, twitter, instagram, whatsapp
        assertEquals("DF001002030700" + "0B" + "0101000101000000010101", lastWritten());
        assertTrue(host.top() instanceof MessageRemindSetingActivity);
        // The dialog stays up while the watch's reply is awaited.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        send(frame(0x02, 0x07, (byte) 0)); // refused: the screen stays, free to try again
        assertEquals("The watch did not take the setting", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MessageRemindSetingActivity);
        // The refusal also dismisses the waiting dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        send(frame(0x02, 0x07, (byte) 1));
        assertEquals("Saved to the watch", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof MessageRemindSetingActivity);
        // The flags reach notifyBean only after the acceptance: qq 0, as cleared, and sms 1.
        assertEquals(0, BleDataUtils.notifyBean.getQqNotify());
        assertEquals(1, BleDataUtils.notifyBean.getSmsNotify());
    }

    @Test
    public void disconnectEndsTheScreen() throws Exception {
        launchLinked();
        host.run("start " + MessageRemindSetingActivity.class.getName());
        // After the watch drops the link and host.settle() runs, the screen shows a toast and is
        // no longer on top.
        watch.drop();
        host.settle();
        assertEquals("The watch is disconnected", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof MessageRemindSetingActivity);
    }

    @Test
    public void flagsFrameTakesEachAppAtItsPlace() {
        // The layout checked here is that of protocol version 3, set on the shared HryDeviceInfo
        // singleton.
        HryDeviceInfo.getInstance().setProtocolVersion(3);
        // Index i is the flag's offset from byte 8; null entries are places for which no setter is
        // tried.
        String[] apps = {"Sms", "Tel", null, "Facebook", "Wechat", null, "Qq", "Messenger", "Twitter", "Instagram", "Whatsapp"};
        for (int i = 0; i < apps.length; i++) {
            if (apps[i] == null) {
                continue;
            }
            NotifyBean bean = new NotifyBean();
            // These two switches are on in every bean, yet each expected flag array holds a single
            // 1, so they must not reach the frame.
            bean.setSkypeNotify(1);
            bean.setLineNotify(1);
            try {
                NotifyBean.class.getMethod("set" + apps[i] + "Notify", int.class).invoke(bean, 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            byte[] data = new byte[11];
            data[i] = 1;
            byte[] frame = SettingIssuedUtils.settingNotify(bean);
            assertEquals("DF0010020307000B", HexUtil.encodeHexStr(frame).toUpperCase().substring(0, 16));
            byte[] flags = new byte[11];
            // The 16 hex characters checked above are 8 bytes, so the 11 flags start at byte 8.
            System.arraycopy(frame, 8, flags, 0, 11);
            assertArrayEquals(apps[i], data, flags);
        }
    }
}
