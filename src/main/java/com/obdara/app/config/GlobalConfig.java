/*
 * Holds process-wide settings and state as public static fields that any class reads and writes
 * directly, with no locking or persistence. Values last only while the process lives and start
 * from the initializers shown.
 */
package com.obdara.app.config;

import com.obdara.app.utils.StringStore;

public class GlobalConfig {

    public static int configVersion = 1;

    public static String schemaVersion = "1";

    public static String appKey;

    public static String deviceId;

    public static Object cachedResult;

    public static String adImage = "";
    public static String adLink = "";
    public static String adTitle = "";
    public static String adText = "";
    public static int adIndex = -1;

    public static String channelName = "";

    /**
     * Created eagerly, so callers can add to it without a null check unless the field is
     * reassigned.
     */
    public static StringStore<String> pendingUrls = new StringStore<>();

    public static String sessionToken = "";

    public static String userAgent;

    public static String appCountUrl = "http://port.example/public/adv/index/appcount";

    public static String clientId = "";

    public static String regionCode = "";

    public static String languageCode = "";

    public static boolean isDebug = false;

    public static boolean isLoggedIn = false;

    public static boolean isUpdating = false;
}
