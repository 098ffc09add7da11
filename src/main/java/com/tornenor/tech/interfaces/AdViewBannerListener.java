package com.tornenor.tech.interfaces;

/**
 * App-facing banner callbacks. AdManagerBase calls them by name through reflection, each with the
 * ad key the app passed in (without its suffix).
 */
public interface AdViewBannerListener {

    void onAdReady(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdClose(String key);

    void onAdFailed(String key);
}
