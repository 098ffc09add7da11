/*
 * Walks a list of PermissionInfo one entry at a time, asking for the first permission still denied
 * and continuing when its result arrives. requestPermissions posts a delayed message to a Handler,
 * which runs checkNextPermission. That either reports onAllGranted or calls requestPermission,
 * which shows a settings dialog when rationale applies and otherwise asks the system through the
 * fragment or activity. The host must forward onRequestPermissionsResult and onActivityResult for
 * codes that isRequestCode accepts, or the walk stops.
 */
package com.bririvan.cc.common.utils.permisionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.AppSettingsHelper;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;

import java.util.List;

public class PermissionRequester {
	private Context context;
	private Fragment fragment;
	public static final int requestCodeStart = 10081;
	/**
	 * isRequestCode treats 10081 through 10100 inclusive as its own, 20 codes.
	 */
	public static final int requestCodeEnd = 10100;
	private PermissionChecker checker;
	private List<PermissionInfo> permissionInfos;
	private PermissionCallback callback;

	private static final int checkMessage = 0;

	/**
	 * The Handler is bound to the looper of the thread that constructs the requester, so checks
	 * run on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		@RequiresApi(api = Build.VERSION_CODES.M)
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == checkMessage) {
				checkNextPermission();
			}
		}
	};

	public PermissionRequester(Context context, PermissionCallback callback) {
		this.context = context;
		this.callback = callback;
		this.checker = new PermissionChecker(context);
	}

	public PermissionRequester(Fragment fragment, PermissionCallback callback) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.callback = callback;
		this.checker = new PermissionChecker(context);
	}

	/**
	 * Replaces the list and cancels any pending check, so repeated calls within the delay become
	 * one check 500 ms after the last call. The list is stored by reference and read when the
	 * check runs.
	 */
	public void requestPermissions(List<PermissionInfo> infos) {
		permissionInfos = infos;
		if (handler.hasMessages(checkMessage)) {
			handler.removeMessages(checkMessage);
		}
		handler.sendEmptyMessageDelayed(checkMessage, 500);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void checkNextPermission(){
		// A null or empty list returns without calling either callback.
		if (permissionInfos == null || permissionInfos.isEmpty()) {
			return;
		}
		// Only the first denied entry is requested. The others wait until its result, or a return
		// from settings, starts another pass. With nothing denied, onAllGranted fires.
		for (int i = 0; i < permissionInfos.size(); i++) {
			PermissionInfo permissionInfo = permissionInfos.get(i);
			if (checker.hasDenied(permissionInfo.getPermission())) {
				requestPermission(permissionInfo);
				return;
			}
		}
		if (callback != null) {
			callback.onAllGranted();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void requestPermission(PermissionInfo permissionInfo){
		try {
			// context must be an Activity even with the fragment constructor; a failed cast is
			// caught below. When rationale is advised, the settings dialog replaces the system
			// prompt.
			if (checker.shouldShowRationale((Activity) context, permissionInfo.getPermission())) {
				showSettingDialog(permissionInfo.getMessage(), permissionInfo.getRequestCode());
			}else{
				if (fragment != null) {
					fragment.requestPermissions(new String[]{permissionInfo.getPermission()}, permissionInfo.getRequestCode());
				} else { 
					ActivityCompat.requestPermissions((Activity) context, new String[] { permissionInfo.getPermission() }, permissionInfo.getRequestCode());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void showSettingDialog(String message, final int requestCode) {
		try {
			// The positive button opens app settings with the same request code, so the return
			// arrives at onActivityResult. The negative button, with its fixed label, reports
			// onCancel and ends the walk.
			DialogFactory.showAlertDialog(
					context, message, context.getString(AppResources.StringResources.setting), "暂不设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (fragment != null) {
								AppSettingsHelper.openAppSettings(fragment, requestCode);
							} else {
								AppSettingsHelper.openAppSettings((Activity) context, requestCode);
							}
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (callback != null) {
								callback.onCancel();
							}
						}
					}
			 );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each request carries a single permission, so only grantResults[0] is read. An empty
		// grantResults leaves the walk stopped, and a denial shows the settings dialog with that
		// entry's message.
		for (int i = 0; i < permissionInfos.size(); i++) {
			final PermissionInfo permissionInfo = permissionInfos.get(i);
			if (permissionInfo.getRequestCode() == requestCode) {
				if (grantResults != null && grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						showSettingDialog(permissionInfo.getMessage(), permissionInfo.getRequestCode());
					} else {
						// With more than one entry the whole list is scanned again, so granted
						// entries are skipped and onAllGranted fires once none is denied.
						if (permissionInfos.size() == 1) {//单一权限直接回调
							if (callback != null) {
								callback.onAllGranted();
							}
						}else{
							checkNextPermission();
						}
					}
				}
			}
		}
	}

	/**
	 * from系统顶层设置页面返回 通用的检查权限完毕回调
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rechecks at once, without the 500 ms delay and whatever the result code; a permission
		// still denied is requested again, or its dialog shown again.
		checkNextPermission();
	}

	public boolean isRequestCode(int requestCode){
		return requestCode >= requestCodeStart && requestCode <= requestCodeEnd;
	}
	
	public interface PermissionCallback {
		void onAllGranted();
		void onCancel();
	}

}
