// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.nativ.NativeADDataRef (one native ad's data).
// The stand-in ad service never fills a request, so none is ever handed to the app.
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
    int getAPPStatus();

    String getTitle();

    String getIconUrl();

    String getDesc();

    String getImgUrl();
}
