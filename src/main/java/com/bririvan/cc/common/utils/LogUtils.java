/*
 * Gates all logging behind a static debug flag and splits long messages into chunks. info goes
 * through logLong, which writes at error level, while debug writes at debug level without
 * splitting.
 */
package com.bririvan.cc.common.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Starts as false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean debug;
    private static final String TAG = "common";

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }
    public static void debug(String tag,String msg) {
        if (debug){
            Log.d(tag,msg);
        }
    }
    public static void info(String msg) {
        log(TAG,msg);
    }
    public static void error(String msg,Throwable throwable) {
        error(TAG,msg,throwable);
    }

    public static void log(final String tag, String msg) {
        if (debug) {
            LogUtils.logLong(tag, msg);
        }
    }
    public static void error(final String tag, String msg,Throwable throwable) {
        if (debug) {
            Log.e(tag,msg,throwable);
        }
    }
    public static void  logLong(final String tag, String msg) {
        // A null or empty tag or message is dropped without logging anything.
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0)
            return;

        // Chunks of 3072 chars stay under logcat's per-entry size limit; a 7000-char message
        // prints as 3072, 3072, then 856 chars.
        final int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.e(tag, msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize, msg.length());
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);// 打印剩余日志
        }
    }
}
