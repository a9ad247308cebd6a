/*
 * Account screen that shows the stored avatar, nickname and email, and lets the user change the
 * avatar, open the profile or login-security screens, or log out. An avatar change first checks
 * permissions, which differ by platform level. Then it either takes a photo or uses the photo
 * picker, resolves the picked URI to a file path where possible, and crops it with UCrop.
 * handleCropResult shows the cropped file, stores its path and asks UpdateInfoUtils to push the
 * update. The activity registers itself as a UpdateInfoUtils listener in init and unregisters in
 * onDestroy, so update() refreshes the shown info while the screen is alive. Logout is refused
 * while a device is bound; otherwise it clears the stored login data and goes to the login screen.
 */
package com.brirolor.smartberry.function.userinfo.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BasePictureActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.login.activity.NewLoginActivity;
import com.brirolor.smartberry.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.smartberry.function.userinfo.update.UserListener;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SharePreferenceDevice;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.ImageUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * @Desc 账号管理界面
 */

public class AccountActivity extends BasePictureActivity implements UserListener {
    LinearLayout titleLl;
    TitleBar titleBar;
    SketchImageView headImg;
    TextView nicknameTv;
    TextView emailTv;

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
        return R.layout.activity_account;
    }


    private int permissionType;

    @Override
    protected void init() {
        // The light status-bar icon flag exists only from Android M, so older versions keep the
        // default status bar even in the light skin.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        titleLl = findViewById(R.id.account_title);
        titleBar = findViewById(R.id.tb_title);
        headImg = findViewById(R.id.account_head_img);
        nicknameTv = findViewById(R.id.account_nickname_tv);
        emailTv = findViewById(R.id.account_email_tv);

        titleBar.setTitle(com.ys.module.R.string.account_number_text, ContextCompat.getColor(this, (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_text_87 : R.color.color_text_white)));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // Registers for profile-change callbacks, which arrive through update(). The matching
        // removal in onDestroy keeps the utility from holding this activity after it is destroyed.
        UpdateInfoUtils.init().addListener(this);
        setInfo();

        findViewById(R.id.account_head_rl).setOnClickListener(view -> click(view));
        findViewById(R.id.account_user_info_rl).setOnClickListener(view -> click(view));
        findViewById(R.id.account_login_safe_rl).setOnClickListener(view -> click(view));
        findViewById(R.id.account_logout_ll).setOnClickListener(view -> click(view));
    }

    /**
     * Reads the avatar path and user info from shared preferences. An empty path leaves the
     * current avatar image untouched. Missing user info returns before the nickname and email are
     * set, so those texts keep whatever they showed before.
     */
    private void setInfo() {
        String path = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.loadHead(path, headImg, R.mipmap.ico_head_def);
        }

        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            return;
        }
        nicknameTv.setText(userInfoBean.getNickname());
        emailTv.setText(userInfoBean.getEmail());
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.account_head_rl:
                // Avatar menu with three items: take a photo, pick a local photo, or cancel.
                new QMUIDialog.MenuDialogBuilder(AccountActivity.this)
                        .addItem(AccountActivity.this.getString(R.string.take_photos_text), (dialog, index) -> {
                            dialog.dismiss();
                            String[] permissions = new String[]{Manifest.permission.CAMERA};
                            boolean hasPermission = ActivityCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                            // Up to Android P the camera flow also needs write access to storage.
                            // From Q up to just below TIRAMISU it needs read access instead. From
                            // TIRAMISU on, only CAMERA is checked and requested.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                hasPermission = (hasPermission && ActivityCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                hasPermission = (hasPermission && ActivityCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                            }
                            if (hasPermission) {
                                camera();
                            } else {
                                // Request code 1200 sends the grant result back to the camera
                                // branch of onRequestPermissionsResult.
                                requestPermission(permissions, 1200);
                            }

                        })
                        .addItem(AccountActivity.this.getString(R.string.local_select_photo_text), (dialog, index) -> {
                            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                            boolean hasPermission;
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                hasPermission = ActivityCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                hasPermission = ActivityCompat.checkSelfPermission(AccountActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            } else {
                                hasPermission = true;
                            }
                            if (hasPermission) {
                                pickImg();
                            } else {
                                // Request code 1300 sends the grant result back to the picker
                                // branch of onRequestPermissionsResult.
                                requestPermission(permissions, 1300);
                            }
                            dialog.dismiss();
                        })
                        .addItem(AccountActivity.this.getString(R.string.cancel), (dialog, index) -> dialog.dismiss()).create().show();
                break;
            case R.id.account_user_info_rl:
                showActivity(UserInfoActivity.class);
                break;
            case R.id.account_login_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.account_logout_ll:
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                // While the stored device record reports a binding, only an informational dialog
                // is shown and nothing is cleared.
                if (null != deviceBean && deviceBean.isBandle()) {
                    new QMUIDialog.MessageDialogBuilder(AccountActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_unbind_device_before_logout)
                            .addAction(R.string.text_confirm, (dialog, which) -> dialog.dismiss())
                            .create().show();
                } else {
                    new QMUIDialog.MessageDialogBuilder(AccountActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.logout_confirm)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                dialog.dismiss();
                                // Removes the account, last login time, user info, login
                                // identifiers and avatar path. setInfo will then find no data on
                                // any later screen that reads these keys.
                                SpUtils.clearShareData("key_user_account");
                                SpUtils.clearShareData("key_last_login_time");
                                SpUtils.clearShareData("key_user_info");
                                SpUtils.clearShareData("key_login_uuid");
                                SpUtils.clearShareData("key_login_authcode");
                                SpUtils.clearShareData("key_user_head_path");

                                // Opens login without a back button. finishOther closes every
                                // other activity except the login screen, and finish closes this
                                // one, so the back stack cannot return to account pages.
                                Intent intent = new Intent(AccountActivity.this, NewLoginActivity.class);
                                intent.putExtra("showBackBtn", false);
                                startActivity(intent);
                                ActivityCollectorUtils.finishOther(NewLoginActivity.class);
                                finish();
                            }).create().show();
                }
                break;
        }
    }

    @Override
    public int initColor() {
        return R.color.white;
    }

    @Override
    protected void onImageSelect(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);

        ImageUtils.loadHead(localMedia.getCutPath(), headImg, R.mipmap.ico_head_def);
        SpUtils.saveData("key_user_head_path", localMedia.getCutPath());
        UpdateInfoUtils.init().updateUserInfo();
    }

    @Override
    public void update() {
        setInfo();
    }

    @Override
    protected void onDestroy() {
        UpdateInfoUtils.init().removeListener(this);
        super.onDestroy();
    }

    /**
     * Turns a picked URI into a filesystem path, returning an empty string when no branch applies.
     * A media-provider document ID is read as type, colon, ID, and the part after the colon
     * becomes an _ID selection on external images. A downloads document ID is parsed as a long and
     * appended to the public downloads URI. A plain content URI is queried as it is.
     */
    private String parseImgPath(Uri uri) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() " + uri.getAuthority());
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        }
        LogUtils.d("imagePath: " + imagePath);
        return imagePath;
    }

    /**
     * Reads the DATA column of the first matching row. It returns null when the cursor is null,
     * has no rows, or the query throws. The try-with-resources also closes the cursor.
     */
    public String getImagePath(Uri uri, String selection) {
        String path = null;
        try (Cursor cursor = getContentResolver().query(uri, null, selection, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, which
     * registerForActivityResult requires. A null URI means the picker was closed without a choice.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    // Names the crop output with the current time in milliseconds, so each crop
                    // writes a new file in the app cache directory.
                    String fileName = System.currentTimeMillis() + ".png";

                    LogUtils.d("PhotoPicker Selected URI: " + fileName);
                    String path = parseImgPath(uri);
                    UCrop ucrop;
                    // Checking for empty covers both the empty string and the null that path
                    // resolution can return. In that case UCrop reads the picked content URI
                    // directly instead of a file.
                    if (TextUtils.isEmpty(path)) {
                        ucrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), fileName)));
                    } else {
                        ucrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(getCacheDir(), fileName)));
                    }
                    ucrop.withOptions(buildOptions());
                    ucrop.start(this, UCrop.REQUEST_CROP);

                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            });

    /**
     * If launching the photo picker throws, it falls back to gallery().
     */
    private void pickImg() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            gallery();
        }
    }

    @Override
    protected void handleCropResult(Intent result) {
        LogUtils.d("PhotoPicker handleCropResult: ");
        if (result == null) {
            return;
        }
        Uri resultUri = UCrop.getOutput(result);
        LogUtils.d("PhotoPicker handleCropResult URI: " + resultUri);
        if (resultUri == null) return;
        ImageUtils.loadHead(resultUri.getPath(), headImg, R.mipmap.ico_head_def);
        try {
            // Builds the File through java.net.URI so the stored preference holds an absolute file
            // path. If the URI string cannot be parsed, the preview is already shown but the path
            // is not saved and no update is sent.
            File resultFile = new File(new URI(resultUri.toString()));
            LogUtils.d("resultUri: " + resultFile.getAbsolutePath());
            SpUtils.saveData("key_user_head_path", resultFile.getAbsolutePath());
            UpdateInfoUtils.init().updateUserInfo();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // hasPermissions decides from the grant results whether the request passed, and the
        // request code selects which action to retry.
        boolean result = hasPermissions(requestCode, permissions, grantResults);
        if (requestCode == 1200) {    // 相机权限
            if (result) {
                camera();
            } else {
                // On denial, a dialog that cannot be dismissed by tapping outside offers cancel or
                // opening this app's system settings page. The new-task flag lets the settings
                // screen start as its own task.
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(AccountActivity.this)
                        .setTitle(getString(R.string.permission_not_obtained))
                        .setMessage(getString(R.string.take_photo_message))
                        .addAction(getString(R.string.cancenl), (msgDialog, index) -> msgDialog.dismiss())
                        .addAction(getString(R.string.go_set), (msgDialog, index) -> {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            msgDialog.dismiss();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (requestCode == 1300) {    // 读取权限
            if (result) {
                pickImg();
            } else {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(AccountActivity.this)
                        .setTitle(getString(R.string.permission_not_obtained))
                        .setMessage(getString(R.string.permission_no_read_sdcard_msg))
                        .addAction(getString(R.string.cancenl), (msgDialog, index) -> msgDialog.dismiss())
                        .addAction(getString(R.string.go_set), (msgDialog, index) -> {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            msgDialog.dismiss();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }
}
