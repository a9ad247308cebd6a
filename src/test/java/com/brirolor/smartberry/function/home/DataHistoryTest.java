/*
 * Robolectric tests that write step, heart-rate and sleep rows for user "u1" through the database
 * managers, then open the data page or one of the three history activities and check their texts,
 * charts and lists. Days are offsets from today, so one offset gives both the stored date string
 * and the date the screen should display. Each test starts with empty step, heart-rate and sleep
 * tables. The main looper is idled after every launch or click so that posted loads and redraws
 * finish before views are read. The last test fills the tables by replaying a watch sync over the
 * BLE manager instead.
 */
package com.brirolor.smartberry.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.view.calendar.MyCalendarView;
import com.brirolor.smartberry.function.home.fragment.DataFragment;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ys.module.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.watch.Watch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The data page and the three history screens, on data stored as the sync stores it. */
@RunWith(RobolectricTestRunner.class)
public class DataHistoryTest {

    /**
     * Address stored on the heart-rate and sleep rows and on the first step row; the step test
     * adds a second address to check that hours are summed across devices.
     */
    private static final String MAC = "C0:FF:EE:00:00:01";

    /** A plain host for the data page. */
    public static class Host extends com.brirolor.smartberry.base.activity.TestActivity {
        /**
         * Adds the data fragment with commitNow so its views exist by the time setup() returns and
         * the test can read them at once.
         */
        @Override
        protected void init() {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DataFragment()).commitNow();
        }
    }

    /**
     * The user id must match the "u1" written into every saved bean, or the screens' queries find
     * nothing. Clearing the three tables keeps earlier tests' rows out of the totals, and the
     * static unit-switch flag is reset because the distance test turns it on.
     */
    @Before
    public void setUp() {
        SpUtils.saveData("key_user_id", "u1");
        DataManagerFactory.getInstance().getDaoSession().getStepDataBeanDao().deleteAll();
        DataManagerFactory.getInstance().getDaoSession().getHeartRateDataBeanDao().deleteAll();
        DataManagerFactory.getInstance().getDaoSession().getSleepResultDataBeanDao().deleteAll();
        BleDataUtils.isShowUnitSwitch = false;
    }

    /**
     * Storage-format date for today plus offset days; negative offsets are past days, e.g. -1 is
     * yesterday.
     */
    private static String day(int offset) {
        return DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(new Date(), offset));
    }

    /** The watch's day: hour, steps, metres, calories, for each hour with steps. */
    private static void steps(int offset, String mac, int... hourStepsMetresCalories) {
        // Builds all 24 hourly slots with setTime(i), so a slot's index is its hour; hours not
        // named in the arguments keep their constructed values.
        List<StepHourData> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            StepHourData h = new StepHourData();
            h.setTime(i);
            hours.add(h);
        }
        // Each group of four fills one slot: e.g. 9, 1200, 900, 50000 sets hour 9 to 1200 steps,
        // 900 metres and 50000 calories. An incomplete trailing group throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < hourStepsMetresCalories.length; i += 4) {
            StepHourData h = hours.get(hourStepsMetresCalories[i]);
            h.setStep(hourStepsMetresCalories[i + 1]);
            h.setDistance(hourStepsMetresCalories[i + 2]);
            h.setCalorie(hourStepsMetresCalories[i + 3]);
        }
        DataManagerFactory.getInstance().getStepManager()
                .saveOrUpdate(new StepDataBean(null, "u1", day(offset), mac, false, hours));
    }

    /**
     * Pairs of seconds since midnight and beats per minute, e.g. 9 * 3600, 70 is 70 bpm at 09:00;
     * an odd-length argument list throws on its last value.
     */
    private static void heartRates(int offset, int... secondsAndBpm) {
        List<HeartRateData> list = new ArrayList<>();
        for (int i = 0; i < secondsAndBpm.length; i += 2) {
            HeartRateData d = new HeartRateData();
            d.setTimeSeconds(secondsAndBpm[i]);
            d.setHeartRate(secondsAndBpm[i + 1]);
            list.add(d);
        }
        DataManagerFactory.getInstance().getHeartRateManager()
                .saveOrUpdate(new HeartRateDataBean(null, "u1", day(offset), MAC, false, list));
    }

    /**
     * The stored total is always deep + light + awake, e.g. 100, 200, 10 gives 310 minutes, which
     * the screens show as 05:10.
     */
    private static void sleep(int offset, int deep, int light, int awake) {
        DataManagerFactory.getInstance().getSleepResultManager().saveOrUpdate(new SleepResultDataBean(
                null, "u1", day(offset), MAC, false, 0, 0, deep + light + awake, deep, light, awake));
    }

    /**
     * Launches through create, start and resume with the day offset in the "dayIndex" extra, then
     * idles so the loads posted during startup have run.
     */
    private static <T extends Activity> T open(Class<T> cls, int dayIndex) {
        T a = Robolectric.buildActivity(cls, new Intent().putExtra("dayIndex", dayIndex)).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same day as day() but in the display format, for comparing with the date text view.
     */
    private static String shown(int offset) {
        return DateUtils.YYYY_MM_DD_SHOW.format(DateUtils.getTheDayAfterDate(new Date(), offset));
    }

    /**
     * Clicks and then idles, so the screen's response to the click is applied before the caller
     * reads any view.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    // The data page shows today's values and opens the history screens with dayIndex.
    @Test
    public void dataPageShowsTodayAndOpensTheHistoryScreens() {
        // One hour of steps and two heart readings today; the page shows 76 bpm, which is the
        // later 10:00 reading and not the 70 from 09:00.
        steps(0, MAC, 9, 1200, 900, 50000);
        heartRates(0, 9 * 3600, 70, 10 * 3600, 76);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        assertEquals("1200", text(host, R.id.data_step_tv));
        assertEquals("76 bpm", text(host, R.id.data_hr_tv));
        // With no sleep row yet the value is "--". After a row is saved, setShow() makes the
        // fragment read again, and 100 + 200 + 10 = 310 minutes shows as 05:10.
        assertEquals("--", text(host, R.id.data_sleep_tv));
        sleep(0, 100, 200, 10);
        ((DataFragment) host.getSupportFragmentManager().getFragments().get(0)).setShow();
        assertEquals("05:10", text(host, R.id.data_sleep_tv));
        int[] cards = {R.id.data_step_ll, R.id.data_hr_ll, R.id.data_sleep_ll};
        Class<?>[] screens = {HistoryOfStepActivity.class, HistoryOfHrActivity.class, HistoryOfSleepActivity.class};
        // Each card must start its matching history screen with dayIndex 0; the -9 default makes a
        // missing extra fail rather than read as today.
        for (int i = 0; i < 3; i++) {
            click(host, cards[i]);
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(0, started.getIntExtra("dayIndex", -9));
        }
    }

    // Heart rate: the day's max/avg/min, list and curve; a swiped row's delete removes the
    // record, and the reload stays on the same day.
    @Test
    public void heartRateDayAndSwipeDelete() {
        // Yesterday's readings at 08:00, 09:01 and 10:00 give max 90, min 60 and average (60 + 90
        // + 75) / 3 = 75. Today's single reading of 100 must not show up in yesterday's figures.
        heartRates(-1, 8 * 3600, 60, 9 * 3600 + 60, 90, 10 * 3600, 75);
        heartRates(0, 3600, 100);
        HistoryOfHrActivity a = open(HistoryOfHrActivity.class, -1);
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals("90", text(a, R.id.max_hr_tv));
        assertEquals("75", text(a, R.id.avg_hr_tv));
        assertEquals("60", text(a, R.id.min_hr_tv));
        LineChart chart = a.findViewById(R.id.history_hr_line_chart);
        // The first chart point carries its time label, so the curve starts at the 08:00 reading.
        assertEquals("08:00", chart.getLineData().getDataSets().get(0).getEntryForIndex(0).getData());
        RecyclerView list = a.findViewById(R.id.hr_history_ecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // swipe the first row (10:00, the newest) to the left, then tap its delete item
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Starts 10 px inside the row's right edge at its vertical middle and drags 200 px left
        // over three events 50 ms apart, which opens the row's swipe menu.
        float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        idle();
        // The row is looked up again after idling because the list may have rebound it; its second
        // child is the menu the swipe revealed.
        row = (ViewGroup) list.getChildAt(0);
        View menu = row.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((ViewGroup) menu).getChildAt(0).performClick();
        idle();
        // The delete asks for confirmation in a dialog, and the record is removed once "Confirm"
        // is tapped.
        AppHost.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
        idle();
        // After the reload the screen stays on yesterday. With the 75 reading gone, max 90 and min
        // 60 remain, and the stored day keeps two readings.
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("90", text(a, R.id.max_hr_tv));
        assertEquals("60", text(a, R.id.min_hr_tv));
        assertEquals(2, DataManagerFactory.getInstance().getHeartRateManager()
                .queryByDate("u1", day(-1), MAC).getHrDataList().size());
    }

    // Steps (the hour sum rule): two watches' steps in the same hour add up on its bar.
    @Test
    public void stepBarsSumEachHourAndTheTotalsAndListFollow() {
        // Both rows are for today. Hour 9 holds 100 + 50 = 150 steps, hour 14 only the second
        // watch's 30, and empty hour 10 is zero. Totals are 180 steps, 80 + 40 + 20 = 140 m shown
        // as 0.14 km, and 4000 + 2000 + 1000 = 7000 calories shown as 7.00.
        steps(0, MAC, 9, 100, 80, 4000);
        steps(0, "AA:BB:CC:00:00:02", 9, 50, 40, 2000, 14, 30, 20, 1000);
        HistoryOfStepActivity a = open(HistoryOfStepActivity.class, 0);
        BarChart bars = a.findViewById(R.id.history_step_day_bar_chart);
        assertEquals(150f, bars.getBarData().getDataSets().get(0).getEntryForIndex(9).getY(), 0);
        assertEquals(30f, bars.getBarData().getDataSets().get(0).getEntryForIndex(14).getY(), 0);
        assertEquals(0f, bars.getBarData().getDataSets().get(0).getEntryForIndex(10).getY(), 0);
        assertEquals("180", text(a, R.id.history_step_total_step_tv));
        assertEquals("0.14", text(a, R.id.day_distance_tv));
        assertEquals("7.00", text(a, R.id.day_calorie_tv));
        assertEquals("km", text(a, R.id.day_distance_unit_tv));
        assertEquals(3, ((ListView) a.findViewById(R.id.history_step_list_view)).getAdapter().getCount());
    }

    // The unit switch: with the watch's unit switch the saved unit decides, else the app's setting.
    @Test
    public void distanceInMilesWhenTheUnitIsImperial() {
        // The day's distance is 2500 m. With the switch off and saved unit 0 it shows as 1.55 mi
        // (2.5 km at about 0.621 mi per km). With the switch on and saved unit 1 a newly opened
        // screen shows it as 2.50 km.
        steps(0, MAC, 9, 3000, 2500, 90000);
        SpUtils.saveData("key_device_unit", 0);
        HistoryOfStepActivity a = open(HistoryOfStepActivity.class, 0);
        assertEquals("1.55", text(a, R.id.day_distance_tv));
        assertEquals("mi", text(a, R.id.day_distance_unit_tv));
        BleDataUtils.isShowUnitSwitch = true;
        SpUtils.saveData("key_device_unit", 1);
        a = open(HistoryOfStepActivity.class, 0);
        assertEquals("2.50", text(a, R.id.day_distance_tv));
        assertEquals("km", text(a, R.id.day_distance_unit_tv));
    }

    // Day navigation: back a day, forward to today, never past today; an empty day shows the
    // screen's empty text; a day picked in the calendar is shown.
    @Test
    public void dayNavigationStopsAtTodayAndEmptyDaysShowTheEmptyText() {
        // Only yesterday has steps, so today opens with no chart data, the screen's no-step text
        // and a total of 0.
        steps(-1, MAC, 9, 100, 80, 4000);
        HistoryOfStepActivity a = open(HistoryOfStepActivity.class, 0);
        BarChart bars = a.findViewById(R.id.history_step_day_bar_chart);
        assertNull(bars.getData());
        assertEquals(a.getString(R.string.no_step_data), bars.getNoDataText());
        assertEquals("0", text(a, R.id.history_step_total_step_tv));
        // Going right from today stays on today; later, three rights from two days back still end
        // on today and never go past it.
        click(a, R.id.right_data_iv);
        assertEquals(shown(0), text(a, R.id.show_date_time_tv));
        click(a, R.id.left_data_iv);
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals("100", text(a, R.id.history_step_total_step_tv));
        click(a, R.id.left_data_iv);
        assertEquals(shown(-2), text(a, R.id.show_date_time_tv));
        assertEquals("0", text(a, R.id.history_step_total_step_tv));
        click(a, R.id.right_data_iv);
        click(a, R.id.right_data_iv);
        click(a, R.id.right_data_iv);
        assertEquals(shown(0), text(a, R.id.show_date_time_tv));
        // Tapping the date shows the calendar. The calendar view is itself the date-change
        // listener, so calling it with yesterday's fields picks that day; java.util.Calendar
        // months are zero-based, as CalendarView's callback expects.
        click(a, R.id.show_date_time_tv);
        View calendar = a.findViewById(R.id.step_calendar_view);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        ((CalendarView.OnDateChangeListener) calendar).onSelectedDayChange(null,
                c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        idle();
        // Picking a day hides the calendar and loads that day, here yesterday with its 100 steps.
        assertEquals(View.GONE, calendar.getVisibility());
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals("100", text(a, R.id.history_step_total_step_tv));
    }

    // Sleep: the day's split and totals; an empty day shows zeros and the empty text.
    @Test
    public void sleepSplitAndTotals() {
        // 100, 200 and 10 minutes of deep, light and awake sleep show as 01:40, 03:20 and 00:10,
        // which total 05:10; the pie's first slice is the deep 100.
        sleep(0, 100, 200, 10);
        HistoryOfSleepActivity a = open(HistoryOfSleepActivity.class, 0);
        PieChart pie = a.findViewById(R.id.history_sleep_pie);
        assertEquals(100f, pie.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0);
        assertEquals("05:10", text(a, R.id.total_sleep_time_tv));
        assertEquals("01:40", text(a, R.id.sleep_deep_time_tv));
        assertEquals("03:20", text(a, R.id.sleep_light_time_tv));
        assertEquals("00:10", text(a, R.id.total_wwakw_time_tv));
        // Yesterday has no sleep row, so the pie clears to the no-sleep text and the total reads
        // 00:00.
        click(a, R.id.left_data_iv);
        assertNull(pie.getData());
        assertEquals(a.getString(R.string.no_sleep_data), pie.getNoDataText());
        assertEquals("00:00", text(a, R.id.total_sleep_time_tv));
    }

    // Job 5 on the watch's sync (the stand-in's frames file): two days stored, one empty.
    @Test
    public void historyScreensShowWhatTheWatchSynced() throws Exception {
        // Saves the watch as the bound device under "DEVICE_INFO" before any connection is made.
        DeviceBean device = new DeviceBean();
        device.setMac(Watch.MAC);
        device.setBind(true);
        device.setBindCode("1234abcd");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        // The frames file runs twice: once with the extra flag before connecting, and again after
        // the notify/write queue is reset and one characteristic read is issued. The screens below
        // then read what the sync stored.
        Watch watch = Watch.install();
        watch.runFile("src/test/resources/watch/sync.txt", true);
        MBleManager.getInstance().connect(Watch.MAC);
        idle();
        NotifyWriteUtils.getInstance().restAll();
        NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
        idle();
        watch.runFile("src/test/resources/watch/sync.txt");
        idle();
        // Each screen opens on today and jumps to a synced day through its MyCalendarView date
        // listener. Heart rate reads max 80, average 76 and min 72; the day before has no
        // readings, so it shows "--" and an empty chart.
        HistoryOfHrActivity hr = open(HistoryOfHrActivity.class, 0);
        ((MyCalendarView.OnDateSelectListener) hr).onDateSelect("2026/12/17");
        assertEquals("80", text(hr, R.id.max_hr_tv));
        assertEquals("76", text(hr, R.id.avg_hr_tv));
        assertEquals("72", text(hr, R.id.min_hr_tv));
        click(hr, R.id.left_data_iv);
        assertEquals("2026/12/16", text(hr, R.id.show_date_time_tv));
        assertEquals("--", text(hr, R.id.max_hr_tv));
        assertNull(((LineChart) hr.findViewById(R.id.history_hr_line_chart)).getData());
        // The synced step day totals 150, of which 100 fall in hour 9; the synced sleep day totals
        // 05:10.
        HistoryOfStepActivity step = open(HistoryOfStepActivity.class, 0);
        ((MyCalendarView.OnDateSelectListener) step).onDateSelect("2026/12/17");
        assertEquals("150", text(step, R.id.history_step_total_step_tv));
        BarChart bars = step.findViewById(R.id.history_step_day_bar_chart);
        assertEquals(100f, bars.getBarData().getDataSets().get(0).getEntryForIndex(9).getY(), 0);
        HistoryOfSleepActivity sleep = open(HistoryOfSleepActivity.class, 0);
        ((MyCalendarView.OnDateSelectListener) sleep).onDateSelect("2026/12/18");
        assertEquals("05:10", text(sleep, R.id.total_sleep_time_tv));
        // Disconnects and idles so that the link's teardown runs inside this test.
        MBleManager.getInstance().disconnect();
        idle();
    }
}
