/*
 * Packs watch settings, commands and queries into payload byte arrays and sends each one through
 * the NotifyWriteUtils singleton, after buildCommand, inherited from HryCommandGeneralUtils,
 * frames it. Every public method writes exactly one command, and those with nothing to carry pass
 * null as the payload. Multi-byte numbers go high byte first, and times of day go as minutes since
 * midnight in two bytes. Date-time stamps are squeezed into bit fields. The methods hold no state
 * of their own; only bindDevice reads and writes the stored "DEVICE_INFO" bean that keeps the bind
 * code.
 */
package com.brirolor.smartberry.ble.hry;

import android.text.TextUtils;

import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.hry.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Builds the phone-to-watch commands. Each write hands buildCommand two command bytes and a payload array.
 */
public class HryWriteCommandToBle extends HryCommandGeneralUtils{

    /**
     * 绑定设备
     */
    public static void bindDevice() {
        // The bean is loaded from shared preferences and is null before anything has been stored
        // under this key.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO",
                DeviceBean.class);
        // A stored bean without a bind code gets one (its MAC and other fields are kept). Once
        // saved, the code is reused on every later bind.
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getBindCode())) {
            deviceBean = deviceBean == null ? new DeviceBean() : deviceBean;
            // A random UUID string without dashes is 32 hex characters, and the first 8 become the
            // bind code: "1b4e28ba-2fa1-..." gives "1b4e28ba".
            String bindCode = UUID.randomUUID().toString().replace("-", "")
                    .substring(0, 8);
            deviceBean.setBindCode(bindCode);
            // The code is saved before the write, so it is kept even if this bind attempt gets no
            // answer, and it is used again next time.
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
        }
        // The code holds only hex characters, so getBytes() yields 8 ASCII bytes whatever the
        // default charset is.
        NotifyWriteUtils.getInstance().write(buildCommand(DEVICE_BIND_ID, DEFAULT_KEY,
                deviceBean.getBindCode().getBytes()));

    }

    /**
     * 解绑
     */
    public static void unbindDevice() {
        // Nothing stored is cleared here, so a later bindDevice sends the same bind code again.
        NotifyWriteUtils.getInstance().write(buildCommand(DEVICE_UNBIND_ID, DEFAULT_KEY,null));
    }

    /**
     * 设置手表时间
     **/
    public static void setDeviceTime() {
        // The four bytes form one 32-bit word of bit fields, from high to low: 6 bits year minus
        // 2000, 4 bits month, 5 bits day, 5 bits hour, 6 bits minute, 6 bits second. The year
        // field therefore covers 2000 to 2063.
        Calendar calendar = Calendar.getInstance();
        // 设置当前的年、月、日、时、分
        int year = calendar.get(Calendar.YEAR);      // 年
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range the month field
        // expects.
        int month = calendar.get(Calendar.MONTH) + 1; // 月
        int day = calendar.get(Calendar.DAY_OF_MONTH);   // 日
        int hour = calendar.get(Calendar.HOUR_OF_DAY);   // 时
        int minute = calendar.get(Calendar.MINUTE);    // 分
        int second = calendar.get(Calendar.SECOND);
        // Fields straddle byte borders. Month's top 2 bits end byte1 and its low 2 bits start
        // byte2, hour's top bit ends byte2, and minute's top 4 bits end byte3. Example: year
        // offset 24, month 3, day 15, time 13:45:30 gives 0x60, 0xDE, 0xDB, 0x5E.
        byte byte1 = (byte) ((year - 2000) << 2 | (month & 0xff) >> 2);
        byte byte2 = (byte) ((month & 0x03) << 6 | day << 1 | hour >> 4);
        byte byte3 = (byte) ((hour & 0x0f) << 4 | minute >> 2);
        byte byte4 = (byte) ((minute & 0x03) << 6 | second);
        byte[] datas = {byte1, byte2, byte3, byte4};
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_SYSTEM_TIME_KEY, datas));

    }

    /**
     * 设置闹钟
     **/
    public static void setAlarmClock(List<AlarmClockBean> list) {
        // Null and an empty list both take this path, so there is no separate clear method.
        if (list == null || list.size() == 0) {
            /**清空闹钟*/
            NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_ALARM_CLOCK_KEY, null));
            return;
        }
        // Five bytes per alarm, in list order.
        byte[] bytes = new byte[list.size() * 5];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);      // 年
        int month = calendar.get(Calendar.MONTH) + 1; // 月
        int day = calendar.get(Calendar.DAY_OF_MONTH);   // 日
        for (int i = 0; i < list.size(); i++) {
            AlarmClockBean clockBean = list.get(i);
            int hour = clockBean.getHour();
            int minute = clockBean.getMinute();
            // The first four bytes reuse setDeviceTime's bit layout. The date part is always the
            // phone's current date, and the seconds field stays 0; only hour and minute come from
            // the bean. Hour must be 0 to 23 and minute 0 to 59 to stay inside their fields.
            bytes[i * 5] = (byte) ((year - 2000) << 2 | (month & 0x0f) >> 2);
            bytes[1 + i * 5] = (byte) ((month & 0x03) << 6 | day << 1 | hour >> 4);
            bytes[2 + i * 5] = (byte) ((hour & 0x0f) << 4 | minute >> 2);
            bytes[3 + i * 5] = (byte) ((minute & 0x03) << 6);
            // The repeat value is sent as it is; only its low 8 bits survive the cast.
            bytes[4 + i * 5] = (byte) clockBean.getRepeat();
        }
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_ALARM_CLOCK_KEY, bytes));
    }

    /**
     * 设置目标步数
     */
    public static void setTargetStep(int step) {
        // The goal goes as a 32-bit big-endian integer. For example, 10000 is 0x00002710 and is
        // sent as 00 00 27 10. The sign extension from >> 24 is harmless because the byte cast
        // keeps only the low 8 bits.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((step & 0xff000000) >> 24);
        bytes[1] = (byte) ((step & 0x00ff0000) >> 16);
        bytes[2] = (byte) ((step & 0x0000ff00) >> 8);
        bytes[3] = (byte) (step & 0x000000ff);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_SPORT_TARGET_KEY, bytes));
    }

    /**
     * 设置个人资料
     *
     * @param gender 性别 0 1
     * @param height 身高 cm,0-127
     * @param weight 体重 kg,0-255
     * @param age    年龄 岁,0-31
     */
    public static void setProfile(int gender, int height, int weight, int age) {
        // The four bytes pack, from the top down, 1 bit gender, 7 bits height, 8 bits weight and 5
        // bits age, and the last 5 bits are zero. Fields are joined with +, so values outside the
        // documented ranges carry into the neighbouring field. Example: gender 1, height 120,
        // weight 65, age 30 gives 0xF8, 0x20, 0x83, 0xC0.
        byte byte1 = (byte) ((gender << 7) + height);
        // Weight is split: its top 7 bits fill byte2 and its lowest bit becomes the top bit of
        // byte3, next to age's top 2 bits.
        byte byte2 = (byte) (weight >> 1);
        byte byte3 = (byte) (((weight & 0x01) << 7) + (age >> 3));
        byte byte4 = (byte) ((age & 0x07) << 5);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_PROFILE_KEY, new byte[]{byte1, byte2, byte3, byte4}));
    }

    /**
     * 设置久坐提醒
     **/
    public static void setSedentaryRemind(boolean auto, boolean open, int unReachedStep, int duration, int start1, int end1, int start2) {
        // The payload order differs from the parameter order: open comes before auto. Then come
        // the step threshold as high and low byte, the duration step, and start1, end1 and start2
        // as single bytes with only their low 8 bits kept.
        byte byte1 = (byte) (open ? 0x01 : 0x00); //开关
        byte byte2 = (byte) (auto ? 0x01 : 0x00);//自动关
        byte byte3 = (byte) (unReachedStep >> 8);//高字节
        byte byte4 = (byte) (unReachedStep & 0xff);// 低字节
        // Duration is counted in steps of 15 above 30: 30 gives 0, 45 gives 1 and 90 gives 4.
        // Values between steps round down, so 50 gives 1, and values under 30 go negative.
        byte byte5 = (byte) ((duration - 30) / 15);//时长
        byte byte6 = (byte) start1;
        byte byte7 = (byte) end1;
        byte byte8 = (byte) start2;
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_SEDENTARY_REMIND_KEY, new byte[]{byte1, byte2, byte3, byte4, byte5, byte6, byte7, byte8}));
    }

    /**
     * 设置佩戴位置
     *
     * @param isLeft 是否左手
     */
    public static void setWearHand(boolean isLeft) {
        // The right hand is sent as 0x02, not 0x00.
        byte leftByte = (byte) (isLeft ? 0x01 : 0x02);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_WEAR_HAND_KEY, new byte[]{leftByte}));
    }

    /**
     * 设置消息提醒
     **/
    public static void setNotify(boolean sms, boolean phone, boolean momo, boolean facebook, boolean weixin,
                                 boolean wx, boolean qq, boolean musenger, boolean twitter, boolean instagram, boolean whatsapp) {
        // One byte per flag, 1 or 0, in parameter order. The payload is always 11 bytes, and each
        // app's slot is fixed by its argument position.
        byte byte1 = (byte) (sms ? 0x01 : 0x00);
        byte byte2 = (byte) (phone ? 0x01 : 0x00);
        byte byte3 = (byte) (momo ? 0x01 : 0x00);
        byte byte4 = (byte) (facebook ? 0x01 : 0x00);
        byte byte5 = (byte) (weixin ? 0x01 : 0x00);
        byte byte6 = (byte) (wx ? 0x01 : 0x00);
        byte byte7 = (byte) (qq ? 0x01 : 0x00);
        byte byte8 = (byte) (musenger ? 0x01 : 0x00);
        byte byte9 = (byte) (twitter ? 0x01 : 0x00);
        byte byte10 = (byte) (instagram ? 0x01 : 0x00);
        byte byte11 = (byte) (whatsapp ? 0x01 : 0x00);
        byte[] data = new byte[]{byte1, byte2, byte3, byte4, byte5, byte6, byte7, byte8, byte9, byte10, byte11};
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_NOTIFY_KEY, data));
    }

    /**
     * 设置振动模式
     **/
    public static void setVibrationEnable(boolean enable) {
        // Vibration and the one-byte switches below share this shape: 0x01 for on and 0x00 for
        // off, differing only in the key.
        byte[] valueByte = new byte[1];
        valueByte[0] = (byte) (enable ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_VIBRATION_KEY, valueByte));
    }

    /***
     * 设置抬手亮屏
     * @param open 是否开启抬手亮屏
     * @param startHour 起始时间的小时
     * @param startMinute 起始时间的分钟
     * @param endHour 结束时间的小时
     * @param endMinute 结束时间的分钟
     */
    public static void setRaiseBrighten(boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        byte[] valueByte = new byte[5];
        // Times go as minutes since midnight in two bytes, high first: 22:30 becomes 1350 =
        // 0x0546, sent as 0x05, 0x46.
        int startMinuteNumber = startHour * 60 + startMinute;
        int endMinuteNumber = endHour * 60 + endMinute;
        valueByte[0] = (byte) (open ? 0x01 : 0x00);//允许
        valueByte[1] = (byte) (startMinuteNumber >> 8);//时间转化为分钟
        valueByte[2] = (byte) (startMinuteNumber & 0xff);
        valueByte[3] = (byte) (endMinuteNumber >> 8);
        valueByte[4] = (byte) (endMinuteNumber & 0xff);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_RAISE_BRIGHTEN_KEY, valueByte));
    }


    /**
     * 查找设备
     */
    public static void findBand() {
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_FIND_BAND_KEY, new byte[]{0x01}));
    }

    /**
     * Opens or closes the camera mode with the same 1 or 0 byte, under the photo-open key.
     */
    public static void setCameraOpen(boolean open) {
        byte[] value = new byte[1];
        value[0] = (byte) (open ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_PHOTO_OPEN_KEY, value));
    }

    /**
     * 手动测量心跳
     */
    public static void setHrTestEnable(boolean enable) {
        byte[] value = new byte[1];
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_HR_TEST_KEY, value));
    }

    /**
     * 温度测量开关
     */
    public static void setTemperatureTestEnable(boolean enable) {
        byte[] value = new byte[1];
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_TEMPERATURE_TEST_KEY, value));
    }

    /**
     * 血氧测量开关
     */
    public static void setBOTestEnable(boolean enable) {
        byte[] value = new byte[1];
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_BLOOD_OXYGEN_TEST_KEY, value));
    }

    /**
     * 血压测量开关
     */
    public static void setBPTestEnable(boolean enable) {
        byte[] value = new byte[1];
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_BLOOD_PRESSURE_TEST_KEY, value));
    }


    /***
     * 设置睡眠监测
     * @param enable 是否允许睡眠监测
     * @param startHour 起始时间的小时
     * @param startMinute 起始时间的分钟
     * @param endHour 结束时间的小时
     * @param endMinute 结束时间的分钟
     */
    public static void setSleepMonitor(boolean enable, int startHour, int startMinute, int endHour, int endMinute) {
        byte[] value = new byte[5];
        // Same five-byte layout as setRaiseBrighten: the enable flag, then start and end minutes
        // since midnight, each high byte first.
        int startMinuteNumber = startHour * 60 + startMinute;
        int endMinuteNumber = endHour * 60 + endMinute;
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        value[1] = (byte) (startMinuteNumber >> 8);
        value[2] = (byte) (startMinuteNumber & 0xff);
        value[3] = (byte) (endMinuteNumber >> 8);
        value[4] = (byte) (endMinuteNumber & 0xff);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_SLEEP_MONITOR_KEY, value));
    }


    /**
     * 发送来电信息
     */
    public static void sendInCall(String phone) {
        // phone must be non-null. All of its UTF-8 bytes follow the two header bytes uncut, so the
        // payload is its byte length plus 2.
        byte[] nameByte = phone.getBytes(StandardCharsets.UTF_8);
        byte[] allByte = new byte[nameByte.length + 2];
        allByte[0] = 0x01;//第 0 个字节 1 表示有电话 , 0 表示挂断
        allByte[1] = 0x00;// 占位符
        System.arraycopy(nameByte, 0, allByte, 2, nameByte.length);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_IN_CALL_KEY, allByte));
    }

    /**
     * 发送消息
     *
     * @param type Messenger 0/ Facebook 1/ 微博 2/ 微信 3/ Line 4/ QQ 5/短信 6/来
     *             电 7/钉钉 8/ Twitter 9/ Instagram A/ Whatsapp B/来电挂断 C/邮箱 D
     * @param msg  消息
     */
    public static void sendMessage(int type, String msg) {
        // msg must be non-null.
        byte[] msgBytes = msg.getBytes(StandardCharsets.UTF_8);
        // The text is cut to its first 196 UTF-8 bytes, which can split a multi-byte character at
        // the end. A 250-byte message yields a 199-byte payload.
        byte[] allBytes = new byte[Math.min(msgBytes.length, 196) + 3];// 最多拷贝196个字节的消息内容
        // The type letters above are hex digits, so Instagram is 10, hang-up is 12 and mail is 13.
        allBytes[0] = (byte) type;//消息的类型
        allBytes[1] = 0x00;//占位符
        allBytes[2] = 0x00;//占位符
        System.arraycopy(msgBytes, 0, allBytes, 3, Math.min(msgBytes.length, 196));
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_MSG_PUSH_KEY, allBytes));
    }

    /**
     * 设置勿扰模式
     *
     * @param enable       是否开启勿扰模式
     * @param startHour    起始时间的小时
     * @param startMinute  起始时间的分钟
     * @param endHour      结束时间的小时
     * @param endMinute    结束时间的分钟
     */
    public static void setDNDSetting(boolean enable, int startHour, int startMinute, int endHour, int endMinute) {
        byte[] value = new byte[5];
        // Same five-byte layout as setSleepMonitor, under the do-not-disturb key.
        int startMinuteNumber = startHour * 60 + startMinute;
        int endMinuteNumber = endHour * 60 + endMinute;
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        value[1] = (byte) (startMinuteNumber >> 8);
        value[2] = (byte) (startMinuteNumber & 0xff);
        value[3] = (byte) (endMinuteNumber >> 8);
        value[4] = (byte) (endMinuteNumber & 0xff);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_DND_MODE_KEY, value));
    }

    /**
     * 设置手表语言
     * @param languageCode 设备定义的语言编号
     */
    public static void setLanguage(int languageCode) {
        byte[] value = new byte[1];
        // Only the low 8 bits are sent; the numbers getLanguageCode produces, 0 to 31, fit easily.
        value[0] = (byte) languageCode;
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_LANGUAGE_KEY, value));
    }

    /**
     * 心率模式设置
     */
    public static void setHeartAuto(boolean needAlarm, boolean enable,
                                    int startHour, int startMinute, int endHour, int endMinute, int alarmValue) {
        int startTimeNumber = startHour * 60 + startMinute;
        int endTimeNumber = endHour * 60 + endMinute;

        // Eight bytes: the alarm flag, the auto flag, the alarm threshold as 16 bits high byte
        // first, then the start and end minutes since midnight, each high byte first.
        byte[] value = new byte[8];
        value[0] = (byte) (needAlarm ? 0x01 : 0x00);//是否需要提醒
        value[1] = (byte) (enable ? 0x01 : 0x00);//是否开启自动检测模式
        value[2] = (byte) (alarmValue >> 8);
        value[3] = (byte) (alarmValue & 0xff);
        value[4] = (byte) (startTimeNumber >> 8);
        value[5] = (byte) (startTimeNumber & 0xff);
        value[6] = (byte) (endTimeNumber >> 8);
        value[7] = (byte) (endTimeNumber & 0xff);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_HR_AUTO_TEST_KEY, value));
    }

    /**设置时间制式, 24小时制发送 0, 12小时制发送 1*/
    public static void setHourUnit(boolean is24Unit){
        byte[] value = new byte[1];
        value[0] = (byte) (is24Unit ? 0x00 : 0x01);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_HOUR_UNIT_KEY, value));
    }

    /**设置单位制度*/
    public static void setUnitSystem(boolean isSI){
        byte[] value = new byte[1];
        // As with setHourUnit the flag is inverted: true sends 0 and false sends 1.
        value[0] = (byte) (isSI ? 0x00 : 0x01);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_UNIT_SYSTEM_KEY, value));
    }

    /**
     * 设置温度自动检测
     * @param enable                区间是否允许检测
     * @param startHour             温度区间开始检测时间
     * @param startMinute           温度区间开始检测时间
     * @param endHour               温度区间结束检测时间
     * @param endMinute             温度区间结束检测时间
     * @param checkTimeInterval     每次检测的时间间隔
     */
    public static void setTemperatureAuto(boolean enable,
                                          int startHour, int startMinute, int endHour, int endMinute, int checkTimeInterval) {
        // Unlike setHeartAuto, the 16-bit check interval comes right after the flag and before the
        // start and end minutes.
        byte[] value = new byte[7];
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        value[1] = (byte) (checkTimeInterval >> 8);
        value[2] = (byte) (checkTimeInterval & 0xff);
        int startTimeNumber = startHour * 60 + startMinute;
        int endTimeNumber = endHour * 60 + endMinute;
        value[3] = (byte) (startTimeNumber >> 8);
        value[4] = (byte) (startTimeNumber & 0xff);
        value[5] = (byte) (endTimeNumber >> 8);
        value[6] = (byte) (endTimeNumber & 0xff);
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_TEMPERATURE_AUTO_TEST_KEY, value));
    }

    /**
     * 设置今日的天气
     * @param weatherCode 设备定义的天气代码
     * @param lowTemp     低温摄氏度
     * @param highTemp    高温摄氏度
     * @param currentTemp 当前温度摄氏度
     * @param city        城市
     */
    public static void setTodayWeather(int weatherCode, int lowTemp, int highTemp, int currentTemp,String city){
        // A null city is sent as an empty name, giving a 10-byte payload.
        city = city == null ? "" : city;
        byte[] cityBytes = city.getBytes(StandardCharsets.UTF_8);
        Calendar calendar = Calendar.getInstance();
        // Nine header bytes, then the city bytes, then one trailing byte, so the current
        // temperature always lands last. "Paris" (5 bytes) makes a 15-byte payload with it at
        // index 14.
        byte[] bytes = new byte[cityBytes.length + 10];
        // The year goes as a full 16-bit value, high byte first, unlike the 2000-based offset in
        // setDeviceTime.
        bytes[0] = (byte) (calendar.get(Calendar.YEAR) >> 8);
        bytes[1] = (byte) (calendar.get(Calendar.YEAR) & 0xff);
        bytes[2] = (byte) ((calendar.get(Calendar.MONTH) + 1) & 0xff);
        bytes[3] = (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xff);
        bytes[4] = 0;//占位符
        bytes[5] = (byte) weatherCode;
        // Temperatures go as signed single bytes, so -5 is sent as 0xFB and values must stay
        // within -128 to 127.
        bytes[6] = (byte) lowTemp;
        bytes[7] = (byte) highTemp;
        bytes[8] = (byte) cityBytes.length;
        System.arraycopy(cityBytes, 0, bytes, 9, Math.min(cityBytes.length, 50));
        bytes[bytes.length - 1] = (byte) currentTemp;

        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_TODAY_WEATHER_KEY, bytes));
    }





    /**
     * 同步所有的历史数据
     */
    public static void syncAllHistory() {
        // The history requests send no payload, only the id and key.
        NotifyWriteUtils.getInstance().write(buildCommand(HEALTH_DATA_ID, HEALTH_SYNC_ALL_HISTORY_KEY, null));
    }

    /**
     * 请求同步当天历史数据
     */
    public static void syncTodayHistory() {
        NotifyWriteUtils.getInstance().write(buildCommand(HEALTH_DATA_ID, HEALTH_SYNC_TODAY_HISTORY_KEY, null));
    }

    /**
     * Switches real-time step updates with the usual 1 or 0 byte, under the health-data id rather
     * than the settings id.
     */
    public static void setStepAutoUpdate(boolean enable) {
        byte[] value = new byte[1];
        value[0] = (byte) (enable ? 0x01 : 0x00);//允许
        NotifyWriteUtils.getInstance().write(buildCommand(HEALTH_DATA_ID, HEALTH_REAL_TIME_STEP_KEY, value));
    }

    /**
     * 还原出厂设置
     */
    public static void restoreFactory() {
        // The reset and the two requests that follow use DEFAULT_KEY and no payload, so only the
        // id tells them apart.
        NotifyWriteUtils.getInstance().write(buildCommand(RESTORE_FACTORY_ID, DEFAULT_KEY, null));
    }

    /**
     * 请求设置信息
     */
    public static void requestSettingInfo() {
        NotifyWriteUtils.getInstance().write(buildCommand(DEVICE_SETTING_ID, DEFAULT_KEY, null));
    }

    /**
     * 请求闹钟信息
     */
    public static void requestAlarmClock() {
        NotifyWriteUtils.getInstance().write(buildCommand(ALARM_CLOCK_ID, DEFAULT_KEY, null));
    }

    /**
     * 发送自定义信息
     */
    public static void sendCustomInfo(byte dataType, byte[] bytes) {
        // The id byte is the literal 0xF2, and the caller's dataType fills the key position. bytes
        // is passed on unchanged and may be null.
        NotifyWriteUtils.getInstance().write(buildCommand((byte) 0xF2, dataType, bytes));
    }

    /**
     * 请求表盘信息
     */
    public static void requestDialInfo() {
        // The dial commands share DIAL_ID and differ by key: 0x01 here, 0x04 for the customize
        // request, 0x05 for setCustomWatchFace and 0x02 for setWatchFace.
        NotifyWriteUtils.getInstance().write(buildCommand(DIAL_ID, (byte) 0x01, null));
    }

    /**
     * 请求自定义表盘信息
     */
    public static void requestCustomizeDialInfo() {
        NotifyWriteUtils.getInstance().write(buildCommand(DIAL_ID, (byte) 0x04, null));
    }

    /**
     * 发送配对模式
     */
    public static void sendMatchingInfo() {
        // The payload is the single byte 0x02 under the matching-switch key.
        NotifyWriteUtils.getInstance().write(buildCommand(SETTING_ID, SETTING_SWITCH_MATCHING, new byte[]{0x02}));
    }

    /**
     * 请求 BLE3 地址
     */
    public static void requestBle3Mac() {
        // No payload; the key is 0x03 under BLE_3_ID.
        NotifyWriteUtils.getInstance().write(buildCommand(BLE_3_ID, (byte) 0x03, null));
    }

    /**
     * 自定义表盘设置
     */
    public static void setCustomWatchFace(CustomizeWatchFaceBean custom) {
        // Eleven bytes: face code, time X, time Y and color as 16-bit values high byte first, then
        // above-time, below-time and background-update as one byte each. Only the low 16 bits of
        // each wide field are sent. custom must be non-null.
        byte[] valueByte = new byte[11];
        valueByte[0] = (byte) (custom.getFaceCode() >> 8);
        valueByte[1] = (byte) (custom.getFaceCode() & 0xFF);
        valueByte[2] = (byte) (custom.getTimeX() >> 8);
        valueByte[3] = (byte) (custom.getTimeX() & 0xff);
        valueByte[4] = (byte) (custom.getTimeY() >> 8);
        valueByte[5] = (byte) (custom.getTimeY() & 0xff);
        valueByte[6] = (byte) (custom.getColor() >> 8);
        valueByte[7] = (byte) (custom.getColor() & 0xff);
        valueByte[8] = (byte) custom.getAboveTime();
        valueByte[9] = (byte) custom.getBelowTime();
        valueByte[10] = (byte) custom.getBgUpdate();
        NotifyWriteUtils.getInstance().write(buildCommand(DIAL_ID, (byte) 0x05, valueByte));
    }

    /** Shows the watch's face with this code (id 0x0F, key 0x02). */
    public static void setWatchFace(int code) {
        // (byte) code keeps the low 8 bits without a mask, so code 300 is sent as 0x01, 0x2C.
        NotifyWriteUtils.getInstance().write(buildCommand(DIAL_ID, (byte) 0x02, new byte[]{(byte) (code >> 8), (byte) code}));
    }
}
