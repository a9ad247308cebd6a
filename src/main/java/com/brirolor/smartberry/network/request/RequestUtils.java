package com.brirolor.smartberry.network.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.AdvertDailyBean;
import com.brirolor.smartberry.network.bean.DialDetailBean;
import com.brirolor.smartberry.network.bean.UUIDLoginBean;
import com.brirolor.smartberry.network.bean.UserInfoBean;
import com.brirolor.smartberry.network.bean.VerifyCodeBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.sportmodule.SportConfigure;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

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

    /**
     * Fetches the user's info and keeps it under the keys the guest login keeps it (user info, unit,
     * the sport module's units and user), then goes on; a failed fetch goes on too.
     */
    public static void getUserInfo(Runnable then) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), bean -> {
            UserInfoBean info = bean.getDecodeInfo();
            if (info != null) {
                SpUtils.saveJsonData("key_user_info", info);
                SpUtils.saveData("key_device_unit", info.getInstitution());
                SportConfigure.getInstance().setMetric(info.getInstitution() == 1);
                setSportUserInfo(info);
            }
            then.run();
        }, throwable -> then.run());
    }

    /** Hands the user's name, avatar, sex, height and weight to the sport module. */
    public static void setSportUserInfo(UserInfoBean info) {
        com.brirolor.sportmodule.bean.UserInfoBean sportInfo = new com.brirolor.sportmodule.bean.UserInfoBean();
        sportInfo.setUserName(info.getNickname());
        sportInfo.setHeadImgPath((String) SpUtils.getData("key_user_head_path", ""));
        sportInfo.setGender(info.getSex());
        sportInfo.setHeight(info.getStature());
        sportInfo.setWeight(info.getWeight());
        SportConfigure.getInstance().setUserInfo(sportInfo);
    }

    /** Fetches the ad configuration and keeps it in AppConfig; a failure keeps the old one. */
    public static void getAdvertConfig() {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertConfig(map),
                bean -> AppConfig.getInstance().setAdvertConfigBean(bean), throwable -> { });
    }

    /** Fetches today's counts of the ad position, keeps them in AppConfig and hands them on. */
    public static void getAdvertDaily(String configId, String unionId, Consumer<AdvertDailyBean> onOk, Consumer<Throwable> onError) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("config_id", configId);
        map.put("union_id", unionId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertDaily(map), bean -> {
            AppConfig.getInstance().setAdvertDailyBean(bean);
            onOk.accept(bean);
        }, onError);
    }

    /**
     * Asks for today's weather at the phone's last known location and posts it for the home page;
     * without the location permission or a location nothing is asked, and a failure posts nothing.
     */
    public static void getWeather(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : manager.getProviders(true)) {
            if (location == null) {
                location = manager.getLastKnownLocation(provider);
            }
        }
        if (location == null) {
            return;
        }
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("lat", String.valueOf(location.getLatitude()));
        map.put("lon", String.valueOf(location.getLongitude()));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getWeather(map),
                bean -> EventBus.getDefault().post(bean), throwable -> { });
    }

    public interface DialDetailCallback {
        void onDetail(DialDetailBean data);
    }

    /** Fetches a dial by its code; errors leave the caller as it was. */
    public static void getDialDetail(String code, DialDetailCallback callback) {
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("title", code);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), callback::onDetail, throwable -> {
        });
    }
}
