/*
 * Binds received red-packet entries into item_taken_hb rows with avatar, nickname, amount and a
 * formatted receive time. Each item is cast to TackPacketDetail in convert, and a null entry
 * returns without touching the row.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.TakenPacketListBean;
import com.tornenor.tech.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class TakenHbAdapter extends BaseQuickAdapter {

    public TakenHbAdapter(@Nullable List data) {
        super(R.layout.item_taken_hb, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindTakenItem(holder, (TakenPacketListBean.TakenPacketListData.TackPacketDetail) item);
    }

    protected void bindTakenItem(BaseViewHolder holder, TakenPacketListBean.TakenPacketListData.TackPacketDetail item) {
        if(item==null)return;

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.headIcon);
        ImageLoader.display(simpleDraweeView,item.getIcon());
        holder.setText(R.id.name,item.getNickName());
        holder.setText(R.id.money,item.getAmount());
        // Date reads the item's time as epoch milliseconds, and DateUtils.formatTime renders it
        // for display.
        holder.setText(R.id.date, DateUtils.formatTime(new Date(item.getTime())));
    }
}
