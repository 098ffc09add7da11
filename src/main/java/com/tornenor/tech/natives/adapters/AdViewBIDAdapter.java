/*
 * Connects an AdViewNativeManager native-ad loader to the NetworkAdapter pipeline. load registers
 * the adapter only when the loader class is present. initAdapter must run before handle, because
 * handle uses the activity and key that initAdapter sets. handle builds the loader with this
 * object as its listener and requests ads. The loader's callbacks then reach the base-class
 * success, failure and status methods, each with the same activity, key and ration.
 */
package com.tornenor.tech.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.sub.loader.AdViewNativeManager;
import com.tornenor.tech.sub.loader.loaderInterface.AdViewNativeListener;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdViewBIDAdapter extends NetworkAdapter implements AdViewNativeListener {
	public AdViewBIDAdapter() {
	}

	private Activity activity;
	private String key;
	private AdViewNativeManager adNative;

	public static void load(AdViewAdRegistry registry) {
		try {
			// If the loader library is absent, Class.forName throws ClassNotFoundException and
			// registration is skipped, so the registry never offers this adapter.
			Class.forName("com.tornenor.tech.sub.loader.AdViewNativeManager");
			// networkType() + "_native" is string concatenation, so the registry key is
			// "998_native".
			registry.registerClass(String.valueOf(networkType() + "_native"),
					AdViewBIDAdapter.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initAdapter(Context context, AdManagerBase adManager,
			Ration ration) {
		super.initAdapter(context, adManager, ration);
		key = ration.suffixKey;
		// The context is looked up by the ration's suffixKey; a context that is not an Activity
		// fails this cast with ClassCastException.
		activity = (Activity) adManager.getContextReference2(key);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handle() {
		super.handle();
		adNative = new AdViewNativeManager(activity, ((Ration) ration).key, ((Ration) ration).key2,
				this);
		// The requested ad count comes from the manager for the same suffixKey that initAdapter
		// stored.
		adNative.requestAd(adViewManagerReference.get().getAdCount2(key));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNativeAdReceived(List adList) {
		// toNativeInfoList returns null if any ad fails to convert, and that null is passed on to
		// onAdReturned; exceptions are caught so they do not return into the loader.
		try {
			super.onAdReturned(activity, key, ration,
					toNativeInfoList(adList));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNativeAdReceiveFailed(String error) {
		try {
			Tools.logInfo("AdviewBID failure, ErrorCode=" + error);
			super.onAdFailed(activity, key, ration);;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadStatusChange(int status) {
		Tools.logInfo("status:" + status);
		// Every status value is forwarded as received, with no filtering.
		super.onAdStatusChange(activity, key, ration,
				status);
	}

	@SuppressWarnings("rawtypes")
	public List<NativeAdInfo> toNativeInfoList(List<HashMap> adList) {
		List<NativeAdInfo> list = new ArrayList<NativeAdInfo>();
		try {
			for (int i = 0; i < adList.size(); i++) {
				NativeAdInfo info = new NativeAdInfo();
				@SuppressWarnings("unchecked")
				HashMap<String, Object> ad = adList.get(i);

				info.setIconUrl((String) ad.get("adIcon"));
				info.setTitle((String) ad.get("title"));
				info.setRation(ration);
				// The origin is the shared loader, not the per-ad map, so every info from one
				// request points to the same adNative.
				info.setOrigin(adNative);
				info.setId((String) ad.get("adId"));

				// The video branch is picked when the map has a "videoUrl" key.
				if(!ad.containsKey("videoUrl"))
				{
					info.setAdIconFlag((String) ad.get("adFlagIcon"));
					info.setAdLogoFlag((String) ad.get("adFlagLogo"));
					info.setDescription((String) ad.get("description"));
					info.setImageUrl((String) ad.get("adImage"));
					
					///////横幅宽高////////
					if(ad.containsKey("imageWidth"))
						info.setImageWidth(((Integer) ad.get("imageWidth")));
					if(ad.containsKey("imageHeight"))
						info.setImageHeight(((Integer) ad.get("imageHeight")));

					///////广告小图宽高//////////
					if(ad.containsKey("iconWidth"))
						info.setIconWidth(((Integer) ad.get("iconWidth")));
					if(ad.containsKey("iconHeight"))
						info.setIconHeight(((Integer) ad.get("iconHeight")));
				}
				else//平台为视频广告的情况
				{
					info.setVideoUrl((String) ad.get("videoUrl"));
					info.setDesc((String) ad.get("desc"));
					// Unlike the image and icon sizes, duration is read without a containsKey
					// check.
					info.setDuration(((Integer) ad.get("duration")));
					// For video ads the adId is stored twice: once through setId and again here
					// through setAdId.
					info.setAdId((String) ad.get("adId"));
					
					info.setPreImgUrl((String) ad.get("preImgUrl"));
					info.setEndHtml((String)ad.get("endHtml"));
					info.setEndImgUrl((String) ad.get("endImgUrl"));
				}
				
				list.add(info);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	private static int networkType() {
		return 998;
	}
}
