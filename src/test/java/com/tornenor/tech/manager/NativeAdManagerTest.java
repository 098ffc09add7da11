/*
 * Checks the first native-ad load for a key against a local AdViewServer. The server's base URL
 * reaches the code through the Tools.BASE_URL_PROPERTY system property, which is cleared again
 * after the test. The listener records one string per callback and copies any received ads. The
 * test waits for the first callback, then expects exactly one success callback and three ads for a
 * request of three. It also checks that the first ad request the server logged asked for the
 * native type with count 3.
 */
package com.tornenor.tech.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tornenor.tech.AppRun;
import com.tornenor.tech.interfaces.AdViewNativeListener;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.util.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

import adview.AdViewServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdManagerTest {

    private AdViewServer server;

    @Before
    public void setUp() throws Exception {
        server = AdViewServer.start(0);
        System.setProperty(Tools.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(Tools.BASE_URL_PROPERTY);
        server.stop();
    }

    /** First load of a key: config from the AdView server, then its own network (998) serves the ads. */
    @Test
    public void loadAdFetchesConfigThenNativeAds() throws Exception {
        // A real, set-up Activity is required because both create and loadAd take one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<String> events = new ArrayList<>();
        final ArrayList<NativeAdInfo> ads = new ArrayList<>();
        NativeAdManager.create(activity).loadAd(activity, "APPKEY", 3, new AdViewNativeListener() {
            @Override
            public void onAdFailed(String key) {
                events.add("failed " + key);
            }

            @Override
            public void onAdRecieved(String key, ArrayList<NativeAdInfo> data) {
                events.add("recieved " + key);
                ads.addAll(data);
            }

            @Override
            public void onAdStatusChanged(String key, int status) {
            }
        });
        // The wait ends on the first callback of either kind, and then the whole list is asserted.
        // A failure callback therefore shows up as a clear mismatch rather than a timeout.
        AppRun.await(() -> !events.isEmpty());
        assertEquals("[recieved APPKEY]", events.toString());
        assertEquals(3, ads.size());
        // Index 0 is the first ad request the server recorded, which comes after the config fetch.
        Map<String, String> request = server.adRequests().get(0);
        assertEquals("native", request.get("adtype"));
        assertEquals("3", request.get("count"));
    }
}
