/*
 * A process-wide lookup from an ad type key string to the NetworkAdapter class that handles it.
 * getInstance builds the single instance lazily. It then passes the registry to each adapter's
 * static register or load hook, so the adapters can add entries through registerClass. Callers
 * resolve a ration's type key with adapterClassForAdType.
 */
package com.tornenor.tech;

import com.tornenor.tech.ads.AdBidBannerAdapter;
import com.tornenor.tech.ads.AdFillBannerAdapter;
import com.tornenor.tech.ads.AdViewHouseBannerAdapter;
import com.tornenor.tech.ads.GdtBannerAdapter;
import com.tornenor.tech.ads.KyAdViewBannerAdapter;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.natives.adapters.AdViewBIDAdapter;
import com.tornenor.tech.natives.adapters.GDTAdapter;
import com.tornenor.tech.screen.interstitial.adapters.AdFillAdapter;
import com.tornenor.tech.screen.interstitial.adapters.AdViewDirectAdapter;
import com.tornenor.tech.screen.interstitial.adapters.AdViewExchangeAdapter;
import com.tornenor.tech.screen.interstitial.adapters.GdtAdapter;
import com.tornenor.tech.screen.spreadscreen.adapters.AdFillSpreadAdapter;
import com.tornenor.tech.screen.spreadscreen.adapters.AdViewBIDSpreadAdapter;
import com.tornenor.tech.screen.spreadscreen.adapters.GdtSpreadAdapter;
import com.tornenor.tech.video.adapters.AdViewBIDVideoAdapter;

import java.util.HashMap;

/**
 * Maps a ration's type key ("998_native", "6_spread", ...) to the adapter class that serves it.
 * Every adapter registers itself here when the registry is first built; an adapter whose network
 * classes are absent leaves its key out.
 */
public class AdViewAdRegistry {

    private static AdViewAdRegistry instance;

    private final HashMap<String, Class<? extends NetworkAdapter>> adapters = new HashMap<String, Class<? extends NetworkAdapter>>();

    private AdViewAdRegistry() {
    }

    public static synchronized AdViewAdRegistry getInstance() {
        if (instance == null) {
            instance = new AdViewAdRegistry();
            // Registration runs inside the synchronized method before the instance is published.
            // Other threads calling getInstance wait on the lock rather than seeing a partly
            // filled map.
            instance.registerAdapters();
        }
        return instance;
    }

    private void registerAdapters() {
        AdBidBannerAdapter.register(this);
        AdFillBannerAdapter.register(this);
        AdViewHouseBannerAdapter.register(this);
        GdtBannerAdapter.register(this);
        KyAdViewBannerAdapter.register(this);
        // This adapter has two registration hooks, and both are called.
        KyAdViewBannerAdapter.registerKyAdView(this);
        AdViewBIDAdapter.load(this);
        GDTAdapter.load(this);
        AdFillAdapter.load(this);
        // The name is fully qualified because the natives-package AdViewBIDAdapter is already
        // imported under the short name.
        com.tornenor.tech.screen.interstitial.adapters.AdViewBIDAdapter.load(this);
        AdViewDirectAdapter.load(this);
        AdViewExchangeAdapter.load(this);
        GdtAdapter.load(this);
        AdFillSpreadAdapter.load(this);
        AdViewBIDSpreadAdapter.load(this);
        GdtSpreadAdapter.load(this);
        AdViewBIDVideoAdapter.load(this);
    }

    public void registerClass(String key, Class<? extends NetworkAdapter> cls) {
        // A later registration of the same key replaces the earlier class. The call order in
        // registerAdapters therefore decides which adapter wins a shared key.
        adapters.put(key, cls);
    }

    public Class<? extends NetworkAdapter> adapterClassForAdType(String typeKey) {
        // Returns null for a key that nobody registered.
        return adapters.get(typeKey);
    }
}
