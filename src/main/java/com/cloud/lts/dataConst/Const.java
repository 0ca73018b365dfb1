/*
 * Collects the SDK's shared constants: database file names, HTTP header names and values, size,
 * count and time limits, cache thresholds, string length limits, validation regexes, event-bus
 * message keys and the accepted region identifiers. Every field is static. The one instance exists
 * only so the region set can be read through an instance method. That set is built once by the
 * static initializer when the class is first loaded and is handed out without copying.
 */
package com.cloud.lts.dataConst;

import java.util.HashSet;

import androidx.annotation.NonNull;

public final class Const {
  /**
   * Created before the static block below assigns regions, because static initializers run in
   * textual order, so the constructor must never read regions.
   */
  @NonNull public static final Const INSTANCE = new Const();

  /** Limit log db file size */
  public static final int LIMIT_DB_FILE_SIZE = 10 * 1024 * 1024;

  /**
   * LogDatabase passes this name to Room; changing it makes the app open a new, empty database.
   */
  @NonNull public static final String NAME_LOG_DATABASE = "lts_logs.db";

  /** 旧版本数据库名称 */
  @NonNull public static final String OLD_NAME_LOG_DATABASE = "huawei_user_log.db";

  /**
   * Content-type value with the charset included; CONST_SLS_JSON is the same media type without
   * it.
   */
  @NonNull public static final String POST_VALUE_PROPERTY = "application/json; charset=UTF-8";

  @NonNull public static final String POST_KEY_CONTENT_TYPE = "Content-type";
  @NonNull public static final String POST_KEY_CHARSET = "charset";
  @NonNull public static final String POST_KEY_USER_AGENT = "User-Agent";
  @NonNull public static final String POST = "POST";
  public static final int TYPE_PROXY = 0x10;
  /**
   * 1 * 1024 * 1024 = 1,048,576, one tenth of LIMIT_DB_FILE_SIZE (10 * 1024 * 1024 = 10,485,760).
   */
  public static final int MAX_BATCH_CONTENT_BODY_SIZE = 1 * 1024 * 1024;
  public static final int CONNECT_TIMEOUT_POST = 15 * 1000;

  @NonNull public static final String REPORT_SUCCESS_VALUE = "Report success";
  /**
   * The int expression 60 * 1000 is widened to the long 60,000; at this size there is no overflow.
   */
  public static final long CONNECT_LOCK_INTERVAL = 60 * 1000;
  public static final int CONNECT_FAILED_THRESHOLD = 10;

  /** expiration time of HTTP long connection */
  public static final long KEEP_ALIVE_TIME = 10000;

  public static final int MODE_ALLOWED = 0x00;

  /** 日志上传条数最大限制. */
  public static final int LOG_NUMBER_PER_UPLOAD = 300;

  @NonNull public static final String ERROR_CODE_KEY = "errorCode";

  @NonNull public static final String ERROR_MESSAGE_KEY = "errorMessage";

  /**
   * the minimum time interval of cache check.
   */
  public static final long CACHE_THRESHOLD_MIN = 30L;

  public static final long SCHEDULED_TIME_MIN = 60L;

  /**
   * the threshold of the reported points
   */
  public static final long POLICY_CACHE_THRESHOLD = 200L;

  /**
   * the maximum threshold of system caching
   */
  public static final long POLICY_MAX_CACHE_THRESHOLD = 1000L;

  /**
   * maximum number of caches set in DB
   */
  public static final long POLICY_MAX_CACHE_NUMBERS = 65536L;

  /**
   * the time interval between sending strategies
   */
  public static final long POLICY_SEND_INTERVAL = 1000L;

  public static final long POLICY_SCHEDULED_TIME = 3L;

  public static final int PERMISSION_GRANTED = 0;
  public static final int PERMISSION_DENIED = -1;
  public static final int PERMISSION_DENIED_APP_OP = -2;
  public static final int SDK_SUPPORT_VERSION = 24;

  /** 字符串限制. */
  public static final int STRING_LENGTH_256 = 256;

  @NonNull public static final String HOST_LTS = "https://lts-access.";
  @NonNull public static final String MY_HUAWEI_CLOUD = ".myhuaweicloud.com";
  @NonNull public static final String CONST_SLS_JSON = "application/json";
  @NonNull public static final String LOG_SERVICE = "lts";
  @NonNull public static final String CHARSET_NAME_UTF8 = "UTF-8";
  @NonNull public static final String AND_SEPARATOR = "&";
  @NonNull public static final String EQUAL_SEPARATOR = "=";
  @NonNull public static final String LINE_SEPARATOR = "\n";
  @NonNull public static final String SLASH_SEPARATOR = "/";
  @NonNull public static final String SEMICOLON_SEPARATOR = ";";
  @NonNull public static final String PREFIX = "openness";

  @NonNull public static final String KEY_AUTHORIZATION = "Authorization";

  @NonNull public static final String V11_HMAC_SHA256 = "V11-HMAC-SHA256";

  @NonNull public static final String KEY_LTS_REQUEST_ID = "Lts-Sdk-Request-Id";
  @NonNull public static final String KEY_X_SDK_DATE = "X-Sdk-Date";

  @NonNull public static final String KEY_X_ACCESS_TYPE = "X-Access-Type";

  /**
   * Requires an http or https scheme and at least one following character, all from the bracket
   * set; a value containing '?', '&' or a space therefore fails the match.
   */
  @NonNull public static final String URL_MODEL = "^https?://(www.)?[-a-zA-Z0-9@:%._\\+~#=/]+$";

  @NonNull public static final String EMPTY = "";

  /**
   * HMAC_SHA256 and SHA_256 are the standard Java algorithm names for Mac.getInstance and
   * MessageDigest.getInstance; a misspelling makes those calls throw NoSuchAlgorithmException.
   */
  @NonNull public static final String HMAC_SHA256 = "HmacSHA256";

  /**
   * 24 * 60 * 60 * 1000L = 86,400,000, the milliseconds in one day.
   */
  private static final long DAY = 24 * 60 * 60 * 1000L;

  @NonNull public static final String SHA_256 = "SHA-256";

  @NonNull public static final String FIRST_RUN_TIME = "firstRunTime";

  @NonNull public static final String MODULE_NAME = "LTSSDK";

  /**
   * Compile-time constant "LTSSDK_event_bus_tag". Like the other constants built from literals
   * here, it is copied into callers' class files, so changing it means recompiling those callers.
   */
  @NonNull public static final String EVENT_BUS_TAG = MODULE_NAME + "_event_bus_tag";

  /**
   * Becomes "LTSSDK_event_bus_tag_APP_Did_BecomeActive"; the three event keys differ only in their
   * suffix.
   */
  @NonNull
  public static final String EVENT_MESSAGE_KEY_APP_DID_BECOME_ACTIVE =
      EVENT_BUS_TAG + "_APP_Did_BecomeActive";

  @NonNull
  public static final String EVENT_MESSAGE_KEY_APP_DID_ENTER_BACKGROUND =
      EVENT_BUS_TAG + "_APP_Did_EnterBackground";

  @NonNull public static final String EVENT_MESSAGE_KEY_APP_DID_LAUNCH =  EVENT_BUS_TAG + "_APP_Did_Launch";

  @NonNull public static final String UNKNOWN = "Unknown";
  @NonNull public static final String SECOND_GENERATION = "2G";
  @NonNull public static final String THIRD_GENERATION = "3G";
  @NonNull public static final String FOURTH_GENERATION = "4G";
  @NonNull public static final String FIFTH_GENERATION = "5G";
  @NonNull public static final String WIFI = "WIFI";

  @NonNull public static final String SP_APPVER = "app_ver";

  @NonNull public static final String TYPE_GLOBAL_INFO_V2 = "global_v2";

  /**
   * Folds to the single literal "_openness_config_tag" at compile time.
   */
  @NonNull
  public static final String OPENNESS_TAG = "_openness" + "_config" + "_tag";

  public static final int MAX_CONFIG_PROPERTY_LENGTH = 128;

  public static final int MAX_LENGTH_ENTRY_LABEL = 50;
  public static final int MAX_LENGTH_ENTRY_CONTENT = 300;

  public static final int MAX_LENGTH_REPORT_LABEL = 30 * 1024;
  public static final int MAX_LENGTH_REPORT_CONTENT = 30 * 1024;

  /**
   * Integer.MAX_VALUE, 2,147,483,647; adding any positive number to it in int arithmetic wraps to
   * a negative value.
   */
  public static final int MAX_TASK_SIZE = Integer.MAX_VALUE;

  public static final int LABEL_KEY_LENGTH_64 = 64;

  /**
   * Requires an ASCII letter first, then letters, digits or underscores: "user_1" matches, while
   * "1user" and "user-1" do not.
   */
  @NonNull public static final String USERPROFILE_PARAMS_MODEL = "^[a-zA-Z][a-zA-Z0-9_]*$";

  /**
   * Holds 18 distinct region identifiers. Membership is an exact, case-sensitive string match, so
   * "CN-NORTH-4" is not found.
   */
  @NonNull private static final HashSet<String> regions;

  static {
    HashSet<String> hashSet = new HashSet<>();
    hashSet.add("ru-northwest-2");
    hashSet.add("af-south-1");
    hashSet.add("cn-north-4");
    hashSet.add("cn-north-1");
    hashSet.add("cn-north-2");
    hashSet.add("cn-north-9");
    hashSet.add("cn-east-2");
    hashSet.add("cn-east-3");
    hashSet.add("cn-south-1");
    hashSet.add("cn-south-4");
    hashSet.add("cn-south-2");
    hashSet.add("cn-southwest-2");
    hashSet.add("ap-southeast-2");
    hashSet.add("ap-southeast-3");
    hashSet.add("ap-southeast-1");
    hashSet.add("cn-north-7");
    hashSet.add("cn-north-5");
    hashSet.add("cn-north-6");
    regions = hashSet;
  }

  private Const() {
  }

  @NonNull
  public final HashSet<String> getRegions() {
    // Returns the shared set itself, not a copy, so any add or remove through the result changes
    // it for every later caller.
    return regions;
  }
}
