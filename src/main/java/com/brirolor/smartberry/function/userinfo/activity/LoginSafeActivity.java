/*
 * Account-security screen: shows the stored account, or an empty string when none is stored, and
 * opens the password change screen when its row is tapped.
 */
package com.brirolor.smartberry.function.userinfo.activity;

import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.login.activity.ChangePwdActivity;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/**
 * Account security: shows the account and opens the password change.
 */
public class LoginSafeActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.login_safe_text, getResources().getColor(R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        ((TextView) findViewById(R.id.login_safe_account_tv)).setText((String) SpUtils.getData("key_user_account", ""));
        findViewById(R.id.login_safe_change_pwd_rl).setOnClickListener(v -> showActivity(ChangePwdActivity.class));
    }
}
