/*
 * Shows the signed-in user's avatar and name, and opens the account and settings screens. The name
 * is the stored profile nickname, or the stored account when there is no nickname. The fragment
 * registers with UpdateInfoUtils in init and unregisters in onDestroy, so a profile save elsewhere
 * refreshes it while it exists. It also re-reads the stored values on every resume.
 */
package com.brirolor.smartberry.function.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.fragment.BaseFragment;
import com.brirolor.smartberry.function.setting.activity.SettingActivity;
import com.brirolor.smartberry.function.userinfo.activity.AccountActivity;
import com.brirolor.smartberry.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.smartberry.function.userinfo.update.UserListener;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.ys.module.utils.ImageUtils;

/**
 * The user's own page (page 3 of MainActivity): name and avatar, the account and the settings.
 */
public class MyFragment extends BaseFragment implements UserListener {

    private ImageView avatarImg;
    private TextView nameTv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        avatarImg = mView.findViewById(R.id.my_avatar_img);
        nameTv = mView.findViewById(R.id.my_name_tv);
        // Both rows only start another activity; any change made there comes back through
        // update(), called by onResume or by the listener.
        mView.findViewById(R.id.my_account_tv).setOnClickListener(v -> showActivity(AccountActivity.class));
        mView.findViewById(R.id.my_setting_tv).setOnClickListener(v -> showActivity(SettingActivity.class));
        // addListener ignores an instance already in the list, so a second init on the same
        // fragment does not add a duplicate.
        UpdateInfoUtils.init().addListener(this);
        update();
    }

    @Override
    public void update() {
        // Returns early while the views are not yet bound, so a call before init cannot touch null
        // views.
        if (nameTv == null) return;
        ImageUtils.loadHead((String) SpUtils.getData("key_user_head_path", ""), avatarImg, R.mipmap.ico_head_def);
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // A stored profile with an empty nickname counts as none, so the account is shown instead
        // of a blank name.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
            nameTv.setText(userInfo.getNickname());
        } else {
            nameTv.setText((String) SpUtils.getData("key_user_account", ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the shared notifier from calling update() on
        // a destroyed fragment.
        UpdateInfoUtils.init().removeListener(this);
        super.onDestroy();
    }
}
