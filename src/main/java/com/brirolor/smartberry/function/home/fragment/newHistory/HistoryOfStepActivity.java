/*
 * Shows one day of step history: an hourly bar chart, totals for steps, distance and calories, and
 * a list of per-entry records, all read from StepServiceImpl. The date text in the header holds
 * the state. updateDate parses that text, moves it by dateIndex days, writes the result back and
 * reloads the chart, totals and list for that day. The arrow buttons set dateIndex to -1 or +1, a
 * calendar pick replaces the text and sets it to 0, and the first value comes from the launching
 * intent. Moving forward is blocked while the shown day is today.
 */
package com.brirolor.smartberry.function.home.fragment.newHistory;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.smartberry.databaseMoudle.step.DayStepEntity;
import com.brirolor.smartberry.databaseMoudle.step.StepServiceImpl;
import com.brirolor.smartberry.function.home.fragment.newHistory.adapter.HistoryStepAdapter;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.JsonUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.brirolor.smartberry.utils.TypefaceUtils;
import com.brirolor.smartberry.utils.Utils;
import com.brirolor.smartberry.view.calendar.MyCalendarView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.ListViewForScrollView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gets calendar picks through OnDateSelectListener; init registers it on mCalendarView.
 */
public class HistoryOfStepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    TitleBar tb_title;
    TextView tvDate;
    TextView tvTotalDistance;
    TextView tvTotalCalorie;
    ListViewForScrollView stepListView;
    BarChart stepBarChart;
    TextView totalStepTv;
    MyCalendarView mCalendarView;


    private HistoryStepAdapter historyStepAdapter;

    /**
     * Set once in init. It picks kilometres or miles for the distance total and its unit label.
     */
    private boolean isMetric;
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    TextView tvTotalDistanceUnit;

    /**
     * Number of days updateDate moves the shown date before loading. It is relative to the shown
     * date, not to today, so every caller sets it right before calling updateDate.
     */
    private int dateIndex = 0;

    /**
     * Recomputed in each updateDate call; it is false only when the shown day equals today's
     * formatted date.
     */
    private boolean canNext = false;

    /**
     * One list instance, cleared and refilled on each load and then handed to the adapter.
     */
    private List<DayMinuteStepEntity> dayStepEntityList = new ArrayList();


    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is applied in beforeContent so it is in place before the layout is inflated.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.transparent_statusbar_light);
        } else {
            setTheme(R.style.transparent_statusbar_dark);
        }

    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            // The light status bar flag needs API 23, so older devices keep the default status bar
            // icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        tb_title = findViewById(R.id.tb_title);
        tvDate = findViewById(R.id.show_date_time_tv);
        stepListView = findViewById(R.id.history_step_list_view);
        tvTotalDistance = findViewById(R.id.day_distance_tv);
        tvTotalDistanceUnit = findViewById(R.id.day_distance_unit_tv);


        tvTotalCalorie = findViewById(R.id.day_calorie_tv);
        stepBarChart = findViewById(R.id.history_step_day_bar_chart);
        totalStepTv = findViewById(R.id.history_step_total_step_tv);
        mCalendarView = findViewById(R.id.step_calendar_view);

        tb_title.setTitle(R.string.watch_face_time_other_step,
                ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT
                        ? R.color.color_text_87
                        : R.color.color_text_white));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT
                ? R.mipmap.icon_left_arrow_grey
                : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT
                ? com.brirolor.skin.R.color.color_bg_page
                : com.brirolor.skin.R.color.color_bg_page_dark);
        TypefaceUtils.setNumTypeface(tvTotalDistance,tvTotalCalorie,totalStepTv);
        if (BleDataUtils.isShowUnitSwitch) {
            // An unset preference defaults to 1, which counts as metric; any other stored value
            // selects miles.
            int unitSwitch = (int) SpUtils.getData("key_device_unit", 1);
            isMetric = unitSwitch == 1 ? true : false;
        } else {

            isMetric = AppConfig.getInstance().isMetric();
        }
        initBarChart();
        // The adapter must exist before the first updateDate call, which ends by calling
        // historyStepAdapter.updateData.
        historyStepAdapter = new HistoryStepAdapter(this);
        stepListView.setAdapter(historyStepAdapter);
        // Days to move from today for the first load. For example, -2 opens the day before
        // yesterday, because the header is set to today just below.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        // updateDate reads this text, so it must be set before the first call.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
        tvTotalDistanceUnit.setText(
                isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile
        );
        findViewById(R.id.left_data_iv).setOnClickListener(v -> {
            // Goes back one day from the date currently shown, not from today.
            dateIndex = -1;
            updateDate();
        });
        findViewById(R.id.right_data_iv).setOnClickListener(v -> {
            // Ignored while today is shown, so the view never moves past today.
            if (canNext) {
                dateIndex = 1;
                updateDate();
            }
        });
        findViewById(R.id.show_date_time_tv).setOnClickListener(v -> {
            mCalendarView.showView();
        });


    }

    private void initBarChart() {
        stepBarChart.setNoDataText(getString(R.string.no_step_data));
        stepBarChart.setNoDataTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_text_87) : ContextCompat.getColor(this, R.color.color_text_white));
        stepBarChart.getDescription().setEnabled(false);
        stepBarChart.setTouchEnabled(false);
        stepBarChart.getLegend().setEnabled(false);
        XAxis xAxis = stepBarChart.getXAxis();
        xAxis.setTextSize(11F);
        xAxis.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_text_87) : ContextCompat.getColor(this, R.color.color_text_white));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // Forces exactly five evenly spaced labels across the axis range. Positions may be
        // fractional, and the formatter truncates them.
        xAxis.setLabelCount(5, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The truncated position is used as the hour: 0 and 23 get fixed start and
                // end-of-day labels, and any other index n shows hour n+1. For example, 5.7
                // becomes 5 and shows "06:00".
                int index = (int) value;
                if (index == 0) {
                    return BleDataUtils.isHour24 ? "00:00" : "12:00 am";
                } else if (index == 23) {
                    return BleDataUtils.isHour24 ? "23:59" : "11:59 pm";
                }
                return BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", index + 1) : convert24To12(index + 1);
            }
        });
        YAxis yAxisl = stepBarChart.getAxisLeft();
        yAxisl.setEnabled(false);
        // Keeps 0 as the floor so bars grow from zero even with the axis hidden.
        yAxisl.setAxisMinimum(0F);
        YAxis yAxisR = stepBarChart.getAxisRight();
        yAxisR.setEnabled(false);
    }

    private void updateDate() {
        // The current header text is the base date that dateIndex is applied to.
        String startTime = tvDate.getText().toString();
        long dayTime = 0;
        try {
            dayTime = DateUtils.YYYY_MM_DD_SHOW.parse(startTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, dayTime stays 0 and the offset is applied to today instead.
        Date dateTime = dayTime != 0 ? DateUtils.getTheDayAfterDate(new Date(dayTime), dateIndex) : DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        String dateStr = DateUtils.YYYY_MM_DD_SHOW.format(dateTime);
        tvDate.setText(dateStr);
        // Compares formatted strings, so any time of day on today's date counts as today.
        canNext = !dateStr.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        String date = DateUtils.YYYY_MM_DD_DATA.format(dateTime);
        List<DayMinuteStepEntity> dayMinuteStepEntities = stepService.queryDayMinuteDataListAsc(DateUtils.YYYY_MM_DD_DATA.format(dateTime));
        LogUtils.e("step entities: " + JsonUtils.toJson(dayMinuteStepEntities));
        // A null or empty result clears the chart, which then shows the no-data text set in
        // initBarChart.
        if (dayMinuteStepEntities != null && dayMinuteStepEntities.size() > 0) {
            List<BarEntry> values = new ArrayList<>();
            // one bar per hour of the day
            for (int i = 0; i < 24; i++) {
                // Each bar gets a label in its entry data. The axis text itself comes from the
                // formatter in initBarChart.
                String label = BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", i) : convert24To12(i);
                values.add(new BarEntry(i, 0, label));
            }
            for (DayMinuteStepEntity entity : dayMinuteStepEntities) {
                // Each entity's time offset is divided by 4 to pick its hour bar, so offsets 0–3
                // land on bar 0 and offset 37 lands on bar 9. An offset of 96 or more is past bar
                // 23 and throws. Each entity adds its steps to its hour's bar.
                BarEntry barEntry = values.get(entity.getTimeOffset() / 4);
                barEntry.setY(barEntry.getY() + entity.getSteps());
            }
            // The data set is bound to the left axis, whose minimum of 0 is set in initBarChart
            // even though the axis is hidden.
            BarDataSet dataSet = new BarDataSet(values, "");
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setColor(Color.parseColor("#CEAD87"));
            BarData barData = new BarData(dataSet);
            barData.setDrawValues(false);
            // Width is in x-axis units, so each bar fills a tenth of its one-hour slot.
            barData.setBarWidth(1 / 10F);
            stepBarChart.setData(barData);
            stepBarChart.animateY(500);
        } else {
            stepBarChart.clear();
        }
        // Totals come from a second query keyed by the same yyyy-MM-dd data string as the hourly
        // entries.
        DayStepEntity dayStep = stepService.totalDataByMinuteData(date);
        dayStepEntityList.clear();
        // With no totals, all three fields read "0" and the record list stays empty.
        if (dayStep == null) {
            totalStepTv.setText("0");
            tvTotalDistance.setText("0");
            tvTotalCalorie.setText("0");
        } else {
            // Steps is a String here, so a zero day is detected by comparing the text with "0".
            if ("0".equals(dayStep.getSteps())) {
                totalStepTv.setText("0");
                tvTotalDistance.setText("0");
                tvTotalCalorie.setText("0");
            } else {
                totalStepTv.setText(dayStep.getSteps());
                // The stored distance is divided by 1000 to give kilometres. For example, "1530"
                // becomes 1.53 and shows as "1.53" in metric mode, or that value times KM_TO_MILE
                // otherwise.
                float distanceKm = Float.parseFloat(dayStep.getDistance()) / 1000f;
                // A zero distance skips formatting and shows the float's own text, "0.0".
                if(distanceKm==0){
                    tvTotalDistance.setText("" + distanceKm);
                }else {
                    tvTotalDistance.setText(isMetric ? Utils.getDecimalFormat("0.00").format(distanceKm) : Utils.getDecimalFormat("0.00").format(distanceKm * Constans.KM_TO_MILE));
                }
                // Calories are divided by 1000 the same way. For example, "25400" becomes 25.4 and
                // shows as "25.40".
                float calorieKcal = Float.parseFloat(dayStep.getCalorie()) / 1000f;
                if(calorieKcal==0){
                    tvTotalCalorie.setText("" + calorieKcal);
                }else {
                    tvTotalCalorie.setText(StringUtils.formatStr("%.2f", calorieKcal));
                }

                // The list uses the descending query, while the chart uses the ascending one; the
                // chart sums per hour, so order only matters for the list.
                List<DayMinuteStepEntity> entityList = stepService.queryDayMinuteDataListDesc(DateUtils.YYYY_MM_DD_DATA.format(dateTime));
                if (entityList != null && entityList.size() > 0) {
                    for (DayMinuteStepEntity entity : entityList) {
                        // Keeps an entry only if its calorie, distance and step values are all
                        // zero or more.
                        if (entity.getCalorie() >= 0 && entity.getDistance() >= 0 && entity.getSteps() >= 0) {
                            dayStepEntityList.add(entity);
                        }
                    }
                }

            }
        }
        // Runs on every path, so on a day without totals the adapter gets the just-cleared empty
        // list.
        historyStepAdapter.updateData(dayStepEntityList);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    public void onDateSelect(String date) {
        // The picked date is written first and dateIndex is set to 0, so updateDate loads exactly
        // that day with no offset.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }

    @Override
    public int initColor() {
        return R.color.white;
    }

    /**
     * Builds a 12-hour label with a two-digit hour. 0 gives "12:00 AM", 7 gives "07:00 AM", 12
     * gives "12:00 PM", and 18 subtracts 12 to give "06:00 PM".
     */
    private String convert24To12(int time24) {
        String time12;
        if (time24 == 0) {
            time12 = (time24 + 12) + ":00 AM";
        } else if (time24 < 12) {
            time12 = (time24 < 10 ? "0" + time24 : time24) + ":00 AM";
        } else if (time24 == 12) {
            time12 = time24 + ":00 PM";
        } else {
            time12 = (time24 - 12 < 10 ? "0" + (time24 - 12) : (time24 - 12)) + ":00 PM";
        }
        return time12;
    }
}
