/*
 * Answers whether permissions are granted, checked against the application context so no activity
 * is held, and whether Android advises showing a rationale for one permission.
 */
package com.bririvan.cc.common.utils.permisionUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
	private final Context appContext;

	public PermissionChecker(Context context) {
		this.appContext = context.getApplicationContext();
	}

	/**
	 * Returns true as soon as any one permission is denied; an empty argument list returns false.
	 */
	public boolean hasDenied(String... permissions) {
		for (String permission : permissions) {
			if (isDenied(permission)) {
				return true;
			}
		}
		return false;
	}

	private boolean isDenied(String permission) {
		return ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED;
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public boolean shouldShowRationale(Activity activity, String permission) {
		// Any exception yields true, and PermissionRequester then shows its settings dialog
		// instead of the system prompt.
		try {
			return activity.shouldShowRequestPermissionRationale(permission);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
}
