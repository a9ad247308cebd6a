package com.brirolor.smartberry.ble;

/**
 * The link to the watch.
 */
public class MBleManager {

    private static final MBleManager instance = new MBleManager();
    private boolean connect;

    public static MBleManager getInstance() {
        return instance;
    }

    public boolean isConnect() {
        return connect;
    }

    public void disconnect() {
        connect = false;
    }
}
