/*
 * Tests the invite page against a local backend started on a free port. Each run signs in the
 * store's first seeded user and copies that user's profile into the app. It then checks the invite
 * count shown on the spread screen. Opening the invite link only fetches the page. The count rises
 * only after the friend signs in with the same code the link carried.
 */
package com.tornenor.tech.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bririvan.cc.common.net.ApiConfig;
import com.google.gson.Gson;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SpreadActivityTest {

    /**
     * Local backend for this test. It is started before each test and stopped after, so every test
     * gets fresh seeded data.
     */
    private BackendServer server;
    /**
     * Store record of the signed-in user. Its invite code builds the shared link.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. getPort() then reports the port actually bound,
        // and the next line uses it.
        server = BackendServer.start(0);
        // BASE_URL is a static that every API call reads, so it must point at this server before
        // any screen is built.
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        me = server.store.users.get(0);
        UserManager.getInstance().saveCredentials(server.store.signIn(me), me.encryptKey);
        Gson gson = new Gson();
        // Serialising the store's user info to JSON and reading it back as UserInfoBean.UserInfo
        // turns the backend record into the app's own bean.
        UserManager.getInstance().setUserInfo(gson.fromJson(gson.toJson(me.info(ApiConfig.BASE_URL)), UserInfoBean.UserInfo.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new SpreadActivity on each call, so each call fetches the count again. It waits
     * until the label carries the "邀请人数：" prefix, which shows the reply has arrived.
     */
    private String inviteCount() throws Exception {
        SpreadActivity activity = Robolectric.buildActivity(SpreadActivity.class).setup().get();
        TextView followers = (TextView) activity.findViewById(R.id.followers);
        AppRun.await(() -> followers.getText().toString().startsWith("邀请人数："));
        return followers.getText().toString();
    }

    @Test
    public void inviteCountRisesOnceAFriendSignsUpThroughTheInvitePage() throws Exception {
        // The seeded data already credits this user with one invite.
        assertEquals("邀请人数：1", inviteCount());
        // The friend opens the shared link, back from WeChat's web sign-in with a code.
        HttpURLConnection page = (HttpURLConnection) new URL(ApiConfig.BASE_URL + "/web/invite.html?ic="
                + me.inviteCode + "&code=wx-friend").openConnection();
        // A 200 here only means the page was served. The next assertion shows that loading it
        // credits nobody.
        assertEquals(200, page.getResponseCode());
        assertEquals("邀请人数：1", inviteCount());

        UserApi api = new UserApi(RuntimeEnvironment.getApplication());
        // The friend's app login with the code from the link is what records the invite.
        assertTrue(AppRun.reply(2, () -> api.loginWithCode("wx-friend")).getResponse().isSuccess());
        assertEquals("邀请人数：2", inviteCount());
    }
}
