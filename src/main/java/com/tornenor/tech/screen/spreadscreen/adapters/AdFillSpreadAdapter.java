/*
 * Adapts AdViewSpreadManager to the NetworkAdapter lifecycle for splash ("spread") ads, registered
 * under the key "997_spread". initAdapter keeps the context as the activity and the ration's
 * suffixKey as the key. handle reads the AdSpreadConfig held by the manager reference, builds the
 * spread manager from ration.parentKey and the config's appKey, applies display settings, and then
 * registers this adapter as its listener. Each listener callback logs and forwards to the matching
 * base report method with the same activity, key and ration, and exceptions from reporting are
 * printed rather than passed to the caller.
 */
package com.tornenor.tech.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.manager.AdSpreadConfig;
import com.tornenor.tech.sub.loader.AdViewSpreadManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewSpreadListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

public class AdFillSpreadAdapter extends NetworkAdapter implements
        AdViewSpreadListener {
    private Activity activity;
    private String key;
    /**
     * Stays null until handle gets past the activity check, which is why cancleSpread tests it
     * before cancelling.
     */
    private AdViewSpreadManager adViewRTBSpread = null;

    public static void load(AdViewAdRegistry registry) {

        try {
            // Registration is skipped when the class cannot be loaded, because the
            // ClassNotFoundException is caught.
            if (Class
                    .forName("com.tornenor.tech.sub.loader.AdViewSpreadManager") != null) {
                registry.registerClass(networkType() + "_spread",
                        AdFillSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adManager,
                            Ration ration) {
        super.initAdapter(context, adManager, ration);

        this.key = ration.suffixKey;
        // The cast needs an Activity context; a null context leaves activity null, which handle
        // then reports as a failure.
        activity = (Activity) context;
    }

    @Override
    public void handle() {

        AdSpreadConfig config = (AdSpreadConfig) adViewManagerReference.get();
        // Without an activity no manager is built, so failure is reported at once and none of the
        // listener callbacks will follow.
        if (activity == null) {
            super.onAdFailed(activity, key, ration);
            return;
        }
        adViewRTBSpread = new AdViewSpreadManager(activity, ration.parentKey,
                config.appKey);
        adViewRTBSpread.setSpreadNotifyType(config.getSpreadNotifyType());
        // HTML support is passed as 1 for every html5Switcher value except NONSUPPORT, which gives
        // 0.
        adViewRTBSpread
                .setHtmlSupport(AdManagerBase.getInitConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0
                        : 1);
        if (config.getLogo() != null) {
            adViewRTBSpread.setLogo(config.getLogo());
        }
        // When both a logo object and a resource id are configured, the resource id is applied
        // second, so it is the one set last.
        if (config.getLogoResId() != 0) {
            adViewRTBSpread.setLogo(config.getLogoResId());
        }
        // A color of 0 is treated as unset and leaves the layout background unchanged.
        if (config.getBackgroundColor() != 0) {
            adViewRTBSpread.getParentLayout().setBackgroundColor(
                    config.getBackgroundColor());
        }

        // Attaching this adapter ends handle; results arrive later through the callbacks below.
        adViewRTBSpread.setOnAdViewListener(this);
    }


    @Override
    public void onAdReceived() {
        try {
            Tools.logInfo("onReceivedAd");
            super.onAdRecieved(activity, key, ration);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedReceived(String error) {
        try {
            Tools.logInfo("onConnectFailed:" + error);
            super.onAdFailed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClicked() {
        try {
            Tools.logInfo("onAdClicked");
            super.onAdClick(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClosed() {
        try {
            Tools.logInfo("onAdClose");
            super.onAdClosed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The prepare-closed, closed and closed-by-user callbacks all report the same onAdClosed event
     * to the base.
     */
    @Override
    public void onAdSpreadPrepareClosed() {
        try {
            Tools.logInfo("onAdSpreadPrepareClosed");
            super.onAdClosed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClosedByUser() {
        try {
            Tools.logInfo("onAdClose");
            super.onAdClosed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdNotifyCustomCallback(int eventId, int code) {
        try {
            Tools.logInfo("onAdCustomCallback");
            // Custom notifications hand over the manager's parent layout together with eventId and
            // code.
            super.onAdSpreadNotifyCustom(activity, key, ration,
                    adViewRTBSpread.getParentLayout(), eventId, code);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancleSpread() {
        try {
            if (adViewRTBSpread != null) {
                adViewRTBSpread.cancelAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static int networkType() {
        return 997;
    }

    @Override
    public void onAdDisplayed() {
        try {
            super.onAdDisplyed(activity,key,ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
