package com.tornenor.tech.manager;

import android.content.Context;

/**
 * The interstitial kind of ad manager ("_instl"): closing maps to onAdDismiss. The app shows no
 * AdView interstitial.
 */
public abstract class AdInstlManager extends AdManagerBase {

    protected AdInstlManager(Context context) {
        super(context);
    }
}
