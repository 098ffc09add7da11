/*
 * Binds prize terms into rows with the goods image, name and price, the current term, and a
 * joined/minimum player count. Taps on the whole row and on the rob button both report the data
 * index, which is the layout position minus headers, to one ItemClickListener. Row padding is
 * reset on every bind because views are recycled, and padding captured from the first bound row
 * serves as the default.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.bririvan.cc.common.listener.ItemClickListener;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.TermsData;
import com.tornenor.tech.enums.CoinEnum;

import java.util.List;

public class LifeAwardListAdapter extends BaseQuickAdapter<TermsData, BaseViewHolder> {

    private ItemClickListener itemClickListener;

    /**
     * Left, top, right and bottom padding of the row layout, captured once on the first bind
     * before any row's padding is changed, and shared by all rows.
     */
    private int[] defaultPadding;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LifeAwardListAdapter(@Nullable List<TermsData> data) {
        super(R.layout.item_life_award, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TermsData item) {
        bindTerms(helper, item);
    }

    protected void bindTerms(final BaseViewHolder helper, TermsData item) {
        helper.getView(R.id.robGoods).setOnClickListener(new OnActionListener() {
            @Override
            public void onAction(View view) {
                if (itemClickListener != null) {
                    // Subtracting the header count gives the index into the data list rather than
                    // the adapter position.
                    itemClickListener.onItemClick(view, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        helper.itemView.setOnClickListener(new OnActionListener() {
            @Override
            public void onAction(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        // Captured lazily because only a bound view can report the layout's padding.
        if (defaultPadding == null) {
            defaultPadding = new int[]{helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom()};
        }
        // The last adapter position gets 10dp padding on every side; other rows keep the layout padding.
        if(helper.getLayoutPosition() == getItemCount() - 1){
            helper.itemView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10));
        } else {
            // Restores the captured padding, so a recycled row that was last gets its normal
            // padding back.
            helper.itemView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
        }
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.goodsImage), item.getLogo());
        helper.setText(R.id.goodsName, item.getName());
        helper.setText(R.id.goodsPrice, "价值：" + CoinEnum.RMB.getName() + item.getPrice());
        helper.setText(R.id.terms, "当前期数：" + item.getTermNo());
        // Both counts go through %d, so they must be integer types; 3 joined of 10 shows 已抢：3/10.
        helper.setText(R.id.robCount, String.format("已抢：%d/%d", item.getJoinPlayerCount(), item.getMinPlayerCount()));
    }

}
