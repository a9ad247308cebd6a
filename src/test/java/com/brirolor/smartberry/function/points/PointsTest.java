/*
 * Drives the points page through the app host as a new guest against the test server, checking
 * that the balance and paged history load, that a failed page is asked for again, that a rewarded
 * video adds to the balance and is followed by a cooldown, the order of the refusals before a
 * video, and that the mall needs a connected, idle watch. Setup seeds the server's history and
 * fetches the ad config before the page opens. Teardown puts the server's static limits back, so
 * each test starts from the same values.
 */
package com.brirolor.smartberry.function.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.function.dial.activity.OnlineDialActivity;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.PointsEndpoints;
import stubs.watch.Watch;

/** The points page: balance, paged history, the mall, and points earned by a rewarded video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class PointsTest {

    private final AppHost host = new AppHost();

    /** A new guest with 15 records of 10 points (two pages), the ad config fetched as at start-up. */
    @Before
    public void guestWithHistory() throws Exception {
        // Fifteen records of 10 points give a balance of 150; at ten rows a page, as the tests
        // show, that is a full first page and five rows on a second.
        PointsEndpoints.startHistory = 15;
        host.launch();
        // Accepting the privacy box and skipping login creates the guest account that every later
        // request runs under.
        host.run("click privacy_user_cb");
        host.run("click login_skip_ll");
        // Clearing the cached daily ad data makes the app ask the server again instead of reusing
        // an earlier answer.
        AppConfig.getInstance().setAdvertDailyBean(null);
        fetchConfig();
        host.run("start com.brirolor.smartberry.function.points.activity.PointsDetailActivity");
    }

    @After
    public void restore() {
        // The server's settings are static and outlive a test, so each goes back to the value the
        // tests expect: no history, five videos a day, a 60-second cooldown and no fast-request
        // limit.
        PointsEndpoints.startHistory = 0;
        PointsEndpoints.dailyLimit = 5;
        PointsEndpoints.cooldown = 60;
        PointsEndpoints.limits.put("reward_show_fast_times", 0);
        System.clearProperty("smartberry.base_url");
    }

    private void fetchConfig() throws Exception {
        // Fetches the ad config as start-up does, and settling lets the answer be stored before
        // the next step relies on the new limits.
        RequestUtils.getAdvertConfig();
        host.settle();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private int rows() {
        return ((ListView) host.find("points_detail_record_list")).getAdapter().getCount();
    }

    private boolean loadMoreShown() {
        return host.find("points_detail_load_ll").getVisibility() == View.VISIBLE;
    }

    /**
     * Resetting the toast shadow first makes a tap that shows no toast return null rather than an
     * older toast's text; the tests read null as every check passing.
     */
    private String tap(String id) throws Exception {
        ShadowToast.reset();
        host.run("click " + id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Earn, watch, and wait for the reward dialog. */
    private void earn() throws Exception {
        host.run("click points_detail_earn_ll");
        assertTrue(host.texts().contains("Watch a short video to earn points?"));
        host.run("click dialog_reward_prompt_confirm_tv");
        // Lets 1100 of host time pass, enough here for the video to end and the reward dialog to
        // open.
        host.run("wait 1100");
    }

    @Test
    public void balanceAndHistoryLoadPageByPageAndLoadMoreComesBackAfterAReload() throws Exception {
        // Of the 15 records only the first 10 are listed, so the load-more row is visible.
        assertEquals("150", text("points_detail_available_tv"));
        assertEquals(10, rows());
        assertTrue(loadMoreShown());
        host.run("click points_detail_load_ll");
        // The second page adds the remaining 5 rows, and with nothing left the load-more row
        // hides.
        assertEquals(15, rows());
        assertFalse(loadMoreShown());
        // back from another screen the page reloads page 1, and page 2 can be loaded again
        host.run("start " + OnlineDialActivity.class.getName());
        host.run("back");
        // Reloading drops the second page, so the list is back to 10 rows and load-more can ask
        // for page 2 again.
        assertEquals(10, rows());
        assertTrue(loadMoreShown());
        host.run("click points_detail_load_ll");
        assertEquals(15, rows());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextTap() throws Exception {
        String url = System.getProperty("smartberry.base_url");
        // Points the client at a local address where the request fails, so the tap for page 2 gets
        // an error.
        System.setProperty("smartberry.base_url", "http://127.0.0.1:9/");
        host.run("click points_detail_load_ll");
        // The failed page adds no rows and the footer returns to its idle label.
        assertEquals(10, rows());
        assertEquals("Load more", text("points_detail_load_tv"));
        System.setProperty("smartberry.base_url", url);
        // With the real address back, the same tap asks for page 2 again, not page 3, so all 15
        // rows arrive.
        host.run("click points_detail_load_ll");
        assertEquals(15, rows());
        assertFalse(loadMoreShown());
    }

    @Test
    public void aWatchedVideoAddsTheRewardToBalanceAndHistoryThenTheCooldownRefusesTheNext() throws Exception {
        earn();
        // A reward of 20 on 150 gives 170, shown in the dialog before it is closed.
        assertTrue(host.texts().contains("+20 points"));
        assertTrue(host.texts().contains("Balance: 170 points"));
        host.run("click dialog_reward_ok_tv");
        assertEquals("170", text("points_detail_available_tv"));
        // Position 0 holds the reward just earned, so the history was reloaded along with the
        // balance.
        assertEquals("Rewarded video", ((TextView) ((ListView) host.find("points_detail_record_list"))
                .getAdapter().getView(0, null, null).findViewById(com.brirolor.smartberry.R.id.item_points_record_title_tv)).getText().toString());
        // No loading tip dialog may still be showing once the reward flow is over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof QMUITipDialog && d.isShowing());
        }
        // The 60-second cooldown started by this video refuses the next tap with a toast and no
        // prompt.
        assertEquals("The next video is not ready yet, please try again later", tap("points_detail_earn_ll"));
    }

    @Test
    public void theCooldownEndsAfterTheConfiguredSeconds() throws Exception {
        // The 3-second cooldown must be fetched before the video so the app uses it.
        PointsEndpoints.cooldown = 3;
        fetchConfig();
        host.run("click points_detail_earn_ll");
        host.run("click dialog_reward_prompt_confirm_tv");
        // Straight after confirming, the cooldown already refuses a new tap.
        assertEquals("The next video is not ready yet, please try again later", tap("points_detail_earn_ll"));
        // A real 3.1 s sleep passes the 3-second cooldown, which these checks measure against
        // wall-clock time.
        Thread.sleep(3100);
        assertEquals(null, tap("points_detail_earn_ll"));
        assertTrue(host.texts().contains("Watch a short video to earn points?"));
    }

    /** Every check fails at first; each is cleared in turn and the next one's toast shows. */
    @Test
    public void theEarnChecksRunInOrderAdLimitCooldownConfigDailyQuota() throws Exception {
        // One fast request and one video a day make each check fail once the single video is
        // watched.
        PointsEndpoints.limits.put("reward_show_fast_times", 1);
        PointsEndpoints.dailyLimit = 1;
        fetchConfig();
        earn();
        host.run("click dialog_reward_ok_tv");
        // The ad request limit is checked first, ahead of the cooldown that is also running.
        assertEquals("Ads were requested too often, please try again later", tap("points_detail_earn_ll"));
        PointsEndpoints.limits.put("reward_show_fast_times", 0);
        fetchConfig();
        // With the limit lifted and fetched, the cooldown is the next refusal.
        assertEquals("The next video is not ready yet, please try again later", tap("points_detail_earn_ll"));
        SpUtils.saveData(Constans.ADVERT_REWARD_NEXT_TIME, 0L); // the cooldown has passed
        // Clearing the stored config makes the config check fail with a network error toast.
        AppConfig.getInstance().setAdvertConfigBean(null);
        assertEquals("Network error", tap("points_detail_earn_ll"));
        // that tap fetched the config again
        assertEquals("You have watched all of today's videos", tap("points_detail_earn_ll"));
        AppConfig.getInstance().setAdvertDailyBean(null);
        // Even after the daily data is fetched again, the one video already watched still fills
        // the quota.
        assertEquals("You have watched all of today's videos", tap("points_detail_earn_ll"));
        // A quota of two with the cache cleared lets the next tap pass every check and open the
        // prompt.
        PointsEndpoints.dailyLimit = 2;
        AppConfig.getInstance().setAdvertDailyBean(null);
        assertEquals(null, tap("points_detail_earn_ll"));
        assertTrue(host.texts().contains("Watch a short video to earn points?"));
    }

    @Test
    public void theMallNeedsAConnectedIdleWatchAndRefreshesTheBalanceOnReturn() throws Exception {
        assertEquals("The watch is not connected", tap("points_detail_mall_ll"));
        MBleManager.getInstance().connect(Watch.MAC);
        host.settle();
        NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
        // points earned elsewhere meanwhile
        Map<String, String> map = Constans.getPubQueryMap();
        // Posts a reward straight to the server under the guest's sign, so the balance changes
        // without the page knowing.
        map.put("code_id", "50");
        map.put("item_id", "139");
        map.put("posid", "points_reward_5");
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.getRequest().postAdvertReward(map).blockingFirst();
        // The page keeps showing 150 until it is left and resumed.
        assertEquals("150", text("points_detail_available_tv"));
        host.run("click points_detail_mall_ll");
        assertEquals("OnlineDialActivity", host.top().getClass().getSimpleName());
        host.run("back");
        assertEquals("PointsDetailActivity", host.top().getClass().getSimpleName());
        // On return the page fetches the balance again: 150 plus the posted 20 gives 170.
        assertEquals("170", text("points_detail_available_tv"));
    }
}
