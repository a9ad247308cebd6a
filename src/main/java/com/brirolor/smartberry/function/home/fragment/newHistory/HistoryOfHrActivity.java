/*
 * Shows one day's heart-rate history: the day's max, average and min, a line chart of the readings
 * in time order, and a swipe-to-delete list of the same readings newest first. The shown day
 * exists only as the text in tvDate. updateDate parses that text, shifts it by dateIndex days,
 * writes it back and reloads everything from HrServiceImpl. Every caller (startup, the arrows, the
 * calendar and delete) sets dateIndex just before calling updateDate, because the offset is
 * applied to whatever day is already shown. updateDate also sets canNext, which gates the right
 * arrow.
 */
package com.brirolor.smartberry.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.utils.DateShowUtils;
import com.brirolor.smartberry.databaseMoudle.hr.DayHrEntity;
import com.brirolor.smartberry.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.smartberry.databaseMoudle.hr.MaxAvgMinBean;
import com.brirolor.smartberry.function.home.fragment.newHistory.adapter.HrItmeAdapter;
import com.brirolor.smartberry.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @describe date模块 --- 心率模块
 */
public class HistoryOfHrActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {
    TitleBar tb_title;
    TextView tvDate;
    MyCalendarView mCalendarView;
    LineChart hrLineChart;
    SwipeMenuRecyclerView hrRecyclerView;
    ImageView right_data_iv;
    TextView tvMaxHr;
    TextView tvAvgHr;
    TextView tvMinHr;
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private HrItmeAdapter hrItmeAdapter = null;
    /**
     * Day offset that the next updateDate applies to the shown day, not to today: -1 steps back, 1
     * steps forward, and 0 reloads the same day.
     */
    private int dateIndex = 0;
    /**
     * False while today is shown, so the right arrow cannot step past today.
     */
    private boolean canNext = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Chooses the light or dark QMUI theme to match the current skin.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.QMUIActivityThemeLight);
        } else {
            setTheme(R.style.QMUIActivityThemeDark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_hr;
    }

    @Override
    protected void init() {
        right_data_iv = findViewById(R.id.right_data_iv);
        tb_title = findViewById(R.id.tb_title);
        tvDate = findViewById(R.id.show_date_time_tv);
        hrRecyclerView = findViewById(R.id.hr_history_ecyclerView);
        tvMaxHr = findViewById(R.id.max_hr_tv);
        tvAvgHr = findViewById(R.id.avg_hr_tv);
        tvMinHr = findViewById(R.id.min_hr_tv);
        mCalendarView = findViewById(R.id.hr_calendar_view);
        hrLineChart = findViewById(R.id.history_hr_line_chart);
        //标题栏初始化
        tb_title.setTitle(R.string.home_tab_hr, ContextCompat.getColor(this, com.ys.module.R.color.black));
        tb_title.setLeftImage(R.mipmap.icon_title_back_light);
        tb_title.setTitleBg(
                SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.white : com.brirolor.skin.R.color.color_bg_home_data_top_dark
        );
        // `view` gets the same skin-based background as the title bar.
        view.setBackgroundColor(
                SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_home_data_top_dark)
        );
        //recyclerview
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hrRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        hrRecyclerView.setSwipeMenuItemClickListener(listener);
        hrItmeAdapter = new HrItmeAdapter(this);
        hrRecyclerView.setAdapter(hrItmeAdapter);
        //line chart
        initChart();
        // The startup offset from the launching intent is applied to today, because tvDate is set
        // to today on the next line. For example, dayIndex -2 opens the day two days before today,
        // and a missing extra opens today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        //load data
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
        // The left arrow always steps back one day; the right arrow steps forward only while
        // canNext is true, so it stops at today.
        findViewById(R.id.left_data_iv).setOnClickListener(view -> {
            dateIndex = -1;
            updateDate();
        });
        findViewById(R.id.right_data_iv).setOnClickListener(view -> {
            if (canNext) {
                dateIndex = 1;
                updateDate();
            }
        });
        findViewById(R.id.show_date_time_tv).setOnClickListener(view -> mCalendarView.showView());
    }

    private void initChart() {
        hrLineChart.setNoDataText(getString(R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(Color.BLACK);
        hrLineChart.getDescription().setEnabled(false);
        hrLineChart.setTouchEnabled(false);
        Legend l = hrLineChart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        // Five labels are forced evenly across the x range, so they can fall between entries. With
        // 7 entries (x 0 to 6), labels fall at 0, 1.5, 3, 4.5 and 6, and the formatter below
        // leaves 1.5 and 4.5 blank.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, com.ys.module.R.color.gray));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns an x value back into the time label that updateDate stored as the entry's
                // data. Negative, fractional or past-the-end values get an empty label. It reads
                // data set 0, the only set updateDate builds.
                String result = "";
                if (value < 0) {
                    return result;
                }
                if (value % 1 == 0
                        && value < ((LineDataSet) hrLineChart.getLineData().getDataSets().get(0)).getEntryCount()) {
                    result = (String) hrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
                return result;
            }
        });
        YAxis leftAxis = hrLineChart.getAxisLeft();
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setGridColor(SkinManager.getInstance().getCurSkinType() != SkinType.SKIN_LIST_LIGHT
                ? ContextCompat.getColor(this, com.ys.module.R.color.gray)
                : Color.parseColor("#000000"));
        leftAxis.setDrawAxisLine(false);
        YAxis rightAxis = hrLineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void updateDate() {
        // If the shown text fails to parse, dayTime stays 0 and the offset is applied to today
        // instead.
        long dayTime = 0;
        try {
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
        // Queries use the data date format, while tvDate holds the display format. A missing
        // summary or a max of 0 shows dashes.
        MaxAvgMinBean maxAvgMinBean = hrService.getMaxAvgMin(DateUtils.YYYY_MM_DD_DATA.format(date));
        if (maxAvgMinBean == null || maxAvgMinBean.getMax() == 0) {
            tvMaxHr.setText("--");
            tvAvgHr.setText("--");
            tvMinHr.setText("--");
        } else {
            tvMaxHr.setText("" + maxAvgMinBean.getMax());
            tvAvgHr.setText("" + maxAvgMinBean.getAvg());
            tvMinHr.setText("" + maxAvgMinBean.getMin());
        }
        // Cleared before reloading. When the day has no readings, the list stays empty and the
        // recycler is hidden rather than handed the list again.
        devHrBeanList.clear();
        // Readings arrive newest first. The reversed copy gives the chart oldest-to-newest order,
        // while the list keeps newest first.
        List<DayHrEntity> hrList = hrService.listHrListByDesc(DateUtils.YYYY_MM_DD_DATA.format(date));
        List<DayHrEntity> temp = new ArrayList<>(hrList);
        Collections.reverse(temp);
        if (hrList.size() < 1) {
            hrRecyclerView.setVisibility(View.GONE);
            hrLineChart.clear();
        } else {
            List<Entry> entryList = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                // Assumes a time string laid out like yyyy-MM-dd HH:mm, so characters 11 to 15 are
                // HH:mm. A shorter string throws StringIndexOutOfBoundsException.
                String mtime = temp.get(i).getTime().substring(11, 16);
                String[] ts = mtime.split(":");
                // x is the position in time order, not the clock time, so points are evenly
                // spaced. The entry's data holds the axis label: HH:mm in 24-hour mode, otherwise
                // show12Time with a flag of 1 only for hours above 12. For example, 14:05 passes
                // 14, 5, 1 and 12:30 passes 12, 30, 0.
                entryList.add(new Entry(i, temp.get(i).getCount(), !BleDataUtils.isHour24 ?
                        DateShowUtils.show12Time(this, Integer.parseInt(ts[0]), Integer.parseInt(ts[1]), Integer.parseInt(ts[0]) > 12 ? 1 : 0) : mtime));
            }
            LineDataSet lineDataSet = new LineDataSet(entryList, "");
            lineDataSet.setDrawCircles(true);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setLineWidth(2);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.color_yellow_6));
            lineDataSet.setColor(ContextCompat.getColor(this, R.color.color_yellow_6));
            LineData lineData = new LineData(lineDataSet);
            lineData.setDrawValues(false);
            hrLineChart.setData(lineData);
            hrLineChart.animateX(500);
            hrRecyclerView.setVisibility(View.VISIBLE);
            devHrBeanList.addAll(hrList);
            hrItmeAdapter.setList(devHrBeanList);
        }
    }

    /**
     * Backing list for the recycler, newest reading first; swipe-menu positions index into it.
     */
    private List<DayHrEntity> devHrBeanList = new ArrayList<>();

    /**
     * 侧滑删除的listener
     */
    private SwipeMenuItemClickListener listener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {    // 菜单项的点击监听。
            // The position is captured now, while the delete runs later when the dialog is
            // confirmed.
            int adapterPosition = menuBridge.getAdapterPosition(); // 当前Item在Adapter中的position。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            sureDelete(adapterPosition);
            // The menu closes right away, whether or not the delete is later confirmed.
            hrRecyclerView.smoothCloseMenu();
        }
    };
    /**
     * 侧滑删除的菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // One red delete item, 70dp wide and full row height, on the right side of every row.
            SwipeMenuItem closeItem = new SwipeMenuItem(HistoryOfHrActivity.this).
                    setBackgroundColor(Color.parseColor("#FF555B")).
                    setText(com.ys.module.R.string.text_delete).
                    setTextColor(Color.parseColor("#FFFFFF")).
                    setWidth(QMUIDisplayHelper.dp2px(HistoryOfHrActivity.this, 70)).
                    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(closeItem);
        }
    };

    private void sureDelete(int position) {
        new QMUIDialog.MessageDialogBuilder(HistoryOfHrActivity.this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(com.ys.module.R.string.text_cancel), (dialog, index) -> dialog.dismiss())
                .addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    // On confirm, the row at position is deleted from the database by its data id
                    // and dropped from the in-memory list. The same day is then reloaded with
                    // offset 0, so the summary and chart reflect the deletion.
                    dialog.dismiss();
                    //删除数据库中的数据
                    hrService.delete(hrItmeAdapter.getList().get(position).getDataId());
                    //删除内存集合中的数据
                    devHrBeanList.remove(position);
                    hrItmeAdapter.notifyDataSetChanged();
                    //重新加载当天的心率数据
                    dateIndex = 0;
                    updateDate();
                }).create(com.ys.module.R.style.MY_Dialog).show();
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
