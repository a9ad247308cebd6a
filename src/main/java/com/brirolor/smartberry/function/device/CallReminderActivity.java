/*
 * Hosts the settings screen for call reminders, with two check boxes: one turns call reminders on
 * and one shows incoming-call contact info. Each box is saved through AppConfig and is allowed to
 * stay on only while the matching runtime permission (phone state or contacts) is granted. Turning
 * the reminder on or off also registers or unregisters the phone-state receiver in
 * PushAiderHelper. A missing permission leads to a bottom dialog whose "allow" button starts a
 * PermissionsMG request. onResume re-checks both permissions and switches off any feature whose
 * permission was revoked.
 */
package com.brirolor.smartberry.function.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.aider.PushAiderHelper;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.permission.OnPermissionCallback;
import com.brirolor.smartberry.base.permission.PermissionsMG;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.view.MsgBottomDialog;

import java.util.List;

/**
 * Theme and title-bar colours depend on the current skin, and every branch tests only for the
 * light skin type, so any other skin gets the dark resources.
 */
public class CallReminderActivity extends BaseActivity {

    TitleBar titleBar;
    /**
     * Its state mirrors the stored call-reminder flag and is set from the click handlers and
     * onResume.
     */
    CheckBox openCb;
    CheckBox showContactCb;

    /**
     * The theme must be applied here, before the content view is inflated, or the window would
     * keep the manifest theme.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.LightAppTheme_NoTransparent);
        } else {
            setTheme(R.style.DarkAppTheme_NoTransparent);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
            // default status bar even on the light skin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
        titleBar = findViewById(R.id.tb_title);
        openCb = findViewById(R.id.call_reminder_open_cb);
        showContactCb = findViewById(R.id.call_reminder_show_contact_cb);

        // The condition is negated here, so a non-light skin picks the dark text colour.
        titleBar.setTitle(R.string.tv_call_remind, ContextCompat.getColor(this, (SkinManager.getInstance().getCurSkinType() != SkinType.SKIN_LIST_LIGHT) ? R.color.color_msg_dialog_des_text_dark : R.color.color_msg_dialog_des_text));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);

        //设置初始值
        openCb.setChecked(SpUtils.getData("key_call_reminder", false));
        // Both boxes start unchecked when nothing has been stored yet, because the default passed
        // is false.
        showContactCb.setChecked(SpUtils.getData("key_show_incoming_call_info", false));

        //设置监听
        findViewById(R.id.call_reminder_open_cb).setOnClickListener(v -> {
            //权限的获取,申领
            if (openCb.isChecked()) {
                //是否有电话权限
                if (!PermissionsMG.isHasPermission(CallReminderActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    //设置UI
                    openCb.setChecked(false);
                    // The box is forced off and the flag saved as false before the dialog opens,
                    // so closing or denying the dialog leaves a consistent off state without any
                    // further steps.
                    AppConfig.getInstance().setPushCallReminder(false);
                    //权限缺失操作
                    new MsgBottomDialog.Builder(CallReminderActivity.this)
                            .setTitle(getString(R.string.dialog_title_permission)) //提示标题
                            .setMsg(getString(R.string.permission_no_phone_state_msg)) //内容
                            .setDes(getString(R.string.dialog_des_permission))//标尾描述
                            .setOnCancelClickListener(getString(R.string.text_deny), new MsgBottomDialog.OnButtonClickListener() {
                                // Deny repeats the off state, which makes it hold even if
                                // something switched the box back on while the dialog was open.
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    openCb.setChecked(false);
                                    AppConfig.getInstance().setPushCallReminder(false);
                                }
                            })//取消回调
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                // The dialog closes first, then PermissionsMG asks for
                                // READ_PHONE_STATE. The box turns back on only through the
                                // hasPermission callback below.
                                dialog.dismiss();
                                //跳转申领权限界面
                                PermissionsMG.with(CallReminderActivity.this)
                                        .permission(Manifest.permission.READ_PHONE_STATE)//权限
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                // Nothing is enabled when only part of the request
                                                // is granted. With a single permission, isAll false
                                                // means it was not granted.
                                                if (isAll) {
                                                    //设置UI
                                                    openCb.setChecked(true);
                                                    AppConfig.getInstance().setPushCallReminder(true);
                                                    //权限申领成功操作
                                                    PushAiderHelper.getAiderHelper().registerPhoneStateReceiver();
                                                }

                                            }

                                            // On denial the box stays unchecked and the flag stays
                                            // false, as they were set before the dialog.
                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                            }
                                        });
                            }).build().show();


                } else {
                    //设置UI
                    openCb.setChecked(true);
                    // Permission is already held, so the reminder is enabled and the receiver
                    // registered at once, with no dialog.
                    AppConfig.getInstance().setPushCallReminder(true);
                    //已有权限操作
                    PushAiderHelper.getAiderHelper().registerPhoneStateReceiver();
                }
            } else {
                //设置UI
                openCb.setChecked(false);
                // The receiver is unregistered when the user turns the box off, so calls are no
                // longer watched.
                PushAiderHelper.getAiderHelper().unregisterPhoneStateReceiver();
                AppConfig.getInstance().setPushCallReminder(false);
            }

        });

        // This handler follows the same pattern as the reminder handler, but it only saves the
        // contact-info flag and never touches the phone-state receiver.
        findViewById(R.id.call_reminder_show_contact_cb).setOnClickListener(v -> {
            final String[] permissions = {Manifest.permission.READ_CONTACTS};
            //权限的获取,申领
            if (showContactCb.isChecked()) {
                // The box was already toggled when the click arrived, so a checked state here
                // means the user is trying to turn the feature on.
                if (!PermissionsMG.isHasPermission(CallReminderActivity.this, permissions)) {
                    //设置UI
                    showContactCb.setChecked(false);
                    //设置值
                    AppConfig.getInstance().setPushIncomingInfo(false);
                    //权限缺失操作
                    new MsgBottomDialog.Builder(CallReminderActivity.this)
                            .setTitle(getString(R.string.dialog_title_permission)) //提示标题
                            .setMsg(getString(R.string.permission_no_call_log_msg)) //内容
                            .setDes(getString(R.string.dialog_des_permission))//标尾描述
                            .setOnCancelClickListener(getString(R.string.text_deny), new MsgBottomDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    showContactCb.setChecked(false);
                                    AppConfig.getInstance().setPushIncomingInfo(false);
                                }
                            })//取消回调
                            .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                                dialog.dismiss();
                                //跳转申领权限界面
                                PermissionsMG.with(CallReminderActivity.this)
                                        .permission(permissions)//权限
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                if (isAll) {
                                                    //设置UI
                                                    showContactCb.setChecked(true);
                                                    //保存数据
                                                    AppConfig.getInstance().setPushIncomingInfo(true);
                                                }
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                            }
                                        });
                            }).build().show();
                    // Without this return, the code below would check the box and save true even
                    // though READ_CONTACTS is still missing.
                    return;
                }
                //设置UI
                showContactCb.setChecked(true);
                AppConfig.getInstance().setPushIncomingInfo(true);
            } else {
                //设置UI
                showContactCb.setChecked(false);
                AppConfig.getInstance().setPushIncomingInfo(false);
            }
        });

    }

    /**
     * Runs every time the screen comes back to the foreground, for example after the user revokes
     * a permission in system settings. The check only ever turns features off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //防止用户手动去后台改变权限状态
        //是否有电话权限
        if (!PermissionsMG.isHasPermission(CallReminderActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            //设置UI
            openCb.setChecked(false);
            AppConfig.getInstance().setPushCallReminder(false);
            // The receiver is dropped as well, so no phone-state events are handled after the
            // permission is gone.
            PushAiderHelper.getAiderHelper().unregisterPhoneStateReceiver();
        }
        // Only the contact-info flag is cleared here, because this feature has no receiver to
        // remove.
        if (!PermissionsMG.isHasPermission(CallReminderActivity.this, Manifest.permission.READ_CONTACTS)) {
            showContactCb.setChecked(false);
            AppConfig.getInstance().setPushIncomingInfo(false);
        }
    }

    /**
     * Results are passed to the base class unchanged. Nothing in this class reacts to a request
     * code of its own, including the 3 used in checkContactPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * If READ_CONTACTS is not granted, it shows a dialog. On "allow", it either asks for the
     * permission directly or sends the user to the app's settings page. If the permission is
     * already granted, it does nothing.
     */
    private void checkContactPermission() {
        //检测权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            //调起提示框
            new MsgBottomDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title_permission)) //提示标题
                    .setMsg(getString(R.string.permission_no_contact_push_msg)) //内容
                    .setDes(getString(R.string.dialog_des_permission))//标尾描述
                    .setOnCancelClickListener(getString(R.string.text_deny), null)//取消回调
                    .setOnConfirmClickListener(getString(R.string.text_allow), dialog -> {
                        //查看是否需要请求权限(当再次点击时,需要点击时候返回true,否则返回false的问题，权限点击禁止后,禁止询问的情况)
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                            // shouldShowRequestPermissionRationale returns true only after an
                            // earlier plain denial. In that case the system prompt can still
                            // appear, so the permission is requested with code 3.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 3);
                        } else {
                            // A false rationale covers both "never asked" and "denied with don't
                            // ask again". Both cases go to the settings page, where the user can
                            // grant the permission by hand.
                            goSetPermission();
                        }
                    }).build().show();
        }
    }

    /**
     * Opens this app's details page in system settings. The page is found by a "package:" URI
     * built from getPackageName, and FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Layout inflated by the base class. It must contain tb_title and the two check box ids that
     * init looks up.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_call_reminder;
    }


    /**
     * Colour resource handed to the base class. It returns white whatever the skin, unlike the
     * skin-dependent colours set in init.
     */
    @Override
    public int initColor() {
        return R.color.white;
    }
}
