/*
 * Loads one native express ad at a time and shows it in a caller-supplied container, reporting
 * outcomes as EventBus messages. loadAd builds a new ad request each time; onADLoaded destroys the
 * previous view, clears the container and adds and renders the new one. Render failures trigger
 * one reload before giving up, and closing an ad loads a replacement. setContainer must be called
 * before a load completes, since onADLoaded uses the container directly.
 */
package com.tornenor.tech.manager.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GdtNativeAdLoader extends GdtAdListener{

    private String appId;
    private String posId;
    private NativeExpressAD nativeAd;
    private NativeExpressADView adView;
    /**
     * Consecutive render failures; reset by a successful render or after the give-up event.
     */
    private int failCount;
    private Context context;

    private ViewGroup container;

    public GdtNativeAdLoader(Context context, String appId, String posId){
        this.context = context;
        this.appId = appId;
        this.posId = posId;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void loadAd() {

        try {
            // A new NativeExpressAD is created on every load, using the full width and automatic
            // height from getAdSize, with this object as the listener.
            nativeAd = new NativeExpressAD(context, getAdSize(), appId, posId, this);
            nativeAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0) // WIFI network can auto play video
                    .setAutoPlayMuted(true)         // AutoPlay is muted
                    .build());
            // Requests a single ad; onADLoaded only ever uses the first view returned.
            nativeAd.loadAD(1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private ADSize getAdSize(){
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onNoAD(AdError adError) {
        super.onNoAD(adError);
        LogUtils.log("lsj", "onNoAD: " + adError.getErrorMsg());
        EventBus.getDefault().post(new BaseBean().setMessage("action_gdt_onnoad"));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        super.onADLoaded(list);
        LogUtils.log("lsj", "onADLoaded: " + list.size());
        if(list != null && !list.isEmpty()){

            // Destroys the previously shown view before replacing it so it is not left alive after
            // being removed.
            if (adView != null) {
                adView.destroy();
            }

            if(container.getVisibility() !=  View.VISIBLE){
                container.setVisibility(View.VISIBLE);
            }
            if(container.getChildCount() > 0){
                container.removeAllViews();
            }

            adView = list.get(0);

            adView.render();
            container.addView(adView);

            EventBus.getDefault().post(new BaseBean().setMessage("action_gdt_onadloaded"));
        }
    }

    /**
     * The parameter shadows the adView field, so the view destroyed here is the one that failed.
     * Trace: first failure makes failCount 1, which is below 2, so loadAd retries; a second
     * failure makes it 2, so the count resets to 0 and "action_gdt_render_fail" is posted instead
     * of retrying again.
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        super.onRenderFail(adView);
        LogUtils.log("lsj", "onRenderFail");
        failCount++;
        if(failCount < 2){
            if(adView !=  null){
                adView.destroy();
            }
            loadAd();
        }else{
            failCount = 0;//重新计数
            if(adView !=  null){
                adView.destroy();
            }
            EventBus.getDefault().post(new BaseBean().setMessage("action_gdt_render_fail"));
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        super.onRenderSuccess(nativeExpressADView);
        failCount = 0;
    }


    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        super.onADClosed(nativeExpressADView);
        // Closing an ad immediately loads a new one, so the container keeps showing an ad.
        loadAd();
    }
}
