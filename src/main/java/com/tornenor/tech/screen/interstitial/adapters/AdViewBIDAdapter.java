/*
 * Connects an AdViewInstlManager interstitial loader to the NetworkAdapter lifecycle, registered
 * under "998_instl" when a probe class loads. initAdapter keeps the passed context and a snapshot
 * of InitConfiguration that handle and the display methods read later. handle builds the loader
 * only while the ad manager reference is still live. Loader events come back through the
 * AdViewInstlListener callbacks and are forwarded to the base class with the stored context,
 * suffix key and ration. The isRecieved flag, set on receipt and cleared on the first show
 * attempt, works with the inherited isShow flag to decide when a received ad is displayed.
 */
package com.tornenor.tech.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.sub.loader.AdViewInstlManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewInstlListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.util.HashMap;

public class AdViewBIDAdapter extends NetworkAdapter implements AdViewInstlListener {
    /** 广告请求成功 */
    public static final int NOTIFYRECEIVEADOK = 0;
    /** 广告请求错误 */
    public static final int NOTIFYRECEIVEADERROR = 1;
    /** 刷新GIF图 */
    public static final int NOTIFYREFRESHGIF = 2;
    /** 保存Click或者Show广告的次数  */
    public HashMap<String, Integer> reportMaps = null;
    /** 广告管理类句柄  */
    public AdViewInstlManager adInstlBIDView = null;

    private String key;
    /**
     * Captured in initAdapter and used for the switcher, display type and control mode checks;
     * only the HTML switch is read from AdManagerBase at handle time.
     */
    private InitConfiguration configuration;
    /**
     * Holds the context given to initAdapter as is, so it need not be an Activity; only show
     * casts, and it casts its own argument.
     */
    private Context activity = null;
    /**
     * True between an ad arriving and the first attempt to show it.
     */
    private boolean isRecieved = false;

    public static void load(AdViewAdRegistry registry) {
        try {
            // If the class cannot be loaded, the swallowed ClassNotFoundException skips
            // registration.
            Class<?> clazz = Class.forName("com.tornenor.tech.sub.adbid.AdInstlBIDView");
            if (clazz != null) {
                // For example, type 998 registers under "998_instl".
                registry.registerClass(networkType() + "_instl", AdViewBIDAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context activity, AdManagerBase adManager, Ration ration) {
        super.initAdapter(activity, adManager, ration);
        key = ration.suffixKey;
        this.activity = activity;
        configuration = AdManagerBase.getInitConfiguration();
    }

    @Override
    public void handle() {
        Tools.logInfo("Into AdBid");
        // With the ad manager released, no loader is built and no listener is set, so no callbacks
        // follow for this request.
        if (adViewManagerReference.get() == null) {
            return;
        }
        // The last argument is true only for the CANCLOSED switcher.
        adInstlBIDView = new AdViewInstlManager(activity, ration.parentKey, configuration.instlSwitcher ==
                InitConfiguration.InstlSwitcher.CANCLOSED);
        adInstlBIDView.setHtmlSupport(AdManagerBase.getInitConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
        // DIALOG_MODE selects display mode 2; any other display type selects 1.
        if (configuration.instlDisplayType == InitConfiguration.InstlDisplayType.DIALOG_MODE) {
            adInstlBIDView.setDisplayMode(2);
        } else {
            adInstlBIDView.setDisplayMode(1);
        }
        // From here on, loader events land in the callbacks of this adapter.
        adInstlBIDView.setOnAdViewListener(this);
    }

    @Override
    public void onAdReceived() {
        Tools.logInfo("onReceivedAd");
        try {
            // Marked received before the base is notified; the flag is cleared again below only if
            // a show was already requested.
            isRecieved = true;
            super.onAdRecieved(activity, key, ration);
            //当用户设置了主动显示广告，那么收到广告回调就自动显示广告
            if (isShow) {
                isRecieved = false;
                isShow = false;
                if (configuration.instlControlMode ==
                        InitConfiguration.InstlControlMode.UNSPECIFIED) {

                    // Casting null to Activity is legal, so the loader is called here with a null
                    // activity.
                    show(null);
                } else {
                    Tools.logInfo("You've setted USERCONTROL Mode,please care about onRecieved " +
                            "interfaces's result or handle getContentView() method");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdFailedReceived(String reason) {
        Tools.logInfo("onConnectFailed:" + reason);
        try {
            super.onAdFailed(activity, key, ration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onAdClicked() {
        Tools.logInfo("onAdClicked");
        try {
            super.onAdClick(activity, key, ration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        Tools.logInfo("onAdClose");
        try {
            super.onAdClosed(activity, key, ration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayed() {

    }

    @Override
    public void onAdReady() {
        Tools.logInfo("onAdReady");
    }

    @Override
    public void clean() {

    }

    @Override
    public void showInstl(Context context) {
        // Unlike the sibling adapters, the base showInstl runs first, and the ad is shown
        // afterwards only if one was received and not yet shown.
        super.showInstl(context);
        if(isRecieved) {
            isRecieved = false;
            if (configuration.instlControlMode ==
                    InitConfiguration.InstlControlMode.UNSPECIFIED) {
                show(context);
            } else {
                Tools.logInfo("You've setted USERCONTROL Mode,please care about onRecieved " +
                        "interfaces's result or handle getContentView() method");
            }
        }
    }

    @Override
    public View getContentView() {
        try {
            // Gives the dialog view when an ad is waiting or the mode is USERCONTROL; otherwise,
            // or if adInstlBIDView is still null, the result is null.
            if(isRecieved||configuration.instlControlMode ==
                    InitConfiguration.InstlControlMode.USERCONTROL) {
                return adInstlBIDView.getDialogView();
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

       return null;
    }

    @Override
    public void reportClick(Context context, String keyExtra) {
        try {
            // Only the loader learns of the click here; the base class is not notified by this
            // method.
            if(adInstlBIDView!=null) {
                adInstlBIDView.reportClick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void reportImpression(Context context, String keyExtra) {
        try {
            Tools.logInfo("reportImpressionAd");
            // The base reportImpression runs before the loader's own impression report.
            super.reportImpression(context, keyExtra);
            if(adInstlBIDView!=null) {
                adInstlBIDView.reportImpression();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The cast requires an Activity or null; any other context throws, and the exception is caught
     * and printed. The base impression is sent only when the loader reports it displayed the ad.
     */
    private void show(Context context) {
        try {
            boolean show = adInstlBIDView.showInstl((Activity) context);
            if(show) {
                super.onAdDisplyed(activity, key, ration);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Type number used in the registry key.
     */
    private static int networkType(){
        return 998;
    }
}
