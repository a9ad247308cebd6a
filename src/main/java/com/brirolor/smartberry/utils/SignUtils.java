package com.brirolor.smartberry.utils;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: the parameters sorted by name as name=value joined by '&amp;', then
 * "&amp;key=" and the shared secret, MD5 in upper case. A call made while logged in first puts
 * the login's authcode into the map, so that it is sent and signed too.
 */
public class SignUtils {

    public static String getSign(Map<String, String> params, boolean isLogin) {
        if (isLogin) {
            params.put("authcode", String.valueOf(SpUtils.getData("key_login_authcode", "")));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(Constans.SECRET_STRING);
        return StringUtils.md5Encode32(sb.toString()).toUpperCase();
    }
}
