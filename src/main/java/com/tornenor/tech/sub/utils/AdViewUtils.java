package com.tornenor.tech.sub.utils;

import android.content.Context;

import com.tornenor.tech.util.Tools;

/**
 * The ad core's addresses and helpers, reached by class name from InitConfiguration and
 * AdManagerBase: the ad-fill and bid request addresses and the screen density.
 */
public class AdViewUtils {

    public static String adfillAddr_test = "https://test.adview.cn/agent/getAd";

    private static String adfillAddr = "https://adfill.adview.cn/agent/getAd";
    private static String adbidAddr = "https://bid.adview.cn/agent/getAd";

    public AdViewUtils() {
    }

    public void setAdfillAddr(String addr) {
        adfillAddr = addr;
    }

    public void setAdbidAddr(String addr) {
        adbidAddr = addr;
    }

    /** Nothing asks the rtb address. */
    public void setAdrtbAddr(String addr) {
    }

    public static String getAdfillAddr() {
        return Tools.serverUrl(adfillAddr);
    }

    public static String getAdbidAddr() {
        return Tools.serverUrl(adbidAddr);
    }

    public static double getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
