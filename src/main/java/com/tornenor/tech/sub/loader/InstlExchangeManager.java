/*
 * Wraps an interstitial ad object created through the inherited requestAd and lets the app show it
 * and listen to it. The constructor first calls init with the context and app id on the object
 * from getInstance(). It then requests the view the same way as the banner manager. showInstl
 * calls the wrapped object's showInstl by reflection and turns its result into a boolean.
 * setOnAdViewListener forwards events to an AdViewInstlListener through a dynamic proxy.
 */
package com.tornenor.tech.sub.loader;

import android.app.Activity;
import android.content.Context;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewInstlListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class InstlExchangeManager extends InitSDKManager {

    private static final String SETONADVIEWLISTENER_METHOD_NAME = "setInstlAdListener";

    private static final String SHOWINSTL_METHOD_NAME = "showInstl";

    /**
     * Holds the object from requestAd; showInstl and setOnAdViewListener both act on it.
     */
    private Object adview;

    public InstlExchangeManager(Context context,String str_appid, String str_siteid, int w,
                                int h, int bgcolor, String ll_kywall,
                                boolean bClose) {
        getInstance().init(context,str_appid);

        // The display argument is fixed at 0x07 here and is not taken from the caller; the two
        // arrays must still match entry for entry.
        adview = requestAd("com.tornenor.tech.sub.kyview.InstlAdView", new Class[]{Context.class, String.class, String.class, int.class, int.class,
                        int.class, String.class, int.class,
                        boolean.class},
                new Object[]{context, str_appid, str_siteid, w, h,
                        bgcolor, ll_kywall, 0x07, bClose});
    }

    /**
     * 显示插屏的接口
     *
     * @param activity 上下文
     * @return true显示成功，false显示失败
     */
    public boolean showInstl(Activity activity) {
        // The method is found by name and the Activity parameter type; a null result is treated as
        // failure.
        Object retObj = invoke(adview, SHOWINSTL_METHOD_NAME, new Class[]{Activity.class}, new Object[]{activity});
        if (retObj != null) {
            try {
                // The result is turned into text and parsed, so only text equal to "true",
                // ignoring case, gives true: Boolean.TRUE gives true, and any other value gives
                // false.
                return Boolean.valueOf(String.valueOf(retObj));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * 设置广告接口监听器
     */
    public void setOnAdViewListener(AdViewInstlListener listener) {
        try {
            // If the interface cannot be loaded, the exception is printed and adview keeps no
            // listener.
            Class onAdListenerClass = Class.forName("com.tornenor.tech.sub.interfaces.OnAdListener");
            Object obj = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{onAdListenerClass}, new InstlListenerHandler(listener));
            invoke(adview, SETONADVIEWLISTENER_METHOD_NAME, new Class[]{onAdListenerClass}, new Object[]{obj});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class InstlListenerHandler implements InvocationHandler {

        private AdViewInstlListener listener;

        public InstlListenerHandler(AdViewInstlListener listener) {
            this.listener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Events are matched by method name alone: unknown names are ignored, and exceptions
            // from the app listener are printed and swallowed.
            try {
                if ("onReceivedAd".equals(method.getName())) {
                    listener.onAdReceived();
                }
                if ("onConnectFailed".equals(method.getName())) {
                    // The error message is expected as a String at index 1 of the arguments.
                    listener.onAdFailedReceived((String) args[1]);
                }
                if ("onAdClicked".equals(method.getName())) {
                    listener.onAdClicked();
                }
                if ("onDisplayed".equals(method.getName())) {
                    listener.onAdDisplayed();
                }
                if ("onAdClose".equals(method.getName())) {
                    listener.onAdClosed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return proxy;
        }
    }
}
