// Stand-in for Umeng share SDK's com.umeng.socialize.utils.ContextUtil: getContext() returns the
// application context (kept by UMShareAPI.get, or the running application).
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtil {
    private static Context context;

    private ContextUtil() {
    }

    public static void set(Context c) {
        if (c != null) {
            context = c.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
