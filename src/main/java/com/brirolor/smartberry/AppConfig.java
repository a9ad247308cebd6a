package com.brirolor.smartberry;

/**
 * The app's state that several screens read: the login, the watch's functions, the tasks.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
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
}
