/*
 * Holds a url and title parsed from a message tag and, when asked, opens that url in the app's web
 * view screen.
 */
package com.tornenor.tech.beans;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 消息中可点击文字的跳转目标：在应用内的网页中打开 url
 */
public class JumperPage implements Serializable {

    private String url;
    private String title;

    /**
     * Does nothing on a null or empty url. Otherwise it starts the activity by its class-name
     * string, with url and title as extras.
     */
    public void jumper(Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.tornenor.tech.ui.activitys.webview.WebviewActivity");
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
