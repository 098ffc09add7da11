/*
 * Each method builds the same ACTION_APPLICATION_DETAILS_SETTINGS intent, aimed at this app
 * through a package URI, and either returns it or starts it.
 */
package com.bririvan.cc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * 打开本应用的系统设置页（权限被拒后引导用户手动开启）
 */
public class AppSettingsHelper {

    public static Intent getSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts gives package:<name>, the form the settings screen uses to pick the app;
        // the null fragment adds no "#".
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static Intent getAppSettingsIntent(Activity activity) {
        return getSettingsIntent(activity);
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(getSettingsIntent(activity));
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(getSettingsIntent(activity), requestCode);
    }

    /**
     * Needs the fragment attached, since getContext() supplies the context whose package name is
     * used.
     */
    public static void openAppSettings(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getSettingsIntent(fragment.getContext()), requestCode);
    }
}
