// Part of the Umeng share stand-in, not an Umeng class: the social platforms (WeChat, QQ, Weibo)
// cannot be reached, so the user's answer comes from a setting: system property "umeng.share"
// = "success" (default) or "cancel"; the platform account for sign-in is "wechat.account"
// (default "tester"). Answers arrive on the main thread, as from the platform's app.
package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;

final class PlatformAnswer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformAnswer() {
    }

    static boolean cancelled() {
        return "cancel".equals(System.getProperty("umeng.share", "success"));
    }

    static String account() {
        return System.getProperty("wechat.account", "tester");
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
