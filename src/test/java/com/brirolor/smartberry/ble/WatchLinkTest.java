/*
 * Drives the app's own BLE code end to end against a scripted watch under Robolectric. setUp saves
 * a bound device and a user, scripts the watch's answers to the info reads and registers for
 * events; connectAndRead then connects and starts the read chain. Tests feed frames through send,
 * which idles the paused main looper so the app's reactions run. They then check the hex of the
 * frames the watch received, database rows, saved preferences, broadcasts and the EventBus events
 * gathered by onEvent. Shared singletons such as MBleManager and NotifyWriteUtils outlive each
 * test, so tearDown disconnects and sets the default locale back to US.
 */
package com.brirolor.smartberry.ble;

import static stubs.watch.Watch.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseReconnectBlueActivity;
import com.brirolor.smartberry.ble.bean.HeartRateLastBean;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.hry.HryDeviceLanguageUtils;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.ble.utils.BleUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.event.FindPhoneEvent;
import com.brirolor.smartberry.function.camera.activity.BaseCameraTakePhotoActivity;
import com.brirolor.smartberry.event.SyncDataEvent;
import com.brirolor.smartberry.event.TodayStepEvent;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.watch.Watch;

/** The watch link through the app's own BLE code, with the watch stand-in answering frames it is given. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchLinkTest {

    private Watch watch;
    /**
     * Every event posted on the default bus while this test is registered, in posting order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // User id u1 is the key all the database queries below use.
        SpUtils.saveData("key_user_id", "u1");
        DeviceBean device = new DeviceBean();
        device.setMac(Watch.MAC);
        device.setBind(true);
        device.setBindCode("1234abcd");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        watch = Watch.install();
        // 2a27's "V3.12" yields protocol version 3 and 2a26 gives the firmware string. In 2a28 the
        // C0 byte marks only en and zh as watch languages. 2a19's byte 0x50 is the battery level
        // 80 asserted in the first test.
        watch.step("text 2a27 V3.12");
        watch.step("text 2a26 FW1.0");
        watch.step("read 2a28 AA 01 00 00 C0000000 00000000 000000");
        watch.step("read 2a19 50");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The language test switches the default locale to KOREA, so it is reset here for the
        // tests that follow.
        Locale.setDefault(Locale.US);
        // Disconnecting and idling leaves the shared manager unlinked before the next test
        // connects.
        MBleManager.getInstance().disconnect();
        idle();
    }

    private static void idle() {
        // The class runs in PAUSED looper mode, so posted work runs only when this drains the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static byte[] day(Calendar c) {
        // Year minus 2000 goes above bit 9, the 1-based month into bits 5 to 8 and the day into
        // bits 0 to 4; 2025-06-15 gives 12800 + 192 + 15 = 13007 = 0x32CF.
        int v = ((c.get(Calendar.YEAR) - 2000) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DAY_OF_MONTH);
        // High byte first, so 13007 becomes 0x32, 0xCF.
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    private void send(byte[] f) {
        watch.send(f);
        idle();
    }

    private String lastWritten() {
        List<String> w = watch.getWrittenHex();
        // Hex of the most recent frame the watch received; this throws if nothing has been written
        // yet.
        return w.get(w.size() - 1);
    }

    /** Connects as the home screen does, and runs the read chain to the bind command. */
    private void connectAndRead() {
        MBleManager.getInstance().connect(Watch.MAC);
        idle();
        assertTrue(MBleManager.getInstance().isConnect());
        NotifyWriteUtils.getInstance().restAll();
        // Reading 2A27 from the 180A service starts the chain; after the idle, the last frame
        // written is the bind command.
        NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
        idle();
    }

    @Test
    public void connectRunsTheReadChainAndTheSyncChainToTheHistoryRequest() {
        connectAndRead();
        assertEquals(3, HryDeviceInfo.getInstance().getProtocolVersion());
        assertEquals("FW1.0", HryDeviceInfo.getInstance().getFirmwareVersion());
        assertEquals(80, NotifyWriteUtils.getInstance().getBattery());
        // bind with the saved code: id 03, version 3, key 00, "1234abcd"
        assertEquals("DF000D030300000831323334616263640".substring(0, 32), lastWritten().substring(0, 32));
        // Each watch answer below moves the chain one step; the assertion after it checks the
        // frame that answer triggered.
        send(frame(0x0C, 0x08));
        assertEquals("DF00060203" + "0A000102", lastWritten());
        send(frame(0x02, 0x0A, (byte) 1));
        assertTrue(lastWritten().startsWith("DF000902030100"));
        send(frame(0x02, 0x01, (byte) 1));
        assertTrue(lastWritten().startsWith("DF0009020304")); // profile
        send(frame(0x02, 0x04, (byte) 1));
        assertEquals("DF000902030300040000" + "1388", lastWritten()); // goal 5000
        send(frame(0x02, 0x03, (byte) 1));
        assertEquals("DF00050903000000", lastWritten()); // settings request
        send(frame(0x09, 0x00, new byte[80]));
        assertEquals("DF0006050306000100", lastWritten()); // live steps off: no home screen
        // Three big-endian words: 0x0BB8 = 3000, 0x07D0 = 2000 and 0x5A = 90; the TodayStepEvent
        // checked below carries the first, 3000.
        send(frame(0x05, 0x0C, HexUtil.decodeHex("00000BB8 000007D0 0000005A")));
        assertEquals("DF00050503010000", lastWritten()); // all history
        assertEquals(DataStatus.IDLE, NotifyWriteUtils.getInstance().getDataStatus());
        TodayStepEvent today = null;
        for (Object e : events) {
            // The last TodayStepEvent posted wins if there are several.
            if (e instanceof TodayStepEvent) today = (TodayStepEvent) e;
        }
        assertNotNull(today);
        assertEquals(3000, today.getStep());
    }

    @Test
    public void syncSetsTheWatchToThePhonesLanguageWhenTheWatchHasIt() {
        watch.step("read 2a28 AA 01 00 00 C0080080 00000000 000000"); // en, zh, cs (12), ko (24)
        // A Korean phone locale, with a watch that lists ko, should make the sync choose ko's
        // code.
        Locale.setDefault(Locale.KOREA);
        connectAndRead();
        send(frame(0x0C, 0x08));
        // Acknowledges the four settings commands in the order the chain sends them, as traced in
        // the first test.
        for (int key : new int[]{0x0A, 0x01, 0x04, 0x03}) {
            send(frame(0x02, key, (byte) 1));
        }
        send(frame(0x09, 0x00, new byte[80]));
        // Key 0x15 with one data byte 0x18 = 24, the ko code; the next assertion checks cs's entry
        // in the same table.
        assertEquals("DF00060203150001" + "18", lastWritten());
        assertEquals(12, HryDeviceLanguageUtils.getLanguageCode("cs"));
    }

    @Test
    public void historyIsStoredOncePerDayAndTheLastValuesReachTheHomeCardKeys() {
        connectAndRead();
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar empty = Calendar.getInstance();
        empty.add(Calendar.DAY_OF_MONTH, -2);
        // The frame list is sent twice below, so a day sent again must not add rows or double any
        // counts.
        List<byte[]> frames = new ArrayList<>();
        for (Calendar c : new Calendar[]{yesterday, today}) {
            // A 2-byte packed date followed by 24 hourly slots of 8 bytes each.
            byte[] steps = new byte[2 + 24 * 8];
            System.arraycopy(day(c), 0, steps, 0, 2);
            // Byte 1 of hour 9's slot; with hour 10 today's hours sum to 100 + 50 = 150.
            steps[2 + 8 * 9 + 1] = 100;   // 09:00 100 steps
            steps[2 + 8 * 10 + 1] = 50;   // 10:00 50 steps
            frames.add(frame(0x05, 0x02, steps));
            // The header is the date plus byte 3 set to 3, matching the three 8-byte records; in
            // each record byte 3 is 1, 2 or 3 and byte 7 holds the rate.
            byte[] hr = new byte[4 + 3 * 8];
            System.arraycopy(day(c), 0, hr, 0, 2);
            hr[3] = 3;
            hr[4 + 3] = 1; hr[4 + 7] = 72;
            hr[12 + 3] = 2; hr[12 + 7] = 20;  // under 30: dropped
            hr[20 + 3] = 3; hr[20 + 7] = 80;
            frames.add(frame(0x05, 0x04, hr));
        }
        // A heart-rate frame for two days ago with no records; no row is expected for that day.
        byte[] none = new byte[4];
        System.arraycopy(day(empty), 0, none, 0, 2);
        frames.add(frame(0x05, 0x04, none));
        byte[] sleep = new byte[12];
        System.arraycopy(day(today), 0, sleep, 0, 2);
        // The three values 200 + 100 + 10 give the 310 sleep time asserted below.
        sleep[5] = (byte) 200; sleep[7] = 100; sleep[11] = 10;
        frames.add(frame(0x05, 0x09, sleep));
        // A bare 05/08 frame closes each round; afterwards the status is expected back at IDLE.
        frames.add(frame(0x05, 0x08));
        for (int round = 0; round < 2; round++) {
            for (byte[] f : frames) send(f);
        }
        DataManagerFactory db = DataManagerFactory.getInstance();
        StepDataBean steps = db.getStepManager().queryByDate("u1", ymd(today), Watch.MAC);
        int sum = 0;
        for (StepHourData h : steps.getHourData()) sum += h.getStep();
        assertEquals(150, sum);
        // Yesterday has exactly one step row even though its frame went out twice.
        assertEquals(1, db.getStepManager().queryByDate("u1", ymd(yesterday)).size());
        HeartRateDataBean hr = db.getHeartRateManager().queryByDate("u1", ymd(yesterday), Watch.MAC);
        // Three records minus the one under 30 leave 2.
        assertEquals(2, hr.getHrDataList().size());
        assertNull(db.getHeartRateManager().queryByDate("u1", ymd(empty), Watch.MAC));
        List<SleepResultDataBean> nights = db.getSleepResultManager().queryByDate("u1", ymd(today));
        assertEquals(1, nights.size());
        assertEquals(310, nights.get(0).getSleepTime());
        HeartRateLastBean last = SpUtils.getShareData("key_last_heart_rate", HeartRateLastBean.class);
        // 80 is today's last kept record and is sent after yesterday's, so it is the value under
        // the home card key.
        assertEquals(80, last.getCount());
        assertEquals(ymd(today), last.getDateStr());
        assertTrue(events.stream().anyMatch(e -> e instanceof SyncDataEvent));
        assertEquals(DataStatus.IDLE, NotifyWriteUtils.getInstance().getDataStatus());
    }

    @Test
    public void bindingWithNoSavedCodeKeepsTheWatchMacForTheStoredRecords() {
        // Saved without a bind code, replacing the device from setUp.
        DeviceBean device = new DeviceBean();
        device.setMac(Watch.MAC);
        device.setBind(true);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        connectAndRead();
        DeviceBean saved = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(Watch.MAC, saved.getMac());
        // An 8-character code is generated and saved, and the bind frame ends with its ASCII bytes
        // as upper-case hex.
        assertEquals(8, saved.getBindCode().length());
        assertTrue(lastWritten().endsWith(HexUtil.encodeHexStr(saved.getBindCode().getBytes()).toUpperCase()));
        Calendar today = Calendar.getInstance();
        byte[] steps = new byte[2 + 24 * 8];
        System.arraycopy(day(today), 0, steps, 0, 2);
        steps[2 + 8 * 9 + 1] = 100;
        send(frame(0x05, 0x02, steps));
        // The row is found under Watch.MAC, so the saved device kept its MAC when the code was
        // added.
        assertNotNull(DataManagerFactory.getInstance().getStepManager().queryByDate("u1", ymd(today), Watch.MAC));
    }

    @Test
    public void functionAnswerReachesTheFlagsTheDialAndHomeScreensRead() {
        // Only the two bytes after AA 01 differ from setUp's read; the asserts expect them to turn
        // on face push, resolution 7 and screen shape 2.
        watch.step("read 2a28 AA 01 27 02 C0000000 00000000 000000");
        connectAndRead();
        assertTrue(com.brirolor.smartberry.ble.infoutils.BleDataUtils.isSupportWatchFacePush);
        assertEquals(7, com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceResolutionRatio);
        assertEquals(2, com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceScreenShape);
    }

    /** The home screen's base, as MainActivity extends it. */
    public static class Home extends BaseReconnectBlueActivity {
        @Override
        protected int setLayoutId() {
            // Any existing layout will do; the test needs only the base's connect and request
            // handling.
            return R.layout.app_start_bg;
        }

        @Override
        protected void init() {
            super.init();
        }
    }

    @Test
    public void homeBaseConnectsToTheSavedWatchAndTurnsItsRequestsIntoTheAppsBroadcasts() {
        // setup runs create, start and resume; the idle then runs what the base posted, which must
        // include connecting to the saved MAC.
        org.robolectric.android.controller.ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        idle();
        assertTrue(MBleManager.getInstance().isConnect());
        assertTrue(watch.isLinked());
        // Together these two watch requests must produce the find-device and camera broadcasts and
        // a FindPhoneEvent.
        send(frame(0x0C, 0x01));
        send(frame(0x0C, 0x03));
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.brirolor.smartberry.findDevice".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "Smartberry.com.simpleCamera.enterCamera_for_app".equals(i.getAction())));
        assertTrue(events.stream().anyMatch(e -> e instanceof FindPhoneEvent));
        // the home screen's find notification has its channel; swiping it away ends the find
        assertNotNull(app.getSystemService(android.app.NotificationManager.class)
                .getNotificationChannel("com.brirolor.smartberry.notification"));
        // Calling the receiver with the cancel action must broadcast notification_delete.
        new com.brirolor.smartberry.receiver.NotificationDeleteReceiver().onReceive(app, new Intent("notification_cancelled"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.brirolor.smartberry.notification_delete".equals(i.getAction())));
        // Ends the activity's lifecycle before tearDown disconnects.
        home.pause().stop().destroy();
    }

    @Test
    public void watchCameraFramesOpenTakeAndCloseTheCameraScreen() {
        connectAndRead();
        // Granted before the camera screen is built, so its setup already sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<BaseCameraTakePhotoActivity> camera =
                Robolectric.buildActivity(BaseCameraTakePhotoActivity.class).setup();
        idle();
        // Opening the camera screen sends key 0C with data 01; destroying it later sends 00, the
        // same frame that SettingIssuedUtils.switchPhoto(false) builds.
        assertEquals("DF000602030C000101", lastWritten());
        // 0C/02 should take a photo saved under a Smartberry path, and 0C/04 should finish the
        // screen.
        send(frame(0x0C, 0x02));
        assertNotNull(camera.get().getLastPhoto());
        assertTrue(camera.get().getLastPhoto().getPath().contains("Smartberry"));
        send(frame(0x0C, 0x04));
        assertTrue(camera.get().isFinishing());
        camera.pause().stop().destroy();
        idle();
        assertEquals("DF000602030C000100", lastWritten());
    }

    @Test
    public void fileTransferEndsWhenTheWatchHasTakenEveryPacket() throws Exception {
        connectAndRead();
        java.io.File file = java.io.File.createTempFile("contact", ".bin");
        // 400 bytes, which split as 180 + 180 + 40 across the data packets.
        java.nio.file.Files.write(file.toPath(), new byte[400]);
        int before = watch.getWritten().size();
        // One-element arrays let the anonymous callback store results that the test reads
        // afterwards.
        int[] progress = {0};
        boolean[] done = {false};
        com.brirolor.smartberry.ble.ota.OTAUtils ota = new com.brirolor.smartberry.ble.ota.OTAUtils(
                RuntimeEnvironment.getApplication(), (byte) 4, (byte) 1, file.getPath(), "", false);
        ota.setCallback(new com.brirolor.smartberry.ble.ota.OTAUtils.Callback() {
            public void OTAFinish() { done[0] = true; }
            public void OTAError() { }
            public void progress(int p) { progress[0] = p; }
        });
        idle();
        List<String> w = watch.getWrittenHex();
        assertEquals(before + 4, w.size()); // head + 180 + 180 + 40 bytes
        // The head frame's last four bytes, 0x00000190, are the file length 400.
        assertEquals("DF0009040300000400000190", w.get(before));
        // Only the start of the last packet, the one carrying the final 40 bytes, is checked.
        assertTrue(w.get(before + 3).startsWith("DF002F04030100" + "2A0002"));
        assertTrue(done[0]);
        // Both finish and 100 percent progress must be reported once the watch has taken every
        // packet.
        assertEquals(100, progress[0]);
    }

    @Test
    public void answersToTheWatchAreResponseFrames() {
        connectAndRead();
        HealthUtils.sportAckSuccess((byte) 2, (byte) 1);
        idle();
        // Answers to the watch start with FD, where commands start with DF.
        assertEquals("FD000505020000" + "01", lastWritten());
        assertArrayEquals(HexUtil.decodeHex("DF 00 06 02 03 0C 00 01 00"), SettingIssuedUtils.switchPhoto(false));
    }

    @Test
    public void commandFrameCarriesLengthIdVersionKeyAndData() {
        HryDeviceInfo.getInstance().setProtocolVersion((byte) 3);
        // DF, then a 2-byte length 0x0008 counting everything after it, id 02, version 03 from
        // setProtocolVersion, key 15, a 2-byte data length 0003, then the data.
        assertArrayEquals(HexUtil.decodeHex("DF 00 08 02 03 15 00 03 01 02 03"),
                HryCommandGeneralUtils.buildCommand((byte) 2, (byte) 0x15, new byte[]{1, 2, 3}));
        // With null data the data length is 0000 and the frame length drops to 5.
        assertArrayEquals(HexUtil.decodeHex("DF 00 05 05 03 01 00 00"),
                HryCommandGeneralUtils.buildCommand((byte) 5, (byte) 1, null));
    }

    @Test
    public void writerSendsEachCommandAsBuiltFrameInOrder() {
        connectAndRead();
        int before = watch.getWritten().size();
        // 10000 = 0x2710 goes as four data bytes under key 03; language 1 goes as one byte under
        // key 15.
        HryWriteCommandToBle.setTargetStep(10000);
        HryWriteCommandToBle.setLanguage(1);
        idle();
        List<String> w = watch.getWrittenHex();
        // Exactly two frames, in call order, with nothing written between them.
        assertEquals(before + 2, w.size());
        assertEquals("DF0009020303000400002710", w.get(before));
        assertEquals("DF000602031500010" + "1", w.get(before + 1));
    }

    @Test
    public void frameNumbersAreBigEndianAndDaysPackYearMonthDay() {
        // The first byte is the most significant, so 1, 2, 3 gives 0x010203; a single 0xFF stays
        // 255, not -1.
        assertEquals(0x010203, HexUtil.byte2IntLR((byte) 1, (byte) 2, (byte) 3));
        assertEquals(255, HexUtil.byte2IntLR((byte) 0xFF));
        // 2025-06-15: 25 << 9 | 6 << 5 | 15
        int v = 25 << 9 | 6 << 5 | 15;
        assertEquals("2025-06-15", BleUtils.getDateBean(new byte[]{(byte) (v >> 8), (byte) v}).getFormatDate());
        // Language bits are read from the top of the first byte: 0xC0 sets the first two, en then
        // zh.
        assertEquals(List.of("en", "zh"), BleUtils.getLanguage((byte) 0xC0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
    }

    @Test
    public void droppedLinkEndsTheSyncAndTheConnectState() {
        com.brirolor.smartberry.base.activity.TestActivity screen =
                Robolectric.buildActivity(com.brirolor.smartberry.base.activity.TestActivity.class).setup().get();
        // A screen built before connecting must still pick up the later connect and the drop.
        assertEquals(false, screen.isConnect());
        connectAndRead();
        assertTrue(screen.isConnect());
        assertEquals(false, screen.isSync());
        // After the read chain the sync is still running, though the screen's isSync stays false.
        assertEquals(DataStatus.SYNCHRONIZE, NotifyWriteUtils.getInstance().getDataStatus());
        // Dropping the link mid-sync must clear the manager's connect flag and return the data
        // status to IDLE.
        watch.drop();
        idle();
        assertEquals(false, MBleManager.getInstance().isConnect());
        assertEquals(DataStatus.IDLE, NotifyWriteUtils.getInstance().getDataStatus());
        assertEquals(false, screen.isConnect());
    }
}
