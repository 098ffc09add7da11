/*
 * Adapts the com.qq.e SplashAD to the NetworkAdapter lifecycle as a splash ("spread") network,
 * registered under the key "6_spread". initAdapter keeps the context as the activity and suffixKey
 * as the key. handle builds the SplashAD from the AdSpreadConfig's appKey and posId plus
 * ration.key and ration.key2, with this adapter as its SplashADListener. No further call is made
 * after construction; results arrive through the listener methods, which log and forward to the
 * base report methods.
 */
package com.tornenor.tech.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.manager.AdSpreadConfig;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

public class GdtSpreadAdapter extends NetworkAdapter implements SplashADListener {

    private SplashAD splashAD;
    private Activity activity;
    private String key;
    private static final String SKIP_TEXT = "点击跳过 %d";


    /**
     * A missing SDK class raises ClassNotFoundException, which is caught so registration is
     * skipped.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class
                    .forName("com.qq.e.ads.splash.SplashAD") != null) {
                registry.registerClass(networkType() + "_spread",
                        GdtSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adManager,
                            Ration ration) {
        super.initAdapter(context, adManager, ration);

        this.key = ration.suffixKey;
        activity = (Activity) context;
    }

    @Override
    public void handle() {
        super.handle();
        // Without an activity, failure is reported and no SplashAD is created.
        if (activity == null) {
            super.onAdFailed(activity, key, ration);

            return;
        }
        // The config is read twice through adViewManagerReference, once for appKey and once for
        // posId.
        splashAD = new SplashAD(activity,((AdSpreadConfig) adViewManagerReference.get()).appKey, ((AdSpreadConfig) adViewManagerReference.get()).posId,
                ration.key, ration.key2, this, 0);


    }

    @Override
    public void onADDismissed() {
        Tools.logInfo("onADDismissed");
        onAdClosed(activity,key,ration);
    }

    @Override
    public void onNoAD(AdError adError) {
        Tools.logInfo( String.format("gdt onNoAD, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg()));
        onAdFailed(activity, key, ration);
    }

    @Override
    public void onADPresent() {
        Tools.logInfo("onADPresent");
        // Presenting counts as both received and displayed, reported in that order.
        onAdRecieved(activity, key, ration);
        onAdDisplyed(activity, key, ration);
    }

    @Override
    public void onADClicked() {
        Tools.logInfo("SplashADClicked");
        onAdClick(activity, key, ration);

    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Ticks are only logged and report nothing to the base.
        Tools.logInfo("SplashADTick " + millisUntilFinished + "ms");
    }

    private static int networkType() {
        return 6;
    }

}
