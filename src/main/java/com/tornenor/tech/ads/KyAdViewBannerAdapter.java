/*
 * Adapts the exchange banner loader and can be registered twice. register() maps "996_banner" to
 * this class when AdViewBannerManager is present, and registerKyAdView() maps "28_banner" to it
 * when KyAdView is present, so both type keys produce the same adapter. handle() derives
 * background and text colours from the slot's extras, builds a BannerExchangeManager sized from
 * the global configuration and listens to it. Callbacks forward click, impression, success and
 * failure to the base class. On success the exchange layout is animated and given to the manager
 * to display, and initAdapter must run first to store the context and suffix.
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

/** 交换广告横幅适配器，同时注册为KyAdView的类型 **/
public class KyAdViewBannerAdapter extends NetworkAdapter implements AdViewBannerListener {

	BannerExchangeManager exchangeManager;
	private String suffix;
	private Context context;
	
	
	public static void register(AdViewAdRegistry registry) {
		try {
			if (Class.forName("com.tornenor.tech.sub.loader.AdViewBannerManager") != null) {
				registry.registerClass(getTypeId() + "_banner", KyAdViewBannerAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	
	/**
	 * Looks up a different class than register(); if that class is missing, the key stays
	 * unregistered and no error is raised.
	 */
	public static void registerKyAdView(AdViewAdRegistry registry) {
		try {
			if (Class.forName("com.tornenor.tech.sub.kyview.KyAdView") != null) {
				registry.registerClass(getKyTypeId() + "_banner", KyAdViewBannerAdapter.class);
			}
		} catch (ClassNotFoundException e) {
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
		// Logs the same text as AdViewHouseBannerAdapter, so the log does not tell the two
		// adapters apart.
		Tools.logInfo("Into AdViewHouse");
		AdManagerBase adManager = adViewManagerReference.get();
		if(adManager == null)
			return;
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
		
		// A null Extra for this suffix makes the colour lines throw; handle() has no catch.
		Extra extra = adManager.getExtra2(suffix);
		// The previous loader is dropped first, so if the constructor below throws, the field is
		// left null instead of still pointing at the old loader.
		exchangeManager = null;
		
		int bgColor = Color.rgb(extra.bgRed, extra.bgGreen, extra.bgBlue);
		int textColor = Color.rgb(extra.fgRed, extra.fgGreen, extra.fgBlue);
		
		exchangeManager = new BannerExchangeManager(adManager.getAdLayout(adManager,suffix).getContext(), ration.parentKey, ration.key2, ration.type, bgColor, textColor,
        		ration.logo, type, AdManagerBase.getInitConfiguration().runMode == InitConfiguration.RunMode.TEST);
		
		exchangeManager.setOnAdViewListener(this);
		// Requires the loader to have built its layout; these calls are neither null-checked nor
		// caught.
		exchangeManager.getAdViewLayout().setHorizontalScrollBarEnabled(false);
		exchangeManager.getAdViewLayout().setVerticalScrollBarEnabled(false);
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
			AdManagerBase adManager = adViewManagerReference.get();
			if(adManager == null) return;
			// The cast requires a RelativeLayout; a failure is caught and the ad is not shown.
			RelativeLayout layout = (RelativeLayout)exchangeManager.getAdViewLayout();
			layout.startLayoutAnimation();
			adManager.showAdView(adManager.getAdLayout(adManager,suffix), exchangeManager.getAdViewLayout(),suffix);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void onAdClicked() {
		try {
			Tools.logInfo("onAdClicked");
			super.onAdClick(context, suffix, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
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


	private static int getTypeId() {
		return 996;
	}
	
	/**
	 * The id under which registerKyAdView files this class, giving the key "28_banner".
	 */
	private static int getKyTypeId() {
		return 28;
	}
	

}
