/*
 * Gathers the app's fixed strings: preference key names, event and intent-action names, a contact
 * file path, and a builder for the common query parameters. Most members are plain constants;
 * CONTACT_FILE_PATH is computed when the class is first loaded and getPubQueryMap builds a new map
 * on each call.
 */
package com.brirolor.smartberry;

import com.brirolor.smartberry.utils.PhoneDeviceUtil;
import com.brirolor.smartberry.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {

  public static final String signKey = "key=YOUR_SIGN_KEY";

  public static final String SECRET_STRING = "this is secret string";

  public static final String SHARED_PREFERENCES_FILE_NAME = "smartberrysp";
  public static final String KEY_LOGIN_INFO = "key_login_info";

  /**
   * Action names carry the application id as prefix, while the EVENT_ strings elsewhere in this
   * class are bare.
   */
  public static final String ACTION_NO_LOGIN = "com.brirolor.smartberry.no_login";

  /**
   * These values serve as stored keys, so changing a value makes data already saved under the old
   * string unreachable.
   */
  public static final String STEP_TARGET = "step_target";

  public static final String LAST_STEP_SYNC = "last_step_sync";
  public static final String LAST_HEART_RATE = "last_heart_rate";
  public static final String LAST_BLOOD_OXYGEN = "last_blood_oxygen";
  public static final String LAST_BLOOD_PRESSURE = "last_blood_pressure";
  public static final String LAST_SLEEP_DATA = "last_sleep_data";

  public static final String KEY_IS_LOGIN = "key_is_login";
  public static final String KEY_DEVICE_TYPE = "key_device_type";
  public static final String KEY_USER_HEAD_PATH = "key_user_head_path";
  public static final String KEY_UPDATE_INFO = "key_update_info";
  public static final String KEY_CHECK_UPDATE_DATE = "key_check_update_date";
  public static final String KEY_CONTACT_MD5 = "key_contact_md5";
  public static final String PRIVACY_SHOW = "key_privacy_show";
  public static final String KEY_SELECT_CONTACT = "key_select_contact";//手表选择的联系人
  public static final String KEY_USER_INFO = "key_user_info";//信息
  public static final String KEY_CLEAR_NOTIFY_PACKAGE = "key_clear_notify_package";//清除某类型通知标志
  public static final String KEY_NOTIFY_SETTING_INFO = "key_notify_setting_info";

  public static final String KEY_LANGUAGE_AUTO = "key_language_auto";//手机语言跟随系统
  public static final String KEY_LAST_LOGIN_TIME = "key_last_login_time";
  public static final String SPORT_LEVEL_LIST = "sport_level_list";
  public static final String WATCH_FACE_SETTING = "watch_face_setting";
  public static final String CUSTOMIZE_WATCH_FACE_SETTING = "customize_watch_face_setting";
  public static final String SET_SETTING_STATES = "set_setting_states";
  /**
   * Unlike the other keys its value is upper case; it must stay exactly as written to keep reading
   * existing entries.
   */
  public static final String DEVICE_INFO = "DEVICE_INFO";
  public static final String DEVICE_SETTING_INFO = "device_setting_info";
  public static final String WATCH_FACE_PAPER = "watch_face_paper";
  public static final String WATCH_FACE_PAPER_TEMP = "watch_face_paper_temp";//存储表盘
  public static final String NOTIFICATION_APP_LIST = "notification_app_list";
  public static final String POWER_SAVING = "power_saving";
  public static final String SKIN_TYPE = "skin_type";//皮肤类型
  public static final String HOME_CARD_ORDER = "home_card_order";

  public static final String EVENT_OPEN_CAMERA = "event_open_camera";
  public static final String EVENT_REFRESH_HOME_BOTTOM_VIEW = "event_refresh_home_bottom_view";
  public static final String EVENT_CUSTOM_WATCH_FACE_ACK = "event_custom_watch_face_ack";
  public static final String EVENT_CUSTOM_WATCH_FACE_UPDATE = "event_custom_watch_face_update";

  public static final String EVENT_WATCH_FACE_UPDATE = "event_watch_face_update";
  public static final String EVENT_CLEAR_TODAY_DATA = "event_clear_today_data";
  public static final String EVENT_UNBIND_DEVICE = "event_unbind_device";
  public static final String EVENT_REFRESH_DEVICE_BATTERY = "event_refresh_device_battery";
  public static final String ACTION_HOME_VIEW_UPDATE = "com.brirolor.smartberry.home_view_update";

  public static final String EVENT_HRY_ALARM_DATA_UPDATE = "event_hry_alarm_data_update";
  public static final String EVENT_DEVICE_CONNECTED = "event_device_connected";
  public static final String EVENT_DEVICE_CONNECT_FAIL = "event_device_connect_fail";
  public static final String EVENT_DEVICE_BIND_SUCCESS = "event_device_bind_success";//绑定成功，与设备连接没有任何关系

  public static final String ACTION_FIND_NOTIFICATION_DELETE = "com.brirolor.smartberry.notification_delete";
  public static final String ACTION_CREATE_BOND = "com.brirolor.smartberry.createBond";//通知绑定
  /**
   * Evaluated during class initialization, so MyApp.getApplication() must already return the
   * application before any member of Constants is first touched, or getFilesDir fails with a
   * NullPointerException and class loading fails with it.
   */
  public static final String CONTACT_FILE_PATH = MyApp.getApplication()
      .getFilesDir()
      + File.separator + "contact/contact.bin";

  /**
   * Returns a new mutable HashMap on each call, so callers may add their own parameters without
   * affecting other requests.
   */
  public static Map<String, String> getPubQueryMap() {
    Map<String, String> queryMap = new HashMap<>();
    queryMap.put("appid", "YOUR_APP_ID");
    // Read on each call, so a change of system language shows up in the next map built.
    queryMap.put("lang", PhoneDeviceUtil.getSystemLanguage());
    // A fresh random value is drawn for every map, so two requests built from separate calls do
    // not share a nonce.
    queryMap.put("nonce", StringUtils.getRandomNum());
    return queryMap;
  }


}
