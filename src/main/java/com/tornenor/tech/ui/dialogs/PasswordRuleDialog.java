/*
 * Puts up an uncancelable dialog with a title, body text and up to two buttons. The constructor
 * builds and displays it through show, so the fluent setters fill views that already exist. Each
 * button's setter either hides it or gives it text and a click listener. No click in the class
 * dismisses the dialog, so the listeners the caller passes decide when dismiss is called.
 */
package com.tornenor.tech.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bririvan.cc.common.listener.OnResultListener;
import com.tornenor.tech.R;

/**
 * 密码规则的弹窗
 */
public class PasswordRuleDialog {

    private OnResultListener listener;
    private Button yesButton,noButton;
    private TextView titleView,contentView;
    private Dialog dialog;
    private Context context;
    public static PasswordRuleDialog create(Context con) {
        return new PasswordRuleDialog(con);
    }

    public PasswordRuleDialog(Context con) {
        context = con;
        dialog = new Dialog(con, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // show runs before the constructor returns, so every setter afterwards acts on a dialog
        // that is already visible.
        show();
    }

    public PasswordRuleDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public PasswordRuleDialog setYesButton(String title, View.OnClickListener listener) {
        if (yesButton != null) {
            // TextUtils.isEmpty is true for both null and "", so either value hides the button.
            // Any text and listener set earlier stay on the hidden button.
            if (TextUtils.isEmpty(title)) {
                yesButton.setVisibility(View.GONE);
            } else {
                yesButton.setVisibility(View.VISIBLE);
                yesButton.setText(title);
                yesButton.setOnClickListener(listener);
            }
        }
        return this;
    }

    public PasswordRuleDialog setNoButton(String title, View.OnClickListener listener) {
        if (noButton != null) {
            if (TextUtils.isEmpty(title)) {
                noButton.setVisibility(View.GONE);
            } else {
                noButton.setVisibility(View.VISIBLE);
                noButton.setText(title);
                noButton.setOnClickListener(listener);
            }
        }
        return this;
    }
    public PasswordRuleDialog setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
        return this;
    }
    /**
     * Also called by the constructor. Calling it again sets the content view anew, so the fields
     * point to fresh views with layout defaults and no click listeners, and earlier setter calls
     * are lost.
     */
    public void show() {
        dialog.setContentView(R.layout.layout_password_rule);
        titleView = (TextView) dialog.findViewById(R.id.show_title);
        contentView = (TextView) dialog.findViewById(R.id.show_txt);
        noButton = (Button) dialog.findViewById(R.id.app_no);
        yesButton = (Button) dialog.findViewById(R.id.app_yes);

        // The back key and outside taps cannot close it; the dialog stays until a button listener
        // or the caller calls dismiss.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public PasswordRuleDialog setListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * Does nothing after dismiss. Otherwise it centres the window and sets its width in pixels,
     * leaving the height to the layout.
     */
    public void setWidth(int width) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams para = window.getAttributes();
            para.gravity = Gravity.CENTER;
            para.width = width;
            window.setAttributes(para);
        }
    }
}
