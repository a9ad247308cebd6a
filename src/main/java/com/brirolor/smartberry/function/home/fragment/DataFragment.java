/*
 * Shows today's step total, latest heart rate and sleep length, read from the local step,
 * heart-rate and sleep services. Tapping an area opens the matching history screen. init finds the
 * three text views, wires the three tap areas and calls setShow once. setShow can be called again
 * from outside to refresh; it returns early while the fragment has no view.
 */
package com.brirolor.smartberry.function.home.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.fragment.BaseFragment;
import com.brirolor.smartberry.databaseMoudle.hr.DayHrEntity;
import com.brirolor.smartberry.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.smartberry.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.smartberry.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.smartberry.databaseMoudle.step.DayStepEntity;
import com.brirolor.smartberry.databaseMoudle.step.StepServiceImpl;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.smartberry.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The data page: today's steps, heart rate and sleep from the database; each opens its history screen. */
public class DataFragment extends BaseFragment {

    private TextView stepTv;
    private TextView hrTv;
    private TextView sleepTv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void init() {
        stepTv = mView.findViewById(R.id.data_step_tv);
        hrTv = mView.findViewById(R.id.data_hr_tv);
        sleepTv = mView.findViewById(R.id.data_sleep_tv);
        mView.findViewById(R.id.data_step_ll).setOnClickListener(v -> open(HistoryOfStepActivity.class));
        mView.findViewById(R.id.data_hr_ll).setOnClickListener(v -> open(HistoryOfHrActivity.class));
        mView.findViewById(R.id.data_sleep_ll).setOnClickListener(v -> open(HistoryOfSleepActivity.class));
        setShow();
    }

    /**
     * Every history screen is opened with dayIndex 0.
     */
    private void open(Class<?> cls) {
        startActivity(new Intent(mActivity, cls).putExtra("dayIndex", 0));
    }

    /** Reloads today's values (MainActivity calls it when the page is shown). */
    public void setShow() {
        // mView and the text views exist only after init, so an early call from outside does
        // nothing instead of failing on a null view.
        if (mView == null) {
            return;
        }
        // The date in DateUtils.YYYY_MM_DD_DATA's format is the key for all three lookups, so it
        // must match the format the rows were stored with.
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        DayStepEntity step = StepServiceImpl.getInstance().totalDataByMinuteData(today);
        // When there is no step row for today, the screen shows "0".
        stepTv.setText(step == null ? "0" : step.getSteps());
        List<DayHrEntity> hr = HrServiceImpl.getInstance().listHrListByDesc(today);
        // The first entry returned by listHrListByDesc is shown with the bpm unit. An empty list
        // shows "--".
        hrTv.setText(hr.isEmpty() ? "--" : hr.get(0).getCount() + getString(R.string.data_unit_bpm));
        DaySleepEntity sleep = SleepServiceImpl.getInstance().getDaySleepData(today);
        // sleepTime is split as minutes: 450 gives 450 / 60 = 7 and 450 % 60 = 30, shown as
        // "07:30". No row or a value of zero shows "--", and Locale.US keeps the digits in ASCII.
        sleepTv.setText(sleep == null || sleep.getSleepTime() == 0 ? "--"
                : String.format(Locale.US, "%02d:%02d", sleep.getSleepTime() / 60, sleep.getSleepTime() % 60));
    }
}
