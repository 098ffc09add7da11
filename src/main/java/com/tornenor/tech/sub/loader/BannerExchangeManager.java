/*
 * Wraps a banner ad object created through the inherited requestAd and hands it to the app as a
 * View. The constructor first calls init with the context and app id on the object from
 * getInstance(). It then passes a class name, a parameter-type array and a matching argument array
 * to requestAd, and keeps the result in adview. setOnAdViewListener connects the app's
 * AdViewBannerListener to that object through a dynamic proxy.
 */
package com.tornenor.tech.sub.loader;

import android.content.Context;
import android.view.View;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewBannerListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BannerExchangeManager extends InitSDKManager {

    private static final String SETONADVIEWLISTENER_METHOD_NAME = "setBannerAdListener";

    /**
     * Holds whatever requestAd returned; when it is null, getAdViewLayout returns null.
     */
    private Object adview;

    public BannerExchangeManager(Context context,String str_appid, String str_siteid, int w, int h,
                                 int bgcolor, String ll_kywall, int display,
                                 boolean bClose) {
        getInstance().init(context,str_appid);

        // The Class array and the Object array must match in length and order, nine entries each,
        // with the int and boolean values autoboxed.
        adview = requestAd("com.tornenor.tech.sub.kyview.BannerAdView", new Class[]{Context.class, String.class, String.class, int.class, int.class,
                        int.class, String.class, int.class,
                        boolean.class},
                new Object[]{context, str_appid, str_siteid, w, h, bgcolor,
                        ll_kywall, display, bClose});
    }

    //返回View
    public View getAdViewLayout() {
        if (adview != null) {
            try {
                // A ClassCastException from this cast is caught below, so an object that is not a
                // View also ends in a null return.
                return (View) adview;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置广告接口监听器
     */
    public void setOnAdViewListener(AdViewBannerListener listener) {
        try {
            // The interface is loaded by name at run time; if that fails, the exception is printed
            // and no listener is set.
            Class onAdListenerClass = Class.forName("com.tornenor.tech.sub.interfaces.OnAdListener");
            Object obj = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{onAdListenerClass}, new BannerListenerHandler(listener));
            invoke(adview, SETONADVIEWLISTENER_METHOD_NAME, new Class[]{onAdListenerClass}, new Object[]{obj});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class BannerListenerHandler implements InvocationHandler {

        private AdViewBannerListener listener;

        public BannerListenerHandler(AdViewBannerListener listener) {
            this.listener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Calls are matched by method name only: unlisted names do nothing, and an exception
            // thrown by the app listener is printed instead of reaching the caller.
            try {
                if ("onReceivedAd".equals(method.getName())) {
                    listener.onAdReceived();
                }
                if ("onConnectFailed".equals(method.getName())) {
                    // The error text is read from the second argument, which must be a String.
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
