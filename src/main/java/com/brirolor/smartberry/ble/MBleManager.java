/*
 * Holds the app's single BLE link to a watch as a singleton. connect drops any open link, checks
 * the adapter and the address, and opens a GATT connection. The GATT callback moves each event
 * onto the main thread, where it marks the link up, discovers services, turns on notifications of
 * the UART notify characteristic through its CCCD descriptor, and reports each step to the
 * registered BleStateListeners. Reads, write completions and notifications go to NotifyWriteUtils.
 * On a drop, NotifyWriteUtils is reset to IDLE and listeners hear onDisConnected, or onConnectFail
 * if the link never came up.
 */
package com.brirolor.smartberry.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.brirolor.smartberry.BleConstants;
import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.ble.listener.BleStateListener;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The link to the watch, on Android's Bluetooth API: connects to a watch by its MAC, enables the
 * notify channel and hands reads, writes and notifications to NotifyWriteUtils.
 */
public class MBleManager {

    private static final MBleManager instance = new MBleManager();
    private final List<BleStateListener> listeners = new ArrayList<>();
    /**
     * GATT callbacks arrive on a binder thread; post moves their listener calls and
     * NotifyWriteUtils updates onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from STATE_CONNECTED until a drop or a disconnect; it tells a lost link
     * (onDisConnected) from a failed attempt (onConnectFail).
     */
    private boolean connect;
    /**
     * Null while no link is open; disconnect closes it and clears it.
     */
    private BluetoothGatt gatt;
    private String mac;

    public static MBleManager getInstance() {
        return instance;
    }

    public boolean isConnect() {
        return connect;
    }

    /** 1: the watch speaks the Hry protocol of ble/hry, the only one the app holds. */
    public int getDeviceType() {
        return 1;
    }

    public String getMac() {
        return mac;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void addConnectStateListener(BleStateListener listener) {
        // A listener added twice is kept once, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConnectStateListener(BleStateListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("MissingPermission")
    public void connect(String address) {
        // A link still open is dropped first, with the frames it had queued.
        disconnect();
        // mac is kept even when the attempt fails just below.
        mac = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or switched-off adapter, or a malformed address such as one with lowercase
        // hex, fails at once without any GATT call.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            // Events go to a copy of the list, so a listener may add or remove listeners from
            // inside its callback without a ConcurrentModificationException.
            for (BleStateListener l : new ArrayList<>(listeners)) l.onConnectFail();
            return;
        }
        for (BleStateListener l : new ArrayList<>(listeners)) l.onStartConnect();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // autoConnect false makes one direct attempt; TRANSPORT_LE asks for a low-energy link even
        // to a dual-mode device.
        gatt = device.connectGatt(MyApp.getApplication(), false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    @SuppressWarnings("MissingPermission")
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        // Listeners hear onDisConnected from here only if the link had been up; restAll and IDLE
        // leave NotifyWriteUtils as the drop branch of the callback does.
        if (connect) {
            connect = false;
            NotifyWriteUtils.getInstance().restAll();
            NotifyWriteUtils.getInstance().setDataStatus(com.brirolor.smartberry.ble.enums.DataStatus.IDLE);
            for (BleStateListener l : new ArrayList<>(listeners)) l.onDisConnected();
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        @SuppressWarnings("MissingPermission")
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connect = true;
                    for (BleStateListener l : new ArrayList<>(listeners)) l.onConnectSuccess();
                    // Services are discovered only after listeners hear onConnectSuccess, so
                    // notify setup always follows it.
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // was tells a drop of a working link from an attempt that never connected, in
                    // which case listeners hear onConnectFail.
                    boolean was = connect;
                    connect = false;
                    NotifyWriteUtils.getInstance().restAll();
                    NotifyWriteUtils.getInstance().setDataStatus(com.brirolor.smartberry.ble.enums.DataStatus.IDLE);
                    for (BleStateListener l : new ArrayList<>(listeners)) {
                        if (was) l.onDisConnected(); else l.onConnectFail();
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("MissingPermission")
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> {
                BluetoothGattService service = g.getService(UUID.fromString(BleConstants.UartServiceUuid));
                BluetoothGattCharacteristic notify = service == null ? null
                        : service.getCharacteristic(UUID.fromString(BleConstants.UartNotifyUuid));
                // A missing service or characteristic, or a refused local enable, is reported as a
                // notify failure and ends the setup.
                if (notify == null || !g.setCharacteristicNotification(notify, true)) {
                    for (BleStateListener l : new ArrayList<>(listeners)) l.onNotifyFail(BleConstants.UartNotifyUuid);
                    return;
                }
                BluetoothGattDescriptor cccd = notify.getDescriptor(UUID.fromString(BleConstants.CCCD));
                // Writing ENABLE_NOTIFICATION_VALUE to the CCCD turns notifications on at the
                // watch, and the result comes in onDescriptorWrite; without the descriptor the
                // local enable is taken as success at once.
                if (cccd != null) {
                    cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(cccd);
                } else {
                    for (BleStateListener l : new ArrayList<>(listeners)) l.onNotifySuccess(BleConstants.UartNotifyUuid);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The uuid is read on the callback thread before posting and upper-cased, unlike the
            // uuid passed on in onCharacteristicRead.
            String uuid = descriptor.getCharacteristic().getUuid().toString().toUpperCase();
            post(() -> {
                for (BleStateListener l : new ArrayList<>(listeners)) {
                    if (status == BluetoothGatt.GATT_SUCCESS) l.onNotifySuccess(uuid); else l.onNotifyFail(uuid);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The value is taken before posting, as the characteristic's value can be overwritten
            // by a later event before the posted code runs.
            byte[] value = c.getValue();
            String uuid = c.getUuid().toString();
            post(() -> NotifyWriteUtils.getInstance().onRead(uuid, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Any status, success or not, tells NotifyWriteUtils that the write has finished.
            post(() -> NotifyWriteUtils.getInstance().onWriteDone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            LogUtils.e("onCharacteristicChanged " + c.getUuid());
            post(() -> NotifyWriteUtils.getInstance().onChange(value));
        }
    };
}
