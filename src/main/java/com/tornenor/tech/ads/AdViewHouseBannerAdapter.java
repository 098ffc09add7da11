/*
 * Shows a house banner from the exchange loader, registered under "995_banner" when
 * AdViewBannerManager is on the classpath. handle() reads the slot's colour extras and turns them
 * into background and text colours. It then builds a BannerExchangeManager from the ration's keys,
 * type and logo, the configured banner size and a test flag taken from the run mode. Callbacks
 * report to the base class, and on success the exchange layout is animated and shown in the slot
 * named by the suffix. initAdapter must come before handle(), because the suffix it stores selects
 * both the extras and the slot.
 */
package com.tornenor.tech.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.sub.loader.AdViewBannerManager;
import com.tornenor.tech.sub.loader.BannerExchangeManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewBannerListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Extra;
import com.tornenor.tech.util.obj.Ration;

public class AdViewHouseBannerAdapter extends NetworkAdapter implements AdViewBannerListener{
	/**
	 * Replaced on each handle(); the success callback reads the layout from the instance created
	 * last.
	 */
	BannerExchangeManager exchangeManager;
	private String suffix;
	private Context context;

	
	public AdViewHouseBannerAdapter() {
		super();
	}

	public static void register(AdViewAdRegistry registry){
		try {
			if(Class.forName("com.tornenor.tech.sub.loader.AdViewBannerManager") != null ){
				registry.registerClass(getTypeId() +"_banner",AdViewHouseBannerAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			
		}
	}
	
	
	@Override
	public void onAdClicked() {
		Tools.logInfo("onAdClicked");
		// Unlike the other callbacks this one has no try/catch, so an exception here propagates to
		// the loader that invoked it.
		onAdClick(context, suffix, ration);
	}

	@Override
	public void onAdClosed() {
		
	}
	
	@Override
	public void onAdDisplayed() {
		try {
			super.onAdDisplyed(context, suffix, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdFailedReceived(String errorInfo) {
		try {
			Tools.logInfo("AdViewHouse failure");
			super.onAdFailed(context, suffix, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdReceived() {
		try {
			Tools.logInfo("AdViewHouse success");
			super.onAdRecieved(context, suffix, ration);
			AdManagerBase aView = adViewManagerReference.get();
			if(aView == null) return;
			// The cast requires a RelativeLayout; any exception here is caught and the ad is not
			// shown.
			RelativeLayout layout = (RelativeLayout)exchangeManager.getAdViewLayout();
			layout.startLayoutAnimation();
			aView.showAdView(aView.getAdLayout(aView,suffix), exchangeManager.getAdViewLayout(),suffix);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void initAdapter(Context context,AdManagerBase aView, Ration ration) {
		super.initAdapter(context,aView,ration);
		
		suffix = ration.suffixKey;
		this.context = context;
	}
	
	@Override
	public void handle() {
		Tools.logInfo("Into AdViewHouse");
		AdManagerBase aView = adViewManagerReference.get();
		if(aView == null) return;
		int type =AdViewBannerManager.BANNER_AUTO_FILL;
		switch (AdManagerBase.getInitConfiguration().adSize) {
		case BANNER_SMART:
			type = AdViewBannerManager.BANNER_SMART;
			break;
		case BANNER_480X75:
			type = AdViewBannerManager.BANNER_480X75;
			break;
		case BANNER_728X90:
			type = AdViewBannerManager.BANNER_728X90;
			break;
		case BANNER_AUTO_FILL:
			type = AdViewBannerManager.BANNER_AUTO_FILL;
			break;
		}
		
		// getExtra2 must return a non-null Extra for this suffix, or the next line throws outside
		// any catch.
		Extra extra = aView.getExtra2(suffix);
		// Color.rgb packs three 0 to 255 channels into an opaque ARGB int; for example 255, 0, 0
		// gives 0xFFFF0000.
		int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		int textColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		
		// The final flag is true only when the run mode is TEST.
		exchangeManager = new BannerExchangeManager(aView.getAdLayout(aView,suffix).getContext(), ration.parentKey, ration.key2, ration.type, bgColor, textColor,
        		ration.logo, type, AdManagerBase.getInitConfiguration().runMode == InitConfiguration.RunMode.TEST);
		exchangeManager.setOnAdViewListener(this);
		// Scroll bars are switched off only when the loader has produced a layout.
		if(exchangeManager.getAdViewLayout() != null){
			exchangeManager.getAdViewLayout().setHorizontalScrollBarEnabled(false);
			exchangeManager.getAdViewLayout().setVerticalScrollBarEnabled(false);
		}
	}
	
	
	private static int getTypeId() {
		return 995;
	}


}
