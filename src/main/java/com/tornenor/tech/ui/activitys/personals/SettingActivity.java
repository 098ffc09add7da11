/*
 * The settings screen: shows a version label and the combined size of the app's internal and
 * external cache directories, and routes taps to address management, an about_us toast, cache
 * clearing and logout. onCreate binds views before filling the labels. The size comes from
 * getCacheSize, which sums getFolderSize over both cache directories and formats the total with
 * formatSize. clearCache deletes the same directories through deleteDir, after which the dialog
 * measures them again.
 */
package com.tornenor.tech.ui.activitys.personals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.ItemCardView;
import com.bririvan.cc.common.view.dialog.alert.AlertDialogManager;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.ui.activitys.address.AddressListActivity;
import com.tornenor.tech.utils.AccountManager;
import com.tornenor.tech.utils.ClickThrottle;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BririVanBaseSwipeDismissActivity implements View.OnClickListener {
    @Bind(R.id.appVersionName)
    TextView mAppVersionName;
    @Bind(R.id.about_us)
    ItemCardView mAboutUs;
    @Bind(R.id.app_cache)
    ItemCardView mAppCache;
    @Bind(R.id.loginOut)
    ItemCardView mLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
        // The version label is a fixed string, not read from the package info.
        mAppVersionName.setText("2.0.2");
        // If measuring fails, the cache row keeps its earlier text and the stack trace is only
        // printed.
        try {
            mAppCache.setRightText(getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setTopBarTitle(R.string.lable_set);
        setBackFinish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.address, R.id.about_us, R.id.app_cache, R.id.loginOut})
    @Override
    public void onClick(View v) {
        // Called for every id before the switch, with 2000L as the second argument; the switch
        // below runs whatever it does.
        ClickThrottle.throttleClicks(v, 2000L);
        switch (v.getId()) {
            case R.id.address: //收货地址管理
                AddressListActivity.start(this, 1005);
                break;
            case R.id.about_us://关于我们
                ToastUtils.show(this, "正在开发...");
                break;
            case R.id.app_cache: //清理缓存
                // Clearing happens only on the positive button, while the negative one just
                // dismisses. After clearing, the row is measured again to show what is left, and
                // any failure there is ignored.
                AlertDialogManager.getInstance().show(this,
                        R.mipmap.icon_logo,
                        getResources().getString(R.string.app_name),
                        getString(R.string.clean_app_cache),
                        getString(R.string.lable_ok),
                        getString(R.string.lable_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearCache(SettingActivity.this);
                                try {
                                    mAppCache.setRightText(getCacheSize(SettingActivity.this));
                                } catch (Exception e) {
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.loginOut: //退出登录
                AccountManager.getInstance().logout(this);
                break;
            default:
                break;
        }
    }

    /**
     * 获得缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = 0;
        // Internal cache is always counted; external cache only while external storage reports
        // mounted.
        fileSize += getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }

    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first: each child goes before its parent, and the first failure stops the walk
     * and returns false, leaving the rest in place. The directory itself is deleted last, so the
     * cache directory goes too; null input returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 获取目录文件大小
     */
    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        try {
            // A null dir or a null listFiles result throws inside the try and is caught, so the
            // method returns 0, or the partial sum reached before any exception.
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1. Example: 1,572,864 bytes
        // gives 1536 K, then 1.5 M, shown as 1.50M; anything under 1024 bytes returns 0K.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // setScale(2, 4) keeps two decimals with mode 4, ROUND_HALF_UP; building from
            // Double.toString rounds the short decimal form of the double.
            return result1.setScale(2, 4).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, 4).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, 4).toPlainString() + "GB";
        }
        // Here the BigDecimal is built from the double directly, so its exact binary value is what
        // gets rounded.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, 4).toPlainString() + "TB";
    }
}
