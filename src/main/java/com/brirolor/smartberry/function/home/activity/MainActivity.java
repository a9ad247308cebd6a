/*
 * Hosts the home screen, four fragments paged by a ViewPager and switched by a bottom RadioGroup,
 * and acts as the hub for device and app-wide events while it lives. init wires everything up: it
 * registers two broadcast receivers and the skin, app-status and user-info listeners, starts the
 * message push service and fires network requests; onDestroy removes the receivers and listeners
 * and disconnects the BLE device. mStateReceiver turns broadcast actions into work here, including
 * the find-phone sound, notification and dialog, bonding retries, contact sync and the device
 * camera flow. The find-phone state (isFinding, findPhoneDialog, notificationId) is shared by the
 * receiver, statusChange and the dialog buttons, and each path that ends a search clears isFinding
 * and sends MSG_FIND_END. onResume renews the login token once half its expiry has passed.
 */
package com.brirolor.smartberry.function.home.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.BleConstants;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.aider.NPNotificationService;
import com.brirolor.smartberry.aider.NotificationMsgUtil;
import com.brirolor.smartberry.aider.PushAiderHelper;
import com.brirolor.smartberry.appstatus.AppStatusHelper;
import com.brirolor.smartberry.base.activity.BaseReconnectBlueActivity;
import com.brirolor.smartberry.base.permission.OnPermissionCallback;
import com.brirolor.smartberry.base.permission.PermissionsMG;
import com.brirolor.smartberry.ble.HealthUtils;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.MsgPushHelper;
import com.brirolor.smartberry.ble.SettingIssuedUtils;
import com.brirolor.smartberry.ble.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.callback.BleInfoCallback;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.enums.DeviceContro;
import com.brirolor.smartberry.ble.enums.SettingSuccess;
import com.brirolor.smartberry.ble.ota.OTANotifyWriteUtils;
import com.brirolor.smartberry.ble.ota.OTAUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.ble.utils.SoundPlayUtil;
import com.brirolor.smartberry.function.camera.activity.BaseCameraTakePhotoActivity;
import com.brirolor.smartberry.function.home.fragment.DataFragment;
import com.brirolor.smartberry.function.home.fragment.LoopHomeFragment;
import com.brirolor.smartberry.function.home.fragment.MyFragment;
import com.brirolor.smartberry.function.home.fragment.SportFragment;
import com.brirolor.smartberry.function.login.activity.NewLoginActivity;
import com.brirolor.smartberry.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.smartberry.function.userinfo.update.UserListener;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.receiver.NotificationDeleteReceiver;
import com.brirolor.smartberry.service.MsgPushService;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.AppUpdateUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.utils.Utils;
import com.brirolor.smartberry.view.MsgBottomDialog;
import com.brirolor.sportmodule.SportConfigure;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class MainActivity extends BaseReconnectBlueActivity implements BleInfoCallback, PermissionCallback, UserListener, SkinChangeHelper.SkinChangeListener {

    RadioGroup navigatorRg;
    ViewPager containerVp;

    /**
     * Page fragments; the tab listeners, onPageSelected, hideAll and mStateReceiver reach them
     * directly, and onSkinChange replaces myFragment with a new instance.
     */
    private LoopHomeFragment homeFragment;
    private SportFragment sportFragment;
    private DataFragment dataFragment;
    private MyFragment myFragment;
    private FragmentPagerAdapter pagerAdapter;
    private FragmentTransaction transaction;
    /**
     * Page list in pager order: 0 home, 1 data, 2 sport, 3 my. The adapter reads it live, so
     * getItem, getCount, onNewIntent's position 2 and onSkinChange's index 3 all depend on this
     * order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Preference key for a first-run flag that init switches to false.
     */
    private final String isFirst = "isFirst";
    /**
     * MAC of the device to bond with, taken from the createBond broadcast and read by connectRun.
     */
    private byte[] bluetoothDeviceMac;
    private QMUIDialog mNoticeDialog;
    private QMUIDialog findPhoneDialog;

    private MsgBottomDialog takePhotoPermissionDialog;

    private YCPermissionRequester ycPermissionRequester = null;
    private MsgBottomDialog firstBindDialog = null;
    private NotificationManager notificationManager;
    private Notification findPhoneNotification;
    /**
     * Shared id for notify and cancel of the find-phone notification; both must use the same value
     * or cancel leaves the notification showing.
     */
    private int notificationId = 10011;
    /**
     * Count of createBond calls made by connectRun in the current attempt; reset to 0 by each
     * createBond broadcast and capped at 3 by the retry check.
     */
    private int connectTimes = 0;


    /**
     * Time of the last handled setting_sync_success broadcast, used to drop repeats that arrive
     * within 5000 ms.
     */
    private long syncAllMillis = 0;

    /**
     * 是否正在找手机
     */
    private boolean isFinding = false;


    /**
     * Picks the theme before the layout is inflated, since setTheme only affects views created
     * after it; the light skin gets the light status-bar theme and every other skin type the dark
     * one.
     */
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying the int extra mission_sport equal to 1 jumps to position 2, the
        // sport page; a missing extra reads as 0 and leaves the page alone.
        int isMission = intent.getIntExtra("mission_sport", 0);
        if (isMission == 1)
            containerVp.setCurrentItem(2);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        containerVp = findViewById(R.id.main_container_vp);
        navigatorRg = findViewById(R.id.main_bottom_navigator_rg);
        // Each tab click replaces this transaction with a fresh one before hideAll adds hide
        // operations to it.
        transaction = getSupportFragmentManager().beginTransaction();

        if (savedInstanceState == null) {
            homeFragment = new LoopHomeFragment();
            sportFragment = new SportFragment();
            dataFragment = new DataFragment();
            myFragment = new MyFragment();
        } else {
            if (homeFragment == null)
                homeFragment = new LoopHomeFragment();
            if (dataFragment == null)
                dataFragment = new DataFragment();
            if (sportFragment == null)
                sportFragment = new SportFragment();
            if (myFragment == null)
                myFragment = new MyFragment();
        }
        fragments.add(homeFragment);
        fragments.add(dataFragment);
        fragments.add(sportFragment);
        fragments.add(myFragment);

        // With a limit of 6 and four pages, no page is more than 3 away from the current one, so
        // all four stay instantiated while swiping.
        containerVp.setOffscreenPageLimit(6);

        // Only the page on screen is resumed; the others are held at STARTED.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                // Item ids come from the fragment instance, so when onSkinChange puts a new
                // MyFragment at index 3 it gets a new id and FragmentPagerAdapter builds a new
                // page instead of finding the old fragment under the old id's tag.
                return fragments.get(position).hashCode();
            }

            @Override
            public int getItemPosition(Object object) {
                // 返回POSITION_NONE，使notifyDataSetChanged时重新创建页面
                return POSITION_NONE;
            }
        };

        containerVp.setAdapter(pagerAdapter);
        // Starts on the home page without a scroll animation.
        containerVp.setCurrentItem(0, false);
        containerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the bottom RadioGroup in step when the user swipes; page 1 also calls
            // DataFragment.setShow each time it is selected. Positions outside 0 to 3 do nothing.
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        navigatorRg.check(R.id.main_tab_health_rbtn);
                        break;
                    case 1:
                        if (dataFragment != null) {
                            dataFragment.setShow();
                        }
                        navigatorRg.check(R.id.main_tab_data_rbtn);
                        break;
                    case 2:
                        navigatorRg.check(R.id.main_tab_sport_rbtn);
                        break;
                    case 3:
                        navigatorRg.check(R.id.main_tab_my_rbtn);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // The skin listener registered here is removed in onDestroy, as is the user-info listener
        // added further down.
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        setStatusBar();

        // When notification access is off, the user is asked to open it now; when it is on, a
        // check 60 s later (60 * 1000 = 60,000 ms) shows a non-cancelable prompt if
        // NPNotificationService is not running, leading to the same settings screen.
        if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            LogUtils.i("通知权限没有打开或通知服务未启动");
            showOpenNotificationAccess();
        } else {
            mHandler.postDelayed(() -> {
                if (!NotificationMsgUtil.isServiceExisted(this, NPNotificationService.class)) {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.open_notification_fail)
                            .addAction(R.string.cancenl, (qmuiDialog, i) -> qmuiDialog.dismiss())
                            .addAction(R.string.text_confirm, (qmuiDialog, i) -> {
                                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                                qmuiDialog.dismiss();
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }, 60 * 1000);

        }
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this receiver the logout action. It
        // is honoured from API 33; before that a registered receiver is always exported, so it
        // asks senders for the app's own signature permission, which other apps cannot hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tokenReceiver, new IntentFilter("com.brirolor.smartberry.no_login"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tokenReceiver, new IntentFilter("com.brirolor.smartberry.no_login"),
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Building the notification here gives findPhoneNotification a value before any find-phone
        // broadcast, provided a top activity exists at this point.
        initFindPhoneNotification();
        // Actions handled by mStateReceiver; an action missing from this filter never reaches it,
        // so a new case in the receiver's switch also needs an addAction here.
        IntentFilter stateFilter = new IntentFilter("com.brirolor.smartberry.msg_push_complete");
        stateFilter.addAction("com.brirolor.smartberry.setting_sync_success");
        stateFilter.addAction("Smartberry.com.simpleCamera.enterCamera_for_app");
        stateFilter.addAction("Smartberry.com.simpleCamera.exitCamera_for_app");
        stateFilter.addAction("com.brirolor.smartberry.createBond");
        stateFilter.addAction("com.brirolor.smartberry.syncContact");
        stateFilter.addAction("com.brirolor.smartberry.findDevice");
        stateFilter.addAction("com.brirolor.smartberry.notification_delete");
        stateFilter.addAction("com.brirolor.smartberry.exitFindDevice");
        stateFilter.addAction("com.brirolor.smartberry.home_view_update");
        stateFilter.addAction("com.brirolor.smartberry.bandle_success");
        // Both receivers registered in init are unregistered in onDestroy. Keep registration and
        // unregistration paired. Before API 33 this one, like tokenReceiver, takes the app's own
        // permission instead of the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mStateReceiver, stateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mStateReceiver, stateFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // Registers for user-info changes, then calls update once so the sport module gets the
        // stored profile without waiting for a change.
        UpdateInfoUtils.init().addListener(this);
        update();

        // handleEvent checks this instance's isSuccess, and appV3Run replaces it after a failed
        // check.
        appUpdateUtils = new AppUpdateUtils(this);

        // With the default true, a launch that finds no stored flag writes false, so later
        // launches skip the write.
        if ((boolean) SpUtils.getData(isFirst, true)) {
            SpUtils.saveData(isFirst, false);
        }
        // If the device is already connected at start-up, 3 s later the write state is reset and
        // the same service and characteristic read as in onNotifySuccess is issued, unless the
        // data status is DataStatus.SYNCHRONIZE.
        if (MBleManager.getInstance().isConnect()) {
            mHandler.postDelayed(() -> {
                if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.SYNCHRONIZE) {
                    NotifyWriteUtils.getInstance().restAll();
                    NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
                }
            }, 3 * 1000);
        }
        // The sign is put last, after app_type and app_version, so both are in the map passed to
        // getSign. Success and error of this request are both ignored.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("app_type", "1");
        queryMap.put("app_version", AppUtils.getVersion(this));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAddMemberLife(queryMap), result -> {
        }, error -> {
        });
        // Stores the current time when more than 8 hours (1000 * 60 * 60 * 8 = 28,800,000 ms) have
        // passed since the stored one; the default 0 makes the first run store it.
        long lastRequestUserInfoTime = (long) SpUtils.getData("key_last_request_update_info", 0L);
        if (System.currentTimeMillis() - lastRequestUserInfoTime > 1000 * 60 * 60 * 8) {
            SpUtils.saveData("key_last_request_update_info", System.currentTimeMillis());
        }
        // Fires the advert-config and weather requests on each init.
        RequestUtils.getAdvertConfig();
        RequestUtils.getWeather(this);
        startMsgPushService();
        // Each tab click starts a new transaction, adds hide operations for all four fragments,
        // checks its own radio button and moves the pager; when the page changes, onPageSelected
        // checks the same button again.
        findViewById(R.id.main_tab_health_rbtn).setOnClickListener(v -> {
            transaction = getSupportFragmentManager().beginTransaction();

            hideAll();
            navigatorRg.check(R.id.main_tab_health_rbtn);
            containerVp.setCurrentItem(0);
        });
        findViewById(R.id.main_tab_data_rbtn).setOnClickListener(v -> {
            transaction = getSupportFragmentManager().beginTransaction();

            hideAll();
            navigatorRg.check(R.id.main_tab_data_rbtn);
            containerVp.setCurrentItem(1);
        });

        findViewById(R.id.main_tab_sport_rbtn).setOnClickListener(v -> {
            transaction = getSupportFragmentManager().beginTransaction();

            hideAll();
            navigatorRg.check(R.id.main_tab_sport_rbtn);
            containerVp.setCurrentItem(2);
        });

        findViewById(R.id.main_tab_my_rbtn).setOnClickListener(v -> {
            transaction = getSupportFragmentManager().beginTransaction();

            hideAll();
            navigatorRg.check(R.id.main_tab_my_rbtn);
            containerVp.setCurrentItem(3);
        });

    }

    /**
     * Below API 23 no flags are set. With the dark skin the layout runs under the status bar and
     * stays stable; any other skin also asks for dark status-bar icons through
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which needs API 23.
     */
    private void setStatusBar() {
        View decorView = getWindow().getDecorView();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void startMsgPushService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 34 and up the foreground service starts only if coarse location, fine
            // location and FOREGROUND_SERVICE_CONNECTED_DEVICE are all granted; otherwise nothing
            // starts and no permission is requested. APIs 26 to 33 start it as a foreground
            // service without checks, and older ones use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE) == PackageManager.PERMISSION_GRANTED) {
                    startForegroundService(new Intent(getApplicationContext(), MsgPushService.class));
                }
            } else {
                startForegroundService(new Intent(getApplicationContext(), MsgPushService.class));
            }
        } else {
            startService(new Intent(this, MsgPushService.class));
        }
    }

    /**
     * Bonds with bluetoothDeviceMac and retries. mStateReceiver posts it 3 s after a createBond
     * broadcast; each run calls createBond only when the device has no bond, and reposts itself 35
     * s later while the device is neither connected nor bonded and fewer than 3 createBond calls
     * were made. Example: unbonded runs at 3 s, 38 s and 73 s make calls 1 to 3, and after the
     * third the counter is 3, so there is no repost.
     */
    private final Runnable connectRun = new Runnable() {
        @Override
        public void run() {
            if (bluetoothDeviceMac != null && bluetoothDeviceMac.length > 0) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getRemoteDevice with a byte array requires exactly six bytes; a null or empty
                // array is filtered out above.
                BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(bluetoothDeviceMac);
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("ACTION_CREATE_BOND: mac== " + HexUtil.encodeHexStr(bluetoothDeviceMac) +
                            " BondState == " + bluetoothDevice.getBondState());
                    // The counter only grows on runs that call createBond, so a run that finds
                    // bonding in progress reposts without using up an attempt.
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        connectTimes++;
                        bluetoothDevice.createBond();
                    }
                    // 未连接且未配对时，35秒后重试，最多3次
                    if (!isConnectForNull() && bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED
                            && (connectTimes < 3)) {
                        // Removing first keeps at most one pending copy, even when a new
                        // createBond broadcast has already posted this runnable.
                        mHandler.removeCallbacks(this);
                        mHandler.postDelayed(this, 35 * 1000);
                    }
                }
            }
        }
    };

    /**
     * Handles the no_login broadcast: it clears the eight stored login and user keys, opens
     * NewLoginActivity with its back button hidden, passes the login class to
     * ActivityCollectorUtils.finishOther and finishes this activity.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SpUtils.clearShareData("key_user_account");
            SpUtils.clearShareData("key_login_uuid");
            SpUtils.clearShareData("key_login_authcode");
            SpUtils.clearShareData("key_last_login_time");
            SpUtils.clearShareData("key_login_expire_time");
            SpUtils.clearShareData("key_user_id");
            SpUtils.clearShareData("key_user_info");
            SpUtils.clearShareData("key_user_head_path");
            Intent it = new Intent(MainActivity.this, NewLoginActivity.class);
            it.putExtra("showBackBtn", false);
            startActivity(it);
            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
            MainActivity.this.finish();

        }
    };

    /**
     * Dispatches the actions added to stateFilter in init; a broadcast with a null action is
     * ignored.
     */
    private BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                // Start of a find-phone request. isFinding is set before the top-activity check,
                // so when no activity is on top the method returns but statusChange can still show
                // the dialog later; with a top activity the sound plays, the notification is
                // rebuilt so its content intent opens that activity, and it is posted under
                // notificationId.
                case "com.brirolor.smartberry.findDevice"://app收到手机找
                    isFinding = true;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    if (MyApp.getApplication().getTopActivity() == null)
                        return;
                    SoundPlayUtil.getLostPlayUtil().play();
                    initFindPhoneNotification();
                    notificationManager.notify(notificationId, findPhoneNotification);
                    // The dialog is built on the top activity, not on this one, and only when
                    // isNeedSync is set; its cancel button ends the search the same way
                    // exitFindDevice does.
                    if (isNeedSync) {
                        findPhoneDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                                .setMessage(getString(R.string.text_phone_found))
                                .addAction(getString(R.string.cancenl), (qmuiDialog, i) -> {
                                    isFinding = false;
                                    notificationManager.cancel(notificationId);
                                    mHandler.sendEmptyMessage(MSG_FIND_END);
                                    qmuiDialog.dismiss();
                                }).create();
                        findPhoneDialog.setCancelable(false);
                        findPhoneDialog.show();
                    }
                    break;
                // End of a find-phone request from the device side: clears isFinding, closes the
                // dialog and the notification, and sends MSG_FIND_END.
                case "com.brirolor.smartberry.exitFindDevice"://app又退出找手机
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    notificationManager.cancel(notificationId);
                    mHandler.sendEmptyMessage(MSG_FIND_END);
                    break;
                // Stores the MAC, resets the attempt counter and starts connectRun after 3 s;
                // getByteArrayExtra gives null when the extra is absent, and connectRun skips a
                // null MAC.
                case "com.brirolor.smartberry.createBond":
                    bluetoothDeviceMac = intent.getByteArrayExtra("remoteDeviceMac");
                    connectTimes = 0;
                    mHandler.postDelayed(connectRun, 3000);
                    break;
                case "com.brirolor.smartberry.syncContact":
                    // After a 5 s delay an OTAUtils is built for the contact file at
                    // Constans.CONTACT_FILE_PATH with a syncing message, and its callback reports
                    // success or failure with a long toast; progress updates are not shown.
                    mHandler.postDelayed(() -> {
                        OTAUtils otaUtils = new OTAUtils(MainActivity.this, (byte) 4, (byte) 1, Constans.CONTACT_FILE_PATH, getString(R.string.hint_syncing_contacts), true);
                        otaUtils.setCallback(new OTAUtils.Callback() {
                            @Override
                            public void OTAFinish() {
                                ToastTool.showNormalLong(MyApp.getApplication(), getString(R.string.toast_sync_contacts_success));
                            }

                            @Override
                            public void OTAError() {
                                ToastTool.showNormalLong(MyApp.getApplication(), getString(R.string.toast_sync_contacts_fail));
                            }

                            @Override
                            public void progress(int progress) {

                            }

                        });
                    }, 5 * 1000);
                    break;
                case "com.brirolor.smartberry.bandle_success":
                    // Plays the home fragment's success animation, if the fragment exists.
                    if (homeFragment != null) {
                        homeFragment.showSuccessAnt();
                    }
                    break;
                case "com.brirolor.smartberry.setting_sync_success":
                    // With isNeedSync set, the acknowledgement is passed to
                    // HealthUtils.sportAckSuccess at most once per 5000 ms, and missing extras
                    // read as byte 0; without it, MsgPushHelper.pushMsg is called instead.
                    if (isNeedSync){
                        // Example: after one is handled at time T, another at T + 3000 is dropped
                        // (3000 is not above 5000) and one at T + 6000 is handled and becomes the
                        // new T. The initial 0 lets the first broadcast through.
                        if (System.currentTimeMillis() - syncAllMillis > 5000) {
                            syncAllMillis = System.currentTimeMillis();
                            HealthUtils.sportAckSuccess(
                                    intent.getByteExtra("commandKey", (byte) 0),
                                    intent.getByteExtra("success", (byte) 0)
                            );
                        }
                    }else {
                        MsgPushHelper.getMsgPushHelper().pushMsg();
                    }
                    break;
                // The camera mode was entered; with isNeedSync set, the permission check and
                // camera flow in requestCameraPermission run.
                case "Smartberry.com.simpleCamera.enterCamera_for_app":
                    if (isNeedSync) {
                        requestCameraPermission();
                    }
                    break;
                case "Smartberry.com.simpleCamera.exitCamera_for_app"://关闭拍照回调
                    // Dismissing the permission prompt and clearing the field lets
                    // requestCameraPermission build a fresh one next time.
                    if (takePhotoPermissionDialog != null && takePhotoPermissionDialog.isShowing()) {
                        takePhotoPermissionDialog.dismiss();
                        takePhotoPermissionDialog = null;
                    }
                    break;
                case "com.brirolor.smartberry.home_view_update"://更新首页布局
                    if (homeFragment != null)
                        homeFragment.setBottomGrid();
                    break;
                // Clears the find-phone state like exitFindDevice, but without cancelling the
                // notification.
                case "com.brirolor.smartberry.notification_delete":
                    isFinding = false;
                    if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                        findPhoneDialog.dismiss();
                    }
                    mHandler.sendEmptyMessage(MSG_FIND_END);
                    break;
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                    LogUtils.e("ACTION_DEVICE_IDLE_MODE_CHANGED ----- ACTION_DEVICE_IDLE_MODE_CHANGED");
                    break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                    LogUtils.e("ACTION_POWER_SAVE_MODE_CHANGED ----- ACTION_POWER_SAVE_MODE_CHANGED");
                    break;
            }
        }
    };

    /**
     * Adds hide operations for all four fragments to the current transaction field; the tab
     * listeners call beginTransaction first, so hideAll must follow it.
     */
    private void hideAll() {
        transaction.hide(sportFragment);
        transaction.hide(dataFragment);
        transaction.hide(myFragment);
        transaction.hide(homeFragment);
    }

    @Override
    protected void statusChange(boolean isBack) {
        super.statusChange(isBack);
        if (isBack) {
            AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
            if (isFinding && ((findPhoneDialog == null || !findPhoneDialog.isShowing()))) {
                findPhoneDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                        .setMessage(getString(R.string.text_phone_found))
                        .addAction(getString(R.string.cancenl), (qmuiDialog, i) -> {
                            isFinding = false;
                            notificationManager.cancel(notificationId);
                            mHandler.sendEmptyMessage(MSG_FIND_END);
                            qmuiDialog.dismiss();
                        }).create();
                findPhoneDialog.setCancelable(false);
                findPhoneDialog.show();
            }
        }
    }


    @Override
    protected void onResume() {
        // Each resume checks the login token through login().
        super.onResume();
        login();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the finishing
        // window.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.dismiss();
        }
        if (firstBindDialog != null && firstBindDialog.isShowing()) {
            firstBindDialog.dismiss();
        }
        if (takePhotoPermissionDialog != null) {
            takePhotoPermissionDialog.dismiss();
            takePhotoPermissionDialog = null;
        }
        // Closing this activity drops the BLE connection; onKeyDown keeps the activity, and so the
        // connection, alive on Back by moving the task to the background.
        MBleManager.getInstance().disconnect();
        // unregisterReceiver throws IllegalArgumentException for a receiver that init had not
        // registered.
        unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        UpdateInfoUtils.init().removeListener(this);
        SpUtils.saveData("key_language_auto", true);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_POWER:
                break;
            case KeyEvent.KEYCODE_BACK:
                LogUtils.e("keyCode: KEYCODE_BACK");
                moveTaskToBack(true);
                return true;
            default:
                return false;
        }
        return false;
    }


    @Override
    public void onNotifyFail(String uuid) {

    }


    /**
     * Reacts to notifications being enabled on a characteristic. For the 6E400003 UUID,
     * NotifyWriteUtils.setOTA(false) is called, the write state reset and the same read as in init
     * issued; for BleConstants.OTANotifyUuid, setOTA(true) is called, state reset and
     * OTANotifyWriteUtils marked ready. Other UUIDs, OTANotifyUuid5610 included, do nothing here.
     */
    @Override
    public void onNotifySuccess(String uuid) {
        LogUtils.e("mainActivity onNotifySuccess----" + uuid);
        if (uuid.equalsIgnoreCase("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            NotifyWriteUtils.getInstance().setOTA(false);
            LogUtils.e("通知开启");
            NotifyWriteUtils.getInstance().restAll();
            NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid)) {
            NotifyWriteUtils.getInstance().setOTA(true);
            NotifyWriteUtils.getInstance().restAll();
            OTANotifyWriteUtils.getInstance().setOTAReady();
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid5610)) {

        }
    }


    @Override
    public void onStartConnect() {
    }


    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        // Switches to the UI thread before showing anything; only DEVICE_OPEN_PHOTO is acted on.
        // With CAMERA granted, plus WRITE_EXTERNAL_STORAGE up to API 28, it opens the camera
        // screen directly; otherwise requestCameraPermission asks for them.
        runOnUiThread(() -> {
            if (deviceContro == DeviceContro.DEVICE_OPEN_PHOTO) {
                boolean isGotPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    isGotPermission &= ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                if (isGotPermission) {//有权限,打开设备拍照界面
                    showActivity(BaseCameraTakePhotoActivity.class);
                } else
                    requestCameraPermission();
            }
        });
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean flag) {
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    /**
     * Builds the permission list by API level: up to 28 CAMERA and WRITE_EXTERNAL_STORAGE, on 29
     * CAMERA and READ_EXTERNAL_STORAGE, and from 30 CAMERA alone. Missing permissions lead to a
     * bottom dialog; denying in it or in the system prompt writes switchPhoto(false) to a
     * connected device, while granting opens the camera screen only if the device is connected.
     */
    public void requestCameraPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!PermissionsMG.isHasPermission(this,permissions.toArray(new String[permissions.size()]))) {
            // Dismisses any earlier prompt first, so at most one is held in the field and shown.
            if (takePhotoPermissionDialog != null) {
                takePhotoPermissionDialog.dismiss();
                takePhotoPermissionDialog = null;
            }

            takePhotoPermissionDialog = new MsgBottomDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.dialog_title_permission))
                    .setMsg(getString(R.string.take_photo_message))
                    .setDes(getResources().getString(R.string.dialog_des_permission))
                    .setOnCancelClickListener(getResources().getString(R.string.text_deny), dialog -> {
                        dialog.dismiss();
                        if (MBleManager.getInstance().isConnect()){
                            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchPhoto(false));
                        }
                    })
                    .setOnConfirmClickListener(getResources().getString(R.string.text_allow), dialog -> {
                        dialog.dismiss();
                        PermissionsMG.with(this).permission(permissions).request(new OnPermissionCallback() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (MBleManager.getInstance().isConnect())
                                    showActivity(BaseCameraTakePhotoActivity.class);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                ToastTool.showNormalShort(MainActivity.this, getString(R.string.take_photo_message));
                                LogUtils.e("权限拒绝-退出设备上的相机模式");
                                if (MBleManager.getInstance().isConnect()){
                                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchPhoto(false));
                                }
                            }
                        });
                    }).build();
            takePhotoPermissionDialog.show();
        } else {
            // Permissions already held: the camera screen opens straight away, but only with a
            // connected device.
            if (MBleManager.getInstance().isConnect())
                showActivity(BaseCameraTakePhotoActivity.class);
        }
    }

    @Override
    public void onGetAllPermission() {
    }

    @Override
    public void onPermissionsGranted(int type, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int type, List<String> list) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * A new dialog is built on every call and replaces mNoticeDialog, which onDestroy dismisses.
     * Anything thrown by show, Errors included, is caught and printed, so a failed prompt does not
     * stop init.
     */
    private synchronized void showOpenNotificationAccess() {
        mNoticeDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.hint_text)
                .setMessage(getString(R.string.open_notification_access))
                .addAction(getString(R.string.cancenl), (qmuiDialog, i) -> qmuiDialog.dismiss())
                .addAction(getString(R.string.go_set), (qmuiDialog, i) -> {
                    PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                    qmuiDialog.dismiss();
                })
                .create();
        mNoticeDialog.setCancelable(false);
        if (!mNoticeDialog.isShowing()) {
            try {
                mNoticeDialog.show();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the stored nickname, sex, stature and weight, plus the stored head image path, into
     * SportConfigure for the sport module; with no stored user info nothing changes.
     */
    @Override
    public void update() {
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (userInfoBean == null) return;
        com.brirolor.sportmodule.bean.UserInfoBean userInfo = new com.brirolor.sportmodule.bean.UserInfoBean();
        userInfo.setUserName(userInfoBean.getNickname());
        userInfo.setHeadImgPath(headPath);
        userInfo.setGender(userInfoBean.getSex());
        userInfo.setHeight(userInfoBean.getStature());
        userInfo.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(userInfo);
    }

    /**
     * Rebuilds findPhoneNotification. With no top activity it returns early and any previous
     * notification object is kept. The content intent opens the class of the current top activity;
     * FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its extras, and
     * FLAG_IMMUTABLE is added on API 23 and up.
     */
    private void initFindPhoneNotification() {
        if (MyApp.getApplication().getTopActivity() == null)
            return;
        Intent notifyIntent = new Intent(this, MyApp.getApplication().getTopActivity().getClass());
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Swiping the notification away sends a broadcast with action notification_cancelled to
        // NotificationDeleteReceiver; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for
        // it.
        Intent notificationIntent = new Intent(this, NotificationDeleteReceiver.class);
        notificationIntent.setAction("notification_cancelled");
        PendingIntent deletePendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deletePendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            deletePendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "com.brirolor.smartberry.notification");//与channelId对应
        } else {
            builder = new Notification.Builder(this);
        }
        findPhoneNotification = builder.setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name)) // 设置下拉列表里的标题
                .setContentText(getString(R.string.device_is_found_phone)) // 设置上下文内容
                .setSmallIcon(R.mipmap.notification_logo) // 设置状态栏内的小图标
                .setDeleteIntent(deletePendingIntent).build();
    }

    /**
     * Token renewal. The last login time is stored in milliseconds and the expiry is added as
     * seconds, so both sides are compared in seconds, and renewal starts once half the expiry has
     * passed. Example: last login at 1,000,000 s with an expiry of 7,200 s renews after 1,003,600
     * s. With nothing stored both values are 0 and renewal runs at once. A successful renewal
     * stores the new time, authcode, expiry and uid; errors are ignored.
     */
    private void login() {
        long lastLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        int loginExpireTime = (int) SpUtils.getData("key_login_expire_time", 0);
        String uid = (String) SpUtils.getData("key_user_id", "");
        if (System.currentTimeMillis() / 1000 > lastLoginTime / 1000 + loginExpireTime / 2) {
            Map<String, String> queryMap = Constans.getPubQueryMap();
            queryMap.put("sign", SignUtils.getSign(queryMap, true));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(queryMap),
                    result -> {
                        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                        SpUtils.saveData("key_login_authcode", result.getAuthcode());
                        SpUtils.saveData("key_login_expire_time", result.getExpires_in());
                        SpUtils.saveData("key_user_id", result.getUid());
                    },
                    error -> {
                    });
        } else {
            // Before half the expiry has passed, an expired login, as Utils.isLoginExpire decides,
            // opens the login screen without a back button, and a missing uid triggers the same
            // renewal request as above.
            if (Utils.isLoginExpire()) {
                //跳转
                Intent intent = new Intent(this, NewLoginActivity.class);
                intent.putExtra("showBackBtn", false);
                startActivity(intent);
            } else if (TextUtils.isEmpty(uid)) {
                Map<String, String> queryMap = Constans.getPubQueryMap();
                queryMap.put("sign", SignUtils.getSign(queryMap, true));
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginRenew(queryMap),
                        result -> {
                            SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
                            SpUtils.saveData("key_login_authcode", result.getAuthcode());
                            SpUtils.saveData("key_login_expire_time", result.getExpires_in());
                            SpUtils.saveData("key_user_id", result.getUid());
                        },
                        error -> {
                        });
            }
        }
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }


    @Override
    public void onSkinChange() {
        fragments.remove(3);
        myFragment = new MyFragment();
        fragments.add(3, myFragment);
        pagerAdapter.notifyDataSetChanged();
        setStatusBar();
        containerVp.setCurrentItem(0, false);
    }

    /**
     * Runs on the main thread for String events. For event_get_updatev3 with an unsuccessful
     * AppUpdateUtils, appV3Run is scheduled 10 s later; removing the pending one first keeps
     * repeated events from stacking retries. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String message) {
        switch (message) {
            case "event_get_updatev3":
                if (appUpdateUtils.isSuccess()) {
                    return;
                } else {
                    mHandler.removeCallbacks(appV3Run);
                    mHandler.postDelayed(appV3Run, 10 * 1000);
                }
                break;
        }
    }

    /**
     * Replaces appUpdateUtils with a new instance built on this activity; handleEvent schedules it
     * after a failed check.
     */
    private Runnable appV3Run = new Runnable() {
        @Override
        public void run() {
            appUpdateUtils = new AppUpdateUtils(MainActivity.this);
        }
    };

}
