/*
 * Shows this week's distance for four sport modes (walking, run, cycling, indoor) as four
 * swipeable pages, and starts a workout in the selected mode. init builds the pages and ties the
 * title TextViews and RadioButtons to the ViewPager through changeIndicator. It fills the totals
 * through setDataShow, which queries the sport database one day at a time from today back to
 * Monday. The start button goes through permissionStartSport and then startSport, which also
 * requires location to be switched on. Skin, unit and sport-end callbacks restyle the pages or
 * recompute the totals, and onDestroy undoes the four registrations made in init.
 */
package com.brirolor.smartberry.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.fragment.BaseFragment;
import com.brirolor.smartberry.base.permission.OnPermissionCallback;
import com.brirolor.smartberry.base.permission.PermissionsMG;
import com.brirolor.smartberry.event.UnitChangeEvent;
import com.brirolor.smartberry.function.sport.ModeRecordActivity;
import com.brirolor.smartberry.function.sport.SportSettingActivity;
import com.brirolor.smartberry.observerModule.UnitChangeHelper;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.TypefaceUtils;
import com.brirolor.smartberry.view.MsgBottomDialog;
import com.brirolor.sportmodule.SportActivity;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.MarqueeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three helper listener interfaces so those helpers can call back into it; a unit
 * change also arrives through EventBus at receiveUnitChange.
 */
public class SportFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener, UnitChangeHelper.UnitChangeListener {
    /**
     * Two decimal places, e.g. a stored distance of 2500 becomes 2.50 after the divide by 1000 in
     * setDataShow.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Title TextViews in page order walking, run, cycling, indoor; index i matches page i and
     * sport mode i.
     */
    private List<TextView> indicatorList = new ArrayList<>();
    /**
     * RadioButtons in the same order as indicatorList; changeIndicator relies on this list order,
     * not on the order of the field declarations below.
     */
    private List<RadioButton> indicatorRadioList = new ArrayList<>();
    /**
     * The four page views, created once in init and kept for the fragment's life; the adapter
     * re-adds these same instances, and setDataShow and setWeekStatisticsStyle write straight into
     * them.
     */
    private List<View> mPagers = new ArrayList<>();

    /**
     * Null until the first setDataShow; afterwards it is left on the earliest day that call
     * queried (Monday of that week), which the next non-forced call uses to decide whether the
     * totals are stale.
     */
    private Calendar mCalendar;
    /**
     * Index of the selected page, passed as the sportMode extra to both SportActivity and
     * ModeRecordActivity.
     */
    private int sportMode = 0;


    TextView walkingTitleTv;
    TextView runTitleTv;
    TextView cyclingTitleTv;
    TextView indoorTitleTv;

    ViewPager viewPager;


    RadioButton walkingRbtn;
    RadioButton runRbtn;
    RadioButton indoorRbtn;
    RadioButton cyclingRbtn;

    /**
     * True when preference key_device_unit is 1, which is also its default; refreshed by
     * setWeekStatisticsStyle and onUnitChange and read by setDataShow.
     */
    private boolean isMetric = true;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sport;
    }

    /**
     * Finds the views, registers for skin, sport-end, EventBus and unit callbacks, then builds the
     * pager. The pages must exist before setDataShow(true) runs, since it writes into mPagers
     * indices 0 to 3.
     */
    @Override
    protected void init() {
        walkingTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_walking_title_tv);
        runTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_run_title_tv);
        cyclingTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_cycling_title_tv);
        indoorTitleTv = (TextView) mView.findViewById(R.id.fragment_sport_indoor_title_tv);
        viewPager = (ViewPager) mView.findViewById(R.id.fragment_sport_view_pager);
        walkingRbtn = (RadioButton) mView.findViewById(R.id.fragment_sport_walking_title_rbtn);
        runRbtn = (RadioButton) mView.findViewById(R.id.fragment_sport_run_title_rbtn);
        indoorRbtn = (RadioButton) mView.findViewById(R.id.fragment_sport_indoor_title_rbtn);
        cyclingRbtn = (RadioButton) mView.findViewById(R.id.fragment_sport_cycling_title_rbtn);
        SkinChangeHelper.getInstance().registerListener(this);
        SportEndHelper.getInstance().registerListener(this);
        EventBus.getDefault().register(this);
        UnitChangeHelper.getInstance().registerListener(this);

        TypefaceUtils.setPingFangBold(walkingTitleTv, runTitleTv, cyclingTitleTv, indoorTitleTv);
        indicatorList.add(walkingTitleTv);
        indicatorList.add(runTitleTv);
        indicatorList.add(cyclingTitleTv);
        indicatorList.add(indoorTitleTv);
        indicatorRadioList.add(walkingRbtn);
        indicatorRadioList.add(runRbtn);
        indicatorRadioList.add(cyclingRbtn);
        indicatorRadioList.add(indoorRbtn);
        // One page per sport mode; the index passed to setWeekStatisticsStyle picks the page label
        // and also refreshes isMetric before the first setDataShow.
        for (int i = 0; i < 4; i++) {
            View layout = mActivity.getLayoutInflater().inflate(R.layout.view_fragment_sport_mode_choose, null);
            setWeekStatisticsStyle(layout, i);

            // These handlers read sportMode at click time, so each page's buttons act on the
            // currently selected mode rather than on a captured loop index.
            layout.findViewById(R.id.fragment_sport_start_img).setOnClickListener(v -> {
                permissionStartSport();
            });
            layout.findViewById(R.id.sport_mode_rl).setOnClickListener(v -> {
                Intent in = new Intent(mActivity, ModeRecordActivity.class);
                in.putExtra("sportMode", sportMode);
                startActivity(in);
            });
            layout.findViewById(R.id.fragment_sport_setting_img).setOnClickListener(v -> {
                startActivity(new Intent(mActivity, SportSettingActivity.class));
            });

            mPagers.add(layout);
        }

        // Pages are never recreated: instantiateItem attaches the stored view and destroyItem
        // detaches it, so text set by setDataShow survives being swiped off screen.
        PagerAdapter mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Both swipes and setCurrentItem calls land here, keeping the indicators and sportMode
            // in step with the visible page.
            @Override
            public void onPageSelected(int i) {
                changeIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Forced so the first display always queries the database.
        setDataShow(true);
        // Tapping a title selects its page through onViewClicked.
        mView.findViewById(R.id.fragment_sport_walking_title_tv).setOnClickListener(v -> onViewClicked(v));
        mView.findViewById(R.id.fragment_sport_run_title_tv).setOnClickListener(v -> onViewClicked(v));
        mView.findViewById(R.id.fragment_sport_cycling_title_tv).setOnClickListener(v -> onViewClicked(v));
        mView.findViewById(R.id.fragment_sport_indoor_title_tv).setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Fine location is always required; from Android 10 (Q) activity recognition is added and the
     * explanation text switches. With every permission already held it goes straight to
     * startSport; otherwise an explanation sheet appears first, and the system request happens
     * only after the user taps Allow.
     */
    private void permissionStartSport() {
        String msg = getResources().getString(R.string.dialog_msg_permission_sport);
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.ACTIVITY_RECOGNITION);
            msg = getResources().getString(R.string.permission_request_sport_msg);
        }
        if (!PermissionsMG.isHasPermission(mActivity, permissionList)) {
            new MsgBottomDialog.Builder(mActivity)
                    .setTitle(getResources().getString(R.string.dialog_title_permission))
                    .setMsg(msg)
                    .setDes(getResources().getString(R.string.dialog_des_permission))
                    .setOnCancelClickListener(getResources().getString(R.string.text_deny), null)
                    .setOnConfirmClickListener(getResources().getString(R.string.text_allow), (dialog) -> {
                        dialog.dismiss();
                        PermissionsMG.with(mActivity)
                                .permission(permissionList)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean isAll) {
                                        // A partial grant does nothing; the sport starts only when
                                        // every requested permission was granted.
                                        if (isAll) {
                                            startSport();
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean never) {
                                        // When the system will no longer show the prompt, the
                                        // remaining route is this app's details page in system
                                        // settings, opened in a new task.
                                        if (never) {
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                            intent.setData(uri);
                                            mActivity.startActivity(intent);
                                        }
                                    }
                                });
                    }).build().show();
        } else {
            startSport();
        }
    }

    /**
     * Mirrors the four registrations in init so neither the helpers nor EventBus keep calling back
     * into this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        SkinChangeHelper.getInstance().unRegisterListener(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    /**
     * Sets the page label from tag (0 walk, 1 run, 2 bike, anything else indoor), rereads the unit
     * preference into isMetric as a side effect, and colours the distance, unit and label text
     * black on the light skin and white otherwise.
     */
    private void setWeekStatisticsStyle(View view, int tag) {
        MarqueeTextView textView = view.findViewById(R.id.fragment_sport_week_total_tv);
        if (tag == 0) {
            textView.setText(R.string.walk_with_dog);
        } else if (tag == 1) {
            textView.setText(R.string.run_with_dog);
        } else if (tag == 2) {
            textView.setText(R.string.bike_with_dog);
        } else {
            textView.setText(R.string.watch_indoor);
        }
        int unit = (int) SpUtils.getData("key_device_unit", 1);
        isMetric = unit == 1 ? true : false;
        ((TextView) view.findViewById(R.id.fragment_sport_distance_tv)).setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        ((TextView) view.findViewById(R.id.fragment_sport_week_unit_tv)).setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
        ((TextView) view.findViewById(R.id.fragment_sport_week_unit_tv)).setText(isMetric ? R.string.unit_distance : R.string.step_distance_unit_mile);
        ((TextView) view.findViewById(R.id.fragment_sport_week_total_tv)).setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : Color.WHITE);
    }

    /**
     * Launches SportActivity with the selected sportMode only when location is on; otherwise shows
     * a dialog that cannot be cancelled by back or outside touch, offering cancel or the system
     * location settings screen.
     */
    private void startSport() {
        if (SportUtils.isLocationOn(mActivity)) {
            Intent in = new Intent(mActivity, SportActivity.class);
            in.putExtra("sportMode", sportMode);
            startActivity(in);
        } else {
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(R.string.sport_open_gps_title))
                    .setMessage(getString(R.string.sport_open_gps_msg))
                    .addAction(getString(R.string.cancenl), (qmuiDialog, index) -> qmuiDialog.dismiss())
                    .addAction(getString(R.string.go_set), (qmuiDialog, index) -> {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(mIntent);
                        qmuiDialog.dismiss();
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Sums this week's distances per mode into the four pages. With isRefresh false and an earlier
     * result, it returns early unless six days before now is later than mCalendar; e.g. a load on
     * Wednesday at 10:00 leaves mCalendar at Monday 10:00, so a call on Friday at 10:00 (six days
     * back is the previous Saturday) skips the query.
     */
    public void setDataShow(boolean isRefresh) {
        if (mCalendar != null && !isRefresh) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DAY_OF_MONTH, -6);
            Date aDate = now.getTime();
            if (!aDate.after(mCalendar.getTime())) {
                return;
            }
        }
        mCalendar = Calendar.getInstance();
        // Number of days from the start of the week (Monday) up to today
        int limit = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK is 1 on Sunday, which gives 0, so Sunday becomes 7 to cover Monday through
        // Sunday; Wednesday (4) gives 3 days.
        if (limit == 0) {
            limit = 7;
        }
        List<SportDataBean> dataBeanList = new ArrayList<>();
        // Pass 0 queries today, and each later pass first steps mCalendar back one day, so on a
        // Wednesday it queries Wednesday, Tuesday and Monday and leaves mCalendar on Monday.
        for (int i = 0; i < limit; i++) {
            if (i != 0) {
                mCalendar.add(Calendar.DATE, -1);
            }
            List<SportDataBean> weekStepsList = SportDataManagerFactory.getInstance().getSportDataManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(mCalendar.getTime()));
            // A null result for a day is skipped.
            if (weekStepsList != null) {
                dataBeanList.addAll(weekStepsList);
            }
        }
        int sportNum = dataBeanList.size();
        double walkingDistance = 0;
        double runDistance = 0;
        double cyclingDistance = 0;
        double indoorDistance = 0;
        if (sportNum > 0) {
            for (SportDataBean bean : dataBeanList) {
                int   type = bean.getSportMode();
                // Sport modes 0 to 3 match the page indices; records with any other mode are left
                // out of every total.
                switch (type){
                    case 0:
                        walkingDistance += bean.getDistance();
                        break;
                    case 1:
                        runDistance += bean.getDistance();
                        break;
                    case 2:
                        cyclingDistance += bean.getDistance();
                        break;
                    case 3:
                        indoorDistance += bean.getDistance();
                        break;
                }
            }
        }
        ((TextView) mPagers.get(0).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(isMetric ? walkingDistance / 1000.0f : walkingDistance / 1000.0f * Constans.KM_TO_MILE));
        ((TextView) mPagers.get(1).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(isMetric ? runDistance / 1000.0f : runDistance / 1000.0f * Constans.KM_TO_MILE));
        ((TextView) mPagers.get(2).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(isMetric ? cyclingDistance / 1000.0f : cyclingDistance / 1000.0f * Constans.KM_TO_MILE));
        ((TextView) mPagers.get(3).findViewById(R.id.fragment_sport_distance_tv)).setText(decimalFormat.format(isMetric ? indoorDistance / 1000.0f : indoorDistance / 1000.0f * Constans.KM_TO_MILE));
    }

    /**
     * Becoming visible triggers a non-forced refresh, so the database is queried again only when
     * the cached week looks stale.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDataShow(false);
        }
    }

    /**
     * Handles request code 1002 only. The loop returns at the first denied result, so at most one
     * non-cancelable dialog appears, worded for activity recognition on Android 10 and later and
     * for location below that; startSport runs only when no result is a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            String title = null;
            String msg = null;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        title = getString(R.string.permission_no_sport_title);
                        msg = getString(R.string.permission_no_sport_msg);
                    } else {
                        title = getString(R.string.permission_no_location_title);
                        msg = getString(R.string.permission_no_location_msg);
                    }
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(title)
                            .setMessage(msg)
                            .addAction(getString(R.string.cancenl), (qmuiDialog, index) -> qmuiDialog.dismiss())
                            .addAction(getString(R.string.go_set), (qmuiDialog, index) -> {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
            }
            startSport();


        }
    }

    /**
     * Stores index as sportMode, then checks only the matching RadioButton and gives only the
     * matching title the highlight colour; every other title gets the plain colour.
     */
    private void changeIndicator(int index) {
        sportMode = index;
        for (int i = 0; i < indicatorList.size(); i++) {
            boolean select = i == index;
            indicatorRadioList.get(i).setChecked(select);
            if (i != index) {
                indicatorList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.watch_face_text_swatches_8_13));
            } else {
                indicatorList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_4));
            }
        }
    }


    /**
     * Maps a title's view id to its page index, with 0 for any id not listed, then updates the
     * indicators directly and moves the pager to that page.
     */
    public void onViewClicked(View view) {
        int tag = 0;
        switch (view.getId()) {
            case R.id.fragment_sport_walking_title_tv:
                tag = 0;
                break;
            case R.id.fragment_sport_run_title_tv:
                tag = 1;
                break;
            case R.id.fragment_sport_cycling_title_tv:
                tag = 2;
                break;
            case R.id.fragment_sport_indoor_title_tv:
                tag = 3;
                break;
        }
        changeIndicator(tag);
        viewPager.setCurrentItem(tag);
    }

    /**
     * Restyles every page with its own index so colours follow the new skin; this also rereads
     * isMetric.
     */
    @Override
    public void onSkinChange() {
        for (int i = 0; i < mPagers.size(); i++) {
            setWeekStatisticsStyle(mPagers.get(i), i);
        }
    }


    /**
     * Called when a workout finishes: forces a recomputation so the new record is counted, then,
     * if AppConfig reports task 6 as received, sets that task to 1.
     */
    @Override
    public void onSportEnd() {
        LogUtils.w("onSportEnd----------onSportEnd");
        setDataShow(true);
        if (AppConfig.getInstance().isTaskReceive("6")) {
            AppConfig.getInstance().setTask("6", "1");
        }
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnitChange(UnitChangeEvent event) {
        // setDataShow runs after the pages are restyled, so it converts with the isMetric value
        // that setWeekStatisticsStyle has just reread from the preference.
        for (int i = 0; i < mPagers.size(); i++) {
            setWeekStatisticsStyle(mPagers.get(i), i);
        }
        setDataShow(true);
    }

    /**
     * Unlike receiveUnitChange, this only swaps the unit labels instead of fully restyling the
     * pages; the forced setDataShow then reconverts every total with the new isMetric.
     */
    @Override
    public void onUnitChange() {
        int unit = (int) SpUtils.getData("key_device_unit", 1);
        isMetric = unit == 1;
        for (int i = 0; i < mPagers.size(); i++) {
            if (isMetric) {
                ((TextView) mPagers.get(i).findViewById(R.id.fragment_sport_week_unit_tv)).setText(R.string.unit_distance);
            } else {
                ((TextView) mPagers.get(i).findViewById(R.id.fragment_sport_week_unit_tv)).setText(R.string.step_distance_unit_mile);
            }
        }
        setDataShow(true);
    }


}
