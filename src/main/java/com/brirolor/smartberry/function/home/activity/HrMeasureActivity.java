/*
 * Fills in BaseMeasureActivity for the heart-rate test: the title, the BLE command that starts and
 * stops the test, and the text for the reading stored under key_last_heart_rate.
 */
package com.brirolor.smartberry.function.home.activity;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.bean.HeartRateLastBean;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/** The heart-rate test on the watch. */
public class HrMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int titleRes() {
        return R.string.measure_hr_title;
    }

    @Override
    protected void setTestEnable(boolean enable) {
        HryWriteCommandToBle.setHrTestEnable(enable);
    }

    @Override
    protected String lastValue() {
        HeartRateLastBean bean = SpUtils.getShareData("key_last_heart_rate", HeartRateLastBean.class);
        // A count of 72 becomes "72" followed by the unit_hr string. With nothing stored this
        // returns null, so the screen stays on its measuring text.
        return bean == null ? null : bean.getCount() + getString(R.string.unit_hr);
    }
}
