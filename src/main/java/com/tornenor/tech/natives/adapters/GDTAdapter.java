/*
 * Connects the NativeAD SDK to the NetworkAdapter pipeline, using the same lifecycle as the other
 * native adapters. initAdapter stores the suffixKey and activity. handle creates a NativeAD with
 * the ration's key and key2 and requests the number of ads the manager allows. Loaded ads are
 * converted to NativeAdInfo; a no-ad result becomes onAdFailed. App-status changes are forwarded
 * only for selected codes.
 */
package com.tornenor.tech.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.ads.NetworkAdapter;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class GDTAdapter extends NetworkAdapter implements NativeAD.NativeAdListener {
	public GDTAdapter() {
	}

	private Activity activity;
	private String key;

	public static void load(AdViewAdRegistry registry) {
		try {
			// register only when the GDT library is present
			Class.forName("com.qq.e.ads.banner.BannerView");
			// The key becomes "24_native".
			registry.registerClass(String.valueOf(networkType() + "_native"),
					GDTAdapter.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initAdapter(Context context, AdManagerBase adManager,
			Ration ration) {
		super.initAdapter(context, adManager, ration);
		key = ration.suffixKey;
		activity = (Activity) adManager.getContextReference2(key);
	}

	@Override
	public void handle() {
		super.handle();
		NativeAD nad = new NativeAD(activity, ((Ration) ration).key, ((Ration) ration).key2, this);
		// The NativeAD object is not kept; each NativeAdInfo holds its own NativeADDataRef as its
		// origin.
		nad.loadAD(adViewManagerReference.get().getAdCount2(key));
	}

	@SuppressWarnings("unused")
	@Override
	public void onADLoaded(List<NativeADDataRef> adList) {
		try {
			super.onAdReturned(activity, key, ration, toNativeInfoList(adList));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNoAD(AdError error) {
		try {
			Tools.logInfo(String
					.format("gdt onNoAD, eCode=%d, errorMsg=%s",
							error.getErrorCode(), error.getErrorMsg()));
			// Logging runs before the failure is reported, so a null error makes the log call
			// throw, and the catch then skips onAdFailed.
			super.onAdFailed(activity, key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onADStatusChanged(NativeADDataRef ad) {
		// castNativeStatus keeps 4, 8 and 16 and turns any other value into -1; for example, 2
		// becomes -1 and is not forwarded.
		int StatusCode = castNativeStatus(ad.getAPPStatus());
		Tools.logInfo("StatusCode:"+StatusCode);
		if (-1 != StatusCode) {
			super.onAdStatusChange(activity, key,
					ration, StatusCode);
		}

	}

	@Override
	public void onADError(NativeADDataRef ref, AdError AdError) {
		// This only logs; the base class is not told of the error.
		Tools.logInfo("onADError:" + AdError);
		
	}

	/**
	 * Only the title, icon, description and image are copied; if any step throws, the method
	 * returns null instead of a partial list.
	 */
	private List<NativeAdInfo> toNativeInfoList(List<NativeADDataRef> adList) {
		List<NativeAdInfo> list = new ArrayList<NativeAdInfo>();
		try {
			for (int i = 0; i < adList.size(); i++) {
				NativeADDataRef ad = adList.get(i);
				NativeAdInfo info = new NativeAdInfo();
				info.setRation(ration);
				info.setOrigin(ad);
				info.setTitle(ad.getTitle());
				info.setIconUrl(ad.getIconUrl());
				info.setDescription(ad.getDesc());
				info.setImageUrl(ad.getImgUrl());
				
				list.add(info);
			}

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	private int castNativeStatus(int status) {
		if (status == 4 || status == 8 || status == 16) {
			return status;
		}

		return -1;
	}

	private static int networkType() {
		return 24;
	}
}
