/*
 * Runs an interstitial. The constructor requests one ad, and when it arrives the title goes into a
 * TextView and loaded is set. showInstl then wraps that view in a new Dialog, reports an
 * impression, and reports a close when the dialog is dismissed; taps on the view report clicks.
 * Listener callbacks fire only while a listener is set.
 */
package com.tornenor.tech.sub.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewInstlListener;
import com.tornenor.tech.sub.utils.AdViewUtils;

import org.json.JSONArray;

/**
 * Interstitial of the ad core: the ad is requested when the manager is built, and showInstl puts
 * it in a dialog; closing the dialog reports the close.
 */
public class AdViewInstlManager extends InitSDKManager {

    private final TextView adView;
    /**
     * Passed to Dialog.setCancelable, so false keeps the back key from closing the ad.
     */
    private final boolean closeable;
    private AdViewInstlListener listener;
    /**
     * Set when the first answer arrives and never cleared, so showInstl can show the same ad
     * again.
     */
    private boolean loaded;

    public AdViewInstlManager(Context context, String appId, boolean closeable) {
        getInstance().init(context, appId);
        this.closeable = closeable;
        adView = new TextView(context);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick();
            }
        });
        fetchAds(context, AdViewUtils.getAdbidAddr(), appId, null, "instl", 1, new AdsReceiver() {
            @Override
            public void onAds(JSONArray ads) {
                adView.setText(ads.optJSONObject(0).optString("title"));
                // Once this is true, showInstl succeeds even if no listener was ever set.
                loaded = true;
                if (listener != null) {
                    listener.onAdReceived();
                    listener.onAdReady();
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onAdFailedReceived(error);
                }
            }
        });
    }

    public void setHtmlSupport(int support) {
    }

    /** 2 = dialog, 1 = popup; the ad always shows in a dialog. */
    public void setDisplayMode(int mode) {
    }

    public void setOnAdViewListener(AdViewInstlListener listener) {
        this.listener = listener;
    }

    public View getDialogView() {
        return adView;
    }

    /**
     * Also called by the tap handler on adView, so every click goes through this one path.
     */
    public void reportClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void reportImpression() {
        if (listener != null) {
            listener.onAdDisplayed();
        }
    }

    /**
     * False while no ad has arrived.
     */
    public boolean showInstl(Activity activity) {
        if (!loaded) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(closeable);
        // adView may still sit in an earlier dialog. A View can have only one parent, so it is
        // detached first, otherwise setContentView would throw.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        dialog.setContentView(adView);
        // Fires on any dismissal, including a cancel, so each shown dialog reports exactly one
        // close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        dialog.show();
        // The impression is reported right after show, once for each successful showInstl call.
        reportImpression();
        return true;
    }
}
