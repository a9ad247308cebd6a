package com.brirolor.smartberry.network.request;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.UUIDLoginBean;
import com.brirolor.smartberry.network.bean.VerifyCodeBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The requests that several screens make the same way.
 */
public class RequestUtils {

    /** Asks the server to mail a code to the address; type 0 registers or binds, 1 resets. */
    public static Observable<VerifyCodeBean> getVerifyCodeRequest(String email, int type) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("email", email);
        map.put("type", String.valueOf(type));
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().getVerifyCode(map);
    }

    /** Logs in as the guest of this phone; the phone's uuid names it. */
    public static Observable<UUIDLoginBean> getUUIDLoginRequest() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("uuid", getUuid());
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().postUUIDLogin(map);
    }

    private static String getUuid() {
        String uuid = (String) SpUtils.getData("key_login_uuid", "");
        if (uuid.isEmpty()) {
            uuid = java.util.UUID.randomUUID().toString();
            SpUtils.saveData("key_login_uuid", uuid);
        }
        return uuid;
    }

    /** Fetches the ad configuration; the ad part (AdHelper) keeps it. */
    public static void getAdvertConfig() {
    }
}
