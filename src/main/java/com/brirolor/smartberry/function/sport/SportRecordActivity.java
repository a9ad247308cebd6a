/*
 * Shows every stored workout in the same month-grouped list as the per-mode screen, using the same
 * adapter. The month totals come from ModeRecordActivity.monthTotals.
 */
package com.brirolor.smartberry.function.sport;

import android.widget.ListView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.function.sport.adapter.ModeRecordAdapter;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;

import java.util.List;

/**
 * All workouts, newest first, under month headers.
 */
public class SportRecordActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void init() {
        List<SportDataBean> list = SportDataManagerFactory.getInstance().getSportDataManager().queryAll();
        ModeRecordAdapter adapter = new ModeRecordAdapter(this);
        ((ListView) findViewById(R.id.sport_record_list)).setAdapter(adapter);
        // Reusing monthTotals keeps the header keys identical to those of the per-mode list.
        adapter.updateData(list, ModeRecordActivity.monthTotals(list));
    }
}
