/*
 * A singleton holding the application context and one single-thread scheduler. getConfig first
 * answers synchronously with whatever per-key configuration parses from SharedPreferences. If a
 * key was missing or an update is forced, it then loads from the config server on the scheduler
 * and caches each raw JSON answer. Each config becomes an AdRation of Ration entries, and fillKeys
 * fills in their derived keys and start report URL. Reports are GET requests queued on the same
 * scheduler, so they run one at a time in submission order.
 */
package com.tornenor.tech;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tornenor.tech.interfaces.ConfigInterface;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.AdRation;
import com.tornenor.tech.util.obj.Extra;
import com.tornenor.tech.util.obj.ExtraBuilder;
import com.tornenor.tech.util.obj.Ration;
import com.tornenor.tech.util.obj.RationsBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Loads the ad configuration of each place from the config server (keeping the last answer in
 * preferences), and sends the client reports (request, success, failure, show, click, start) to
 * the report server. Network work runs on one scheduler thread, shared with the ad managers.
 */
public class ConfigReportManager {

    /**
     * The preferences file holds one raw JSON config per key + suffix.
     */
    private static final String PREFS = "adview_config";
    /**
     * Used for both the connect and read timeouts, in milliseconds.
     */
    private static final int TIMEOUT = 10000;

    private static ConfigReportManager instance;

    private final Context context;
    private ScheduledExecutorService scheduler;

    private ConfigReportManager(Context context) {
        // Keeps the application context so the static instance does not hold on to the context
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized ConfigReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigReportManager(context);
        }
        return instance;
    }

    /**
     * A scheduler shut down by AdManagerBase.release() is replaced by a new one.
     */
    public synchronized ScheduledExecutorService getScheduler() {
        // The scheduler is recreated lazily. The method is synchronized so two threads cannot each
        // create one.
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    /**
     * Answers first with the cached configuration of the keys, then asks the config server when a
     * key has none cached or forceUpdate is set.
     */
    public void getConfig(final String[] keys, final String suffix, boolean forceUpdate, final ConfigInterface callback) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<AdRation> cached = new ArrayList<AdRation>();
        boolean missing = false;
        // One absent or unreadable entry marks the set as missing, which triggers a network reload
        // of every key, not just that one.
        for (String key : keys) {
            String json = prefs.getString(key + suffix, null);
            AdRation adRation = null;
            if (json != null) {
                try {
                    adRation = parseConfig(key, suffix, new JSONObject(json));
                } catch (Exception e) {
                    Tools.logError("cached config unreadable: " + key, e);
                }
            }
            if (adRation == null) {
                missing = true;
            } else {
                cached.add(adRation);
            }
        }
        // Always runs on the caller's thread before any network work, even when the list is empty.
        callback.onConfigLoadedFromCache(cached);
        if (!missing && !forceUpdate) {
            return;
        }
        // The network callbacks run on the scheduler thread, not the caller's.
        getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AdRation> loaded = new ArrayList<AdRation>();
                    SharedPreferences.Editor editor = prefs.edit();
                    for (String key : keys) {
                        // Each key is fetched with its own GET: the config URL plus appid and
                        // suffix query parameters.
                        String url = Uri.parse(Tools.getConfigUrl()).buildUpon()
                                .appendQueryParameter("appid", key)
                                .appendQueryParameter("suffix", suffix).build().toString();
                        String json = httpGet(url);
                        // The JSON is parsed before it is stored, so text that fails to parse is
                        // never cached. The raw string is what gets saved.
                        loaded.add(parseConfig(key, suffix, new JSONObject(json)));
                        editor.putString(key + suffix, json);
                    }
                    // Edits are applied only after every key succeeds. A failure on any key throws
                    // past this line, so nothing from that round is cached.
                    editor.apply();
                    callback.onConfigLoadedFromInternet(loaded);
                } catch (Exception e) {
                    Tools.logError("config load failed", e);
                    // String.valueOf turns a null exception message into the text "null".
                    callback.onConfigLoadedFialed(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private AdRation parseConfig(String key, String suffix, JSONObject config) throws Exception {
        // A missing rations array throws. getConfig then treats this as an unreadable cache entry
        // or a failed load.
        JSONArray array = config.getJSONArray("rations");
        RationsBuilder builder = new RationsBuilder();
        List<Ration> rations = new ArrayList<Ration>();
        double totalWeight = 0;
        for (int i = 0; i < array.length(); i++) {
            Ration ration = builder.build(array.getJSONObject(i));
            fillKeys(ration, key, suffix);
            // The sum of all ration weights is stored alongside the list.
            totalWeight += ration.weight;
            rations.add(ration);
        }
        AdRation adRation = new AdRation();
        adRation.setKey(key + suffix);
        adRation.setSuffix(suffix);
        adRation.setRation(rations);
        adRation.setTotalWeight(totalWeight);
        // The rollover iterator starts at the first ration of the newly built list.
        adRation.setRollovers(rations.iterator());
        // Only an adfill value of exactly 1 enables ad-fill; a missing field reads as 0.
        adRation.setHasAdFill(config.optInt("adfill") == 1);
        JSONObject extra = config.optJSONObject("extra");
        // A missing extra object yields a default Extra instead of null.
        adRation.setExtra(extra == null ? new Extra() : new ExtraBuilder().build(extra));
        return adRation;
    }

    /**
     * Derives the ration's keys: with suffix "_native", type 998 gives the typeKey "998_native"
     * and key K gives the suffixKey "K_native".
     */
    private void fillKeys(Ration ration, String key, String suffix) {
        ration.parentKey = key;
        ration.suffixKey = key + suffix;
        ration.typeKey = ration.type + suffix;
        // parentKey is assigned first because reportUrl reads it.
        ration.startReportUrl = reportUrl(suffix, "start", ration);
    }

    /**
     * The ad-fill entry (type 997) added to a place's rations when the config allows ad-fill.
     */
    public Ration getAdFill(String key, String suffix) {
        // This ration is built by hand instead of parsed from JSON. fillKeys gives it the same
        // derived keys as parsed rations, so its typeKey is 997 plus the suffix.
        Ration ration = new Ration();
        ration.nid = "adfill";
        ration.type = 997;
        ration.name = "adfill";
        ration.key = key;
        ration.key2 = "";
        ration.key3 = "";
        ration.logo = "";
        fillKeys(ration, key, suffix);
        return ration;
    }

    public void clientReport(String suffix, String reportType, Ration ration) {
        // A null ration sends nothing.
        if (ration == null) {
            return;
        }
        sendReport(reportUrl(suffix, reportType, ration));
    }

    public void reportAppStart(String url, Ration ration) {
        // An empty or null URL is skipped. Otherwise the given URL is requested unchanged.
        if (!TextUtils.isEmpty(url)) {
            sendReport(url);
        }
    }

    private String reportUrl(String suffix, String reportType, Ration ration) {
        // The query carries the parent key as appid, the suffix, the report type, the network id
        // and the numeric type. appendQueryParameter encodes each value.
        return Uri.parse(Tools.getReportUrl()).buildUpon()
                .appendQueryParameter("appid", ration.parentKey)
                .appendQueryParameter("suffix", String.valueOf(suffix))
                .appendQueryParameter("rt", reportType)
                .appendQueryParameter("nid", ration.nid)
                .appendQueryParameter("type", String.valueOf(ration.type)).build().toString();
    }

    /**
     * Failures are only logged and never retried.
     */
    private void sendReport(final String url) {
        getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    httpGet(url);
                } catch (Exception e) {
                    Tools.logWarn("report failed: " + url, e);
                }
            }
        });
    }

    public static String httpGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            // Any status other than 200 throws, so a 204 or any other 2xx response also counts as
            // a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies the body until read signals the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // The connection is released on success and on every exception path.
            conn.disconnect();
        }
    }
}
