package com.brirolor.smartberry;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

/**
 * The app's state that several screens read: the login, the watch's functions, the tasks.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** The skin as a number: 0 dark, 1 light. */
    public int getSkinType() {
        return SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 1 : 0;
    }

    /** A points task the user has taken and not yet finished (state other than "1"). */
    public boolean isTaskReceive(String taskId) {
        String state = getTaskStateMap().get(taskId);
        return state != null && !state.isEmpty() && !"1".equals(state);
    }

    /** Stores a points task's state: "0" taken, "1" finished; all tasks under Constans.KEY_TASK_STATE_MAP. */
    public void setTask(String taskId, String state) {
        java.util.Map<String, String> map = getTaskStateMap();
        map.put(taskId, state);
        SpUtils.saveJsonData(Constans.KEY_TASK_STATE_MAP, map);
    }

    private java.util.Map<String, String> getTaskStateMap() {
        java.util.Map<String, String> map = SpUtils.getShareData(Constans.KEY_TASK_STATE_MAP,
                new com.google.gson.reflect.TypeToken<java.util.HashMap<String, String>>() { }.getType());
        return map == null ? new java.util.HashMap<>() : map;
    }

    /** key_device_unit 1 (the default) is metric. */
    public boolean isMetric() {
        return (int) SpUtils.getData("key_device_unit", 1) == 1;
    }

    /** The watch's languages (bit 7 - n % 8 of byte n / 8 = language code n), from its 0x2A28 answer. */
    private byte[] hryDeviceSupportLanguageBytes = {(byte) 0xC0, 0, 0, 0, 0, 0, 0, 0};

    public byte[] getHryDeviceSupportLanguageBytes() {
        return hryDeviceSupportLanguageBytes;
    }

    public void setHryDeviceSupportLanguageBytes(byte[] bytes) {
        hryDeviceSupportLanguageBytes = bytes;
    }

    /** The watch's functions as the screens of the other watch type read them. */
    private com.brirolor.smartberry.event.DeviceFunEvent deviceFun = new com.brirolor.smartberry.event.DeviceFunEvent();

    public com.brirolor.smartberry.event.DeviceFunEvent getDeviceFun() {
        return deviceFun;
    }

    public void setDeviceFun(com.brirolor.smartberry.event.DeviceFunEvent deviceFun) {
        this.deviceFun = deviceFun;
    }

    /** The saved login: authcode, its lifetime, account and user id. */
    public com.brirolor.smartberry.network.bean.UUIDLoginBean getLoginInfo() {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("authcode", String.valueOf(com.brirolor.smartberry.sharedpreferences.SpUtils.getData("key_login_authcode", "")));
        o.addProperty("expires_in", (int) com.brirolor.smartberry.sharedpreferences.SpUtils.getData("key_login_expire_time", 0));
        o.addProperty("account", (String) com.brirolor.smartberry.sharedpreferences.SpUtils.getData("key_user_account", ""));
        o.addProperty("uid", (String) com.brirolor.smartberry.sharedpreferences.SpUtils.getData("key_user_id", ""));
        return new com.google.gson.Gson().fromJson(o, com.brirolor.smartberry.network.bean.UUIDLoginBean.class);
    }

    /** Incoming calls to the watch on or off (read back under key_call_reminder). */
    public void setPushCallReminder(boolean push) {
        SpUtils.saveData("key_call_reminder", push);
    }

    /** The caller's contact name instead of the number (read back under key_show_incoming_call_info). */
    public void setPushIncomingInfo(boolean push) {
        SpUtils.saveData("key_show_incoming_call_info", push);
    }

    /** The ad configuration the server gave last (RequestUtils.getAdvertConfig), kept under Constans.ADVERT_CONFIG_KEY. */
    private com.brirolor.smartberry.network.bean.AdvertConfigBean advertConfigBean;

    public com.brirolor.smartberry.network.bean.AdvertConfigBean getAdvertConfigBean() {
        if (advertConfigBean == null) {
            advertConfigBean = SpUtils.getShareData(Constans.ADVERT_CONFIG_KEY, com.brirolor.smartberry.network.bean.AdvertConfigBean.class);
        }
        return advertConfigBean;
    }

    public void setAdvertConfigBean(com.brirolor.smartberry.network.bean.AdvertConfigBean bean) {
        advertConfigBean = bean;
        SpUtils.saveJsonData(Constans.ADVERT_CONFIG_KEY, bean);
    }

    /** Today's counts of the rewarded video as the server gave them last; none once the day has changed. */
    private com.brirolor.smartberry.network.bean.AdvertDailyBean advertDailyBean;
    private String advertDailyDay;

    public com.brirolor.smartberry.network.bean.AdvertDailyBean getAdvertDailyBean() {
        return com.ys.module.utils.DateUtils.YYYY_MM_DD_DATA.format(new java.util.Date()).equals(advertDailyDay) ? advertDailyBean : null;
    }

    public void setAdvertDailyBean(com.brirolor.smartberry.network.bean.AdvertDailyBean bean) {
        advertDailyBean = bean;
        advertDailyDay = com.ys.module.utils.DateUtils.YYYY_MM_DD_DATA.format(new java.util.Date());
    }

    /** Records when the app last came to the foreground (key_limit_time). */
    public void addLimitTime(long time) {
        com.brirolor.smartberry.sharedpreferences.SpUtils.saveData("key_limit_time", time);
    }
}
