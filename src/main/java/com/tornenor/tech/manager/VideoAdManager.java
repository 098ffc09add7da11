/*
 * Drives video ads for named placements on top of AdManagerBase, storing listeners and adapters
 * under keys that carry a "_video" suffix. loadVideoAd registers the caller's listener and runs an
 * InitTask on the scheduler; the base class then calls back into onRationReady, onNoAdAvailable,
 * onAdCountChanged and onAdStart. Ready and no-ad cases both pick the next ration from the
 * placement's rollovers, make it active and post a ReadyNotifier to the main handler. onAdStart
 * builds the network adapter for the active ration, and showVideoAd and releaseVideoAd later look
 * that adapter up again by placement key.
 */
package com.tornenor.tech.manager;

import android.content.Context;

import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.interfaces.AdViewVideoListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class VideoAdManager extends AdManagerBase {

    private static VideoAdManager instance;

    private VideoAdManager(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call only; later calls ignore their context and return the
     * existing manager.
     */
    public static VideoAdManager getInstance(final Context context) {

        if (null == instance) {
            instance = new VideoAdManager(context);
        }
        return instance;
    }

    public void initVideoAds(InitConfiguration initCfg, String[] requiredSdkNames) {
        super.initSdkAndLoad(initCfg, requiredSdkNames, "_video");
    }

    /**
     * The listener is stored before the task is queued so that callbacks from the task can find
     * it.
     */
    public void loadVideoAd(Context context, String adPlacesKey, AdViewVideoListener callBack) {
        super.putListener(adPlacesKey, "_video", callBack);
        getScheduler2().execute(new InitTask(context, this, adPlacesKey, "_video"));
    }

    @Override
    @Deprecated
    protected void onAdRotate(String key) {

    }

    @Override
    protected void onRationReady(String keyOfPlaces) {
        Tools.logInfo("Rotating Ad");
        // Moves on to the next ration in the rollover list and marks it active, then lets
        // ReadyNotifier continue on the main thread.
        Ration ration = nextRation(getAdRation(keyOfPlaces).getRollovers());
        getAdRation(keyOfPlaces).setActiveRation(ration);
        mainHandler.post(new ReadyNotifier(this, keyOfPlaces));
    }

    @Override
    protected void onAdCountChanged(String key, int time) {
        // start fail notifier after the given number of seconds
        getScheduler2().schedule(new FailNotifier(this, key), time, TimeUnit.SECONDS);
    }

    /**
     * Same rotation as onRationReady: with no ad available the next rollover ration becomes active
     * and a fresh ready notification is posted.
     */
    @Override
    protected void onNoAdAvailable(String keyOfPlaces) {
        Tools.logInfo("Rotating Pri Ad");
        Ration ration = nextRation(getAdRation(keyOfPlaces).getRollovers());
        getAdRation(keyOfPlaces).setActiveRation(ration);
        mainHandler.post(new ReadyNotifier(this, keyOfPlaces));
    }

    public void showVideoAd(Context context, String adPlacesKey) {
        NetworkAdapter adapter = getAdapter(adPlacesKey + "_video");
        if (adapter != null)
            adapter.showInstl(context);
        else
            Tools.logInfo("video adapter is null ,show ad failed");
    }

    public void releaseVideoAd(String keyOfPlaces) {
        NetworkAdapter adapter = getAdapter(keyOfPlaces + "_video");
        if (adapter != null)
            adapter.clean();
    }

    /**
     * Starts a request with the active ration, reporting failure to the listener (with any
     * "_video" text removed from the key) when there is no ration or no network connection.
     */
    @Override
    protected void onAdStart(String keyOfPlaces) {

        try {
            Ration nextRation = getActiveRation2(keyOfPlaces);
            AdViewVideoListener adViewListener = (AdViewVideoListener) getListener(keyOfPlaces, "_video");
            if (nextRation == null) {
                Tools.logDebug("nextRation is null!");
                if (adViewListener != null)
                    adViewListener.onAdFailed(keyOfPlaces.replace("_video", ""));
                return;
            }
            if (!Tools.isConnectInternet(context)) {
                Tools.logInfo("network is unavailable");
                if (adViewListener != null) {
                    adViewListener.onAdFailed(keyOfPlaces.replace("_video", ""));
                }
                return;
            }
            Tools.logDebug(String.format("Showing ad:\nname: %s", nextRation.name));

            // Create mediation adapter
            NetworkAdapter adapter = NetworkAdapter.handleAd(getContextReference2(keyOfPlaces), this, nextRation);

            /* Attach the ad event dispatcher to the adapter */
            if (adapter != null) {
                AdCallbackDispatcher callback = new AdCallbackDispatcher();
                adapter.setAdapterCallback(callback);
                // The adapter is stored before the request starts so that callbacks fired during
                // the request can already look it up.
                putAdapter(keyOfPlaces, adapter);
                callback.onRequest(context, this, nextRation, keyOfPlaces);
            }

        } catch (Throwable e) {
            Tools.logWarn("Caught an exception in adapter:", e);
            // Any error while building or starting the adapter rotates to the next ration instead
            // of leaving the placement stuck.
            onNoAdAvailable(keyOfPlaces);
        }
    }

}
