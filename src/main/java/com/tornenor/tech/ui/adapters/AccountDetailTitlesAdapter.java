/*
 * Binds menu titles into rows and highlights one of them: the selected row's title gets a white
 * background and every other row a transparent one, and setSelectedPosition moves the highlight.
 */
package com.tornenor.tech.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.BusinessMenuListBean;

import java.util.List;

public class AccountDetailTitlesAdapter extends BaseQuickAdapter<BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo, BaseViewHolder>{

    /**
     * Compared against getLayoutPosition, so it counts header rows; it starts at 0, so the first
     * row is highlighted before any call.
     */
    private int selectedPosition;

    public AccountDetailTitlesAdapter(@Nullable List<BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo> data) {
        super(R.layout.item_account_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo item) {
        bindTitle(helper, item);
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // Rebinds every row rather than one, so the row that was highlighted before is reset to
        // transparent.
        notifyDataSetChanged();
    }

    protected void bindTitle(BaseViewHolder helper, BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.title, item.getTitle());
        if(selectedPosition == helper.getLayoutPosition()){
            helper.setBackgroundColor(R.id.title, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.title, Color.TRANSPARENT);
        }
    }

}
