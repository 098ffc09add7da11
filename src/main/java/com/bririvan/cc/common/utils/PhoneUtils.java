/*
 * Dials only when CALL_PHONE is already granted. Otherwise it requests the permission and returns
 * without dialing, so the Activity must call call() again after a grant that carries the same
 * requestCode.
 */
package com.bririvan.cc.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 拨打电话：没有 CALL_PHONE 权限时先申请，结果回到 Activity 的 onRequestPermissionsResult
 */
public class PhoneUtils {

    public static void call(Activity activity, int requestCode, String phone) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
            return;
        }
        SystemUtils.callPhone(activity, phone);
    }
}
