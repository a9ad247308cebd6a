/*
 * Lists the stored workouts of the sport mode given by the "sportMode" extra, in the order
 * queryByMode returns them, under month headers. monthTotals groups the same list by month to get
 * each header's count and distance sum. SportRecordActivity reuses monthTotals for all workouts.
 */
package com.brirolor.smartberry.function.sport;

import android.widget.ListView;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.function.sport.adapter.ModeRecordAdapter;
import com.brirolor.smartberry.function.sport.bean.SportMonthDataBean;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The workouts of one sport mode ("sportMode"), newest first, under month headers.
 */
public class ModeRecordActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mode_record;
    }

    @Override
    protected void init() {
        // Defaults to mode 0 when the extra is missing. The value is used as an index into the
        // sport_mode_names array and passed to the query.
        int sportMode = getIntent().getIntExtra("sportMode", 0);
        String[] titles = getResources().getStringArray(R.array.sport_mode_names);
        ((TextView) findViewById(R.id.mode_record_title_tv)).setText(titles[sportMode]);
        List<SportDataBean> list = SportDataManagerFactory.getInstance().getSportDataManager().queryByMode(sportMode);
        ModeRecordAdapter adapter = new ModeRecordAdapter(this);
        ((ListView) findViewById(R.id.mode_record_list)).setAdapter(adapter);
        // The rows and the month totals come from the same list, so each header's count matches
        // the rows shown under it.
        adapter.updateData(list, monthTotals(list));
    }

    /** The month totals keyed as the adapter keys its headers: the date without its day. */
    static Map<String, SportMonthDataBean> monthTotals(List<SportDataBean> list) {
        Map<String, SportMonthDataBean> map = new HashMap<>();
        for (SportDataBean bean : list) {
            // Drops the last three characters, i.e. "-dd" of a "yyyy-MM-dd" date, so every day of
            // a month shares the key "yyyy-MM".
            String month = bean.getDate().substring(0, bean.getDate().length() - 3);
            SportMonthDataBean total = map.get(month);
            // The first workout of a month creates its entry at zero, so the first pass leaves
            // times at 1 and distance equal to that workout's distance.
            if (total == null) {
                total = new SportMonthDataBean();
                map.put(month, total);
            }
            total.setTimes(total.getTimes() + 1);
            total.setDistance(total.getDistance() + bean.getDistance());
        }
        return map;
    }
}
