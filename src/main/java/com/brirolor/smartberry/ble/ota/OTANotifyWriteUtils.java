package com.brirolor.smartberry.ble.ota;

import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;

import java.util.List;

/** Sends a file's packets to the watch one after the other, each when the watch took the last. */
public class OTANotifyWriteUtils {

    public interface Listener {
        void onPacket(int sent, int total);
    }

    private static final OTANotifyWriteUtils instance = new OTANotifyWriteUtils();
    private boolean ready;

    public static OTANotifyWriteUtils getInstance() {
        return instance;
    }

    /** The watch's file channel is open. */
    public void setOTAReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void send(List<byte[]> packets, Listener listener) {
        for (int i = 0; i < packets.size(); i++) {
            final int sent = i + 1;
            NotifyWriteUtils.getInstance().write(packets.get(i), () -> listener.onPacket(sent, packets.size()));
        }
    }
}
