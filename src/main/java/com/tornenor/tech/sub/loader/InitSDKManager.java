package com.tornenor.tech.sub.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tornenor.tech.ConfigReportManager;
import com.tornenor.tech.sub.loader.loaderInterface.InitSDKInterface;
import com.tornenor.tech.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Loader of the ad core. The core is built into the app, so initialising only records the app id
 * and answers at once. Core objects are built and driven by name; the loader managers of this
 * package fetch their ads from the core's ad addresses.
 */
public class InitSDKManager {

    private static InitSDKManager instance;

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String appId;

    public InitSDKManager() {
    }

    public static synchronized InitSDKManager getInstance() {
        if (instance == null) {
            instance = new InitSDKManager();
        }
        return instance;
    }

    public void init(Context context, String appId, InitSDKInterface callback) {
        init(context, appId);
        if (callback != null) {
            callback.initSuccessed();
        }
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        Tools.logInfo("ad core ready for " + appId);
    }

    /**
     * Builds a core object by class name; null when the class or constructor is absent.
     */
    public Object requestAd(String className, Class[] types, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(types);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Tools.logWarn("core class unavailable: " + className, e);
            return null;
        }
    }

    public Object invoke(Object target, String method, Class[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(method, types);
            return m.invoke(target, args);
        } catch (Exception e) {
            Tools.logWarn("core call failed: " + method, e);
            return null;
        }
    }

    /** Receives the ads of one request on the main thread. */
    protected interface AdsReceiver {
        void onAds(JSONArray ads);

        void onFailed(String error);
    }

    /**
     * Asks the ad address for up to count ads of one place and kind, off the main thread; an
     * empty answer is a failure ("no ad").
     */
    protected void fetchAds(Context context, final String address, final String appId, final String posId, final String adType, final int count,
                            final AdsReceiver receiver) {
        ConfigReportManager.getInstance(context).getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray ads = null;
                String error;
                try {
                    String url = Uri.parse(address).buildUpon()
                            .appendQueryParameter("appid", appId)
                            .appendQueryParameter("posid", posId == null ? "" : posId)
                            .appendQueryParameter("adtype", adType)
                            .appendQueryParameter("count", String.valueOf(count)).build().toString();
                    ads = new JSONObject(ConfigReportManager.httpGet(url)).getJSONArray("ads");
                    error = ads.length() == 0 ? "no ad" : null;
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final JSONArray result = ads;
                final String failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            receiver.onAds(result);
                        } else {
                            receiver.onFailed(failure);
                        }
                    }
                });
            }
        });
    }
}
