package com.tornenor.tech.interfaces;

/**
 * App-facing video callbacks, called by name through reflection with the ad key. onAdPlayEnd takes
 * a boxed Boolean because the reflective lookup matches the runtime class.
 */
public interface AdViewVideoListener {

    void onAdFailed(String key);

    void onAdRecieved(String key);

    void onAdReady(String key);

    void onAdPlayStart(String key);

    void onAdPlayEnd(String key, Boolean isFinish);

    void onAdClose(String key);
}
