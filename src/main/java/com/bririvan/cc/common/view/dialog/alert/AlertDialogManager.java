/*
 * Keeps at most one alert dialog in a static field and builds a new one on demand. show() returns
 * the dialog already on screen unless its owner activity is going away. Otherwise it inflates the
 * alert layout, fills the icon, title, message and buttons, and shows a non-cancelable dialog at
 * 70% of the screen width. A dismiss listener clears the shared dialog and message view, so
 * setMessage only reaches the dialog that is still open, and dismiss() can close it from anywhere.
 */
package com.bririvan.cc.common.view.dialog.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.ObjectUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.StringUtils;

/**
 * Alert弹出框单例管理.
 */
public class AlertDialogManager {
	/**
	 * Created on the first getInstance call; the null check uses no locking.
	 */
	private static AlertDialogManager instance;
	/**
	 * Shared across calls; null, or a dialog that is not showing, makes the next show() build a
	 * new dialog.
	 */
	private static Dialog currentDialog;
	/**
	 * Message view of the current dialog, used by setMessage and cleared when that dialog is
	 * dismissed.
	 */
	private TextView messageView;

	private AlertDialogManager() {
	}

	public static AlertDialogManager getInstance() {
		if (instance == null) {
			instance = new AlertDialogManager();
		}
		return instance;
	}

	public Dialog show(Context context, int iconId, String title, String msg, String posLabel,
			String negLabel, final DialogInterface.OnClickListener onPosClicked,
			final DialogInterface.OnClickListener onNegClicked) {

		// If a dialog is still showing it is returned unchanged, and the new arguments are
		// ignored, unless the activity it was shown in is finishing or destroyed.
		if (currentDialog != null && currentDialog.isShowing()) {
			Activity owner = currentDialog.getOwnerActivity();
			// A showing dialog with no recorded owner is always reused. The isDestroyed check runs
			// only on API 17 and later.
			if (owner == null || !(owner.isFinishing()
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner.isDestroyed()))) {
				return currentDialog;
			}
		}

		// A null context returns null and builds nothing.
		if (ObjectUtils.isNull(context)) {
			return null;
		}

		currentDialog = new Dialog(context, AppResources.StyleRes.CustomDialog);
		currentDialog.setCancelable(false);

		int res_id = AppResources.LayoutRes.layout_finger_alert_bririvan_dialog;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, res_id, null);

		messageView = (TextView) layout.findViewById(AppResources.IdRes.show_txt);
		if (!TextUtils.isEmpty(title)) {
			TextView showTitle = (TextView) layout.findViewById(AppResources.IdRes.show_title);
			showTitle.setText(title);
			showTitle.setVisibility(View.VISIBLE);
		}
		
		Button yesButton = (Button) layout.findViewById(AppResources.IdRes.app_yes);
		Button noButton = (Button) layout.findViewById(AppResources.IdRes.app_no);

		messageView.setText(msg);
		ImageView img = (ImageView) layout.findViewById(AppResources.IdRes.icon);
		img.setImageResource(iconId);
		// An empty label hides its button entirely.
		if (StringUtils.isEmpty((CharSequence) posLabel)) {
			yesButton.setVisibility(View.GONE);
		} else {
			yesButton.setText(posLabel);
		}

		if (StringUtils.isEmpty((CharSequence) negLabel)) {
			noButton.setVisibility(View.GONE);
		} else {
			noButton.setText(negLabel);
		}

		// 创建一个自定义dialog.
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.alertDialog);
		currentDialog = dialog;
		// Recording the owner lets the next show() check whether that activity is finishing.
		if (context instanceof Activity) {
			dialog.setOwnerActivity((Activity) context);
		}
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Clears the shared fields only if this dialog is still the current one, so
				// dismissing an older dialog cannot erase a newer one's state.
				if (currentDialog == d) {
					currentDialog = null;
					messageView = null;
				}
			}
		});
		dialog.show();

		Window dialog_window = dialog.getWindow();
		dialog_window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		// 70% of the screen width, e.g. 756 px on a 1080 px wide screen; the height follows the
		// content.
		lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_window.setAttributes(lp);

		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPosClicked != null) {
					// The listener receives the dialog and 0 as the button value.
					onPosClicked.onClick(dialog, 0);
				}
				// Dismissing by button clears currentDialog through the dismiss listener, so
				// the next show() builds a new dialog.
				dialog.dismiss();
			}
		});

		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNegClicked != null) {
					onNegClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Changes the text of the dialog now showing; does nothing after it has been dismissed.
	 */
	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * Closes the current dialog; any exception from dismissing is printed and swallowed.
	 */
	public void dismiss() {
		try {
			if (currentDialog != null) {
				currentDialog.dismiss();
				currentDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
