package com.brirolor.smartberry.ble.callback;

import com.brirolor.smartberry.ble.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.enums.DeviceContro;
import com.brirolor.smartberry.ble.enums.SettingSuccess;

import java.util.List;

/** What the watch reports to a screen: its requests, acknowledged settings and alarms. */
public interface BleInfoCallback {
    void callDeviceContro(DeviceContro contro);

    void callSettingSuccess(SettingSuccess settingSuccess, boolean success);

    void callUserUpdate();

    void callSettingUpdate();

    void callAlarmclock(List<AlarmClockBean> list);
}
