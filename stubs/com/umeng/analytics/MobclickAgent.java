/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service that can't be had here): it takes
 * the session events the app reports and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
