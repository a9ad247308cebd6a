/*
 * Keeps one process-wide record of the connected watch: protocol and firmware versions, feature
 * flags, screen codes, and current settings such as language, alarms, wear hand, hour format and
 * reminder beans. Every caller reaches it through getInstance, and
 * HryCommandGeneralUtils.buildCommand reads the protocol version from it for each frame, so values
 * set here change later commands. Accessors store and return values without checks. The two list
 * fields are created once and refilled in place, while the bean fields start null.
 */
package com.brirolor.smartberry.ble.hry;

import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.bean.HrAutoTestBean;
import com.brirolor.smartberry.ble.bean.SedentaryRemindBean;
import com.brirolor.smartberry.ble.bean.SleepSettingBean;
import com.brirolor.smartberry.ble.hry.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.hry.bean.NotifyBean;
import com.brirolor.smartberry.ble.hry.bean.PowerLowerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能手表信息
 */
@SuppressWarnings({"unused"})
public class HryDeviceInfo {
    // Created when the class loads and never replaced, so all getInstance calls share this one
    // object and its state.
    private static final HryDeviceInfo deviceInfo = new HryDeviceInfo();

    // Starts at 0; it is cast to one byte in each command frame.
    private int protocolVersion; //协议版本号
    // Null until setFirmwareVersion runs.
    private String firmwareVersion;//设备固件版本号
    private boolean isBLE3;
    private boolean isShowContact = false; //是否支持联系人同步

    // These two start true; the remaining boolean flags of this block start false until set.
    private boolean isShowHeartRate = true;
    private boolean isShowBloodPressure = true;
    private boolean isPushCall;
    private boolean isShowTemperature; //是否支持温度显示
    private boolean isShowHourUnitSwitch; //是否支持展示小时制切换按钮
    private boolean isShowUnitSwitch; //是否支持单位制切换
    private int temperatureUnit; //温度单位
    private boolean isSyncContact; //联系人是否需要同步
    private boolean isLanguageEnable;//是否需要同步语言



    private boolean isSupportWatchFaceSet; //手表支持表盘设置 有设置按钮
    private boolean isSupportWatchFaceCustomize; //手表支持表盘自定义
    private boolean isSupportWatchFacePush; //手表支持表盘推送
    // Starts true, unlike the other watch face flags beside it.
    private boolean isChoosePaper = true; // 是否支持选择纹理
    private int deviceResolutionRatio; // 设备屏幕分辨率
    private boolean isSupportBloodOxygen; // 是否支持血氧
    private boolean isSupportViber; // 是否支持震动马达
    private int deviceScreenShape; // 屏幕形状
    // Held as an int, not a boolean, and starts at 0.
    private int supportSportMode; // 是否支持运动类型


    // Never null and never replaced; setLanguageList and setDefaultLanguageList refill it in
    // place.
    private List<String> languageList = new ArrayList<>();//手表语言集合

    // Never replaced; setAlarmClockBeanList and addAlarmClockBean change only its contents.
    private List<AlarmClockBean> alarmClockBeanList = new ArrayList<>();//设备闹钟集合
    // The nested beans here start null and stay null until their setters run, so readers must
    // check.
    private SedentaryRemindBean sedentaryRemindBean;//久坐提示
    private NotifyBean notifyBean;//通知
    private SleepSettingBean sleepSetting;//睡眠时间设置 开始结束时间
    private boolean isLeft = true;//默认左手
    private int languageCode = 0x00;//默认中文
    private boolean isHour24 = true;//是否24小时制
    private boolean isVibration = true;//震动
    private PowerLowerBean raiseToWake;//抬手亮屏设置

    private HrAutoTestBean heartAutoTestBean;//心率自动测量设置

    private PowerLowerBean dndBean; //手表勿扰模式

    // Private, so no second instance can be made; use getInstance.
    private HryDeviceInfo() {

    }

    public static HryDeviceInfo getInstance(){
        return deviceInfo;
    }

    // Read by buildCommand for every frame it builds.
    public int getProtocolVersion() {
        return protocolVersion;
    }
    // Only the low eight bits reach the frame, so values above 255 wrap.
    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * 设备固件版本号
     */
    public String getFirmwareVersion() { return firmwareVersion; }
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * 是否为BLE3手表
     */
    public boolean isBLE3() {
        // False until setBLE3 runs.
        return isBLE3;
    }
    public void setBLE3(boolean isBLE3) {
        this.isBLE3 = isBLE3;
    }

    public boolean isShowContact() {
        return isShowContact;
    }
    public void setShowContact(boolean showContact) {
        isShowContact = showContact;
    }

    public boolean isShowTemperature() {
        return isShowTemperature;
    }
    public void setShowTemperature(boolean showTemperature) {
        isShowTemperature = showTemperature;
    }

    public boolean isShowHourUnitSwitch() {
        return isShowHourUnitSwitch;
    }
    public void setShowHourUnitSwitch(boolean showHourUnitSwitch) {
        isShowHourUnitSwitch = showHourUnitSwitch;
    }

    public boolean isShowUnitSwitch() {
        return isShowUnitSwitch;
    }
    public void setShowUnitSwitch(boolean showUnitSwitch) {
        isShowUnitSwitch = showUnitSwitch;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }
    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }


    // Both of these flags start false until set.
    public boolean isSyncContact() {
        return isSyncContact;
    }
    public void setSyncContact(boolean syncContact) {
        isSyncContact = syncContact;
    }

    public boolean isLanguageEnable() {
        return isLanguageEnable;
    }
    public void setLanguageEnable(boolean languageEnable) {
        isLanguageEnable = languageEnable;
    }


    public boolean isSupportWatchFaceSet() {
        return isSupportWatchFaceSet;
    }
    public void setSupportWatchFaceSet(boolean supportWatchFaceSet) {
        isSupportWatchFaceSet = supportWatchFaceSet;
    }

    public boolean isSupportWatchFaceCustomize() {
        return isSupportWatchFaceCustomize;
    }
    public void setSupportWatchFaceCustomize(boolean supportWatchFaceCustomize) {
        isSupportWatchFaceCustomize = supportWatchFaceCustomize;
    }

    public boolean isSupportWatchFacePush() {
        return isSupportWatchFacePush;
    }
    public void setSupportWatchFacePush(boolean supportWatchFacePush) {
        isSupportWatchFacePush = supportWatchFacePush;
    }

    public boolean isChoosePaper() {
        return isChoosePaper;
    }
    public void setChoosePaper(boolean choosePaper) {
        this.isChoosePaper = choosePaper;
    }

    /**
     * 获取屏幕分辨率
     * 0：412*412
     * 1：466*466
     * @return deviceResolutionRatio -> 分辨率
     */
    public int getDeviceResolutionRatio() {
        return deviceResolutionRatio;
    }
    public void setDeviceResolutionRatio(int deviceResolutionRatio) {
        this.deviceResolutionRatio = deviceResolutionRatio;
    }

    public boolean isSupportBloodOxygen() {
        return isSupportBloodOxygen;
    }

    public void setSupportBloodOxygen(boolean supportBloodOxygen) {
        isSupportBloodOxygen = supportBloodOxygen;
    }

    /**
     * 获取屏幕形状
     * 0：圆形
     * 1：方形
     * @return deviceScreenShape -> 屏幕形状
     */
    public int getDeviceScreenShape() {
        return deviceScreenShape;
    }

    public void setDeviceScreenShape(int deviceScreenShape) {
        this.deviceScreenShape = deviceScreenShape;
    }

    /**
     * 手表支持震动马达
     */
    public boolean isSupportViber() {
        return isSupportViber;
    }
    public void setSupportViber(boolean supportViber) {
        isSupportViber = supportViber;
    }

    /**
     * 手表支持运动模式
     */
    public int getSupportSportMode() { return supportSportMode; }

    public void setSupportSportMode(int supportSportMode) { this.supportSportMode = supportSportMode; }

    public boolean isShowHeartRate() {
        return isShowHeartRate;
    }
    public void setShowHeartRate(boolean showHeartRate) {
        this.isShowHeartRate = showHeartRate;
    }
    public boolean isShowBloodPressure() {
        return isShowBloodPressure;
    }
    public void setShowBloodPressure(boolean showBloodPressure){
        this.isShowBloodPressure = showBloodPressure;
    }
    public boolean isPushCall() {
        return isPushCall;
    }
    public void setPushCall(boolean pushCall) {
        this.isPushCall = pushCall;
    }

    public List<String> getLanguageList() {
        return languageList;
    }
    // Copies into the existing list, and null only clears it. Passing the list returned by
    // getLanguageList empties it, because clear runs before addAll.
    public void setLanguageList(List<String> languageList) {
        this.languageList.clear();
        if (languageList != null) this.languageList.addAll(languageList);
    }

    // Replaces the contents with exactly two entries, the set_format_language_en string then
    // text_simple_chinese, read from the application's resources.
    public void setDefaultLanguageList() {
        languageList.clear();
        languageList.add(MyApp.getApplication().getString(R.string.set_format_language_en));
        languageList.add(MyApp.getApplication().getString(R.string.text_simple_chinese));
    }

    // Returns the live list, so callers' edits change the shared record.
    public List<AlarmClockBean> getAlarmClockBeanList() {
        return alarmClockBeanList;
    }
    // Clears first, so a null argument throws after the old alarms are gone, and passing the list
    // from getAlarmClockBeanList leaves it empty.
    public void setAlarmClockBeanList(List<AlarmClockBean> alarmTimeList) {
        alarmClockBeanList.clear();
        alarmClockBeanList.addAll(alarmTimeList);
    }
    // Appends without checking for a duplicate or null entry.
    public void addAlarmClockBean(AlarmClockBean alarmClockBean){
        alarmClockBeanList.add(alarmClockBean);
    }//添加一个闹钟


    public SedentaryRemindBean getSedentaryRemindBean() {
        return sedentaryRemindBean;
    }
    // Stores the reference, so later changes to the caller's bean show here.
    public void setSedentaryRemindBean(SedentaryRemindBean sedentaryRemindBean) {
        this.sedentaryRemindBean = sedentaryRemindBean;
    }

    public NotifyBean getNotifyBean() {
        return notifyBean;
    }
    public void setNotifyBean(NotifyBean notifyBean) {
        this.notifyBean = notifyBean;
    }

    // Null until setSleepSetting is called.
    public SleepSettingBean getSleepSetting() {
        return sleepSetting;
    }
    public void setSleepSetting(SleepSettingBean sleepSetting) {
        this.sleepSetting = sleepSetting;
    }

    public boolean isLeft() {
        return isLeft;
    }
    public void setLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public int getLanguageCode() {
        return languageCode;
    }
    // Stored as given; no range check against the language list.
    public void setLanguageCode(int languageCode) {
        this.languageCode = languageCode;
    }

    public boolean isVibration() {
        return isVibration;
    }
    public void setVibration(boolean isVibration) {
        this.isVibration = isVibration;
    }

    // Raise-to-wake and do-not-disturb both use PowerLowerBean and start null.
    public PowerLowerBean getRaiseToWake() { return raiseToWake; }
    public void setRaiseToWake(PowerLowerBean raiseToWake) { this.raiseToWake = raiseToWake; }

    public HrAutoTestBean getHeartAutoTestBean() { return heartAutoTestBean; }
    // Stores the reference, so the caller and this record share one bean.
    public void setHeartAutoTestBean(HrAutoTestBean heartAutoTestBean) { this.heartAutoTestBean = heartAutoTestBean; }

    public PowerLowerBean getDndBean() { return dndBean; }
    public void setDndBean(PowerLowerBean mDndBean) { dndBean = mDndBean; }

    // Starts true, so 24-hour format is assumed until set.
    public boolean isHour24() { return isHour24; }

    public void setHour24(boolean hour24) { this.isHour24 = hour24; }

}
