/*
 * Wraps the com.qq.e InterstitialAD so the base NetworkAdapter can drive it as an interstitial
 * network, registered under the key "24_instl". initAdapter builds the InterstitialAD, handle
 * attaches the listener and starts the request, and each SDK callback logs and forwards to the
 * matching base report method. isRecieved records a loaded ad that showInstl can show later, while
 * the inherited isShow flag lets onADReceive show at once; each path clears the flags it checks
 * before calling show().
 */
package com.tornenor.tech.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

public class GdtAdapter extends NetworkAdapter {
    private InterstitialAD iad;
    private Activity activity;
    private String key;

    /**
     * Set when an ad arrives and cleared before each show, so showInstl shows a given loaded ad at
     * most once.
     */
    private boolean isRecieved = false;
    public static void load(AdViewAdRegistry registry) {
        try {
            // When the SDK class is absent, Class.forName throws ClassNotFoundException, which is
            // caught so registration is skipped instead of failing.
            if (Class
                    .forName("com.qq.e.ads.interstitial.InterstitialAD") != null) {
                registry.registerClass(networkType() + "_instl",
                        GdtAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adManager,
                            Ration ration) {
        super.initAdapter(context, adManager, ration);

        this.key = ration.suffixKey;
        // The activity comes from the manager's context lookup by suffixKey, not from the context
        // argument, and it is passed to every report call.
        activity = (Activity) adManager.getContextReference2(key);

        iad = new InterstitialAD(activity, ration.key, ration.key2);

    }

    @Override
    public void handle() {

        // The listener is set before loadAD so that the callbacks of this request reach it.
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                try {
                    Tools.logInfo("onADReceive()");
                    isRecieved = true;
                    onAdRecieved(activity, key, ration);
                    // A show already requested through isShow is served as soon as the ad arrives;
                    // both flags are cleared first so a later showInstl does not show the same ad
                    // again.
                    if (isShow){
                        isRecieved = false;
                        isShow = false;
                        show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoAD(AdError e) {
                try {
                    Tools.logInfo(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMsg()));
                    onAdFailed(activity, key, ration);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onADClicked() {
                try {
                    Tools.logInfo("onADClicked");
                    onAdClick(activity, key, ration);
                    // The popup is closed only after the click has been reported.
                    iad.closePopupWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADClosed() {
                Tools.logInfo("onADClosed");
                try {
                    onAdClosed(activity, key, ration);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        iad.loadAD();
    }

    @Override
    public void showInstl(Context context) {
        try{
            if (isRecieved){
                isRecieved = false;
                show();
            }
            // The base showInstl runs whether or not an ad was ready to show.
            super.showInstl(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void clean() {
    }

    private static int networkType() {
        return 24;
    }

    public void show() {
        try {
            iad.show();
            // Displayed is reported only after iad.show() returns without throwing.
            super.onAdDisplyed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
