/*
 * Requests native ads for one position and turns the JSON answer into a list of HashMaps, one per
 * ad, before passing it to the listener given at construction. Each requestAd call is a separate
 * fetch. The listener is called without a null check, so it must not be null.
 */
package com.tornenor.tech.sub.loader;

import android.app.Activity;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewNativeListener;
import com.tornenor.tech.sub.utils.AdViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Native ads of the ad core: each answer is handed over as one map per ad, sizes as Integer.
 */
public class AdViewNativeManager extends InitSDKManager {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final AdViewNativeListener listener;

    public AdViewNativeManager(Activity activity, String appId, String posId, AdViewNativeListener listener) {
        getInstance().init(activity, appId);
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * count is passed through unchanged as the number of ads wanted.
     */
    public void requestAd(int count) {
        fetchAds(activity, AdViewUtils.getAdbidAddr(), appId, posId, "native", count, new AdsReceiver() {
            @Override
            public void onAds(JSONArray ads) {
                List<HashMap> list = new ArrayList<HashMap>();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.optJSONObject(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    Iterator<String> keys = ad.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = ad.opt(key);
                        // Numbers become Integer, and any fraction is truncated, so 2.7 becomes 2.
                        // Every other value, including nested objects, arrays and JSON null,
                        // becomes its string form; JSON null becomes "null".
                        map.put(key, value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : String.valueOf(value));
                    }
                    list.add(map);
                }
                // The list keeps the order of the answer, and an empty array gives an empty list.
                listener.onNativeAdReceived(list);
            }

            @Override
            public void onFailed(String error) {
                listener.onNativeAdReceiveFailed(error);
            }
        });
    }
}
