package com.tornenor.tech.interfaces;

import com.tornenor.tech.natives.NativeAdInfo;

import java.util.ArrayList;

/**
 * App-facing native callbacks, called by name through reflection with the ad key. The list is
 * declared ArrayList because the reflective lookup matches the runtime class.
 */
public interface AdViewNativeListener {

    void onAdFailed(String key);

    void onAdRecieved(String key, ArrayList<NativeAdInfo> data);

    void onAdStatusChanged(String key, int status);
}
