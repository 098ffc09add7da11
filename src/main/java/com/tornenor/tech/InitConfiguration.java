/*
 * Holds a fixed set of ad display options, each a value of one of the nested enums, built through
 * a Builder whose build() fills every option left null with a fixed default. Two Builder setters
 * also pass their choice at once to a view class loaded by name through reflection, so that effect
 * happens when the setter runs, not when build() runs. The service mode is class-wide static
 * state: setServiceMode picks the normal or test servers, sends the request addresses to a helper
 * loaded by reflection, sets the Tools hosts, then rebuilds the report header and config URLs from
 * the chosen host. The two background-color setters write a string into shared preferences whose
 * file name is read by reflection.
 */
package com.tornenor.tech;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tornenor.tech.util.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InitConfiguration {

	public static enum RunMode {
		NORMAL, TEST
	}

	public static enum ServiceMode {
		NORMAL, TEST
	}

	public static enum UpdateMode {
		DEFAULT, EVERYTIME
	}

	public static enum BannerSwitcher {
		DEFAULT, CANCLOSED
	}

	public static enum InstlSwitcher {
		DEFAULT, CANCLOSED
	}

	public static enum InstlControlMode {
		UNSPECIFIED, USERCONTROL
	}

	public static enum InstlDisplayType {
		DIALOG_MODE, POPUPWINDOW_MODE
	}

	public static enum AdSpreadSettleType {
		SPREAD_CPM, SPREAD_CPC
	}

	public static enum Channel {
		ADVIEW, EOE, GOOGLEMARKET, APPCHINA, HIAPK, GFAN, GOAPK, NDUOA, OTHER
	}

	public static enum AdMobSize {
		BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, FULL_BANNER, LEADERBOARD, SMART_BANNER
	}

	public static enum AdO2omobiSize {
		AD_SMART_BANNER, AD_SIZE_728x90, AD_SIZE_468x60, AD_SIZE_320x50
	}
	
	public static enum AdInMobiSize {
		INMOBI_AD_UNIT_728x90,INMOBI_AD_UNIT_468x60,INMOBI_AD_UNIT_320x50
	}
	
	public static enum AdYoumiSize{
		SIZE_320x50,SIZE_468x60,SIZE_728x90, FIT_SCREEN
	}
	
	public static enum AdGdtSize{
		BANNER,BANNER_SMALL, SMART_BANNER
	}
	
	public static enum AdSmartAdSize{
		AUTO_AD_MEASURE,TABLET_AD_MEASURE_728X90,TABLET_AD_MEASURE_468X60
	}
	
	public static enum AdSize{
		BANNER_AUTO_FILL,BANNER_SMART,BANNER_480X75,BANNER_728X90
	}
	
	public static enum Html5Switcher {
		SUPPORT,NONSUPPORT;
	}

	public static enum NewHtml5 {
		NEWH5,OLDH5;
	}
	
	/**
	 * Application context taken from the Builder, used only by the background-color setters to
	 * open shared preferences.
	 */
	private final Context context;
	
	public final RunMode runMode;
	
	public final UpdateMode updateMode;

	public final BannerSwitcher bannerSwitcher;
	
	public final InstlSwitcher instlSwitcher;
	
	public final InstlControlMode instlControlMode;
	
	public final InstlDisplayType instlDisplayType;

	public final AdSpreadSettleType adSpreadSettleType;

	public final Channel channel;

	public final AdMobSize adMobSize;
	
	public final AdO2omobiSize adO2omobiSize;
	
	public final AdInMobiSize adInMobiSize;
	
	public final AdYoumiSize adYoumiSize;
	
	public final AdGdtSize adGdtSize;
	
	public final AdSmartAdSize adSmartAdSize;

	public final AdSize adSize;
	
	/**
	 * Static, so one value is shared by every configuration and read through getServiceMode; it is
	 * written both by the constructor and by setServiceMode.
	 */
	private static ServiceMode serviceMode;
	
	/**
	 * Activity class passed through setYoumiIntent; it stays null when that setter is never
	 * called, because initEmptyParmars gives it no default.
	 */
	public final Class<? extends Activity> cls;
	
	public final Html5Switcher html5Switcher;
	
	public final NewHtml5 newhtml5;
	

	/**
	 * Called only from Builder.build(), after initEmptyParmars has run, so every enum field except
	 * the service mode arrives here non-null.
	 */
	private InitConfiguration(Builder builder) {
		this.context = builder.context;
		this.cls = builder.cls;
		this.runMode = builder.runMode;
		// Overwrites the class-wide service mode with the builder's value; the Builder has no
		// setter for it, so after any build it is null until setServiceMode runs again.
		serviceMode = builder.serviceMode;
		this.updateMode = builder.updateMode;
		this.bannerSwitcher = builder.bannerSwitcher;
		this.instlSwitcher = builder.instlSwitcher;
		this.instlControlMode = builder.instlControlMode;
		this.instlDisplayType = builder.instlDisplayType;
		this.adSpreadSettleType = builder.adSpreadSettleType;
		this.channel = builder.channel;
		this.adMobSize = builder.adMobSize;
		this.adO2omobiSize = builder.adO2omobiSize;
		this.adInMobiSize = builder.adInMobiSize;
		this.adYoumiSize = builder.adYoumiSize;
		this.adGdtSize = builder.adGdtSize;
		this.adSmartAdSize = builder.adSmartAdSize;
		this.adSize = builder.adSize;
		this.html5Switcher = builder.html5Switcher;
		this.newhtml5 = builder.newHtml5;
	}
	
	/**
	 * Creates default configuration for Init
	 * 
	 * @param context
	 */
	public static InitConfiguration createDefault(Context context) {
		// No Builder setters are called here, so every option takes its initEmptyParmars default
		// and neither reflective HTML5 call happens.
		return new Builder(context).build();
	}

	/**
	 * Collects options through chained setters that each return this; any option left null gets
	 * its default in build().
	 */
	public static class Builder {
		private Context context;

		private Class<? extends Activity> cls = null;
		private RunMode runMode = null;
		private ServiceMode serviceMode = null;
		private UpdateMode updateMode = null;
		private BannerSwitcher bannerSwitcher = null;
		private InstlSwitcher instlSwitcher = null;
		private InstlControlMode instlControlMode = null;
		private InstlDisplayType instlDisplayType = null;
		private AdSpreadSettleType adSpreadSettleType = null;

		private Channel channel = null;
		
		private AdMobSize adMobSize = null;
		private AdO2omobiSize adO2omobiSize = null;
		private AdInMobiSize adInMobiSize = null;
		private AdYoumiSize adYoumiSize = null;
		private AdGdtSize adGdtSize = null;
		private AdSmartAdSize adSmartAdSize = null;
		private AdSize adSize = null;
		private Html5Switcher html5Switcher = null;
		private NewHtml5 newHtml5 = null;
		
		/**
		 * Keeps the application context rather than the given one, so a configuration built from
		 * an Activity does not hold on to that Activity; a null context throws here.
		 */
		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setRunMode(RunMode val) {
			this.runMode = val;
			return this;
		}

		public Builder setUpdateMode(UpdateMode val) {
			this.updateMode = val;
			return this;
		}
		
		public Builder setBannerCloseble(BannerSwitcher val) {
			this.bannerSwitcher = val;
			return this;
		}

		public Builder setInstlCloseble(InstlSwitcher val) {
			this.instlSwitcher = val;
			return this;
		}
		
		public Builder setChannel(Channel channel) {
			this.channel = channel;
			return this;
		}
		
		public Builder setInstlControlMode(InstlControlMode val){
			this.instlControlMode = val;
			return this;
		}
		
		public Builder setInstlDisplayType(InstlDisplayType val){
			this.instlDisplayType = val;
			return this;
		}
		
		public Builder setAdSpreadSettleType(AdSpreadSettleType val) {
			this.adSpreadSettleType = val;
			return this;
		}
		
		public Builder setAdMobSize(AdMobSize val) {
			this.adMobSize = val;
			return this;
		}
		
		public Builder setAdO2omobiSize(AdO2omobiSize val){
			this.adO2omobiSize = val;
			return this;
		}
		
		public Builder setAdInMobiSize(AdInMobiSize val){
			this.adInMobiSize = val;
			return this;
		}
		
		public Builder setAdYoumiSize(AdYoumiSize val) {
			this.adYoumiSize = val;
			return this;
		}
		
		public Builder setYoumiIntent(Class<? extends Activity> val) {
			this.cls = val;
			return this;
		}
		
		public Builder setAdGdtSize(AdGdtSize val) {
			this.adGdtSize = val;
			return this;
		}
		
		public Builder setAdSmartAdSize(AdSmartAdSize val) {
			this.adSmartAdSize = val;
			return this;
		}
		
		public Builder setAdSize(AdSize val) {
			this.adSize = val;
			return this;
		}
		
		/**
		 * Passes the choice to a static method of a class loaded by name as soon as this setter
		 * runs, whether or not build() is ever called.
		 */
		public Builder setSupportHtml(Html5Switcher val) {
			
			try{
				Class<?> cls = Class.forName("com.tornenor.tech.sub.KyAdBaseView");
				Method m = cls.getDeclaredMethod("setIsSupportHtml", new Class[] { int.class });
				// Only NONSUPPORT sends 0; SUPPORT and a null value both send 1, while a null
				// value also stays null in the builder and becomes NONSUPPORT in build().
				if(val == Html5Switcher.NONSUPPORT)
					m.invoke(null, Integer.valueOf(0));
				else
					m.invoke(null, Integer.valueOf(1));
			} catch (Exception e) {
				e.printStackTrace();
				Tools.logError("setSupportHtml报错:", e);
			}
			// Stored even when the reflective call failed, so the configuration can report a
			// choice that the view class never received.
			this.html5Switcher = val;
			return this;
		}
		
		/**
		 * Same reflective pattern as setSupportHtml, but reversed: only NEWH5 sends 1, and OLDH5
		 * or null sends 0.
		 */
		public Builder setNewHtml(NewHtml5 val){
			try{
				Class<?> cls = Class.forName("com.tornenor.tech.sub.KyAdBaseView");
				Method m = cls.getDeclaredMethod("setIsH5Changed", new Class[] { int.class });
				if(val == NewHtml5.NEWH5)
					m.invoke(null, Integer.valueOf(1));
				else
					m.invoke(null, Integer.valueOf(0));
			} catch (Exception e) {
				e.printStackTrace();
				Tools.logError("setNewHtml报错:", e);
			}
			
			this.newHtml5 = val;
			return this;
		}

		/** Builds configured {@link InitConfiguration} object */
		public InitConfiguration build() {
			// Defaults are written into the builder's own fields, so calling build() again returns
			// a configuration with the same values.
			initEmptyParmars();
			return new InitConfiguration(this);
		}

		/**
		 * Replaces each null option with a fixed default, for example an unset adYoumiSize becomes
		 * FIT_SCREEN and an unset channel becomes ADVIEW.
		 */
		private void initEmptyParmars() {
			if(runMode == null)
				runMode = RunMode.NORMAL;
			// updateMode gets its default only when serviceMode is also null; if serviceMode were
			// set, an unset updateMode would stay null.
			if(serviceMode == null && updateMode == null)
				updateMode = UpdateMode.DEFAULT;
			if(bannerSwitcher == null)
				bannerSwitcher = BannerSwitcher.CANCLOSED;
			if(instlSwitcher == null)
				instlSwitcher = InstlSwitcher.CANCLOSED;
			if(instlControlMode == null)
				instlControlMode = InstlControlMode.UNSPECIFIED;
			if(instlDisplayType == null){
				instlDisplayType = InstlDisplayType.DIALOG_MODE;
			}
			if(adSpreadSettleType == null){
				adSpreadSettleType = AdSpreadSettleType.SPREAD_CPM;
			}
			if(channel == null){
				channel = Channel.ADVIEW;
			}
			if(adMobSize == null){
				adMobSize = AdMobSize.SMART_BANNER;
			}
			if(adO2omobiSize == null) {
				adO2omobiSize = AdO2omobiSize.AD_SMART_BANNER;
			}
			if(adInMobiSize == null) {
				adInMobiSize = AdInMobiSize.INMOBI_AD_UNIT_320x50;
			}
			if(adYoumiSize == null) {
				adYoumiSize = AdYoumiSize.FIT_SCREEN;
			}
			if(adGdtSize == null) {
				adGdtSize = AdGdtSize.SMART_BANNER;
			}
			if(adSmartAdSize == null) {
				adSmartAdSize = AdSmartAdSize.TABLET_AD_MEASURE_468X60;
			}
			if(adSize == null){
				adSize = AdSize.BANNER_SMART;
			}
			if(html5Switcher == null){
				html5Switcher = Html5Switcher.NONSUPPORT;
			}
			if(newHtml5 == null){
				newHtml5 = NewHtml5.OLDH5;
			}
		}
	}
	
	
	
	/**
	 * A null argument returns early without touching preferences; any other string is stored as
	 * given, with no check of its format.
	 */
	public void setCustomBackgroundColor(String colors) {
		if(colors == null) return;
		try {
			Class<?> ConstantValues = Class.forName("com.tornenor.tech.sub.utils.ConstantValues");
			Field SP_INSTLINFO = ConstantValues.getField("SP_INSTLINFO");
			// The preferences file name comes from a public static String field read by
			// reflection; any failure in lookup or cast is logged and nothing is written.
			SharedPreferences sharedPreference = context.getSharedPreferences((String) SP_INSTLINFO.get(ConstantValues), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putString("instal_custom_bg", colors);
			// apply() saves in the background, so a read made straight after this call may still
			// see the old value in the file.
			editor.apply();
		} catch (Exception e) {
			Tools.logError("setCustomBackgroundColor报错：", e);
		}
	}
	
	/**
	 * Same storage as the String overload under the same key, so whichever overload runs last
	 * wins.
	 */
	public void setCustomBackgroundColor(int colors) {
		try {
			Class<?> ConstantValues = Class.forName("com.tornenor.tech.sub.utils.ConstantValues");
			Field SP_INSTLINFO = ConstantValues.getField("SP_INSTLINFO");
			SharedPreferences sharedPreference = context.getSharedPreferences((String) SP_INSTLINFO.get(ConstantValues), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			// The int is stored as its decimal text, for example 255 becomes "255" and a negative
			// int keeps its minus sign.
			editor.putString("instal_custom_bg", colors+"");
			editor.apply();
		} catch (Exception e) {
			Tools.logError("setCustomBackgroundColor报错：", e);
		}
	}
	
	/**
	 * Returns null until setServiceMode runs, and again after any configuration is built.
	 */
	public static ServiceMode getServiceMode() {
		return serviceMode;
	}
	
	/**
	 * Static and independent of any configuration instance; it changes request addresses and hosts
	 * for the whole process.
	 */
	public static void setServiceMode(ServiceMode val) {
		try {
			// A null argument is treated as NORMAL, so the stored mode is never null after this
			// method reaches the assignment below.
			if(val == null)
				val = ServiceMode.NORMAL;
			Class<?> AdViewUtils = Class.forName("com.tornenor.tech.sub.utils.AdViewUtils");
			// newInstance needs an accessible no-argument constructor; if it throws, the catch
			// below logs the error and neither the mode nor the hosts change.
			Object o = AdViewUtils.newInstance();
			// Set before the reflective calls, so if one of them fails later the stored mode has
			// already changed while some addresses and hosts have not.
			serviceMode = val;
			if(ServiceMode.NORMAL.equals(val)) {
				AdViewUtils.getDeclaredMethod("setAdfillAddr", new Class[] {
					String.class }).invoke(o, "https://adfill.adview.cn/agent/getAd");
				AdViewUtils.getDeclaredMethod("setAdbidAddr", new Class[] {
					String.class }).invoke(o, "https://bid.adview.cn/agent/getAd");
				AdViewUtils.getDeclaredMethod("setAdrtbAddr", new Class[] {
					String.class }).invoke(o, "https://rtb.adview.cn/agent/getAd");
				Tools.SERVER_HOST = "report.adview.cn";
				Tools.CONFIG_HOST = "config.adview.cn";
			} else {
				// In test mode all three address setters receive the value of the same static
				// field, read with a class argument that a static field get ignores.
				AdViewUtils.getDeclaredMethod("setAdfillAddr", new Class[] {
					String.class }).invoke(o, AdViewUtils.getField("adfillAddr_test").get(AdViewUtils));
				AdViewUtils.getDeclaredMethod("setAdbidAddr", new Class[] {
					String.class }).invoke(o, AdViewUtils.getField("adfillAddr_test").get(AdViewUtils));
				AdViewUtils.getDeclaredMethod("setAdrtbAddr", new Class[] {
					String.class }).invoke(o, AdViewUtils.getField("adfillAddr_test").get(AdViewUtils));
				Tools.SERVER_HOST = Tools.TESTSERVER_HOST;
				Tools.CONFIG_HOST = Tools.TESTSERVER_HOST;
			}
			// Must run after both host assignments above, since the header and config URLs are
			// derived from SERVER_HOST as set just before.
			Tools.setReportHeader(Tools.SERVER_HOST);
			Tools.initConfigUrls(Tools.SERVER_HOST);
		} catch (Exception e) {
			Tools.logError("setServiceMode报错：", e);
		}
	}
}
