/*
 * Collects the fixed strings that name stored settings, cached data, broadcast actions and events,
 * plus one distance factor, a contact file path and a builder for request query parameters. The
 * String constants are compile-time constants, so classes that read them get the literal copied in
 * and do not trigger initialization of this class. Only CONTACT_FILE_PATH and the two methods do.
 * Class initialization computes CONTACT_FILE_PATH through MyApp.getApplication(), so the first use
 * of that field or either method must come after the application object exists. Stores and
 * receivers match on each constant's string, not its field name.
 */
package com.brirolor.smartberry;

import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.brirolor.smartberry.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Des :用于保存各种常量值
 */

public class Constans {
     /**
      * Name of the preferences file. The keys below are looked up by their string value, so
      * editing a value makes data saved under the old string unreachable through the constant.
      */
     public static final String SHAREDPREFERENCES_FILENAME = "yscoco_small_shar";
    public static final String SHAREDPREFERENCES_SETTING_DEVICE_BASIS = "setting_device_basis";
    public static final String SHAREDPREFERENCES_USERID_CODE = "userid_code";
    public static final String SHAREDPREFERENCES_ALARM_CLOCK = "alarm_clock";
    public static final String SHAREDPREFERENCES_WEARING_WAY = "wearing_way";

    public static final String SHAREDPREFERENCES_KEY_LANGUAGE_AUTO = "key_language_auto";
    public static final String SHAREDPREFERENCES_KEY_SET_LANGUAGE = "key_set_language";

    /**
     * Event names are plain strings, so a poster and a subscriber only meet when both use the same
     * constant.
     */
    public static final String EVENT_GET_UPDATE = "event_get_updatev3";
    public static final String KEY_LAST_WEATHER = "key_last_weather";

    public static final String SHAREDPREFERENCES_KEY_BT_MAC = "key_bt_mac";
    public static final String SHAREDPREFERENCES_KEY_DEVICE_NAME = "key_device_name";
    public static final String SHAREDPREFERENCES_KEY_NOTIFY_REMIND = "key_notify_remind";
    public static final String SHAREDPREFERENCES_KEY_SLEEP_MONITORING = "key_sleep_monitoring";
    public static final String SHAREDPREFERENCES_KEY_DRINK_WATER = "key_drink_water_remind";
    public static final String SHAREDPREFERENCES_KEY_SEDENTARY_REMIND = "key_sedentary_remind";
    public static final String SHAREDPREFERENCES_KEY_DISTURB_MODE = "key_disturb_mode";
    public static final String SHAREDPREFERENCES_KEY_HAND_BRIGHT = "key_hand_bright";
    public static final String SHAREDPREFERENCES_KEY_PRIVACY_SHOW = "key_privacy_show";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_SETTING = "key_watch_face_setting";
    public static final String SHAREDPREFERENCES_KEY_CUSTOMIZE_WATCH_FACE_SETTING = "key_customize_watch_face_setting";
    public static final String SHAREDPREFERENCES_KEY_CALL_REMINDER = "key_call_reminder";


    public static final String KEY_CUSTOM_ID_PIC = "key_custom_id_pic";

    /**
     * Shares a stem with KEY_CUSTOM_ID_PIC but is a separate string, so renaming one leaves the
     * other unchanged.
     */
    public static final String EVENT_CUSTOM_ID_PIC_UPDATE = "event_custom_id_pic_update";

    // 广播Action
    public static final String ACTION_NO_LOGIN="com.brirolor.smartberry.no_login";
    /**
     * An IntentFilter matches an action by exact string equality, so a typo on either the sending
     * or the receiving side silently drops the broadcast. All actions here share the same
     * package-prefixed form.
     */
    public static final String ACTION_WATCH_FACE_UPDATE="com.brirolor.smartberry.watch_face_update";
    public static final String ACTION_WATCH_FACE_PIC_TOO_LARGE="com.brirolor.smartberry.watch_face_pic_too_large";
    public static final String ACTION_CUSTOM_WATCH_FACE_UPDATE="com.brirolor.smartberry.custom_watch_face_update";
    public static final String ACTION_CUSTOM_DIAL_UPDATE="com.brirolor.smartberry.custom_dial_update";
    public static final String ACTION_CUSTOM_WATCH_FACE_ACK = "com.brirolor.smartberry.custom_watch_face_ack";
    public static final String ACTION_SYNC_CONTACT = "com.brirolor.smartberry.syncContact";
    public static final String ACTION_DIAL_PUSH_SUCCESS="com.brirolor.smartberry.dial_push_success";
    public static final String ACTION_FIND_DEVICE="com.brirolor.smartberry.findDevice";
    public static final String ACTION_EXIT_FIND_DEVICE="com.brirolor.smartberry.exitFindDevice";
    public static final String ACTION_CREATE_BOND = "com.brirolor.smartberry.createBond";
    public static final String ACTION_HOME_VIEW_UPDATE="com.brirolor.smartberry.home_view_update";
    public static final String ACTION_UNBANDLE_DEVICE="com.brirolor.smartberry.unbandle_device";
    public static final String ACTION_FIND_NOTIFICATION_DELETE="com.brirolor.smartberry.notification_delete";//删除find提示
    public static final String EVENT_UPDATE_SEDENTARYREMINDBEAN="event_update_sedentaryremindbean";//更新久坐
    //SP
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER = "key_watch_face_paper";
    public static final String SHAREDPREFERENCES_KEY_WATCH_FACE_PAPER_TEMP = "key_watch_face_paper_temp";

    public static final String SHAREDPREFERENCES_KEY_USER_ACCOUNT = "key_user_account";

    public static final String SHAREDPREFERENCES_KEY_USER_INFO = "key_user_info";

    public static final String SHAREDPREFERENCES_KEY_USER_HEAD_PATH = "key_user_head_path";

    public static final String SHAREDPREFERENCES_KEY_USER_ID = "key_user_id";

    /**
     * Login-related values are split over several independent keys, from account and user info
     * through expiry, auth code, login flag, uuid and last login time. Writing or removing one
     * does not touch the others.
     */
    public static final String SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME = "key_login_expire_time";

    public static final String SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE = "key_login_authcode";

    public static final String SHAREDPREFERENCES_KEY_IS_LOGIN = "key_is_login";

    public static final String SHAREDPREFERENCES_KEY_PLATFORM_CODE = "key_platform_code";

    public static final String SHAREDPREFERENCES_KEY_SKIN_CODE = "key_skin_code";

    public static final String SHAREDPREFERENCES_KEY_LOGIN_UUID = "key_login_uuid";

    public static final String SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME = "key_last_login_time";

    /**
     * Each "last" key caches one kind of reading under its own string, so a new kind of reading
     * needs a new key rather than reusing one of these.
     */
    public static final String SHAREDPREFERENCES_KEY_LAST_BLOOD_PRESSURE = "key_last_blood_pressure";

    public static final String SHAREDPREFERENCES_KEY_LAST_SLEEP_DATA = "key_last_sleep_data";

    public static final String SHAREDPREFERENCES_KEY_BLOOD_OXYGEN_TODAY = "key_blood_oxygen_today";

    public static final String SHAREDPREFERENCES_KEY_LAST_HEART_RATE = "key_last_heart_rate";

    public static final String SHAREDPREFERENCES_KEY_LAST_TEMPERATURE_DATA = "key_last_temperature_data";

    public static final String SHAREDPREFERENCES_KEY_TEMPERATURE_UNIT = "key_temperature_unit";

    public static final String SHAREDPREFERENCES_KEY_LAST_GLU_DATA = "key_last_glu_data";

    public static final String SHAREDPREFERENCES_KEY_LAST_RUN_DATA = "key_last_run_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_CYCLING_DATA = "key_last_cycling_data";
    public static final String SHAREDPREFERENCES_KEY_LAST_ROPE_SKIPPING_DATA = "key_last_rope_skipping_data";

    public static final String SHAREDPREFERENCES_KEY_LIMIT_LIST = "key_limit_list";

    public static final String SHAREDPREFERENCES_KEY_LIMIT_TIME = "key_limit_time";

    public static final String SHAREDPREFERENCES_KEY_POWER_SAVING = "key_power_saving";

    public static final String SHAREDPREFERENCES_KEY_LAST_SITUP_DATA = "key_last_situp_data";

    public static final String SHAREDPREFERENCES_KEY_CARD_ORDER = "key_card_order";
    //心率自动测试
    public static final String SHAREDPREFERENCES_KEY_HEART_AUTO = "key_heart_auto";
    //步数目标
    public static final String SHAREDPREFERENCES_KEY_STEP_AIM = "key_step_aim";
    /**
     * Separate from SHAREDPREFERENCES_KEY_TEMPERATURE_UNIT and
     * SHAREDPREFERENCES_KEY_DEVICE_TEMPERATURE_UNIT. The three unit keys are distinct entries, so
     * setting one leaves the other two as they were.
     */
    public static final String SHAREDPREFERENCES_KEY_DEVICE_UNIT = "key_device_unit";
    //时间编辑引导是否已显示
    public static final String SHAREDPREFERENCES_KEY_TIME_EDIT_GUIDE_SHOW = "key_time_edit_guide_show";

    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO = "key_last_request_update_info";

    public static final String SHAREDPREFERENCES_KEY_LAST_REQUEST_PERMISSION = "key_last_request_permission";

    //来电信息显示
    public static final String SHAREDPREFERENCES_KEY_SHOW_INCOMING_CALL_INFO = "key_show_incoming_call_info";
    //首页表盘轮播数量
    public static final String SHAREDPREFERENCES_KEY_HOME_DIAL_BANNER_NUM = "key_home_dial_banner_num";
    //7天天气信息
    public static final String SHAREDPREFERENCES_KEY_7_DAYS_WEATHER = "key_7_days_weather";
    //联系人md5
    public static final String SHAREDPREFERENCES_KEY_CONTACT_MD5 = "key_contact_md5";
    //设备温度单位
    public static final String SHAREDPREFERENCES_KEY_DEVICE_TEMPERATURE_UNIT = "key_device_temperature_unit";

    // 同步的最后一条数据的时间
    public static final String SYNC_LAST_ONE_DATE = "sync_last_one_date";



    public static final String SHAREDPREFERENCES_KEY_SELECT_CONTACT = "key_select_contact";


    public static final String SECRET_STRING = "this is secret string";

    /**
     * Evaluated once, during class initialization, by joining the directory from
     * MyApp.getApplication().getFilesDirPath() with a fixed relative path. File.separator is "/"
     * on Android, matching the slashes already inside the relative part. The value is not
     * recomputed later, so it always reflects the files directory seen at that first
     * initialization.
     */
    public static final String CONTACT_FILE_PATH = MyApp.getApplication().getFilesDirPath() + File.separator + "HryFine/contact/contact.bin";
    /**
     * Delegates to getQueryMap with a fixed appid string, so each call still returns a new map
     * with its own nonce.
     */
    public static Map<String,String> getPubQueryMap(){
        return getQueryMap("YOUR_APP_ID");
    }

    /**
     * Builds a new HashMap on every call with five entries: the given appid, constant bundle_id
     * and protocol values, the system language read at call time, and a nonce. A null operate_id
     * is stored as a null value, since HashMap permits null values. HashMap does not keep
     * insertion order, so code that needs the parameters in a fixed order must sort the keys
     * itself.
     */
    public static Map<String,String> getQueryMap(String operate_id){
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("appid", operate_id);
        queryMap.put("bundle_id", "3");
        // Read on each call rather than cached, so a language change on the phone shows up in the
        // next map built.
        queryMap.put("lang", PhoneDeviceUtil.getSystemLanguage());
        // Fetched from StringUtils.getRandomNum() per call and never stored here, so two maps
        // built one after the other each carry their own value.
        queryMap.put("nonce", StringUtils.getRandomNum());
        queryMap.put("protocol", "1");
        return queryMap;
    }

    /**
     * 广告相关key
     */
    public static final String ADVERT_REWARD_IS_LIMIT = "advert_reward_is_limit";
    public static final String ADVERT_REWARD_NEXT_TIME = "advert_reward_next_time";
    public static final String ADVERT_REWARD_HIDE_TIME = "advert_reward_hide_time";
    /**
     * Load, show and error each have a total and a fast variant, and each variant pairs a TIMES
     * key with a CYCLE key, giving six pairs in all. Their stored strings begin with "reward_"
     * rather than "advert_", so search by that prefix when tracing where they are read.
     */
    public static final String ADVERT_LIMIT_REWARD_LOAD_TOTAL_TIMES = "reward_load_total_times";
    public static final String ADVERT_LIMIT_REWARD_LOAD_TOTAL_CYCLE = "reward_load_total_cycle";
    public static final String ADVERT_LIMIT_REWARD_LOAD_FAST_TIMES = "reward_load_fast_times";
    public static final String ADVERT_LIMIT_REWARD_LOAD_FAST_CYCLE = "reward_load_fast_cycle";
    public static final String ADVERT_LIMIT_REWARD_SHOW_TOTAL_TIMES = "reward_show_total_times";
    public static final String ADVERT_LIMIT_REWARD_SHOW_TOTAL_CYCLE = "reward_show_total_cycle";
    public static final String ADVERT_LIMIT_REWARD_SHOW_FAST_TIMES = "reward_show_fast_times";
    public static final String ADVERT_LIMIT_REWARD_SHOW_FAST_CYCLE = "reward_show_fast_cycle";
    public static final String ADVERT_LIMIT_REWARD_ERROR_TOTAL_TIMES = "reward_error_total_times";
    public static final String ADVERT_LIMIT_REWARD_ERROR_TOTAL_CYCLE = "reward_error_total_cycle";
    public static final String ADVERT_LIMIT_REWARD_ERROR_FAST_TIMES = "reward_error_fast_times";
    public static final String ADVERT_LIMIT_REWARD_ERROR_FAST_CYCLE = "reward_error_fast_cycle";

    /**
     * Interstitial and open adverts each get their own HIDE_TIME and NEXT_TIME keys, mirroring
     * ADVERT_REWARD_HIDE_TIME and ADVERT_REWARD_NEXT_TIME. The three pairs are separate entries
     * and do not share state.
     */
    public static final String ADVERT_LIMIT_INTERSTITIAL_HIDE_TIME = "advert_limit_interstitial_hide_time";
    public static final String ADVERT_LIMIT_INTERSTITIAL_NEXT_TIME = "advert_limit_interstitial_next_time";

    public static final String ADVERT_LIMIT_OPEN_HIDE_TIME = "advert_limit_open_hide_time";
    public static final String ADVERT_LIMIT_OPEN_NEXT_TIME = "advert_limit_open_next_time";

    public static final String ADVERT_CONFIG_KEY = "advert_config_key";
    public static final String EVENT_ADVERT_ERROR = "event_advert_error";
    /**
     * These three keys drop the SHAREDPREFERENCES_ prefix but are plain strings like the rest,
     * distinct from SHAREDPREFERENCES_KEY_LAST_REQUEST_UPDATE_INFO above.
     */
    public static final String KEY_CHECK_UPDATE_DATE ="key_check_update_date";
    public static final String KEY_TASK_STATE_MAP ="key_task_state_map";
    public static final String KEY_UPDATE_INFO ="key_update_info";

    /**
     * Multiply kilometres by this to get miles, for example 10 km × 0.621 = 6.21 mi. The reverse
     * divides: 6.21 / 0.621 = 10 km. With three decimals, 100 km gives 62.1 mi, so results carry
     * that rounding.
     */
    public static final double KM_TO_MILE = 0.621;

}
