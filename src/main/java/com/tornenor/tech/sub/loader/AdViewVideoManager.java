/*
 * Requests one video ad as soon as the manager is built, after initialising the shared loader, and
 * gets the result back on the main thread through fetchAds. On success the first ad is kept, and
 * the listener hears its title and then that the video is ready. On failure the listener hears the
 * error. playVideo needs that success first; it then fires the start, finish and close callbacks
 * back to back.
 */
package com.tornenor.tech.sub.loader;

import android.content.Context;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewVideoListener;
import com.tornenor.tech.sub.utils.AdViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video ad of the ad core: requested when the manager is built; playVideo plays it through
 * (start, finish, close).
 */
public class AdViewVideoManager extends InitSDKManager {

    private final AdViewVideoListener listener;
    /**
     * Null until the request succeeds, and playVideo reports an error while it is null.
     */
    private JSONObject video;

    public AdViewVideoManager(Context context, String appId, String posId, final AdViewVideoListener listener, boolean landscape) {
        getInstance().init(context, appId);
        this.listener = listener;
        fetchAds(context, AdViewUtils.getAdbidAddr(), appId, posId, "video", 1, new AdsReceiver() {
            @Override
            public void onAds(JSONArray ads) {
                video = ads.optJSONObject(0);
                listener.onReceivedVideo(video.optString("title"));
                listener.onVideoReady();
            }

            @Override
            public void onFailed(String error) {
                listener.onFailedReceivedVideo(error);
            }
        });
    }

    public void playVideo(Context context) {
        if (video == null) {
            listener.onPlayedError("video not ready");
            return;
        }
        listener.onVideoStartPlayed();
        listener.onVideoFinished();
        listener.onVideoClosed();
    }
}
