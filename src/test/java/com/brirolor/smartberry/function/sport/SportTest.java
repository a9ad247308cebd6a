/*
 * Checks the sport features directly with Robolectric instead of the app host: the sport page,
 * hosted in a test activity, sums this week's workouts per mode into pages, starts a workout only
 * with permission and location, and follows unit changes; the workout screen turns simulated
 * locations into a saved record; and the record lists group workouts by month. Workouts are
 * written straight into the sport store by save, and each test starts with the store's factory
 * reset and 24-hour time. The main looper is paused, so tests idle it after clicks and events
 * before reading views.
 */
package com.brirolor.smartberry.function.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.function.home.fragment.SportFragment;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SportTest {
    /**
     * Formats dates the way save stores them, so assertions can compare with today's date string.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Holds the activity hosting the sport page so it can be destroyed after the test; it stays
     * null when a test never shows the page.
     */
    private ActivityController<? extends FragmentActivity> host;

    @Before
    public void freshStore() throws Exception {
        // Sets the factory's private static instance to null by reflection, so records saved by
        // one test are not held over through it.
        Field f = SportDataManagerFactory.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Tests start from 24-hour time; the mode-records test switches to 12-hour.
        BleDataUtils.isHour24 = true;
    }

    @After
    public void closeHost() {
        if (host != null) host.destroy();
    }

    /**
     * Saves one workout dated daysAgo days back at hour:30 local time, with pace in seconds per
     * kilometre and speed in km/h derived from distance and duration; 10000 m in 3600 s gives a
     * pace of 360 and a speed of 10.
     */
    private SportDataBean save(int mode, int daysAgo, int hour, float metres, int seconds) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        SportDataBean b = new SportDataBean();
        b.setSportMode(mode);
        b.setDate(day.format(c.getTime()));
        b.setStartTime(c.getTimeInMillis());
        b.setDuration(seconds);
        b.setDistance(metres);
        b.setPace(seconds / (metres / 1000));
        b.setSpeed(metres / 1000 / (seconds / 3600f));
        SportDataManagerFactory.getInstance().getSportDataManager().insert(b);
        return b;
    }

    private SportFragment showSportPage() {
        // TestActivity only holds the page; setup takes it through create, start and resume.
        host = Robolectric.buildActivity(com.brirolor.smartberry.base.activity.TestActivity.class).setup();
        SportFragment fragment = new SportFragment();
        // commitNow attaches the fragment at once, and idling the paused main looper runs the work
        // it posted before views are read.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private String pageDistance(SportFragment f, int page) throws Exception {
        // The pages come from the private mPagers list, so a page off screen can still be read; in
        // these tests the page index matches the sport mode.
        Field pagers = SportFragment.class.getDeclaredField("mPagers");
        pagers.setAccessible(true);
        View v = ((List<View>) pagers.get(f)).get(page);
        return ((TextView) v.findViewById(R.id.fragment_sport_distance_tv)).getText() + " "
                + ((TextView) v.findViewById(R.id.fragment_sport_week_unit_tv)).getText();
    }

    private void locationOn(boolean on) {
        // Both the GPS and network providers are switched, so when off no enabled provider
        // remains.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    // The week-sum rule: this week's workouts per mode, a past week's left out; titles pick pages.
    @Test
    public void sportPageSumsThisWeekPerModeAndTitlesSelectPages() throws Exception {
        // Two workouts today, mode 1 with 10 km and mode 0 with 2 km, and a 7 km mode 1 workout
        // eight days ago, which always falls in an earlier week.
        save(1, 0, 7, 10000, 3600);
        save(0, 0, 8, 2000, 1200);
        save(1, 8, 9, 7000, 2400);
        SportFragment f = showSportPage();
        assertEquals("2.00 km", pageDistance(f, 0));
        // Mode 1 shows 10.00 km rather than 17.00, so the old workout is left out; mode 2 has
        // none.
        assertEquals("10.00 km", pageDistance(f, 1));
        assertEquals("0.00 km", pageDistance(f, 2));
        // Tapping the run title moves the pager to page 1 and checks only the run button.
        f.getView().findViewById(R.id.fragment_sport_run_title_tv).performClick();
        assertEquals(1, ((ViewPager) f.getView().findViewById(R.id.fragment_sport_view_pager)).getCurrentItem());
        assertTrue(((RadioButton) f.getView().findViewById(R.id.fragment_sport_run_title_rbtn)).isChecked());
        assertFalse(((RadioButton) f.getView().findViewById(R.id.fragment_sport_walking_title_rbtn)).isChecked());
    }

    // Granted with location on opens the workout in the selected mode.
    @Test
    public void startWithPermissionAndLocationOpensTheWorkout() {
        // Both permissions are granted up front so no permission dialog comes before the start.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        locationOn(true);
        SportFragment f = showSportPage();
        // The cycling title makes the current page the one for mode 2, which is passed on as the
        // sportMode extra.
        f.getView().findViewById(R.id.fragment_sport_cycling_title_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(f).findViewById(R.id.fragment_sport_start_img).performClick();
        // Robolectric does not launch started activities; it keeps the intent for this check.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("sportMode", -1));
    }

    private View currentPage(SportFragment f) {
        // Picks the view of the pager's current item out of the private page list; reflection
        // failures are rethrown unchecked so callers need no throws clause.
        ViewPager pager = f.getView().findViewById(R.id.fragment_sport_view_pager);
        try {
            Field pagers = SportFragment.class.getDeclaredField("mPagers");
            pagers.setAccessible(true);
            return ((List<View>) pagers.get(f)).get(pager.getCurrentItem());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Granted with location off shows the dialog that opens the location settings.
    @Test
    public void startWithLocationOffAsksToOpenLocationSettings() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        // Permissions are granted but both location providers are off.
        locationOn(false);
        SportFragment f = showSportPage();
        currentPage(f).findViewById(R.id.fragment_sport_start_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is shown in place of starting the workout.
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }

    // The explaining dialog, then a refusal for good opens the app's settings page.
    @Test
    public void refusedForGoodOpensTheAppSettings() {
        // No permission is granted here, so the start tap shows the explaining dialog first.
        locationOn(true);
        SportFragment f = showSportPage();
        currentPage(f).findViewById(R.id.fragment_sport_start_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming that dialog makes the page request the permissions.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest req = shadowOf(host.get()).getLastRequestedPermission();
        assertNotNull(req);
        // Robolectric records a permission request but never answers it, so a denial of every
        // requested permission is delivered by hand.
        int[] denied = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        host.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        // The refusal ends with the app details settings page for this package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + host.get().getPackageName(), next.getData().toString());
    }

    // Jobs 3 and 7: the route from location updates, the saved workout, the last-workout card,
    // the sport page's refresh and the points task "6".
    @Test
    public void workoutRecordsRouteAndSavesOnStop() throws Exception {
        // Task 6 starts in state 0 so the test can see the finished workout change it.
        AppConfig.getInstance().setTask("6", "0");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationOn(true);
        // The sport page is opened first so its refresh after the workout can be checked.
        SportFragment f = showSportPage();
        ActivityController<SportActivity> c = Robolectric.buildActivity(SportActivity.class,
                new Intent().putExtra("sportMode", 1)).setup();
        LocationManager lm = (LocationManager) c.get().getSystemService(Context.LOCATION_SERVICE);
        // The first fix sets the start of the route.
        shadowOf(lm).simulateLocation(point(52.0, 21.0));
        // Advances the paused clock by 300.5 s, just past five minutes, so the timer reads
        // 00:05:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300500));
        // 0.009 degrees north of the start is about 1 km, since a degree of latitude is roughly
        // 111 km: 0.009 × 111 ≈ 1.0.
        shadowOf(lm).simulateLocation(point(52.009, 21.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:05:00", ((TextView) c.get().findViewById(com.brirolor.sportmodule.R.id.sport_time_tv)).getText().toString());
        assertEquals("1.00", ((TextView) c.get().findViewById(com.brirolor.sportmodule.R.id.sport_distance_tv)).getText().toString());
        c.get().findViewById(com.brirolor.sportmodule.R.id.sport_stop_btn).performClick();
        // Stop saves the workout and finishes the screen.
        assertTrue(c.get().isFinishing());
        List<SportDataBean> saved = SportDataManagerFactory.getInstance().getSportDataManager().queryByMode(1);
        assertEquals(1, saved.size());
        SportDataBean b = saved.get(0);
        assertEquals(day.format(new java.util.Date()), b.getDate());
        // About 1000 m in 300 s gives a pace near 300 s/km and a speed near 12 km/h, 1 km in a
        // twelfth of an hour; the tolerances allow for rounding in the distance between the fixes.
        assertEquals(300, b.getDuration());
        assertEquals(1000, b.getDistance(), 10);
        assertEquals(300, b.getPace(), 5);
        assertEquals(12, b.getSpeed(), 0.2);
        // The saved record is also stored as the last workout, matched here by start time.
        assertEquals(b.getStartTime(), SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class).getStartTime());
        // The sport page, still attached, now shows this week's 1.00 km for mode 1.
        assertEquals("1.00 km", pageDistance(f, 1));
        assertFalse(AppConfig.getInstance().isTaskReceive("6"));
        // The stored task map now holds state 1 for task 6.
        assertTrue(((String) SpUtils.getData(com.brirolor.smartberry.Constans.KEY_TASK_STATE_MAP, "")).contains("\"6\":\"1\""));
    }

    /**
     * Builds a GPS fix stamped with the current wall time and the current elapsed-realtime clock,
     * so both timestamps on it are fresh.
     */
    private Location point(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    // One mode's workouts under month headers, 12-hour times when the watch says so.
    @Test
    public void modeRecordsListOneModeWithMonthHeadersAnd12HourTimes() {
        BleDataUtils.isHour24 = false;
        // Two mode 1 workouts forty days apart, which always puts them in different months, and a
        // mode 0 workout the list must leave out.
        save(1, 0, 14, 5000, 1800);
        save(1, 40, 9, 3000, 1000);
        save(0, 0, 10, 2000, 900);
        ModeRecordActivity a = Robolectric.buildActivity(ModeRecordActivity.class,
                new Intent().putExtra("sportMode", 1)).setup().get();
        ListView list = a.findViewById(R.id.mode_record_list);
        // Only the two mode 1 workouts are listed, newest first, and each opens its own month, so
        // both show a header.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_mode_record_month_header_rl).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_mode_record_month_header_rl).getVisibility());
        assertEquals("1 workouts", ((TextView) first.findViewById(R.id.item_mode_record_month_times_tv)).getText().toString());
        // 14:30 in 12-hour form ends with 2:30 PM, and 1800 s below is thirty minutes.
        assertTrue(((TextView) first.findViewById(R.id.item_mode_record_date_tv)).getText().toString().endsWith(" 2:30 PM"));
        assertEquals("00:30:00", ((TextView) first.findViewById(R.id.item_mode_record_duration_tv)).getText().toString());
    }

    // Every workout in one list; two in one month share one header with their totals.
    @Test
    public void allRecordsListEveryWorkoutWithMonthTotals() {
        // Two workouts of different modes on the same day, 5 km and 2 km.
        save(1, 0, 14, 5000, 1800);
        save(0, 0, 10, 2000, 900);
        SportRecordActivity a = Robolectric.buildActivity(SportRecordActivity.class).setup().get();
        ListView list = a.findViewById(R.id.sport_record_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The first row carries the month header with both workouts counted and 5 + 2 = 7.00 km.
        assertEquals("2 workouts", ((TextView) first.findViewById(R.id.item_mode_record_month_times_tv)).getText().toString());
        assertEquals("7.00 km", ((TextView) first.findViewById(R.id.item_mode_record_month_distance_tv)).getText().toString());
        // With 24-hour time the newest workout's time reads 14:30.
        assertEquals("14:30", ((TextView) first.findViewById(R.id.item_mode_record_date_tv)).getText().toString().split(" ")[1]);
        // The second row is in the same month, so its header is hidden.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.item_mode_record_month_header_rl).getVisibility());
    }

    // The unit-switch rule: miles in the settings change the open sport page.
    @Test
    public void unitSettingSwitchesTheSportPageToMiles() throws Exception {
        save(1, 0, 7, 10000, 3600);
        SportFragment f = showSportPage();
        SportSettingActivity s = Robolectric.buildActivity(SportSettingActivity.class).setup().get();
        // The imperial button stores unit 2, and the open page follows.
        s.findViewById(R.id.sport_setting_imperial_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, (int) SpUtils.getData("key_device_unit", 1));
        assertFalse(AppConfig.getInstance().isMetric());
        // 10 km is 6.21 mi at about 0.6214 mi per km.
        assertEquals("6.21 mi", pageDistance(f, 1));
        s.findViewById(R.id.sport_setting_metric_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10.00 km", pageDistance(f, 1));
    }

    // The unit event converts the totals with the unit it labels them with
    @Test
    public void unitEventConvertsTheTotalsWithTheNewUnit() throws Exception {
        save(1, 0, 7, 10000, 3600);
        SportFragment f = showSportPage();
        // Unit 2 is stored before the argument-less event is posted, so the page must read the new
        // unit when it handles the event.
        SpUtils.saveData("key_device_unit", 2);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.brirolor.smartberry.event.UnitChangeEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6.21 mi", pageDistance(f, 1));
    }

    // Rules: duration as HH:mm:ss and pace as m'ss".
    @Test
    public void durationAndPaceFormats() {
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", SportUtils.formatDuration(3725));
        assertEquals("00:00:59", SportUtils.formatDuration(59));
        // Pace rounds to the nearest second: 330.4 gives 330, which is 5'30", and 599.6 gives 600,
        // which rolls over to 10'00" rather than 9'59".
        assertEquals("5'30\"", SportUtils.formatMinuteSecond(330.4f));
        assertEquals("0'00\"", SportUtils.formatMinuteSecond(0));
        assertEquals("10'00\"", SportUtils.formatMinuteSecond(599.6f));
    }
}
