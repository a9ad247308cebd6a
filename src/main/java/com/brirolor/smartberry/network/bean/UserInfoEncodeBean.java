package com.brirolor.smartberry.network.bean;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * The profile as the server sends it: the JSON of {@link UserInfoBean}, Base64-encoded.
 */
public class UserInfoEncodeBean {

    private String info;

    public UserInfoBean getDecodeInfo() {
        String json = new String(Base64.decode(info, Base64.DEFAULT), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, UserInfoBean.class);
    }
}
