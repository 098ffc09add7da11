/*
 * Binds comments into rows with a rounded avatar, a nickname, the content, a date and time on two
 * lines, and an optional link that shows how many replies exist. The reply link is shown only when
 * the reply count is above zero.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;

import com.bririvan.cc.common.listener.ItemClickListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.CommentData;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CommentReplyAdapter(@Nullable List<CommentData> data) {
        super(R.layout.item_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentData item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder helper, final CommentData item) {
        if (item != null) {

            SimpleDraweeView icon = helper.getView(R.id.headIcon);
            // The rounding is applied to the view before the image is loaded into it.
            BitmapUtils.setRoundedCorners(mContext, icon, 10);
            ImageLoader.loadImage(icon, item.getIcon());

            helper.setText(R.id.hbstatus, item.getNickName());
            helper.setText(R.id.adContent, item.getContent());
            // createTime is milliseconds since the epoch; the date and the time are formatted
            // separately and joined by a newline so they show on two lines.
            String time = DateUtils.formatDate(new Date(item.getCreateTime())) + "\n" + DateUtils.formatTime(new Date(item.getCreateTime()));
            helper.setText(R.id.date, time);
            if(item.getCommentCnt() > 0){
                helper.setGone(R.id.lookMore, true);
                // The reply count fills the placeholder in the lookMoreReply string resource.
                helper.setText(R.id.lookMore, mContext.getResources().getString(R.string.lookMoreReply, item.getCommentCnt()));
            } else {
                helper.setGone(R.id.lookMore, false);
            }

        }
    }
}
