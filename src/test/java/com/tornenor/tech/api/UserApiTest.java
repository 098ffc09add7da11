/*
 * Exercises UserApi against a local BackendServer that each test starts on its own port, with
 * ApiConfig.BASE_URL pointed at it. Results come back asynchronously as ResponseBean posts on the
 * default EventBus. The Events subscriber keeps only the latest one, and await clears it before
 * waiting, so each await returns a response posted after that call began. The tests cover a
 * signed-in info fetch, a request whose timestamp header is changed after it was built, an
 * encrypted POST read by the server, and a token that logout has invalidated.
 */
package com.tornenor.tech.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.net.NetTask;
import com.google.gson.JsonObject;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiTest {

    public static class Events {
        /**
         * Only the most recent bean is kept, so each new post replaces the previous one.
         */
        ResponseBean last;

        @Subscribe
        public void on(ResponseBean bean) {
            last = bean;
        }
    }

    private BackendServer server;
    private final Events events = new Events();
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // Registering before any request goes out means this subscriber hears every response.
        // tearDown unregisters it, so the next test's fresh Events instance is the only listener.
        EventBus.getDefault().register(events);
        api = new UserApi(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    private ResponseBean await() throws Exception {
        events.last = null;
        AppRun.await(() -> events.last != null);
        return events.last;
    }

    @Test
    public void signedInUserInfoArrivesOnEventBusWithItsTaskId() throws Exception {
        AppRun.signIn("wx_tester");
        api.fetchUserInfo();
        ResponseBean event = await();
        // getTotal carries the task id the request was queued under. fetchUserInfo is expected to
        // use 3, the same id the tamper test passes explicitly.
        assertEquals(3, event.getTotal());
        assertEquals(api.getRequestTag(), event.getTag());
        assertEquals("小米粒", ((UserInfoBean) event.getResponse()).getData().getNickName());
    }

    @Test
    public void tamperedSignatureIsRefused() throws Exception {
        // The user-info request is built by hand so a header can be overwritten after creation. A
        // timestamp of "1" no longer matches the request, and the server answers with code 403.
        NetTask task = api.createRequest(api.createParams(), "/um/v1/user/info", UserInfoBean.class);
        task.addHeader("timestamp", "1");
        api.addTaskWithoutLoading(3, task);
        ResponseBean event = await();
        assertFalse(event.getResponse().isSuccess());
        assertEquals("403", event.getResponse().code);
    }

    @Test
    public void encryptedRequestIsDecryptedWithTheUsersKey() throws Exception {
        AppRun.signIn("wx_tester");
        final JsonObject[] received = new JsonObject[1];
        // The one-element array lets the lambda hand out the body the server read, so the check
        // sees the server's decrypted view rather than what the client sent.
        server.register("/um/test/echo", true, call -> received[0] = call.body);
        Map<String, String> params = api.createParams();
        params.put("request", "{\"drawCashAmount\":\"10\"}");
        api.addTaskWithoutLoading(33, api.createPostRequest(params, "/um/test/echo", OkResponse.class, true));
        assertTrue(await().getResponse().isSuccess());
        assertEquals("10", received[0].get("drawCashAmount").getAsString());
    }

    @Test
    public void unknownTokenReachesSessionExpiredHandler() throws Exception {
        AppRun.signIn("wx_tester");
        // Logout makes the server drop the token while the client still holds it, so the next
        // fetch is sent with a token the server no longer knows.
        api.logout();
        assertTrue(await().getResponse().isSuccess());
        api.fetchUserInfo();
        assertTrue(await().getResponse().isInvalidToken());
        // SessionExpiredHandler clears the user data, so the session's token is gone.
        assertEquals("", UserManager.getInstance().getToken2());
    }
}
