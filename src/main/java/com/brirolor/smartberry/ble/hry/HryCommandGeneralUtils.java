/*
 * Builds byte frames for the watch link. buildCommand frames an outgoing command with a header,
 * 16-bit total length, id, the protocol version read from the HryDeviceInfo singleton, key, 16-bit
 * data length and payload. buildResponse frames a fixed eight-byte reply with a different header.
 * Both write multi-byte numbers high byte first, and the constants supply id and key values; keys
 * repeat across ids, so a value alone does not name a setting.
 */
package com.brirolor.smartberry.ble.hry;

public class HryCommandGeneralUtils {
    /**
     * Package-private, so only classes in this package see the two headers.
     */
    static final byte ACK_HEADER = (byte) 0xDF; //回复头
    static final byte ACK_RESPONSE_HEADER = (byte) 0xFD; //设备端发起回复头

    public static final byte SETTING_ID = 0x02;
    public static final byte SETTING_SYSTEM_TIME_KEY = 0x01;
    public static final byte SETTING_ALARM_CLOCK_KEY = 0x02;
    public static final byte SETTING_SWITCH_MATCHING = 0x0a;//切换绑定
    public static final byte SETTING_SPORT_TARGET_KEY = 0x03;
    public static final byte SETTING_PROFILE_KEY = 0x04;
    public static final byte SETTING_SEDENTARY_REMIND_KEY = 0x05;
    public static final byte SETTING_WEAR_HAND_KEY = 0x06;
    public static final byte SETTING_NOTIFY_KEY = 0x07;
    public static final byte SETTING_VIBRATION_KEY = 0x08;
    public static final byte SETTING_RAISE_BRIGHTEN_KEY = 0x09;
    public static final byte SETTING_PHOTO_OPEN_KEY = 0x0c;
    public static final byte SETTING_FIND_BAND_KEY = 0x0b;
    public static final byte SETTING_HR_TEST_KEY = 0x0d;
    public static final byte SETTING_BLOOD_PRESSURE_TEST_KEY = 0x0e;
    public static final byte SETTING_SLEEP_MONITOR_KEY = 0x0f;
    public static final byte SETTING_IN_CALL_KEY = 0x11;
    public static final byte SETTING_MSG_PUSH_KEY = 0x12;
    public static final byte SETTING_DND_MODE_KEY = 0x14;
    public static final byte SETTING_LANGUAGE_KEY = 0x15; //语言
    public static final byte SETTING_HR_AUTO_TEST_KEY = 0x16;
    public static final byte SETTING_TEMPERATURE_AUTO_TEST_KEY = 0x18; //温度自动测量
    public static final byte SETTING_TEMPERATURE_TEST_KEY = 0x19; //测量体温
    public static final byte SETTING_UNIT_SYSTEM_KEY = 0x1B; //	单位制设置
    public static final byte SETTING_HOUR_UNIT_KEY = 0x1A; //强制时间格式，0: 12; 1: 24
    public static final byte SETTING_BLOOD_OXYGEN_TEST_KEY = 0x1c;
    public static final byte SETTING_TODAY_WEATHER_KEY = 0x1D;

    public static final byte HEALTH_DATA_ID = 0x05;
    public static final byte HEALTH_SYNC_ALL_HISTORY_KEY = 0x01;
    public static final byte HEALTH_SYNC_TODAY_HISTORY_KEY = 0x0a;
    public static final byte HEALTH_REAL_TIME_STEP_KEY = 0x06;

    public static final byte DEVICE_BIND_ID = 0x03;
    public static final byte DEVICE_UNBIND_ID = 0x04;
    public static final byte ALARM_CLOCK_ID = 0x08;

    public static final byte DEVICE_SETTING_ID = 0x09;
    public static final byte RESTORE_FACTORY_ID = 0x0d;
    public static final byte BLE_3_ID = 0x0e;
    public static final byte DIAL_ID = 0x0f;
    public static final byte DEFAULT_KEY = 0x00;

    public static byte[] buildCommand(byte id, byte key, byte[] data){
        int dataLen = data != null ? data.length : 0;
        // Eight fixed bytes precede the payload; null data yields a bare eight-byte frame.
        byte[] cmd = new byte[8 + dataLen];
        cmd[0] = ACK_HEADER;
        // The length counts everything after the header and length bytes: id, version, key, data
        // length bytes and data. Example: three data bytes give an 11-byte array and cmdLen 8, so
        // cmd[1]=0x00, cmd[2]=0x08, cmd[6]=0x00, cmd[7]=0x03.
        int cmdLen = 5 + dataLen;
        cmd[1] = (byte) (cmdLen >> 8);
        cmd[2] = (byte) (cmdLen & 0xff);
        cmd[3] = id;
        // The version is read at build time, so setProtocolVersion must run first or 0 is sent;
        // only its low eight bits fit.
        cmd[4] = (byte) HryDeviceInfo.getInstance().getProtocolVersion();
        cmd[5] = key;
        cmd[6] = (byte) (dataLen >> 8);
        cmd[7] = (byte) (dataLen & 0xff);
        if (data != null) {
            System.arraycopy(data, 0, cmd, 8, dataLen);
        }
        return cmd;
    }

    public static byte[] buildResponse(byte id, byte key, int packageIndex, int result) {
        byte[] cmd = new byte[8];
        cmd[0] = ACK_RESPONSE_HEADER;
        cmd[1] = 0x00;
        cmd[2] = 0x05;
        cmd[3] = id;
        cmd[4] = key;
        // The index is split high byte first; for example 300 gives cmd[5]=1 and cmd[6]=44. Unlike
        // buildCommand, no protocol version byte is written and the length field is always 5.
        cmd[5] = (byte) (packageIndex / 256);
        cmd[6] = (byte) (packageIndex & 0xff);
        cmd[7] = (byte) result;
        return cmd;
    }
}
