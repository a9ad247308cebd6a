/*
 * Explains why the app needs one runtime permission, which is named by the "value" extra. It shows
 * a matching image, reason title and description. A "go to settings" row either asks for the
 * permission again or opens the system page with this app's details. A second link opens the user
 * agreement web page in Chinese or English.
 */
package com.brirolor.smartberry.function.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;

public class PermissionDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    TitleBar titleBar;
    ImageView permissionImg;
    TextView reasonTitleTv;
    TextView reasonDesTv;

    /**
     * Permission string from the "value" extra. It chooses the texts in init and is checked again
     * on every settings tap.
     */
    private String permission;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.transparent_statusbar_light);
        } else {
            setTheme(R.style.transparent_statusbar_dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission_detail;
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flags 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(option);
            }
        }
        titleBar = findViewById(R.id.tb_title);
        permissionImg = findViewById(R.id.permission_detail_img);
        reasonTitleTv = findViewById(R.id.permission_detail_reason_title_tv);
        reasonDesTv = findViewById(R.id.permission_detail_reason_des_tv);

        titleBar.setLeftBtnText(R.string.text_permission_management, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_87 : R.color.color_text_white));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_tab : com.brirolor.skin.R.color.color_bg_tab_dark);
        // Page background uses the same tab color as the title bar for each skin.
        view.setBackgroundColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_tab) : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_tab_dark));
        permission = getIntent().getStringExtra("value");
        // The extra must be non-null, because a switch on a null String throws. The default label
        // shares the READ_PHONE_STATE branch, so an unknown permission shows the phone-state
        // texts. A known value still jumps to its own case, e.g. Manifest.permission.CAMERA shows
        // the camera image and texts.
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
            default:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;
            case Manifest.permission.READ_CONTACTS:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_contact);
                reasonTitleTv.setText(R.string.permission_detail_read_contact_title);
                reasonDesTv.setText(R.string.permission_detail_read_contact_des);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_location);
                reasonTitleTv.setText(R.string.permission_detail_location_title);
                reasonDesTv.setText(R.string.permission_detail_location_des);
                break;
            case Manifest.permission.READ_CALL_LOG:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_call_log);
                reasonTitleTv.setText(R.string.permission_detail_call_log_title);
                reasonDesTv.setText(R.string.permission_detail_call_log_des);
                break;
            case Manifest.permission.ACTIVITY_RECOGNITION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_activity_recognition);
                reasonTitleTv.setText(R.string.permission_detail_activity_recognition_title);
                reasonDesTv.setText(R.string.permission_detail_activity_recognition_des);
                break;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_request_install_packages);
                reasonTitleTv.setText(R.string.permission_detail_request_install_packages_title);
                reasonDesTv.setText(R.string.permission_detail_request_install_packages_des);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_read_external_storage);
                reasonTitleTv.setText(R.string.permission_detail_read_external_storage_title);
                reasonDesTv.setText(R.string.permission_detail_read_external_storage_des);
                break;
            case Manifest.permission.CAMERA:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_camera);
                reasonTitleTv.setText(R.string.permission_detail_camera_title);
                reasonDesTv.setText(R.string.permission_detail_camera_des);
                break;
        }
        // If the permission is already granted, the user is sent to settings. If it was denied and
        // the platform says a rationale should be shown, it is requested again in place. Otherwise
        // the rationale call returns false, which means the permission was never asked for or was
        // denied with "don't ask again", and only the settings page can change it.
        findViewById(R.id.permission_detail_go_setting_ll).setOnClickListener(v -> {
            if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                goSettingPage();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 70001);
            } else {
                goSettingPage();
            }
        });
        findViewById(R.id.permission_detail_read_privacy_tv).setOnClickListener(v -> {
            // Picks the Chinese agreement when the system language string contains "zh", otherwise
            // the English one.
            showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.vendor.example/static/app/useragreement_cn.html" : "https://privacy.vendor.example/static/app/useragreement_en.html");
        });
    }

    /**
     * 跳转权限设置页面
     */
    private void goSettingPage() {
        // Opens the system application-details screen for this app, addressed by a "package:" URI
        // built from getPackageName(). FLAG_ACTIVITY_NEW_TASK starts it as a new task.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package",
                getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public int initColor() {
        return R.color.white;
    }
}
