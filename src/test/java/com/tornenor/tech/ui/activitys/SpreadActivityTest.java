package com.tornenor.tech.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.net.ApiConfig;
import com.google.gson.Gson;
import com.tornenor.tech.R;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

    public static class SignUps {
        ResponseBean last;

        @Subscribe
        public void on(ResponseBean bean) {
            if (bean.getTotal() == 2) {
                last = bean;
            }
        }
    }

    private BackendServer server;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        me = server.store.users.get(0);
        UserManager.getInstance().saveCredentials(server.store.signIn(me), me.encryptKey);
        Gson gson = new Gson();
        UserManager.getInstance().setUserInfo(gson.fromJson(gson.toJson(me.info(ApiConfig.BASE_URL)), UserInfoBean.UserInfo.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String inviteCount() throws InterruptedException {
        SpreadActivity activity = Robolectric.buildActivity(SpreadActivity.class).setup().get();
        TextView followers = (TextView) activity.findViewById(R.id.followers);
        for (int i = 0; i < 500 && !followers.getText().toString().startsWith("邀请人数："); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return followers.getText().toString();
    }

    @Test
    public void inviteCountRisesOnceAFriendSignsUpThroughTheInvitePage() throws Exception {
        assertEquals("邀请人数：1", inviteCount());
        // The friend opens the shared link, back from WeChat's web sign-in with a code.
        HttpURLConnection page = (HttpURLConnection) new URL(ApiConfig.BASE_URL + "/web/invite.html?ic="
                + me.inviteCode + "&code=wx-friend").openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals("邀请人数：1", inviteCount());

        SignUps signUps = new SignUps();
        EventBus.getDefault().register(signUps);
        new UserApi(RuntimeEnvironment.getApplication()).loginWithCode("wx-friend");
        for (int i = 0; i < 500 && signUps.last == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getDefault().unregister(signUps);
        assertTrue(signUps.last.getResponse().isSuccess());
        assertEquals("邀请人数：2", inviteCount());
    }
}
