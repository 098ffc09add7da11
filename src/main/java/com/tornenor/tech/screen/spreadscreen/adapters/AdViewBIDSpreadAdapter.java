/*
 * Adapts AdViewSpreadManager to the NetworkAdapter lifecycle for splash ("spread") ads, registered
 * under the key "998_spread". initAdapter keeps the context as the activity and the ration's
 * suffixKey as the key. handle builds the spread manager from ration.parentKey and the appKey of
 * the AdSpreadConfig held by the manager reference, applies notify, HTML and appearance settings,
 * and registers this adapter as its listener. Listener callbacks log and forward to the matching
 * base report methods, printing any exception. clean releases the manager by destroying it after
 * the base cleanup.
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

public class AdViewBIDSpreadAdapter extends NetworkAdapter implements AdViewSpreadListener {
    private Activity activity;
    private String key;
    /**
     * Null until handle builds it; cancleSpread and clean both check it before use.
     */
    private AdViewSpreadManager adViewRTBSpread = null;
    public static void load(AdViewAdRegistry registry) {

        try {
            if (Class
                    .forName("com.tornenor.tech.sub.loader.AdViewSpreadManager") != null) {
                registry.registerClass(networkType() + "_spread",
                       AdViewBIDSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adManager,
                            Ration ration) {
        super.initAdapter(context, adManager, ration);

        this.key = ration.suffixKey;
        // A null context leaves activity null, which makes handle report failure instead of
        // building a manager.
        activity = (Activity) context;
    }
    @Override
    public void handle() {

        AdSpreadConfig config = (AdSpreadConfig) adViewManagerReference.get();

        // Failure is reported before anything else in the config is read, and no manager or
        // listener is created.
        if (activity == null) {
            super.onAdFailed(activity,key,ration);
            return;
        }
        adViewRTBSpread = new AdViewSpreadManager(activity,
                ration.parentKey, config.appKey);
        adViewRTBSpread.setSpreadNotifyType(config.getSpreadNotifyType());
        // HTML support is 0 only when html5Switcher is NONSUPPORT; every other value gives 1.
        adViewRTBSpread.setHtmlSupport(AdManagerBase
                .getInitConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0
                : 1);

        // Appearance errors, such as a background resource id that cannot be resolved, are printed
        // here so the listener below is still attached.
        try {

            if (config.getLogo() != null) {
                adViewRTBSpread.setLogo(config.getLogo());
            }
            if (config.getLogoResId() != 0) {
                // With both a logo object and a resource id configured, the resource id is applied
                // last.
                adViewRTBSpread.setLogo(config.getLogoResId());
            }
            if (config.getBackgroundColor() != 0) {
                adViewRTBSpread.getParentLayout().setBackgroundColor(
                        config.getBackgroundColor());
            }
            // A background resource, when configured, is set after the color, so the drawable
            // replaces a configured background color.
            if (config.getBackgroundResId() != 0) {
                adViewRTBSpread.getParentLayout().setBackgroundDrawable(
                        activity.getResources().getDrawable(
                                config.getBackgroundResId()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached even when the appearance settings failed, so results still
        // reach the base.
        adViewRTBSpread.setOnAdViewListener(this);
    }

    @Override
    public void onAdReceived() {
        try {
            Tools.logInfo("onReceivedAd");
            super.onAdRecieved(activity,key,ration);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedReceived(String error) {
        try {
            Tools.logInfo("onConnectFailed:" + error);
            super.onAdFailed(activity,key,ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClicked() {
        try {
            Tools.logInfo("onAdClicked");
            super.onAdClick(activity,key,ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClosed() {
        try {
            Tools.logInfo("onAdClose");
            super.onAdClosed(activity,key,ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prepare-closed, closed and closed-by-user all report the same onAdClosed event.
     */
    @Override
    public void onAdSpreadPrepareClosed() {
        try {
            Tools.logInfo("onAdSpreadPrepareClosed");
            super.onAdClosed(activity,key,ration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClosedByUser() {
        try {
            Tools.logInfo("onAdClosedByUser");
            super.onAdClosed(activity,key,ration);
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
            super.onAdSpreadNotifyCustom(activity,key,ration,adViewRTBSpread.getParentLayout(),eventId,code);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancleSpread() {
        try{
            if (adViewRTBSpread != null) {
                adViewRTBSpread.cancelAd();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onAdDisplayed() {
        try{
            super.onAdDisplyed(activity,key,ration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void clean() {
        // The base cleanup runs first; the manager is destroyed only if handle created it.
        super.clean();
        if (adViewRTBSpread != null) {
            adViewRTBSpread.destroy();
        }
    }

    private static int networkType() {
        return 998;
    }
}
