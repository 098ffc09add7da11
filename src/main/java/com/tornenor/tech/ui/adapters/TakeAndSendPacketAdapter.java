/*
 * Multi-type binder for red-packet records that uses the base adapter's default view-type lookup
 * to pick a branch. Type 3 rows show avatar, nickname, receive time and ad text. Type 2 rows add a
 * rounded ad image taken from the first URL in a JSON image list, plus comment and like counts,
 * and use the send time as the date when showSendTime is set. The constructor passes only the data
 * list to the base adapter, with no layout id.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvan.cc.common.utils.GsonUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class TakeAndSendPacketAdapter extends BaseQuickAdapter {
    private boolean showSendTime;

    public void setShowSendTime(boolean showSendTime) {
        this.showSendTime = showSendTime;
    }

    public TakeAndSendPacketAdapter(@Nullable List data) {
        super(data);
    }
    @Override
    public int getItemCount() {
        // Total rows are the data rows plus any header and footer rows. For example, 10 items with
        // one header and no footer give 11.
        return mData.size()+getHeaderLayoutCount()+ getFooterLayoutCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindPacketItem(holder, (RedPacketData) item);
    }

    protected void bindPacketItem(BaseViewHolder holder, RedPacketData item) {
        if(item==null)return;
        // The adapter position includes header rows, so they are subtracted to get the data index
        // the type lookup expects. For example, position 3 with one header reads the type of item
        // 2.
        int itemType = getDefItemViewType(holder.getAdapterPosition()-getHeaderLayoutCount());
        if(itemType == 3){
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.headIcon);
            ImageLoader.display(simpleDraweeView,item.getIcon());
            holder.setText(R.id.userName,item.getNickName());
            // Date(long) reads the received time as milliseconds since the epoch.
            holder.setText(R.id.date, DateUtils.formatDate(new Date(item.getReceivedTime())));
            holder.setText(R.id.adContent,item.getContent());

        }else if(itemType == 2){
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.headIcon);
            ImageLoader.display(simpleDraweeView,item.getIcon());
            holder.setText(R.id.userName,item.getNickName());
            if(showSendTime){
                holder.setText(R.id.date, DateUtils.formatDate(new Date(item.getSendTime())));
            }else{
                holder.setText(R.id.date, DateUtils.formatDate(new Date(item.getReceivedTime())));
            }
            SimpleDraweeView adImage = holder.getView(R.id.adImage);
            // A corner radius of 10 is applied on every bind, before any image is loaded.
            BitmapUtils.setRoundedCorners(mContext,adImage,10);
            // The images field holds a JSON array of URL strings, and only the first one is shown.
            // An empty field or empty array leaves the view untouched. Parse failures are printed
            // and skipped, so the counts and text below still bind.
            try {
                if(!TextUtils.isEmpty(item.getImages())){
                    List<String> list = GsonUtils.getGson().fromJson(item.getImages(),new TypeToken<List<String>>(){}.getType());
                    if(!list.isEmpty()){
                        ImageLoader.display(adImage,list.get(0));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The counts are converted to strings before being set as text.
            holder.setText(R.id.leaveMessageCounts,String.valueOf(item.getCommentQty()));
            holder.setText(R.id.praisedCounts,String.valueOf(item.getZanQty()));
            holder.setText(R.id.adContent,item.getContent());
        }


    }


}
