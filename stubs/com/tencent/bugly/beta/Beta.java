// Stand-in for Bugly's com.tencent.bugly.beta.Beta (upgrade service settings; see Bugly.java for
// why Bugly is a stand-in). The settings are kept; no upgrade is ever found, so no dialog shows.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long initDelay = 3000;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    /** Bugly's hot-patch hook for a Tinker ApplicationLike; no patch service here, so nothing to install. */
    public static void installTinker(Object applicationLike) {
    }
}
