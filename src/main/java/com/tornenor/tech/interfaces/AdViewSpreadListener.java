package com.tornenor.tech.interfaces;

import android.view.ViewGroup;

/**
 * App-facing spread (splash) callbacks, called by name through reflection with the ad key.
 */
public interface AdViewSpreadListener {

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdSpreadNotifyCallback(String key, ViewGroup parent, int ruleTime, int delayTime);
}
