package com.tornenor.tech.utils;

import android.content.Context;
import android.content.Intent;

import com.tornenor.tech.ui.activitys.login.LoginActivity;

/**
 * Opens screens that are reached from places other than their own caller screens.
 */
public class IntentNavigator {

    /**
     * Opens the login screen as the root of a fresh task, so back does not return to the signed-out
     * screens. Works from a non-Activity context too (the session-expiry path).
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
