/*
 * Tests the settings screen against a local backend, signed in as the first seeded user. The
 * logout test confirms the dialog, then checks three things: the next activity started is the
 * sign-in screen, the server no longer knows the token, and the app is logged out. The cache test
 * destroys the screen with its dialog open and checks that a new screen shows a fresh dialog.
 */
package com.tornenor.tech.ui.activitys.personals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.net.ApiConfig;
import com.google.gson.Gson;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.activitys.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BackendServer server;
    /**
     * Kept so the test can check that the server revoked this exact session.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        Store.User me = server.store.users.get(0);
        token = server.store.signIn(me);
        UserManager.getInstance().saveCredentials(token, me.encryptKey);
        Gson gson = new Gson();
        UserManager.getInstance().setUserInfo(gson.fromJson(gson.toJson(me.info("")), UserInfoBean.UserInfo.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutConfirmedInSettingsEndsTheSessionAndLandsOnSignIn() throws Exception {
        // Settings is opened over the personal page, which handles the logout's answer.
        Robolectric.buildActivity(PersonalActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drops the activity starts from setup, so the next start seen comes from the logout.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        settings.findViewById(R.id.loginOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(AppResources.IdRes.app_yes).performClick();
        final Intent[] next = new Intent[1];
        // Polls until some activity start is recorded and stores its intent in next[0].
        AppRun.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // After logout the server no longer resolves the token to a user.
        assertNull(server.store.userByToken(token));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void clearCacheAsksAgainAfterTheScreenWasRecreatedWithItsDialogOpen() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        first.get().findViewById(R.id.app_cache).performClick();
        // Kept to check that the next screen does not reuse this dialog.
        Dialog stale = ShadowDialog.getLatestDialog();
        // Tears the first screen down while its dialog is still open.
        first.pause().stop().destroy();

        ActivityController<SettingActivity> second = Robolectric.buildActivity(SettingActivity.class).setup();
        second.get().findViewById(R.id.app_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The recreated screen must build its own dialog, not hand back the one tied to the
        // destroyed screen.
        assertNotSame(stale, confirm);
        assertTrue(confirm.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // runs the posted re-enabling of clicks
        second.pause().stop().destroy();
    }
}
