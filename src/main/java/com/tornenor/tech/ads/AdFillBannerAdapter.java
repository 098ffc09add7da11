/*
 * Shows a fill banner through the same loader and callback path as the other banner adapters,
 * registered under "997_banner". initAdapter stores the context and suffix. handle() then creates
 * the AdViewBannerManager on the slot layout's context, with the configured size and this object
 * as listener. Each callback forwards to the base class. On success the shared
 * Tools.adfill_count_banner counter is incremented before the result is reported and the layout is
 * shown.
 */
package com.tornenor.tech.ads;

import android.content.Context;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.sub.loader.AdViewBannerManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewBannerListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

// 填充的横幅广告
public class AdFillBannerAdapter extends NetworkAdapter implements AdViewBannerListener {
	private String suffix;
	private Context context;
	private AdViewBannerManager bannerManager = null;

	public static void register(AdViewAdRegistry registry){
		try {
			if(Class.forName("com.tornenor.tech.sub.loader.AdViewBannerManager") != null){
				registry.registerClass(getTypeId() + "_banner",AdFillBannerAdapter.class);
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
		Tools.logInfo("Into AdFill");
		AdManagerBase adManager = adViewManagerReference.get();
		if(adManager == null) return;
		// Auto fill is the default when the configured size matches none of the cases.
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
		// Passes 997, the same value getTypeId() returns, as an extra argument; the context comes
		// from the slot layout that getAdLayout returns for this suffix, so that lookup must
		// succeed before any loading starts.
		bannerManager = new AdViewBannerManager(adManager.getAdLayout(adManager,suffix).getContext(), ration.parentKey, 997,type, true);
		bannerManager.setHtmlSupport(AdManagerBase.getInitConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);

		bannerManager.setShowCloseBtn(false);
		bannerManager.setOnAdViewListener(this);
	}
	

	@Override
	public void onAdReceived() {
		try {
			Tools.logInfo("AdFill success");
			AdManagerBase adManager = adViewManagerReference.get();
			// The counter is bumped only while the manager is still alive, so a collected manager
			// leaves both the count and the success report untouched.
			if(adManager == null) {return;}
			Tools.adfill_count_banner++;
			super.onAdRecieved(context, suffix, ration);
			adManager.showAdView(adManager.getAdLayout(adManager,suffix), bannerManager.getAdViewLayout(),suffix);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onAdFailedReceived(String errorInfo) {
		try {
			Tools.logInfo("AdFill failure, msg="+errorInfo);
			// The listener is set again before the failure is reported, the reverse of the order
			// in AdBidBannerAdapter.
			bannerManager.setOnAdViewListener(this);
			super.onAdFailed(context, suffix, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onAdClicked() {
		try {
			super.onAdClick(context, suffix, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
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
	public void onAdClosed() {
		
	}
	@Override
	public void clean() {
		super.clean();
	}


	private static int getTypeId() {
		return 997;
	}

}
