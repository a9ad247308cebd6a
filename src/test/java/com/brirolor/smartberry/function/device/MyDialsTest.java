/*
 * Tests the dial screens against AppServer and the Watch. MyDialActivity loads its list from the
 * server page by page. A picked dial already on the watch is refused with a toast, while any other
 * opens OwnerDialDetailActivity, whose push writes a head frame with the file size and then the
 * file's packets. Other tests cover a failed later page retried from the load-more footer and a
 * late page answer dropped after the list reloads on resume. They also cover the round preview for
 * screen shape 2 and the horizontal row opening the preview at the tapped position. The main
 * looper is paused, so posted work runs only in idle() or idleFor.
 */
package com.brirolor.smartberry.function.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.function.dial.activity.MyDialHorizontalActivity;
import com.brirolor.smartberry.function.dial.activity.MyDialPreviewActivity;
import com.brirolor.smartberry.function.dial.activity.OnlineDialActivity;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.AppServer;
import stubs.watch.Watch;

/** The user's dials from the server stand-in, pushed to the watch stand-in; their previews. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyDialsTest {

    /**
     * Set up in setUp; its getWritten() list holds, in order, the frames the app writes.
     */
    private Watch watch;

    @Before
    public void setUp() {
        // The server starts before any screen, so the first page request has an answer.
        AppServer.start();
        // With the io scheduler replaced by trampoline, work scheduled on io runs at once on the
        // calling thread, so only the main looper needs idling.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        watch = Watch.install();
        MBleManager.getInstance().connect(Watch.MAC);
        idle();
        // The data status is set to IDLE after connecting; WatchFacesTest shows a face choice
        // being refused while it is SYNCHRONIZE.
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
        WatchFaceBean bean = new WatchFaceBean();
        // The watch's list holds 0x8000 and 0x9003, which is why dial "9003" counts as already on
        // the watch below.
        bean.setWatchFaceCodeArr(new int[]{0x8000, 0x9003});
        SpUtils.saveJsonData("watch_face_setting", bean);
    }

    @After
    public void tearDown() {
        // Disconnecting and idling leaves the MBleManager singleton without this test's
        // connection.
        MBleManager.getInstance().disconnect();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView lays out only a window of rows, so each position is scrolled to, measured and
     * laid out at 1000 by 300 before its holder is looked up, and a null holder is skipped. The
     * first row whose title matches is clicked; if none matches, the test fails with the title in
     * the message.
     */
    private static MyDialListBean.DataBean pick(RecyclerView list, String title) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 300);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && ((TextView) h.itemView.findViewById(R.id.item_my_dial_title_tv)).getText().toString().equals(title)) {
                h.itemView.performClick();
                return null;
            }
        }
        throw new AssertionError("no dial " + title);
    }

    @Test
    public void myDialsLoadByPagesAndAChosenDialIsPushedToTheWatch() throws Exception {
        Activity a = Robolectric.buildActivity(MyDialActivity.class).setup().visible().get();
        // 500 ms of looper time lets the first page arrive and the load of the next page, started
        // at the end of the rows, run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        RecyclerView list = a.findViewById(R.id.my_dial_recycler);
        // the first page of 10, then the next page as the row ends
        assertEquals(12, ((com.brirolor.smartberry.function.device.adapter.MyDialRecyclerAdapter) list.getAdapter()).getData().size());

        // the dial on the watch: already there
        pick(list, "9003");
        TitleBar title = a.findViewById(R.id.tb_title);
        // The title bar's right image acts on the dial picked last.
        title.findViewById(R.id.title_right_img).performClick();
        assertEquals("This dial is already on the watch", ShadowToast.getTextOfLatestToast());

        pick(list, "9005");
        title.findViewById(R.id.title_right_img).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OwnerDialDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The dial titled "9005" goes to the detail screen as "5" in the "value" extra.
        assertEquals("5", detail.getStringExtra("value"));

        Activity d = Robolectric.buildActivity(OwnerDialDetailActivity.class, detail).setup().get();
        idle();
        assertEquals("Dial 5", ((TextView) d.findViewById(R.id.dial_detail_name_tv)).getText().toString());
        int before = watch.getWritten().size();
        d.findViewById(R.id.dial_detail_push_tv).performClick();
        idle();
        List<byte[]> w = watch.getWritten();
        // head: the dial file's size (1024), then 6 packets, the first starting with its code
        assertArrayEquals(new byte[]{0, 0, 4, 0}, java.util.Arrays.copyOfRange(w.get(before), 8, 12));
        assertEquals(before + 7, w.size());
        // Bytes 10 to 17 of the first packet are the 8 ASCII characters "DIAL9005".
        assertEquals("DIAL9005", new String(w.get(before + 1), 10, 8, "US-ASCII"));
        // The detail screen finishes once the push has been written.
        assertTrue(d.isFinishing());

        // the mall opens for a result and gives one back
        a.findViewById(R.id.my_dial_to_mall).performClick();
        assertEquals(OnlineDialActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The mall screen is built on its own here; finishing it leaves RESULT_OK as its result.
        Activity mall = Robolectric.buildActivity(OnlineDialActivity.class).setup().get();
        idle();
        mall.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(mall).getResultCode());
    }

    /**
     * Returns the adapter's current data, the rows loaded so far.
     */
    private static List<MyDialListBean.DataBean> dials(Activity a) {
        return ((com.brirolor.smartberry.function.device.adapter.MyDialRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.my_dial_recycler)).getAdapter()).getData();
    }

    @Test
    public void aFailedLaterPageIsToldToTheFooterWhoseTapAsksForItAgain() {
        Activity a = Robolectric.buildActivity(MyDialActivity.class).setup().visible().get();
        idle();
        // Only the first page of 10 is loaded here: idle() runs what is due now, without moving
        // the clock forward.
        assertEquals(10, dials(a).size());
        // the network fails for page 2
        System.setProperty("smartberry.base_url", "http://127.0.0.1:1/");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        com.chad.library.adapter.base.module.BaseLoadMoreModule more = ((com.brirolor.smartberry.function.device.adapter.MyDialRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.my_dial_recycler)).getAdapter()).getLoadMoreModule();
        // After the failed request the load-more module is in Fail, the footer state whose tap
        // asks for the page again.
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.Fail, more.getLoadMoreStatus());
        AppServer.start();
        // Asks for the failed page again, as a tap on the failed footer would; with AppServer
        // started again the list reaches 12 rows.
        more.loadMoreToLoading();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(12, dials(a).size());
    }

    @Test
    public void aLaterPageAnsweredAfterTheReloadOnReturnIsDropped() {
        org.robolectric.android.controller.ActivityController<MyDialActivity> c = Robolectric.buildActivity(MyDialActivity.class).setup().visible();
        idle();
        // page 2 is asked for, and its answer is slow
        io.reactivex.schedulers.TestScheduler slow = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> slow);
        // 300 ms lets the next-page request start; its work is queued on the TestScheduler, so its
        // answer is held until triggerActions.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // Trampoline is put back before the resume, so the page-1 reload answers at once.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        // back on the screen: the list loads again from page 1, then the slow answer comes
        c.pause().resume();
        idle();
        // The held page-2 answer is released only after the reload, yet the list still has 12 rows
        // from 9001 to 900C, so the late answer added nothing.
        slow.triggerActions();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        List<MyDialListBean.DataBean> list = dials(c.get());
        assertEquals(12, list.size());
        assertEquals("9001", list.get(0).getTitle());
        assertEquals("900C", list.get(11).getTitle());
    }

    @Test
    public void aRoundWatchKeepsTheRoundPreview() {
        // deviceScreenShape is a static field, so it is saved here and put back after setup; 2 is
        // the shape this test treats as round.
        int shape = com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceScreenShape;
        com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceScreenShape = 2;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyDialPreviewActivity.class)
                .putExtra("value", "[{\"id\":1,\"title\":\"9001\",\"alias_en\":\"Dial 1\"}]");
        Activity p = Robolectric.buildActivity(MyDialPreviewActivity.class, i).setup().get();
        idle();
        // The field is put back before the assertion, so a failing assertion cannot leave it
        // changed for later tests.
        com.brirolor.smartberry.ble.infoutils.BleDataUtils.deviceScreenShape = shape;
        assertTrue(((com.qmuiteam.qmui.widget.QMUIRadiusImageView2) p.findViewById(R.id.dial_preview_img)).isCircle());
    }

    @Test
    public void dialPreviewsShowTheChosenDialAndTheRowLists() {
        Activity h = Robolectric.buildActivity(MyDialHorizontalActivity.class).setup().get();
        idle();
        RecyclerView row = h.findViewById(R.id.my_dial_horizontal_recycler);
        // The row shows 10 dials, the size of one page.
        assertEquals(10, row.getAdapter().getItemCount());
        row.measure(0, 0);
        row.layout(0, 0, 1000, 300);
        // Tapping position 1 starts the preview with selectPosition 1, which the preview opens on
        // as "Dial 2".
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(h).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("selectPosition", -1));

        Activity p = Robolectric.buildActivity(MyDialPreviewActivity.class, preview).setup().get();
        idle();
        assertEquals("Dial 2", ((TextView) p.findViewById(R.id.dial_preview_title_tv)).getText().toString());
        RecyclerView previews = p.findViewById(R.id.dial_preview_recycler);
        assertEquals(10, previews.getAdapter().getItemCount());
        previews.measure(0, 0);
        previews.layout(0, 0, 1000, 300);
        // Tapping the first preview changes the title to that dial.
        previews.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Dial 1", ((TextView) p.findViewById(R.id.dial_preview_title_tv)).getText().toString());
    }
}
