/*
 * Binds prize history entries into rows showing the winner's icon, the nickname and the term
 * number.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.PreziHistoryBean;

import java.util.List;

public class AwardRecordListAdapter extends BaseQuickAdapter<PreziHistoryBean.PreziHistoryData, BaseViewHolder>{
    public AwardRecordListAdapter(@Nullable List<PreziHistoryBean.PreziHistoryData> data) {
        super(R.layout.item_award_record, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PreziHistoryBean.PreziHistoryData item) {
        bindRecord(helper, item);
    }
    protected void bindRecord(BaseViewHolder helper, PreziHistoryBean.PreziHistoryData item) {
        // A null item leaves the row showing whatever it was bound to before.
        if(item == null){
            return;
        }
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.userIcon), item.getIcon());
        helper.setText(R.id.nickName, item.getNickName());
        // The term number goes in through %s, so any type prints in its string form; term 12 shows
        // 第12期.
        helper.setText(R.id.terms, String.format("第%s期", item.getTermNo()));
    }
}
