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
        String state = (String) SpUtils.getData("key_task_" + taskId, "");
        return !state.isEmpty() && !"1".equals(state);
    }

    /** Stores a points task's state: "0" taken, "1" finished. */
    public void setTask(String taskId, String state) {
        SpUtils.saveData("key_task_" + taskId, state);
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

    /** Records when the app last came to the foreground (key_limit_time). */
    public void addLimitTime(long time) {
        com.brirolor.smartberry.sharedpreferences.SpUtils.saveData("key_limit_time", time);
    }
}
