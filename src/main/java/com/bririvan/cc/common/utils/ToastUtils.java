/*
 * Shows short or long toasts through one private helper that silently skips a null context or a
 * null or empty message. Every public variant routes there, and all of them except showLong use
 * LENGTH_SHORT.
 */
package com.bririvan.cc.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示；空消息不提示
 */
public class ToastUtils {

    private static void toast(Context context, CharSequence msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Uses the application context so the toast does not hold on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // context.getString runs before the helper's null check, so the resource-id variants need
        // a non-null context.
        toast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        toast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }
}
