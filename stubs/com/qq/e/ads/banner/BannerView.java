// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.banner.BannerView: an empty view whose
// loadAD() answers "no ad" through its listener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.NoAd;

public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onNoAD(NoAd.error());
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
