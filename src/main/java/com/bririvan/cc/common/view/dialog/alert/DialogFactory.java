/*
 * Builds one-off custom dialogs from inflated layouts, with no state shared between calls. Each
 * factory method fills in the message and button labels and hides the negative button when its
 * label is empty. It then shows a non-cancelable dialog and resizes its window to 70% of the
 * screen width with no decor padding. Both buttons call the given listener and then dismiss. The
 * variants differ in layout and extras: an update check box tied to a preference, an icon with an
 * optional title, a system alert window type, or a title that also changes the message padding.
 */
package com.bririvan.cc.common.view.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.utils.DimenUtils;
import com.bririvan.cc.common.utils.PrefUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.StringUtils;

/**
 * Every method is static and returns a dialog that is already showing; exceptions from inflating
 * or showing pass to the caller.
 */
public class DialogFactory {
 
	/**
	 * Shows the update prompt. The positive label is always set, and only the negative button can
	 * be hidden. The check box appears only when a listener is given; it starts from the stored
	 * update-switch preference and sends each toggle to that listener, since this method writes no
	 * preference.
	 */
	public static Dialog showUpdateDialog(Context context, String msg, String posLabel, String negLabel,
			final DialogInterface.OnClickListener onPosClicked, final DialogInterface.OnClickListener onNegClicked,
			final CompoundButton.OnCheckedChangeListener checkedChangeListener) throws Exception {
		
		int res_id = AppResources.LayoutRes.base_layout_update_bririvan_dialog;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, res_id, null);
		
		TextView msg_tv = (TextView) layout.findViewById(AppResources.IdRes.show_txt );
		Button btn_ok = (Button) layout.findViewById(AppResources.IdRes.app_yes);
		Button btn_cancle = (Button) layout.findViewById(AppResources.IdRes.app_no);
		
		msg_tv.setText(msg);
		btn_ok.setText(posLabel);
		if (StringUtils.isEmpty((CharSequence) negLabel)) {
			btn_cancle.setVisibility(View.GONE);
		} else {
			btn_cancle.setText(negLabel);
		}
		
		// 检查升级checkBox
		if (checkedChangeListener != null) {
			CheckBox ccBox = (CheckBox) layout.findViewById(AppResources.IdRes.update_swich);
			ccBox.setChecked(PrefUtils.isUpdateSwitchOn(context));
			ccBox.setVisibility(View.VISIBLE);
			ccBox.setOnCheckedChangeListener(checkedChangeListener);
		}
		
		// 创建一个自定义dialog.
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.alertDialog);
		dialog.setContentView(layout);
		// The back key and outside taps do not close the dialog; only the buttons do.
		dialog.setCancelable(false);
		dialog.show();
		
		Window dialog_window = dialog.getWindow();
		// Removes the decor view's padding so the inflated layout fills the window edge to edge.
		dialog_window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		// On a 720 px wide screen the window becomes 504 px wide; the height follows the content.
		lp.width  = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_window.setAttributes(lp);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPosClicked != null) {
					// The listener gets the dialog and 0 for the button, and the dialog is
					// dismissed after it returns, whether or not a listener was given.
					onPosClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNegClicked != null) {
					onNegClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		return dialog;
	}

	/**
	 * Uses the same layout and filling as AlertDialogManager.show, but builds a new untracked
	 * dialog on each call, so several can be open at once. Either button hides when its label is
	 * empty, and the title appears only when it is non-empty.
	 */
	public static Dialog showFingerAlertDialog(Context context, int iconId, String title, String msg, 
			String posLabel, String negLabel, final DialogInterface.OnClickListener onPosClicked, 
			final DialogInterface.OnClickListener onNegClicked) throws Exception {
		
		int res_id = AppResources.LayoutRes.layout_finger_alert_bririvan_dialog;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, res_id, null);

		TextView msg_tv = (TextView) layout.findViewById(AppResources.IdRes.show_txt);
		if (!TextUtils.isEmpty(title)) {
			TextView showTitle = (TextView) layout.findViewById(AppResources.IdRes.show_title);
			showTitle.setText(title);
			showTitle.setVisibility(View.VISIBLE);
		}
		
		Button btn_ok = (Button) layout.findViewById(AppResources.IdRes.app_yes);
		Button btn_cancle = (Button) layout.findViewById(AppResources.IdRes.app_no);
		msg_tv.setText(msg);
		ImageView img = (ImageView) layout.findViewById(AppResources.IdRes.icon);
		// iconId goes straight to setImageResource, so it must name an image resource.
		img.setImageResource(iconId);
		if (StringUtils.isEmpty((CharSequence) posLabel)) {
			btn_ok.setVisibility(View.GONE);
		} else {
			btn_ok.setText(posLabel);
		}

		if (StringUtils.isEmpty((CharSequence) negLabel)) {
			btn_cancle.setVisibility(View.GONE);
		} else {
			btn_cancle.setText(negLabel);
		}

		// 创建一个自定义dialog.
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.alertDialog);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		// The window size is changed after the dialog is on screen, replacing the size from the
		// style.
		dialog.show();
		
		Window dialog_window = dialog.getWindow();
		dialog_window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		lp.width  = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_window.setAttributes(lp);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPosClicked != null) {
					onPosClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null negative listener still lets the button close the dialog.
				if (onNegClicked != null) {
					onNegClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});

		return dialog;
	}
	
	/**
	 * The plainest variant: a message, a positive button that always shows, and a negative button
	 * hidden when its label is empty.
	 */
	public static Dialog showAlertDialog(Context context, String msg, String posLabel, String negLabel, 
			final DialogInterface.OnClickListener onPosClicked, final DialogInterface.OnClickListener onNegClicked) throws Exception {
		
		int res_id = AppResources.LayoutRes.base_layout_alert_bririvan_dialog;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, res_id, null);

		TextView msg_tv = (TextView) layout.findViewById(AppResources.IdRes.show_txt);
		Button btn_ok = (Button) layout.findViewById(AppResources.IdRes.app_yes);
		Button btn_cancle = (Button) layout.findViewById(AppResources.IdRes.app_no);
		msg_tv.setText(msg);
		btn_ok.setText(posLabel);
		if (StringUtils.isEmpty((CharSequence) negLabel)) {
			btn_cancle.setVisibility(View.GONE);
		} else {
			btn_cancle.setText(negLabel);
		}

		// 创建一个自定义dialog.
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.alertDialog);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
		
		Window dialog_window = dialog.getWindow();
		dialog_window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_window.setAttributes(lp);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPosClicked != null) {
					onPosClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNegClicked != null) {
					onNegClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	/**
	 * Same as showAlertDialog but in a system alert window, which is drawn above other apps and
	 * needs the SYSTEM_ALERT_WINDOW permission; if show() fails, the exception reaches the caller.
	 */
	public static Dialog showSystemAlertDialog(Context context, String msg, String posLabel,  
			String negLabel, final DialogInterface.OnClickListener onPosClicked, final DialogInterface.OnClickListener onNegClicked) 
					throws Exception {
		
		int res_id = AppResources.LayoutRes.base_layout_alert_bririvan_dialog;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, res_id, null);

		TextView msg_tv = (TextView) layout.findViewById(AppResources.IdRes.show_txt);
		Button btn_ok = (Button) layout.findViewById(AppResources.IdRes.app_yes);
		Button btn_cancle = (Button) layout.findViewById(AppResources.IdRes.app_no);
		msg_tv.setText(msg);
		btn_ok.setText(posLabel);
		if (StringUtils.isEmpty((CharSequence) negLabel)) {
			btn_cancle.setVisibility(View.GONE);
		} else {
			btn_cancle.setText(negLabel);
		}

		// 创建一个自定义dialog.
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.alertDialog);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		// The window type is set before show() so it applies when the window is added.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		
		Window dialog_window = dialog.getWindow();
		dialog_window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		// Sizing works as in the other variants: 70% of the screen width, with wrapped height.
		lp.width  = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_window.setAttributes(lp);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPosClicked != null) {
					onPosClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onNegClicked != null) {
					onNegClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	/**
	 * Like showAlertDialog, plus a title that appears only when it is non-empty.
	 */
	public static Dialog showTitledAlertDialog(Context context, String title, String msg, String posLabel, String negLabel, 
			final DialogInterface.OnClickListener onPosClicked, final DialogInterface.OnClickListener onNegClicked) throws Exception {
		
		int res_id = AppResources.LayoutRes.base_layout_alert_bririvan_dialog;
		RelativeLayout layout = (RelativeLayout) View.inflate(context, res_id, null);

		TextView msg_tv = (TextView) layout.findViewById(AppResources.IdRes.show_txt);
		if (!TextUtils.isEmpty(title)) {
			TextView showTitle = (TextView) layout.findViewById(AppResources.IdRes.show_title);
			showTitle.setText(title);
			showTitle.setVisibility(View.VISIBLE);
			// With a title, the message gets 20 dp on the sides and bottom and 10 dp on top; on a
			// density-2 screen that is 40 px and 20 px.
			int p10 = DimenUtils.dpToPx(context, 10F);
			int p20 = DimenUtils.dpToPx(context, 20F);
			msg_tv.setPadding(p20, p10, p20, p20);
		}
		
		Button btn_ok = (Button) layout.findViewById(AppResources.IdRes.app_yes);
		Button btn_cancle = (Button) layout.findViewById(AppResources.IdRes.app_no);
		msg_tv.setText(msg);
		btn_ok.setText(posLabel);
		// Without a negative label only the positive button remains.
		if (StringUtils.isEmpty((CharSequence) negLabel)) {
			btn_cancle.setVisibility(View.GONE);
		} else {
			btn_cancle.setText(negLabel);
		}

		// 创建一个自定义dialog.
		final Dialog dialog = new Dialog(context, AppResources.StyleRes.alertDialog);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
		
		Window dialog_window = dialog.getWindow();
		dialog_window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog_window.getAttributes();
		lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_window.setAttributes(lp);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPosClicked != null) {
					onPosClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons end by dismissing, so the dialog never outlives a click.
				if (onNegClicked != null) {
					onNegClicked.onClick(dialog, 0);
				}
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
}
