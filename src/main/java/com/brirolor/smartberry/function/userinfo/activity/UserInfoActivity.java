/*
 * Edits the user's profile: nickname, sex, height and weight. On save it checks the ranges, posts
 * a signed update, then merges the values into the stored key_user_info object and passes it to
 * the sport module. After that it notifies UpdateInfoUtils listeners. Fields start from the stored
 * profile when there is one. When the screen was opened after a registration, a successful save
 * goes on to the main screen.
 */
package com.brirolor.smartberry.function.userinfo.activity;

import android.widget.EditText;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * The user's profile: nickname, sex, height and weight. Saved on the server, in "key_user_info"
 * and in the sport module, then the screens that show it are told. After a registration
 * ("isRegister") it goes on to the main screen.
 */
public class UserInfoActivity extends BaseActivity {

    private EditText nicknameEt, sexEt, heightEt, weightEt;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.user_info_text, getResources().getColor(R.color.black));
        nicknameEt = findViewById(R.id.user_info_nickname_et);
        sexEt = findViewById(R.id.user_info_sex_et);
        heightEt = findViewById(R.id.user_info_height_et);
        weightEt = findViewById(R.id.user_info_weight_et);
        // A stored profile fills all four fields; the numbers are shown as plain decimal text.
        UserInfoBean info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (info != null) {
            nicknameEt.setText(info.getNickname());
            sexEt.setText(String.valueOf(info.getSex()));
            heightEt.setText(String.valueOf(info.getStature()));
            weightEt.setText(String.valueOf(info.getWeight()));
        } else if (getIntent().getBooleanExtra("isRegister", false)) {
            // a registered account's info (its e-mail) is kept, and the profile saved into it
            RequestUtils.getUserInfo(() -> { });
        }
        findViewById(R.id.user_info_save_btn).setOnClickListener(v -> save());
    }

    private void save() {
        // Each number field is parsed on its own; blank or non-numeric text becomes -1, which the
        // range check below rejects.
        int sex = number(sexEt), height = number(heightEt), weight = number(weightEt);
        String nickname = nicknameEt.getText().toString().trim();
        // Accepted values: a non-empty nickname, sex 1 or 2, height 50 to 250 and weight 10 to
        // 300. Any other value shows one shared toast, and nothing is sent.
        if (nickname.isEmpty() || (sex != 1 && sex != 2) || height < 50 || height > 250 || weight < 10 || weight > 300) {
            ToastTool.showNormalShort(this, R.string.input_profile_text);
            return;
        }
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("nickname", nickname);
        map.put("sex", String.valueOf(sex));
        map.put("stature", String.valueOf(height));
        map.put("weight", String.valueOf(weight));
        // The sign is added after the four profile fields, so it covers them.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUpdateUserInfo(map), result -> {
            // The values are merged into the stored object rather than replacing it, so fields
            // this screen does not edit keep their stored values.
            UserInfoBean info = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            if (info == null) {
                info = new UserInfoBean();
            }
            info.setNickname(nickname);
            info.setSex(sex);
            info.setStature(height);
            info.setWeight(weight);
            // The profile is saved before the listeners run, so MyFragment.update() reads the new
            // nickname from key_user_info.
            SpUtils.saveJsonData("key_user_info", info);
            RequestUtils.setSportUserInfo(info);
            UpdateInfoUtils.init().updateUserInfo();
            // After a registration the main screen is opened first; in both cases this screen then
            // closes.
            if (getIntent().getBooleanExtra("isRegister", false)) {
                showActivity(com.brirolor.smartberry.function.home.activity.MainActivity.class);
            }
            finish();
        }, throwable -> {
            // Code 1002 shows the generic network-error text, any other code the server's message;
            // the form stays open so it can be sent again.
            ApiException e = (ApiException) throwable;
            ToastTool.showNormalLong(this, e.getCode().equals("1002") ? getString(R.string.net_error) : e.getDisplayMessage());
        });
    }

    private static int number(EditText et) {
        try {
            return Integer.parseInt(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            // -1 falls outside every accepted range, so a blank or bad field fails validation.
            return -1;
        }
    }
}
