package com.brirolor.smartberry.ble.utils;

import com.brirolor.smartberry.ble.hry.HryDeviceLanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Values packed in the watch's frames. */
public class BleUtils {

    /** A day packed in two bytes: year since 2000 (7 bits), month (4 bits), day (5 bits). */
    public static class DateBean {
        private final int year;
        private final int month;
        private final int day;

        public DateBean(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public String getFormatDate() {
            return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
        }
    }

    public static DateBean getDateBean(byte[] date) {
        int value = ((date[0] & 0xFF) << 8) | (date[1] & 0xFF);
        return new DateBean((value >> 9) + 2000, (value >> 5) & 0x0F, value & 0x1F);
    }

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    public static int byte2Int(byte b1, byte b2, byte b3, byte b4) {
        return HexUtil.byte2IntLR(b1, b2, b3, b4);
    }

    /** The watch's languages: bit 7 - n % 8 of byte n / 8 set means language code n. */
    public static List<String> getLanguage(byte... bytes) {
        List<String> list = new ArrayList<>();
        for (int code = 0; code < bytes.length * 8; code++) {
            if ((bytes[code / 8] & (0x80 >> (code % 8))) != 0) {
                list.add(HryDeviceLanguageUtils.getLanguage(code));
            }
        }
        return list;
    }

    private static int deviceFeature;

    /** The watch is linked and neither syncing nor taking a file: it can take a command now. */
    public static boolean isDeviceIdle() {
        return com.brirolor.smartberry.ble.MBleManager.getInstance().isConnect()
                && NotifyWriteUtils.getInstance().getDataStatus() == com.brirolor.smartberry.ble.enums.DataStatus.IDLE
                && !NotifyWriteUtils.getInstance().isOTA();
    }

    /** The feature bits a watch of the other type reports, sent with its dial requests. */
    public static int getDeviceFeature() {
        return deviceFeature;
    }

    public static void setDeviceFeature(int feature) {
        deviceFeature = feature;
    }
}
