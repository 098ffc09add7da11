/*
 * Compact binder for joined-award records that shows the prize image, name, price and term,
 * without entry codes or status. Each row has two click targets. The look-prize view opens the
 * prize-claim screen for the record's term number, and the rest of the row opens the product
 * detail screen for its award id. convert casts every item to JoinAwardsData before binding.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.PreziListBean;
import com.tornenor.tech.enums.CoinEnum;
import com.tornenor.tech.ui.activitys.award.FillWinPreziInfoActvity;
import com.tornenor.tech.ui.activitys.award.ProductDetailActivity;

import java.util.List;

public class PreziListSimpleAdapter extends BaseQuickAdapter {
    public PreziListSimpleAdapter(@Nullable List data) {
        super(R.layout.item_award_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindSimpleItem(holder, (PreziListBean.PreziDataWrap.JoinAwardsData) item);
    }

    protected void bindSimpleItem(BaseViewHolder holder, final PreziListBean.PreziDataWrap.JoinAwardsData data) {

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.goodsImage);
        ImageLoader.display(simpleDraweeView, data.getLogo());

        holder.setText(R.id.goodsName,data.getName());
        // The price text is the label prefix, then the RMB currency name from CoinEnum, then the
        // raw price value.
        holder.setText(R.id.showPrice,"价值："+ CoinEnum.RMB.getName()+data.getPrice());
        // The term number is inserted into a fixed template through %s, so any type prints in its
        // string form.
        holder.setText(R.id.terms,String.format("第%s期", data.getTermNo()));
        holder.getView(R.id.lookPrezi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillWinPreziInfoActvity.start(mContext,data.getTermNo());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.launch(mContext,data.getAwardId());
            }
        });
    }
}
