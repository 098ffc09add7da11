/*
 * Lays out a grid of image thumbnails whose size comes from the screen width and a column count,
 * with a 4:3 height. Items are image URL strings. Rows of view type 3 only get a whole-item click,
 * while other rows load the image, show or hide a delete button and forward clicks on it and on
 * the image. Every click goes to one shared ItemClickListener with the adapter position, so the
 * listener must tell the views apart. setSpanCount and setHideDelete only store values, so they
 * affect rows bound afterwards.
 */
package com.tornenor.tech.ui.adapters;

import android.view.View;

import com.bririvan.cc.common.listener.ItemClickListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.utils.LayoutUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;

import java.util.List;

public class AdDetailImageAdapter extends BaseItemDraggableAdapter {

    private ItemClickListener itemClickListener;
    int spanCount = 4;
    private boolean hideDelete;

    public AdDetailImageAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a String makes this cast throw ClassCastException.
        bindImage(helper, (String) item);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHideDelete(boolean isHideDelete) {
        this.hideDelete = isHideDelete;
    }

    protected void bindImage(final BaseViewHolder helper, String item) {

        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.base_margin);
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // Example: a 1080px screen, 30px margin, 30px padding and 4 columns give (1080 - 60 - 120)
        // / 4 = 225 wide and 225 * 3 / 4 = 168 high with integer division; a span count of 0 would
        // divide by zero.
        int width = (ScreenUtils.getScreenWidth(mContext) - margin * 2 - padding * spanCount) / spanCount;
        int height = width * 3 / 4;

        LayoutUtils.setViewSize(helper.itemView, width, height);
        // Subtracting the header count turns the adapter position into a data index before the
        // view type is looked up.
        if(getDefItemViewType(helper.getAdapterPosition() - getHeaderLayoutCount()) == 3){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, helper.getAdapterPosition());
                    }
                }
            });
        } else {
            if(hideDelete){
                helper.setVisible(R.id.delete, false);
            } else {
                helper.setVisible(R.id.delete, true);

                helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, helper.getAdapterPosition());
                        }
                    }
                });
            }

            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.icon), item + "?x-oss-process=image/format,jpg/quality,q_70");

            helper.setOnClickListener(R.id.icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, helper.getAdapterPosition());
                    }
                }
            });
        }

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
