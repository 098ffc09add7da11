/*
 * Asks for Android runtime permissions through RxPermissions and hands one granted-or-denied
 * result to a callback. When permission is denied, it also shows an alert whose positive button
 * opens the app's settings page. The lazily created singleton holds no other state, so each call
 * builds a fresh RxPermissions bound to the activity it is given.
 */
package com.tornenor.tech.manager.c;

import android.app.Activity;
import android.content.DialogInterface;

import com.bririvan.cc.common.utils.AppSettingsHelper;
import com.bririvan.cc.common.view.dialog.alert.DialogFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tornenor.tech.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PermissionManager {

    private static PermissionManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermissions(final Activity activity, final PermissionCallback callback, String... permissions) {
        //请求权限
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(permissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // RxPermissions' request emits one combined value, which is true only when every
                // requested permission is granted.
                handleResult(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleResult(Boolean isGranted){
                // With a null callback nothing happens at all, and that includes the denial dialog
                // below.
                if(callback!=null){
                    callback.onResult(isGranted);
                    if(!isGranted){
                        try {
                            // The positive button opens the app settings screen; the negative
                            // button has a null listener, so it only closes the dialog. Any
                            // exception from showing the dialog is printed and not passed on.
                            DialogFactory.showAlertDialog(activity, activity.getString(R.string.app_name)+"需要相应权限", activity.getString(R.string.to_setting), activity.getString(R.string.suanle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppSettingsHelper.openAppSettings(activity);
                                }
                            },null);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public interface PermissionCallback {
        void onResult(boolean hasPermission);
    }
}
