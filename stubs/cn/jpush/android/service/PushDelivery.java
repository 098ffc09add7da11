// Part of the JPush stand-in, not a JPush class: what JPush's service does when the push server
// sends something — it broadcasts to the app's receivers with JPush's actions and extras, in the
// app's package with the package name as category. Tests call these.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public final class PushDelivery {
    private PushDelivery() {
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        return intent;
    }

    /** A custom (in-app) message with its JSON extras. */
    public static void sendCustomMessage(Context context, String message, String extrasJson) {
        Intent intent = intent(context, JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent);
    }

    /** The user tapped a notification. */
    public static void sendNotificationOpened(Context context, int notificationId, String title, String alert, String extrasJson) {
        Intent intent = intent(context, JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent);
    }
}
