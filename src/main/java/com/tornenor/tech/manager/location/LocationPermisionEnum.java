/*
 * Ties each Android permission string to a prompt text and a distinct request code, and maps a
 * request code back to its permission string. LocationPermission reads these constants when it
 * builds PermissionInfo objects.
 */
package com.tornenor.tech.manager.location;

import android.Manifest;

public enum LocationPermisionEnum {


    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, "示例应用需要定位权限，去设置？", 10082),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "示例应用需要定位权限，去设置？", 10086),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "示例应用需要读写权限，去设置？", 10083),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, "示例应用需要读写权限，去设置？", 10084),

    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "示例应用需要电话权限，去设置？", 10085);

    LocationPermisionEnum(String name, String tips, int requesCode) {
        this.name = name;
        this.tips = tips;
        this.requesCode = requesCode;
    }

    String name;
    String tips;
    int requesCode;

    /**
     * Linear search over the five constants. For example, 10086 gives the fine-location permission
     * string, and a code that no constant uses gives null.
     */
    public static String getName(int rq) {
        LocationPermisionEnum[] values = LocationPermisionEnum.values();
        for (LocationPermisionEnum value : values) {
            if (value.getRequesCode() == rq) {
                return value.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the shared enum constant, so every later reader sees the new value, including
     * LocationPermission.ofPermission.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getRequesCode() {
        return requesCode;
    }

    public void setRequesCode(int requesCode) {
        this.requesCode = requesCode;
    }
}
