package com.brirolor.smartberry.ble;

import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;

import java.util.ArrayDeque;

/** The phone's messages waiting for the watch, sent one at a time as the watch takes them. */
public class MsgPushHelper {

    private static final MsgPushHelper msgPushHelper = new MsgPushHelper();
    private final ArrayDeque<Object[]> messages = new ArrayDeque<>();

    public static MsgPushHelper getMsgPushHelper() {
        return msgPushHelper;
    }

    /** Queues a message (type as HryWriteCommandToBle.sendMessage takes it) and sends it if none waits. */
    public void addMsg(int type, String text) {
        messages.add(new Object[]{type, text});
        if (messages.size() == 1) {
            pushMsg();
        }
    }

    /** Sends the next waiting message. */
    public void pushMsg() {
        Object[] msg = messages.poll();
        if (msg != null && MBleManager.getInstance().isConnect()) {
            HryWriteCommandToBle.sendMessage((Integer) msg[0], (String) msg[1]);
        }
    }
}
