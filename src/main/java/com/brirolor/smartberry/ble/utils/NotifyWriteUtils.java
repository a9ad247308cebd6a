package com.brirolor.smartberry.ble.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.BleConstants;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.hry.HryDataUtils;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.ys.module.log.LogUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * Writes the app's frames to the watch one at a time and keeps the sync state. Reads and writes
 * share one queue: the next starts when the watch has answered the last. The read chain
 * (2A27, 2A26, 2A28, battery) ends with the bind command that the watch's bind answer follows,
 * and the sync chain of HryDataUtils runs from there while the status is SYNCHRONIZE.
 */
public class NotifyWriteUtils {

    private static final NotifyWriteUtils instance = new NotifyWriteUtils();
    private static final String FUNCTION_UUID = "00002a28-0000-1000-8000-00805f9b34fb";
    private static final String BATTERY_UUID = "00002a19-0000-1000-8000-00805f9b34fb";
    /** How long the watch has to answer the bind command. */
    private static final long AGREE_TIMEOUT = 30 * 1000;
    private DataStatus dataStatus = DataStatus.IDLE;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean busy;
    private Runnable writeDone;
    private boolean ota;
    private int battery = -1;
    private final Runnable agreeRun = () -> {
        LogUtils.e("bind not answered");
        setDataStatus(DataStatus.IDLE);
    };

    public static NotifyWriteUtils getInstance() {
        return instance;
    }

    public DataStatus getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataStatus dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setOTA(boolean ota) {
        this.ota = ota;
    }

    public boolean isOTA() {
        return ota;
    }

    public int getBattery() {
        return battery;
    }

    /** Drops what is queued, with a file transfer under way, and starts a new sync. */
    public void restAll() {
        queue.clear();
        busy = false;
        ota = false;
        writeDone = null;
        handler.removeCallbacks(agreeRun);
        dataStatus = DataStatus.SYNCHRONIZE;
    }

    public void removeAgreeRun() {
        handler.removeCallbacks(agreeRun);
    }

    @SuppressWarnings("MissingPermission")
    public void readData(String serviceUuid, String charUuid) {
        enqueue(() -> {
            BluetoothGatt gatt = MBleManager.getInstance().getGatt();
            BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
            BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
            if (c == null || !gatt.readCharacteristic(c)) {
                LogUtils.e("read failed " + charUuid);
                next();
            }
        });
    }

    public void read(String serviceUuid, String charUuid) {
        readData(serviceUuid, charUuid);
    }

    @SuppressWarnings("MissingPermission")
    public void write(byte[] data) {
        write(BleConstants.UartServiceUuid, BleConstants.UartWriteUuid, data);
    }

    /** Writes a frame; done runs when the watch has taken it. */
    public void write(byte[] data, Runnable done) {
        write(BleConstants.UartServiceUuid, BleConstants.UartWriteUuid, data, done);
    }

    public void write(String serviceUuid, String charUuid, byte[] data) {
        write(serviceUuid, charUuid, data, null);
    }

    @SuppressWarnings("MissingPermission")
    public void write(String serviceUuid, String charUuid, byte[] data, Runnable done) {
        enqueue(() -> {
            writeDone = done;
            BluetoothGatt gatt = MBleManager.getInstance().getGatt();
            BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
            BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
            LogUtils.e("write " + HexUtil.formatHexString(data));
            if (c == null) {
                next();
                return;
            }
            c.setValue(data);
            c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            if (!gatt.writeCharacteristic(c)) {
                next();
            }
        });
    }

    private void enqueue(Runnable op) {
        queue.add(op);
        if (!busy) {
            next();
        }
    }

    private void next() {
        Runnable op = queue.poll();
        busy = op != null;
        if (op != null) {
            op.run();
        }
    }

    /** A read answered by the watch. */
    public void onRead(String uuid, byte[] value) {
        String id = uuid.toLowerCase();
        if (FUNCTION_UUID.equals(id) && value != null && value.length >= 12 && value[0] == (byte) 0xAA) {
            // The function answer's language bitmap (bytes 4-11) is what isSupportLanguage reads.
            AppConfig.getInstance().setHryDeviceSupportLanguageBytes(Arrays.copyOfRange(value, 4, 12));
        }
        HryDataUtils.onRead(id, value);
        if (FUNCTION_UUID.equals(id)) {
            // What the home and dial screens read from BleDataUtils.
            HryDeviceInfo info = HryDeviceInfo.getInstance();
            BleDataUtils.isShowUnitSwitch = info.isShowUnitSwitch();
            BleDataUtils.isSupportWatchFacePush = info.isSupportWatchFacePush();
            BleDataUtils.isSupportWatchFaceCustomize = info.isSupportWatchFaceCustomize();
            BleDataUtils.deviceResolutionRatio = info.getDeviceResolutionRatio();
            BleDataUtils.deviceScreenShape = info.getDeviceScreenShape();
        }
        if (BATTERY_UUID.equals(id)) {
            battery = value != null && value.length > 0 ? value[0] & 0xFF : -1;
            if (dataStatus == DataStatus.SYNCHRONIZE) {
                handler.postDelayed(agreeRun, AGREE_TIMEOUT);
                HryWriteCommandToBle.bindDevice();
            }
        }
        next();
    }

    /** A write taken by the watch. */
    public void onWriteDone() {
        Runnable done = writeDone;
        writeDone = null;
        if (done != null) {
            done.run();
        }
        next();
    }

    /** A frame sent by the watch: setting acknowledgements (id 0x02) end here, the rest is HryDataUtils'. */
    public void onChange(byte[] value) {
        if (value == null || value.length < 7) {
            return;
        }
        if (value[4] == 0x02) {
            HryDataUtils.setSettingSuccess(value[6], value.length > 9 ? value[9] : 0);
        } else {
            HryDataUtils.onChange(value);
        }
    }
}
