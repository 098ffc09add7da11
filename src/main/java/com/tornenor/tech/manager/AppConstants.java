/*
 * Holds app-wide constants: a fixed release network type, a mutable debug flag and a pay-result
 * action string.
 */
package com.tornenor.tech.manager;

/**
 * 存储一些常用常量
 */

public class AppConstants {


    public final static AppConfigManager.NET_TYPE netType = AppConfigManager.NET_TYPE.RELEASE;
    public static boolean debugMode = false;

    public static final String wxPayResultAction = "ACTION_WXPAY_RESP";
}
