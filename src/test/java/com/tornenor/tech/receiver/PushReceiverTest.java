/*
 * Sends push broadcasts through PushDelivery and checks where PushReceiver and MainActivity take
 * them. Each test signs in wx_tester by saving a server-issued token and that user's encrypt key.
 * It also grants location and storage permissions and turns location on in high-accuracy mode, so
 * MainActivity can load red packets onto its map. Custom message type 1000 must add markers. An
 * opened notification of type 1002 must go through MainActivity to AwardListActivity, while type
 * 1001 stops at MainActivity. Every MainActivity built through main is kept so tearDown can
 * destroy it.
 */
package com.tornenor.tech.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bririvan.cc.common.net.ApiConfig;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.activitys.award.AwardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import cn.jpush.android.service.PushDelivery;

/** JPush broadcasts (through the JPush stand-in) reaching the screens PushReceiver routes them to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // The token comes straight from the server's store, so the saved credentials match a
        // session the server knows without any login screen being driven.
        String token = server.store.signIn(server.store.userByCode("wx_tester"));
        UserManager.getInstance().saveCredentials(token, server.store.userByToken(token).encryptKey);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // High-accuracy mode reports device location as switched on, alongside the granted
        // location permissions.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : mains) {
            c.destroy(); // so it stops hearing the next tests' events
        }
        // The manager is obtained through getInstance rather than owned by the test, so it is
        // stopped explicitly.
        LocationManager.getInstance(app).stop();
        server.stop();
    }

    /**
     * main fills this list so tearDown can destroy each MainActivity a test built, whether it was
     * only created or fully set up.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    private ActivityController<MainActivity> main(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        mains.add(c);
        return c;
    }

    /**
     * Only markers that carry a RedPacketData count, and other markers are skipped. The set drops
     * repeated ids.
     */
    private static Set<String> packetIds(MapView mapView) {
        Set<String> ids = new HashSet<>();
        for (Marker m : mapView.getMap().getMapScreenMarkers()) {
            if (m.getObject() instanceof RedPacketData) {
                ids.add(((RedPacketData) m.getObject()).getId());
            }
        }
        return ids;
    }

    @Test
    public void newPacketsPushAddsMarkersOnTheMap() throws Exception {
        MapView mapView = main(null).setup().get().findViewById(R.id.mapView);
        // Waits until the packets loaded from the backend are on the map, so the pushed ones are
        // added to a map that is already populated.
        AppRun.await(() -> !packetIds(mapView).isEmpty());
        // The data field is itself a JSON array encoded as a string inside the message, hence the
        // doubled escaping. The two packets sit 0.0001 degrees apart.
        PushDelivery.sendCustomMessage(app, "", "{\"type\":\"1000\",\"data\":\"["
                + "{\\\"id\\\":\\\"push-1\\\",\\\"type\\\":1,\\\"latitude\\\":\\\"31.2305\\\",\\\"longitude\\\":\\\"121.4738\\\"},"
                + "{\\\"id\\\":\\\"push-2\\\",\\\"type\\\":1,\\\"latitude\\\":\\\"31.2306\\\",\\\"longitude\\\":\\\"121.4739\\\"}]\"}");
        // Draining the main looper runs the work the receiver posted there before the markers are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(packetIds(mapView).containsAll(Arrays.asList("push-1", "push-2")));
    }

    @Test
    public void openedAwardNotificationLandsOnAwardList() {
        PushDelivery.sendNotificationOpened(app, 7, "中奖", "", "{\"type\":\"1002\",\"data\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The opened notification first starts MainActivity. Created with that intent,
        // MainActivity then starts AwardListActivity, so the award list is reached in two hops.
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main(toMain).create();
        Intent toAwards = shadowOf(app).getNextStartedActivity();
        assertEquals(AwardListActivity.class.getName(), toAwards.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(AwardListActivity.class, toAwards).setup().get().findViewById(android.R.id.content).isShown());
    }

    /** Extras the bean cannot be read from still open the app. */
    @Test
    public void openedNotificationWithUnreadableExtrasOpensMain() {
        // Here data is an empty JSON array instead of a string, unlike the next test, where it is
        // an empty string.
        PushDelivery.sendNotificationOpened(app, 9, "公告", "", "{\"type\":\"1001\",\"data\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }

    /** MainActivity hands a non-award bean back to the receiver, which must not start MainActivity again. */
    @Test
    public void openedNoticeNotificationStopsAtMain() {
        PushDelivery.sendNotificationOpened(app, 8, "公告", "", "{\"type\":\"1001\",\"data\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = shadowOf(app).getNextStartedActivity();
        main(toMain).create();
        // Null means creating MainActivity started no further activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
