/*
 * Test helper for the settings screens. launchLinked starts the app host, connects the BLE manager
 * to the watch's address and idles the main looper. It must run first, because it sets the watch
 * field that send and lastWritten use.
 */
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


    void send(byte[] frame) throws Exception {
        watch.send(frame);
        host.settle();
    }

    /**
     * Latest hex frame the watch received, or an empty string when it has received none.
     */
    String lastWritten() {
        List<String> w = watch.getWrittenHex();
        return w.isEmpty() ? "" : w.get(w.size() - 1);
    }
}
