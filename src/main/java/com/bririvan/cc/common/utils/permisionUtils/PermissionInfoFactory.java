/*
 * Turns a PermissionType into a list of PermissionInfo built from two parallel string-array
 * resources, one with permission names and one with the messages shown for them. getInstance keeps
 * one shared factory bound to the application context. Each per-type builder reads both arrays and
 * pairs entries by index. Request codes follow each entry's position, counting from
 * PermissionRequester.requestCodeStart, so every type's list starts at the same code;
 * PermissionRequester matches results back to entries by these codes.
 */
package com.bririvan.cc.common.utils.permisionUtils;

import android.content.Context;

import com.bririvan.cc.AppResources;

import java.util.ArrayList;
import java.util.List;

public class PermissionInfoFactory {

	private Context context;

	/**
	 * Only the application context of the first Context passed to getInstance is kept. Later calls return that instance and
	 * ignore their argument.
	 */
	private static PermissionInfoFactory instance;

	/**
	 * The public constructor keeps the Context as given, so a direct call with an Activity holds
	 * that Activity, while getInstance stores the application context.
	 */
	public PermissionInfoFactory(Context context){
		this.context = context;
	}

	public static PermissionInfoFactory getInstance(Context context) {
		if(instance == null){
			instance = new PermissionInfoFactory(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Each call returns a new list, because the builder re-reads the resources and creates new
	 * PermissionInfo objects, so callers may change it freely.
	 */
	public List<PermissionInfo> getPermissions(PermissionType type){
		List<PermissionInfo> permissions = null;
		switch (type){
			case LOCATION_PERMISSIONS:
				permissions = getLocationPermissions();
				break;
			case READ_PHONE_STATE_PERMISSIONS:
				permissions = getReadPhoneStatePermissions();
				break;
			case CAMERA_PERMISSIONS:
				permissions = getCameraPermissions();
				break;
			case WRITE_EXTERNAL_STORAGE_PERMISSIONS:
				permissions = getWriteExternalStoragePermissions();
				break;
			case SELECT_PHOTO_CAMERA_PERMISSIONS:
				permissions = getSelectPhotoCameraPermissions();
				break;
		}
		return permissions;
	}

	private List<PermissionInfo> getLocationPermissions(){
		List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
		String[] locationPermissions = context.getResources().getStringArray(AppResources.ArrayResources.Location_Permissions);
		String[] locationPermissionsMsg = context.getResources().getStringArray(AppResources.ArrayResources.Location_Permissions_Msg);
		// The message array must have at least as many entries as the permission array; a shorter
		// one throws ArrayIndexOutOfBoundsException, and extra messages are ignored.
		for (int i = 0; i < locationPermissions.length; i++) {
			PermissionInfo info = new PermissionInfo();
			info.setPermission(locationPermissions[i]);
			info.setMessage(locationPermissionsMsg[i]);
			// Codes follow array position: with requestCodeStart 10081 the first entry gets 10081
			// and the third 10083. PermissionRequester.isRequestCode accepts only up to 10100, so
			// entries past the twentieth get codes outside that range.
			info.setRequestCode(PermissionRequester.requestCodeStart + i);
			infos.add(info);
		}
		return infos;
	}

	private List<PermissionInfo> getCameraPermissions(){
		List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
		// Despite the local names, these are the camera arrays; pairing and code numbering work as
		// in getLocationPermissions.
		String[] locationPermissions = context.getResources().getStringArray(AppResources.ArrayResources.Camera_Permissions);
		String[] locationPermissionsMsg = context.getResources().getStringArray(AppResources.ArrayResources.Camera_Permissions_Msg);
		for (int i = 0; i < locationPermissions.length; i++) {
			PermissionInfo info = new PermissionInfo();
			info.setPermission(locationPermissions[i]);
			info.setMessage(locationPermissionsMsg[i]);
			info.setRequestCode(PermissionRequester.requestCodeStart + i);
			infos.add(info);
		}
		return infos;
	}

	private List<PermissionInfo> getReadPhoneStatePermissions(){
		List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
		// Same pairing and numbering as the location builder, over the phone-state arrays.
		String[] locationPermissions = context.getResources().getStringArray(AppResources.ArrayResources.Read_Phone_State_Permissions);
		String[] locationPermissionsMsg = context.getResources().getStringArray(AppResources.ArrayResources.Read_Phone_State_Permissions_Msg);
		for (int i = 0; i < locationPermissions.length; i++) {
			PermissionInfo info = new PermissionInfo();
			info.setPermission(locationPermissions[i]);
			info.setMessage(locationPermissionsMsg[i]);
			info.setRequestCode(PermissionRequester.requestCodeStart + i);
			infos.add(info);
		}
		return infos;
	}

	private List<PermissionInfo> getWriteExternalStoragePermissions(){
		List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
		// Same pairing and numbering as the location builder, over the storage arrays.
		String[] locationPermissions = context.getResources().getStringArray(AppResources.ArrayResources.Write_External_Storage_Permissions);
		String[] locationPermissionsMsg = context.getResources().getStringArray(AppResources.ArrayResources.Write_External_Storage_Permissions_Msg);
		for (int i = 0; i < locationPermissions.length; i++) {
			PermissionInfo info = new PermissionInfo();
			info.setPermission(locationPermissions[i]);
			info.setMessage(locationPermissionsMsg[i]);
			info.setRequestCode(PermissionRequester.requestCodeStart + i);
			infos.add(info);
		}
		return infos;
	}


	private List<PermissionInfo> getSelectPhotoCameraPermissions(){
		List<PermissionInfo> infos = new ArrayList<PermissionInfo>();
		// Same pairing and numbering as the location builder, over the combined photo and camera
		// arrays.
		String[] locationPermissions = context.getResources().getStringArray(AppResources.ArrayResources.Select_Photo_Camera_Permissions);
		String[] locationPermissionsMsg = context.getResources().getStringArray(AppResources.ArrayResources.Select_Photo_Camera_Permissions_Msg);
		for (int i = 0; i < locationPermissions.length; i++) {
			PermissionInfo info = new PermissionInfo();
			info.setPermission(locationPermissions[i]);
			info.setMessage(locationPermissionsMsg[i]);
			info.setRequestCode(PermissionRequester.requestCodeStart + i);
			infos.add(info);
		}
		return infos;
	}


}
