/*
 * Mutable event that tells listeners whether storing a watch history record worked, and of which
 * kind. The no-argument constructor gives false and type 0, which reads as steps.
 */
package com.brirolor.smartberry.event;

/** A history record of the watch was stored (type 0 steps, 1 health). */
public class SyncDataEvent {

    private boolean success;
    private int type;

    public SyncDataEvent() {
    }

    public SyncDataEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
