/*
 * Binds ranking rows from RankingAwardData, filling rank, nickname, quantity and avatar into the
 * item_ranking_reward layout. Items are cast in convert, so the list must hold only
 * RankingAwardData.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RankingAwardData;

import java.util.List;

public class RankingRewardAdapter extends BaseQuickAdapter {

    public RankingRewardAdapter(@Nullable List data) {
        super(R.layout.item_ranking_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRankingItem(holder, (RankingAwardData) item);
    }

    protected void bindRankingItem(BaseViewHolder holder, RankingAwardData item) {
        // A null entry returns early and leaves the recycled row showing whatever it was last
        // bound to.
        if(item == null)return;
        holder.setText(R.id.raking,item.getRank());
        holder.setText(R.id.name,item.getNickName());
        holder.setText(R.id.totalMoney,item.getQty());
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.headerIcon);
        ImageLoader.display(simpleDraweeView, item.getIcon());
    }
}
