package com.tornenor.tech.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The spread (splash) kind of ad manager ("_spread"). Despite their names, appKey holds the
 * container the splash goes in and posId the skip view; the logo and background options use 0 or
 * null for "not set". The app's splash uses GDT directly, not this.
 */
public abstract class AdSpreadConfig extends AdManagerBase {

    public ViewGroup appKey;
    public View posId;

    protected int spreadNotifyType;
    protected String logo;
    protected int logoResId;
    protected int backgroundColor;
    protected int backgroundResId;

    protected AdSpreadConfig(Context context) {
        super(context);
    }

    public int getSpreadNotifyType() {
        return spreadNotifyType;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
