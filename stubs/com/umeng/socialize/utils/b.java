// Stand-in for Umeng share SDK's ContextUtil, under the obfuscated name the app uses,
// com.umeng.socialize.utils.b: a() returns the application context (kept by UMShareAPI.get, or the
// running application).
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

public class b {
    private static Context context;

    private b() {
    }

    public static void set(Context c) {
        if (c != null) {
            context = c.getApplicationContext();
        }
    }

    public static Context a() {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
