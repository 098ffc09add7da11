/*
 * Adapts an InstlExchangeManager interstitial loader to the NetworkAdapter lifecycle under the
 * registry key "996_instl", registered only when the loader class loads. initAdapter stores the
 * ration's suffix key and the context the ad manager holds for it. handle then builds the loader
 * from the manager's Extra colours for that key, the ration's fields and the run mode. The loader
 * calls back through AdViewInstlListener, and each event is passed to the base class with the
 * stored context, key and ration. The isRecieved flag and the inherited isShow flag decide whether
 * an arriving ad is shown immediately or waits for showInstl.
 */
package com.tornenor.tech.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.sub.loader.InstlExchangeManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewInstlListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Extra;
import com.tornenor.tech.util.obj.Ration;

import java.util.HashMap;

public class AdViewExchangeAdapter extends NetworkAdapter implements AdViewInstlListener {
    /** 广告请求成功 */
    public static final int NOTIFYRECEIVEADOK = 0;
    /** 广告请求错误 */
    public static final int NOTIFYRECEIVEADERROR = 1;
    /** 刷新GIF图 */
    public static final int NOTIFYREFRESHGIF = 2;
    /** 保存Click或者Show广告的次数  */
    public HashMap<String, Integer> reportMaps = null;
    /** 广告管理类句柄  */
    public InstlExchangeManager adFillView = null;

    private String key;
    /**
     * Stored as a Context, but filled through an Activity cast in initAdapter, so it holds an
     * Activity or null.
     */
    private Context activity = null;
    private boolean isRecieved = false;

    public static void load(AdViewAdRegistry registry) {
        try {
            // If the loader class is absent, the swallowed exception leaves the adapter
            // unregistered.
            Class<?> clazz = Class.forName("com.tornenor.tech.sub.loader.InstlExchangeManager");
            if (clazz != null) {
                registry.registerClass(networkType() + "_instl", AdViewExchangeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adManager, Ration ration) {
        super.initAdapter(context, adManager, ration);
        key = ration.suffixKey;
        // The context comes from the manager for this suffix key, not from the context argument.
        activity = (Activity) adManager.getContextReference2(key);
    }

    @Override
    public void handle() {
        // handle dereferences the manager reference and its Extra for this key directly, so both
        // must exist when it is called.
        Extra extra = adViewManagerReference.get().getExtra2(key);
        // Each colour is built with Color.rgb from 0 to 255 channels, for example 0, 0, 255 gives
        // opaque blue 0xFF0000FF.
        int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
        int fgColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);

        // The last argument is true only when the run mode is TEST.
        adFillView = new InstlExchangeManager(activity, ration.parentKey, ration.key2,
                ration.type, bgColor, fgColor,
                ration.logo, AdManagerBase.getInitConfiguration().runMode == InitConfiguration.RunMode.TEST);
        adFillView.setOnAdViewListener(this);
    }

    @Override
    public void onAdReceived() {
        try {
            Tools.logInfo("onReceivedAd");
            // The flag is set first; it is cleared again only on the path below where a show was
            // already requested.
            isRecieved = true;
            super.onAdRecieved(activity, key, ration);
            //当用户设置了主动显示广告，那么收到广告回调就自动显示广告
            if(isShow) {
                isRecieved = false;
                isShow = false;
                // Automatic display is limited to UNSPECIFIED control mode; other modes only log.
                if (AdManagerBase.getInitConfiguration().instlControlMode ==
                        InitConfiguration.InstlControlMode.UNSPECIFIED) {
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
    public void onAdFailedReceived(String s) {
        try {
            Tools.logInfo("onConnectFailed:" + s);
            super.onAdFailed(activity, key, ration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdClicked() {
        try {
            Tools.logInfo("onAdClicked");
            super.onAdClick(activity, key, ration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        try {
            Tools.logInfo("onAdClose");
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
    public void showInstl(Context context) {
        try {
            // Shows a waiting ad once, clearing the flag before the attempt so repeated calls do
            // nothing more.
            if(isRecieved) {
                isRecieved = false;
                if (AdManagerBase.getInitConfiguration().instlControlMode ==
                        InitConfiguration.InstlControlMode.UNSPECIFIED) {
                    show(context);
                } else {
                    Tools.logInfo("You've setted USERCONTROL Mode,please care about onRecieved " +
                            "interfaces's result or handle getContentView() method");
                }
            }
            // The base showInstl always runs after the attempt above.
            super.showInstl(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void clean() {

    }

    /**
     * Reports an impression to the base class only when the loader returns true, using the stored
     * context rather than the argument, which may be null.
     */
    public void show(Context context) {
        try {
            boolean show = adFillView.showInstl((Activity) context);
            if(show) {
                super.onAdDisplyed(activity, key, ration);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Type number joined into the registry key by load.
     */
    private static int networkType(){
        return 996;
    }
}
