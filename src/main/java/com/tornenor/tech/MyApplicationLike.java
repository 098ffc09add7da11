/*
 * Acts as the application body that Tinker loads in place of a plain Application, so patched code
 * can run from process start. When the base context is attached it installs MultiDex and then
 * Tinker; onCreate stores the single instance, sets up Bugly crash reporting and upgrades, and
 * starts the app configuration manager. Every Beta setting is assigned before Bugly.init, the last
 * call of initBugly, and the upgrade dialog callbacks only log each lifecycle step.
 */
package com.tornenor.tech;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;

import com.bririvan.cc.common.utils.LogUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.tornenor.tech.manager.AppConfigManager;
import com.tornenor.tech.ui.activitys.MainActivity;

public class MyApplicationLike extends DefaultApplicationLike {

    public MyApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed before any class in a secondary dex file is loaded, which is
        // why it comes before the Tinker install.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    /**
     * This class is not itself an Application, so callers register lifecycle callbacks through
     * this method, which forwards them to the real application.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private static MyApplicationLike mInstance;

    /**
     * Returns null until onCreate has run; after that it returns the single instance for the rest
     * of the process.
     */
    public static MyApplicationLike getInstance() {
        return mInstance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Reports the process end to Umeng analytics after the superclass has handled termination.
        MobclickAgent.onKillProcess(getApplication());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initBugly and the configuration manager run, so code called from either of
        // them can already reach the instance through getInstance.
        mInstance = this;
        initBugly();
        AppConfigManager.getInstance(getApplication()).init();
    }


    private void initBugly() {
        Beta.autoInit = true;

        // 关闭自动检查更新
        Beta.autoCheckUpgrade = false;
        // Delay, in milliseconds, before Beta starts its automatic initialization after
        // Bugly.init.
        Beta.initDelay = 1000;
        /**
         * 设置通知栏大图标，largeIconId为项目中的图片资源;
         */
        Beta.largeIconId = R.mipmap.ic_launcher;
        /**
         * 设置状态栏小图标，smallIconId为项目中的图片资源Id;
         */
        Beta.smallIconId = R.mipmap.ic_launcher;
        /**
         * 设置更新弹窗默认展示的banner，defaultBannerId为项目中的图片资源Id;
         */
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        /**
         * 设置sd卡的Download为更新资源保存目录;
         */
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Together with the line below, limits the upgrade dialog to MainActivity.
        Beta.showInterruptedStrategy = false;

        // 只在MainActivity上显示更新弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // 修改更新引导界面
        Beta.upgradeDialogLayoutId = R.layout.layout_upgrade_dialog;
        /**
         * 弹窗的生命周期回调
         */
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener() {
            @Override
            public void onCreate(Context context, View view, Object o) {
                // Each callback casts its Object argument to UpgradeInfo; an object of another
                // type would throw ClassCastException.
                logCreate(context, view, (UpgradeInfo) o);

            }

            @Override
            public void onStart(Context context, View view, Object o) {
                logStart(context, view, (UpgradeInfo) o);
            }

            @Override
            public void onResume(Context context, View view, Object o) {
                logResume(context, view, (UpgradeInfo) o);
            }

            @Override
            public void onPause(Context context, View view, Object o) {
                logPause(context, view, (UpgradeInfo) o);
            }

            @Override
            public void onStop(Context context, View view, Object o) {
                logStop(context, view, (UpgradeInfo) o);
            }

            @Override
            public void onDestroy(Context context, View view, Object o) {
                logDestroy(context, view, (UpgradeInfo) o);
            }

            // 打印日志
            public void logCreate(Context context, View v, UpgradeInfo info) {
                // The only log line that reads a field of info, so a null info throws here while
                // the other callbacks ignore it.
                Log.d("crashReport", "onCreate==" + info.apkUrl);
            }

            public void logStart(Context context, View v, UpgradeInfo info) {
                LogUtils.debug("crashReport", "onStart");
            }

            public void logResume(Context context, View v, UpgradeInfo info) {
                LogUtils.debug("crashReport", "onResume");
            }

            public void logPause(Context context, View v, UpgradeInfo info) {
                LogUtils.debug("crashReport", "onPause");
            }

            public void logStop(Context context, View v, UpgradeInfo info) {
                LogUtils.debug("crashReport", "onStop");
            }

            public void logDestroy(Context context, View v, UpgradeInfo info) {
                Log.d("crashReport", "onDestory");
            }
        };

        // Marks this device as a development device for Bugly reporting, on every build type.
        Bugly.setIsDevelopmentDevice(getApplication(), true);// 设置为开发设备

        // 自定义渠道标识
        String channelstr = WalleChannelReader.getChannel(getApplication());
        // The channel name is read from the packaged APK and must be set before Bugly.init below.
        Bugly.setAppChannel(getApplication(), channelstr); // 设置渠道

        // Runs last so that every Beta field and the channel set above are in place when Bugly
        // starts; the third argument false turns off its debug mode.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);


    }
}
