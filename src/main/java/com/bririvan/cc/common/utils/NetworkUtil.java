/*
 * Reports connectivity by delegating to SystemUtils.isNetworkConnected with the given context.
 */
package com.bririvan.cc.common.utils;

import android.content.Context;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return SystemUtils.isNetworkConnected(context);
    }
}
