/*
 * Mutable holder for watch face settings: a list of strings, two positions that start at -1, time
 * position and colour values, update and layout numbers, and two flags. The list object is created
 * once and never replaced, so setDataList refills it in place and getDataList always returns that
 * same list.
 */
package com.brirolor.smartberry.ble.bean;

import java.util.ArrayList;
import java.util.List;

public class FaceManagementBean {
    private List<String> dataList = new ArrayList<>();
    /**
     * Both positions begin at -1, so code reading them must handle a negative value before any
     * setter runs.
     */
    private int selectPosition = -1;
    private int customPosition = -1;
    private int timeX = 20;
    private int timeY = 20;
    /**
     * The colour is one int, and the setters here store any value without checks.
     */
    private int timeTextColor = 0xFFFFFFFF;
    private int bgUpdate = 2;
    private int aboveTime = 1;
    private int belowTime = 4;
    private boolean isBaseColor = true;
    private boolean isLastPush = false;

    public FaceManagementBean() {

    }

    /**
     * Never null; callers get the live list, so adding to it changes this bean.
     */
    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Copies into the existing list, so references from getDataList stay valid and later changes
     * to the argument do not show here. The argument may be that live list itself. A null argument
     * throws before clearing.
     */
    public void setDataList(List<String> mDataList) {
        List<String> list = new ArrayList<>(mDataList);
        dataList.clear();
        dataList.addAll(list);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int mSelectPosition) { selectPosition = mSelectPosition; }

    public int getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(int mCustomPosition) { customPosition = mCustomPosition; }


    public int getTimeX() { return timeX; }

    public void setTimeX(int mTimeX) { timeX = mTimeX; }

    public int getTimeY() { return timeY; }

    public void setTimeY(int mTimeY) { timeY = mTimeY; }

    public int getTimeTextColor() { return timeTextColor; }
    public void setTimeTextColor(int mTimeTextColor) { timeTextColor = mTimeTextColor; }

    public int getBgUpdate() { return bgUpdate; }
    public void setBgUpdate(int mBgUpdate) { bgUpdate = mBgUpdate; }
    public int getAboveTime() { return aboveTime; }
    public void setAboveTime(int mAboveTime) {aboveTime = mAboveTime; }
    public int getBelowTime() { return belowTime; }
    public void setBelowTime(int mBelowTime) { belowTime = mBelowTime; }
    /**
     * The boolean setters drop the is prefix: setBaseColor and setLastPush.
     */
    public boolean isBaseColor() { return isBaseColor; }
    public void setBaseColor(boolean mBaseColor) { isBaseColor = mBaseColor; }
    public boolean isLastPush() { return isLastPush; }
    public void setLastPush(boolean mLastPush) { isLastPush = mLastPush; }


}
