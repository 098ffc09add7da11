/*
 * Collects static helpers around Android system services: build and device info, storage sizes,
 * network state, keyboard control, telephony listeners, broadcast receivers, phone calls and the
 * app's version. Most methods fetch a system service from the given Context on each call and keep
 * no state; only the version code and name are cached in static fields. The keyboard checks cast
 * the Context to Activity, so they need an Activity. The telephony and call helpers need the
 * matching permissions granted, or the platform throws.
 */
package com.bririvan.cc.common.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.UUID;

public final class SystemUtils {
	/**
	 * Read from Build when the class loads and constant for the life of the process.
	 */
	public static final String VERSION_RELEASE = android.os.Build.VERSION.RELEASE;
	public static final String DEVICE_MODEL = android.os.Build.MODEL;


    /**
     * Build.VERSION.SDK is the API level as a string, for example "23".
     */
    public static final String getSdkVersion(){
        return android.os.Build.VERSION.SDK;
    }


    /** 
     * 判断手机是否装有SdCard
     * @return  是否装有SdCard 
     */  
    public static boolean isSdCardMounted() {  
        // Only MEDIA_MOUNTED counts; a read-only mount returns false here, unlike getSdPath.
        String storageState = Environment.getExternalStorageState();  
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {  
            return true;  
        } else {  
            return false;  
        }  
    } 
    
    
    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String text) {
		// This is the android.text ClipboardManager, whose setText stores plain text.
		android.text.ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
	}
    /**
     * 获取IMSI
     */
    public static final String getSubscriberId2(Context context) {
		// Returns the raw value, which can be null when it is unavailable, while the next two
		// getters map null to "".
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
	}
    /**
     * 获取IMEI
     */
	public static final String getDeviceId2(Context context) {
		String deviceId = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null id becomes "" so callers need no null check.
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}
    public static String getDeviceUniqueId(){
    	// Starts from "35" and appends the last digit of each listed Build field's length, so a
    	// BOARD of length 12 adds 2. The UUID takes this string's hashCode as its high half and
    	// the serial's hashCode as its low half, so devices with equal field lengths and equal
    	// serials get the same id.
    	String m_szDevIDShort = "35" +
        Build.BOARD.length()%10+ Build.BRAND.length()%10 + 
        Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
        Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
        Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
        Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
        Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
        Build.USER.length()%10 ; //13 digits  
    	//serial  
        String serial = null; 
        try{  
            // A missing SERIAL field or a null value throws here and lands in the catch, which
            // hashes the fixed text serial instead.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();    
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();  
        } 
        catch(Exception exception){   
            serial = "serial";
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();  
        }  
    }
	/**
	 * 获取SIM卡序列号
	 */
	public static final String getSimSerialNumber2(Context context) {
		String simSerialNumber = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimSerialNumber();
		if (simSerialNumber == null) {
			simSerialNumber = "";
		}
		return simSerialNumber;
	}
    
	/**
	 * 请求焦点并弹出软键盘
	 */
	public static void focusAndShowKeyboard(final EditText editText, final Context context) {
    	// Posting runs the code on the view's UI thread after pending work, once the view can take
    	// focus.
    	editText.post(new Runnable() {
    		@Override
    		public void run() {
				editText.requestFocus(editText.getText().length());

    			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
    					Context.INPUT_METHOD_SERVICE);
    			// Toggling hides the keyboard if it is already shown; SHOW_FORCED keeps a shown
    			// keyboard up until it is hidden explicitly.
    			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
    					InputMethodManager.HIDE_IMPLICIT_ONLY);
    		}
    	});
    }
	public static void hideKeyboard( final Context context) {
		// The cast needs an Activity; if no view has focus nothing is hidden.
		View view = ((Activity)context).getCurrentFocus();
		if (view != null){
			InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	public static boolean isSoftInputVisible(final Context context) {
		// Checks the window's requested soft input mode, not whether a keyboard is on screen, and
		// only an exact match with SOFT_INPUT_STATE_VISIBLE returns true.
		int softInputMode = ((Activity) context).getWindow().getAttributes().softInputMode;
		if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
			return true;
		return false;
	}
	/**
	 * 获取屏幕大小
	 */
	public final static ScreenSize getScreenSize(Context context) {
		// getMetrics on the default display reports the area available to apps, which can exclude
		// system bars, so the height may be less than the panel's.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);

		final int realHeight = metrics.heightPixels;
		final int realWidth = metrics.widthPixels;
		return (new ScreenSize(realWidth, realHeight));
	}
	/**
	 * 获取手机内部内存大小
	 */
	public final static long getRomTotalSize(Context context) {
		// Measures the partition returned by getRootDirectory, in bytes, as block size times block
		// count.
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		// The int block values are widened to long before multiplying, so large partitions do not
		// overflow.
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return blockSize * totalBlocks;
	}
	/**
	 * 获取手机内部可用内存
	 */
	public final static long getRomAvailableSize(Context context) {
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return blockSize * availableBlocks;
	}
	/**
	 * 获取SD容量
	 */
	public final static long getSdTotalSize() {
		// Returns 0 when external storage is neither mounted nor mounted read-only.
		String sdPath = getSdPath();
		if (sdPath == null) return 0;
		StatFs sdStat = new StatFs(sdPath);
		// Holds the block size in bytes, which is multiplied by the block count below.
		long sdBlockCount = sdStat.getBlockSize();
		long sdTotalBlocks = sdStat.getBlockCount();
		return sdBlockCount * sdTotalBlocks;

	}
	/**
	 * 获取SD剩余内存
	 */
	public final static long getSdAvailableSize() {
		String sdPath = getSdPath();
		if (sdPath == null) return 0;
		StatFs sdStat = new StatFs(sdPath);
		long sdBlockCount = sdStat.getBlockSize();
		long sdAvailableBlocks = sdStat.getAvailableBlocks();
		return sdBlockCount * sdAvailableBlocks;
	}
	/**
	 * Both mounted and read-only states yield the path, so callers may get a directory they cannot
	 * write to.
	 */
	public final static String getSdPath() {
		String state = Environment.getExternalStorageState();
		return ((Environment.MEDIA_MOUNTED.equals(state))
				|| (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)))
				? Environment.getExternalStorageDirectory().getPath()
				: null;

	}

	/**
	 * 获取网络状态接口
	 */
	public final static NetworkInfo getNetworkInfo2(Context context, int type) {
		// getNetworkInfo returns null when the device has no network of the given type.
		return ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(type);
	}
	/**
	 * 判断网络是否连上，包括2G,3G,WiFi
	 */
	public static boolean isNetworkConnected(Context context){
		// A null context or a missing service returns false; otherwise any network of any type in
		// state CONNECTED counts.
		if (context != null){
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return  false;
			}else{
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null){
					for (int i = 0; i < info.length; i++){
						if (info[i].getState() == NetworkInfo.State.CONNECTED){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 监听通话状态
	 */
	public final static void listenSignalStrength(Context context, PhoneStateListener listener) {
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	/**
	 * 监听基站位置变化
	 */
	public final static void listenServiceState(Context context, PhoneStateListener listener) {
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(listener, PhoneStateListener.LISTEN_CELL_LOCATION);
	}
	/**
	 * 停止监听
	 */
	public final static void stopListening(Context context, PhoneStateListener listener) {
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.listen(listener, PhoneStateListener.LISTEN_NONE);
	}
	
	
	
    
    /**
     * Holds a width and height in pixels, as returned by getScreenSize; there are no setters.
     */
    public static class ScreenSize {
        private int width;
        private int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
    }
    

    public final static void registerBatteryReceiver(Context context,
                                                     BroadcastReceiver receiver) {
        // Battery changes are a sticky broadcast, so the receiver gets the current state soon
        // after registering; it stays registered until the caller unregisters it.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public final static void registerScreenReceiver(Context context,
                                                    BroadcastReceiver receiver) {
        // The same receiver is registered with two filters, and a single unregisterReceiver call
        // removes both.
        context.registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_SCREEN_OFF));
        context.registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_SCREEN_ON));
    }
    /**
     * Filled on the first lookup; a failed lookup stores the fallbacks 1 and "1.x.x", which later
     * calls return without asking the package manager again.
     */
    private static String cachedVersionName;
    private static int cachedVersionCode;

    public static void callPhone(Context c, String phoneNum) {
        // Empty numbers are ignored, and dashes are stripped, so 123-456 is dialled as 123456.
        if (ObjectUtils.isEmpty(phoneNum)) {
            return;
        }
        boolean contains = phoneNum.contains("-");
        if (contains) {
            phoneNum = phoneNum.replace("-","");
        }
        Intent intent = new Intent();
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission;
        // starting it from a non-Activity context also needs FLAG_ACTIVITY_NEW_TASK.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        c.startActivity(intent);
    }
    public static int getVersionCode(Context context) {
        try {
            // Zero means the code has not been looked up yet.
            if (cachedVersionCode == 0) {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                cachedVersionCode = info.versionCode;
            }
            return cachedVersionCode;
        } catch (Exception e) {
            LogUtils.info(e.getMessage());
        }
        return cachedVersionCode = 1;
    }

    public static String getVersionName(Context context) {
        try {
            // Empty means not looked up; if the package has a null versionName, it is stored and
            // returned, and the lookup runs again on the next call.
            if (TextUtils.isEmpty(cachedVersionName)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                cachedVersionName = info.versionName;
            }
            return cachedVersionName;
        } catch (Exception e) {
            LogUtils.info(e.getMessage());
        }
        return cachedVersionName = "1.x.x";
    }
}
