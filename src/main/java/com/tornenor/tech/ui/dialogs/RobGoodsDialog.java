/*
 * Puts up a cancelable dialog where the user picks a count with a plus-minus control for a
 * TermsData term and sees the price as count times the term's unit. setTerms and setBalance must
 * come before show, because show binds the term data and derives the count limit from the balance
 * at once. Tapping the action button reports 203 (after dismissing and a toast) when the balance
 * cannot cover the price, and 204 otherwise. The caller can then read getCurrentCount and
 * isLastCountSelected. A toggleable robLastCountView and an animated tips panel complete the
 * dialog.
 */
package com.tornenor.tech.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.listener.OnResultListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.TermsData;
import com.tornenor.tech.ui.views.widget.PlusMinusView;

public class RobGoodsDialog {

    private OnResultListener listener;
    private SimpleDraweeView goodsImage;
    private TextView goodsNameView;
    private TextView tipsLayout;
    private TextView termsView;
    private TextView robedCountView;
    private TextView balanceView;
    private TextView robGoodsButton;
    private TextView robLastCountView;
    private ImageView lookTipsButton;
    private PlusMinusView plusMinusView;
    private Dialog dialog;
    private Context context;
    /**
     * Must be set before show. bindTermsData and every price label read it without a null check.
     */
    private TermsData terms;
    /**
     * Stays 0 until setBalance is called. With 0, the maximum count falls back to 1.
     */
    private long balance;

    public static RobGoodsDialog create(Context con) {
        return new RobGoodsDialog(con);
    }

    /**
     * Creates the dialog but, unlike the password dialogs, does not show it. show does that after
     * the data setters.
     */
    public RobGoodsDialog(Context con) {
        context = con;
        dialog = new Dialog(con, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RobGoodsDialog setTerms(TermsData termsData) {
        this.terms = termsData;
        return this;
    }

    /**
     * Views are looked up before bindTermsData so it can fill them, and dialog.show comes after
     * the binding.
     */
    public void show() {
        dialog.setContentView(R.layout.layout_rob_goods_dialog);
        goodsImage = (SimpleDraweeView) dialog.findViewById(R.id.goodsImage);
        goodsNameView = (TextView) dialog.findViewById(R.id.goodsName);
        tipsLayout = (TextView) dialog.findViewById(R.id.tips);
        termsView = (TextView) dialog.findViewById(R.id.terms);
        plusMinusView = (PlusMinusView) dialog.findViewById(R.id.plusAndMinus);
        robedCountView = (TextView) dialog.findViewById(R.id.robedCount);
        robGoodsButton = (TextView) dialog.findViewById(R.id.robGoods);
        balanceView = (TextView) dialog.findViewById(R.id.balance);
        robLastCountView = (TextView) dialog.findViewById(R.id.robLastCount);
        lookTipsButton = (ImageView) dialog.findViewById(R.id.lookTips);

        bindTermsData();

        // Unlike the other dialogs, the back key and outside taps close this one, and no listener
        // callback is sent when that happens.
        dialog.setCancelable(true);
        dialog.show();
        //处理抢剩余点击
        robLastCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's own selected state is the stored flag; the icon and text colour only
                // mirror it.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    robLastCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_light, 0, 0, 0);
                    robLastCountView.setTextColor(context.getResources().getColor(R.color.color_3));
                } else {
                    robLastCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_normal, 0, 0, 0);
                    robLastCountView.setTextColor(context.getResources().getColor(R.color.color_9));
                }
            }
        });
        // Views start unselected, so this simulated click turns the option on. isLastCountSelected
        // returns 1 until the user taps it off.
        robLastCountView.performClick();
        dialog.findViewById(R.id.plus5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is recomputed from getCurrentCount after setCount, so it shows
                // whatever count the view kept. For example, count 6 at unit 20 shows 120.
                plusMinusView.setCount(plusMinusView.getCurrentCount() + 5);
                robGoodsButton.setText(String.format("%s优点（抢）",
                        plusMinusView.getCurrentCount() * terms.getUDot()));
            }
        });

        robGoodsButton.setOnClickListener(new OnActionListener() {
            @Override
            public void onAction(View view) {
                // The product total * unit is an int, which is widened to compare with the long
                // balance. For example, balance 100 with count 6 at unit 20 gives 120, which
                // exceeds 100 and takes the 203 path.
                int total = plusMinusView.getCurrentCount();
                int unit = terms.getUDot();
                //判断优点是否足够
                if (balance < total * unit) {
                    // Dismissing first means the 203 callback arrives with the dialog already
                    // closed. getCurrentCount still works then, because plusMinusView is kept.
                    dismiss();
                    ToastUtils.show(context, "优点不足");
                    if (listener != null) {
                        listener.onResult(203, null);
                    }
                    return;
                }
                // On 204 the dialog stays open, and closing it is left to the caller.
                if (listener != null) {
                    listener.onResult(204, null);
                }
            }
        });

        lookTipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected state tracks whether the tips panel is open, and the arrow
                // turn follows the same state.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    showTips();
                } else {
                    hideTips();
                }
                rotateLookTips(view, view.isSelected());
            }
        });

        plusMinusView.setPlusOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps by 1 against the maximum set in bindTermsData, and the label is refreshed
                // from the count the view reports.
                plusMinusView.setCount(plusMinusView.getCurrentCount() + 1);
                robGoodsButton.setText(String.format("%s优点（抢）",
                        plusMinusView.getCurrentCount() * terms.getUDot()));
            }
        });
        plusMinusView.setMinusOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down by 1 toward the minimum of 1 set in bindTermsData, and then refreshes
                // the price label.
                plusMinusView.setCount(plusMinusView.getCurrentCount() - 1);
                robGoodsButton.setText(String.format("%s优点（抢）",
                        plusMinusView.getCurrentCount() * terms.getUDot()));
            }
        });
    }

    /**
     * Fills the labels and sets the count range from the balance. maxCount is the number of whole
     * units the balance covers: balance 250 at unit 100 gives 2, and balance 50 gives 0. A 0 is
     * raised to 1 so one unit can still be picked, and the action handler then catches the
     * shortfall. A unit of 0 makes the long division throw ArithmeticException.
     */
    private void bindTermsData() {
        ImageLoader.load(goodsImage, terms.getLogo());
        goodsNameView.setText(terms.getName());
        balanceView.setText("剩余优点：" + (balance));
        robedCountView.setText(String.format("已抢：%d/%d", terms.getJoinPlayerCount(), terms.getMinPlayerCount()));
        termsView.setText(String.format("第%s期", terms.getTermNo()));
        //计算最大购买数
        int unit = terms.getUDot();
        int maxCount = (int) (balance / unit);
        if (maxCount > 0) {
            plusMinusView.setMaxCount(maxCount);
        } else {
            plusMinusView.setMaxCount(1);
        }
        // Minimum and starting count are both 1, so the action label opens at one unit's price.
        plusMinusView.setMinCount(1);
        plusMinusView.setCount(1);
        robGoodsButton.setText(String.format("%s优点（抢）", plusMinusView.getCurrentCount() * terms.getUDot()));

    }

    /**
     * Scales the panel to zero toward its top centre over 300 ms, then sets it GONE when the scale
     * ends so it no longer takes space.
     */
    private void hideTips() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(animation);
        set.setFillAfter(true);
        set.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tipsLayout.startAnimation(set);
    }

    /**
     * The panel is made visible before it grows from zero, so the scale can be seen. The pivot is
     * the top centre, as in hideTips.
     */
    private void showTips() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(animation);
        set.setFillAfter(true);
        set.setDuration(300);
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.startAnimation(set);
    }

    /**
     * Turns the view from 0 to 180 degrees when opening and from 180 back to 0 when closing, about
     * its centre. setFillAfter keeps the end angle on screen.
     */
    private void rotateLookTips(View view, boolean selected) {
        AnimationSet set = new AnimationSet(true);
        Animation rotateAnimation;
        if (selected) {
            rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        set.addAnimation(rotateAnimation);
        set.setFillAfter(true);
        set.setDuration(300);
        view.startAnimation(set);
    }

    /**
     * Closes the dialog of this instance.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public RobGoodsDialog setListener(OnResultListener listener) {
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

    public RobGoodsDialog setBalance(long balance) {
        this.balance = balance;
        return this;
    }

    /**
     * Returns 1 when robLastCountView is selected and 0 otherwise. The view exists only after show
     * has run.
     */
    public int isLastCountSelected() {
        return robLastCountView.isSelected() ? 1 : 0;
    }

    /**
     * Reads from the plus-minus view, so show must have run first. The value can still be read
     * after dismiss.
     */
    public int getCurrentCount() {
        return plusMinusView.getCurrentCount();
    }
}
