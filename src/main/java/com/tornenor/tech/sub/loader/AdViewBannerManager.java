/*
 * Builds a banner made only of text. The constructor initialises the SDK singleton, places one
 * TextView in a RelativeLayout, and requests a single banner ad whose title fills that text.
 * Listener callbacks fire only if a listener is set when the answer arrives, and taps on the text
 * report a click. getAdViewLayout returns the view that goes on screen.
 */
package com.tornenor.tech.sub.loader;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornenor.tech.sub.loader.loaderInterface.AdViewBannerListener;
import com.tornenor.tech.sub.utils.AdViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banner of the ad core: the ad is requested when the manager is built and shown as a line of text
 * in its layout; a tap reports a click.
 */
public class AdViewBannerManager extends InitSDKManager {

    /**
     * Size codes accepted as the sizeType argument of the constructors.
     */
    public static final int BANNER_SMART = 0;
    public static final int BANNER_480X75 = 1;
    public static final int BANNER_728X90 = 2;
    public static final int BANNER_AUTO_FILL = 3;

    private final RelativeLayout layout;
    private final TextView textView;
    private AdViewBannerListener listener;

    public AdViewBannerManager(Context context, String appId, int sizeType, boolean closeable) {
        // Defaults adType to 998, which is not 997, so the ad is requested from the bid address.
        this(context, appId, 998, sizeType, closeable);
    }

    public AdViewBannerManager(Context context, String appId, int adType, int sizeType, boolean closeable) {
        getInstance().init(context, appId);
        layout = new RelativeLayout(context);
        textView = new TextView(context);
        layout.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        // Only adType 997 uses the fill address; any other value, including the 998 default, uses
        // the bid address.
        String address = adType == 997 ? AdViewUtils.getAdfillAddr() : AdViewUtils.getAdbidAddr();
        // Requests one ad of kind "banner" with no position id.
        fetchAds(context, address, appId, null, "banner", 1, new AdsReceiver() {
            @Override
            public void onAds(JSONArray ads) {
                // Only the first ad of the answer is used, and only its title is shown.
                JSONObject ad = ads.optJSONObject(0);
                textView.setText(ad.optString("title"));
                if (listener != null) {
                    listener.onAdReceived();
                    // Received and displayed are reported together, right after the text is set.
                    listener.onAdDisplayed();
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

    public void setRefreshTime(int seconds) {
    }

    public void setShowCloseBtn(boolean show) {
    }

    public void setOpenAnim(boolean anim) {
        // With true, the children fade from transparent to opaque when the layout is laid out;
        // with false, any layout animation is cleared.
        layout.setLayoutAnimation(anim ? new LayoutAnimationController(new AlphaAnimation(0f, 1f)) : null);
    }

    public void setOnAdViewListener(AdViewBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same layout object on every call; since a View can have only one parent, it
     * should be added to the screen once.
     */
    public View getAdViewLayout() {
        return layout;
    }
}
