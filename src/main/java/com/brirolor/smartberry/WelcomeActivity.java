package com.brirolor.smartberry;

import android.widget.ImageView;

import com.brirolor.smartberry.base.activity.BaseActivity;

/**
 * The launcher: the start picture.
 */
public class WelcomeActivity extends BaseActivity {

    ImageView bgImg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void init() {
        bgImg.setImageResource(R.mipmap.app_start_bg);
    }
}
