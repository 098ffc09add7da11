/*
 * Puts up an uncancelable dialog that collects a four-box password in a FourPwdView and passes it
 * to an OnResultListener. The constructor builds and shows the dialog at once through show2, so
 * the view fields exist when create returns and the chained setTitle and setTips change visible
 * text. The password field is filled only by the view's completion callback. The confirm button
 * checks that value before sending it with code 200, and cancel dismisses.
 */
package com.tornenor.tech.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.cc.common.listener.OnResultListener;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.views.widget.fourpasswordview.FourPwdView;

public class PasswordInputDialog {

    private OnResultListener listener;
    private Button yesButton,noButton;
    private TextView titleView,tipsView;
    private FourPwdView pwdView;
    /**
     * Last value handed to the completion callback. It stays null until the first completion.
     */
    private String password;
    /**
     * Set to null by dismiss. After that, dismiss and setWidth both do nothing.
     */
    private Dialog dialog;
    private Context context;
    public static PasswordInputDialog create(Context con) {
        return new PasswordInputDialog(con);
    }

    public PasswordInputDialog(Context con) {
        context = con;
        dialog = new Dialog(con, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // show2 runs before any setter can be called, so setTitle and setTips find their views
        // already looked up.
        show2();
    }

    public PasswordInputDialog setTitle(String title) {
        // The null check makes the setter a silent no-op if the layout had no view with this id.
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }
    public PasswordInputDialog setTips(String tips) {
        if (tipsView != null) {
            tipsView.setText(tips);
        }
        return this;
    }

    public void show2() {
        dialog.setContentView(R.layout.layout_password_frame);
        titleView = (TextView) dialog.findViewById(R.id.title);
        tipsView = (TextView) dialog.findViewById(R.id.tips);
        pwdView = (FourPwdView) dialog.findViewById(R.id.pswView);
        noButton = (Button) dialog.findViewById(R.id.app_no);
        yesButton = (Button) dialog.findViewById(R.id.app_yes);
        pwdView.setListener(new FourPwdView.PasswordCompleteListener() {
            @Override
            public void onComplete(String content) {
                password = content;
            }
        });
        pwdView.setVisible(true);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a missing or incomplete password with a toast; only exactly 4 characters
                // reach the listener. A deleted digit empties the fourth box first, so an empty
                // fourth box means password no longer holds what the boxes show.
                if(TextUtils.isEmpty(password) || password.length() != 4 || TextUtils.isEmpty(pwdView.getFourthInput().getText())) {
                    Toast.makeText(context, "请输入正确的密码", Toast.LENGTH_LONG).show();
                    return;
                }
                // With no listener, a valid password is accepted without effect. This path never
                // dismisses, so the caller must call dismiss to close the dialog.
                if(listener != null) {
                    listener.onResult(200,password);
                }

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The back key and outside taps do not close it. Only the cancel button or an explicit
        // dismiss call does.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * Closes this instance's dialog; later calls do nothing.
     */
    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public PasswordInputDialog setListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * Works only while the dialog exists. It centres the window and sets its width in pixels (or a
     * LayoutParams constant), leaving the height to the layout.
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
