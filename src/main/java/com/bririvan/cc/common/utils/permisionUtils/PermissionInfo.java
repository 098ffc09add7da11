/*
 * Holds one permission to request, the message its settings dialog shows, and the request code
 * used to match its result back to it.
 */
package com.bririvan.cc.common.utils.permisionUtils;

public class PermissionInfo {
	private int requestCode;
	private String permission;
	private String message;

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
