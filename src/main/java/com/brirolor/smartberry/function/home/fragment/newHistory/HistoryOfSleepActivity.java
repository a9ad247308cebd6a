/*
 * Shows one day's sleep as a pie of deep, light and awake minutes plus four hh:mm totals. The day
 * is held only as the text in tvDate. updateDate shifts it by dateIndex days, writes it back and
 * loads that day's summary from SleepServiceImpl. When the summary's three stage totals are all
 * zero, the totals are rebuilt from the per-segment JSON details instead. Too little detail, or no
 * summary at all, shows zeros.
 */
package com.brirolor.smartberry.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.smartberry.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.smartberry.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.smartberry.utils.JsonUtils;
import com.brirolor.smartberry.view.calendar.MyCalendarView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe date模块 ---睡眠总界面
 */
public class HistoryOfSleepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {
    TitleBar tb_title;
    TextView tvDate;
    MyCalendarView mCalendarView;
    PieChart pieSleep;
    TextView tvTotalSleepTime;
    TextView tvTotalAwakeTime;
    TextView tvDeepTime;
    TextView tvLightTime;
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private int dateIndex = 0;
    /**
     * False while today is shown; blocks the right arrow.
     */
    private boolean canNext = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.QMUIActivityThemeLight);
        } else {
            setTheme(R.style.QMUIActivityThemeDark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    @Override
    protected void init() {
        tb_title = findViewById(R.id.tb_title);
        tvDate = findViewById(R.id.show_date_time_tv);
        pieSleep = findViewById(R.id.history_sleep_pie);
        tvTotalSleepTime = findViewById(R.id.total_sleep_time_tv);
        tvTotalAwakeTime = findViewById(R.id.total_wwakw_time_tv);
        tvDeepTime = findViewById(R.id.sleep_deep_time_tv);
        tvLightTime = findViewById(R.id.sleep_light_time_tv);
        mCalendarView = findViewById(R.id.sleep_calendar_view);
        //标题栏初始化
        tb_title.setTitle(R.string.home_tab_sleep, ContextCompat.getColor(this, com.ys.module.R.color.black));
        tb_title.setLeftImage(R.mipmap.icon_title_back_light);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initPieChart();
        // dayIndex from the intent is applied to today, since tvDate is set to today just below. A
        // missing extra opens today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        //load data
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
        findViewById(R.id.left_data_iv).setOnClickListener(view -> {
            click(view);
        });
        findViewById(R.id.right_data_iv).setOnClickListener(view -> {
            click(view);
        });
        findViewById(R.id.show_date_time_tv).setOnClickListener(view -> {
            click(view);
        });
    }

    private void initPieChart() {
        pieSleep.setNoDataText(getString(R.string.no_sleep_data));
        pieSleep.setNoDataTextColor(Color.BLACK);
        // Hole and transparent ring radii of 0 draw a solid pie.
        pieSleep.setHoleRadius(0);
        pieSleep.setTransparentCircleRadius(0f); //内部圆环半径长度
        pieSleep.setRotationEnabled(false);
        // Tap highlighting, rotation, entry labels, legend and description are all off, so the pie
        // is display-only.
        pieSleep.setHighlightPerTapEnabled(false);
        pieSleep.setUsePercentValues(false);
        pieSleep.setDrawEntryLabels(false);
        Description description = pieSleep.getDescription();
        description.setEnabled(false);
        Legend legend = pieSleep.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Routes the three clicks by view id. The left arrow always steps back a day, the right arrow
     * steps forward only while canNext is true, and the date text opens the calendar.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_data_iv:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
        }
    }

    private void updateDate() {
        long dayTime = 0;
        try {
            // If the shown text fails to parse, dayTime stays 0 and the offset is applied to
            // today.
            dayTime = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date = null;
        if (dayTime != 0) {
            date = DateUtils.getTheDayAfterDate(new Date(dayTime), dateIndex);
        } else {
            date = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }
        String timeFormat = DateUtils.YYYY_MM_DD_SHOW.format(date);
        tvDate.setText(timeFormat);
        // The right arrow is enabled whenever the shown day differs from today, compared as
        // display strings.
        canNext = !timeFormat.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        // Cleared up front, so branches that only write zeros leave the chart on its no-data text
        // rather than the previous day's pie.
        pieSleep.clear();
        DaySleepEntity daySleepData = sleepService.getDaySleepData(DateUtils.YYYY_MM_DD_DATA.format(date));
        if (daySleepData != null) {
            // All three totals at zero triggers a rebuild from the detail JSON. The TypeToken
            // keeps the generic element type, so the JSON parses into a list of
            // DayMinuteSleepEntity.
            if (daySleepData.getAwake() == 0 && daySleepData.getLight() == 0 && daySleepData.getDeep() == 0) {
                //汇总时长均为0时，根据分钟明细手动统计各阶段时长
                Type BeanType = new TypeToken<List<DayMinuteSleepEntity>>() {
                }.getType();
                List<DayMinuteSleepEntity> dayMinuteSleepEntities = JsonUtils.fromJson(daySleepData.getJsonDetails(), BeanType);
                // JSON that yields null, or fewer than six detail segments, counts as no data.
                if (dayMinuteSleepEntities == null || dayMinuteSleepEntities.size() <= 0 || dayMinuteSleepEntities.size() < 6) {
                    emptySleepData();
                } else {
                    List<DayMinuteSleepEntity> temp = new ArrayList<>();
                    temp.addAll(dayMinuteSleepEntities);
                    DaySleepEntity daySleepEntity = new DaySleepEntity();
                    // Sums each segment's timeOffset by mode: 1 is deep, 2 is light and any other
                    // mode is awake. For example, modes 1,2,2,3,1,0 with offsets 30,20,10,5,40,15
                    // give deep 70, light 30 and awake 20, a total of 120 shown as 02:00.
                    for (int i = 0; i < temp.size(); i++) {
                        DayMinuteSleepEntity dayMinuteSleepEntity = temp.get(i);
                        if (dayMinuteSleepEntity.getMode() == 1) {
                            daySleepEntity.setDeep(daySleepEntity.getDeep() + dayMinuteSleepEntity.getTimeOffset());
                        } else if (dayMinuteSleepEntity.getMode() == 2) {
                            daySleepEntity.setLight(daySleepEntity.getLight() + dayMinuteSleepEntity.getTimeOffset());
                        } else {
                            daySleepEntity.setAwake(daySleepEntity.getAwake() + dayMinuteSleepEntity.getTimeOffset());
                        }
                    }
                    updateSleepData(daySleepEntity);
                    // Total sleep time includes awake minutes.
                    tvTotalSleepTime.setText(getStringByHm(daySleepEntity.getDeep() + daySleepEntity.getLight() + daySleepEntity.getAwake()));
                    tvTotalAwakeTime.setText(getStringByHm(daySleepEntity.getAwake()));
                    tvDeepTime.setText(getStringByHm(daySleepEntity.getDeep()));
                    tvLightTime.setText(getStringByHm(daySleepEntity.getLight()));
                }
            } else {
                LogUtils.e("=======有睡眠数据===>" + JsonUtils.toJson(daySleepData));
                updateSleepData(daySleepData);
                tvTotalSleepTime.setText(getStringByHm(daySleepData.getDeep() + daySleepData.getLight() + daySleepData.getAwake()));
                tvTotalAwakeTime.setText(getStringByHm(daySleepData.getAwake()));
                tvDeepTime.setText(getStringByHm(daySleepData.getDeep()));
                tvLightTime.setText(getStringByHm(daySleepData.getLight()));
            }
        } else {
            emptySleepData();
        }
    }

    private void updateSleepData(DaySleepEntity daySleepData) {
        // Entries and colors are added in the same order, so deep is #FF4A5E, light is #2FAAE1 and
        // awake is #FFA840. Reordering one list without the other swaps the colors.
        int deep = daySleepData.getDeep();
        int light = daySleepData.getLight();
        int awake = daySleepData.getAwake();

        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(deep, getString(R.string.data_show_deep)));
        entries.add(new PieEntry(light, getString(R.string.data_show_light)));
        entries.add(new PieEntry(awake, getString(R.string.data_show_awake)));

        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        dataSet.setSliceSpace(1f); //间距
        // Slice values are not drawn, so the pie shows only proportions.
        dataSet.setDrawValues(false);
        dataSet.setValueLineColor(Color.WHITE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        colors.add(Color.parseColor("#FF4A5E"));
        colors.add(Color.parseColor("#2FAAE1"));
        colors.add(Color.parseColor("#FFA840"));          //加入color数据集到dataSet
        dataSet.setColors(colors);
        //设置百分比
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieSleep));
        pieSleep.setData(data);
        //动画效果
        pieSleep.animateY(500);
    }

    /**
     * Formats minutes as hh:mm from whole hours and the remainder, so 125 gives 02:05. The value
     * 65535 is shown as 00:00.
     */
    String getStringByHm(int minute) {
        if (minute == 65535)
            minute = 0;
        return String
                .format("%02d:%02d", minute / 60,
                        minute % 60);
    }

    /**
     * Writes 00:00 to all four totals; the pie was already cleared by updateDate.
     */
    private void emptySleepData() {
        tvTotalSleepTime.setText(getStringByHm(0));
        tvTotalAwakeTime.setText(getStringByHm(0));
        tvDeepTime.setText(getStringByHm(0));
        tvLightTime.setText(getStringByHm(0));
    }

    @Override
    public void onDateSelect(String date) {
        tvDate.setText(date);
        // Offset 0 loads the picked day as is. A date text not in the display format fails to
        // parse and falls back to today.
        dateIndex = 0;
        updateDate();
    }
}
