/*
 * Base listener for native express ads: render, exposure, click, close and overlay events are only
 * logged, while load, no-ad and loadAd are empty, so subclasses override just what they need. It
 * also stands as the AdLoadable for those subclasses.
 */
package com.tornenor.tech.manager.gdt;

import com.bririvan.cc.common.utils.LogUtils;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtAdListener implements NativeExpressAD.NativeExpressADListener, AdLoadable {
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.log("lsj", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.log("lsj", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.log("lsj", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.log("lsj", "onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.log("lsj", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("lsj", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("lsj", "onADCloseOverlay");
    }

    /**
     * No-op here; GdtNativeAdLoader overrides it to post a no-ad event.
     */
    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void loadAd() {
    }
}
