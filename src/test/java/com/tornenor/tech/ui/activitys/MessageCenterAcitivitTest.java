/*
 * Tests the message center screen against a local backend, with the store's first seeded user
 * signed in through a server-issued token and that user's encrypt key. One test checks that a
 * seeded message is filled in, that its link phrase is coloured, and that clicking it opens the
 * contact page in WebviewActivity. Another binds MessageAdapter directly to a message that uses
 * one key twice. A third starts on an unreachable address, waits for the retry button, points back
 * at the server and retries. After each test AppRun's screens are closed and the server is
 * stopped.
 */
package com.tornenor.tech.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import com.bririvan.cc.common.net.ApiConfig;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.MessageListBean.MessageListData.MessagesDetail;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.adapters.MessageAdapter;
import com.tornenor.tech.ui.activitys.webview.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterAcitivitTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        Store.User me = server.store.users.get(0);
        UserManager.getInstance().saveCredentials(server.store.signIn(me), me.encryptKey);
    }

    @After
    public void tearDown() {
        AppRun.closeAll();
        server.stop();
    }

    @Test
    public void tagOfAMessageIsFilledInColouredAndOpensItsPage() throws Exception {
        MessageCenterAcitivit activity = Robolectric.buildActivity(MessageCenterAcitivit.class).setup().get();
        // The content view only appears once a message row exists, so this waits for the list to
        // arrive from the server.
        AppRun.await(() -> activity.findViewById(R.id.content) != null);
        TextView content = (TextView) activity.findViewById(R.id.content);
        // The seeded prize won by the signed-in user.
        Spanned text = (Spanned) content.getText();
        assertEquals("恭喜你在第1期抽中蓝牙耳机，请到“我的奖励”中领奖，有疑问请联系客服", text.toString());
        // lastIndexOf takes the final occurrence of the phrase, and the span lookup covers exactly
        // its four characters.
        int at = text.toString().lastIndexOf("联系客服");
        ClickableSpan link = text.getSpans(at, at + 4, ClickableSpan.class)[0];
        TextPaint paint = new TextPaint();
        link.updateDrawState(paint);
        // The expected colour is written as an opaque ARGB int, which is the form
        // TextPaint.getColor returns.
        assertEquals(0xFF4A90E2, paint.getColor());

        link.onClick(content);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is built from the current BASE_URL, so it follows whatever port this
        // test's server bound.
        assertEquals(ApiConfig.BASE_URL + "/web/contact.html", next.getStringExtra(WebviewActivity.URL_EXTRA_KEY));
    }

    @Test
    public void aKeyUsedTwiceIsFilledInBothPlaces() throws Exception {
        MessageCenterAcitivit activity = Robolectric.buildActivity(MessageCenterAcitivit.class).setup().get();
        // Both {nick} placeholders share one tag, so the adapter must replace every occurrence,
        // not just the first.
        MessagesDetail message = new Gson().fromJson("{\"time\":1,\"content\":\"{nick}抢了你的红包，{nick}获得5大米\","
                + "\"tags\":[{\"key\":\"nick\",\"value\":\"小明\",\"color\":\"#FF6A3D\"}]}", MessagesDetail.class);
        MessageAdapter adapter = new MessageAdapter(Collections.singletonList(message));
        // The FrameLayout serves only as the parent the row is inflated against, in the activity's
        // context.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("小明抢了你的红包，小明获得5大米", ((TextView) row.getView(R.id.content)).getText().toString());
    }

    @Test
    public void retryOnceTheServerAnswersShowsTheMessages() throws Exception {
        String answering = ApiConfig.BASE_URL;
        // Binding port 0 and closing the socket at once leaves a local port with nothing
        // listening, so the first load fails and the screen shows its retry button.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        MessageCenterAcitivit activity = AppRun.open(MessageCenterAcitivit.class, null);
        AppRun.until(() -> activity.findViewById(R.id.btn) != null && activity.findViewById(R.id.btn).isShown());
        View retry = activity.findViewById(R.id.btn);
        assertEquals("重试", ((TextView) retry).getText().toString());

        // The working URL is restored before the click, so only the retried request reaches the
        // server.
        ApiConfig.BASE_URL = answering;
        retry.performClick();
        AppRun.until(() -> activity.findViewById(R.id.content) != null && activity.findViewById(R.id.content).isShown());
        // The retry button is hidden again once the messages are shown.
        assertFalse(retry.isShown());
    }
}
