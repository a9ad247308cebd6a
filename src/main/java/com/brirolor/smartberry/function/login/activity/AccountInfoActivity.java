/*
 * Shows the account and password passed in the starting intent and picks one of two hint panels
 * from the skip type. It holds the confirm button behind a countdown before it can be used.
 * Confirming opens a prompt whose confirm action starts the user-info screen in register mode and
 * closes this one.
 */
package com.brirolor.smartberry.function.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.function.userinfo.activity.UserInfoActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.MyCountTimer;

public class AccountInfoActivity extends BaseActivity {
    TextView accountTv;
    TextView passwordTv;
    TextView confirmBtn;
    LinearLayout login_skip_ll;
    LinearLayout code_error_ll;

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lets the layout draw under the status bar and asks for dark status bar icons; the
            // light-status-bar flag exists only from API 23, hence the version check.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        confirmBtn=findViewById(R.id.account_info_confirm_btn);
        accountTv=findViewById(R.id.account_info_account_tv);
        passwordTv=findViewById(R.id.account_info_password_tv);
        login_skip_ll=findViewById(R.id.login_skip_ll);
        code_error_ll=findViewById(R.id.code_error_ll);
        view.setBackgroundColor(Color.WHITE);


        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String password = intent.getStringExtra("password");
        // A missing skipType extra counts as 1, so a caller that passes nothing gets the skip
        // panel rather than the code-error panel.
        int skip_type = intent.getIntExtra("skipType",1);

        accountTv.setText(account);
        passwordTv.setText(password);

        // Exactly one of the two panels is visible: 1 shows login_skip_ll, and any other value,
        // such as 2 or 0, shows code_error_ll.
        if(skip_type==1){
            code_error_ll.setVisibility(View.GONE);
            login_skip_ll.setVisibility(View.VISIBLE);
        }else{
            code_error_ll.setVisibility(View.VISIBLE);
            login_skip_ll.setVisibility(View.GONE);
        }



        // confirm button stays locked for 10 seconds
        MyCountTimer confirmCounter = new MyCountTimer(confirmBtn, R.string.text_confirm,
                R.drawable.btn_border_round_yellow, 10000);
        // MyCountTimer is given the button, its label and background resources and a 10000 ms
        // span.
        confirmCounter.start();


        findViewById(R.id.account_info_confirm_btn).setOnClickListener(v -> {
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text)
                    .setMessage(R.string.msg_save_account)
                    .addAction(R.string.cancenl, (dialog1, index) -> {
                        // 直接关闭当前对话框
                        dialog1.dismiss();
                    })
                    .addAction(R.string.text_confirm, (dialog1, index) -> {
                        Intent userInfoIntent = new Intent(this, UserInfoActivity.class);
                        userInfoIntent.putExtra("isRegister", true);
                        startActivity(userInfoIntent);

                        dialog1.dismiss();
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closing activity window.
                        finish();

                    })
                    .create();
            // Back press and outside taps do nothing, so the user must choose cancel or confirm.
            dialog.setCancelable(false);
            dialog.show();
        });



    }



    @Override
    protected int setLayoutId() {
        return R.layout.activity_acount_info;
    }

}
