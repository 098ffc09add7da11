/*
 * Wraps one private SharedPreferences file that stores plain string and boolean values and two
 * clock figures. One is a saved offset between device and server time, from which getCurrentTime
 * estimates server time; the other is a request delay, which this class only stores.
 */
package com.bririvan.cc.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，以及按服务器时间校正后的当前时间
 */
public class PrefUtils {

    private static final String PREF_NAME = "bririvan_prefs";
    private static final String KEY_TIME_OFFSET = "key_time_offset";
    private static final String KEY_REQUEST_DELAY = "key_request_delay";
    private static final String KEY_UPDATE_SWITCH = "key_update_switch";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after a put already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 检查升级开关 */
    public static boolean isUpdateSwitchOn(Context context) {
        return prefs(context).getBoolean(KEY_UPDATE_SWITCH, false);
    }

    /**
     * 保存本机时间与服务器时间之差（毫秒，本机减服务器）
     */
    public static void saveTimeOffset(Context context, long deltaMillis) {
        prefs(context).edit().putLong(KEY_TIME_OFFSET, deltaMillis).apply();
    }

    public static void saveRequestDelay(Context context, long millis) {
        prefs(context).edit().putLong(KEY_REQUEST_DELAY, millis).apply();
    }

    /**
     * 服务器时间（毫秒）：本机时间减去保存的时间差
     */
    public static long getCurrentTime(Context context) {
        // For example, device time 1,000,500 with a saved offset of 500 gives 1,000,000. With no
        // offset saved, the default 0 returns device time unchanged.
        return System.currentTimeMillis() - prefs(context).getLong(KEY_TIME_OFFSET, 0L);
    }
}
