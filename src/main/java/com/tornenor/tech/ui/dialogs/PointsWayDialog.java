/*
 * Shows a modal dialog with two choices and a cancel button: one choice opens
 * SendRedPacketActivity, the other opens SpreadActivity. The constructor builds an untitled Dialog
 * with the CustomDialog style and then calls showDialog. showDialog inflates the layout, looks up
 * the six views, wires the three click handlers and shows the window. Each choice starts its
 * activity with the stored context and then calls dismiss. dismiss drops the Dialog reference, so
 * setWidth only has an effect before dismissal.
 */
package com.tornenor.tech.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.cc.common.listener.OnResultListener;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.activitys.SendRedPacketActivity;
import com.tornenor.tech.ui.activitys.SpreadActivity;

public class PointsWayDialog {

    ImageView sendPacketImage;
    TextView sendPacketTitle;
    TextView sendPacketTips;

    ImageView inviteFriendImage;
    TextView inviteFriendTitle;
    TextView inviteFriendTips;

    private OnResultListener listener;
    /**
     * Each instance keeps its own dialog and the context it was constructed with.
     */
    private Dialog dialog;
    private Context context;

    public static PointsWayDialog create(Context context) {
        return new PointsWayDialog(context);
    }

    public PointsWayDialog(Context context) {
        this.context = context;
        // requestWindowFeature must run before setContentView, so it comes before the showDialog
        // call that inflates the layout.
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showDialog();
    }

    public PointsWayDialog setDescription(String description) {
        return this;
    }

    public void showDialog() {
        dialog.setContentView(R.layout.layout_you_dian_way_dialog);

        sendPacketImage = (ImageView) dialog.findViewById(R.id.sendPacketImage);
        sendPacketTitle = (TextView) dialog.findViewById(R.id.sendPacketTitle);
        sendPacketTips = (TextView) dialog.findViewById(R.id.sendPacketTips);

        inviteFriendImage = (ImageView) dialog.findViewById(R.id.inviteFreindImage);
        inviteFriendTitle = (TextView) dialog.findViewById(R.id.inviteFreindTitle);
        inviteFriendTips = (TextView) dialog.findViewById(R.id.inviteFreindTips);

        // Each of the three handlers ends with dismiss, and these handlers are the only paths in
        // this class that close the dialog.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        dialog.findViewById(R.id.layoutSendPacket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRedPacketActivity.start(context);
                dismiss();
            }
        });

        dialog.findViewById(R.id.layoutShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpreadActivity.start(context);
                dismiss();
            }
        });

        // Back presses and touches outside the window do not close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The null check makes a second call do nothing, and once the reference is cleared setWidth
     * stops applying.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public PointsWayDialog setListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Anchors the window to the bottom of the screen and sets its width in pixels. The fragment
     * passes the screen width minus dp_20, so on a 1080-pixel screen where dp_20 is 40 pixels the
     * width becomes 1040. The call has to come after the dialog is shown and before dismiss.
     */
    public void setWidth(int width) {
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }
    }
}
