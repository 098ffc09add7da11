package com.tornenor.tech.ui.views.widget.citypick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tornenor.tech.R;

/**
 * 模块描述 ：底部选择框
 */
public class PickerDialogs {

    /**
     * Wraps the picker view in a full-width bottom dialog that closes on an outside touch. The
     * dialog is not shown; the caller shows it.
     */
    public static Dialog createDialog(Context context, View content) {
        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_lay, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        container.setMinimumWidth(screenWidth);
        // A picker shown before still sits in its earlier dialog's container.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        container.addView(content);
        Dialog dialog = new Dialog(context, R.style.CustomDialogOld);
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = screenWidth;
            window.setAttributes(params);
        }
        return dialog;
    }
}
