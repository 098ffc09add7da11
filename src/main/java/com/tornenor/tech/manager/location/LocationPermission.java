/*
 * Builds PermissionInfo entries for five permissions: coarse and fine location, external storage
 * read and write, and phone state. getPermissions walks PERMISSION_NAMES in order and calls
 * ofPermission for each name. ofPermission copies the permission string, request code and tip text
 * of the matching LocationPermisionEnum constant into a new LocationPermission.
 */
package com.tornenor.tech.manager.location;

import android.Manifest;
import android.text.TextUtils;

import com.bririvan.cc.common.utils.permisionUtils.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationPermission extends PermissionInfo {
    /**
     * The order here is the order of the list getPermissions returns.
     */
    private static final String[] PERMISSION_NAMES = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns the array field itself, so writing into it changes what getPermissions builds later.
     */
    public static String[] getPermissionNames() {
        return PERMISSION_NAMES;
    }

    public static List<PermissionInfo> getPermissions() {
        List<PermissionInfo> lists = new ArrayList<>();
        for (int i = 0; i < PERMISSION_NAMES.length; i++) {
            // Each name here matches one branch of ofPermission, so all five entries get their
            // three values set.
            lists.add(ofPermission(PERMISSION_NAMES[i]));
        }
        return lists;
    }

    /**
     * Compares with TextUtils.equals. A null or unknown permission matches no branch, and the
     * method returns a LocationPermission on which none of the three setters was called.
     */
    public static LocationPermission ofPermission(String permission) {
        LocationPermission permissionInfo = new LocationPermission();
        if (TextUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Values are read from the enum at call time, so enum setters change later results.
            permissionInfo.setPermission(LocationPermisionEnum.ACCESS_COARSE_LOCATION.getName());
            permissionInfo.setRequestCode(LocationPermisionEnum.ACCESS_COARSE_LOCATION.getRequesCode());
            permissionInfo.setMessage(LocationPermisionEnum.ACCESS_COARSE_LOCATION.getTips());
        } else if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionInfo.setPermission(LocationPermisionEnum.ACCESS_FINE_LOCATION.getName());
            permissionInfo.setRequestCode(LocationPermisionEnum.ACCESS_FINE_LOCATION.getRequesCode());
            permissionInfo.setMessage(LocationPermisionEnum.ACCESS_FINE_LOCATION.getTips());
        } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionInfo.setPermission(LocationPermisionEnum.WRITE_EXTERNAL_STORAGE.getName());
            permissionInfo.setRequestCode(LocationPermisionEnum.WRITE_EXTERNAL_STORAGE.getRequesCode());
            permissionInfo.setMessage(LocationPermisionEnum.WRITE_EXTERNAL_STORAGE.getTips());
        } else if (TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionInfo.setPermission(LocationPermisionEnum.READ_EXTERNAL_STORAGE.getName());
            permissionInfo.setRequestCode(LocationPermisionEnum.READ_EXTERNAL_STORAGE.getRequesCode());
            permissionInfo.setMessage(LocationPermisionEnum.READ_EXTERNAL_STORAGE.getTips());
        } else if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
            permissionInfo.setPermission(LocationPermisionEnum.READ_PHONE_STATE.getName());
            permissionInfo.setRequestCode(LocationPermisionEnum.READ_PHONE_STATE.getRequesCode());
            permissionInfo.setMessage(LocationPermisionEnum.READ_PHONE_STATE.getTips());
        }
        return permissionInfo;
    }


}
