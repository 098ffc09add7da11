// Stand-in for Bugly's com.tencent.bugly.Bugly (crash reporting / upgrade service). The served AAR
// (crashreport_upgrade 1.3.5) cannot load on the host JVM: its ProGuard-built classes (class version
// 51) lack stack-map frames, so the verifier rejects them (VerifyError in com.tencent.bugly.a). This
// plain stand-in takes what the app configures and reports nothing anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
