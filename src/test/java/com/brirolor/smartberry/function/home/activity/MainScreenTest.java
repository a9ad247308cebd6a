/*
 * Drives the app's main screen end to end under Robolectric with a paused main looper, so nothing
 * queued on the main thread runs until a test idles or advances the looper through wait,
 * host.settle or the idles in tearDown. setUp saves a logged-in user and a bound watch into
 * preferences, writes the watch's readable values to a temp file, and names that file in the
 * system property watch. launch then opens the app through AppHost and fetches the Watch instance.
 * Tests feed the watch binary frames built by today, stepFrame and hrFrame, then check views,
 * preferences and the hex of what the app wrote back.
 */
package com.brirolor.smartberry.function.home.activity;

import static stubs.watch.Watch.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.base.activity.BaseReconnectBlueActivity;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.HeartRateLastBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.event.DeviceFunEvent;
import com.brirolor.smartberry.function.home.fragment.LoopHomeFragment;
import com.brirolor.smartberry.function.home.fragment.MyFragment;
import com.brirolor.smartberry.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.brirolor.smartberry.function.setting.activity.SettingActivity;
import com.brirolor.smartberry.network.bean.UUIDLoginBean;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.view.CircleProgressView;
import com.brirolor.skin.SkinChangeHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.watch.Watch;

/** The main screen, opened from the launcher with a saved login and a saved watch (the stand-in). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {

    /**
     * Created fresh in setUp after the preferences are saved, and closed in tearDown.
     */
    private AppHost host;
    /**
     * Set only by launch, so it stays null in a test until launch has run.
     */
    private Watch watch;

    @Before
    public void setUp() {
        // A logged-in session whose last login is just now;
        // theLoginIsRenewedOnResumeOnceHalfItsLifetimeHasPassed overwrites these keys before it
        // launches.
        SpUtils.saveData("key_is_login", true);
        SpUtils.saveData("key_user_id", "u1");
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", 7200);
        SpUtils.saveData("key_user_info", "{\"nickname\":\"Amy\"}");
        // A bound device whose MAC equals Watch.MAC, so launch has a saved watch to reconnect to.
        DeviceBean device = new DeviceBean();
        device.setMac(Watch.MAC);
        device.setBind(true);
        device.setBindCode("1234abcd");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        // The lines go to a new temp file, and its path goes into the watch property; an
        // IOException is rethrown unchecked so setUp fails instead of running on without the file.
        try {
            java.nio.file.Path values = java.nio.file.Files.createTempFile("watch", ".txt");
            java.nio.file.Files.write(values, Arrays.asList("text 2a27 V3.12", "text 2a26 FW1.0",
                    "read 2a28 AA 01 00 00 C0000000 00000000 000000", "read 2a19 50"));
            System.setProperty("watch", values.toString());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Cleared first so no later test sees this test's file path.
        System.clearProperty("watch");
        // Each idle runs whatever the disconnect, and then the close, left queued on the paused
        // main looper.
        MBleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        host.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app, then fetches the Watch instance, and fails the test unless MainActivity ends
     * up on top.
     */
    private MainActivity launch() {
        host.launch();
        watch = Watch.get();
        assertTrue(host.top() instanceof MainActivity);
        return (MainActivity) host.top();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due, so delayed
     * reconnects, reads and retries fire without real sleeping.
     */
    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first attached fragment of the class, or null when there is none, so a caller
     * that chains getView() fails with a NullPointerException on a missing page.
     */
    private static <T extends Fragment> T page(MainActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }


    /**
     * Packs the current local date into two big-endian bytes: year minus 2000 from bit 9 up, month
     * 1 to 12 in bits 5 to 8, and day in bits 0 to 4. A year offset y, month m and day d give
     * y*512 + m*32 + d; the byte casts keep only the low 16 bits.
     */
    static byte[] today() {
        Calendar c = Calendar.getInstance();
        int v = ((c.get(Calendar.YEAR) - 2000) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DAY_OF_MONTH);
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /** Today's hourly steps: hour 8 has 1200 steps, 900 m, 45000 cal; hour 9 has 800, 600 m, 30000 cal. */
    static byte[] stepFrame() {
        // Two date bytes come first, then 24 eight-byte hour slots, so hour h starts at 2 + h*8;
        // hour 8 starts at byte 66 and hour 9 at byte 74.
        byte[] p = new byte[2 + 24 * 8];
        System.arraycopy(today(), 0, p, 0, 2);
        int[][] hours = {{8, 1200, 900, 45000}, {9, 800, 600, 30000}};
        for (int[] h : hours) {
            int o = 2 + h[0] * 8;
            // Steps and distance take two big-endian bytes each, at o and o+2, and byte o+4 stays
            // zero. Calories take three bytes from o+5, so 45000 becomes 0x00, 0xAF, 0xC8, and
            // 1200 steps become 0x04, 0xB0.
            p[o] = (byte) (h[1] >> 8); p[o + 1] = (byte) h[1];
            p[o + 2] = (byte) (h[2] >> 8); p[o + 3] = (byte) h[2];
            p[o + 5] = (byte) (h[3] >> 16); p[o + 6] = (byte) (h[3] >> 8); p[o + 7] = (byte) h[3];
        }
        // frame wraps the payload with the two command bytes 0x05, 0x02; hrFrame uses 0x05, 0x04
        // with the same helper.
        return frame(0x05, 0x02, p);
    }

    /** One heart-rate record of today at 10:00 with the given bpm. */
    static byte[] hrFrame(int bpm) {
        // Four header bytes, then one eight-byte record: the date at bytes 0 and 1, a 1 at byte 3,
        // the time of day at bytes 6 and 7, and the bpm in byte 11.
        byte[] p = new byte[4 + 8];
        System.arraycopy(today(), 0, p, 0, 2);
        p[3] = 1;
        // 36000 seconds is 10 hours, stored big-endian as 0x8C, 0xA0.
        int t = 36000;
        p[6] = (byte) (t >> 8); p[7] = (byte) t;
        // The cast keeps the low eight bits, so a bpm above 127 still carries the right bits even
        // though Java reads the byte as negative.
        p[11] = (byte) bpm;
        return frame(0x05, 0x04, p);
    }

    /**
     * The newest write to the watch, as hex; get(-1) throws IndexOutOfBoundsException when nothing
     * has been written yet.
     */
    private String lastWritten() {
        List<String> w = watch.getWrittenHex();
        return w.get(w.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads ContextThemeWrapper's private mThemeResource by reflection to get the style id the
     * activity was themed with, which no public getter returns.
     */
    private static int themeOf(ContextThemeWrapper a) throws Exception {
        java.lang.reflect.Field f = ContextThemeWrapper.class.getDeclaredField("mThemeResource");
        f.setAccessible(true);
        return f.getInt(a);
    }

    @Test
    public void fourPagesSwitchByTabsAndSwipesTheMissionOpensSportAndBackKeepsTheTask() throws Exception {
        MainActivity a = launch();
        // With no qualifier the light style is expected; darkSkinTakesTheDarkTheme checks the
        // night case.
        assertEquals(com.brirolor.smartberry.R.style.transparent_statusbar_light, themeOf(a));
        ViewPager vp = (ViewPager) host.find("main_container_vp");
        // The tabs map to pages in order: data is page 1 and my is page 3.
        host.run("click main_tab_data_rbtn");
        assertEquals(1, vp.getCurrentItem());
        host.run("click main_tab_my_rbtn");
        assertEquals(3, vp.getCurrentItem());
        // Moving the pager directly must also move the radio group; settle lets the page-change
        // callbacks run before the check.
        vp.setCurrentItem(0);
        host.settle();
        assertEquals(com.brirolor.smartberry.R.id.main_tab_health_rbtn, ((android.widget.RadioGroup) host.find("main_bottom_navigator_rg")).getCheckedRadioButtonId());
        // onNewIntent with mission_sport switches to page 2 with no settle needed.
        a.onNewIntent(new Intent(a, MainActivity.class).putExtra("mission_sport", 1));
        assertEquals(2, vp.getCurrentItem());
        // the phone's back key sends the task to the background: the screen and the watch link stay
        host.run("back");
        assertFalse(a.isFinishing());
        assertSame(a, host.top());
        assertTrue(MBleManager.getInstance().isConnect());
    }

    @Test
    @Config(qualifiers = "night")
    public void darkSkinTakesTheDarkTheme() throws Exception {
        // Under the night qualifier, launch must pick transparent_statusbar_dark instead of the
        // light style.
        assertEquals(com.brirolor.smartberry.R.style.transparent_statusbar_dark, themeOf(launch()));
    }

    @Test
    public void launchReconnectsTheSavedWatchAndRunsTheReadChain() {
        launch();
        assertTrue(MBleManager.getInstance().isConnect());
        // 3.5 s of looper time lets the delayed information reads and the bind write complete.
        wait(3500);
        // Both expected values come from the 2a27 and 2a26 lines written in setUp.
        assertEquals(3, HryDeviceInfo.getInstance().getProtocolVersion());
        assertEquals("FW1.0", HryDeviceInfo.getInstance().getFirmwareVersion());
        // the bind command with the saved code
        assertTrue(lastWritten().startsWith("DF000D0"));
    }

    @Test
    public void homeShowsUserStepsRingAndTheLastValuesTheWatchSent() throws Exception {
        MainActivity a = launch();
        // Both frames are sent before settling, so the home page must reflect both.
        watch.send(stepFrame());
        watch.send(hrFrame(72));
        host.settle();
        // wait(600) also runs anything posted with a delay of up to 600 ms.
        wait(600);
        LoopHomeFragment home = page(a, LoopHomeFragment.class);
        View v = home.getView();
        assertEquals("Amy", text(v, com.brirolor.smartberry.R.id.home_username_tv));
        // Steps are 1200 + 800 = 2000, distance is 900 + 600 = 1500 m shown as 1.50, and calories
        // are 45000 + 30000 = 75000 shown as 75.00; 40 is the percent the ring reports for those
        // 2000 steps.
        assertEquals("2000", text(v, com.brirolor.smartberry.R.id.home_today_step_tv));
        assertEquals("1.50", text(v, com.brirolor.smartberry.R.id.home_today_distance_tv));
        assertEquals("75.00", text(v, com.brirolor.smartberry.R.id.home_today_burned_tv));
        assertEquals(40, ((CircleProgressView) v.findViewById(com.brirolor.smartberry.R.id.home_target_progress)).getProgress());
        // host.texts() is searched rather than the home view, so the 72bpm text may appear
        // anywhere on screen.
        assertTrue(host.texts().contains("72bpm"));
    }

    /**
     * Finds the card's position from its id in the adapter data, not its index, then measures the
     * list at 1080 by up to 4000 pixels and lays it out so view holders exist. A card id missing
     * from the data gives position -1, a null holder and a NullPointerException.
     */
    private View card(MainActivity a, int cardId) {
        RecyclerView rv = page(a, LoopHomeFragment.class).getView().findViewById(com.brirolor.smartberry.R.id.home_bottom_tab_recycler);
        HomeBottomTabAdapter ad = (HomeBottomTabAdapter) rv.getAdapter();
        int pos = ad.getData().indexOf(cardId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    // The cards' screens
    @Test
    public void cardsOpenTheirScreensAndAMeasurementWithoutWatchSaysNotConnected() throws Exception {
        MainActivity a = launch();
        // The sleep card's start is read from the shadow's queue of started intents without
        // settling, whereas cards 2 and 3 are checked after settle as the top activity and backed
        // out of.
        card(a, 1).performClick();
        Intent sleep = shadowOf(a).getNextStartedActivity();
        assertEquals("com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfSleepActivity", sleep.getComponent().getClassName());
        card(a, 2).performClick();
        host.settle();
        assertEquals("SportRecordActivity", host.top().getClass().getSimpleName());
        host.run("back");
        card(a, 3).performClick();
        host.settle();
        assertTrue(host.top() instanceof BpMeasureActivity);
        host.run("back");
        // With the link dropped, clicking card 0 must leave MainActivity on top and show the
        // not-connected toast.
        MBleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        card(a, 0).performClick();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(a.getString(com.brirolor.smartberry.R.string.device_unconnect_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void measurementTestIsOnWhileOpenShowsAndStoresTheWatchValue() throws Exception {
        launch();
        host.run("start com.brirolor.smartberry.function.home.activity.HrMeasureActivity");
        // Opening the screen must write a command ending 02030D000101, and leaving it must write
        // one ending 02030D000100; the oxygen screen follows the same pattern with 02031C0001.
        assertTrue(lastWritten().endsWith("02030D000101"));
        watch.send(hrFrame(81));
        host.settle();
        assertEquals("81bpm", ((TextView) host.find("measure_value_tv")).getText().toString());
        // The reading is also stored under key_last_heart_rate.
        assertEquals(81, SpUtils.getShareData("key_last_heart_rate", HeartRateLastBean.class).getCount());
        host.run("back");
        assertTrue(lastWritten().endsWith("02030D000100"));
        host.run("start com.brirolor.smartberry.function.home.activity.BoMeasureActivity");
        assertTrue(lastWritten().endsWith("02031C000101"));
        // The oxygen payload has the date in bytes 0 and 1, a 1 at byte 7 and 97 in byte 11, and
        // is sent as command 0x05, 0x0E.
        byte[] bo = new byte[12];
        System.arraycopy(today(), 0, bo, 0, 2);
        bo[7] = 1;
        bo[11] = 97;
        watch.send(frame(0x05, 0x0E, bo));
        host.settle();
        assertEquals("97%", ((TextView) host.find("measure_value_tv")).getText().toString());
        host.run("back");
        assertTrue(lastWritten().endsWith("02031C000100"));
    }

    @Test
    public void myPageShowsTheUserOpensSettingsAndIsRebuiltOnASkinChange() throws Exception {
        MainActivity a = launch();
        host.run("click main_tab_my_rbtn");
        MyFragment my = page(a, MyFragment.class);
        // Amy comes from the key_user_info JSON saved in setUp.
        assertEquals("Amy", text(my.getView(), com.brirolor.smartberry.R.id.my_name_tv));
        // AccountActivity is checked only as the next started intent, so it never becomes top and
        // needs no back; settings is settled and backed out of.
        my.getView().findViewById(com.brirolor.smartberry.R.id.my_account_tv).performClick();
        assertEquals("com.brirolor.smartberry.function.userinfo.activity.AccountActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        my.getView().findViewById(com.brirolor.smartberry.R.id.my_setting_tv).performClick();
        host.settle();
        assertTrue(host.top() instanceof SettingActivity);
        host.run("back");
        // A skin change must replace the MyFragment instance and reset the pager to page 0.
        SkinChangeHelper.getInstance().notifySkinChange();
        host.settle();
        assertNotEquals(my, page(a, MyFragment.class));
        assertEquals(0, ((ViewPager) host.find("main_container_vp")).getCurrentItem());
    }

    @Test
    public void gridIsRebuiltOnTheFunctionEventAndTheBroadcastAndClearTodayZeroesTheRing() throws Exception {
        MainActivity a = launch();
        watch.send(stepFrame());
        host.settle();
        LoopHomeFragment home = page(a, LoopHomeFragment.class);
        RecyclerView rv = home.getView().findViewById(com.brirolor.smartberry.R.id.home_bottom_tab_recycler);
        // Blood-oxygen support plus the DeviceFunEvent gives cards 0, 1, 2, 3 and 5; turning blood
        // pressure off and sending the home_view_update broadcast then drops card 3, the card that
        // opens BpMeasureActivity.
        HryDeviceInfo.getInstance().setSupportBloodOxygen(true);
        EventBus.getDefault().post(new DeviceFunEvent());
        host.settle();
        assertEquals(Arrays.asList(0, 1, 2, 3, 5), ((HomeBottomTabAdapter) rv.getAdapter()).getData());
        HryDeviceInfo.getInstance().setShowBloodPressure(false);
        a.sendBroadcast(new Intent("com.brirolor.smartberry.home_view_update").setPackage(a.getPackageName()));
        host.settle();
        assertEquals(Arrays.asList(0, 1, 2, 5), ((HomeBottomTabAdapter) rv.getAdapter()).getData());
        // The clear event is a plain String posted on the default EventBus; both the step text and
        // the ring must drop to zero.
        EventBus.getDefault().post("event_clear_today_data");
        host.settle();
        assertEquals("0", text(home.getView(), com.brirolor.smartberry.R.id.home_today_step_tv));
        assertEquals(0, ((CircleProgressView) home.getView().findViewById(com.brirolor.smartberry.R.id.home_target_progress)).getProgress());
    }

    @Test
    public void theWatchsFindFrameNotifiesAndAsksUntilCancelled() throws Exception {
        MainActivity a = launch();
        // Reset so getLatestDialog can only return a dialog raised by the find frame.
        ShadowDialog.reset();
        // A frame of 0x0C, 0x01 with no payload must post notification 10011 and show a dialog.
        watch.send(frame(0x0C, 0x01));
        host.settle();
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(10011));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        // The cancel button is found by its label text; clicking it must both dismiss the dialog
        // and remove notification 10011.
        d.getWindow().getDecorView().findViewsWithText(out, a.getString(com.brirolor.smartberry.R.string.cancenl), View.FIND_VIEWS_WITH_TEXT);
        out.get(0).performClick();
        host.settle();
        assertFalse(d.isShowing());
        assertNull(shadowOf(nm).getNotification(10011));
    }

    @Test
    public void bondIsRetriedAtMostThreeTimesAndTheSettingsAckIsThrottled() throws Exception {
        MainActivity a = launch();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // With the saved device cleared and the link down, the createBond broadcast carries the
        // six raw MAC bytes of a device the adapter never bonds.
        SpUtils.clearShareData("DEVICE_INFO");
        MBleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] mac = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66};
        android.bluetooth.BluetoothDevice dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        a.sendBroadcast(new Intent("com.brirolor.smartberry.createBond").putExtra("remoteDeviceMac", mac).setPackage(a.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // the bond state stays NONE: 3 s, then every 35 s, three attempts
        for (int s = 0; s < 200; s++) {
            wait(1000);
        }
        // connectTimes is private, so it is read by reflection.
        java.lang.reflect.Field times = MainActivity.class.getDeclaredField("connectTimes");
        times.setAccessible(true);
        assertEquals(3, times.getInt(a));
        // settings acknowledgement while in front: once per 5 s
        MBleManager.getInstance().connect(Watch.MAC);
        shadowOf(Looper.getMainLooper()).idle();
        int before = watch.getWrittenHex().size();
        Intent ack = new Intent("com.brirolor.smartberry.setting_sync_success").putExtra("commandKey", (byte) 2).putExtra("success", (byte) 1).setPackage(a.getPackageName());
        // Two identical acknowledgements arrive back to back, and only one response may appear
        // within the 100 ms that follow.
        a.sendBroadcast(ack);
        a.sendBroadcast(ack);
        shadowOf(Looper.getMainLooper()).idle();
        wait(100);
        List<String> w = watch.getWrittenHex();
        // The expected bytes come from the app's own buildResponse, and the match ignores case so
        // the two hex strings may differ in letter case.
        String expected = Watch.hex(com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils.buildResponse((byte) 5, (byte) 2, 0, 1));
        long acks = w.subList(before, w.size()).stream().filter(expected::equalsIgnoreCase).count();
        assertEquals(1, acks);
    }

    @Test
    public void homeShowsTheServersWeatherAtTheLastKnownLocationOnceLocationIsAllowed() throws Exception {
        stubs.server.AppServer.start();
        // The property sets the weather reply; its temperatures 3.4 and 7.8 must show as 3 and 8,
        // so the values are rounded, not truncated.
        System.setProperty("server.weather", "10d,3.4,7.8,Gdansk");
        // A guest login supplies an authcode for the weather request.
        UUIDLoginBean guest = RequestUtils.getUUIDLoginRequest().blockingFirst();
        SpUtils.saveData("key_login_authcode", guest.getAuthcode());
        // Location and permission are set before launch so the weather fetch during launch has
        // both.
        host.run("location 54.35 18.65");
        host.run("grant " + Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = launch();
        View v = page(a, LoopHomeFragment.class).getView();
        assertEquals("Gdansk 3℃~8℃", text(v, com.brirolor.smartberry.R.id.home_weather_city_temp_tv));
        // without the permission nothing is asked
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission denied, a direct getWeather with a different reply must leave the
        // text unchanged; clearing the property afterwards keeps the reply from reaching later
        // tests.
        System.setProperty("server.weather", "01d,20,25,Rome");
        RequestUtils.getWeather(a);
        host.settle();
        System.clearProperty("server.weather");
        assertEquals("Gdansk 3℃~8℃", text(v, com.brirolor.smartberry.R.id.home_weather_city_temp_tv));
    }

    // Before Android 13 the flag is not honoured, so the receivers ask senders for the
    // app's own permission
    @Test
    public void beforeAndroid13TheReceiversTakeTheAppsOwnPermission() {
        // SDK_INT is lowered to 32 only around launch, where the receivers register, and is
        // restored in finally so a failed launch cannot leak the value into later tests.
        int sdk = android.os.Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 32);
        try {
            launch();
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // Every receiver for no_login or createBond must carry the permission, and there must be
        // exactly two of them.
        int guarded = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction("com.brirolor.smartberry.no_login") || w.getIntentFilter().hasAction("com.brirolor.smartberry.createBond")) {
                assertEquals("com.brirolor.smartberry.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", w.broadcastPermission);
                guarded++;
            }
        }
        assertEquals(2, guarded);
    }

    @Test
    public void theLoginIsRenewedOnResumeOnceHalfItsLifetimeHasPassed() throws Exception {
        stubs.server.AppServer.start();
        // The trampoline handler runs io work on the calling thread, so the renewal request
        // completes inside the test.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        UUIDLoginBean guest = RequestUtils.getUUIDLoginRequest().blockingFirst();
        SpUtils.saveData("key_login_authcode", guest.getAuthcode());
        SpUtils.saveData("key_user_id", guest.getUid());
        SpUtils.saveData("key_login_expire_time", guest.getExpires_in());
        // Moving the last login back by expires_in*600 ms puts it 60 percent into a lifetime
        // counted in seconds; a lifetime of 7200 gives 4,320,000 ms, past the halfway mark.
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis() - guest.getExpires_in() * 600L);
        launch();
        // A short real sleep plus settle lets the renewal reply arrive and its callback run.
        Thread.sleep(300);
        host.settle();
        assertNotEquals(guest.getAuthcode(), SpUtils.getData("key_login_authcode", ""));
        // A fresh last-login time within the past minute shows the renewal was saved, not just
        // requested.
        assertTrue((long) SpUtils.getData("key_last_login_time", 0L) > System.currentTimeMillis() - 60000);
    }
}
