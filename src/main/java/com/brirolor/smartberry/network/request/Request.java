package com.brirolor.smartberry.network.request;

import com.brirolor.smartberry.network.bean.AdvertConfigBean;
import com.brirolor.smartberry.network.bean.AdvertDailyBean;
import com.brirolor.smartberry.network.bean.AppVersionBean;
import com.brirolor.smartberry.network.bean.MemberCashBean;
import com.brirolor.smartberry.network.bean.PointsRecordBean;
import com.brirolor.smartberry.network.bean.DialDetailBean;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.brirolor.smartberry.network.bean.NetWeatherBean;
import com.brirolor.smartberry.network.bean.UUIDLoginBean;
import com.brirolor.smartberry.network.bean.UserInfoEncodeBean;
import com.brirolor.smartberry.network.bean.VerifyCodeBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls. Each takes the signed parameter map; the answer's data comes back, an
 * error answer as an ApiException.
 */
public interface Request {

    @FormUrlEncoded
    @POST("api/verify/code")
    Observable<VerifyCodeBean> getVerifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/login/uuid")
    Observable<UUIDLoginBean> postUUIDLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/login/email")
    Observable<UUIDLoginBean> postLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/login/google")
    Observable<UUIDLoginBean> postLoginGoogle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/login/renew")
    Observable<UUIDLoginBean> postLoginRenew(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/register/email")
    Observable<UUIDLoginBean> postRegisterEmail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/email/bind")
    Observable<Object> postEmailBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/password/forget")
    Observable<Object> postForgetPwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/password/forget_device")
    Observable<Object> postForgetPwdDevice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/password/change")
    Observable<Object> postChangePwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/info")
    Observable<UserInfoEncodeBean> getUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/update")
    Observable<Object> postUpdateUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/delete")
    Observable<Object> postMemberDelete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/life")
    Observable<Object> postAddMemberLife(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/app/version")
    Observable<AppVersionBean> getAppVersion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<Object> postFeedback(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/cash")
    Observable<MemberCashBean> getMemberCash(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/member/cash_record")
    Observable<PointsRecordBean> getPointsRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/advert/config")
    Observable<AdvertConfigBean> getAdvertConfig(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/advert/daily")
    Observable<AdvertDailyBean> getAdvertDaily(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/advert/reward")
    Observable<AdvertDailyBean> postAdvertReward(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dial/owner")
    Observable<MyDialListBean> getOwnerList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dial/online")
    Observable<MyDialListBean> getOnlineList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/dial/detail")
    Observable<DialDetailBean> getDialDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/weather")
    Observable<NetWeatherBean> getWeather(@FieldMap Map<String, String> map);
}
