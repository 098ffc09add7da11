/*
 * Runs the app's start-up flows end to end against a BackendServer on a loopback port: launch to
 * login, WeChat sign-in to the main screen, the agreement screen, back handling on the main
 * screen, a forced update, a rejected session and a failed config load. Each test opens activities
 * through AppRun, lets the main looper and the network threads run, and checks which activity was
 * started next. One server serves the whole class; user info is cleared before each test and every
 * opened activity is destroyed after it.
 */
package com.tornenor.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.net.ApiConfig;
import com.google.gson.JsonObject;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.activitys.login.LoginActivity;
import com.tornenor.tech.ui.activitys.login.ProtocolActvity;
import com.tornenor.tech.ui.activitys.wallet.WalletActivity;

import java.net.ServerSocket;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, upgrade check, WeChat sign-in, agreement, session expiry, main shell, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port, and api.base.url points at it before any test opens an
        // activity.
        server = BackendServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOut() {
        // With no user info, each test starts signed out unless it sets credentials itself.
        UserManager.getInstance().setUserInfo(null);
    }

    @After
    public void close() {
        // Destroying the opened activities keeps them from receiving events that the next test
        // posts.
        AppRun.closeAll();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startLeadsToLoginAndWeChatSignInToMain() throws Exception {
        AppRun.open(AppRun.launcher());
        // nextStarted runs the looper until the splash starts an activity of the app, skipping
        // system screens such as the permission request.
        Intent login = AppRun.nextStarted();
        assertEquals(LoginActivity.class.getName(), className(login));

        AppRun.open(login).findViewById(R.id.login).performClick();
        // Opening that activity carries the sign-in through, and the next start must be the main
        // screen.
        AppRun.open(AppRun.nextStarted()); // WeChat answers through .wxapi.WXEntryActivity
        Intent main = AppRun.nextStarted();
        assertEquals(MainActivity.class.getName(), className(main));
        assertTrue(UserManager.getInstance().isLoggedIn());
        // The token the app kept must map, in the server's store, to the user created for the code
        // wx_tester.
        assertEquals("wx_tester", server.store.userByToken(UserManager.getInstance().getToken2()).wechatCode);

        Activity shell = AppRun.open(main);
        // The shell counts as up once a fragment sits in fl_content.
        assertNotNull(((MainActivity) shell).getSupportFragmentManager().findFragmentById(R.id.fl_content));
    }

    @Test
    public void secondStartInTheSameProcessLeavesTheSplash() throws Exception {
        AppRun.open(AppRun.launcher());
        assertEquals(LoginActivity.class.getName(), className(AppRun.nextStarted()));
        AppRun.closeAll(); // the user backs out; the process lives on

        // A second launch in the same process must still reach login and not stop on the splash.
        AppRun.open(AppRun.launcher());
        assertEquals(LoginActivity.class.getName(), className(AppRun.nextStarted()));
    }

    @Test
    public void agreementOpensFromLogin() throws Exception {
        AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class))
                .findViewById(R.id.lookProtocol).performClick();
        Intent protocol = AppRun.nextStarted();
        assertEquals(ProtocolActvity.class.getName(), className(protocol));
        assertNotNull(AppRun.findText(AppRun.open(protocol).getWindow().getDecorView(), "优米红包服务协议"));
    }

    @Test
    public void mainShellOpensWalletAndLeavesOnSecondBack() throws Exception {
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The personal tab is expected to start the wallet screen.
        main.findViewById(R.id.rb_personal).performClick();
        assertEquals(WalletActivity.class.getName(), className(AppRun.nextStarted()));

        // The same ACTION_DOWN event is sent twice with no time passing: the first only shows a
        // toast and keeps the activity, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateBlocksTheWayOn() throws Exception {
        // Edits the server's in-memory config: with both the lowest installable version and the
        // current version at 2.1.0, the test expects an update the user can't skip.
        JsonObject version = server.store.data.getAsJsonObject("configs").getAsJsonObject("common")
                .getAsJsonObject("android_umi_self");
        version.addProperty("lowestInstall", "2.1.0");
        version.addProperty("nowVersion", "2.1.0");
        try {
            Activity splash = AppRun.open(AppRun.launcher());
            AppRun.run(3000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            View quit = AppRun.findText(dialog.getWindow().getDecorView(), "退出app");
            assertNotNull(AppRun.findText(dialog.getWindow().getDecorView(), "最新版本：2.1.0"));
            // No activity may start while the update dialog is showing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            quit.performClick();
            assertTrue(splash.isFinishing());
        } finally {
            // Restored in finally, because the store is shared by every test in the class.
            version.addProperty("lowestInstall", "1.0.0");
            version.addProperty("nowVersion", "2.0.2");
        }
    }

    @Test
    public void invalidTokenLeadsBackToSignIn() throws Exception {
        // Credentials the server doesn't recognize, plus a non-null user info.
        UserManager.getInstance().saveCredentials("stale-token", "stale-key");
        UserManager.getInstance().setUserInfo(new UserInfoBean.UserInfo());
        Activity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // This message asks the main screen to update the user info; the server's refusal of the
        // token is expected to clear the session and show the invalid-token dialog.
        EventBus.getDefault().post(new BaseBean().setMessage("action_user_info_updating"));
        AppRun.run(1500);
        assertFalse(UserManager.getInstance().isLoggedIn());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppRun.findText(dialog.getWindow().getDecorView(), main.getString(R.string.token_has_invalid)));

        // Confirming the dialog must lead back to the login screen.
        AppRun.findText(dialog.getWindow().getDecorView(), main.getString(R.string.lable_yes)).performClick();
        assertEquals(LoginActivity.class.getName(), className(AppRun.nextStarted()));
    }

    @Test
    public void failedConfigLoadShowsErrorAndRetries() throws Exception {
        // BASE_URL is a static field, so the working value is kept and put back before the retry.
        String live = ApiConfig.BASE_URL;
        // Closing the socket at once leaves a port with no listener, so the config load fails with
        // a refused connection.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        Activity splash = AppRun.open(AppRun.launcher());
        AppRun.run(1500);
        View retry = AppRun.findText(splash.getWindow().getDecorView(), splash.getString(R.string.try_again));
        assertNotNull(retry);
        // The splash must stay in place while the error and the retry button are shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ApiConfig.BASE_URL = live;
        // With BASE_URL pointing at the server again, the retry is expected to load the config and
        // carry start-up on to login.
        retry.performClick();
        assertEquals(LoginActivity.class.getName(), className(AppRun.nextStarted()));
    }
}
