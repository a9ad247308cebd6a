package com.brirolor.smartberry.ble.bean;

/** One alarm as the screens list it: the Hry watch's alarm (hour, minute, repeat). */
public class AlarmClockBean extends com.brirolor.smartberry.ble.hry.bean.AlarmClockBean {
}
