/*
 * Base class for the app's screens. onCreate sets up the window, orientation and status-bar flags,
 * and wraps the subclass layout below a status-bar spacer view. It then binds views, registers the
 * activity with ActivityCollectorUtils, creates the loading dialog, and calls init last. It also
 * offers helpers that start activities with a single "value" extra, a press-back-twice exit,
 * Bluetooth connection and sync guards, and permission requests that end in okPermissions or
 * notPermissions. A returning request code of Integer.MAX_VALUE triggers the APK install step.
 */
package com.brirolor.smartberry.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.WelcomeActivity;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.utils.AppUpdateUtils;
import com.brirolor.smartberry.view.MsgBottomDialog;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.Locale;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Root view passed to setContentView; child 0 is the spacer view, child 1 is the subclass
     * layout.
     */
    protected LinearLayout layout;
    /**
     * Spacer at the top of layout. Its height is 0 until setStateBar sets it to the status-bar
     * height, its background comes from initColor, and setbg can change it.
     */
    public View view;

    public final String START_ACTIVITY_EXTRA_TITLE_NAME = "title";
    /**
     * Key under which every showActivity and showActivityForResult overload stores its payload,
     * and which getValue reads back.
     */
    public final String START_ACTIVITY_EXTRA_VALUE_NAME = "value";

    /**
     * Runs last in onCreate, so views are bound and dialog exists when it is called.
     */
    protected abstract void init();

    /**
     * Layout resource that initStateBar inflates below the spacer view.
     */
    protected abstract int setLayoutId();

    public LoadingDialog dialog;
    /**
     * Read in onCreate after beforeContent but before init. Setting it in beforeContent keeps the
     * spacer at zero height; setting it in init is too late.
     */
    private boolean disableStatusBar = false;
    public void setDisableStatusBar(boolean disableStatusBar) {
        this.disableStatusBar = disableStatusBar;
    }

    public boolean isDisableStatusBar() {
        return disableStatusBar;
    }



    /**
     * Builds a context whose configuration uses the "pl" locale, and also makes that locale the
     * process-wide default LocaleList.
     */
    private static Context createConfiguration(Context cx) {
        Resources res = cx.getResources();
        Locale locale = Locale.forLanguageTag("pl");
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        return cx.createConfigurationContext(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan keeps the window size when the keyboard opens; the hidden state keeps the keyboard
        // closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        View decorView = getWindow().getDecorView();
       //Android6.0以上动态设置状态栏文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light flag gives dark status-bar icons, and layout-fullscreen lets content draw
            // under the status bar, where the spacer view sits.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // For this one brand and model only, pads the content root by the navigation-bar
            // height. The insets listener set later replaces this bottom padding when insets
            // arrive.
            if ("24069RA21C".equals(model)&&"Redmi".equals(brand)){
                View contentView = decorView.findViewById(android.R.id.content);
                contentView.setPadding(0, 0, 0, getNavigationBarHeight()); // 图标或UI避免
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Hook that runs before super.onCreate and before any content view exists.
        beforeContent();

        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating the activity. WelcomeActivity is
        // started in a cleared task, but the rest of onCreate still runs.
        if (savedInstanceState != null) {
            // activity被系统回收恢复时，跳转WelcomeActivity重现应用的启动界面
            final Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // Must come before ButterKnife.bind, because binding looks up views in the content view
        // set here.
        initStateBar();
        ButterKnife.bind(this);

        // Matched by removeActivity in onDestroy.
        ActivityCollectorUtils.addActivity(this, getClass());

        onCreateMap(savedInstanceState);
        if (!isDisableStatusBar()) {
            setStateBar();
        }
        dialog = new LoadingDialog(this);

        init();
    }


    protected void onCreateMap(Bundle savedInstanceState) {

    }

    protected void beforeContent() {
    }

    /**
     * Returns a color resource id, not a color: the dark page color when the skin is
     * SKIN_LIST_LIGHT, otherwise the normal page color.
     */
    public int initColor() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            return com.brirolor.skin.R.color.color_bg_page_dark;
        } else {
            return com.brirolor.skin.R.color.color_bg_page;
        }
    }

    public int initAlph() {
        return 0;
    }

    /**
     * 用来重写布局（通过addView），防止setContentView的时候setBackground不生效的情况
     */
    private void initStateBar() {
        layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout, null, false);

        view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts at zero height so the spacer takes no space unless setStateBar runs.
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(initColor());
        layout.addView(view);

        // Inflated with layout as parent to resolve attributes, but not attached. Its params are
        // then replaced with match_parent in both directions before it is added as the second
        // child.
        View contentView = LayoutInflater.from(BaseActivity.this).inflate(setLayoutId(), layout, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(contentView);

        setContentView(layout);
        // 在setContentView后应用
        setupWindowInsets();
    }

    /**
     * Sets the content root's bottom padding to the system-bar bottom inset and keeps the left,
     * top and right padding. The insets are returned as-is, so child views still receive them.
     */
    protected void setupWindowInsets() {
        // 获取根视图（android.R.id.content 通常是 Activity 的内容根视图）
        ViewGroup rootView = findViewById(android.R.id.content);

        // 设置 WindowInsets 监听器
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // 获取系统栏高度（包括底部导航栏）
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;

            // 应用底部内边距到内容根视图
            v.setPadding(
                    v.getPaddingLeft(),
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    bottomInset
            );

            return insets;
        });
    }

    public void setStateBar() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Fills the area that content draws under because of SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Expects a color resource id, since it goes to setBackgroundResource.
     */
    public void setbg(int color) {
        view.setBackgroundResource(color);
    }

    public void showActivity(Class<?> cls) {
        // A null literal resolves to the String overload, which adds no extra.
        showActivity(cls, null);
    }

    public void showActivity(Class<?> cls, int value) {
        final Intent intent = new Intent(this, cls);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        startActivity(intent);
    }

    public void showActivity(Class<?> cls, String value) {
        final Intent intent = new Intent(this, cls);
        if (value != null){
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        }

        startActivity(intent);
    }

    public void showActivityForWebView(String title, String linkUrl) {
        final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", linkUrl);
        startActivity(intent);
    }

    private long mExitTime;

    /**
     * Handles back-press exit: a back press more than 2000 ms after the last recorded one shows a
     * toast and records the time, and a press within 2000 ms finishes the activity. mExitTime
     * starts at 0, so the first press always toasts. Presses at t=0 and t=1500 finish; presses at
     * t=0 and t=2500 toast twice. Returns true for the back key so the caller can treat it as
     * handled, and false for any other key.
     */
    protected boolean isExit(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastTool.showNormalShort(BaseActivity.this, R.string.press_to_exit);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }

        return false;
    }

        public void showActivity(Class<?> cls, Serializable value) {
        final Intent intent = new Intent(this, cls);
        if (value != null){
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        }

        startActivity(intent);
    }

    public void showActivityForResult(Class<?> cls, int requestCode, String stage) {
        final Intent intent = new Intent(this, cls);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, stage);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForResult(Class<?> cls, int requestCode, int stage) {
        final Intent intent = new Intent(this, cls);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, stage);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForResult(Class<?> cls, int requestCode, Serializable stage) {
        final Intent intent = new Intent(this, cls);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, stage);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForResult(Class<?> cls, int requestCode, Parcelable stage) {
        final Intent intent = new Intent(this, cls);
        intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, stage);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when no "value" extra was put.
     */
    public Serializable getValue() {
        return getIntent().getSerializableExtra(START_ACTIVITY_EXTRA_VALUE_NAME);
    }

    public void showActivityForResult(Class<?> cls, int requestCode) {
        final Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Stores stage under a key equal to stage itself (a null stage gives key "null"), sends
     * requestCode as the result code, and finishes.
     */
    public void showActivitySetResult(int requestCode, String stage) {
        Intent intent = new Intent();
        intent.putExtra("" + stage, stage);
        setResult(requestCode, intent);
        finish();
    }

    /**
     * Starts cls for a result instead of setting one, and adds value only when it is non-null.
     */
    public void showActivitySetResult(Class<?> cls, int requestCode, Serializable value) {
        final Intent intent = new Intent(this, cls);
        if (value != null){
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, value);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * Holds at most one dialog: showPermissionDialog dismisses the previous one, and onDestroy
     * dismisses whatever remains.
     */
    private MsgBottomDialog permissionDialog;
    @Override
    protected void onDestroy() {
        if (permissionDialog != null){
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
        ActivityCollectorUtils.removeActivity(BaseActivity.this);
    }

    /**
     * Toasts a not-connected message when false; isConnectForNull does the same check without the
     * toast.
     */
    public boolean isConnect() {
        if (MBleManager.getInstance().isConnect()) {
            return true;
        } else {
            ToastTool.showNormalShort(this, getString(R.string.device_unconnect_text));
            return false;
        }
    }

    /**
     * Returns true only when NotifyWriteUtils reports IDLE; any other status toasts a wait message
     * and returns false.
     */
    public boolean isSync() {
        // 同步数据
        if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
            ToastTool.showNormalShort(BaseActivity.this, R.string.wait_sync_finish_text);
            return false;
        } else {
            return true;
        }
    }

    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    /**
     * If every permission is already granted, including for an empty array, it calls okPermissions
     * directly without asking. Otherwise it requests the whole array with request code 1.
     */
    public void requestPermission(String[] permission) {
        boolean isHas = true;
        for (String s : permission) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                isHas = false;
                break;
            }
        }

        if (!isHas) {
            ActivityCompat.requestPermissions(this, permission, 1);
        } else {
            okPermissions();
        }
    }

    public void okPermissions() {

    }

    public void notPermissions() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is dispatched, and only grantResults[0] is checked. If it is
        // granted, okPermissions runs unless the activity is finishing. Any other outcome,
        // including an empty result array, calls notPermissions.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isFinishing()) {
                    okPermissions();
                }
            } else {
                notPermissions();
            }
        }
    }

    /**
     * Returns true when every entry in grantResults is granted; requestCode and permissions are
     * not read, and an empty array gives true.
     */
    public boolean hasPermissions(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        boolean isHas = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isHas = false;
                break;
            }
        }
        return isHas;
    }

    /**
     * When everything is already granted it calls okPermissions just like the one-argument
     * version. Results for any code other than 1 reach onRequestPermissionsResult but trigger
     * neither callback there.
     */
    public void requestPermission(String[] permission, int requestCode) {
        boolean isHas = true;
        for (String s : permission) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                isHas = false;
                break;
            }
        }

        if (!isHas) {
            ActivityCompat.requestPermissions(this, permission, requestCode);
        } else {
            okPermissions();
        }
    }


    /**
     * Returns the system "navigation_bar_height" dimen in pixels when the device has no permanent
     * menu key, otherwise 0.
     */
    public int getNavigationBarHeight() {
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * Dismisses any dialog already showing before building a new one. onCancelListener is wired to
     * the deny button and onConfirmListener to the allow button.
     */
    protected void showPermissionDialog(String msg, MsgBottomDialog.OnButtonClickListener onCancelListener, MsgBottomDialog.OnButtonClickListener onConfirmListener){
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new MsgBottomDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_title_permission))
                .setMsg(msg)
                .setDes(getResources().getString(R.string.dialog_des_permission))
                .setOnCancelClickListener(getResources().getString(R.string.text_deny), onCancelListener)
                .setOnConfirmClickListener(getResources().getString(R.string.text_allow), onConfirmListener).build();
        permissionDialog.show();
    }

    protected AppUpdateUtils appUpdateUtils;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On Android O and above, returns without installing while the app still cannot request
        // package installs. Below O, the install proceeds, and a null appUpdateUtils skips it.
        if (requestCode == Integer.MAX_VALUE){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()){
                    return;
                }
            }
            if (appUpdateUtils != null){
                appUpdateUtils.installApk();
            }
        }
    }
}
