// Stand-in for Bugly's com.tencent.bugly.beta.UpgradeInfo (an available upgrade).
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String apkUrl;
}
