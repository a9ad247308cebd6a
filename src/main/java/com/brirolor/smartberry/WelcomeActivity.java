/*
 * The launcher shows the start picture and then routes by the saved key_is_login flag. It finishes
 * itself on both paths, so Back never returns here.
 */
package com.brirolor.smartberry;

import android.content.Intent;
import android.widget.ImageView;

import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.function.login.activity.NewLoginActivity;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/**
 * The launcher: the start picture, then the login screen when nobody is logged in, else the main
 * screen.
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
        // The flag defaults to false, so a first run or cleared data leads to the login screen.
        if ((boolean) SpUtils.getData("key_is_login", false)) {
            showActivity(com.brirolor.smartberry.function.home.activity.MainActivity.class);
            finish();
            return;
        }
        Intent intent = new Intent(this, NewLoginActivity.class);
        // Login is opened as the entry screen here, so it is told to hide its back button.
        intent.putExtra("showBackBtn", false);
        startActivity(intent);
        finish();
    }
}
