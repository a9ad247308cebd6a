/*
 * Drives the call reminder screen, whose main switch is stored under key_call_reminder. With that
 * switch on, a ringing call is written to the watch as a frame ending in the caller number's ASCII
 * bytes. The second test shows that refusing the contacts prompt leaves that switch off. It also
 * shows that losing READ_PHONE_STATE turns the main switch off when the screen comes back, after
 * which calls write nothing.
 */
package com.brirolor.smartberry.function.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.CheckBox;

import com.brirolor.smartberry.aider.PushAiderHelper;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallReminderTest extends WatchScreens {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The PushAiderHelper singleton outlives each test, so its phone-state receiver is
        // unregistered before close(); otherwise a later test's calls could reach it.
        PushAiderHelper.getAiderHelper().unregisterPhoneStateReceiver();
        close();
    }

    private boolean checked(String id) {
        return ((CheckBox) host.find(id)).isChecked();
    }

    @Test
    public void callAlertsOnSendARingingCallToTheWatch() throws Exception {
        launchLinked();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host.run("start " + CallReminderActivity.class.getName());
        assertFalse(checked("call_reminder_open_cb"));
        host.run("click call_reminder_open_cb");
        assertTrue(checked("call_reminder_open_cb"));
        assertTrue(SpUtils.getData("key_call_reminder", false));

        host.run("call 5551234");
        // "5551234" goes as its ASCII bytes 35 35 35 31 32 33 34, after the 0100 prefix.
        assertEquals("DF000E0203110009" + "0100" + "35353531323334", lastWritten());
    }

    @Test
    public void deniedContactsLeaveTheirSwitchOffAndARevokedPhoneStateTurnsItsOff() throws Exception {
        launchLinked();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        host.run("start " + CallReminderActivity.class.getName());
        host.run("click call_reminder_open_cb");

        host.run("click call_reminder_show_contact_cb");
        assertEquals("To show who is calling, the app needs to read your contacts.",
                ((android.widget.TextView) host.find("dialog_msg_tv")).getText().toString());
        host.run("click dialog_cancel_tv");
        assertFalse(checked("call_reminder_show_contact_cb"));
        // Reading with default true makes this assertion prove that false was stored, not merely
        // that the key is absent; the same holds below for key_call_reminder.
        assertFalse(SpUtils.getData("key_show_incoming_call_info", true));

        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Starting another screen and going back brings CallReminderActivity to the front again,
        // and the check made then sees the denied permission.
        host.run("start " + BasicRepetitionPeriodActivity.class.getName());
        host.run("back");
        assertTrue(host.top() instanceof CallReminderActivity);
        assertFalse(checked("call_reminder_open_cb"));
        assertFalse(SpUtils.getData("key_call_reminder", true));
        // Counting written frames before and after the call shows that it produces no write at
        // all.
        int before = watch.getWritten().size();
        host.run("call 5551234");
        assertEquals(before, watch.getWritten().size());
    }
}
