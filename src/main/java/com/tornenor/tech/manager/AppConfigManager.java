package com.tornenor.tech.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bririvan.cc.common.manager.ListenerRegistry;
import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;

/**
 * App-wide set-up run once from MyApplicationLike.onCreate: logging, the API host, the image
 * loader (before any screen inflates a SimpleDraweeView), and the "config loaded" signal that
 * SplashActivity waits for.
 */
public class AppConfigManager {

    /**
     * The server environment the build talks to (AppConstants.netType).
     */
    public enum NET_TYPE {
        RELEASE
    }

    /**
     * System property naming the API host, so that a run or a test points the app at its server.
     */
    public static final String KEY_BASE_URL = "api.base.url";

    private static AppConfigManager instance;

    private Context context;

    private AppConfigManager() {
    }

    public static synchronized AppConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void init() {
        LogUtils.setDebug(AppConstants.debugMode);
        String baseUrl = System.getProperty(KEY_BASE_URL);
        if (!TextUtils.isEmpty(baseUrl)) {
            ApiConfig.BASE_URL = baseUrl;
        }
        ImageLoader.init(context);
        // Posted, so that a screen that registers while the app starts (the splash) hears it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ListenerRegistry.getInstance(context).notifyStateChanged(true);
            }
        });
    }
}
