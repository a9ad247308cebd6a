package com.brirolor.smartberry.function.dial.activity;

import android.app.Activity;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;

/**
 * Placeholder of the dial mall until the watch-face screens are merged: it finishes with RESULT_OK.
 */
public class OnlineDialActivity extends BaseActivity {

    @Override
    protected void init() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout;
    }
}
