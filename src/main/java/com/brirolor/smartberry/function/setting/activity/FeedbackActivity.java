/*
 * Feedback screen: the submit button sends the trimmed text, with the public parameters and a
 * sign, to the server. On success it shows a toast and closes; on failure it stays open and shows
 * the error.
 */
package com.brirolor.smartberry.function.setting.activity;

import android.widget.EditText;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Sends the user's feedback text to the server.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.feedback_text, getResources().getColor(R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        EditText contentEt = findViewById(R.id.feedback_content_et);
        // Each press sends a new request; nothing stops repeated presses while one is still
        // running.
        findViewById(R.id.feedback_submit_btn).setOnClickListener(v -> {
            Map<String, String> map = Constans.getPubQueryMap();
            map.put("content", contentEt.getText().toString().trim());
            // Added after the content, so the sign covers the content too.
            map.put("sign", SignUtils.getSign(map, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFeedback(map), result -> {
                ToastTool.showNormalShort(this, R.string.feedback_success);
                finish();
            }, throwable -> {
                ApiException e = (ApiException) throwable;
                // Code 1002 shows the generic network-error text, any other code the server's
                // message.
                ToastTool.showNormalLong(this, e.getCode().equals("1002") ? getString(R.string.net_error) : e.getDisplayMessage());
            });
        });
    }
}
