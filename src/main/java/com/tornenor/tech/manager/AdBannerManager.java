package com.tornenor.tech.manager;

import android.content.Context;

/**
 * The banner kind of ad manager ("_banner"): a success rotates the banner instead of calling a
 * listener. The app shows no AdView banner.
 */
public abstract class AdBannerManager extends AdManagerBase {

    protected AdBannerManager(Context context) {
        super(context);
    }
}
