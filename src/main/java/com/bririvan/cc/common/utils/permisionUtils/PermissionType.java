/*
 * Names the permission groups that PermissionInfoFactory turns into ordered request lists.
 */
package com.bririvan.cc.common.utils.permisionUtils;

public enum PermissionType {
    LOCATION_PERMISSIONS,//位置相关权限
    READ_PHONE_STATE_PERMISSIONS,//手机状态权限
    CAMERA_PERMISSIONS,//相机权限
    WRITE_EXTERNAL_STORAGE_PERMISSIONS,//相册权限
    SELECT_PHOTO_CAMERA_PERMISSIONS,//读写相册+打开相机权限
}
