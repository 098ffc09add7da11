/*
 * Singleton for ending a user session. logout asks the user to confirm with a yes/no dialog and
 * calls the user API's logout only when "yes" is pressed. clearUserData separately resets the
 * cached user info, the object stored under "key_maplocaotion", and the push alias and tags.
 * logout saves the given context in a shared field before showing the dialog. Any exception while
 * building the dialog is printed, not thrown.
 */
package com.tornenor.tech.utils;

import android.content.Context;
import android.content.DialogInterface;

import cn.jpush.android.api.JPushInterface;

import com.bririvan.cc.common.utils.ObjectStore;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.tornenor.tech.MyApplicationLike;
import com.tornenor.tech.R;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.manager.UserManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Handles user account management and authentication operations
 */
public class AccountManager {

    private Context context;

    /**
     * Get singleton instance of AccountManager
     */
    public static AccountManager getInstance() {
        // Holder-class idiom: the instance is created when InstanceHolder is first initialized,
        // and JVM class initialization ensures one instance across threads.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static AccountManager instance = new AccountManager();
    }
	
	public void logout(Context context) {
        // The context stays referenced by the singleton after the call, and each later logout call
        // replaces it.
        this.context = context;
		try {
			// A listener is attached only to the "yes" button; null is passed for the "no"
			// button's handler.
			DialogFactory.showAlertDialog(context, context.getString(R.string.are_you_sure_loginout), context.getString(R.string.lable_yes), context.getString(R.string.lable_no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Uses the method's context parameter captured by the anonymous class, not the
					// field.
					new UserApi(context).logout();
				}
            },null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Clear all user data including preferences and push registration
     */
    public void clearUserData() {
        //退出登录时，保存用户信息为null
        UserManager.getInstance().setUserInfo((UserInfoBean.UserInfo)null);
        // Saving null under this key replaces whatever object was stored there before.
        ObjectStore.saveObject(MyApplicationLike.getInstance().getApplication(), null, "key_maplocaotion");
        //注销当前极光推送账号
        Set<String> set = new HashSet<String>();
        // An empty alias and an empty tag set with a null callback are sent to the push SDK, so
        // the result is not reported back here.
        JPushInterface.setAliasAndTags(MyApplicationLike.getInstance().getApplication(), "", set, null);
    }
}
