/*
 * Tests the web view screen against pages served by the local backend. It fetches the contact
 * page, takes its relative link to the FAQ and resolves it. It then checks that the screen's web
 * client loads the link in place, that back steps through the history before closing the screen,
 * and that mixed content is never allowed.
 */
package com.tornenor.tech.ui.activitys.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tornenor.tech.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Uses a plain Application instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebviewActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linkOfTheServedPageIsFollowedAndPoppedWithBack() throws Exception {
        String contact = "http://127.0.0.1:" + server.getPort() + "/web/contact.html";
        String html;
        try (InputStream in = new URL(contact).openStream()) {
            // The "\A" delimiter makes next() return the whole stream as one string.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("href=\"(faq\\.html)\"").matcher(html);
        assertTrue(link.find());
        // Resolves the relative link against the contact page's URL.
        String faq = new URL(new URL(contact), link.group(1)).toString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.URL_EXTRA_KEY, contact).putExtra("key_title", "联系客服");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        // The screen loads the URL passed in its intent extra.
        assertEquals(contact, shadow.getLastLoadedUrl());
        // The shadow keeps no history of its own: record the loads as the engine would.
        shadow.pushEntryToHistory(contact);

        // Returning true means the screen's client loads the link itself, in the same web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, faq));
        assertEquals(faq, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(faq);

        // With history to go back to, the back key steps back in the web view and does not close
        // the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Back on the first page: no route left, the key goes to the activity, which closes.
        assertFalse(webView.canGoBack());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecurePageLoadsNoScriptOrFrameOverPlainHttp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.URL_EXTRA_KEY, "http://127.0.0.1:" + server.getPort() + "/web/contact.html");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The web view's settings block mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) activity.findViewById(R.id.webview)).getSettings().getMixedContentMode());
    }
}
