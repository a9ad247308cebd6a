package com.brirolor.smartberry.base.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.appstatus.AppStatusHelper;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.listener.BleStateListener;
import com.brirolor.smartberry.ble.utils.SoundPlayUtil;
import com.brirolor.smartberry.event.FindPhoneEvent;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen's base: keeps the link to the saved watch (connects to it at start and when it
 * drops), passes the watch's requests (find phone, camera) on as the app's broadcasts, and tells
 * whether the app is in the foreground (isNeedSync: live steps and dialogs only then).
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener,
        AppStatusHelper.AppStatusListener {

    /** The app is in the foreground: the watch sends live steps and the find dialog shows. */
    public static boolean isNeedSync = true;
    /** Message that ends a find-phone: the ring stops. */
    protected static final int MSG_FIND_END = 101;
    private static final long RECONNECT_DELAY = 10 * 1000;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_FIND_END) {
                SoundPlayUtil.getLostPlayUtil().stop();
            }
        }
    };

    /** The class of the home screen built on this base (MainActivity). */
    private static Class<?> homeClass = BaseReconnectBlueActivity.class;

    public static Class<?> getHomeClass() {
        return homeClass;
    }

    private final Runnable reconnectRun = this::connectSavedDevice;

    /** Registers for the link and the watch's requests, and links to the saved watch. */
    @Override
    protected void init() {
        homeClass = getClass();
        isNeedSync = true;
        MBleManager.getInstance().addConnectStateListener(this);
        AppStatusHelper.getInstance().registerAppStatusListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel the home screen's find-phone notification is posted on.
            getSystemService(android.app.NotificationManager.class).createNotificationChannel(
                    new android.app.NotificationChannel("com.brirolor.smartberry.notification",
                            getString(R.string.find_phone_channel), android.app.NotificationManager.IMPORTANCE_HIGH));
        }
        connectSavedDevice();
    }

    /** Connects to the watch saved under DEVICE_INFO, when bound and not linked. */
    protected void connectSavedDevice() {
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (device != null && device.isBind() && device.getMac() != null && !MBleManager.getInstance().isConnect()) {
            MBleManager.getInstance().connect(device.getMac());
        }
    }

    @Override
    public void onAppStatusChange(boolean foreground) {
        statusChange(foreground);
    }

    protected void statusChange(boolean isBack) {
        isNeedSync = isBack;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindPhone(FindPhoneEvent event) {
        sendBroadcast(new Intent("com.brirolor.smartberry.findDevice").setPackage(getPackageName()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEvent(String event) {
        if ("event_open_camera".equals(event)) {
            sendBroadcast(new Intent("Smartberry.com.simpleCamera.enterCamera_for_app").setPackage(getPackageName()));
        }
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectFail() {
        mHandler.removeCallbacks(reconnectRun);
        mHandler.postDelayed(reconnectRun, RECONNECT_DELAY);
    }

    @Override
    public void onConnectSuccess() {
        mHandler.removeCallbacks(reconnectRun);
    }

    @Override
    public void onDisConnected() {
        mHandler.removeCallbacks(reconnectRun);
        mHandler.postDelayed(reconnectRun, RECONNECT_DELAY);
    }

    @Override
    public void onNotifyFail(String uuid) {
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
