/*
 * Minimal activity that shows the app_start_bg layout; its init step does nothing.
 */
package com.brirolor.smartberry.base.activity;

import com.brirolor.smartberry.R;

public class TestActivity extends BaseActivity {


    @Override
    protected int setLayoutId() {
        return R.layout.app_start_bg;
    }

    @Override
    protected void init() {

    }
}
