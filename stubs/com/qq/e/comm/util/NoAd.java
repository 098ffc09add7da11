// Part of the GDT (Tencent ads) stand-in, not a GDT class: the ad service cannot be reached, so every
// request is answered "no ad" (GDT's code 5004, no fill) on the main thread, as the SDK would answer.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    public static AdError error() {
        return new AdError(5004, "没有广告");
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
