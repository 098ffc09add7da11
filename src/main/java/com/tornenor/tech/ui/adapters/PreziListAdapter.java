/*
 * Binds joined-award records, each showing the prize image, name, price, term, win code, status
 * and the user's entry codes as tag chips. The first three codes sit in a fixed flex layout. When
 * there are more, an arrow toggles a second flex layout: on expand it is filled and scaled open,
 * and on collapse it is scaled shut and then emptied, while the arrow rotates 180 degrees. Because
 * rows are recycled, bindAwardData first clears both layouts, their animations and the arrow's
 * selected state. Status values 2 and 3 show a button to the prize-claim screen, and tapping the
 * row opens product detail.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.PreziListBean;
import com.tornenor.tech.enums.CoinEnum;
import com.tornenor.tech.ui.activitys.award.FillWinPreziInfoActvity;
import com.tornenor.tech.ui.activitys.award.ProductDetailActivity;
import com.tornenor.tech.ui.views.widget.TagView;

import java.util.List;

public class PreziListAdapter extends BaseQuickAdapter {
    private int viewMode;

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public PreziListAdapter(@Nullable List data) {
        super(R.layout.item_prezi_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items are cast to JoinAwardsData, so the list passed in must hold only that type.
        bindAwardData(holder, (PreziListBean.PreziDataWrap.JoinAwardsData) item);
    }

    protected void bindAwardData(BaseViewHolder holder, PreziListBean.PreziDataWrap.JoinAwardsData data) {
        final FlexboxLayout preziNoLayout = (FlexboxLayout) holder.getView(R.id.layoutPreziNo);
        final FlexboxLayout moreLuckNoLayout = (FlexboxLayout) holder.getView(R.id.moreLayoutLuckNo);

        // Resets recycled state. Tags from a previous item, a half-run expand or collapse
        // animation, and the arrow's open state would otherwise carry over to this row.
        preziNoLayout.removeAllViews();
        moreLuckNoLayout.clearAnimation();
        moreLuckNoLayout.removeAllViews();
        moreLuckNoLayout.setVisibility(View.GONE);
        final int codeCount = data.getCodes().size();
        final ImageView lookMoreView = holder.getView(R.id.lookMore);
        lookMoreView.clearAnimation();
        lookMoreView.setSelected(false);
        // Example: 5 codes show codes 0 to 2 here and codes 3 to 4 in the expandable layout.
        // Exactly 3 codes show all of them, with the arrow hidden.
        if (codeCount > 3) {
            addCodeTags(preziNoLayout, data.getCodes().subList(0, 3));
            lookMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow's selected flag is the expanded or collapsed state, flipped on
                    // every tap.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        if (codeCount > 3) {
                            expandCodes(moreLuckNoLayout, data.getCodes().subList(3, data.getCodes().size()));
                        }
                    } else {
                        collapseCodes(moreLuckNoLayout);
                    }
                    rotateArrow(v, v.isSelected());

                }
            });
            lookMoreView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
            // between items.
            lookMoreView.setVisibility(View.INVISIBLE);
            addCodeTags(preziNoLayout, data.getCodes());
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.goodsImage);
        ImageLoader.display(simpleDraweeView, data.getLogo());
        holder.setText(R.id.goodsName, data.getName());
        holder.setText(R.id.showPrice, "价值：" + CoinEnum.RMB.getName() + data.getPrice());

        holder.setText(R.id.terms, String.format("第%s期幸运儿", data.getTermNo()));
        if (TextUtils.isEmpty(data.getWinCode())) {
            holder.setText(R.id.winNo, "幸运号：暂未开奖");
        } else {
            holder.setText(R.id.winNo, String.format("幸运号：" + data.getWinCode()));
        }
        holder.setText(R.id.status, data.getStatusText());

        // Statuses 0 and 1 hide the claim button. Status 2 labels it as claiming the prize and
        // status 3 as viewing claim details, and both open the same claim screen for this term.
        if (data.getStatus() == 0 || data.getStatus() == 1) {
            holder.setVisible(R.id.takePrezi, false);
        } else if (data.getStatus() == 2 || data.getStatus() == 3) {
            holder.setVisible(R.id.takePrezi, true);
            holder.setText(R.id.takePrezi, data.getStatus() == 2 ? "点击领奖" : "领奖详情");
            holder.getView(R.id.takePrezi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FillWinPreziInfoActvity.start(mContext, data.getTermNo());
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.launch(mContext, data.getAwardId());
            }
        });
    }

    private void collapseCodes(final FlexboxLayout moreLuckNoLayout) {
        // Scales the extra-code layout from full size to zero around its top center over 300 ms.
        // fillAfter keeps it collapsed until the end listener empties and hides it.
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing here, not at click time, lets the tags stay visible while the layout
                // shrinks. The next expand adds them again.
                moreLuckNoLayout.removeAllViews();
                moreLuckNoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        moreLuckNoLayout.startAnimation(animationSet);
    }

    /**
     * Mirrors collapseCodes. Tags are added and the layout is shown first, so the zero-to-full
     * scale from the top center has content to grow.
     */
    private void expandCodes(final FlexboxLayout moreLuckNoLayout, List<Integer> codes) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        addCodeTags(moreLuckNoLayout, codes);
        moreLuckNoLayout.setVisibility(View.VISIBLE);
        moreLuckNoLayout.startAnimation(animationSet);
    }

    /**
     * Turns the arrow from 0 to 180 degrees when opening and back when closing, around its center.
     * fillAfter keeps the final angle after the 300 ms run.
     */
    private void rotateArrow(View v, boolean open) {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation transAnimation = open ? new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                : new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(transAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        v.startAnimation(animationSet);
    }

    private void addCodeTags(FlexboxLayout flexboxLayout, List<Integer> codes) {
        // A null or empty list adds nothing.
        if (codes != null && !codes.isEmpty()) {
            for (int i = 0; i < codes.size(); i++) {
                TagView tagView = new TagView(mContext);
                tagView.setChecked(false);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // The same 8dp offset is used as each chip's bottom and right margin, spacing the
                // chips in the wrapping flex rows.
                int dimen2 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                layoutParams.bottomMargin = dimen2;
                layoutParams.rightMargin = dimen2;
                tagView.setTagName(String.valueOf(codes.get(i)));
                flexboxLayout.addView(tagView, layoutParams);
            }
        }
    }
}
