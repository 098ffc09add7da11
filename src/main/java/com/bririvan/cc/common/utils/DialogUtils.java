/*
 * Builds and shows a confirm dialog from a layout resource, wires its two buttons to the caller's
 * listeners, and dismisses the dialog after either one runs.
 */
package com.bririvan.cc.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.R;

/**
 * dialog util
 */
public class DialogUtils {
    /**
     * The dialog is already showing when it is returned; both listeners get the dialog and 0 as
     * the button argument, so pass separate listeners to tell the buttons apart.
     */
    public static Dialog showAlertDialog(Context mContext, String msg, String ok, String no,
                                         final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener mNoListener) throws Exception {
        RelativeLayout layout = (RelativeLayout) View.inflate(mContext,
                R.layout.base_layout_alert_dialog, null);
        
        TextView mTextView = (TextView) layout.findViewById(R.id.show_txt);
        Button okBtn = (Button) layout.findViewById(R.id.app_yes);
        Button noBtn = (Button) layout.findViewById(R.id.app_no);

        mTextView.setText(msg);
        okBtn.setText(ok);
        // The cast selects the CharSequence overload of StringUtils.isEmpty; a null or empty label
        // hides the second button with GONE.
        if(StringUtils.isEmpty((CharSequence) no)) {
            noBtn.setVisibility(View.GONE);
        }else {
            noBtn.setText(no);
        }
        final Dialog alertDialog = new Dialog(mContext, R.style.alertDialog);
        alertDialog.setContentView(layout);
        // Back presses and outside taps do not close it; only the buttons or a dismiss call on the
        // returned object do.
        alertDialog.setCancelable(false);
        alertDialog.show();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the dialog's views.
                if(okListener != null)
                    okListener.onClick(alertDialog, 0);
                alertDialog.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mNoListener != null)
                    mNoListener.onClick(alertDialog, 0);
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

}
