package com.tornenor.tech.interfaces;

/**
 * App-facing interstitial callbacks, called by name through reflection with the ad key.
 */
public interface AdViewInstlListener {

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdDismiss(String key);
}
