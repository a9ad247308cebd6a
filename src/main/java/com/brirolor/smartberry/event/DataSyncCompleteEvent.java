/*
 * A single-flag holder: the constructor requires the flag, so no instance exists without it, and
 * the setter can change it later on the same object.
 */
package com.brirolor.smartberry.event;

/**
 * 数据是否同步中，true 同步中，false同步完成
 */
public class DataSyncCompleteEvent {

    private boolean isSynchronizing;

    public DataSyncCompleteEvent(boolean isSynchronizing) {
        this.isSynchronizing = isSynchronizing;
    }

    public boolean isSynchronizing() {
        return isSynchronizing;
    }

    public void setSynchronizing(boolean synchronizing) {
        isSynchronizing = synchronizing;
    }
}
