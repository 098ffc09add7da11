package com.tornenor.tech.manager;

import android.content.Context;

import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.interfaces.AdViewNativeListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.util.concurrent.TimeUnit;

/**
 * Native flavour of the ad manager. Every key it hands to the base class carries the "_native"
 * suffix. The first load of a key initialises the SDK and loads that key's configuration before
 * the load task runs (both go through the same scheduler thread).
 */
public class NativeAdManager extends AdManagerBase {

    private static NativeAdManager instance;

    private NativeAdManager(Context context) {
        super(context);
    }

    /**
     * The context from the first call is the one kept.
     */
    public static NativeAdManager create(Context context) {
        if (null == instance) {
            instance = new NativeAdManager(context);
        }
        return instance;
    }

    /**
     * @param context the Activity the ads are for; adapters need it
     * @param count   number of ads wanted (1 to 5)
     */
    public void loadAd(Context context, String key, int count, AdViewNativeListener listener) {
        super.putListener(key, NATIVE_SUFFIX, listener);
        if (!hasAdRation(key + NATIVE_SUFFIX)) {
            initSdkAndLoad(InitConfiguration.createDefault(context), new String[]{key}, NATIVE_SUFFIX);
        }
        getScheduler2().execute(new InitTask(context, this, key, NATIVE_SUFFIX, count));
    }

    @Override
    @Deprecated
    protected void onAdRotate(String key) {

    }

    @Override
    protected void onRationReady(String keyOfPlaces) {
        // InitTask has already made the picked ration active.
        mainHandler.post(new ReadyNotifier(this, keyOfPlaces));
    }

    @Override
    protected void onAdCountChanged(String key, int time) {
        getScheduler2().schedule(new FailNotifier(this, key), time, TimeUnit.SECONDS);
    }

    @Override
    protected void onNoAdAvailable(String keyOfPlaces) {
        // The next ration in rollover order gets a try; when none is left the listener is
        // told of the failure.
        Ration ration = nextRation(getAdRation(keyOfPlaces).getRollovers());
        if (ration == null) {
            AdViewNativeListener listener = (AdViewNativeListener) getListener(keyOfPlaces, NATIVE_SUFFIX);
            if (listener != null) {
                listener.onAdFailed(stripSuffix(keyOfPlaces));
            }
            return;
        }
        getAdRation(keyOfPlaces).setActiveRation(ration);
        mainHandler.post(new ReadyNotifier(this, keyOfPlaces));
    }

    @Override
    protected void onAdStart(String keyOfPlaces) {
        try {
            Ration ration = getActiveRation2(keyOfPlaces);
            AdViewNativeListener listener = (AdViewNativeListener) getListener(keyOfPlaces, NATIVE_SUFFIX);
            if (ration == null || !Tools.isConnectInternet(context)) {
                Tools.logInfo("no ration or network for " + keyOfPlaces);
                if (listener != null) {
                    listener.onAdFailed(stripSuffix(keyOfPlaces));
                }
                return;
            }
            NetworkAdapter adapter = NetworkAdapter.handleAd(getContextReference2(keyOfPlaces), this, ration);
            if (adapter != null) {
                AdCallbackDispatcher callback = new AdCallbackDispatcher();
                adapter.setAdapterCallback(callback);
                putAdapter(keyOfPlaces, adapter);
                callback.onRequest(context, this, ration, keyOfPlaces);
            } else {
                onNoAdAvailable(keyOfPlaces);
            }
        } catch (Throwable e) {
            Tools.logWarn("Caught an exception in adapter:", e);
            onNoAdAvailable(keyOfPlaces);
        }
    }
}
