/*
 * Decodes what the watch sends over BLE and drives the connect-time sync from the replies. onRead
 * handles characteristic reads and starts the next read in a chain. onChange routes notify frames
 * by the command byte at index 4, and often a sub-command at index 6, to the settings, alarm,
 * health, control and watch-face handlers. setSettingSuccess moves the sync on when a command is
 * acknowledged. State is shared through the HryDeviceInfo singleton, SpUtils preferences, the
 * database managers and the data status held by NotifyWriteUtils, and many follow-up commands are
 * sent only while that status is SYNCHRONIZE.
 */
package com.brirolor.smartberry.ble.hry;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brirolor.database.bean.health.BloodOxygenData;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodPressureData;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.BoLastBean;
import com.brirolor.smartberry.ble.bean.BpLastBean;
import com.brirolor.smartberry.ble.bean.HeartRateLastBean;
import com.brirolor.smartberry.ble.bean.HrAutoTestBean;
import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.bean.SedentaryRemindBean;
import com.brirolor.smartberry.ble.bean.SleepLastBean;
import com.brirolor.smartberry.ble.bean.SleepSettingBean;
import com.brirolor.smartberry.ble.enums.DataStatus;
import com.brirolor.smartberry.ble.hry.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.hry.bean.PowerLowerBean;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.utils.BleUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.event.DeviceFunEvent;
import com.brirolor.smartberry.event.DeviceSettingEvent;
import com.brirolor.smartberry.event.FindPhoneEvent;
import com.brirolor.smartberry.event.SyncDataEvent;
import com.brirolor.smartberry.event.TodayStepEvent;
import com.brirolor.smartberry.function.home.activity.MainActivity;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.DateUtil;
import com.brirolor.smartberry.utils.JsonUtils;
import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.brirolor.smartberry.utils.StringUtils;
import com.brirolor.smartberry.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hry BLE数据解析处理
 */
public class HryDataUtils {

    //------------------------ read ---------------------------------
    public static void onRead(String uuid, byte[] value) {
        // Handles a completed characteristic read on the standard Device Information service
        // (0x180A). Each handled case requests the next read, so one read starts a chain: version,
        // then firmware, then the feature bytes, then the Battery Service level (0x180F/0x2A19). A
        // UUID that is not listed ends the chain silently.
        LogUtils.e("onRead: " + uuid + " data:" + HexUtil.formatHexString(value));
        switch (uuid) {
            case "00002a26-0000-1000-8000-00805f9b34fb": // 软件版本
                // The firmware string is stored as the bytes arrive, decoded with the platform
                // default charset, and then the feature characteristic is read.
                HryDeviceInfo.getInstance().setFirmwareVersion(new String(value));
                // 接着读取手表功能
                NotifyWriteUtils.getInstance().read("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
                break;
            case "00002a27-0000-1000-8000-00805f9b34fb": // 新获取协议版本
                String versionNameCode = new String(value);
                // The version text is reduced to its major number: "V2.13" loses the leading V to
                // become "2.13", then everything from the first dot is cut, giving "2".
                if (versionNameCode.startsWith("V") || versionNameCode.startsWith("v")) {
                    versionNameCode = versionNameCode.substring(1);//去除字符串V v 字符
                }
                if (versionNameCode.contains(".")) {
                    versionNameCode = versionNameCode.substring(0, versionNameCode.indexOf("."));//去除字符串.字符
                }
                LogUtils.e("vesion:versionNameCode ：" + versionNameCode);
                // Stored as a byte, so a major version above 127 wraps to a negative value.
                HryDeviceInfo.getInstance().setProtocolVersion(Integer.valueOf(versionNameCode).byteValue());
                // The firmware read is requested only after the protocol version is saved, which
                // keeps the chain in order.
                NotifyWriteUtils.getInstance().read("0000180a-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb");
                break;
            case "00002a28-0000-1000-8000-00805f9b34fb"://获取最新商品支持功能
                // 保存手表特殊功能
                HryDeviceInfo setting = HryDeviceInfo.getInstance();
                // 0xAA in byte 0 marks a feature frame; any other first byte takes the else branch
                // and fills fixed defaults.
                if ((byte) 0xAA == value[0]) {
                    // Byte 1 is a bit mask, read one flag per bit from 0x80 down to 0x01; bit 0x20
                    // is not read here.
                    setting.setBLE3((value[1] & 0x80) == 0x80);
                    setting.setShowContact((value[1] & 0x40) == 0x40);
                    setting.setShowTemperature((value[1] & 0x10) == 0x10);
                    setting.setShowHourUnitSwitch((value[1] & 0x08) == 0x08);
                    setting.setShowUnitSwitch((value[1] & 0x04) == 0x04);
                    setting.setLanguageEnable((value[1] & 0x02) == 0x02);
                    setting.setSupportBloodOxygen((value[1] & 0x01) == 0x01);
                    // Byte 2 is optional; when it is present its high bits carry the watch-face
                    // flags and its low nibble carries the resolution code.
                    if (value.length >= 3) {
                        //表盘
                        setting.setSupportWatchFaceSet((value[2] & 0x80) == 0x80);
                        setting.setSupportWatchFaceCustomize((value[2] & 0x40) == 0x40);
                        setting.setSupportWatchFacePush((value[2] & 0x20) == 0x20);
                        // This flag is inverted: bit 0x10 clear means true. For example, byte 2 =
                        // 0xE3 gives set, customize and push true, choosePaper true and resolution
                        // 3.
                        setting.setChoosePaper((value[2] & 0x10) != 0x10);
                        setting.setDeviceResolutionRatio(value[2] & 0x0f);
                    } else {
                        setting.setSupportWatchFaceSet(false);
                        setting.setSupportWatchFaceCustomize(false);
                        setting.setSupportWatchFacePush(false);
                        setting.setChoosePaper(false);
                    }
                    // Byte 3 gives the viber flag (bit 0x40) and the screen shape code (low
                    // nibble); a shorter frame resets both.
                    if (value.length >= 4) {
                        setting.setSupportViber((value[3] & 0x40) == 0x40);
                        setting.setDeviceScreenShape(value[3] & 0x0F);
                    } else {
                        setting.setSupportViber(false);
                        setting.setDeviceScreenShape(0);
                    }
                    //支持的语言列表
                    if (setting.isLanguageEnable()) {
                        // When the language flag is on, bytes 4 to 11 are passed to
                        // BleUtils.getLanguage as eight mask bytes, so the frame must be at least
                        // 12 bytes long.
                        setting.setLanguageList(BleUtils.getLanguage(value[4], value[5], value[6], value[7], value[8], value[9], value[10], value[11]));
                    } else {
                        setting.setDefaultLanguageList();
                    }
                    // Byte 14 uses clear bits for the health screens: heart rate and blood
                    // pressure are shown when bits 0x80 and 0x40 are 0, while push-call is on when
                    // bit 0x20 is 1.
                    if (value.length >= 15) {
                        //体征
                        setting.setShowHeartRate((0x80 & value[14]) == 0);//心率
                        setting.setShowBloodPressure((0x40 & value[14]) == 0);//血压
                        setting.setPushCall((0x20 & value[14]) == 0x20);
                    } else {
                        setting.setShowHeartRate(true);
                        setting.setShowBloodPressure(true);
                        setting.setPushCall(false);
                    }
                } else {
                    // Defaults for a frame without the 0xAA marker. Here choosePaper is true,
                    // while a marked frame without byte 2 sets it false. Viber, screen shape,
                    // push-call and the language list are not touched in this branch, so they keep
                    // any earlier values.
                    setting.setBLE3(false);
                    setting.setShowContact(false);
                    setting.setShowTemperature(false);
                    setting.setShowHourUnitSwitch(false);
                    setting.setShowUnitSwitch(false);
                    setting.setLanguageEnable(false);

                    setting.setSupportWatchFaceSet(false);
                    setting.setSupportWatchFaceCustomize(false);
                    setting.setSupportWatchFacePush(false);
                    setting.setChoosePaper(true);

                    setting.setSupportBloodOxygen(false);
                    setting.setShowHeartRate(true);
                    setting.setShowBloodPressure(true);
                }
                LogUtils.e("手表功能：" + HexUtil.encodeHexStr(value) + "    " + JsonUtils.toJson(setting));
                // Posted before the battery read so screens can refresh with the new feature
                // flags.
                EventBus.getDefault().post(new DeviceFunEvent());
                // Last step of the read chain: the battery level read, whose result is handled
                // outside this method.
                NotifyWriteUtils.getInstance().read("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb");
                break;
            default:
                break;
        }
    }

    //---------------------- notify or indicate -----------------------------------
    public static void onChange(byte[] value) {
        // Dispatches on the command byte at index 4. Commands not listed here are ignored, and the
        // frame must have at least 5 bytes.
        switch (value[4]) {
            case 12://0-send control info to APP：find phone....
                // A 10-byte control frame carries an extra byte at index 9, passed as tel (1 means
                // first bind for 0x08). Shorter frames go through the one-argument overload, which
                // passes 0xff.
                if (value.length==10){
                    setDeviceControl(value[6],value[9]);
                }else{
                    setDeviceControl(value[6]);
                }
                break;
            case 5://体征数据
                // Health frames are split further by the sub-command at index 6 inside
                // parseHealthData.
                parseHealthData(value);
                break;
            case 8://setAlarmClock response
                LogUtils.e("NotifyOrWriteUtils:闹钟接收成功");
                // The alarm list is replaced wholesale with what the watch reported, even when the
                // list is empty.
                List<AlarmClockBean> databeans = parsingAlarmClockForFive(value);
                HryDeviceInfo.getInstance().setAlarmClockBeanList(databeans);
                EventBus.getDefault().post("event_hry_alarm_data_update");
                break;
            case 9://设置信息同步
                parsingUseInfoAndRemind(value);
                EventBus.getDefault().post("set_setting_states");
                // After the settings frame during sync, the next step depends on automatic
                // language: send the phone language if it differs from the watch, otherwise
                // request the dial list if watch faces are supported, otherwise start step
                // syncing.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    // Automatic language defaults to on when no preference is saved.
                    if ((Boolean) SpUtils.getData("key_language_auto", true)) {
                        int languageCode = HryDeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                        if (HryDeviceLanguageUtils.isSupportLanguage(languageCode)) {
                            // When setLanguage is sent, the dial request and step sync are not
                            // started in this branch.
                            if (HryDeviceInfo.getInstance().getLanguageCode() != languageCode) {
                                HryWriteCommandToBle.setLanguage(HryDeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage()));
                            } else if (HryDeviceInfo.getInstance().isSupportWatchFaceSet()) {
                                HryWriteCommandToBle.requestDialInfo();
                            } else {
                                syncLastStep();
                            }
                        } else {
                            // 不支持手机语言时关闭自动语言
                            SpUtils.saveData("key_language_auto", false);
                            // The automatic setting was just switched off because the phone
                            // language has no watch code, so this continues the same way as the
                            // manual-language branch.
                            if (HryDeviceInfo.getInstance().isSupportWatchFaceSet()) {
                                HryWriteCommandToBle.requestDialInfo();
                            } else {
                                syncLastStep();
                            }
                        }
                    } else if (HryDeviceInfo.getInstance().isSupportWatchFaceSet()) {
                        HryWriteCommandToBle.requestDialInfo();
                    } else {
                        syncLastStep();
                    }
                }
                break;
            case 14://3.0蓝牙 0x0E
                // Frames shorter than 9 bytes have no payload; the payload starts at index 9.
                if (value.length < 9) {
                    break;
                }
                // Copies the payload after the 9-byte header; for example, a 15-byte frame gives a
                // 6-byte payload.
                byte[] device = new byte[value.length - 9];
                System.arraycopy(value, 9, device, 0, value.length - 9);
                LogUtils.e("0x0E 3.0蓝牙: " + HexUtil.encodeHexStr(device));
                // isChinese is true only for a payload of exactly 6 bytes.
                boolean isChinese=value.length-9 ==6;
                // Only sub-command 0x04 is acted on, and only during sync, where it sends the user
                // profile.
                handleMountBTInfo(value[6], device, isChinese);
                break;
            case 15://结果处理上报 0x0F
                LogUtils.e("0x0F 表盘相关指令");
                // Same 9-byte header rule as 0x0E; shorter frames are dropped before any
                // watch-face handling.
                if (value.length < 9) {
                    break;
                }
                byte[] dial = new byte[value.length - 9];
                System.arraycopy(value, 9, dial, 0, value.length - 9);
                // The shared watch-face handler runs first; the sync decisions below use the same
                // sub-command at index 6.
                BleDataUtils.handleWatchFaceInfo(value[6], dial);// 处理 0x0F
                // 续上层未完成的指令或者开启同步当天数据
                if (value[6] == 0x05) {
                    // Sub-command 0x05 ends the dial step of the sync and starts step syncing.
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                        syncLastStep();
                    }
                } else if (value[6] == 0x06){
                    // For 0x06 and 0x08, a result byte of 1 at index 9 tells the custom watch-face
                    // screen to refresh. The payload length was not checked, so a 9-byte frame
                    // fails here.
                    if (value[9]==1){
                        EventBus.getDefault().post("event_custom_watch_face_update");
                    }
                }else if (value[6] == 0x09){
                    // Sub-command 0x09 leads to the custom dial request when it is supported,
                    // otherwise to step syncing, which keeps the dial steps in order.
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                        if (HryDeviceInfo.getInstance().isSupportWatchFaceCustomize()){
                            HryWriteCommandToBle.requestCustomizeDialInfo();
                        }else{
                            syncLastStep();
                        }
                    }
                }else if (value[6] == 0x08){
                    if (value[9]==1){
                        EventBus.getDefault().post("event_custom_watch_face_update");
                    }
                }
                break;
        }
    }

    //闹钟解析
    private static List<AlarmClockBean> parsingAlarmClockForFive(byte[] value) {
        // Each alarm occupies 5 bytes from index 9. For example, slot bytes 60 CC 77 88 give
        // 2024-03-06 07:30 with serial 1. The repeat mask is the low 7 bits of byte 5.
        List<AlarmClockBean> databeans = new ArrayList<>();
        // Bytes 7 and 8 hold the length field. After the final mask only the low byte remains,
        // which is byte 8.
        int len = value[7] & 0xFF;
        int len1 = value[8] & 0xFF;
        len = len << 8;
        len = len + len1;
        len = len & 0xFF;
        // The count is capped by the bytes actually present: a length of 15 in a 19-byte frame
        // gives min(3, 2) = 2 alarms.
        int num = Math.min(len / 5, (value.length - 9) / 5);
        for (int i = 0; i < num; i++) {
            AlarmClockBean bean = new AlarmClockBean();
            // Year is the top 6 bits of byte 1 plus 2000; month takes the low 2 bits of byte 1 and
            // the top 2 bits of byte 2.
            bean.setYear(((value[i * 5 + 9] & 0xff) >> 2) + 2000);
            bean.setMonth(((value[i * 5 + 9] & 0x03) << 2) + ((value[i * 5 + 10] & 0xff) >> 6));
            bean.setDay(((value[i * 5 + 10] & 0x3f) >> 1));
            // Hour is 5 bits, split as the low bit of byte 2 and the top nibble of byte 3; minute
            // is 6 bits, split as the low nibble of byte 3 and the top 2 bits of byte 4.
            bean.setHour(((value[i * 5 + 10] & 0x01) << 4) + ((value[i * 5 + 11] & 0xff) >> 4));
            bean.setMinute(((value[i * 5 + 11] & 0x0f) << 2) + ((value[i * 5 + 12] & 0xff) >> 6));
            // Serial id is bits 5 to 3 of byte 4, so it ranges from 0 to 7.
            bean.setSerialId(((value[i * 5 + 12] & 0x3f) >> 3));
            bean.setRepeat(value[i * 5 + 13] & 0x7f);
            // A single slot with hour above 23 or minute above 59 makes the whole method return
            // null, and onChange stores that null as the alarm list.
            if (bean.getHour() > 23 || bean.getMinute() > 59) {
                return null;
            }
            databeans.add(bean);
        }
        return databeans;
    }


    private static void parsingUseInfoAndRemind(byte[] data) {
        // Reads the settings frame at fixed offsets from 20 to 71, with optional tagged fields
        // from 76. The frame must be at least 72 bytes; the results go into HryDeviceInfo.
        LogUtils.e("blue用户信息：" + HexUtil.encodeHexStr(data));
        HryDeviceInfo instance = HryDeviceInfo.getInstance();
        SedentaryRemindBean sbean = new SedentaryRemindBean();//久坐信息
        // Each single-byte field is masked with 0xFF so values 128 to 255 stay positive.
        sbean.setDndSwitch(0x000000FF & data[20]);
        sbean.setPowerSwitch(0x000000FF & data[21]);
        // Threshold is a two-byte big-endian value: 0x01 0x2C gives 300.
        sbean.setThreshold(((data[22] & 0x000000FF) << 8) + (data[23] & 0x000000FF));
        // The stored value counts in 15-unit steps from 30: a byte of 2 gives 60.
        sbean.setTime((0x000000FF & data[24]) * 15 + 30);
        sbean.setStartHour(0x000000FF & data[25]);
        sbean.setEndHour(0x000000FF & data[26]);
        // Only the low 7 bits are kept, one bit for each weekday in the repeat mask.
        sbean.setRepeat((byte) (data[27] & 0x7f));
        instance.setSedentaryRemindBean(sbean);
        LogUtils.d("久坐信息" + instance.getSedentaryRemindBean().toString());
        // The screens' bean: the watch's switches with the show flags of the message reminder screen.
        NotifyBean notifyBean = new NotifyBean();
        notifyBean.setTelNotify(0x000000FF & data[29]);
        notifyBean.setSmsNotify(0x000000FF & data[30]);
        notifyBean.setWechatNotify(0x000000FF & data[31]);
        notifyBean.setQqNotify(0x000000FF & data[32]);
        notifyBean.setFacebookNotify(0x000000FF & data[33]);
        notifyBean.setTwitterNotify(0x000000FF & data[34]);
        notifyBean.setSkypeNotify(0x000000FF & data[35]);
        notifyBean.setLineNotify(0x000000FF & data[36]);
        notifyBean.setWhatsappNotify(0x000000FF & data[37]);
        notifyBean.setKakaoTalkNotify(0x000000FF & data[38]);
        notifyBean.setInstagramNotify(0x000000FF & data[39]);
        // Optional fields are tag/value pairs: tag 0x0D at 76 or 84 carries the viber switch in
        // the following byte. When both are present, the later one wins.
        if (data.length >= 78 && data[76] == 0x0D) {
            notifyBean.setViberNotify(0x000000FF & data[77]);
        }
        if (data.length >= 78 + 8 && data[84] == 0x0D) {
            notifyBean.setViberNotify(0x000000FF & data[85]);
        }
        // The same bean is stored on the device info and handed to BleDataUtils for the message
        // reminder screen.
        instance.setNotifyBean(notifyBean);
        BleDataUtils.setNotifyBean(notifyBean);
        SleepSettingBean sleepbean = new SleepSettingBean();//睡眠
        sleepbean.setPowerSwitch(0x000000FF & data[41]);
        // Times are minutes since midnight in two big-endian bytes: 0x05 0x46 = 1350 gives 22:30.
        final int sleepStartHour = ((data[42] & 0x000000FF) << 8) + (data[43] & 0x000000FF);
        sleepbean.setStartHour((sleepStartHour) / 60);
        sleepbean.setStartMinute((sleepStartHour) % 60);
        final int sleepEndHour = ((data[44] & 0x000000FF) << 8) + (data[45] & 0x000000FF);
        sleepbean.setEndHour((sleepEndHour) / 60);
        sleepbean.setEndMinute((sleepEndHour) % 60);
        instance.setSleepSetting(sleepbean);
        // Bit 0x02 of byte 47 clear means left, so 0x00 sets left and 0x02 sets right.
        instance.setLeft((data[47] & 0x000002) != 0x02);
        // The raw language byte is kept; onChange case 9 compares it with the code of the phone
        // language.
        instance.setLanguageCode(data[49]);
        //震动
        instance.setVibration((data[50] & 0x000001) == 0x01);
        PowerLowerBean powerBean = new PowerLowerBean();//抬手亮屏
        powerBean.setPowerSwitch(0x000000FF & data[52]);
        final int powerStartHour = ((data[53] & 0x000000FF) << 8) + (data[54] & 0x000000FF);
        powerBean.setStartHour((powerStartHour) / 60);
        powerBean.setStartMinute((powerStartHour) % 60);
        final int powerEndHour = ((data[55] & 0x000000FF) << 8) + (data[56] & 0x000000FF);
        powerBean.setEndHour((powerEndHour) / 60);
        powerBean.setEndMinute((powerEndHour) % 60);
        instance.setRaiseToWake(powerBean);
        HrAutoTestBean autoHeart = new HrAutoTestBean(); //自动心率
        autoHeart.setPowerSwitch(0x000000FF & data[58]);
        // Bytes 60 and 61 hold the measuring interval, in the same big-endian form; byte 59 is
        // skipped.
        final int autoRepeat = ((data[60] & 0x000000FF) << 8) + (data[61] & 0x000000FF);
        autoHeart.setRepeatCycle(autoRepeat);
        final int autoStartHour = ((data[62] & 0x000000FF) << 8) + (data[63] & 0x000000FF);
        autoHeart.setStartHour((autoStartHour) / 60);
        autoHeart.setStartMinute((autoStartHour) % 60);
        final int autoEndHour = ((data[64] & 0x000000FF) << 8) + (data[65] & 0x000000FF);
        autoHeart.setEndHour((autoEndHour) / 60);
        autoHeart.setEndMinute((autoEndHour) % 60);
        instance.setHeartAutoTestBean(autoHeart);
        PowerLowerBean dndBean = new PowerLowerBean(); //勿扰
        dndBean.setPowerSwitch(0x000000FF & data[67]);
        final int dndStartHour = ((data[68] & 0x000000FF) << 8) + (data[69] & 0x000000FF);
        dndBean.setStartHour((dndStartHour) / 60);
        dndBean.setStartMinute((dndStartHour) % 60);
        final int dndEndHour = ((data[70] & 0x000000FF) << 8) + (data[71] & 0x000000FF);
        dndBean.setEndHour((dndEndHour) / 60);
        dndBean.setEndMinute((dndEndHour) % 60);
        instance.setDndBean(dndBean);
        // Tag 0x0E carries the temperature unit and may sit at 76, 84 or 86. The checks run in
        // that order, so the last matching position wins.
        if (data.length >= 78 && data[76] == 0x0E) {
            instance.setTemperatureUnit(0x000000FF & data[77]);
        }
        if (data.length >= 78 + 8 && data[84] == 0x0E) {
            instance.setTemperatureUnit(0x000000FF & data[85]);
        }
        // Requires 88 bytes, although only index 87 is read.
        if (data.length >= 88 && data[86] == 0x0E) {
            instance.setTemperatureUnit(0x000000FF & data[87]);
        }
    }

    //体征数据解析
    private static void parseHealthData(byte[] value) {
        // The header is 9 bytes: the length is at indexes 1 and 2 and the sub-command at index 6.
        if (value.length < 9) {
            return;
        }
        // The length field counts 5 bytes more than the payload, so realLen 25 means a 20-byte
        // payload starting at index 9.
        int realLen = HexUtil.byte2IntLR(value[1], value[2]);
        // Frames whose declared payload is negative or longer than the bytes received are dropped
        // before copying.
        if (realLen < 5 || realLen - 5 > value.length - 9) {
            LogUtils.e("体征数据长度异常: " + realLen);
            return;
        }
        byte[] health = new byte[realLen - 5];
        System.arraycopy(value, 9, health, 0, health.length);
        // Every record is keyed by the logged-in uid, the bound MAC and the date. With no saved
        // device the MAC is an empty string.
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean shareData = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String mac = "";
        if (shareData != null) {
            mac = shareData.getMac();
        }
        // Sub-commands 2, 4, 5, 9 and 14 are stored in the database, 12 updates today's totals,
        // and 7 and 8 mark the start and end of the history sync.
        switch (value[6] & 0x000000FF) {
            //-------------------------- 计步相关 ----------------------------
            case 2://每小时计步数据
                // Hourly steps need a 2-byte date followed by 24 records of 8 bytes, which is 194
                // bytes in all.
                if (health.length < 2 + 24 * 8) {
                    return;
                }
                StepDataBean stepDataBean = new StepDataBean();
                // The first two payload bytes encode the date, decoded by BleUtils into a
                // formatted date string used as the record key.
                String date = BleUtils.getDateBean(new byte[]{health[0], health[1]}).getFormatDate();
                stepDataBean.setDate(date);
                List<StepHourData> hourDatas = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    StepHourData hourData = new StepHourData();
                    byte[] b = new byte[8];
                    // Each hour record holds steps in bytes 0-1, distance in bytes 2-3 and
                    // calories in bytes 4-7.
                    System.arraycopy(health, 2 + i * 8, b, 0, 8);
                    int step = HexUtil.byte2IntLR(b[0], b[1]);
                    int distances = HexUtil.byte2IntLR(b[2], b[3]);
                    int calorie = HexUtil.byte2IntLR(b[4], b[5], b[6], b[7]);
                    // If any of the three values is out of range, all three are zeroed for that
                    // hour rather than dropping the hour, so the list always has 24 entries.
                    if (step > 240000 || step < 0 || distances > 192000 || distances < 0 || calorie > 4464000 || calorie < 0) {//步数、距离、热量
                        step = 0;
                        distances = 0;
                        calorie = 0;
                    }
                    hourData.setStep(step);
                    hourData.setDistance(distances);
                    hourData.setCalorie(calorie);
                    hourData.setTime(i);
                    hourData.setAdd(false);
                    hourDatas.add(hourData);
                }
                stepDataBean.setHourData(hourDatas);
                // The stored day is loaded only to carry its per-hour add flags over; its step
                // values are replaced by the new list.
                StepDataBean stepDataBean1 = DataManagerFactory.getInstance().getStepManager().queryByDate(uid, date, mac);
                if (stepDataBean1 == null) {
                    stepDataBean1 = new StepDataBean();
                    stepDataBean1.setDate(date);
                    stepDataBean1.setUserId(uid);
                    stepDataBean1.setMac(mac);
                } else {
                    // An hour keeps isAdd true only when the stored step count equals the new one;
                    // a changed count resets the flag to false.
                    if (stepDataBean1.getHourData() != null && stepDataBean1.getHourData().size() > 0) {
                        for (StepHourData old : stepDataBean1.getHourData()) {
                            int time = old.getTime();
                            if (time < 0 || time > hourDatas.size()- 1) {
                                continue;
                            }
                            StepHourData sData = hourDatas.get(time);
                            if (old.getStep() == sData.getStep()) {
                                if (old.isAdd()) {
                                    sData.setAdd(true);
                                }
                            }
                        }
                    }
                }
                // isUpdate is cleared on every write, so any record saved here is marked not
                // updated.
                stepDataBean1.setIsUpdate(false);
                stepDataBean1.setHourData(hourDatas);
                DataManagerFactory.getInstance().getStepManager().saveOrUpdate(stepDataBean1);
                // The second argument distinguishes step and sleep writes (0) from heart rate,
                // blood pressure and oxygen writes (1).
                EventBus.getDefault().post(new SyncDataEvent(true, 0));
                break;
            case 4://心率数据
                // Heart rate payload: a 2-byte date, byte 3 holds the record count, then 8-byte
                // records from index 4.
                if (health.length < 4) {
                    return;
                }
                String dateb = BleUtils.getDateBean(new byte[]{health[0], health[1]}).getFormatDate();
                LogUtils.e("date: " + dateb);
                byte hrnum = health[3];
                // The count byte is capped by the records present: a count of 10 with a 52-byte
                // payload gives min(10, 6) = 6.
                int realHrNum = Math.min(BleUtils.byte2Int(hrnum), (health.length - 4) / 8);
                if (realHrNum == 0) {
                    return;
                }
                List<HeartRateData> hrDatas = new ArrayList<>();
                // New readings are appended to the day's stored list, so duplicates are removed
                // after the loop.
                HeartRateDataBean hrBean = DataManagerFactory.getInstance().getHeartRateManager().queryByDate(uid, dateb, mac);
                if (hrBean == null) {
                    hrBean = new HeartRateDataBean();
                    hrBean.setDate(dateb);
                    hrBean.setUserId(uid);
                    hrBean.setMac(mac);
                } else {
                    if (hrBean.getHrDataList() != null && hrBean.getHrDataList().size() > 0) {
                        hrDatas.addAll(hrBean.getHrDataList());
                    }
                }
                hrBean.setIsUpdate(false);
                for (int i = 0; i < realHrNum; i++) {//解析心率数据
                    byte[] b = new byte[8];
                    System.arraycopy(health, 4 + i * 8, b, 0, 8);
                    // Each record holds a 4-byte time value at bytes 0-3, a mode byte at 4 and bpm
                    // at byte 7; bytes 5 and 6 are not read.
                    int time = HexUtil.byte2IntLR(b[0], b[1], b[2], b[3]);
                    int bpm = HexUtil.byte2IntLR(b[7]);
                    // Readings below 30 bpm are dropped.
                    if (bpm >= 30) {//最小值
                        HeartRateData bean = new HeartRateData();
                        bean.setTimeSeconds(time);
                        bean.setMode(HexUtil.byte2IntLR(b[4]));
                        bean.setHeartRate(bpm);//心率
                        hrDatas.add(bean);
                    }
                }
                //去重
                Utils.removeDuplicate(hrDatas);
                // Only a today-dated frame updates the cached last value, which is the last entry
                // in the list after duplicates are removed.
                if (DateUtil.isToday(dateb) && hrDatas.size() > 0) { //以当天日期为判断
                    SpUtils.saveJsonData("key_last_heart_rate", new HeartRateLastBean(dateb, hrDatas.get(hrDatas.size() - 1).getHeartRate()));
                }
                hrBean.setHrDataList(hrDatas);
                DataManagerFactory.getInstance().getHeartRateManager().saveOrUpdate(hrBean);
                EventBus.getDefault().post(new SyncDataEvent(true, 1));
                break;
            case 5://血压数据
                if (health.length < 4) {
                    return;
                }
                String dt = BleUtils.getDateBean(new byte[]{health[0], health[1]}).getFormatDate();
                // The count byte at index 3 is capped by the 8-byte records present, in the same
                // way as for heart rate.
                int pnum = Math.min(HexUtil.byte2IntLR(health[3]), (health.length - 4) / 8);
                if (pnum == 0) {
                    return;
                }
                List<BloodPressureData> bpDatas = new ArrayList<>();
                BloodPressureDataBean bean = DataManagerFactory.getInstance().getBloodPressureManager().queryByDate(uid, dt, mac);
                if (bean == null) {
                    bean = new BloodPressureDataBean();
                    bean.setDate(dt);
                    bean.setUserId(uid);
                    bean.setMac(mac);
                } else {
                    // The stored list is appended without a null check, unlike the heart rate and
                    // oxygen branches.
                    bpDatas.addAll(bean.getBpDataList());
                }
                bean.setIsUpdate(false);
                for (int i = 0; i < pnum; i++) {
                    byte[] b = new byte[8];
                    System.arraycopy(health, 4 + i * 8, b, 0, 8);
                    int time = HexUtil.byte2IntLR(b[0], b[1], b[2], b[3]);
                    int bph = HexUtil.byte2IntLR(b[6]);
                    int bpl = HexUtil.byte2IntLR(b[7]);
                    // Pairs are dropped when the high value (byte 6) is below 50 or the low value
                    // (byte 7) is above 200 or below 30.
                    if (bph < 50 || bpl > 200) {
                        continue;
                    }
                    if (bpl < 30) {
                        continue;
                    }
                    BloodPressureData bd = new BloodPressureData();
                    bd.setTimeSeconds(time);
                    bd.setBpH(bph);
                    bd.setBpL(bpl);
                    bpDatas.add(bd);
                }
                //去重
                Utils.removeDuplicate(bpDatas);
                // The cached last reading takes both values from the final entry after duplicates
                // are removed, and only for today's date.
                if (DateUtil.isToday(dt) && bpDatas.size() > 0) { //以当天日期为判断
                    SpUtils.saveJsonData("key_last_blood_pressure", new BpLastBean(dt, bpDatas.get(bpDatas.size() - 1).getBpH(), bpDatas.get(bpDatas.size() - 1).getBpL()));
                }
                bean.setBpDataList(bpDatas);
                DataManagerFactory.getInstance().getBloodPressureManager().saveOrUpdate(bean);
                EventBus.getDefault().post(new SyncDataEvent(true, 1));
                break;
            //---------------------------- 睡眠相关 ----------------------------
            case 7:
                LogUtils.e("debug==历史数据开始同步");
                break;
            case 8://历史数据同步标志
                LogUtils.e("debug==历史数据同步完成");
                // History sync end: status returns to IDLE, which stops the SYNCHRONIZE-only
                // follow-ups elsewhere in the class.
                NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
                break;
            case 9:// 睡眠
                // Sleep summary payload: date, start, light, deep, end and awake, each 2 bytes, in
                // that order; 12 bytes are required.
                if (health.length < 12) {
                    return;
                }
                String sleepDate = BleUtils.getDateBean(new byte[]{health[0], health[1]}).getFormatDate();
                // Start and end are read from bytes 2-3 and 8-9; their unit comes from the watch
                // and is stored as is.
                int sleepStartTime = HexUtil.byte2IntLR(health[2], health[3]);
                int lightSleep = HexUtil.byte2IntLR(health[4], health[5]);
                int deepSleep = HexUtil.byte2IntLR(health[6], health[7]);
                int awakeSleep = HexUtil.byte2IntLR(health[10], health[11]);
                // Total equals light plus deep plus awake; for example, 200 + 90 + 10 gives 300.
                int sleepTotal = deepSleep + lightSleep + awakeSleep;
                int sleepEndTime = HexUtil.byte2IntLR(health[8], health[9]);
                SleepResultDataBean sleepResultDataBean = new SleepResultDataBean();
                sleepResultDataBean.setDate(sleepDate);
                sleepResultDataBean.setUserId(uid);
                sleepResultDataBean.setIsUpdate(false);
                sleepResultDataBean.setMac(mac);
                sleepResultDataBean.setStartTime(sleepStartTime);
                sleepResultDataBean.setEndTime(sleepEndTime);
                sleepResultDataBean.setSleepTime(sleepTotal);
                sleepResultDataBean.setDeepTime(deepSleep);
                sleepResultDataBean.setLightTime(lightSleep);
                sleepResultDataBean.setAwakeTime(awakeSleep);
                // The cached last sleep value is overwritten for any date, not only today, unlike
                // the heart and oxygen caches.
                SpUtils.saveJsonData("key_last_sleep_data", new SleepLastBean(sleepDate, sleepTotal));
                // Sleep is saved as one summary record per frame, with no merge with a stored
                // record.
                DataManagerFactory.getInstance().getSleepResultManager().saveOrUpdate(sleepResultDataBean);
                LogUtils.e("睡眠数据解析: " + JsonUtils.toJson(sleepResultDataBean));
                EventBus.getDefault().post(new SyncDataEvent(true, 0));
                break;
            //--------------------------- 血氧数据 -----------------------------
            case 14:
                // Oxygen frames are read at fixed offsets up to index 11, so they need 12 bytes.
                if (health.length < 12) {
                    return;
                }
                String date14 = BleUtils.getDateBean(new byte[]{health[0], health[1]}).getFormatDate();
                LogUtils.e("date: " + date14);
                List<BloodOxygenData> boData = new ArrayList<>();
                BloodOxygenDataBean bloodOxygenDataBean = DataManagerFactory.getInstance().getBloodOxygenManager().queryByDate(uid, date14, mac);
                if (bloodOxygenDataBean == null) {
                    bloodOxygenDataBean = new BloodOxygenDataBean();
                    bloodOxygenDataBean.setDate(date14);
                    bloodOxygenDataBean.setUserId(uid);
                    bloodOxygenDataBean.setMac(mac);
                } else {
                    if (bloodOxygenDataBean.getBoDataList() != null && bloodOxygenDataBean.getBoDataList().size() > 0) {
                        boData.addAll(bloodOxygenDataBean.getBoDataList());
                    }
                }
                // One reading per frame: time in bytes 4-7 and the value in byte 11, appended to
                // the stored day; a reading already stored is not added twice.
                int boTime = HexUtil.byte2IntLR(health[4], health[5], health[6], health[7]);
                BloodOxygenData boBean = new BloodOxygenData();
                boBean.setTimeSeconds(boTime);
                // The raw byte is stored, so a byte of 0x80 or more gives a negative value.
                boBean.setBloodOxygen(health[11]);
                boData.add(boBean);
                // Duplicates are removed across the stored and new readings before saving.
                Utils.removeDuplicate(boData);
                // 当天最后血氧值保存
                if (DateUtil.isToday(date14) && boData.size() > 0) { //以当天日期为判断
                    // Takes the value from this frame, not from the sorted or deduplicated list.
                    SpUtils.saveJsonData("key_blood_oxygen_today", new BoLastBean(date14, health[11]));
                }
                bloodOxygenDataBean.setBoDataList(boData);
                DataManagerFactory.getInstance().getBloodOxygenManager().saveOrUpdate(bloodOxygenDataBean);  //存储数据到数据库中
                EventBus.getDefault().post(new SyncDataEvent(true, 1));
                break;
            case 12://当前计步数据
                if (health.length < 12) {
                    return;
                }
                // Today's totals are three 4-byte values: steps, distance and calories.
                int step = BleUtils.byte2Int(health[0], health[1], health[2], health[3]);
                int distances = BleUtils.byte2Int(health[4], health[5], health[6], health[7]);
                int calorie = BleUtils.byte2Int(health[8], health[9], health[10], health[11]);
                LogUtils.e("当日计步数据 解析：step == " + step + " distance == " + distances + " calorie == " + calorie);
                //步数、距离、热量
                if (step > 2400000 || step < 0 || distances > 1920000 || distances < 0 || calorie > 44640000 || calorie < 0) {
                    return;
                }

                // Out-of-range totals return before this post, so neither the UI update nor the
                // history sync starts.
                EventBus.getDefault().post(new TodayStepEvent(step, distances, calorie));
                // The current-step reply during sync switches to IDLE and starts the full history
                // upload, which ends with sub-command 8.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
                    HryWriteCommandToBle.syncAllHistory();
                }
                break;
            default:
                break;
        }
    }

    // 同步步数，依据权限决定是否需要同步
    private static void syncLastStep() {
        // Automatic step updates are turned on only when MainActivity is open and its isNeedSync
        // flag is set; otherwise they are turned off.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            HryWriteCommandToBle.setStepAutoUpdate(MainActivity.isNeedSync);
        } else {
            HryWriteCommandToBle.setStepAutoUpdate(false);
        }
    }
    //---------------------- 来电功能和找手机等功能 -----------------------------------

    public static void setDeviceControl(byte payload) {
        // 0xff as tel never equals 1, so a short frame cannot trigger the first-bind cleanup.
        setDeviceControl(payload, (byte) 0xff);

    }

    public static void setDeviceControl(byte payload,byte tel) {
        // Handles control codes sent by the watch; unknown codes are ignored.
        switch (payload) {
            case 0x01: // find phone
                // The event is handled elsewhere to alert the user; nothing is sent back to the
                // watch here.
                EventBus.getDefault().post(new FindPhoneEvent());
                break;
            case 0x02: // photograph action
                // Photo and close-camera commands go out as app broadcasts, while opening the
                // camera uses an EventBus string.
                MyApp.getApplication().sendBroadcast(new Intent("Smartberry.com.simpleCamera.takePhoto"));
                break;
            case 0x03: // open camera app
                EventBus.getDefault().post("event_open_camera");
                break;
            case 0x04: // close camera app
                MyApp.getApplication().sendBroadcast(new Intent("Smartberry.com.simpleCamera.exitCamera_for_app"));
                break;
            case 0x08: // bind agreed
                // Bind accepted on the watch: the pending agree task is removed first, then the
                // device is saved as bound, creating a fresh record if none was saved.
                NotifyWriteUtils.getInstance().removeAgreeRun();
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceBean == null) {
                    deviceBean = new DeviceBean();
                }
                deviceBean.setBind(true);
                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                LogUtils.e("状态：同意绑定 首次绑定 == " + tel);
                // tel 1 marks a first bind: today's database rows for the user are cleared, the
                // cached last values and the saved contact selection are removed, and automatic
                // language is switched back on.
                if (tel==1){
                    LogUtils.e("状态：首次绑定 清除当日数据");
                    DataManagerFactory.getInstance()
                            .clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(),
                                    StringUtils.yyyy_MM_dd.format(new Date()));
                    SpUtils.clearShareData("key_last_heart_rate");
                    SpUtils.clearShareData("key_last_blood_pressure");
                    SpUtils.clearShareData("key_blood_oxygen_today");
                    SpUtils.clearShareData("key_last_sleep_data");
                    SpUtils.clearShareData("key_select_contact");
                    // Turning automatic language on here lets onChange case 9 push the phone
                    // language during the next sync.
                    SpUtils.saveData("key_language_auto", true);
                    EventBus.getDefault().post("event_clear_today_data");
                    // Blocks the calling thread for 200 ms after the clear and before
                    // sendMatchingInfo. An interrupt only logs the error and does not restore the
                    // interrupt flag.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Matching info is sent for every accepted bind, first or not.
                HryWriteCommandToBle.sendMatchingInfo(); //同意绑定
                EventBus.getDefault().post("event_device_bind_success");
                break;
            case 0x09: // refuse request
                LogUtils.e("状态：拒绝绑定");
                // A refused bind disconnects and reports a failed connection.
                MBleManager.getInstance().disconnect();
                EventBus.getDefault().post("event_device_connect_fail");
                break;
            case 0x0A: // music play
                // 判断是否有在播放
                AudioManager am = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                // Play is sent only when no music is active, and pause only when it is. Previous
                // and next are sent in any state.
                if (am.isMusicActive()) {
                    return;
                }
                LogUtils.e("0x0A MusicActive()");
                // Each media command sends a key-down followed by a key-up through AudioManager,
                // as a media button press needs both.
                KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                AudioManager mAudioManager = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.dispatchMediaKeyEvent(key);
                KeyEvent key2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                AudioManager mAudioManager2 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager2.dispatchMediaKeyEvent(key2);
                break;
            case 0x0B: // music pause
                AudioManager am1 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                if (!am1.isMusicActive()) {
                    return;
                }
                KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
                AudioManager mAudioManager1 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager1.dispatchMediaKeyEvent(keyDown);
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
                AudioManager mAudioManagerUp = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManagerUp.dispatchMediaKeyEvent(keyUp);
                break;
            case 0x0C: // music last
                KeyEvent previousDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                AudioManager mAudioManager3 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager3.dispatchMediaKeyEvent(previousDown);
                KeyEvent previousUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                AudioManager mAudioManager4 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager4.dispatchMediaKeyEvent(previousUp);
                break;
            case 0x0D: // music next
                KeyEvent nextDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                AudioManager mAudioManager5 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager5.dispatchMediaKeyEvent(nextDown);
                KeyEvent nextUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                AudioManager mAudioManager6 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager6.dispatchMediaKeyEvent(nextUp);
                break;
            default:
                break;
        }
    }

    /**
     * 设置需要响应结果的设置
     *
     * @param receiveTo 需要响应的命令
     * @param receiveWhat 设置状态的标识
     */
    public static void setSettingSuccess(byte receiveTo, int receiveWhat) {
        // Step of the connect-time sync, run only while the status is SYNCHRONIZE. 0x01 leads to
        // the BLE3 MAC request or the profile, the profile reply 0x04 leads to the step target,
        // and the target reply 0x03 leads to the settings request. That request is answered in
        // onChange case 9. The alarm and message acks go to their screens.
        LogUtils.e("设置的commentId: " + (0x00FF & receiveTo) + "  设置状态  " + (receiveWhat == 0x01));
        // receiveTo values not listed are ignored. receiveWhat is used only for the message
        // switches, where 0x01 means success.
        switch (receiveTo) {
            case 0x01:
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    if (HryDeviceInfo.getInstance().isBLE3()) {
                        HryWriteCommandToBle.requestBle3Mac();
                    } else {
                        sendProfile();
                    }
                }
                break;
            case 0x03: // set step target success
                LogUtils.e("状态：响应设置用户每日计步完成目标");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    HryWriteCommandToBle.requestSettingInfo();
                }
                break;
            case 0x04: // set user profile success
                LogUtils.e("状态：响应设置用户profile");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    int target = (int) SpUtils.getData("step_target", 5000);
                    HryWriteCommandToBle.setTargetStep(target);
                }
                break;
            case 0x0A:
                // Command 0x0A is answered with a time update in any data status.
                HryWriteCommandToBle.setDeviceTime();
                break;
            case 0x02: // alarm list taken
                EventBus.getDefault().post(new DeviceSettingEvent(-17));
                break;
            case 0x07: // message switches taken
                // The result is passed as true only when receiveWhat is 0x01.
                BleDataUtils.notifySettingSuccess(receiveWhat == 0x01);
                break;
        }
    }


    public static void handleMountBTInfo(byte receiveTo, byte[] data,  boolean isChinese) {
        // Only sub-command 0x04 is handled, and only during sync; data and isChinese are not read.
        switch (receiveTo) {
            case 0x04:
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    sendProfile();
                }
                break;
        }
    }

    private static void sendProfile() {
        // The profile uses saved user info when present. Defaults fill any field that is missing
        // or 0: sex 1, age 18, height 170, weight 50.
        UserInfoBean shareData = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        int sex = 1;
        int age = 18;
        int height = 170;
        int weight = 50;
        if (shareData != null) {
            // Saved sex 2 maps to 0, and 0 or 1 map to 1. Any other value keeps the default of 1.
            switch (shareData.getSex()) {
                case 0:
                case 1:
                    sex = 1;
                    break;
                case 2:
                    sex = 0;
                    break;
            }
            if (!TextUtils.isEmpty(shareData.getBirthday())) {
                // Age is derived from the birthday text; the parse needs DateUtils.getAge to
                // return digits.
                age = Integer.parseInt(DateUtils.getAge(shareData.getBirthday()));
            }
            if (shareData.getStature() != 0) {
                height = shareData.getStature();
            }
            if (shareData.getWeight() != 0) {
                weight = shareData.getWeight();
            }
        }
        // Its acknowledgement, 0x04 in setSettingSuccess, continues the sync with the step target.
        HryWriteCommandToBle.setProfile(sex, age, height, weight);
    }



}
