/*
 * Checks the alarm screens against the watch through WatchScreens. A list answer from the watch
 * fills HryDeviceInfo, and the time setting screen then edits a new entry. Saving writes the whole
 * list back, old entry first. The watch's acknowledgement closes the screen and writes a fresh
 * list request, so the app reads again what the watch now holds. A second test pins the day text
 * that RepeatUtils.getHryRepeat builds from a repeat mask.
 */
package com.brirolor.smartberry.function.device;

import static stubs.watch.Watch.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.utils.RepeatUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest extends WatchScreens {

    @After
    public void tearDown() {
        // close() comes from WatchScreens; as an @After method it runs after every test here,
        // failed ones included.
        close();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Opens the time chooser, types hour and minute into its two pickers and confirms; the result
     * shows as zero-padded HH:MM, as 07:30 and 06:45 below show.
     */
    private void pickTime(int hour, int minute) throws Exception {
        host.run("click rl_alarmset_warn_time");
        host.run("type chooser_hour_np " + hour);
        host.run("type chooser_minute_np " + minute);
        host.run("click chooser_confirm_tv");
    }

    @Test
    public void newAlarmGoesWithTheListAndTheAcknowledgementRequestsTheListAgain() throws Exception {
        launchLinked();
        // the watch's list: 07:30 on weekdays
        send(frame(0x08, 0x00, stubs.watch.Watch.bytes("6B 24 77 80 1F")));
        assertEquals(1, HryDeviceInfo.getInstance().getAlarmClockBeanList().size());
        // position=-1 is how this test opens the screen for a new alarm; its default repeat text
        // is "Every day".
        host.run("start " + AlarmClockTimeSettingActivity.class.getName() + " position=-1");
        assertEquals("Every day", text("tv_report_value"));

        pickTime(7, 30);
        assertEquals("07:30", text("tv_alarmset_warn_time"));
        host.run("click title_right_tv");
        // 07:30 matches the entry the watch already sent, so saving is refused with a toast and
        // the screen stays open for the next steps.
        assertEquals("There is already an alarm at this time", ShadowToast.getTextOfLatestToast());

        pickTime(6, 45);
        assertEquals("06:45", text("tv_alarmset_warn_time"));
        host.run("click rl_alarmset_repeat_time");
        assertTrue(host.top() instanceof BasicRepetitionPeriodActivity);
        host.run("click cb_two");
        // cb_two and cb_seven start checked from the every-day default, so these clicks clear
        // Tuesday and Sunday and leave the five days asserted next.
        host.run("click cb_seven");
        host.run("click title_right_tv");
        assertEquals("Monday Wednesday Thursday Friday Saturday", text("tv_report_value"));

        host.run("click title_right_tv");
        String list = lastWritten();
        // Characters 20 to 26 of the hex are bytes 10 to 12 and characters 30 to 36 are bytes 15
        // to 17, so the watch's entry is written first and unchanged, then the new one.
        assertTrue(list, list.startsWith("DF000F02030200" + "0A"));
        assertEquals("77" + "80" + "1F", list.substring(20, 26));   // 07:30, weekdays
        // 0x3D is 0b0111101; with bit 0 as Monday that sets Monday and Wednesday to Saturday,
        // while 0x1F sets Monday to Friday.
        assertEquals("6B" + "40" + "3D", list.substring(30, 36));   // 06:45, without Tuesday and Sunday
        assertTrue(host.top() instanceof AlarmClockTimeSettingActivity);

        // Only this acknowledgement, value 1, finishes the screen; until it arrives the screen
        // stays on top.
        send(frame(0x02, 0x02, (byte) 1));
        assertEquals("Saved to the watch", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof AlarmClockTimeSettingActivity);
        assertEquals("DF00050803000000", lastWritten()); // the list requested again
    }

    @Test
    public void repeatMaskReadsMondayFirst() {
        Context c = RuntimeEnvironment.getApplication();
        // 127 sets all seven day bits, and 0xFF reads the same, so bit 7 is ignored; 0x80 alone
        // therefore reads "Once".
        assertEquals("Every day", RepeatUtils.getHryRepeat(c, 127));
        assertEquals("Every day", RepeatUtils.getHryRepeat(c, 0xFF));
        assertEquals("Once", RepeatUtils.getHryRepeat(c, 0));
        assertEquals("Once", RepeatUtils.getHryRepeat(c, 0x80));
        // 0b1000001 sets bits 0 and 6, read as Monday and Sunday; 0b0100000 is bit 5 alone,
        // Saturday.
        assertEquals("Monday Sunday", RepeatUtils.getHryRepeat(c, 0b1000001));
        assertEquals("Saturday", RepeatUtils.getHryRepeat(c, 0b0100000));
    }
}
