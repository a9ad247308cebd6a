package com.brirolor.smartberry.function.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;

import java.util.List;

import stubs.watch.Watch;

/** The settings screens' tests: the app launched, the watch linked, frames as the watch sends them. */
class WatchScreens {

    final AppHost host = new AppHost();
    Watch watch;

    void launchLinked() {
        host.launch();
        watch = Watch.get();
        MBleManager.getInstance().connect(Watch.MAC);
        idle();
        HryDeviceInfo.getInstance().setProtocolVersion(3);
    }

    void close() {
        MBleManager.getInstance().disconnect();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A frame as the watch sends it: header, length, a byte, id, version, key, payload length, payload. */
    static byte[] frame(int id, int key, byte... payload) {
        byte[] f = new byte[9 + payload.length];
        f[0] = (byte) 0xDF;
        f[1] = (byte) ((5 + payload.length) >> 8);
        f[2] = (byte) (5 + payload.length);
        f[4] = (byte) id;
        f[5] = 3;
        f[6] = (byte) key;
        f[7] = (byte) (payload.length >> 8);
        f[8] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 9, payload.length);
        return f;
    }

    void send(byte[] frame) throws Exception {
        watch.send(frame);
        host.settle();
    }

    String lastWritten() {
        List<String> w = watch.getWrittenHex();
        return w.isEmpty() ? "" : w.get(w.size() - 1);
    }
}
