/*
 * Runs the launch screen. It fetches version and ad config, may build an upgrade dialog, shows a
 * splash ad on later launches, and then opens the main or login screen. Callbacks set gate flags:
 * the config listener, the version event, the ad callbacks, the skip tap and a 2 s first-launch
 * timer. Each one calls scheduleProceed, which posts proceedRunnable to the main thread to check
 * whether every gate for this launch is set. The "not_first_enter_app" preference selects the gate
 * set, and it is written only when a logged-in user enters main. enterMain clears pending handler
 * work and finishes the activity.
 */
package com.tornenor.tech.ui.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.manager.ListenerRegistry;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.ObjectStore;
import com.bririvan.cc.common.utils.PrefUtils;
import com.bririvan.cc.common.utils.StatusBarUtils;
import com.bririvan.cc.common.utils.NetworkUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tornenor.tech.R;
import com.tornenor.tech.api.ConfigApi;
import com.tornenor.tech.base.BririVanBaseActivity;
import com.tornenor.tech.beans.ThirdAdvertConfigBean;
import com.tornenor.tech.beans.VersionBean;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.e.UpgradeDialog;
import com.tornenor.tech.utils.EmptyStateUtils;
import com.tornenor.tech.utils.IntentNavigator;
import com.tornenor.tech.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BririVanBaseActivity implements SplashADListener {

    /**
     * Main-thread handler for the intro timer, the ad-tick delay and proceedRunnable. It is
     * cleared in enterMain and in onDestroy.
     */
    private Handler handler = new Handler();
    private ConfigApi configApi;

    // 配置和版本
    private boolean configLoaded; //配置完成标志
    /**
     * Set when the version step stops blocking entry: the app is up to date, there is no version
     * data, or a non-forced dialog was cancelled or dismissed.
     */
    private boolean versionChecked;//版本检查标志

    // 版本检查:
    private UpgradeDialog upgradeDialog; //版本更新对话框

    // 闪屏广告
    private SplashAD splashAd;
    /**
     * Counts onNoAD failures. The second failure gives up and resets the count to 0.
     */
    private int adRetryCount;
    /**
     * Set the first time proceedRunnable runs. configListener schedules a check only once this is
     * true.
     */
    private boolean delayElapsed; //延时完成标志
    /**
     * Set when the 2 s first-launch timer fires.
     */
    private boolean introDelayDone;
    /**
     * This is the entry gate on later launches. It is set by the skip tap, ad dismissal, the last
     * ad tick or a second ad failure.
     */
    private boolean skipRequested;//跳过请求标志

    @Bind(R.id.splash_container) RelativeLayout mSplashContainer; //广告容器
    @Bind(R.id.tv_go_app) TextView mTvGoApp;
    @Bind(R.id.layoutGoApp) LinearLayout mLayoutGoApp;
    @Bind(R.id.img_launcher_bg) ImageView mImgLauncherBg;
    @Bind(R.id.app_logo) ImageView mAppLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root, it finishes at once and the splash flow does
        // not run over the existing task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        //适配颜色
        StatusBarUtils.applyStatusBar(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.activity_splash);
        hideTitleBar();
        setStatusBarColor(R.color.white);
        ButterKnife.bind(this);

        //监听配置和版本数据加载完毕
        ListenerRegistry.getInstance(this).addListener(configListener);
        // The listener is registered just before initLoader starts the fetches and is removed in
        // onDestroy.
        initLoader();
        // Later launches go to the ad, on API 23 and above only after the permission check. A
        // first launch hides the skip layout and waits 2 s instead of showing an ad.
        if (PrefUtils.getBoolean(SplashActivity.this, "not_first_enter_app")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissionsAndShowAd();
            } else {
                loadSplashAd(this, mSplashContainer, mTvGoApp, getString(R.string.GDT_APPID),
                        getString(R.string.GDT_SPLASH_AD), this, 0);
            }
        } else {
            mLayoutGoApp.setVisibility(View.GONE);
            //第一次进入应用,2秒后进入下一页面
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    introDelayDone = true;
                    scheduleProceed();
                }
            }, 2000);
        }

        // Lets the parent intercept touches again and returns false, so the layout's normal touch
        // handling still runs.
        mLayoutGoApp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLayoutGoApp.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // mTvGoApp is also given to SplashAD as its skip view. A tap sets skipRequested and asks
        // for an entry check.
        mTvGoApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳过广告
                skipRequested = true;
                scheduleProceed();
            }
        });
    }

    // TargetApi:声明Api版本
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionsAndShowAd() {
        // 检测权限
        List<String> permissions = new ArrayList<>();
        // Only permissions not yet granted are collected. Request code 1024 ties the request to
        // onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.GET_TASKS)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.GET_TASKS);
        }
        // When nothing is missing, the ad loads at once without a permission dialog.
        if (permissions.size() == 0) {
            loadSplashAd(this, mSplashContainer, mTvGoApp,
                    getString(R.string.GDT_APPID), getString(R.string.GDT_SPLASH_AD), this, 0);
        } else {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Whatever was granted, the ad is loaded now; an ad that cannot load counts as a skip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            loadSplashAd(this, mSplashContainer, mTvGoApp,
                    getString(R.string.GDT_APPID), getString(R.string.GDT_SPLASH_AD), this, 0);
        }
    }

    /**
     * 广告拉取接口
     *
     * @param fetchDelay 拉取广告的超时时长
     */

    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipView,
                              String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Every caller in this class passes 0 as fetchDelay. Each call stores a new SplashAD in
        // splashAd.
        splashAd = new SplashAD(activity, adContainer, skipView, appId, posId, adListener, fetchDelay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are swallowed (return true) while isBackKeyEnabled is false. All other
        // keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            if (isBackKeyEnabled()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化数据加载器 加载配置和版本数据
     */
    private void initLoader() {
        // Both fetches start together. Their results arrive in onBaseEvent as event type 28
        // (version) and event type 50 (ad config).
        configApi = new ConfigApi(this);
        configApi.fetchVersionConfig();
        configApi.fetchAdConfig();
    }

    @Override
    protected void onUnhandledEvent(BaseBean event) {
        super.onUnhandledEvent(event);
        // Dismissing a non-forced dialog marks the version as checked and tries entry again.
        if (TextUtils.equals(event.getMessage(), "action_upgrade_dialog_dismiss")) {
            // A forced dialog's dismissal is ignored here, so entry stays blocked.
            if (upgradeDialog != null && !upgradeDialog.isForceUpdate()) {
                versionChecked = true;
                scheduleProceed();
            }
        }
    }

    @Override
    protected void onBaseEvent(BaseBean event, int eventType, Response response) {
        super.onBaseEvent(event, eventType, response);
        switch (eventType) {
            case 28:
                //版本信息数据成功和失败的处理
                if (response.isSuccess()) {
                    VersionBean b = (VersionBean) response;
                    final VersionBean.VersionInfo data = b.getData();
                    if (data != null) {
                        // The version info is stored under "key_versioninfo" before any
                        // comparison.
                        ObjectStore.saveObject(this, data, "key_versioninfo");
                        String lowInstall = data.getLowestInstall();
                        String version = data.getNowVersion();
                        String des = StringUtils.joinLines(data.getUpdateDescription());
                        // The built-in version "2.0.2" is compared with the lowest installable
                        // version. A result of 0 or more takes the optional-update path; a
                        // negative result takes the forced path.
                        int result = StringUtils.compareVersions("2.0.2", lowInstall);
                        if (result >= 0) {// 应用版本>=支持版本，非强制更新
                            result = StringUtils.compareVersions(version, "2.0.2");
                            // Only a result of exactly 1 builds the optional dialog. Any other
                            // result counts as up to date and releases the version gate.
                            if (result == 1) { //发现新版本 更新提示
                                // Entry stays blocked until the cancel button or a non-forced
                                // dismiss event sets versionChecked.
                                upgradeDialog = new UpgradeDialog(this);
                                upgradeDialog.setTitle(String.format("最新版本：%s", version))
                                        .setDownloadUrl(data.getDownloadUrl()).setInfo(String.format("当前版本：%s", "2.0.2"))
                                        .setContent2(des)
                                        .setCancelClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                upgradeDialog.dismiss();
                                                versionChecked = true;
                                                scheduleProceed();
                                            }
                                        }).setForceUpdate(false);
                            } else {//当前已经是最新版本
                                versionChecked = true;
                                scheduleProceed();
                            }
                        } else {// 应用版本小于支持版本，需要强制更新
                            // On the forced path this class never sets versionChecked, and cancel
                            // finishes the activity instead of entering.
                            upgradeDialog = new UpgradeDialog(this);
                            upgradeDialog.setTitle(String.format("最新版本：%s", version))
                                    .setDownloadUrl(data.getDownloadUrl()).setInfo(String.format("当前版本：%s", "2.0.2"))
                                    .setContent2(des).setForceUpdate(true).setCancelClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    upgradeDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    } else {
                        // A successful response with no data is treated as nothing to check.
                        versionChecked = true;
                        scheduleProceed();
                    }
                } else {
                    //显示加载失败的界面数据错误
                    EmptyStateUtils.showErrorState(this
                            , getViewManager(), response, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    configApi.fetchVersionConfig();
                                    configApi.fetchAdConfig();
                                }
                            });

                }
                break;
            case 50:
                //拉取闪屏页配置配置数据成功和失败的处理
                if (response.isSuccess()) {
                    ThirdAdvertConfigBean configBean = (ThirdAdvertConfigBean) response;
                    // Only a non-null, non-empty ad config is saved under "key_ad_config";
                    // otherwise the stored value is left as it was. This event sets no entry gate.
                    if (configBean.getData() != null) {
                        if (configBean.getData().getAdConfig() != null
                                && !configBean.getData().getAdConfig().isEmpty()) {
                            ObjectStore.saveObject(this, configBean.getData().getAdConfig(), "key_ad_config");
                        }
                    }

                } else {
                    //显示加载失败的界面数据错误
                    EmptyStateUtils.showErrorState(this
                            , getViewManager(), response, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    configApi.fetchVersionConfig();
                                    configApi.fetchAdConfig();
                                }
                            });

                }
                break;
        }
    }

    /**
     * 加载配置版本任务完成回调
     */
    private ListenerRegistry.StateListener configListener = new ListenerRegistry.StateListener() {
        @Override
        public void onStateChanged(boolean ready) {
            // A ready state sets configLoaded but schedules a check only after proceedRunnable has
            // run once (delayElapsed). A not-ready state clears the flag again.
            if (ready) {
                configLoaded = true;
                if (delayElapsed) {
                    scheduleProceed();
                }
            } else {
                configLoaded = false;
            }
        }
    };

    /**
     * 调度,触发进入主页面的任务
     */
    private void scheduleProceed() {
        // Every trigger posts the same check to the main thread, dropping one already queued, so
        // entry runs once when all gates are set.
        handler.removeCallbacks(proceedRunnable);
        // Posting, even from the main thread, defers the check until the current callback returns,
        // so flags set in that callback are already visible.
        handler.post(proceedRunnable);
    }

    /**
     * 延时执行任务
     */
    private Runnable proceedRunnable = new Runnable() {
        @Override
        public void run() {
            // The gates are read fresh on every run, including the preference, so the check always
            // reflects the latest callbacks.
            delayElapsed = true;
            // First launch needs config, the version check and the 2 s intro. Later launches need
            // config, the version check and skipRequested, which is set by the skip tap, the ad's
            // dismissal, the last ad tick or repeated ad failure.
            if (!PrefUtils.getBoolean(SplashActivity.this, "not_first_enter_app")) {
                //第一次进入,须配置版本任务完成且延时完成
                if (configLoaded && versionChecked && introDelayDone) {
                    enterMain();
                }
            } else {
                //不是第一次进入,须配置版本任务完成且已跳过广告
                if (configLoaded && versionChecked && skipRequested) {
                    enterMain();
                }
            }
        }
    };

    /**
     * 进入主界面或登录界面
     */
    private void enterMain() {
        // While the upgrade dialog is showing, entry is refused, and a later trigger has to call
        // scheduleProceed again.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return;
        }
        // The first-launch flag is written only for a logged-in user. A first launch that ends at
        // login repeats the first-launch flow next time.
        if (UserManager.getInstance().isLoggedIn()) {
            MainActivity.start(this);
            if (!PrefUtils.getBoolean(SplashActivity.this, "not_first_enter_app")) {
                PrefUtils.putBoolean(SplashActivity.this, "not_first_enter_app", true);
            }
        } else {
            IntentNavigator.startLoginActivity(this);
        }
        overridePendingTransition(R.anim.anim_luncher_alpha_enter, R.anim.anim_luncher_alpha_exit);
        // Drops queued proceed checks and pending ad-tick runnables before finishing, so none of
        // them runs afterwards.
        handler.removeCallbacksAndMessages(null);
        SplashActivity.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除监听
        ListenerRegistry.getInstance(this).removeListener(configListener);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If skip was already requested, resuming asks for another entry check.
        if (skipRequested) {
            scheduleProceed();
        }
    }

    @Override
    public void onADDismissed() {
        LogUtils.log("lsj", "onADDismissed");
        // Dismissal sets skipRequested and triggers a check.
        skipRequested = true;
        scheduleProceed();
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.log("lsj", "onNoAD");
        // The first failure retries the ad once. The second failure resets the count and is
        // treated as a skip.
        adRetryCount++;
        if (adRetryCount < 2) {
            loadSplashAd(this, mSplashContainer, mTvGoApp,
                    getString(R.string.GDT_APPID), getString(R.string.GDT_SPLASH_AD), this, 0);
        } else {
            adRetryCount = 0;
            skipRequested = true;
            scheduleProceed();
        }
    }

    @Override
    public void onADPresent() {
        LogUtils.log("lsj", "SplashADPresent");
        // When the ad appears, the skip layout is shown and the launcher background is hidden.
        mLayoutGoApp.setVisibility(View.VISIBLE);
        mImgLauncherBg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        LogUtils.log("lsj", "SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtils.log("lsj", "SplashADTick " + millisUntilFinished + "ms");
        // The countdown is rounded to whole seconds. For example, 2600 ms gives 2.6, which shows
        // "3 s", and 400 ms shows "0 s".
        mTvGoApp.setText(String.format("%d s", Math.round(millisUntilFinished / 1000f)));

        // With under 1 s left, it waits 800 ms and then sets skipRequested. The check is scheduled
        // only when the network is available; otherwise onResume or another trigger must schedule
        // it.
        if (millisUntilFinished < 1000) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipRequested = true;
                    if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
                        scheduleProceed();
                    }
                }
            },800);
        }
    }
}
