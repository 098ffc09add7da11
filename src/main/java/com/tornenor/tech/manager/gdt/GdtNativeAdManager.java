/*
 * Entry point that loads a native ad into a given container, creating its loader lazily from the
 * app id and placement id string resources.
 */
package com.tornenor.tech.manager.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.tornenor.tech.R;

public class GdtNativeAdManager {

    /**
     * Returns a new manager on each call, so each one keeps its own loader.
     */
    public static GdtNativeAdManager create(Context context){
        return new GdtNativeAdManager(context);
    }

    private GdtNativeAdManager(Context context){
        this.context = context;
    }

    /**
     * The loader is created once and reused; each call only points it at the given container and
     * starts a new load.
     */
    public void loadInto(ViewGroup adContainer){
        if(loader == null){
            loader = new GdtNativeAdLoader(context, context.getString(R.string.GDT_APPID), context.getString(R.string.GDT_NATIVE_AD));
        }
        loader.setContainer(adContainer);
        loader.loadAd();
    }

    private GdtNativeAdLoader loader;
    private Context context;
}
