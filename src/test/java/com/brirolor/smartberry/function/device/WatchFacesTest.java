/*
 * Tests the watch-face screens against the Watch, with the main looper paused and native graphics.
 * The watch's face-list answer is stored as a WatchFaceBean under watch_face_setting;
 * NewDialActivity lists it and sends the chosen face unless a sync is running.
 * WatchFaceEditActivity restores, edits and writes the custom face stored under
 * customize_watch_face_setting. A picked gallery picture is saved and converted to RGB565. Once
 * the watch accepts the settings and asks for the picture, WatchFaceTimeEditActivity pushes it.
 * The rest pin how the time area is scaled, the RGB565 conversion and the BMP row and header
 * bytes.
 */
package com.brirolor.smartberry.function.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.watch.Watch.frame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import stubs.watch.Watch;

/** Built-in faces, the custom face and the push of its background, with the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFacesTest {

    private Watch watch;

    @Before
    public void setUp() {
        // A bound DeviceBean for Watch.MAC is stored under DEVICE_INFO before install and connect,
        // so it is present when the connection is made.
        DeviceBean device = new DeviceBean();
        device.setMac(Watch.MAC);
        device.setBind(true);
        SpUtils.saveJsonData("DEVICE_INFO", device);
        watch = Watch.install();
        MBleManager.getInstance().connect(Watch.MAC);
        idle();
        // IDLE after connecting; the first test shows that a face choice made while the status is
        // SYNCHRONIZE is refused.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
    }

    @After
    public void tearDown() {
        MBleManager.getInstance().disconnect();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands the frame to the watch, then idles the main looper, so the app has handled it before
     * the next assertion.
     */
    private void send(byte[] f) {
        watch.send(f);
        idle();
    }

    /**
     * Returns the frame written most recently; with nothing written, the index is -1 and get
     * throws.
     */
    private byte[] last() {
        List<byte[]> w = watch.getWritten();
        return w.get(w.size() - 1);
    }

    private void faces() {
        // three faces, the second showing, backgrounds up to 61440 bytes
        send(frame(0x0F, 0x01, Watch.bytes("03 8000 8001 9003 01 0000F000")));
    }

    @Test
    public void builtInFacesAreListedAndChosenOnlyWhileTheWatchIsIdle() {
        faces();
        // The answer is stored as a WatchFaceBean: its three codes, and 0x0000F000 as the default
        // paper size 61440.
        WatchFaceBean bean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        assertArrayEquals(new int[]{0x8000, 0x8001, 0x9003}, bean.getWatchFaceCodeArr());
        assertEquals(61440, bean.getDefaultPaperSize());

        Activity a = Robolectric.buildActivity(NewDialActivity.class).setup().get();
        idle();
        ListView list = a.findViewById(R.id.new_dial_face_list);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Face 1", ((TextView) row.findViewById(R.id.item_watch_face_name_tv)).getText().toString());
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.item_watch_face_img)).getDrawable());
        // Row 1 is checked because the answer marked the second face as showing.
        assertTrue(((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.item_watch_face_select_rb)).isChecked());

        list.getAdapter().getView(2, null, list).findViewById(R.id.item_watch_face_select_rb).performClick();
        idle();
        // The choice is written at once: byte 3 is 0x0F, byte 5 is 0x02, and bytes 8 and 9 carry
        // code 0x9003 high byte first.
        byte[] w = last();
        assertEquals(0x0F, w[3]);
        assertEquals(0x02, w[5]);
        assertEquals((byte) 0x90, w[8]);
        assertEquals(0x03, w[9]);
        // The stored currentIndex moves to 2 without waiting for any reply from the watch.
        assertEquals(2, SpUtils.getShareData("watch_face_setting", WatchFaceBean.class).getCurrentIndex());

        // while it syncs the choice is refused and undone
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNCHRONIZE);
        int before = watch.getWritten().size();
        RadioButton rb = list.getAdapter().getView(0, null, list).findViewById(R.id.item_watch_face_select_rb);
        rb.performClick();
        idle();
        assertFalse(rb.isChecked());
        assertEquals(before, watch.getWritten().size());

        // A second NewDialActivity, from the dial.activity package, lists the same three faces.
        Activity b = Robolectric.buildActivity(com.brirolor.smartberry.function.dial.activity.NewDialActivity.class).setup().get();
        idle();
        assertEquals(3, ((ListView) b.findViewById(R.id.new_dial_face_list)).getAdapter().getCount());
    }

    private CustomizeWatchFaceBean saved() {
        return SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
    }

    @Test
    public void customFaceIsRestoredEditedAndSavedToTheWatch() {
        CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
        bean.setFaceCode(0x8000);
        bean.setTimeX(30);
        bean.setTimeY(40);
        bean.setColor(Utils.getRGB565(0xF76F7F));
        // aboveTime 3 and belowTime 2 come back as the "Heart rate" and "Sleep" labels; bgUpdate 2
        // is sent back unchanged as the last settings byte.
        bean.setAboveTime(3);
        bean.setBelowTime(2);
        bean.setBgUpdate(2);
        SpUtils.saveJsonData("customize_watch_face_setting", bean);
        Activity a = Robolectric.buildActivity(WatchFaceEditActivity.class).setup().get();
        idle();
        assertEquals("Heart rate", ((TextView) a.findViewById(R.id.watch_face_edit_time_above_tv)).getText().toString());
        assertEquals("Sleep", ((TextView) a.findViewById(R.id.watch_face_edit_time_below_tv)).getText().toString());
        RadioGroup colours = a.findViewById(R.id.watch_face_edit_text_color_rg);
        // Swatch 4 is checked from the stored RGB565 value 0xF36F, which getRGB565(0xF76F7F)
        // gives: red 0xF7 keeps 11110 (30), green 0x6F keeps 011011 (27) and blue 0x7F keeps 01111
        // (15).
        assertTrue(((RadioButton) colours.getChildAt(4)).isChecked());

        ((RadioButton) colours.getChildAt(8)).setChecked(true);
        a.findViewById(R.id.watch_face_edit_save_tv).performClick();
        idle();
        byte[] w = last();
        assertEquals(0x05, w[5]);
        // face 8000, x 30, y 40, green 0x7FE797 as RGB565 0x7F32, heart rate, sleep, default picture
        assertArrayEquals(new byte[]{(byte) 0x80, 0, 0, 30, 0, 40, 0x7F, 0x32, 3, 2, 2},
                java.util.Arrays.copyOfRange(w, 8, 19));
        // After the watch accepts key 0x05, the stored colour is the new swatch's 0x7F32 and the
        // success toast shows.
        send(frame(0x0F, 0x05, (byte) 1));
        assertEquals(0x7F32, saved().getColor());
        assertEquals("Saved to the watch", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.watch_face_edit_reset_tv).performClick();
        idle();
        assertEquals("Date", ((TextView) a.findViewById(R.id.watch_face_edit_time_above_tv)).getText().toString());
        assertEquals("Steps", ((TextView) a.findViewById(R.id.watch_face_edit_time_below_tv)).getText().toString());

        // the time editor gives its position back
        a.findViewById(R.id.watch_face_edit_time_position_rl).performClick();
        idle();
        // The time editor was started for a result, and receiveResult answers that same intent.
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WatchFaceTimeEditActivity.class.getName(), open.getComponent().getClassName());
        // The returned position replaces the face's: bytes 10 to 11 hold x and 12 to 13 hold y,
        // high byte first, so 50 and 60 land at bytes 11 and 13.
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("movedTimeX", 50).putExtra("movedTimeY", 60));
        a.findViewById(R.id.watch_face_edit_save_tv).performClick();
        idle();
        assertEquals(50, last()[11]);
        assertEquals(60, last()[13]);
    }

    @Test
    public void savedSwatchColourIsRestoredAndSavedAgain() {
        CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
        bean.setFaceCode(0x8000);
        // 0xF4A8A8 converts to 0xF555: red 0xF4 keeps 11110 (30), green 0xA8 keeps 101010 (42),
        // blue 0xA8 keeps 10101 (21), and (30<<11)|(42<<5)|21 is 0xF555.
        bean.setColor(Utils.getRGB565(0xF4A8A8));
        SpUtils.saveJsonData("customize_watch_face_setting", bean);
        Activity a = Robolectric.buildActivity(WatchFaceEditActivity.class).setup().get();
        idle();
        // Swatch 9 matches the stored value, so it is checked, and saving sends that value back
        // unchanged in bytes 14 and 15.
        assertTrue(((RadioButton) ((RadioGroup) a.findViewById(R.id.watch_face_edit_text_color_rg)).getChildAt(9)).isChecked());
        a.findViewById(R.id.watch_face_edit_save_tv).performClick();
        idle();
        // the swatch 0xF4A8A8 as RGB565
        assertArrayEquals(new byte[]{(byte) 0xF5, 0x55}, java.util.Arrays.copyOfRange(last(), 14, 16));
    }

    @Test
    public void customFaceRowScalesItsTimeAreaToItsPreview() {
        faces();
        CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
        bean.setFaceCode(0x8000);
        bean.setTimeX(64);
        SpUtils.saveJsonData("customize_watch_face_setting", bean);
        com.brirolor.smartberry.ble.hry.HryDeviceInfo info = com.brirolor.smartberry.ble.hry.HryDeviceInfo.getInstance();
        // The singleton's customize flag and resolution ratio are saved here and put back right
        // after the row is built, so later tests see their old values.
        boolean custom = info.isSupportWatchFaceCustomize();
        int ratio = info.getDeviceResolutionRatio();
        info.setSupportWatchFaceCustomize(true);
        // a 128 x 160 screen
        info.setDeviceResolutionRatio(8);
        Activity a = Robolectric.buildActivity(NewDialActivity.class).setup().get();
        idle();
        ListView list = a.findViewById(R.id.new_dial_face_list);
        View row = list.getAdapter().getView(0, null, list);
        info.setDeviceResolutionRatio(ratio);
        info.setSupportWatchFaceCustomize(custom);
        int previewW = row.findViewById(R.id.item_watch_face_preview_rl).getLayoutParams().width;
        android.widget.RelativeLayout.LayoutParams time = (android.widget.RelativeLayout.LayoutParams) row.findViewById(R.id.item_watch_face_time_area_ll).getLayoutParams();
        // Sizes are scaled by previewW/128 from the 128-wide screen: with a preview 256 pixels
        // wide, the width 100 becomes 200 and the stored x of 64 becomes a start margin of 128.
        assertEquals((int) (100 * (previewW / 128.0)), time.width);
        assertEquals((int) (64 * (previewW / 128.0)), time.getMarginStart());
    }

    @Test
    public void customFaceOnANarrowWatchStaysCentred() {
        faces();
        CustomizeWatchFaceBean bean = new CustomizeWatchFaceBean();
        bean.setFaceCode(0x8001);
        SpUtils.saveJsonData("customize_watch_face_setting", bean);
        // This test sets the static fields on BleDataUtils, not the HryDeviceInfo setters, and
        // restores both right after setup.
        boolean custom = com.brirolor.smartberry.ble.infoutils.BleDataUtils.isSupportWatchFaceCustomize;
        int ratio = com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceResolutionRatio;
        com.brirolor.smartberry.ble.infoutils.BleDataUtils.isSupportWatchFaceCustomize = true;
        // an 80 x 160 screen
        com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceResolutionRatio = 2;
        Activity a = Robolectric.buildActivity(com.brirolor.smartberry.function.dial.activity.NewDialActivity.class).setup().visible().get();
        idle();
        com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceResolutionRatio = ratio;
        com.brirolor.smartberry.ble.infoutils.BleDataUtils.isSupportWatchFaceCustomize = custom;
        View preview = a.findViewById(R.id.new_dial_preview_rl);
        assertEquals(View.VISIBLE, a.findViewById(R.id.new_dial_time_area_ll).getVisibility());
        // On the 80-wide screen the time area shows and the preview keeps CENTER_IN_PARENT.
        assertEquals(android.widget.RelativeLayout.TRUE, ((android.widget.RelativeLayout.LayoutParams) preview.getLayoutParams()).getRule(android.widget.RelativeLayout.CENTER_IN_PARENT));
    }

    @Test
    public void pictureFromTheGalleryIsPreparedAndPushedToTheWatch() throws Exception {
        faces();
        Activity a = Robolectric.buildActivity(WatchFaceEditActivity.class).setup().get();
        idle();
        // without the permission the app asks first
        a.findViewById(R.id.watch_face_edit_select_tv).performClick();
        idle();
        // While READ_EXTERNAL_STORAGE is not granted, a dialog appears and the gallery is not
        // opened.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.watch_face_edit_select_tv).performClick();
        idle();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        // Once the permission is granted, the picker's activity is started for a result.
        assertTrue(gallery.getComponent().getClassName().startsWith("com.luck.picture.lib"));

        File picked = new File(a.getCacheDir(), "picked.jpg");
        // A solid red 240 by 240 JPEG is written, so the converted data has a known size and a
        // known first pixel.
        Bitmap red = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(picked.getAbsolutePath());
        // Only the cut path is set on the returned LocalMedia; the screen then copies the picture
        // under "watch face/", named by watch_face_paper_temp, and opens the time editor.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        idle();
        String temp = (String) SpUtils.getData("watch_face_paper_temp", "");
        assertTrue(new File(a.getFilesDir(), "watch face/" + temp + ".jpg").exists());
        Intent timeEdit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WatchFaceTimeEditActivity.class.getName(), timeEdit.getComponent().getClassName());

        // save: the watch takes the settings, then asks for the picture
        a.findViewById(R.id.watch_face_edit_save_tv).performClick();
        idle();
        // Byte 18, the last settings byte, is 1 once a picture has been chosen, where the earlier
        // tests sent 2.
        assertEquals(1, last()[18]);
        send(frame(0x0F, 0x05, (byte) 1));
        // Key 0x05 accepts the settings, then key 0x06 asks for the picture, and the app opens the
        // time editor with isPush and the converted file's path.
        send(frame(0x0F, 0x06, (byte) 1));
        Intent push = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(push.getBooleanExtra("isPush", false));
        byte[] bin = Files.readAllBytes(new File(push.getStringExtra("filePath")).toPath());
        // 240 x 240 pixels, RGB565, the codec's order (high byte first): red is F8 00
        assertEquals(240 * 240 * 2, bin.length);
        assertEquals((byte) 0xF8, bin[0]);
        assertEquals(0x00, bin[1]);

        int before = watch.getWritten().size();
        ActivityController<WatchFaceTimeEditActivity> c = Robolectric.buildActivity(WatchFaceTimeEditActivity.class, push).setup();
        idle();
        byte[] head = watch.getWritten().get(before);
        assertEquals(0x02, head[3]);
        // 0x0001C200 is 115200, which is 240 × 240 × 2, the converted file's size, sent high byte
        // first.
        assertArrayEquals(new byte[]{0, 1, (byte) 0xC2, 0}, java.util.Arrays.copyOfRange(head, 8, 12));
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        // After the push, bgUpdate is stored as 0 and the progress text reads "100%".
        assertEquals(0, saved().getBgUpdate());
        assertEquals("100%", ((TextView) c.get().findViewById(R.id.watch_face_time_edit_progress_tv)).getText().toString());
    }

    /**
     * Sets the ratio on the shared HryDeviceInfo, opens the time editor at the given point with
     * face code 2, saves at once and returns movedTimeX and movedTimeY, -1 if an extra is missing.
     * The ratio is not put back.
     */
    private int[] movedTime(int ratio, int x, int y) {
        com.brirolor.smartberry.ble.hry.HryDeviceInfo.getInstance().setDeviceResolutionRatio(ratio);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WatchFaceTimeEditActivity.class)
                .putExtra("timeX", x).putExtra("timeY", y).putExtra("watchFaceCode", 2);
        ActivityController<WatchFaceTimeEditActivity> c = Robolectric.buildActivity(WatchFaceTimeEditActivity.class, i).setup().visible();
        idle();
        c.get().findViewById(R.id.watch_face_time_edit_save_img).performClick();
        Intent r = shadowOf(c.get()).getResultIntent();
        return new int[]{r.getIntExtra("movedTimeX", -1), r.getIntExtra("movedTimeY", -1)};
    }

    @Test
    public void timeAreaIsScaledToTheWatchPerResolutionAndKeptOnScreen() {
        // With no drag, ratios 1 and 3 both return the start point within 1 pixel, so scaling to
        // the watch and back loses only rounding.
        int[] r240 = movedTime(1, 60, 40);
        assertTrue(Math.abs(r240[0] - 60) <= 1 && Math.abs(r240[1] - 40) <= 1);
        int[] r128 = movedTime(3, 60, 40);
        assertTrue(Math.abs(r128[0] - 60) <= 1 && Math.abs(r128[1] - 40) <= 1);
        // A start at 220, 220 comes back no further than 140 and 160, keeping the time area on
        // screen.
        int[] far = movedTime(1, 220, 220);
        assertTrue(far[0] <= 140 && far[1] <= 160);
    }

    @Test
    public void colourToRgb565KeepsTheTopBitsOfEachChannel() {
        // Each channel keeps its top bits, 5 for red, 6 for green and 5 for blue: 0xF7D717 gives
        // 11110 (30), 110101 (53) and 00010 (2), and (30<<11)|(53<<5)|2 is 0xF6A2, while 0x070307
        // loses every set bit.
        assertEquals(0xFFFF, Utils.getRGB565(0xFFFFFF));
        assertEquals(0xF6A2, Utils.getRGB565(0xF7D717));
        assertEquals(0x0000, Utils.getRGB565(0x070307));
        assertEquals(0xF800, Utils.getRGB565(0xFF0000));
    }

    @Test
    public void bmpRowsRunBottomUpInBlueGreenRedOrder() {
        // One pixel a row, two rows: 3 bytes padded to the next multiple of 4 gives 4 bytes a row
        // and 8 in all.
        byte[] rows = com.brirolor.smartberry.utils.BitmapUtils.addBMP_RGB_888(new int[]{0x112233, 0x445566}, 1, 2);
        // rows of 1 pixel padded to 4 bytes; the top pixel is the last row
        assertArrayEquals(new byte[]{0x66, 0x55, 0x44, 0, 0x33, 0x22, 0x11, 0}, rows);
        byte[] head = com.brirolor.smartberry.utils.BitmapUtils.addBMPImageHeader(62);
        // The 14-byte BMP file header: "BM", the file size 62 as four little-endian bytes, four
        // reserved zero bytes, then the pixel offset 54, which is 14 plus a 40-byte info header;
        // 62 is those 54 bytes plus the 8 pixel bytes above.
        assertArrayEquals(new byte[]{'B', 'M', 62, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0}, head);
    }
}
