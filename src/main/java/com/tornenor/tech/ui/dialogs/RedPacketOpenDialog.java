/*
 * The constructor only stores the context. show then creates the dialog and picks a layout from
 * the packet: the password layout for a type 3 packet that has not expired, and the common open
 * layout otherwise. The password layout runs a countdown to the packet's expiry, and when it ends
 * the dialog swaps to the common layout with the invalid notice showing. Calls need this order:
 * setPacket, then show, then the view setters and setSize, since those touch only views and a
 * dialog that show creates.
 */
package com.tornenor.tech.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririvan.cc.common.listener.OnResultListener;
import com.bririvan.cc.common.manager.CountDownManager;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.utils.PrefUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.ui.animation.Rotate3dAnimation;
import com.tornenor.tech.ui.views.widget.fourpasswordview.FourPwdView;
import com.tornenor.tech.utils.TimeFormatUtils;

/**
 * Dialog for opening a red packet. Results go to the listener with code 200 (password entered),
 * 201 (open tapped) or 202 (password countdown ran out). dialog and context belong to each
 * instance, so dismiss() closes the dialog shown by this instance.
 */
public class RedPacketOpenDialog {

    private OnResultListener listener;
    private TextView subTitleView, fromUserView;
    private SimpleDraweeView headIconView;
    private ImageView openButton;
    private RelativeLayout commonLayout;
    private RelativeLayout passLayout;
    private ImageView passClosedButton;
    private SimpleDraweeView passHeadIcon;
    private TextView passTitleView;
    private TextView passSubTitleView;
    private FourPwdView pwdView;
    private TextView countDownView;
    /**
     * Must be set before show. When it is null, show sets the content view but never displays the
     * dialog.
     */
    private RedPacketData packet;
    /**
     * Holds the latest countdown. startCountDown replaces it, and dismiss and pauseCountDown stop
     * it.
     */
    private CountDownManager countDownTimer;
    private Dialog dialog;
    private Context context;
    /**
     * Non-null while the open animation runs, which stops startOpenAnimation from starting a
     * second one.
     */
    private Rotate3dAnimation openAnimation;
    /**
     * Assigned only in showCommonLayout, so any code that makes it visible must run that method
     * first.
     */
    private TextView passInvalidView;

    public static RedPacketOpenDialog create(Context con) {
        return new RedPacketOpenDialog(con);
    }

    /**
     * No dialog is created here. dialog stays null until show, so setSize and dismiss do nothing
     * before then.
     */
    public RedPacketOpenDialog(Context con) {
        context = con;
    }

    /**
     * fromUserView is looked up in showCommonLayout, so before show this does nothing.
     * showCommonLayout also writes the packet's nick name here, so this call must come after show
     * to take effect.
     */
    public RedPacketOpenDialog setFromUser(String fromUser) {
        if (fromUserView != null) {
            fromUserView.setText(fromUser);
        }
        return this;
    }

    public RedPacketOpenDialog setPacket(RedPacketData packet) {
        this.packet = packet;
        return this;
    }

    public RedPacketOpenDialog setSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
        }
        return this;
    }

    /**
     * Like the other view setters, this is a no-op until showCommonLayout has looked up
     * headIconView.
     */
    public RedPacketOpenDialog setHeadIcon(String iconUrl) {
        if (headIconView != null) {
            ImageLoader.load(headIconView, iconUrl);
        }
        return this;
    }

    private void showPasswordView() {
        // Returns early if show has not created the dialog yet.
        if (dialog == null) return;
        // Reuses commonLayout if showCommonLayout has already stored it; otherwise it is looked up
        // here.
        if (commonLayout == null) commonLayout = (RelativeLayout) dialog.findViewById(R.id.layoutCommonOpen);
        commonLayout.setVisibility(View.GONE);
        passLayout = (RelativeLayout) dialog.findViewById(R.id.layoutPassOpen);
        passLayout.setVisibility(View.VISIBLE);
        passClosedButton = (ImageView) dialog.findViewById(R.id.passClosed);
        passHeadIcon = (SimpleDraweeView) dialog.findViewById(R.id.pass_headIcon);
        passTitleView = (TextView) dialog.findViewById(R.id.pass_title);
        passSubTitleView = (TextView) dialog.findViewById(R.id.pass_subTitle);
        pwdView = (FourPwdView) dialog.findViewById(R.id.pswView);
        countDownView = (TextView) dialog.findViewById(R.id.timeCountDown);
        passClosedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pwdView.setListener(new FourPwdView.PasswordCompleteListener() {
            @Override
            public void onComplete(String content) {
                if (listener != null) {
                    listener.onResult(200, content);
                }
            }
        });
        passSubTitleView.setText("给您发送了一个大礼包");
        // packet must be non-null here. show reaches this method only inside its packet check.
        passTitleView.setText(packet.getNickName());
        ImageLoader.load(passHeadIcon, packet.getIcon());
        // Uses the same expiry that show just compared, so the timer ends at the deadline that
        // chose this layout.
        startCountDown(packet.getExpireTime());
    }

    /**
     * Stops any earlier timer, then takes the remaining time as expireTime minus the stored
     * current time. For example, an expiry 90000 ahead of the current time gives a duration of
     * 90000. A zero or negative remainder returns without creating a timer, and countDownTimer
     * keeps pointing at the stopped one.
     */
    public void startCountDown(long expireTime) {
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        long deta = expireTime - PrefUtils.getCurrentTime(context);
        if (deta <= 0) return;
        countDownTimer = CountDownManager.create();
        countDownTimer.setDuration(deta);
        countDownTimer.start();
        // onTick writes to countDownView, which only showPasswordView assigns, so this countdown
        // belongs with the password layout.
        countDownTimer.setListener(new CountDownManager.OnCountDownListener() {
            @Override
            public void onTick(long time) {
                countDownView.setText(String.format("剩余时间%s", TimeFormatUtils.formatMinutesSeconds(time)));
            }

            @Override
            public void onFinish() {
                // Code 202 is sent with no payload before the layout is swapped.
                if (listener != null) {
                    listener.onResult(202, null);
                }
                // This has to run before the next line, because it is what assigns
                // passInvalidView.
                showCommonLayout();
                passInvalidView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Declared to throw Exception, so callers must catch or declare it. Each call builds a new
     * Dialog and replaces the reference, so a dialog that is already showing should be dismissed
     * first.
     */
    public void show() throws Exception {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_open_packet_frame);
        if (packet != null) {
            //类型3为口令红包，未过期时显示口令输入
            if (packet.getType() != 3) {
                showCommonLayout();
            } else {
                // A strict comparison: with expiry 1000 and current time 1000 the packet counts as
                // expired, and the invalid notice is shown instead of the password boxes.
                if (packet.getExpireTime() > PrefUtils.getCurrentTime(context)) {
                    showPasswordView();
                } else {
                    showCommonLayout();
                    // passInvalidView is only non-null after the showCommonLayout call just above.
                    passInvalidView.setVisibility(View.VISIBLE);
                }
            }
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void showCommonLayout() {
        // passLayout is non-null only if the password layout was shown before. On the countdown's
        // finish this hides it.
        if (passLayout != null) passLayout.setVisibility(View.GONE);
        subTitleView = (TextView) dialog.findViewById(R.id.subTitle);
        passInvalidView = (TextView) dialog.findViewById(R.id.passInvilid);
        fromUserView = (TextView) dialog.findViewById(R.id.fromUser);
        commonLayout = (RelativeLayout) dialog.findViewById(R.id.layoutCommonOpen);
        headIconView = (SimpleDraweeView) dialog.findViewById(R.id.headIcon);
        openButton = (ImageView) dialog.findViewById(R.id.open);
        commonLayout.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放打开动画
                startOpenAnimation();
                // Disabling the button means 201 is sent only once per common layout. The spin
                // keeps going until stopOpenAnimation.
                openButton.setEnabled(false);
                if (listener != null) {
                    listener.onResult(201, null);
                }
            }
        });
        // Writes the packet's data last, overwriting what setFromUser, setSubTitle or setHeadIcon
        // put on this layout earlier.
        subTitleView.setText("给您发送了一个大礼包");
        fromUserView.setText(packet.getNickName());
        ImageLoader.load(headIconView, packet.getIcon());
    }

    public void dismiss() {
        // The countdown is stopped only when a dialog existed. A second call skips both steps.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
            if (countDownTimer != null) {
                countDownTimer.stop();
            }
        }
    }

    /**
     * Built once, with half the button's width and height as its third and fourth arguments; for a
     * 200 by 100 button these are 100 and 50. Both sizes read 0 until the button has been laid
     * out. Each cycle lasts 1200 ms and INFINITE repeats it until stopOpenAnimation.
     */
    public void startOpenAnimation() {
        if (openAnimation == null) {
            float cX = openButton.getWidth();
            float cY = openButton.getHeight();
            openAnimation = new Rotate3dAnimation(0, 360, cX / 2, cY / 2, 0, Rotate3dAnimation.AXIS_Y, true);
            openAnimation.setInterpolator(new LinearInterpolator());
            openAnimation.setDuration(1200);
            openAnimation.setRepeatCount(Animation.INFINITE);
            openButton.startAnimation(openAnimation);
        }
    }

    /**
     * Clearing openAnimation lets a later startOpenAnimation build and start a new one. openButton
     * stays disabled.
     */
    public void stopOpenAnimation() {
        if (openAnimation != null) {
            openButton.clearAnimation();
            openAnimation = null;
        }
    }

    public RedPacketOpenDialog setListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both this and pauseCountDown do nothing if startCountDown never created a timer.
     */
    public void resumeCountDown() {
        if (countDownTimer != null) countDownTimer.start();
    }

    public void pauseCountDown() {
        if (countDownTimer != null) countDownTimer.stop();
    }

    /**
     * Works only after show and before dismiss. It centres the window and sets both sizes in
     * pixels or LayoutParams constants.
     */
    public void setSize(int width, int height) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams para = window.getAttributes();
            para.gravity = Gravity.CENTER;
            para.width = width;
            para.height = height;
            window.setAttributes(para);
        }
    }

    /**
     * Clears the boxes and focuses the first one, for example after a rejected password. pwdView
     * is null until the password layout has been shown, so otherwise this does nothing.
     */
    public void resetPwdView() {
        if (pwdView != null) {
            pwdView.clearInputs();
            pwdView.focusFirstInput();
        }
    }
}
