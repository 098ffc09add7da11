/*
 * Base class for the ad network adapters: it builds adapters by reflection from the registry and
 * relays their events to an InnerCallback. handleAd looks up the adapter class for the ration's
 * type key and creates it with the no-argument constructor. It then calls setParamters, then
 * initAdapter, and finally handle(), which subclasses use to start loading. Subclasses report
 * results through the protected relay methods. Each relay does nothing when the softly held
 * manager has been collected or no callback has been set, and otherwise passes the current
 * manager, the ration and the suffix on.
 */
package com.tornenor.tech.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornenor.tech.AdViewAdRegistry;
import com.tornenor.tech.interfaces.InnerCallback;
import com.tornenor.tech.manager.AdManagerBase;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.util.Tools;
import com.tornenor.tech.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 各广告平台适配器的基类，把点击、关闭、展示等界面回调分发给上层
 **/
public class NetworkAdapter {

	public boolean isShow = false;
	/** 上级对象 **/
	protected SoftReference<AdManagerBase> adViewManagerReference;
	/** 配置 **/
	protected Ration ration;
	/**
	 * Only stored and returned through setBannerStop and isBannerStoped; nothing in this class
	 * acts on it.
	 */
	protected boolean isStop;
	protected InnerCallback innerCallback;

	public boolean isBannerStoped() {
		return isStop;
	}

	public void setBannerStop(boolean isStop) {
		this.isStop = isStop;
	}

	/**
	 * No event leaves the adapter until a callback is set here; earlier events are silently
	 * dropped.
	 */
	public void setAdapterCallback(InnerCallback callback) {
		this.innerCallback = callback;
	}

	/**
	 * No-op by default; handleAd calls it after initAdapter, so overrides can rely on the ration,
	 * the manager reference and subclass state already being set.
	 */
	protected void handle() {
		
	}


	// 以下几个方法都是回调接口
	protected void onAdRecieved(Context context, String suffix, Ration ration) {
		// Every relay below follows this shape: drop the event if the manager is gone, skip it if
		// no callback is set, otherwise forward it. setParamters must have run first, or the
		// reference itself is null and this line throws.
		if (adViewManagerReference.get() == null) {
			return;
		}
		
		if (this.innerCallback != null) {
			this.innerCallback.onSuccesed(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	protected void onAdReturned(Context context, String suffix, Ration ration, List<NativeAdInfo> adList) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		
		if (this.innerCallback != null) {
			this.innerCallback.onReturn(context,adViewManagerReference.get(), ration, suffix, adList);
		}
	}

	protected void onAdFailed(Context context, String suffix, Ration ration) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if (this.innerCallback != null) {
			this.innerCallback.onFailed(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	protected void onAdClick(Context context, String suffix, Ration ration){
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onClicked(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	protected void onAdClosed(Context context, String suffix, Ration ration){
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onClosed(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	/**
	 * Reported as onImpression; reportImpression sends the same event, using the stored ration
	 * instead of a parameter.
	 */
	protected void onAdDisplyed(Context context, String suffix, Ration ration){
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onImpression(context,adViewManagerReference.get(), ration, suffix);
		}
	}

	protected void onAdReady(Context context, String suffix, Ration ration) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onAdReady(context,adViewManagerReference.get(), ration, suffix);
		}
	}

	protected void onAdRotated(Context context, String suffix, Ration ration) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onRotated(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	public void showInstl(Context context){}

	/**
	 * Sends a rotation event with the stored ration rather than one passed in.
	 */
	public void rotateDelayedAd(Context context, String suffix) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onRotated(context,adViewManagerReference.get(), ration, suffix);
		}
	}

	/**
	 * Reuses onFailed with the stored ration, so upstream receives exactly what a load failure
	 * would send.
	 */
	public void rotatePriAd(Context context, String suffix) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(innerCallback != null){
			innerCallback.onFailed(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	
	protected void onAdStatusChange(Context context, String suffix, Ration ration,int error) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onStatusChange(context, adViewManagerReference.get(), ration, suffix, error);
		}
	}
	
	protected void onAdSpreadNotifyCustom(Context context,String suffix,Ration ration,ViewGroup t,int x,int y){
		if (adViewManagerReference.get() == null) {
			return;
		}
		if(this.innerCallback != null){
			this.innerCallback.onAdSpreadNotifyCallback(context, adViewManagerReference.get(), ration, suffix, t, x, y);
		}
	}
	
	public void maualSpread(){}
	
	public void cancleSpread(){}
	
	/**
	 * No-op hook called by getNetworkAdapter right after setParamters; the banner subclasses store
	 * their context and suffix here.
	 */
	protected void initAdapter(Context context, AdManagerBase aView, Ration ration) {
		
	}
	
	protected void onAdStartPlay(Context context, String suffix, Ration ration) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if (this.innerCallback != null) {
			this.innerCallback.onAdStartPlay(context, adViewManagerReference.get(), ration, suffix);
		}
	}
	
	protected void onAdEndPlay(Context context, String suffix, Ration ration, Boolean isFinish) {
		if (adViewManagerReference.get() == null) {
			return;
		}
		if (this.innerCallback != null) {
			this.innerCallback.onAdEndPlay(context, adViewManagerReference.get(), ration, suffix, isFinish);
		}
	}

	protected void setParamters(AdManagerBase aViewManager, Ration ration) {
		// Soft rather than strong: the adapter does not keep the manager alive, which is why every
		// relay checks get() first.
		this.adViewManagerReference = new SoftReference<AdManagerBase>(aViewManager);
		this.ration = ration;
	}

	public void clean() {
	}

	public View getContentView() {
		return null;
	}
	
	
	/**
	 * Returns null when the registry has no class for ration.typeKey or when construction fails.
	 */
	private static NetworkAdapter getAdapter(Context context, AdManagerBase aViewManager, Ration ration) {
		// Determine if the SDK can support the requested ad network

		Class<? extends NetworkAdapter> adapterClass = AdViewAdRegistry.getInstance().adapterClassForAdType(ration.typeKey);

		if (adapterClass != null) {
			// If so, get an adapter and pass through the current AdViewManager
			// and ration
			return getNetworkAdapter(context, adapterClass, aViewManager, ration);
		} else {
			// If not, log the unsupported type
			return unknownAdNetwork(ration);
		}
	}

	private static NetworkAdapter getNetworkAdapter(Context context, Class<? extends NetworkAdapter> c, AdManagerBase aViewManager, Ration ration) {
		NetworkAdapter nAdapter = null;

		try {
			// Requires a public no-argument constructor; a class without one ends in
			// NoSuchMethodException, a log line and a null result.
			Constructor<? extends NetworkAdapter> adapterConstructor = c.getConstructor();
			nAdapter = (NetworkAdapter) adapterConstructor.newInstance();
			nAdapter.setParamters(aViewManager, ration);
			// Runs after setParamters, so overrides can already read the ration; an unchecked
			// exception thrown by initAdapter is not caught by these handlers.
			nAdapter.initAdapter(context, aViewManager, ration);
		} catch (SecurityException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
			Tools.logInfo("Could not create adapter " + c.getName() + ": " + e);
		} catch (InvocationTargetException e) {
			// The cause is logged because it holds the exception raised inside the constructor
			// itself.
			Tools.logInfo("Could not create adapter " + c.getName() + ": " + e.getCause());
		}
		return nAdapter;
	}

	private static NetworkAdapter unknownAdNetwork(Ration ration) {
		// Logs ration.type, while the lookup that failed used ration.typeKey.
		Tools.logInfo("Unsupported ration type: " + ration.type);

		return null;
	}

	/**
	 * Entry point: returns the started adapter, or null when none could be made, in which case
	 * handle() is skipped.
	 */
	public static NetworkAdapter handleAd(Context context, AdManagerBase aViewManager, Ration ration) {
		NetworkAdapter adapter = getAdapter(context, aViewManager, ration);
		if (adapter != null) {
			Tools.logInfo("Valid adapter, calling handle()");
			adapter.handle();
		}
		return adapter;
	}
	
	
	public void reportImpression(Context context,String suffix){
		if (adViewManagerReference.get() == null) {
			return;
		}
		if (this.innerCallback != null) {
			this.innerCallback.onImpression(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	
	public void reportClick(Context context,String suffix){
		if (adViewManagerReference.get() == null) {
			return;
		}
		if (this.innerCallback != null) {
			this.innerCallback.onClicked(context,adViewManagerReference.get(), ration, suffix);
		}
	}
	

	public NetworkAdapter() {}
	
	/**
	 * Sets the manager and ration at once; the reflective path uses the no-argument constructor
	 * and calls setParamters separately.
	 */
	public NetworkAdapter(AdManagerBase aViewManager, Ration ration){
		setParamters(aViewManager, ration);
	}

}
