/*
 * Runs a splash ad. The constructor builds a RelativeLayout that holds a text view and a logo,
 * adds it to the container when one is given, and requests one spread ad. When the ad arrives the
 * listener hears received, the notify callback and displayed, and a closer posted on MAIN reports
 * closed five seconds later. cancelAd stops further callbacks and the pending close, and destroy
 * also takes the layout off its parent.
 */
package com.tornenor.tech.sub.loader;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewSpreadListener;
import com.tornenor.tech.sub.utils.AdViewUtils;

import org.json.JSONArray;

/**
 * Spread (splash) ad of the ad core, shown in its own layout inside the given container for a few
 * seconds, then closed.
 */
public class AdViewSpreadManager extends InitSDKManager {

    /**
     * 5000 ms is the time between onAdDisplayed and onAdClosed.
     */
    private static final int SHOW_MILLIS = 5000;

    private final RelativeLayout parentLayout;
    private final TextView adView;
    private final ImageView logoView;
    private AdViewSpreadListener listener;
    private int notifyType;
    /**
     * Once true it stays true, and from then on answers, failures and the pending close are all
     * ignored.
     */
    private boolean cancelled;

    private final Runnable closer = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again here as well as in the answer handler, so a close that
            // slips past removeCallbacks still reports nothing after a cancel.
            if (listener != null && !cancelled) {
                listener.onAdClosed();
            }
        }
    };

    public AdViewSpreadManager(Activity activity, String appId, ViewGroup container) {
        getInstance().init(activity, appId);
        parentLayout = new RelativeLayout(activity);
        adView = new TextView(activity);
        logoView = new ImageView(activity);
        parentLayout.addView(adView);
        parentLayout.addView(logoView);
        // With a null container the layout is built but left unattached, and getParentLayout lets
        // the caller place it.
        if (container != null) {
            container.addView(parentLayout);
        }
        fetchAds(activity, AdViewUtils.getAdbidAddr(), appId, null, "spread", 1, new AdsReceiver() {
            @Override
            public void onAds(JSONArray ads) {
                // An answer that arrives with no listener is dropped entirely: no text is set, no
                // callback fires and no timed close is scheduled.
                if (cancelled || listener == null) {
                    return;
                }
                adView.setText(ads.optJSONObject(0).optString("title"));
                listener.onAdReceived();
                // Echoes back notifyType, which is 0 unless setSpreadNotifyType was called, with 1
                // as the second argument.
                listener.onAdNotifyCustomCallback(notifyType, 1);
                listener.onAdDisplayed();
                // Starts the five-second countdown to onAdClosed.
                MAIN.postDelayed(closer, SHOW_MILLIS);
            }

            @Override
            public void onFailed(String error) {
                if (listener != null && !cancelled) {
                    listener.onAdFailedReceived(error);
                }
            }
        });
    }

    public void setSpreadNotifyType(int type) {
        notifyType = type;
    }

    public void setHtmlSupport(int support) {
    }

    /** A logo image file. */
    public void setLogo(String path) {
        // The path goes through Uri.parse, and ImageView loads the resulting URI.
        logoView.setImageURI(android.net.Uri.parse(path));
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public ViewGroup getParentLayout() {
        return parentLayout;
    }

    public void setOnAdViewListener(AdViewSpreadListener listener) {
        this.listener = listener;
    }

    public void cancelAd() {
        cancelled = true;
        // Removing the posted closer keeps onAdClosed from firing after a cancel.
        MAIN.removeCallbacks(closer);
    }

    public void destroy() {
        cancelAd();
        // Detaches the layout from whichever parent holds it, whether that is the constructor's
        // container or one the caller chose.
        if (parentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) parentLayout.getParent()).removeView(parentLayout);
        }
    }
}
