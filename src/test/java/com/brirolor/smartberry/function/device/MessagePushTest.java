/*
 * Covers forwarding of notifications. The watch's settings answer fills BleDataUtils.notifyBean.
 * NPNotificationService then forwards a posted notification only when its package maps to a
 * message type whose switch is on. The title and text are joined by a colon and sent as UTF-8
 * bytes after the type, cut to a fixed length. The other tests cover notification-access detection
 * through the secure settings list, the foreground MsgPushService that also carries the call
 * reminder, and the package-to-type table with its switches.
 */
package com.brirolor.smartberry.function.device;

import static stubs.watch.Watch.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.aider.NPNotificationService;
import com.brirolor.smartberry.aider.NotificationMsgUtil;
import com.brirolor.smartberry.aider.PushAiderHelper;
import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.service.MsgPushService;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest extends WatchScreens {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PushAiderHelper.getAiderHelper().unregisterPhoneStateReceiver();
        // notifyBean is a static field, so clearing it keeps the switches of one test from
        // reaching the next.
        BleDataUtils.notifyBean = null;
        close();
    }

    @Test
    public void notificationOfAnAppSwitchedOnGoesToTheWatchAndOneSwitchedOffDoesNot() throws Exception {
        launchLinked();
        byte[] answer = new byte[80];
        answer[22] = 1; // WeChat
        answer[28] = 1; // WhatsApp
        // Only the two set bytes are 1 in this answer; every other switch, including that of the
        // first package posted below, stays 0.
        send(frame(0x09, 0x00, answer));
        NPNotificationService service = Robolectric.setupService(NPNotificationService.class);
        int before = watch.getWritten().size();
        service.onNotificationPosted(AppHost.notification("com.tencent.mobileqq", "Bob", "hi"));
        idle();
        // This package's switch was left 0, so nothing is written.
        assertEquals(before, watch.getWritten().size());

        service.onNotificationPosted(AppHost.notification("com.tencent.mm", "Ann", "Lunch?"));
        idle();
        // 030000 begins with 03, this package's message type in the table test, and the text
        // follows as uppercase hex of "title:text".
        assertEquals("DF0012020312000D" + "030000" + HexUtil.encodeHexStr("Ann:Lunch?".getBytes(StandardCharsets.UTF_8)).toUpperCase(),
                lastWritten());
        service.onNotificationPosted(AppHost.notification("com.whatsapp", "Cy", "ok"));
        idle();
        // 0B in 0B0000 is 11, the message type of this second package, whose switch is on.
        assertTrue(lastWritten().startsWith("DF000D02031200080B0000"));
        // a long message: its first 196 bytes only, in a frame of that length
        service.onNotificationPosted(AppHost.notification("com.whatsapp", "Cy", "x".repeat(300)));
        idle();
        // The 3 bytes of "Cy:" and 193 'x' bytes make 196, so the 300-character body is cut after
        // 193 characters.
        assertEquals("DF00CC02031200C70B0000" + "43793A" + "78".repeat(193), lastWritten());
    }

    @Test
    public void accessIsTheSettingsListAndThePushServiceKeepsTheCallReminder() throws Exception {
        PushAiderHelper helper = PushAiderHelper.getAiderHelper();
        // The check turns true only once this app's listener component is in the
        // enabled_notification_listeners secure setting.
        assertFalse(helper.isNotifyEnable(app));
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NPNotificationService.class).flattenToString());
        assertTrue(helper.isNotifyEnable(app));
        helper.goToSettingNotificationAccess(app);
        // goToSettingNotificationAccess starts the system listener-settings screen; Robolectric
        // records the intent instead of opening anything.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        launchLinked();
        SpUtils.saveData("key_call_reminder", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MsgPushService service = Robolectric.setupService(MsgPushService.class);
        // setupService runs onCreate and onStartCommand, and a recorded foreground notification
        // shows that the service went to the foreground there.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        host.run("call 12");
        // With key_call_reminder already saved and the permission granted, the service alone sends
        // the call; "12" goes as 31 32.
        assertEquals("DF000902031100040100" + "3132", lastWritten());
    }

    @Test
    public void eachAppHasItsMessageTypeAndItsSwitch() throws Exception {
        // Each row gives a package name, its expected message type and the middle of its
        // NotifyBean setter name; types 7 and 12 do not appear.
        Object[][] apps = {{"com.facebook.orca", 0, "Messenger"}, {"com.facebook.katana", 1, "Facebook"},
                {"com.sina.weibo", 2, "Weibo"}, {"com.tencent.mm", 3, "Wechat"}, {"jp.naver.line.android", 4, "Line"},
                {"com.tencent.mobileqq", 5, "Qq"}, {"com.google.android.apps.messaging", 6, "Sms"},
                {"com.alibaba.android.rimet", 8, "Dingding"}, {"com.twitter.android", 9, "Twitter"},
                {"com.instagram.android", 10, "Instagram"}, {"com.whatsapp", 11, "Whatsapp"},
                {"com.microsoft.office.outlook", 13, "Outlook"}};
        // A package outside the table maps to -1.
        assertEquals(-1, NotificationMsgUtil.getMsgType("com.skype.raider"));
        for (Object[] a : apps) {
            int type = (int) a[1];
            assertEquals((String) a[0], type, NotificationMsgUtil.getMsgType((String) a[0]));
            // A fresh bean for each row, so only the switch set below is on when isMsgOpen is
            // asked.
            BleDataUtils.notifyBean = new NotifyBean();
            assertFalse(NotificationMsgUtil.isMsgOpen(type));
            // The setter is called by name through reflection, so a row whose type and setter do
            // not belong together fails at the next assertion.
            NotifyBean.class.getMethod("set" + a[2] + "Notify", int.class).invoke(BleDataUtils.notifyBean, 1);
            assertTrue((String) a[2], NotificationMsgUtil.isMsgOpen(type));
        }
    }
}
