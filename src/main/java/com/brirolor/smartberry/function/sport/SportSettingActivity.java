/*
 * Lets the user pick metric or imperial units. The choice is stored as 1 or 2 in key_device_unit
 * and announced through both UnitChangeHelper and EventBus.
 */
package com.brirolor.smartberry.function.sport;

import android.widget.RadioGroup;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.event.UnitChangeEvent;
import com.brirolor.smartberry.observerModule.UnitChangeHelper;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sport settings: the distance unit (key_device_unit, 1 metric, 2 imperial).
 */
public class SportSettingActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_setting;
    }

    @Override
    protected void init() {
        RadioGroup group = findViewById(R.id.sport_setting_unit_rg);
        // Missing setting reads as 1, so metric is the default.
        int unit = (int) SpUtils.getData("key_device_unit", 1);
        // The stored value is checked before the listener is attached, so showing it does not
        // trigger a save or a notification.
        group.check(unit == 1 ? R.id.sport_setting_metric_rb : R.id.sport_setting_imperial_rb);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Any button other than metric stores 2.
            SpUtils.saveData("key_device_unit", checkedId == R.id.sport_setting_metric_rb ? 1 : 2);
            // The value is saved before either notification, so receivers that read
            // key_device_unit see the new unit.
            UnitChangeHelper.getInstance().notifyUnitChange();
            EventBus.getDefault().post(new UnitChangeEvent());
        });
    }
}
