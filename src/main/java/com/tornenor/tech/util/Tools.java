package com.tornenor.tech.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Settings shared by the whole ad aggregator (hosts, dispatch mode, ad-fill counters) and its small
 * helpers. The ad servers are reached at https://&lt;host&gt; unless the system property
 * "adview.base.url" names another server (e.g. http://127.0.0.1:8090), which then serves every
 * AdView host.
 */
public class Tools {

    private static final String TAG = "AdView";

    public static final String BASE_URL_PROPERTY = "adview.base.url";

    public static String SERVER_HOST = "report.adview.cn";
    public static String CONFIG_HOST = "config.adview.cn";
    public static String TESTSERVER_HOST = "test.adview.cn";

    /** 0 picks a ration by weight, any other value takes them in rollover order. */
    public static int dispatchMode = 0;

    public static int adfill_count_banner = 0;
    public static int common_count_banner = 0;
    public static double adfill_precent_banner = 0.2D;

    private static String configHost = CONFIG_HOST;
    private static String reportHost = SERVER_HOST;

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWarn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void logError(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public static double getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isConnectInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Calls a static method by class and method name.
     */
    public static Object invokeMethod(String className, String method, Class[] types, Object[] args) throws Exception {
        Class<?> cls = Class.forName(className);
        Method m = cls.getDeclaredMethod(method, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    /**
     * The host reports go to; an empty value keeps the current one.
     */
    public static void setReportHeader(String host) {
        if (!TextUtils.isEmpty(host)) {
            reportHost = host;
        }
    }

    public static void initConfigUrls(String host) {
        if (!TextUtils.isEmpty(host)) {
            configHost = host;
        }
    }

    public static String getConfigUrl() {
        return serverUrl(configHost) + "/agent/getConfig";
    }

    public static String getReportUrl() {
        return serverUrl(reportHost) + "/agent/report";
    }

    /**
     * A host ("config.adview.cn") or a full address ("https://bid.adview.cn/agent/getAd") as this
     * run reaches it: with the "adview.base.url" property set, its scheme and host are replaced by
     * the property's.
     */
    public static String serverUrl(String hostOrUrl) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        String path = "";
        String host = hostOrUrl;
        int scheme = hostOrUrl.indexOf("://");
        if (scheme >= 0) {
            int slash = hostOrUrl.indexOf('/', scheme + 3);
            host = slash < 0 ? hostOrUrl.substring(scheme + 3) : hostOrUrl.substring(scheme + 3, slash);
            path = slash < 0 ? "" : hostOrUrl.substring(slash);
        }
        if (TextUtils.isEmpty(base)) {
            return "https://" + host + path;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
    }
}
