/*
 * Binds follower entries into rows showing each follower's icon, nickname and a date-time.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.FollowerBean;
import com.tornenor.tech.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class FollowerAdapter extends BaseQuickAdapter<FollowerBean.FollowerData.FollowerDetail, BaseViewHolder>{

    public FollowerAdapter(@Nullable List<FollowerBean.FollowerData.FollowerDetail> data) {
        super(R.layout.item_follower, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowerBean.FollowerData.FollowerDetail item) {
        bindFollower(helper, item);
    }

    protected void bindFollower(BaseViewHolder helper, FollowerBean.FollowerData.FollowerDetail item) {
        // Null items are skipped, which leaves the row's earlier content in place.
        if (item == null) {
            return;
        }

        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.headIcon), item.getIcon());
        helper.setText(R.id.name, item.getNickName());
        // getTime is read as milliseconds since the epoch and formatted as one date-time string,
        // unlike the two-line form used for comments.
        helper.setText(R.id.date, DateUtils.formatDateTime(new Date(item.getTime())));
    }

}
