/*
 * Fills in BaseMeasureActivity for the blood-oxygen test: the title, the BLE command that starts
 * and stops the test, and the text for the reading stored under key_blood_oxygen_today.
 */
package com.brirolor.smartberry.function.home.activity;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.bean.BoLastBean;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/** The blood-oxygen test on the watch. */
public class BoMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int titleRes() {
        return R.string.measure_bo_title;
    }

    @Override
    protected void setTestEnable(boolean enable) {
        HryWriteCommandToBle.setBOTestEnable(enable);
    }

    @Override
    protected String lastValue() {
        BoLastBean bean = SpUtils.getShareData("key_blood_oxygen_today", BoLastBean.class);
        // A stored value of 97 shows as "97%". With no stored bean this returns null, and the base
        // screen keeps its measuring text.
        return bean == null ? null : bean.getBo() + "%";
    }
}
