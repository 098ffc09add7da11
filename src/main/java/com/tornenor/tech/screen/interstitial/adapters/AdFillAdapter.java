/*
 * Adapts an AdViewInstlManager interstitial loader to the NetworkAdapter lifecycle. load registers
 * the class under "997_instl" when a probe class can be loaded. initAdapter keeps the ration's
 * suffix key and the activity the ad manager holds for it, and handle builds and configures the
 * loader from the global InitConfiguration. Loader events arrive through the AdViewInstlListener
 * callbacks and are forwarded to the base class with that activity, key and ration. The isRecieved
 * flag ties the receive callback to showInstl and getContentView, while the inherited isShow flag
 * lets a show requested before the ad arrived happen on arrival.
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

public class AdFillAdapter extends NetworkAdapter implements AdViewInstlListener {
    /** 广告请求成功 */
    public static final int NOTIFYRECEIVEADOK = 0;
    /** 广告请求错误 */
    public static final int NOTIFYRECEIVEADERROR = 1;
    /** 刷新GIF图 */
    public static final int NOTIFYREFRESHGIF = 2;
    /** 广告管理类句柄  */
    public AdViewInstlManager adFillView = null;

    private String key;
    private Activity activity = null;
    /**
     * Set when an ad arrives and cleared on the first show attempt, so neither showInstl nor the
     * isShow path displays the same received ad twice.
     */
    private boolean isRecieved = false;

    public static void load(AdViewAdRegistry registry) {
        try {
            // A missing class makes Class.forName throw ClassNotFoundException, which is swallowed
            // below, so the adapter then stays unregistered.
            Class<?> clazz = Class.forName("com.tornenor.tech.sub.adbid.AdInstlBIDView");
            if (clazz != null) {
                // The registry key joins the network type and a suffix, for example 997 gives
                // "997_instl".
                registry.registerClass(networkType() + "_instl", AdFillAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adManager, Ration ration) {
        super.initAdapter(context, adManager, ration);
        key = ration.suffixKey;
        // The activity comes from the manager's reference for this suffix key, not from the passed
        // context, and the cast requires that reference to be an Activity or null.
        activity = (Activity) adManager.getContextReference2(key);
    }

    @Override
    public void handle() {
        Tools.logInfo("Into AdFill");
        // The last argument is true only when the configured interstitial switcher is CANCLOSED.
        adFillView = new AdViewInstlManager(activity, ration.parentKey, AdManagerBase.getInitConfiguration().instlSwitcher ==
                InitConfiguration.InstlSwitcher.CANCLOSED);
        // HTML support is passed as 0 only for NONSUPPORT and as 1 for any other html5Switcher
        // value.
        adFillView.setHtmlSupport(AdManagerBase.getInitConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
        // DIALOG_MODE maps to display mode 2; every other display type maps to 1.
        if (AdManagerBase.getInitConfiguration().instlDisplayType == InitConfiguration.InstlDisplayType.DIALOG_MODE) {
            adFillView.setDisplayMode(2);
        } else {
            adFillView.setDisplayMode(1);
        }
        // Registering this adapter is what routes the loader's receive, fail, click and close
        // events into the callbacks below, so handle must run before show or getContentView use
        // adFillView.
        adFillView.setOnAdViewListener(this);
    }

    @Override
    public void onAdReceived() {
        try {
            Tools.logInfo("onReceivedAd");
            // The flag is set before the base is notified; it is cleared again right away only
            // when a show was already requested.
            isRecieved = true;
            super.onAdRecieved(activity, key, ration);
            //当用户设置了主动显示广告，那么收到广告回调就自动显示广告
            if(isShow) {
                isRecieved = false;
                isShow = false;
                // Auto-display happens only in UNSPECIFIED control mode; any other mode just logs
                // a hint pointing to getContentView.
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
            // A failure is logged and forwarded; neither isRecieved nor isShow is changed.
            super.onAdFailed(activity, key, ration);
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

    /**
     * Left empty; impressions reach the base class from show and reportImpression instead.
     */
    @Override
    public void onAdDisplayed() {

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
    public void onAdReady() {
        Tools.logInfo("onAdReady");
    }

    @Override
    public void showInstl(Context context) {
        try {
            // Only a received, not yet shown ad is displayed, and the flag is cleared first so
            // repeated calls show it once.
            if(isRecieved) {
                isRecieved = false;
                if (AdManagerBase.getInitConfiguration().instlControlMode ==
                        InitConfiguration.InstlControlMode.UNSPECIFIED) {
                    show((Activity) context);
                } else {
                    Tools.logInfo("You've setted USERCONTROL Mode,please care about onRecieved " +
                            "interfaces's result or handle getContentView() method");
                }
            }

            // The base showInstl runs on every call, after the display attempt above.
            super.showInstl(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        try {
            // Returns the loader's dialog view when an ad is waiting or the mode is UNSPECIFIED;
            // any exception, such as adFillView still being null, also ends in null.
            if(isRecieved||AdManagerBase.getInitConfiguration().instlControlMode ==
                    InitConfiguration.InstlControlMode.UNSPECIFIED) {
                return adFillView.getDialogView();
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
            // The base click is recorded under the supplied keyExtra rather than the suffix key,
            // then the loader reports its own click if it exists.
            super.onAdClick(activity, keyExtra, ration);
            if(adFillView!=null) {
                adFillView.reportClick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void reportImpression(Context context, String keyExtra) {
        try {
            // Mirrors reportClick: the base impression uses keyExtra, then the loader reports its
            // own impression.
            super.onAdDisplyed(activity, keyExtra, ration);
            if(adFillView!=null) {
                adFillView.reportImpression();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void clean() {

    }

    /**
     * The impression goes to the base class only when the loader's showInstl returns true, and it
     * uses the stored activity because the argument may be null when called from onAdReceived.
     */
    public void show(Activity activity) {
        try {
            boolean show = adFillView.showInstl(activity);
            if(show) {
                super.onAdDisplyed(this.activity, key, ration);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fixed type number that load joins into the registry key.
     */
    private static int networkType(){
        return 997;
    }
}
