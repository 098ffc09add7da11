/*
 * Wraps the com.qq.e BannerView as a NetworkAdapter so the shared ad manager can drive it.
 * register adds the class to the registry only when the SDK's BannerView class can be loaded.
 * initAdapter keeps the ration's suffix key and the context, and handle then builds a banner in
 * the manager's ad layout, starts the load and shows the view at once. The SDK listener turns each
 * callback into the base class's failure, ready/received/displayed or click reports, and clean
 * destroys the banner.
 */
package com.tornenor.tech.ads;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

public class GdtBannerAdapter extends NetworkAdapter{
    private BannerView bannerView=null;
    private Context context;
    private boolean clicked=false;
    private String adSuffixKey;

    /**
     * When the SDK is absent, Class.forName throws ClassNotFoundException, which is swallowed so
     * the adapter just stays unregistered; otherwise the registry key is the type code plus
     * "_banner", here "59_banner".
     */
    public static void register(AdViewAdRegistry registry) {
        try {
            Class<?> adViewTargeting = Class
                    .forName("com.qq.e.ads.banner.BannerView");
            if (adViewTargeting != null) {
                registry.registerClass(getTypeCode() + "_banner", GdtBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void initAdapter(Context context, AdManagerBase adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.adSuffixKey=ration.suffixKey;
        this.context=context;
    }

    @Override
    public void handle() {
       Tools.logInfo("Into Gdt");
        // With no manager there is no layout to show the banner in, so nothing is requested.
        AdManagerBase manger=this.adViewManagerReference.get();
        if(manger==null) return;
        // The context is taken again from the ad layout rather than from initAdapter, and it is
        // cast to Activity below, so the layout must live in an Activity or the cast throws.
        context=manger.getAdLayout(manger, this.adSuffixKey).getContext();
        if(context==null) return;
       bannerView=new BannerView((Activity) context, ADSize.BANNER, ((Ration) ration).key, ((Ration) ration).key2);
        //设置不自动刷新
        bannerView.setRefresh(0);
        bannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError eCode) {
                // Exceptions from the reports are caught and printed so none escape back into the
                // SDK's callback.
                try {
                    Tools.logInfo(String.format("gdt onNoAD, eCode=%d, errorMsg=%s",
                            eCode.getErrorCode(), eCode.getErrorMsg()));
                    GdtBannerAdapter.this.onAdFailed(GdtBannerAdapter.this.context,GdtBannerAdapter.this.adSuffixKey,GdtBannerAdapter.this.ration);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onADReceiv() {
                try{
                    // Once a click has been seen, later receipts no longer fire the ready,
                    // received and displayed reports.
                    if(!GdtBannerAdapter.this.clicked) {
                        Tools.logInfo("onAdReceiv");
                        GdtBannerAdapter.this.onAdReady(GdtBannerAdapter.this.context, GdtBannerAdapter.this.adSuffixKey, GdtBannerAdapter.this.ration);
                        GdtBannerAdapter.this.onAdRecieved(GdtBannerAdapter.this.context, GdtBannerAdapter.this.adSuffixKey, GdtBannerAdapter.this.ration);
                        GdtBannerAdapter.this.onAdDisplyed(GdtBannerAdapter.this.context, GdtBannerAdapter.this.adSuffixKey, GdtBannerAdapter.this.ration);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onADClicked() {
                try{
                    GdtBannerAdapter.this.onAdClick(GdtBannerAdapter.this.context,GdtBannerAdapter.this.adSuffixKey,GdtBannerAdapter.this.ration);
                    GdtBannerAdapter.this.clicked=true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        /* 发起广告请求，收到广告数据后会展示数据 */
        bannerView.loadAD();
        // The banner is added to the layout straight after loadAD, before any ad data arrives; the
        // SDK fills the view when the data comes back.
        manger.showAdView(manger.getAdLayout(manger, this.adSuffixKey), bannerView,this.adSuffixKey);
    }

    @Override
    public void clean() {
        super.clean();
        // bannerView is still null if handle never ran or returned early.
        if(bannerView!=null){
            bannerView.destroy();
        }
    }

    private static int getTypeCode() {
        return 59;
    }
}
