/*
 * Adapts a banner loader to the shared adapter flow: handle() builds an AdViewBannerManager sized
 * from the global init configuration and registers this object as its listener. The listener
 * callbacks then forward click, impression, success and failure to the base class, which passes
 * them to the manager's callback. initAdapter must run before handle(), because handle() uses the
 * context it stores and the callbacks use the suffix; getNetworkAdapter in NetworkAdapter calls
 * them in that order. On success the loaded layout is animated and handed to the manager, which
 * shows it in the slot named by the suffix.
 */
package com.tornenor.tech.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.InitConfiguration;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.sub.loader.AdViewBannerManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewBannerListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

public class AdBidBannerAdapter extends NetworkAdapter implements AdViewBannerListener {

	private String suffix;
	private Context context;
	private AdViewBannerManager bannerManager = null;
	
	public AdBidBannerAdapter(){
		super();
	}
	public AdBidBannerAdapter(AdManagerBase aViewManager, Ration ration){
		super(aViewManager,ration);
	}
	
	/**
	 * Registers under the key "998_banner", built from getTypeId(), only when the loader class is
	 * found by name; a ClassNotFoundException is swallowed and nothing is registered.
	 */
	public static void register(AdViewAdRegistry registry){
		try {
			if(Class.forName("com.tornenor.tech.sub.loader.AdViewBannerManager") != null ){
				registry.registerClass(getTypeId() + "_banner",AdBidBannerAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}
	
	@Override
	public void handle() {
		Tools.logInfo("Into AdBid");
		// The manager is held softly; if it has been collected, no loader is created and so no
		// listener callback follows.
		AdManagerBase aView = adViewManagerReference.get();
		if(aView == null) return;
		// Smart banner is the default, kept for any configured size the switch does not match.
		int type =AdViewBannerManager.BANNER_SMART;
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
		// Uses the context stored by initAdapter, whereas the other banner adapters take the
		// context of the slot layout.
		bannerManager = new AdViewBannerManager(context,ration.parentKey, type,true);
		// HTML support is 1 for every switcher value except NONSUPPORT, which gives 0.
		bannerManager.setHtmlSupport(AdManagerBase.getInitConfiguration().html5Switcher == InitConfiguration.Html5Switcher.NONSUPPORT ? 0 : 1);
		bannerManager.setRefreshTime(-1);
		bannerManager.setShowCloseBtn(false);
		bannerManager.setOnAdViewListener(this);
	}
	
	@Override
	public void initAdapter(Context context,AdManagerBase aView, Ration ration) {
		super.initAdapter(context,aView,ration);
		
		suffix = ration.suffixKey;
		this.context = context;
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
			Tools.logInfo("AdBid failure, msg="+errorInfo);
			super.onAdFailed(context, suffix, ration);
			// The listener is set again only after the failure has been reported upstream.
			bannerManager.setOnAdViewListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdReceived() {
		try {
			Tools.logInfo("AdBid success");
			super.onAdRecieved(context, suffix, ration);
			AdManagerBase aView = adViewManagerReference.get();
			// The success report has already been attempted; with no manager there is no slot to
			// show the layout in.
			if(aView == null) return;
			bannerManager.setOpenAnim(true);
			// The cast requires the loader's layout to be a RelativeLayout; a ClassCastException
			// lands in the catch and the ad is not shown.
			RelativeLayout layout = (RelativeLayout)bannerManager.getAdViewLayout();
			layout.startLayoutAnimation();
			aView.showAdView(aView.getAdLayout(aView,suffix), bannerManager.getAdViewLayout(),suffix);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void clean() {
		super.clean();
	}
	
	private static int getTypeId() {
		return 998;
	}

}
