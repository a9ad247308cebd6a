/*
 * Robolectric tests that launch MainActivity, find its LoopHomeFragment and check the home page
 * against values set through shared preferences, the device-info singleton, the database and
 * EventBus events. The looper is paused, so every launch or post is followed by an idle before
 * views are read, and each launched activity is torn down after its test. The checks cover the
 * card grid's order, the step ring, the weather icon and range, level progress, night-mode card
 * colour and miles on the run and cycling cards.
 */
package com.brirolor.smartberry.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.event.TodayStepEvent;
import com.brirolor.smartberry.function.home.fragment.LoopHomeFragment;
import com.brirolor.smartberry.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.view.CircleProgressView;
import com.brirolor.smartberry.view.LevelProgressView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/** The rules of the home page: which cards show and in what order, the ring, the level. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeRulesTest {

    /**
     * Baseline device capabilities for every test: heart rate and blood pressure shown, blood
     * oxygen not. The card test changes these flags to make cards drop out and return.
     */
    @Before
    public void setUp() {
        SpUtils.saveData("key_user_id", "u1");
        HryDeviceInfo.getInstance().setShowHeartRate(true);
        HryDeviceInfo.getInstance().setShowBloodPressure(true);
        HryDeviceInfo.getInstance().setSupportBloodOxygen(false);
    }

    /**
     * Kept so tearDown can end the activity that home() launched; stays null when a test launches
     * none.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @org.junit.After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy, then idles so work posted during
        // those steps runs before the next test.
        if (controller != null) controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches MainActivity through setup and idles so the home fragment has built its views;
     * throws if no fragment of that type is attached.
     */
    private LoopHomeFragment home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoopHomeFragment) return (LoopHomeFragment) f;
        }
        throw new AssertionError("no home page");
    }

    /**
     * Card ids in the grid's current order, as the adapter holds them.
     */
    private static java.util.List<Integer> cards(LoopHomeFragment home) {
        RecyclerView rv = home.getView().findViewById(R.id.home_bottom_tab_recycler);
        return ((HomeBottomTabAdapter) rv.getAdapter()).getData();
    }

    /** The value text of a card, as the grid binds it. */
    private static TextView cardValue(LoopHomeFragment home, int cardId) {
        RecyclerView rv = home.getView().findViewById(R.id.home_bottom_tab_recycler);
        // The list is measured at 1080 px wide and up to 4000 px tall, then laid out by hand, so
        // that view holders are created and bound; without this, findViewHolderForAdapterPosition
        // returns null. A card id missing from the adapter gives index -1 and likewise no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        int pos = ((HomeBottomTabAdapter) rv.getAdapter()).getData().indexOf(cardId);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_home_tab_value_tv);
    }

    @Test
    public void cardsFollowTheWatchAndTheSavedOrder() {
        LoopHomeFragment home = home();
        // no saved order: heart rate, sleep, sport, and blood pressure as the watch shows it
        assertEquals(Arrays.asList(0, 1, 2, 3), cards(home));
        // a saved order is kept; an unsupported card goes, a supported one missing from it is appended
        SpUtils.saveJsonData("home_card_order", Arrays.asList(2, 5, 1, 0));
        // From saved order 2, 5, 1, 0: hiding heart rate removes 0, unsupported blood oxygen
        // removes 5 and the supported 3 is appended, giving 2, 1, 3. Turning blood oxygen on keeps
        // 5 in its saved place, giving 2, 5, 1, 3.
        HryDeviceInfo.getInstance().setShowHeartRate(false);
        home.setBottomGrid();
        assertEquals(Arrays.asList(2, 1, 3), cards(home));
        HryDeviceInfo.getInstance().setSupportBloodOxygen(true);
        home.setBottomGrid();
        assertEquals(Arrays.asList(2, 5, 1, 3), cards(home));
    }

    @Test
    public void ringIsTheStepsAgainstTheTargetAndLiveStepsWin() {
        SpUtils.saveData("step_target", 8000);
        LoopHomeFragment home = home();
        // 3200 of the 8000 target fills 3200 / 8000 = 40 % of the ring; the event's 2500 shows as
        // 2.50 and its 120000 as 120.00 in the distance and calorie texts.
        EventBus.getDefault().post(new TodayStepEvent(3200, 2500, 120000));
        shadowOf(Looper.getMainLooper()).idle();
        View v = home.getView();
        assertEquals("3200", ((TextView) v.findViewById(R.id.home_today_step_tv)).getText().toString());
        assertEquals("8000", ((TextView) v.findViewById(R.id.home_today_step_target_tv)).getText().toString());
        assertEquals("2.50", ((TextView) v.findViewById(R.id.home_today_distance_tv)).getText().toString());
        assertEquals("120.00", ((TextView) v.findViewById(R.id.home_today_burned_tv)).getText().toString());
        assertEquals(40, ((CircleProgressView) v.findViewById(R.id.home_target_progress)).getProgress());
    }

    @Test
    public void weatherIconIsChosenByCodeDayOrNightAndTheRangeRoundsOutwardsNeverToOneValue() {
        View v = home().getView();
        // Each case holds an icon code, min and max temperature, the expected drawable and the
        // expected text. The min rounds down and the max up: 19.4 and 19.6 give 19 and 20, and
        // -2.5 and 3.2 give -3 and 4. Equal values of 20.0 still show a range, with the min
        // lowered to 19.
        Object[][] cases = {{"10n", "19.4", "19.6", R.mipmap.icon_weather_rain, "Oslo 19℃~20℃"},
                {"50d", "20.0", "20.0", R.mipmap.icon_weather_mist, "Oslo 19℃~20℃"},
                {"07d", "-2.5", "3.2", R.mipmap.icon_weather_default, "Oslo -3℃~4℃"}};
        for (Object[] c : cases) {
            // The weather bean is built from JSON with Gson and posted on EventBus; the icon is
            // checked by the resource id its drawable was created from.
            EventBus.getDefault().post(new com.google.gson.Gson().fromJson("{\"icon\":\"" + c[0] + "\",\"city_name\":\"Oslo\",\"temp_min\":"
                    + c[1] + ",\"temp_max\":" + c[2] + "}", com.brirolor.smartberry.network.bean.NetWeatherBean.class));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[3], shadowOf(((android.widget.ImageView) v.findViewById(R.id.home_weather_icon_img)).getDrawable()).getCreatedFromResId());
            assertEquals(c[4], ((TextView) v.findViewById(R.id.home_weather_city_temp_tv)).getText().toString());
        }
    }

    @Test
    public void levelIsTheFirstWhoseStepsAreNotReachedMeasuredFromThePreviousOne() {
        // Levels need 3000, 8000 and 20000 steps, and the stored total is 5500.
        SpUtils.saveData("sport_level_list", "[{\"level_name\":\"A\",\"need_step\":3000},"
                + "{\"level_name\":\"B\",\"need_step\":8000},{\"level_name\":\"C\",\"need_step\":20000}]");
        DataManagerFactory.getInstance().getAllHistoryStepManager().saveOrUpdate(new AllHistoryStepBean(null, "u1", 5500, "B"));
        LoopHomeFragment home = home();
        View v = home.getView();
        // 5500 has not reached 8000, so B is shown. Progress is measured from the previous level's
        // 3000: (5500 − 3000) / (8000 − 3000) = 50 %. The 8000 − 5500 = 2500 remaining steps are
        // labelled with the level after B.
        assertEquals("B", ((TextView) v.findViewById(R.id.home_level_tv)).getText().toString());
        assertEquals("5500/8000 2500 steps to C", ((TextView) v.findViewById(R.id.home_level_experience_tv)).getText().toString());
        assertEquals(50, ((LevelProgressView) v.findViewById(R.id.home_level_progress)).getProgress());
    }

    // A list of one level, not yet reached, names that level as the next one
    @Test
    public void aSingleLevelNotYetReachedIsShownWithItself() {
        // A second user id, so only the 1500-step total saved below for u2 applies.
        SpUtils.saveData("key_user_id", "u2");
        SpUtils.saveData("sport_level_list", "[{\"level_name\":\"A\",\"need_step\":3000}]");
        DataManagerFactory.getInstance().getAllHistoryStepManager().saveOrUpdate(new AllHistoryStepBean(null, "u2", 1500, "A"));
        View v = home().getView();
        // With no previous level, progress starts from 0: 1500 / 3000 = 50 %, and 3000 − 1500 =
        // 1500 steps remain to A.
        assertEquals("A", ((TextView) v.findViewById(R.id.home_level_tv)).getText().toString());
        assertEquals("1500/3000 1500 steps to A", ((TextView) v.findViewById(R.id.home_level_experience_tv)).getText().toString());
        assertEquals(50, ((LevelProgressView) v.findViewById(R.id.home_level_progress)).getProgress());
    }

    // The dark skin draws the cards' values in white
    @Test
    @Config(qualifiers = "night")
    public void darkSkinCardValuesAreWhite() {
        // Card 0's value is checked under the night resource qualifier set on this test.
        assertEquals(android.graphics.Color.WHITE, cardValue(home(), 0).getCurrentTextColor());
    }

    // In miles the run and cycling cards convert their kilometres
    @Test
    public void runAndCyclingCardsConvertToMiles() {
        // Saved unit 2 gives miles here, and the saved order holds only cards 8 and 9. The last
        // run and cycling entries carry modeData2 values of 10000 and 20000, which show as 6.21 mi
        // and 12.42 mi.
        SpUtils.saveData("key_device_unit", 2);
        SpUtils.saveJsonData("home_card_order", Arrays.asList(8, 9));
        SpUtils.saveData("key_last_run_data", "{\"dateStr\":\"2025-03-04\",\"modeData2\":10000}");
        SpUtils.saveData("key_last_cycling_data", "{\"dateStr\":\"2025-03-04\",\"modeData2\":20000}");
        LoopHomeFragment home = home();
        assertEquals("6.21mi", cardValue(home, 8).getText().toString());
        assertEquals("12.42mi", cardValue(home, 9).getText().toString());
    }
}
