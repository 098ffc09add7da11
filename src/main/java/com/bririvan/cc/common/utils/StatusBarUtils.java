/*
 * Applies one of three status bar styles to an activity's window: a given color, white with dark
 * icons, or transparent with content laid out underneath. Every style adds
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first, because the window only paints a status bar color once
 * it draws the system bar backgrounds itself. setup and setStatusBar are plain aliases for
 * applyStatusBar.
 */
package com.bririvan.cc.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与沉浸式
 */
public class StatusBarUtils {

    /**
     * 状态栏设为指定颜色
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorResId is a color resource id, not a color value; it is resolved through the
        // activity's resources.
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
    }

    /**
     * 白色状态栏、深色图标（标题栏为白色的页面）
     */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        setLightStatusBar(activity);
    }

    /**
     * 状态栏图标改为深色
     */
    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the current flags so any flags already set on the decor view are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下（全屏图片页）
     */
    public static void applyStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the layout insets from changing as system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setup(Activity activity) {
        applyStatusBar(activity);
    }

    public static void setStatusBar(Activity activity) {
        applyStatusBar(activity);
    }
}
