package com.brirolor.smartberry.ble.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.hry.HryCommandGeneralUtils;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a file (contacts, a watch face) to the watch: a head frame (id = type, key 00, the file
 * size u32), then the file in packets (id = type, key = sub, packet index u16 and up to
 * PACKET_SIZE bytes). Finished when the watch has taken every packet.
 */
public class OTAUtils {

    public interface Callback {
        void OTAFinish();

        void OTAError();

        void progress(int progress);
    }

    static final int PACKET_SIZE = 180;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private LoadingDialog dialog;

    public OTAUtils(Context context, byte type, byte sub, String filePath, String hint, boolean showDialog) {
        this(context, type, sub, read(filePath), hint, showDialog);
    }

    private static byte[] read(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (Exception e) {
            LogUtils.e("file: " + e);
            return null;
        }
    }

    public OTAUtils(Context context, byte type, byte sub, byte[] data, String hint, boolean showDialog) {
        if (data == null || !MBleManager.getInstance().isConnect()) {
            handler.post(() -> {
                if (callback != null) callback.OTAError();
            });
            return;
        }
        if (showDialog) {
            dialog = new LoadingDialog(context);
            dialog.show(hint);
        }
        List<byte[]> packets = new ArrayList<>();
        int size = data.length;
        packets.add(HryCommandGeneralUtils.buildCommand(type, (byte) 0,
                new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size}));
        for (int index = 0, off = 0; off < size; index++, off += PACKET_SIZE) {
            int len = Math.min(PACKET_SIZE, size - off);
            byte[] payload = new byte[2 + len];
            payload[0] = (byte) (index >> 8);
            payload[1] = (byte) index;
            System.arraycopy(data, off, payload, 2, len);
            packets.add(HryCommandGeneralUtils.buildCommand(type, sub, payload));
        }
        OTANotifyWriteUtils.getInstance().send(packets, (sent, total) -> {
            if (callback != null) callback.progress(sent * 100 / total);
            if (sent == total) {
                if (dialog != null) dialog.dismiss();
                if (callback != null) callback.OTAFinish();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
