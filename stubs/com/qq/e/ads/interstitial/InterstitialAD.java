// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.interstitial.InterstitialAD: loadAD() answers
// "no ad", so there is never anything to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.NoAd;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NoAd.error());
                }
            }
        });
    }

    public void show() {
    }

    public void closePopupWindow() {
    }
}
