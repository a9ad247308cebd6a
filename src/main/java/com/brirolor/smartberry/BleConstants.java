/*
 * Holds the fixed UUID strings of the watch's GATT profile: a UART group and an OTA group, each
 * with a service, a write characteristic and a notify characteristic, plus one extra notify UUID
 * and one descriptor.
 */
package com.brirolor.smartberry;

/** The watch's GATT services and characteristics. */
public class BleConstants {
    public static String UartServiceUuid = "6E400001-B5A3-F393-E0A9-E50E24DCCA9F";
    public static String UartWriteUuid = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";
    public static String UartNotifyUuid = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";
    public static String OTAServiceUuid = "0000FEE0-0000-1000-8000-00805F9B34FB";
    public static String OTAWriteUuid = "0000FEE1-0000-1000-8000-00805F9B34FB";
    public static String OTANotifyUuid = "0000FEE2-0000-1000-8000-00805F9B34FB";
    public static String OTANotifyUuid5610 = "00005610-0000-1000-8000-00805F9B34FB";
    /**
     * This is the standard Client Characteristic Configuration descriptor (0x2902), which a client
     * writes to turn on a characteristic's notifications.
     */
    public static String CCCD = "00002902-0000-1000-8000-00805F9B34FB";
}
