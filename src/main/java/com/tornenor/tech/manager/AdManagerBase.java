/*
 * Base class for ad managers. All of its configuration, adapter, layout and listener maps are
 * static, so every manager instance shares them and release() empties them for all. The load path
 * runs in this order: initSdkAndLoad starts the SDK with the first id, setupAndLoadConfig then
 * asks ConfigReportManager for the configuration, and ConfigListener merges the returned AdRation
 * objects into adRations, keyed by full keys such as "abc_banner". An InitTask started later picks
 * a Ration for a key, stores it as the active one and posts RequestTask so the subclass's
 * onRationReady runs on the main thread. Adapters report back through AdCallbackDispatcher, which
 * calls the registered listener by reflection and sends client reports, while addViewToLayout and
 * showAdView size the ad view inside an AdViewLayout.
 */
package com.tornenor.tech.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tornenor.tech.AdViewLayout;
import com.tornenor.tech.ConfigReportManager;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.interfaces.AdViewBannerListener;
import com.tornenor.tech.interfaces.AdViewInstlListener;
import com.tornenor.tech.interfaces.AdViewNativeListener;
import com.tornenor.tech.interfaces.AdViewSpreadListener;
import com.tornenor.tech.interfaces.AdViewVideoListener;
import com.tornenor.tech.interfaces.ConfigInterface;
import com.tornenor.tech.interfaces.InnerCallback;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.sub.loader.InitSDKManager;
import com.tornenor.tech.sub.loader.loaderInterface.InitSDKInterface;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.AdRation;
import com.tornenor.tech.util.obj.Extra;
import com.tornenor.tech.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The base class of ad managers: <br>
 * - loads the ad configuration and picks the ration to request;<br>
 * - caches adapters and ad layouts;<br>
 * - dispatches adapter callbacks to the registered listeners and reports them.<br>
 */
public abstract class AdManagerBase {

    protected Context context;
    protected Handler mainHandler = null;
    /**
     * Suffixes appended to a request key to form the full key that indexes adRations and the
     * listener maps, for example "abc" + BANNER_SUFFIX gives "abc_banner".
     */
    public static final String BANNER_SUFFIX = "_banner";
    public static final String INSTL_SUFFIX = "_instl";
    public static final String SPREAD_SUFFIX = "_spread";
    public static final String NATIVE_SUFFIX = "_native";
    public static final String VIDEO_SUFFIX = "_video";

    /**
     * Report types passed to clientReport
     */
    public static final String REQUEST_REPORT = "req";
    public static final String SUCCESS_REQUEST_REPORT = "sreq";
    public static final String FAILED_REQUEST_REPORT = "freq";
    public static final String SHOW_REPORT = "show";
    public static final String CLICK_REPORT = "click";


    /**
     * Static adapter cache shared by all managers. It is created lazily in setupAndLoadConfig,
     * getAdapter or putAdapter, and its capacity is derived from one eighth of the runtime's max
     * memory.
     */
    private static LruCache<String, NetworkAdapter> adapterCache;
    /**
     * Static map from full key (request key plus suffix) to its loaded AdRation. It is filled only
     * by ConfigListener.mergeRations and emptied by release().
     */
    private static HashMap<String, AdRation> adRations;
    private static InitConfiguration initConfiguration;

    /**
     * Layouts are held through SoftReference, so the garbage collector may clear a cached layout
     * and the lookup methods then build a new one.
     */
    private static HashMap<String, SoftReference<AdViewLayout>> layoutCache = new HashMap<String, SoftReference<AdViewLayout>>();

    /**
     * Listener maps keyed by the full key. Each map holds only one listener type, and
     * getListenerInterface picks the matching interface for reflective calls.
     */
    private static HashMap<String, AdViewBannerListener> bannerListeners;
    private static HashMap<String, AdViewInstlListener> instlListeners;
    private static HashMap<String, AdViewSpreadListener> spreadListeners;
    private static HashMap<String, AdViewNativeListener> nativeListeners;
    private static HashMap<String, AdViewVideoListener> videoListeners;

    /**
     * The application context is kept instead of the caller's, so an Activity passed here is not
     * retained by the manager.
     */
    protected AdManagerBase(Context context) {
        this.context = context.getApplicationContext();
        // The field starts as null, so this check always passes in the constructor and each
        // instance gets a Handler bound to the main looper. InitTask uses it to post RequestTask.
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    protected abstract void onNoAdAvailable(String paramString);

    protected abstract void onAdCountChanged(String paramString, int paramInt);

    protected abstract void onAdStart(String paramString);


    protected abstract void onAdRotate(String paramString);

    protected abstract void onRationReady(String paramString);


    /**
     * @param key
     *            单个请求key
     */
    protected void initSdkAndLoad(InitConfiguration configuration, final String[] ids, final String key) {

        // Only ids[0] is used to initialise the SDK, so ids must hold at least one element. The
        // full array is passed on to the config load only after the SDK reports success.
        InitSDKManager.getInstance().init(context, ids[0], new InitSDKInterface() {

            @Override
            public void initSuccessed() {
                setupAndLoadConfig(configuration, ids, key);
            }

            @Override
            public void initFailed(String msg) {
                // When SDK init fails, the failure is only logged and the configuration is never
                // requested, so no AdRation will appear for these ids.
                Tools.logInfo("load SDK failed " + msg);
            }

            @Override
            public void updateStatus(int status) {

            }
        });

    }

    private void setupAndLoadConfig(InitConfiguration configuration, String[] ids, String key) {

        // Stores the configuration in a static field, so a later call from any manager replaces it
        // for every manager.
        initConfiguration = configuration;
        // A HashSet drops duplicate ids but does not keep their order, so {"a","b","a"} becomes
        // two ids in an unspecified order.
        Set<String> keys = new HashSet<String>(Arrays.asList(ids));
        String[] idss = new String[keys.size()];
        keys.toArray(idss); // 去重

        // Each shared map is created only if it is still null, so a second call keeps whatever
        // data and listeners are already stored.
        if (adRations == null) {
            adRations = new HashMap<String, AdRation>();
        }

        if (adapterCache == null) {
            int memory = (int) (Runtime.getRuntime().maxMemory()) / 8;
            Tools.logInfo("cache size is : " + memory);
            adapterCache = new LruCache<String, NetworkAdapter>(memory);
        }

        if (layoutCache == null) {
            layoutCache = new HashMap<String, SoftReference<AdViewLayout>>();
        }

        if (bannerListeners == null) {
            bannerListeners = new HashMap<String, AdViewBannerListener>();
        }
        if (instlListeners == null) {
            instlListeners = new HashMap<String, AdViewInstlListener>();
        }
        if (spreadListeners == null) {
            spreadListeners = new HashMap<String, AdViewSpreadListener>();
        }
        if (nativeListeners == null) {
            nativeListeners = new HashMap<String, AdViewNativeListener>();
        }
        if (videoListeners == null) {
            videoListeners = new HashMap<String, AdViewVideoListener>();
        }
        // getConfig receives true only in EVERYTIME update mode. Either way the results arrive
        // asynchronously in a new ConfigListener, which merges them into adRations.
        if (configuration.updateMode == InitConfiguration.UpdateMode.EVERYTIME) {
            ConfigReportManager.getInstance(context).getConfig(idss, key, true, new ConfigListener());
        } else {
            ConfigReportManager.getInstance(context).getConfig(idss, key, false, new ConfigListener());
        }
    }

    /**
     * Requires that a configuration is already loaded for key. A missing key makes adRations.get
     * return null before getExtra is called.
     */
    public Extra getExtra2(String key) {
        return adRations.get(key).getExtra();
    }

    public static InitConfiguration getInitConfiguration() {
        return initConfiguration;
    }

    /**
     * Returns the cached adapter for key, or null. If the cache had been set to null it is rebuilt
     * empty and null is returned at once.
     */
    protected NetworkAdapter getAdapter(String key) {

        if (adapterCache == null) {
            int memory = (int) (Runtime.getRuntime().maxMemory()) / 8;
            Tools.logInfo("cache size is : " + memory);
            adapterCache = new LruCache<String, NetworkAdapter>(memory);
            Tools.logInfo("cache has been released,init again");
            return null;
        }

        // Logs every cached entry. LruCache.get marks an entry as recently used, so this logging
        // loop also changes the eviction order.
        Set<String> keySet = adapterCache.snapshot().keySet();
        Iterator<String> iterator = keySet.iterator();
        for (int i = 0; i < adapterCache.size(); i++) {
            String key2 = iterator.next();
            Tools.logInfo("getAdpter Maps " + key2 + " : " + adapterCache.get(key2));
        }
        if (adapterCache.get(key) == null) {
            return null;
        } else {
            return adapterCache.get(key);
        }

    }

    /**
     * Shuts down the scheduler owned by ConfigReportManager and empties every static cache and
     * listener map, which affects all manager instances, not only this one. Any exception is
     * printed and swallowed.
     */
    public void release() {
        try {
            if (getScheduler2() != null) {
                getScheduler2().shutdownNow();
            }
            if (layoutCache != null) {
                layoutCache.clear();
            }
            if (adRations != null) {
                adRations.clear();
            }
            if (adapterCache != null) {
                adapterCache.evictAll();
            }
            if (bannerListeners != null) {
                bannerListeners.clear();
            }
            if (instlListeners != null) {
                instlListeners.clear();
            }
            if (spreadListeners != null) {
                spreadListeners.clear();
            }
            if (nativeListeners != null) {
                nativeListeners.clear();
            }
            if (videoListeners != null) {
                videoListeners.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener under key + suffix in the map for that suffix, for example ("abc",
     * "_banner") is stored under "abc_banner". An unknown suffix is only logged, and a listener of
     * the wrong interface type fails the cast.
     */
    protected void putListener(String key, String suffix, Object listener) {
        key += suffix;
        if (suffix.equals(BANNER_SUFFIX)) {
            if (bannerListeners == null) {
                bannerListeners = new HashMap<>();
            }
            bannerListeners.put(key, (AdViewBannerListener) listener);
        } else if (suffix.equals(INSTL_SUFFIX)) {
            if (instlListeners == null) {
                instlListeners = new HashMap<>();
            }
            instlListeners.put(key, (AdViewInstlListener) listener);
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            if (spreadListeners == null) {
                spreadListeners = new HashMap<>();
            }
            spreadListeners.put(key, (AdViewSpreadListener) listener);
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            if (nativeListeners == null) {
                nativeListeners = new HashMap<>();
            }
            nativeListeners.put(key, (AdViewNativeListener) listener);
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            if (videoListeners == null) {
                videoListeners = new HashMap<>();
            }
            videoListeners.put(key, (AdViewVideoListener) listener);
        } else {
            Tools.logInfo("error suffix");
        }
    }

    /**
     * Looks up the listener stored by putListener. The suffix decides which map is searched.
     */
    public Object getListener(String key, String suffix) {
        Tools.logInfo(key + "  :  " + suffix);

        // The suffix is appended only when key does not already end in a known suffix. So both
        // "abc" and "abc_banner" with "_banner" resolve to "abc_banner".
        if (!TextUtils.isEmpty(suffix) && !key.endsWith(BANNER_SUFFIX) && !key.endsWith(INSTL_SUFFIX)
                && !key.endsWith(SPREAD_SUFFIX) && !key.endsWith(NATIVE_SUFFIX) && !key.endsWith(VIDEO_SUFFIX)) {
            key += suffix;
        }

        if (suffix.equals(BANNER_SUFFIX)) {
            return (AdViewBannerListener) bannerListeners.get(key);
        } else if (suffix.equals(INSTL_SUFFIX)) {
            return (AdViewInstlListener) instlListeners.get(key);
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            return (AdViewSpreadListener) spreadListeners.get(key);
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            return (AdViewNativeListener) nativeListeners.get(key);
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            return (AdViewVideoListener) videoListeners.get(key);
        } else {
            Tools.logInfo("error suffix");
        }
        // Reached only for an unknown suffix, after it has been logged.
        return null;
    }

    /**
     * Both ad-count accessors require a loaded AdRation for key. InitTask stores its retry count
     * here before picking a ration.
     */
    public int getAdCount2(String key) {
        return adRations.get(key).getAdCount();
    }

    protected void setAdCount2(String key, int adCount) {
        adRations.get(key).setAdCount(adCount);
    }

    /**
     * Does nothing when no configuration is loaded for key, so an InitTask run before config
     * arrival leaves no context behind.
     */
    private void setContext(String key, Context context) {
        if (adRations.size() == 0 || adRations.get(key) == null) {
            return;
        }
        adRations.get(key).setContextReference(context);
    }

    /**
     * Returns null when key has no loaded AdRation. The layout builders pass this context to the
     * AdViewLayout constructor.
     */
    public Context getContextReference2(String key) {
        if (adRations.get(key) == null) {
            return null;
        }
        return adRations.get(key).getContextReference();
    }

    /**
     * The scheduler belongs to ConfigReportManager, so release() shutting it down stops it for
     * every user of that instance.
     */
    protected ScheduledExecutorService getScheduler2() {
        return ConfigReportManager.getInstance(context).getScheduler();
    }

    protected synchronized AdRation getAdRation(String paramString) {
        return adRations.get(paramString);
    }

    /**
     * Returns the ration chosen by the last InitTask run for key, or null if there is no
     * configuration or nothing has been chosen yet.
     */
    protected synchronized Ration getActiveRation2(String key) {
        if (adRations.get(key) == null) {
            return null;
        }
        return adRations.get(key).getActiveRation();
    }

    /**
     * Recreates the cache if it was set to null, then stores the adapter under key, replacing any
     * previous adapter for that key.
     */
    protected void putAdapter(String key, NetworkAdapter adapter) {

        if (adapterCache == null) {
            int memory = (int) (Runtime.getRuntime().maxMemory()) / 8;
            Tools.logInfo("cache size is : " + memory);
            adapterCache = new LruCache<String, NetworkAdapter>(memory);
            Tools.logInfo("cache has been released,init again");
        }

        this.adapterCache.put(key, adapter);
        Tools.logInfo("adapter size is : " + this.adapterCache.size());
        Set<String> keySet = this.adapterCache.snapshot().keySet();
        Iterator<String> iterator = keySet.iterator();
        // The count comes from size() after the put, which matches the snapshot taken just before,
        // so the iterator yields exactly that many keys.
        for (int i = 0; i < this.adapterCache.size(); i++) {
            String key2 = iterator.next();
            Tools.logInfo("adapter has key=" + key2 + " adapter =" + this.adapterCache.get(key2));
        }

    }

    /**
     * 获取AdViewLayout的对象，有缓存的不重新生成
     * 
     * @param key
     *            唯一标识作的为Key
     * @return 返回AdviewLayout 对象
     * 
     */
    @Deprecated
    public synchronized AdViewLayout getAdLayout(AdManagerBase manger, String key) {
        // Delegates to getOrCreateAdLayout using the context stored for key by InitTask.
        return getOrCreateAdLayout(getContextReference2(key), manger, key);
    }

    /**
     * 创建AdViewLayout对象，可以指定是否总是创建（这个用于多个AdViewLayout对象），否则有缓存的走缓存，缓存没有的话创建新的
     * 
     * @param manger
     *            广告包装类
     * @param key
     *            服务器请求KEY
     * @param always
     *            是否总是创建新的,(否则有缓存的走缓存，缓存没有的话创建新的) = false
     * @return AdViewLayout 对象
     */
    @Deprecated
    public synchronized AdViewLayout createAdLayout(AdManagerBase manger, String key, boolean always) {

        // On an exception the stack trace is printed and whatever was built is returned, which may
        // be null.
        AdViewLayout adViewLayout = null;

        try {
            // With always false, this behaves exactly like getAdLayout.
            if (!always) {
                return getOrCreateAdLayout(getContextReference2(key), manger, key);
            }

            if (layoutCache == null) {
                layoutCache = new HashMap<String, SoftReference<AdViewLayout>>();
            }
            // A new layout is built every time and replaces the cached entry for key, so earlier
            // layouts for the same key are no longer reachable through the cache.
            adViewLayout = new AdViewLayout(getContextReference2(key), manger);
            // The close button is shown only when the configured bannerSwitcher is CANCLOSED.
            if (initConfiguration.bannerSwitcher == InitConfiguration.BannerSwitcher.CANCLOSED) {
                adViewLayout.setCloceBtn(true);
            } else {
                adViewLayout.setCloceBtn(false);
            }
            layoutCache.put(key, new SoftReference<AdViewLayout>(adViewLayout));

            // If a ration is already active for key, the new layout is bound to it right away.
            Ration activeRation = getActiveRation2(key);
            if (activeRation != null) {
                adViewLayout.updateRation(activeRation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adViewLayout;
    }

    /**
     * 返回key对应的缓存AdViewLayout，缓存没有的话创建新的
     * 
     * @param manger
     *            广告包装类
     * @param key
     *            广告包装类、{@link AdViewLayout}与当前配置的唯一关联
     */
    protected synchronized AdViewLayout getOrCreateAdLayout(Context context, AdManagerBase manger, String key) {

        // Returns null only if an exception is thrown before a layout is built.
        AdViewLayout adViewLayout = null;
        try {
            if (layoutCache == null) {
                layoutCache = new HashMap<String, SoftReference<AdViewLayout>>();
            }
            // The cache entry can exist while its referent has been collected. In that case get()
            // returns null and the branch below builds a replacement.
            if (layoutCache.get(key) != null) {
                adViewLayout = layoutCache.get(key).get();
            }

            if (adViewLayout == null) {
                adViewLayout = new AdViewLayout(context, manger);
                // The close-button flag is set only on newly built layouts. A cached layout keeps
                // the setting it was created with.
                if (initConfiguration.bannerSwitcher == InitConfiguration.BannerSwitcher.CANCLOSED) {
                    adViewLayout.setCloceBtn(true);
                } else {
                    adViewLayout.setCloceBtn(false);
                }
                layoutCache.put(key, new SoftReference<AdViewLayout>(adViewLayout));
            }
            // The active ration is applied on every call, so a cached layout is refreshed to the
            // ration that InitTask chose most recently.
            final Ration activeRation = getActiveRation2(key);
            if (activeRation != null) {
                adViewLayout.updateRation(activeRation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adViewLayout;

    }

    /**
     * Picks the ration to request next. In weighted mode (Tools.dispatchMode 0) a random score in
     * [0, 100) is drawn, the weights are summed in list order, and the first ration whose running
     * total reaches the score wins. Otherwise the next ration from the rollover iterator is taken.
     * Returns null when there is nothing to iterate.
     */
    protected synchronized Ration pickRation(AdRation adRation) {
        if (adRation == null) {
            Tools.logInfo("getRation is null");
        }

        // Worked example: weights 30, 50, 20 and d = 62.4. The running totals are 30 (below d),
        // then 80 (at least d), so the second ration is chosen. If the weights add up to less than
        // d, the loop ends and the last ration is returned.
        double d = 100.0D * new Random().nextDouble();
        double nowScore = 0.0D;

        Iterator<Ration> iterator;
        if (Tools.dispatchMode == 0) {
            iterator = adRation.getRation().iterator();
        } else {
            // The rollover iterator is shared state on the AdRation. Each pick advances it by one,
            // so repeated picks walk the list until loadRations resets it.
            iterator = adRation.getRollovers();
        }

        Ration ration = null;
        while (iterator.hasNext()) {
            ration = iterator.next();

            // in rollover mode the next ration is taken as is
            if (Tools.dispatchMode != 0) {
                // The weight sum is skipped in this mode, so the first element the iterator yields
                // is returned.
                break;
            }

            nowScore += ration.weight;

            if (nowScore >= d)
                break;
        }

        return ration;

    }

    /**
     * Advances the given iterator by one element. Returns null for a null or exhausted iterator.
     */
    protected synchronized Ration nextRation(Iterator<Ration> iterator) {
        if (iterator == null) {
            return null;
        }

        Ration ration = null;

        if (iterator.hasNext()) {
            ration = iterator.next();
        }

        return ration;
    }

    /**
     * Number of loaded configurations, or 0 if adRations has never been created.
     */
    protected synchronized int getConfigCount() {
        if (adRations != null) {
            return adRations.size();
        }
        return 0;
    }

    /**
     * Refreshes the ration list, adds the ad-fill ration when available and resets the rollover iterator.
     */
    protected synchronized void loadRations(AdRation paramAdRation2) {
        try {
            // Class.forName throws ClassNotFoundException when the utility class is absent. That
            // skips the ad-fill step but still runs the finally block below.
            @SuppressWarnings("rawtypes")
            Class classType = Class.forName("com.tornenor.tech.sub.utils.AdViewUtils");
            if (adRations != null) {
                List<Ration> list = (List<Ration>) adRations.get(paramAdRation2.getKey() + paramAdRation2.getSuffix());
                if (list != null) {
                    paramAdRation2.setRation(list);
                }

            }

            // Only AdRations flagged as having ad fill get the extra ration. The banner counters
            // and banner ratio from Tools are passed for every suffix.
            if (classType != null && paramAdRation2.isHasAdFill()) {
                addAdFill(paramAdRation2.getRation(), paramAdRation2.getKey(), paramAdRation2.getSuffix(), Tools.adfill_count_banner,
                        Tools.common_count_banner, Tools.adfill_precent_banner);
            }
        } catch (ClassNotFoundException e) {
            // no ad-fill support available; rollovers are still reset below
        } finally {
            // Runs whether or not ad fill was added, so the rollover iterator always restarts at
            // the first ration of the current list. pickRation in rollover mode then begins again
            // from the top.
            paramAdRation2.setRollovers(paramAdRation2.getRation().iterator());
        }

    }

    /**
     * Modifies rations in place and returns the same list. It drops the first ration of type 997,
     * then inserts the ration returned by ConfigReportManager.getAdFill either at the front or at
     * the end. Where it goes depends on how adFillCount's share of adFillCount + commonCount
     * compares with ratio.
     */
    protected List<Ration> addAdFill(final List<Ration> rations, String key, String suffix, int adFillCount, int commonCount, double ratio) {
        int sum = adFillCount + commonCount;
        final int size = rations.size();

        // Only the first type-997 entry is removed. The loop stops right after the removal, so the
        // shrinking list never shifts indexes under it.
        for (int i = 0; i < size; i++) {
            if (rations.get(i).type == 997) {
                rations.remove(i);
                break;
            }
        }

        if (sum != 0) {
            // Example: adFillCount 3 and commonCount 1 give a share of 0.75; with ratio 0.5 this
            // exceeds it, so the ad-fill ration is appended. With adFillCount 1 and commonCount 3
            // the share is 0.25, so it goes to the front.
            if (((double) adFillCount / (double) sum) > ratio) {
                // On an empty list, index 0 and size() are the same position, so both branches add
                // the single element.
                if (rations.isEmpty()) {
                    rations.add(0, ConfigReportManager.getInstance(context).getAdFill(key, suffix));
                } else {
                    rations.add(rations.size(), ConfigReportManager.getInstance(context).getAdFill(key, suffix));
                }

            } else {
                rations.add(0, ConfigReportManager.getInstance(context).getAdFill(key, suffix));
            }
        } else {
            // With both counters at zero, no ratio is computed and the ad-fill ration is appended
            // at the end.
            final int position = rations.isEmpty() ? 0 : rations.size();
            rations.add(position, ConfigReportManager.getInstance(context).getAdFill(key, suffix));
        }

        return rations;

    }

    /**
     * 将广告容器添加到 AdviewLayout中
     * 
     * @param adViewLayout
     *            显示的容器
     * @param adView
     *            不同广告包装类型的View
     * @param ration
     *            配置信息
     */
    public void addViewToLayout(AdViewLayout adViewLayout, View adView, Ration ration) {
        if (adViewLayout == null) {
            return;
        }
        if (adView == null) {
            return;
        }
        try {

            // Uses the layout's own context for sizing, not the manager's application context.
            Context context = adViewLayout.getContext();
            RelativeLayout.LayoutParams params = null;
            // The layout is cleared before the ration check, so a null ration leaves the layout
            // empty instead of showing a stale ad.
            adViewLayout.removeAllViews();
            if (ration == null) {
                return;
            }
            // Fallback density of 2 when the reflective getDensity call fails or its result cannot
            // be parsed as a number.
            double density = 2;

            try {
                Object invokeMethod = Tools.invokeMethod("com.tornenor.tech.sub.utils.AdViewUtils", "getDensity", new Class[] { Context.class },
                        new Object[] { context });
                density = Double.valueOf(invokeMethod.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Layout size is chosen by ration type. The listed types get full width with wrapped
            // height, or full width with a height of 50 scaled by density. Type 3 gets a 320x50
            // box scaled by the system display density. Types 998 and 997 follow the configured
            // adSize. Every other type gets full width with wrapped height.
            if (ration.type == 28 || ration.type == 24) {
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else if (ration.type == 7 || ration.type == 64) {
                // With the fallback density of 2 this height is 100 pixels.
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density));
            } else {
                if (ration.type == 3) {
                    // Unlike the other branches, this one uses the display metrics density
                    // directly and rounds it. At density 3 the size is 960x150 pixels.
                    float scale2 = adViewLayout.getContext().getResources().getDisplayMetrics().density;
                    params = new RelativeLayout.LayoutParams(Math.round(320 * scale2), Math.round(50 * scale2));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {

                    if (ration.type == 998 || ration.type == 997) {
                        // Default size before adSize is checked: 320x50 scaled by density, for
                        // example 640x100 at density 2. It is kept for any adSize not listed
                        // below.
                        int width = (int) (320 * density);
                        int height = (int) (50 * density);
                        switch (getInitConfiguration().adSize) {
                        case BANNER_AUTO_FILL:
                            width = Tools.getDeviceWidth(context);
                            // Auto-fill uses the full device width and a 6.4:1 width-to-height
                            // ratio. A 1080-pixel width gives (int) 168.75 = 168 pixels of height.
                            height = (int) (width / 6.4);
                            break;
                        case BANNER_480X75:
                            width = (int) (480 * density);
                            height = (int) (75 * density);
                            break;
                        case BANNER_728X90:
                            width = (int) (728 * density);
                            height = (int) (90 * density);
                            break;
                        default:
                            break;
                        }
                        params = new RelativeLayout.LayoutParams(width, height);
                    } else {
                        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }
                }
            }

            // Every branch ends centred. For type 3 the rule is simply set a second time.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Index 0 puts the ad view first among the layout's children. updateRation then binds
            // the ration that produced this view.
            adViewLayout.addView(adView, 0, params);
            adViewLayout.updateRation(ration);
            adViewLayout.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将banner添加到对应的父容器中，宽高按当前配置的类型计算
     * 
     * @param adViewLayout
     *            父容器
     * @param adView
     *            广告包装类
     * @param key
     *            服务器请求KEY
     */
    public void showAdView(AdViewLayout adViewLayout, View adView, String key) {

        if (adViewLayout == null || adView == null) {
            return;
        }

        double density = 2;
        try {
            // Density here comes from the manager's application context, with the same fallback of
            // 2 when the reflective call fails.
            Object invokeMethod = Tools.invokeMethod("com.tornenor.tech.sub.utils.AdViewUtils", "getDensity", new Class[] { Context.class },
                    new Object[] { context });
            density = Double.valueOf(invokeMethod.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams params = null;

        adViewLayout.removeAllViews();

        // The key is normalised to its banner full key, so "abc" and "abc_banner" both look up
        // "abc_banner".
        if (!key.endsWith(BANNER_SUFFIX)) {
            key += BANNER_SUFFIX;
        }

        final Ration activeRation = getActiveRation2(key);
        // With no active ration the method returns after the layout has already been cleared,
        // leaving it empty.
        if (activeRation == null) {
            Tools.logInfo("activaRtion is null");
            return;
        }

        // For these two types the ad view is wrapped and centred, and an empty LinearLayout is
        // also added. Because the ad view is then inserted at index 0, it comes before that
        // LinearLayout among the children.
        if (activeRation.type == 33 || activeRation.type == 42) {

            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adViewLayout.addView(new LinearLayout(adViewLayout.getContext()));

        } else if (activeRation.type == 59) {
            // For type 59 the height follows the configured adGdtSize. BANNER gives 50 scaled by
            // density, for example 100 pixels at density 2, and any other size wraps its content.
            switch (initConfiguration.adGdtSize) {
            case BANNER:
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density));
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                break;

            default:
                params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                break;
            }
        }

        else {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        // Binds the active ration to the layout after the view is added, so the layout reflects
        // the ration that was actually shown.
        adViewLayout.addView(adView, 0, params);
        adViewLayout.updateRation(activeRation);
    }

    /**
     * 判断是否有key的广告架构量
     */
    protected boolean hasAdRation(String key) {
        // False when the map has not been created, is empty, or has no entry for key. InitTask
        // uses this to stop early and report onAdFailed.
        return (adRations == null || adRations.size() == 0 || adRations.get(key) == null) ? false : true;
    }

    /**
     * Resolves the listener interface from suffix and the listener from key + suffix on the given
     * manager, then calls the named method reflectively. An unknown suffix does nothing.
     */
    protected void invokeListener(AdManagerBase manger, String key, String suffix, String method, Object[] args) {
        final Class<?> intertype = getListenerInterface(suffix);
        if (intertype != null) {
            invokeMethod(intertype, method, manger.getListener(key, suffix), args);
        }
    }

    /**
     * Removes every occurrence of each known suffix, not only a trailing one. So "abc_banner"
     * becomes "abc", and a suffix inside the key is removed as well.
     */
    protected String stripSuffix(String key) {
        return key.replace(AdManagerBase.BANNER_SUFFIX, "").replace(AdManagerBase.INSTL_SUFFIX, "").replace(AdManagerBase.SPREAD_SUFFIX, "")
                .replace(AdManagerBase.NATIVE_SUFFIX, "").replace(AdManagerBase.VIDEO_SUFFIX, "");
    }

    /**
     * Finds the method by name and by parameter types built from the arguments' runtime classes,
     * then invokes it. A null listener is only logged, and any reflection or invocation failure is
     * printed and swallowed.
     */
    protected void invokeMethod(Class<?> type, String method, Object interfaces, Object[] args) {

        try {
            if (interfaces == null) {
                Tools.logInfo("interfaces is null");
                return;
            }

            Class<?>[] classs = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {

                // RelativeLayout, LinearLayout and FrameLayout arguments are looked up as
                // ViewGroup, and Integer as primitive int. Every other argument must match the
                // declared parameter type exactly, for example String or Boolean.
                if (args[i].getClass() == RelativeLayout.class || args[i].getClass() == LinearLayout.class || args[i].getClass() == FrameLayout.class) {// parent
                    classs[i] = ViewGroup.class;
                } else if (args[i].getClass() == Integer.class) {
                    classs[i] = int.class;
                } else {
                    classs[i] = args[i].getClass();
                }
            }
            // The lookup uses the interface type, so only methods declared on the listener
            // interface can be reached.
            type.getMethod(method, classs).invoke(interfaces, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each suffix to its listener interface. Returns null for any other suffix, which makes
     * invokeListener a no-op.
     */
    protected Class<?> getListenerInterface(String suffix) {
        if (suffix.equals(BANNER_SUFFIX)) {
            return AdViewBannerListener.class;
        } else if (suffix.equals(INSTL_SUFFIX)) {
            return AdViewInstlListener.class;
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            return AdViewSpreadListener.class;
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            return AdViewNativeListener.class;
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            return AdViewVideoListener.class;
        }
        return null;
    }

    /**
     * Receives adapter callbacks. It turns each one into a listener call on the manager, named
     * after the event and keyed by ration.parentKey plus the ration's suffix, and for request,
     * success, failure, show and click events it also sends a client report of the matching type.
     */
    public static class AdCallbackDispatcher implements InnerCallback {

        @Override
        public void onRequest(Context context, AdManagerBase manger, Ration ration, String key) {

            // Request events are only reported. No listener is notified.
            ConfigReportManager.getInstance(manger.context).clientReport(getKeySuffix(ration), REQUEST_REPORT, ration);

        }

        @Override
        public void onSuccesed(Context context, AdManagerBase manger, Ration ration, String key) {
            Tools.logDebug("-------------------onSuccesed------------------");
            // Banner managers rotate their layout instead of receiving onAdRecieved here. Native
            // managers are skipped because their results arrive with data through onReturn.
            if (manger instanceof AdBannerManager) {
                manger.onAdRotate(ration.suffixKey);
            } else if (!(manger instanceof NativeAdManager)) {
                manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdRecieved",
                        new String[] { manger.stripSuffix(key) });

            }
            // After a success the ration list is reloaded, which also resets the rollover
            // iterator, before the success report is sent.
            manger.loadRations(manger.getAdRation(ration.suffixKey));
            ConfigReportManager.getInstance(manger.context).clientReport(getKeySuffix(ration), SUCCESS_REQUEST_REPORT, ration);

        }

        @Override
        public void onFailed(Context context, AdManagerBase manger, Ration ration, String key) {
            Tools.logDebug("-------------------onFailed------------------");
            // Banner and AdSpreadConfig managers are not given onAdFailed here. Every manager
            // still receives onNoAdAvailable for the ration's suffixKey.
            if (!(manger instanceof AdBannerManager) && !(manger instanceof AdSpreadConfig)) {
                manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdFailed",
                        new String[] { manger.stripSuffix(key) });
            }

            manger.onNoAdAvailable(ration.suffixKey);
            ConfigReportManager.getInstance(manger.context).clientReport(getKeySuffix(ration), FAILED_REQUEST_REPORT, ration);

        }
        
        @Override
        public void onAdReady(Context context, AdManagerBase manger, Ration ration, String key) {
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdReady", new String[] { manger.stripSuffix(key) });
        }
        
        @Override
        public void onImpression(Context context, AdManagerBase manger, Ration ration, String key) {
            // An impression both notifies onAdDisplay and sends a show report. onAdStartPlay sends
            // the same show report type.
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdDisplay", new String[] { manger.stripSuffix(key) });
            ConfigReportManager.getInstance(manger.context).clientReport(getKeySuffix(ration), SHOW_REPORT, ration);
        }

        @Override
        public void onClicked(Context context, AdManagerBase manger, Ration ration, String key) {
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdClick", new String[] { manger.stripSuffix(key) });
            ConfigReportManager.getInstance(manger.context).clientReport(getKeySuffix(ration), CLICK_REPORT, ration);
        }

        @Override
        public void onClosed(Context context, AdManagerBase manger, Ration ration, String key) {
            // Interstitial managers receive onAdDismiss, and every other manager receives
            // onAdClose. Neither case sends a report.
            if (manger instanceof AdInstlManager) {
                manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdDismiss", new String[] { manger.stripSuffix(key) });
            } else {
                manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdClose", new String[] { manger.stripSuffix(key) });
            }
        }

        @Override
        public void onRotated(Context context, AdManagerBase manger, Ration ration, String key) {
            // The list is reloaded, resetting the rollover iterator, before the manager rotates,
            // so the rotation starts from a fresh iterator.
            manger.loadRations(manger.getAdRation(ration.suffixKey));
            manger.onAdRotate(ration.suffixKey);
        }

        @Override
        public void onReturn(Context context, AdManagerBase manger, Ration ration, String key, List<NativeAdInfo> objects) {
            // Passes the native ad list as the second argument. Its runtime class becomes the
            // parameter type in the reflective lookup.
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdRecieved", new Object[] { manger.stripSuffix(key), objects });
        }

        @Override
        public void onStatusChange(Context context, AdManagerBase manger, Ration ration, String ErrorMessage, int index) {
            // The index is boxed to Integer, which invokeMethod maps to int for the lookup. The
            // stripped message takes the place of the key argument.
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdStatusChanged", new Object[] { manger.stripSuffix(ErrorMessage), index });
        }

        @Override
        public void onAdSpreadNotifyCallback(Context context, AdManagerBase manger, Ration ration, String ErrorMessage, ViewGroup parent, int index,
                int actionType) {
            // The parent is looked up as ViewGroup when it is one of the three layouts handled in
            // invokeMethod, and both int values as int.
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdSpreadNotifyCallback",
                    new Object[] { manger.stripSuffix(ErrorMessage), parent, index, actionType });
        }

        @Override
        public void onAdStartPlay(Context context, AdManagerBase manger, Ration ration, String key) {
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdPlayStart", new Object[] { manger.stripSuffix(key) });
            ConfigReportManager.getInstance(manger.context).clientReport(getKeySuffix(ration), SHOW_REPORT, ration);
        }

        @Override
        public void onAdEndPlay(Context context, AdManagerBase manger, Ration ration, String key, Boolean paramBoolean) {
            // Boolean is not remapped in invokeMethod, so the listener method must declare a
            // Boolean parameter, not a primitive boolean.
            manger.invokeListener(manger, ration.parentKey, getKeySuffix(ration), "onAdPlayEnd", new Object[] {
                    manger.stripSuffix(key), paramBoolean });
        }

        /**
         * Derives the suffix by removing parentKey from suffixKey, for example "abc_banner" minus
         * "abc" gives "_banner". The result is used both as the listener suffix and as the report
         * key.
         */
        private String getKeySuffix(Ration ration) {
            if (ration == null)
                return null;
            return ration.suffixKey.replace(ration.parentKey, "");
        }
    };

    /**
     * Receives configuration results. Cached and network results are merged the same way, and a
     * failed load is only logged.
     */
    private class ConfigListener implements ConfigInterface {

        @Override
        public void onConfigLoadedFromCache(List<AdRation> cahceRation) {
            Tools.logInfo("onConfigLoadedFromCache");
            mergeRations(cahceRation);
        }

        @Override
        public void onConfigLoadedFromInternet(List<AdRation> inetRation) {
            Tools.logInfo("onConfigLoadedFromInternet");

            mergeRations(inetRation);
        }

        @Override
        public void onConfigLoadedFialed(String errorMessage) {
            Tools.logInfo("onConfigLoadedFialed " + errorMessage);
        }

        /**
         * Each received AdRation replaces the stored one under the same key but carries over the
         * stored context reference, so a context set by InitTask survives a config refresh. Any
         * failure stops the merge and is printed.
         */
        private void mergeRations(List<AdRation> inetRation) {
            try {
                for (AdRation adRation : inetRation) {
                    if (adRations.containsKey(adRation.getKey())) {// 存在更新策略
                        AdRation tempRation = adRations.get(adRation.getKey());
                        if (tempRation != null) {// 恢复服务的缓存策略
                            adRation.setContextReference(tempRation.getContextReference()); // 恢复不被回收
                        }
                    }
                    adRations.put(adRation.getKey(), adRation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posted to the main handler by InitTask once a ration is active. It holds the manager only
     * softly and skips the call if the manager has been collected.
     */
    protected static class RequestTask implements Runnable {

        private SoftReference<AdManagerBase> contextRef;
        private String key;

        public RequestTask(AdManagerBase context, String key) {
            this.key = key;
            this.contextRef = new SoftReference<AdManagerBase>(context);
        }

        @Override
        public void run() {
            // onRationReady runs only if the manager has not been collected.
            AdManagerBase base = this.contextRef.get();
            if (base != null) {
                base.onRationReady(key);
            }
        }
    }

    /**
     * Calls onAdStart for key on the manager, if it is still reachable through the soft reference.
     */
    protected static class ReadyNotifier implements Runnable {
        private String key;
        private SoftReference<AdManagerBase> contextRef;

        public ReadyNotifier(AdManagerBase context, String key) {
            this.key = key;
            this.contextRef = new SoftReference<AdManagerBase>(context);
        }

        public void run() {
            AdManagerBase adViewManager = (AdManagerBase) this.contextRef.get();
            if (adViewManager != null) {
                adViewManager.onAdStart(this.key);
            }
        }
    }

    /**
     * Calls onNoAdAvailable for key on the manager, if it is still reachable through the soft
     * reference.
     */
    protected static class FailNotifier implements Runnable {
        private String key;
        private SoftReference<AdManagerBase> contextRef;

        public FailNotifier(AdManagerBase contextRef, String key) {
            this.key = key;
            this.contextRef = new SoftReference<AdManagerBase>(contextRef);
        }

        public void run() {
            AdManagerBase adViewManager = (AdManagerBase) this.contextRef.get();
            if (adViewManager != null) {
                adViewManager.onNoAdAvailable(this.key);
            }
        }
    }

    /**
     * Inner task, so it uses this manager's handler and helpers. It sets up one request: it checks
     * that a configuration exists for parentKey + suffixKey, stores the context and retry count,
     * picks and activates a ration, then hands off to the main thread.
     */
    protected class InitTask
            implements Runnable
        {
            private String fullKey;
            private Context context;
            private String parentKey;
            private String suffixKey;
            private WeakReference<AdManagerBase> adRef;
            private int retryCount;

            public InitTask(Context context, AdManagerBase manger, String key, String suffixKey, int retryCount) {
                // The manager is held weakly. Calls made through adRef.get() here expect it to
                // still be reachable.
                adRef = new WeakReference<AdManagerBase>(manger);
                parentKey = key;
                this.context = context;
                // Retry counts from 1 to 5 are kept, and anything else becomes 1. So 3 stays 3,
                // while 0 and 7 both become 1.
                this.retryCount = ((retryCount > 0) && (retryCount <= 5) ? retryCount : 1);
                this.suffixKey = suffixKey;
            }

            /**
             * This constructor leaves retryCount at its default of 0, so run stores 0 as the ad
             * count.
             */
            public InitTask(Context context, AdManagerBase manger, String key, String suffixKey) {
                adRef = new WeakReference<AdManagerBase>(manger);
                this.context = context;
                this.parentKey = key;
                this.suffixKey = suffixKey;
            }

        public synchronized void run()
            {
                try
                {
                    fullKey = (this.parentKey + this.suffixKey);

                    Tools.logInfo("InitRunnable: " + this.parentKey);

                    // Without a loaded configuration for the full key, the listener gets
                    // onAdFailed with the bare parentKey and nothing else runs.
                    if (!AdManagerBase.this.hasAdRation(fullKey)) {
                            Tools.logInfo("Can not find the config with key, plz check later");
                            AdManagerBase.this.invokeListener((AdManagerBase)this.adRef.get(), this.parentKey, this.suffixKey, "onAdFailed", new String[] { this.parentKey });
                        return;
                    }

                    // The context is stored on the AdRation so that getContextReference2 can later
                    // supply it to the layout builders.
                    if (this.context != null) {
                            AdManagerBase.this.setContext(this.fullKey, this.context);
                    }

                    AdManagerBase.this.setAdCount2(this.fullKey, this.retryCount);

                    AdRation adRation = AdManagerBase.this.getAdRation(this.fullKey);

                    // pickRation follows Tools.dispatchMode, choosing by weight or taking the next
                    // rollover entry. A null result means onNoAdAvailable is called on the manager
                    // for the full key.
                    Ration ration = pickRation(adRation);
                    if (ration == null)
                        {
                            ((AdManagerBase)this.adRef.get()).onNoAdAvailable(this.fullKey);
                        return;
                    }

                    ((AdRation)AdManagerBase.adRations.get(this.fullKey)).setActiveRation(ration);

                    // The active ration is stored first, so onRationReady on the main thread can
                    // read it through getActiveRation2.
                    mainHandler.post(new RequestTask((AdManagerBase)this.adRef.get(), this.fullKey));

                    // The start report is sent after the request is posted and uses the chosen
                    // ration's startReportUrl.
                    ConfigReportManager.getInstance(this.context).reportAppStart(ration.startReportUrl, ration);// 客户端上报，业务初始化时的上报
                }
                catch (Exception e)
                {
                        e.printStackTrace();
                        // Any exception during setup is reported to the listener as onAdFailed
                        // with the bare parentKey.
                        AdManagerBase.this.invokeListener((AdManagerBase)this.adRef.get(), this.parentKey, this.suffixKey, "onAdFailed", new String[] { this.parentKey });
                }
            }
        }
}
