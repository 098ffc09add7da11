/*
 * Checks whether the WeChat app is installed by asking PackageManager for its package name.
 */
package com.tornenor.tech.manager.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 是否安装了微信
     */
    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
