package com.brirolor.smartberry.ble.bean;

/** The watch faces the watch reported: their codes (the last one the pushed dial's slot), the one showing, the background's size limit. */
public class WatchFaceBean {

    private int[] watchFaceCodeArr = new int[0];
    private int currentIndex;
    private long defaultPaperSize;

    public int[] getWatchFaceCodeArr() {
        return watchFaceCodeArr;
    }

    public void setWatchFaceCodeArr(int[] watchFaceCodeArr) {
        this.watchFaceCodeArr = watchFaceCodeArr;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** The code of the face showing, as the hex the dial names and pictures use. */
    public String getCurrentCode() {
        if (currentIndex < 0 || currentIndex >= watchFaceCodeArr.length) {
            return "";
        }
        return String.format("%04x", watchFaceCodeArr[currentIndex] & 0xFFFF);
    }

    public long getDefaultPaperSize() {
        return defaultPaperSize;
    }

    public void setDefaultPaperSize(long defaultPaperSize) {
        this.defaultPaperSize = defaultPaperSize;
    }
}
