package com.brirolor.smartberry.ble.utils;

import com.brirolor.smartberry.ble.enums.DataStatus;

/**
 * Writes the app's frames to the watch and keeps the sync state.
 */
public class NotifyWriteUtils {

    private static final NotifyWriteUtils instance = new NotifyWriteUtils();
    private DataStatus dataStatus = DataStatus.IDLE;

    public static NotifyWriteUtils getInstance() {
        return instance;
    }

    public DataStatus getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataStatus dataStatus) {
        this.dataStatus = dataStatus;
    }
}
