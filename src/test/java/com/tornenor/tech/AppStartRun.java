package com.tornenor.tech;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.activitys.login.LoginActivity;

import java.io.File;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): SampleApplication from the manifest, the launcher activity, then each started
 * activity in turn, signing in on the login screen through the WeChat stand-in, up to the main
 * screen. Each screen is written to target/start as a PNG and its view tree. The server is the one
 * -Dapi.base.url names, or one started here on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartRun {

    private static BackendServer server;

    @BeforeClass
    public static void server() throws Exception {
        if (System.getProperty("api.base.url") == null) {
            server = BackendServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.getPort());
        }
    }

    @AfterClass
    public static void stop() {
        if (server != null) {
            server.stop();
            System.clearProperty("api.base.url");
        }
    }

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        // The user taps "allow" on each permission the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Intent intent = AppRun.launcher();
        for (int step = 1; ; step++) {
            Activity activity = AppRun.open(intent);
            // The main screen waits for its location fix and the packets around it.
            AppRun.run(activity instanceof MainActivity ? 3000 : 300);
            String name = step + "-" + activity.getClass().getSimpleName();
            AppRun.capture(activity, dir, name);
            System.out.println("start: " + name + " -> " + new File(dir, name + ".png").getAbsolutePath());
            if (activity instanceof MainActivity) {
                return;
            }
            if (activity instanceof LoginActivity) {
                activity.findViewById(R.id.login).performClick();
            }
            intent = AppRun.nextStarted();
        }
    }
}
