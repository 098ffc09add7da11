/*
 * Connects an AdViewVideoManager to the NetworkAdapter framework. load registers this class when
 * the listener interface resolves. initAdapter keeps the context and key from the Ration, handle
 * creates the video manager, and showInstl plays it. Each video callback passes the matching ad
 * event, with the stored context, key and ration, to the base class and logs it. handle must run
 * before showInstl, because only handle assigns videoMgr.
 */
package com.tornenor.tech.video.adapters;

import android.content.Context;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.sub.loader.AdViewVideoManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewVideoListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

public class AdViewBIDVideoAdapter extends NetworkAdapter implements AdViewVideoListener {
    AdViewVideoManager videoMgr;
    private Context activity;
    private String key;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws ClassNotFoundException when the interface is not on the
            // classpath. That exception is swallowed, so registration is simply skipped.
            Class<?> videoInterface = Class.forName("com.tornenor.tech.sub.loader.loaderInterface.AdViewVideoListener");
            if (videoInterface != null) {
                // The registry key is networkType() + "_video", which is "998_video".
                registry.registerClass(networkType() + "_video", AdViewBIDVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase mgr, Ration r) {
        super.initAdapter(context, mgr, r);
        // suffixKey becomes the key passed with every forwarded callback.
        key = r.suffixKey;
        activity = context;
    }

    @Override
    public void handle() {
        Tools.logInfo("Into AdBid");
        AdManagerBase mgr = adViewManagerReference.get();
        // If the manager reference has been cleared, it returns without creating videoMgr.
        if (mgr == null) {return;}
        // This adapter is passed as the listener, so the manager's events arrive at the callbacks
        // below.
        videoMgr = new AdViewVideoManager(activity, ration.parentKey, ration.key2, this, false);
    }

    @Override
    public void showInstl(Context context) {
        super.showInstl(context);
        // Plays with the context stored in initAdapter, not the one passed to this method.
        videoMgr.playVideo(activity);
    }

    @Override
    public void clean() {
    }

    @Override
    public void onReceivedVideo(String success) {
        super.onAdRecieved(activity, key, ration);
        Tools.logInfo("onReceivedVideo");
    }

    @Override
    public void onFailedReceivedVideo(String error) {
        super.onAdFailed(activity, key, ration);
        Tools.logInfo("onFailedReceivedVideo");
    }

    @Override
    public void onVideoReady() {
        super.onAdReady(activity, key, ration);
        Tools.logInfo("onVideoReady");
    }

    @Override
    public void onVideoStartPlayed() {
        super.onAdStartPlay(activity, key, ration);
        Tools.logInfo("onVideoStartPlayed");
    }

    @Override
    public void onVideoFinished() {
        super.onAdEndPlay(activity, key, ration, true);
        Tools.logInfo("onVideoFinished");
    }

    @Override
    public void onVideoClosed() {
        super.onAdClosed(activity, key, ration);
        Tools.logInfo("onVideoClosed");
    }

    @Override
    public void onPlayedError(String error) {
        // A playback error is only logged, and no base-class event is raised.
        Tools.logInfo("onPlayedError:" + error);
    }

    private static int networkType() {
        return 998;
    }
}
