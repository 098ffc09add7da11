/*
 * Lets an ad adapter report each stage of a request back to its manager. Every method carries the
 * context, the manager, the Ration in use and the ad key. One implementation can therefore tell
 * apart events from many managers and adapters at once.
 */
package com.tornenor.tech.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.util.obj.Ration;

import java.util.List;

/**
 * Adapter events passed up to the manager that created the adapter.
 */
public interface InnerCallback {

    void onRequest(Context context, AdManagerBase manger, Ration ration, String key);

    void onSuccesed(Context context, AdManagerBase manger, Ration ration, String key);

    void onFailed(Context context, AdManagerBase manger, Ration ration, String key);

    void onAdReady(Context context, AdManagerBase manger, Ration ration, String key);

    void onImpression(Context context, AdManagerBase manger, Ration ration, String key);

    void onClicked(Context context, AdManagerBase manger, Ration ration, String key);

    void onClosed(Context context, AdManagerBase manger, Ration ration, String key);

    void onRotated(Context context, AdManagerBase manger, Ration ration, String key);

    /**
     * The native ads arrive as a List here, while AdViewNativeListener.onAdRecieved declares an
     * ArrayList.
     */
    void onReturn(Context context, AdManagerBase manger, Ration ration, String key, List<NativeAdInfo> objects);

    /**
     * status is an int code that this interface does not interpret.
     */
    void onStatusChange(Context context, AdManagerBase manger, Ration ration, String key, int status);

    /**
     * index and actionType are plain ints whose meanings this interface does not fix.
     */
    void onAdSpreadNotifyCallback(Context context, AdManagerBase manger, Ration ration, String key, ViewGroup parent, int index,
                                  int actionType);

    void onAdStartPlay(Context context, AdManagerBase manger, Ration ration, String key);

    /**
     * isFinish is a boxed Boolean, matching the boxed type that AdViewVideoListener.onAdPlayEnd
     * takes.
     */
    void onAdEndPlay(Context context, AdManagerBase manger, Ration ration, String key, Boolean isFinish);
}
