// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.splash.SplashAD: like the real one it
// fetches as soon as it is built; the fetch answers "no ad" through the listener, so the splash
// screen carries on into the app.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.NoAd;

public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NoAd.error());
                }
            }
        });
    }
}
