/*
 * Checks that a request to a loopback port with no listener reaches the NetCallback as a failed
 * network-error Response with a fixed message, not as an exception.
 */
package com.bririvan.cc.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    @Test
    public void refusedConnectionBecomesNetworkErrorResponse() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system, and closing the socket at once leaves
        // that port without a listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A one-element array lets the anonymous callback hand the response back to the test
        // method.
        final Response[] result = new Response[1];
        TaskManager manager = new TaskManager(RuntimeEnvironment.getApplication(), new NetCallback() {
            @Override
            public void onResult(Object tag, int what, Response response) {
                result[0] = response;
            }
        }, "tag");
        manager.execute(3, NetTask.create("http://127.0.0.1:" + port + "/um/v1/user/info", OkResponse.class));
        // The reply comes from another thread, so await keeps running the main looper until the
        // callback has stored it.
        AppRun.await(() -> result[0] != null);
        assertTrue(result[0].isNetWorkError());
        assertFalse(result[0].isSuccess());
        assertEquals("网络连接异常，请检查您的网络!", result[0].getErrorMessage());
    }
}
