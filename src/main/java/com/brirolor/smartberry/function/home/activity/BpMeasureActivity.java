/*
 * Fills in BaseMeasureActivity for the blood-pressure test: the title, the BLE command that turns
 * the test on and off, and the text for the reading stored under key_last_blood_pressure.
 */
package com.brirolor.smartberry.function.home.activity;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.bean.BpLastBean;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/** The blood-pressure test on the watch. */
public class BpMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int titleRes() {
        return R.string.measure_bp_title;
    }

    @Override
    protected void setTestEnable(boolean enable) {
        HryWriteCommandToBle.setBPTestEnable(enable);
    }

    @Override
    protected String lastValue() {
        BpLastBean bean = SpUtils.getShareData("key_last_blood_pressure", BpLastBean.class);
        // bpH comes before bpL, so 120 and 80 become "120/80" followed by the unit_mmhg string.
        // With nothing stored this returns null, and the base screen keeps its placeholder.
        return bean == null ? null : bean.getBpH() + "/" + bean.getBpL() + getString(R.string.unit_mmhg);
    }
}
