/*
 * Drives the home screen. It shows a step ring with today's steps, distance and calories against a
 * stored target, the avatar, nickname and step-level progress, the weather, a device connection
 * icon, and a two-column grid of function cards. Data comes by two routes: EventBus subscribers
 * run on the main thread (weather, live step totals, sync results, string actions, scroll
 * position), and singleton helpers call listener methods (BLE connection, target change, level
 * update, skin change, sport end); init registers these listeners and onDestroy unregisters them.
 * Today's totals are summed from the step database until the first TodayStepEvent arrives, after
 * which that live event is the only source. setBottomGrid must create the adapter before queryData
 * or any refresh runs, which init ensures by posting the first query 500 ms later.
 */
package com.brirolor.smartberry.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.fragment.BaseFragment;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.listener.BleStateListener;
import com.brirolor.smartberry.event.DeviceFunEvent;
import com.brirolor.smartberry.event.HomeScrollStopEvent;
import com.brirolor.smartberry.event.SyncDataEvent;
import com.brirolor.smartberry.event.TodayStepEvent;
import com.brirolor.smartberry.function.home.activity.BoMeasureActivity;
import com.brirolor.smartberry.function.home.activity.BpMeasureActivity;
import com.brirolor.smartberry.function.home.activity.HrMeasureActivity;
import com.brirolor.smartberry.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.brirolor.smartberry.function.home.fragment.adapter.SpaceItemDecoration;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.smartberry.function.sport.SportRecordActivity;
import com.brirolor.smartberry.network.bean.LevelInfoBean;
import com.brirolor.smartberry.network.bean.NetWeatherBean;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.observerModule.LevelUpdateHelper;
import com.brirolor.smartberry.observerModule.TargetHelper;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.brirolor.smartberry.view.CircleProgressView;
import com.brirolor.smartberry.view.LevelProgressView;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ImageUtils;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements five listener interfaces so the BLE manager and the target, level, skin and sport-end
 * helpers can push changes straight into the visible views.
 */
public class LoopHomeFragment extends BaseFragment implements BleStateListener,
        TargetHelper.TargetListener, LevelUpdateHelper.LevelUpdateListener, SkinChangeHelper.SkinChangeListener,SportEndHelper.SportEndListener {

    /**
     * These views are injected by ButterKnife from the layout returned by setLayoutId; callbacks
     * elsewhere test avatarImg or todayBurnedTv for null before using them, because a callback can
     * arrive while the views are not bound.
     */
    @BindView(R.id.home_avatar_img)
    SketchImageView avatarImg;
    @BindView(R.id.home_username_tv)
    TextView usernameTv;
    @BindView(R.id.home_target_progress)
    CircleProgressView stepProgress;
    @BindView(R.id.home_today_step_tv)
    TextView todayStepTv;
    @BindView(R.id.home_today_step_target_tv)
    TextView stepTargetTv;
    @BindView(R.id.home_today_distance_tv)
    TextView todayDistanceTv;
    @BindView(R.id.home_today_burned_tv)
    TextView todayBurnedTv;
    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;
    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherCityTempTv;
    @BindView(R.id.home_device_status_img)
    ImageView deviceStatusImg;
    @BindView(R.id.home_profile_ll)
    LinearLayout profileLl;
    @BindView(R.id.home_level_progress)
    LevelProgressView levelProgressView;
    @BindView(R.id.home_level_experience_tv)
    MarqueeTextView levelExperienceTv;
    @BindView(R.id.home_level_tv)
    TextView levelTv;
    @BindView(R.id.home_bottom_tab_recycler)
    RecyclerView bottomTabRecycler;
    @BindView(R.id.home_nested_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.home_root_layout)
    View rootLayout;

    private static final int SELECT_STEP_TARGET_CODE = 10002;
    /**
     * Bound to the main looper, so posts from BLE or helper callbacks on any thread still touch
     * the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first TodayStepEvent and is never reset here, so once set, queryData
     * skips the database and only refreshes the cards.
     */
    private TodayStepEvent todayStep = null;
    private HomeBottomTabAdapter homeBottomTabAdapter;
    /**
     * Filled in init with the 20 step-target choices 1000, 2000, … 20000.
     */
    private List<String> itemTargetList = new ArrayList<>();
    /**
     * Holds the target as text, replaced from preferences in init and by onCurrentTarget; an empty
     * target falls back to "5000".
     */
    private String strTargetValue = "5000";
    /**
     * Last step count shown, kept so a target change can recompute the ring without re-reading the
     * steps.
     */
    private int currentStep = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Every registration made here is mirrored in onDestroy; without that, the singletons
        // would keep calling into a destroyed fragment.
        SkinChangeHelper.getInstance().registerListener(this);
        setConnectIcon();
        EventBus.getDefault().register(this);
        SportEndHelper.getInstance().registerListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        TargetHelper.getInstance().registerListener(this);
        LevelUpdateHelper.getInstance().registerListener(this);
        bottomTabRecycler.setFocusable(false);
        // Must run before the delayed queryData below, since queryData calls refreshData on the
        // adapter this creates.
        setBottomGrid();
        strTargetValue = String.valueOf(SpUtils.getData("step_target", 5000));
        itemTargetList.clear();
        // i = 1 gives "1000" and i = 20 gives "20000", one entry per thousand steps.
        for (int i = 1; i <= 20; i++) {
            itemTargetList.add("" + i * 1000);
        }
        // Deferred 500 ms and run on the main handler, so the first step totals load after init
        // returns.
        handler.postDelayed(() -> updateSelect(), 500);
        updateInfo();
    }

    private void setConnectIcon() {
        LogUtils.e("home ---- setConnectIcon");
        // Posted to the main handler because the BLE connect and disconnect callbacks can call
        // this method from other threads.
        handler.post(() -> {
            DeviceBean info = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            // With no saved device, or one that is not bound, the unbound icon wins regardless of
            // the live connection state.
            if (info == null || !info.isBind()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
            } else {
                if (MBleManager.getInstance().isConnect()) {
                    deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
                } else {
                    deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again, so the profile and level pick up
        // edits made while it was hidden.
        if (!hidden) {
            updateInfo();
        }
    }

    private void updateInfo() {
        // Recomputes the level first, then reads the avatar path and the user info from
        // preferences.
        onLevelUpdate();
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        // With no stored path the avatar view keeps whatever image it already shows, rather than
        // being reset to the default.
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, avatarImg, R.mipmap.ico_head_def);
        }
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // Without stored user info the nickname is left unchanged.
        if (userInfo == null) return;
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            usernameTv.setText(userInfo.getNickname());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when the views are not bound yet.
        if (avatarImg == null) return;
        updateInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showWeatherInfo(NetWeatherBean netWeatherBean) {
        if (netWeatherBean != null) {
            String imgPath;
            // The "d" and "n" variants of each icon code share one drawable, and any unknown code
            // gets the default icon.
            switch (netWeatherBean.getIcon()) {
                case "01d":
                case "01n":
                    imgPath = R.mipmap.icon_weather_clear + "";
                    break;
                case "02d":
                case "02n":
                    imgPath = R.mipmap.icon_weather_few_clouds + "";
                    break;
                case "03d":
                case "03n":
                    imgPath = R.mipmap.icon_weather_scattered_clouds + "";
                    break;
                case "04d":
                case "04n":
                    imgPath = R.mipmap.icon_weather_broken_clouds + "";
                    break;
                case "09d":
                case "09n":
                    imgPath = R.mipmap.icon_weather_shower_rain + "";
                    break;
                case "10d":
                case "10n":
                    imgPath = R.mipmap.icon_weather_rain + "";
                    break;
                case "11d":
                case "11n":
                    imgPath = R.mipmap.icon_weather_thunderstorm + "";
                    break;
                case "13d":
                case "13n":
                    imgPath = R.mipmap.icon_weather_snow + "";
                    break;
                case "50d":
                case "50n":
                    imgPath = R.mipmap.icon_weather_mist + "";
                    break;
                default:
                    imgPath = R.mipmap.icon_weather_default + "";
                    break;
            }
            // The resource id was turned into a String above, and parseInt gives back the same int
            // id.
            weatherIconImg.setImageResource(Integer.parseInt(imgPath));
            // Example: temp_min 20.4 floors to 20.0 and temp_max 19.8 ceils to 20.0, so they are
            // equal, min becomes 19.0, and the text reads city, then 19 to 20 once removeDecimal
            // has trimmed the numbers.
            double min = Math.floor(netWeatherBean.getTemp_min());//向下取整
            double max = Math.ceil(netWeatherBean.getTemp_max());//向上取整
            if (max == min) {//最高温和最低温温度一摸一样时，显示不一样，div 减一
                min = min - 1;
            }
            weatherCityTempTv.setText(netWeatherBean.getCity_name() + " " + StringUtils.removeDecimal(String.valueOf(min)) + "℃~" + StringUtils.removeDecimal(String.valueOf(max)) + "℃");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScroll(HomeScrollStopEvent event) {
        // Scrolls to the absolute position carried by the event, not by an offset.
        scrollView.scrollTo(event.getScrollX(), event.getScrollY());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent event) {
        setBottomGrid();
    }

    /**
     * Card ids are HomeBottomTabAdapter's: 0 heart rate, 1 sleep, 2 sport, 3 blood pressure, 5
     * blood oxygen. A saved "home_card_order" keeps the user's order; supported cards missing from
     * it are appended at the end and unsupported ones are dropped.
     */
    public void setBottomGrid() {
        // A null result means no saved order, which selects the default card list in each branch
        // below.
        List<Integer> orderList = (List<Integer>) SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        List<Integer> cardList;
        // Device type 1 reads its card support from HryDeviceInfo flags; every other type reads
        // the hrFun code from AppConfig's DeviceFunEvent.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            if (orderList != null) {
                if (HryDeviceInfo.getInstance().isShowHeartRate()) {
                    if (!orderList.contains(0))
                        orderList.add(0);
                } else {
                    // The cast makes this remove(Object), which deletes the value 0; remove(int)
                    // would instead delete whatever sits at index 0.
                    orderList.remove((Integer) 0);
                }
                if (HryDeviceInfo.getInstance().isShowBloodPressure()) {
                    if (!orderList.contains(3))
                        orderList.add(3);
                } else {
                    orderList.remove((Integer) 3);
                }
                if (HryDeviceInfo.getInstance().isSupportBloodOxygen()) {
                    if (!orderList.contains(5))
                        orderList.add(5);
                } else {
                    orderList.remove((Integer) 5);
                }
                // Only cards 0, 3 and 5 are checked against support here; 1, 2 and any other ids
                // in the saved order are kept as stored.
                cardList = orderList;
            } else {
                cardList = new ArrayList<>();
                if (HryDeviceInfo.getInstance().isShowHeartRate())
                    cardList.add(0);
                cardList.add(1);
                cardList.add(2);
                if (HryDeviceInfo.getInstance().isShowBloodPressure())
                    cardList.add(3);
                if (HryDeviceInfo.getInstance().isSupportBloodOxygen())
                    cardList.add(5);
            }
        } else {
            DeviceFunEvent funEvent = AppConfig.getInstance().getDeviceFun();
            if (orderList != null) {
                // hrFun 2 enables blood pressure, 3 enables blood oxygen, and 4 enables both; a
                // null funEvent enables neither.
                if (funEvent != null && (funEvent.getHrFun() == 2 || funEvent.getHrFun() == 4)) {
                    if (!orderList.contains(3))
                        orderList.add(3);
                } else {
                    orderList.remove((Integer) 3);
                }
                if (funEvent != null && (funEvent.getHrFun() == 3 || funEvent.getHrFun() == 4)) {
                    if (!orderList.contains(5))
                        orderList.add(5);
                } else {
                    orderList.remove((Integer) 5);
                }
                // Example: saved order [2, 0, 1, 3] with hrFun 3 drops 3 and appends 5, giving [2,
                // 0, 1, 5]; cards 0, 1 and 2 are never checked in this branch.
                cardList = orderList;
            } else {
                // Example: with no saved order and hrFun 4 the list is [0, 1, 2, 3, 5]; with a
                // null funEvent it is [0, 1, 2].
                cardList = new ArrayList<>();
                cardList.add(0);
                cardList.add(1);
                cardList.add(2);
                if (funEvent != null && (funEvent.getHrFun() == 2 || funEvent.getHrFun() == 4))
                    cardList.add(3);
                if (funEvent != null && (funEvent.getHrFun() == 3 || funEvent.getHrFun() == 4))
                    cardList.add(5);
            }
        }
        // The adapter is rebuilt on each call and captures the current skin type at construction,
        // which is why a skin change calls this method again.
        homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab, cardList, SkinManager.getInstance().getCurSkinType());
        // Each call adds one decoration after this removal, so the count before the removal is 0
        // or 1 and spacing never accumulates across calls.
        int decorationCount = bottomTabRecycler.getItemDecorationCount();
        if (decorationCount > 0) {
            for (int i = 0; i < decorationCount; i++) {
                bottomTabRecycler.removeItemDecorationAt(i);
            }
        }
        // 7 dp spacing between cards in a two-column grid.
        bottomTabRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(7)));
        bottomTabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatch is on the card id stored at the clicked position, not on the position, so a
            // user-reordered grid still opens the right screen.
            int cardId = homeBottomTabAdapter.getData().get(position);
            switch (cardId) {
                case 0:
                    // The measurement cards 0, 3 and 5 act only while the host activity reports a
                    // connection; sleep and sport history open without one.
                    if (mActivity.isConnect()) showActivity(HrMeasureActivity.class);
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), HistoryOfSleepActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(mActivity, SportRecordActivity.class));
                    break;
                case 3:
                    if (mActivity.isConnect())
                        showActivity(BpMeasureActivity.class);
                    break;
                case 5:
                    if (mActivity.isConnect())
                        showActivity(BoMeasureActivity.class);
                    break;
                default:
                    break;
            }
        });
        bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        homeBottomTabAdapter.refreshData();
    }

    private void updateSelect() {
        // Today's date is formatted with StringUtils.yyyy_MM_dd and used, with the saved MAC, as
        // the database key.
        queryData();
    }

    private void queryData() {
        String date = StringUtils.yyyy_MM_dd.format(new Date());
        int step = 0;
        int distance = 0;
        int calorie = 0;
        // Stays empty when no device is saved, so the query then uses an empty MAC.
        String mac = "";
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.getMac() != null) {
            LogUtils.e("getMac: " + deviceBean.getMac());
            mac = deviceBean.getMac();
        }
        // Reads the database only until a live step event has arrived; after that, these totals
        // would be older than todayStep.
        if (todayStep == null) {
            StepDataBean dataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), date, mac);
            if (dataBean != null && dataBean.getHourData() != null && dataBean.getHourData().size() > 0) {
                List<StepHourData> list = dataBean.getHourData();
                // Sums the hourly rows, e.g. hours with 300 and 450 steps give 750; a missing or
                // empty hour list leaves all three totals at 0.
                for (int i = 0; i < list.size(); i++) {
                    step += list.get(i).getStep();
                    distance += list.get(i).getDistance();
                    calorie += list.get(i).getCalorie();
                }
            }
            updateStepDataAndProgress(step, distance, calorie);
        }
        // Runs even when the database read is skipped, so the cards refresh on every query.
        homeBottomTabAdapter.refreshData();
    }

    @Override
    public void onDestroy() {
        // Undoes each registration from init before the base class tears down.
        EventBus.getDefault().unregister(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        TargetHelper.getInstance().unRegisterListener(this);
        LevelUpdateHelper.getInstance().unRegisterListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        // A failed sync leaves the screen as it is.
        if (event.isSuccess()) {
            queryData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String action) {
        // Actions not listed below are ignored.
        switch (action) {
            case "event_clear_today_data":
                // Resetting currentStep keeps a later target change from restoring the cleared
                // step progress.
                currentStep = 0;
                stepProgress.setData(0);
                todayStepTv.setText("0");
                // Shows the stored target, not strTargetValue, matching what
                // updateStepDataAndProgress displays.
                int stepTarget = (int) SpUtils.getData("step_target", 5000);
                stepTargetTv.setText(String.valueOf(stepTarget));
                todayDistanceTv.setText("0");
                todayBurnedTv.setText("0");
                homeBottomTabAdapter.refreshData();
                break;
            case "event_device_bind_success":
                setConnectIcon();
                break;
            case "event_refresh_home_bottom_view":
                setBottomGrid();
                break;
        }
    }

    @Override
    public void onCurrentTarget(String target) {
        // Returns early when the fragment is detached, since the views below would not be usable.
        if (getActivity() == null) return;
        if (TextUtils.isEmpty(target)) {
            strTargetValue = "5000";
        } else {
            strTargetValue = target;
        }
        stepTargetTv.setText(strTargetValue);
        // The target must be a decimal integer string. Example: currentStep 3750 with target
        // "5000" gives 3750 × 100 / 5000 = 75.
        float stepF = Integer.parseInt(strTargetValue);
        int progress = (int) (currentStep * 100f / stepF);
        stepProgress.setData(progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayStepUpdate(TodayStepEvent event) {
        // Storing the event switches queryData off the database for the rest of the fragment's
        // life.
        todayStep = event;
        updateStepDataAndProgress(event.getStep(), event.getDistance(), event.getCalorie());
    }

    private void updateStepDataAndProgress(int step, int distance, int calorie) {
        if (getActivity() == null) return;
        // Reads the target from preferences on the calling thread; only the view updates are moved
        // to the UI thread.
        int target = (int) SpUtils.getData("step_target", 5000);
        getActivity().runOnUiThread(() -> {
            currentStep = step;
            todayStepTv.setText(step + "");
            // The raw value is divided by 1000: 2345 becomes 2.345, shown with two decimals as
            // "2.35"; zero skips formatting and prints the float's own text.
            float dis = distance / 1000f;
            if (dis == 0) {
                todayDistanceTv.setText(dis + "");
            } else {
                todayDistanceTv.setText(StringUtils.formatStr("%.2f", dis));
            }
            // Calories use the same division by 1000 and the same zero case as distance.
            float cal = calorie / 1000f;
            if (cal == 0) {
                todayBurnedTv.setText(cal + "");
            } else {
                todayBurnedTv.setText(StringUtils.formatStr("%.2f", cal));
            }
            stepTargetTv.setText(target + "");
            float stepF = target;
            // Example: 2500 steps against a 5000 target gives 50.
            int progress = (int) (step * 100f / stepF);
            stepProgress.setData(progress);
        });
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onConnectSuccess() {
        if (getActivity() == null) return;
        // Reaches setConnectIcon only when the fragment is attached and its views are bound.
        if (null == todayBurnedTv) return;
        setConnectIcon();
    }

    @Override
    public void onDisConnected() {
        if (getActivity() == null) return;
        if (null == todayBurnedTv) return;
        setConnectIcon();
    }

    @Override
    public void onNotifyFail(String t) {
    }

    @Override
    public void onNotifySuccess(String t) {
    }

    @Override
    public void onLevelUpdate() {
        // The level list comes from preferences and the lifetime step total from the database,
        // both for the logged-in uid.
        List<LevelInfoBean> list = (List<LevelInfoBean>) SpUtils.getShareData("sport_level_list", new TypeToken<List<LevelInfoBean>>() {
        }.getType());
        AllHistoryStepBean stepBean = DataManagerFactory.getInstance().getAllHistoryStepManager().query(AppConfig.getInstance().getLoginInfo().getUid());
        // Without the level list, only the level name stored with the step total can be shown;
        // with no step total nothing changes.
        if (list == null || stepBean == null) {
            if (stepBean != null) {
                handler.post(() -> levelTv.setText(stepBean.getLevelName()));
            }
            return;
        }
        // Finds the first level whose need_step is above the user's total; if the total reaches
        // every threshold, no branch runs and the level views keep their previous values.
        for (int i = 0; i < list.size(); i++) {
            if (stepBean.getSteps() < list.get(i).getNeed_step()) {
                // Inside the first level, progress runs from zero: 4000 steps toward 10000 gives
                // 40.
                if (i == 0) {
                    updateLevelInfo((int) ((float) stepBean.getSteps() / (float) list.get(i).getNeed_step() * 100),
                            list.get(i).getLevel_name(),
                            list.get(i).getNeed_step(),
                            stepBean.getSteps(),
                            i == list.size() - 1 ?
                                    list.get(i).getLevel_name() :
                                    list.get(i + 1).getLevel_name(),
                            i);
                    break;
                }
                // Later levels measure progress between the previous and current thresholds.
                // Example: thresholds 10000 and 30000 with 18000 steps give (18000 − 10000) /
                // 20000 × 100 = 40.
                int needStep = list.get(i).getNeed_step() - list.get(i - 1).getNeed_step();
                int progress = (int) ((float) (stepBean.getSteps() - list.get(i - 1).getNeed_step()) / (float) needStep * 100);
                updateLevelInfo(progress,
                        list.get(i).getLevel_name(),
                        list.get(i).getNeed_step(),
                        stepBean.getSteps(),
                        i == list.size() - 1 ?
                                list.get(i).getLevel_name() :
                                list.get(i + 1).getLevel_name(),
                        i);
                break;
            }
        }
    }

    private void updateLevelInfo(int progress, String levelName, int needStep, int userCurrentStep, String nextLevel, int levelIndex) {
        handler.post(() -> {
            // Example: 18000 steps toward 30000 show "18000/30000 " followed by the experience
            // string filled with 12000 remaining and the next level's name.
            levelExperienceTv.setText(userCurrentStep + "/" + needStep + " " +
                    StringUtils.formatStr(getString(R.string.home_level_experience), needStep - userCurrentStep, nextLevel));
            levelTv.setText(levelName);
            // Levels from index 4 upward switch the label to the high-level background.
            if (levelIndex >= 4) {
                levelTv.setBackgroundResource(R.mipmap.bg_home_level_tv_high_level);
            } else {
                levelTv.setBackgroundResource(R.mipmap.bg_home_level_tv_normal);
            }
            levelProgressView.setProgress(progress, levelIndex);
        });
    }

    @Override
    public void onSportEnd() {
        // A finished sport session only refreshes the card grid, so the sport card can show the
        // new record.
        showLastSport();
    }

    private void showLastSport() {
        homeBottomTabAdapter.refreshData();
    }

    /** Bind success: the device icon shows the new watch. */
    public void showSuccessAnt() {
        setConnectIcon();
    }

    @Override
    public void onSkinChange() {
        // Reskins the views already inflated, then rebuilds the grid, because the adapter fixed
        // its skin type when it was created.
        SkinManager.getInstance().changeSkin(rootLayout);
        setBottomGrid();
    }
}
