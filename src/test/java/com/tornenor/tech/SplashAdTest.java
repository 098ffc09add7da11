/*
 * Tests SplashActivity on a launch that is not the first one. A local BackendServer is started
 * once for the whole class, and its port is published through the api.base.url system property.
 * Before each test the user info is cleared and not_first_enter_app is stored as true. After each
 * test, every screen AppRun opened is closed. One case grants the runtime permissions up front.
 * The other leaves them ungranted and feeds the splash its ad callbacks by hand, then checks which
 * activity was started next.
 */
package com.tornenor.tech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bririvan.cc.common.utils.PrefUtils;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.activitys.SplashActivity;
import com.tornenor.tech.ui.activitys.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** On a later start the splash waits for its GDT ad and goes on when the ad is dismissed or there is none. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is read back with getPort, so the URL set below follows whichever port the
        // server actually bound.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void laterStart() {
        // With no user info and the first-enter flag already set, both tests expect the next
        // started screen to be LoginActivity.
        UserManager.getInstance().setUserInfo(null);
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "not_first_enter_app", true);
    }

    @After
    public void close() {
        AppRun.closeAll();
    }

    @Test
    public void noAdGoesOn() throws Exception {
        // All four permissions are granted before launch, so the splash should move on to login
        // with no ad callbacks played.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_TASKS);
        AppRun.open(AppRun.launcher());
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    /** Permissions still asked, so no ad is fetched; the test plays the ad SDK: shown, last second, dismissed. */
    @Test
    public void dismissedAdGoesOn() throws Exception {
        SplashActivity splash = AppRun.open(AppRun.launcher());
        AppRun.run(1500);
        // The callbacks arrive in the order the ad SDK reports them. The tick passes 500 as the
        // time left.
        splash.onADPresent();
        splash.onADTick(500);
        splash.onADDismissed();
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
