/*
 * Shows withdrawal amount options and highlights one selected position. The selection is kept in
 * the adapter as a data index starting at 0. setSelectedPosition changes it and rebinds all rows,
 * so both the old and new choices update.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.WithdrawConfigBean;

import java.util.List;

public class WithdrawMoneyAdapter extends BaseQuickAdapter {
    private int selectedPosition = 0;

    public WithdrawMoneyAdapter(@Nullable List data) {
        super(R.layout.item_withdraw_money, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindMoneyItem(holder, (WithdrawConfigBean.WithdrawConfigWrap.WithdrawConfigData) item);
    }

    protected void bindMoneyItem(BaseViewHolder holder, WithdrawConfigBean.WithdrawConfigWrap.WithdrawConfigData item) {
        holder.setText(R.id.money, item.getName());
        // Layout position counts header rows, so headers are subtracted to compare with the data
        // index. For example, with one header, layout position 1 is data index 0, the default
        // selection.
        if(selectedPosition == holder.getLayoutPosition()-getHeaderLayoutCount()){
            // The selected row gets a filled red background with white text. Other rows get
            // main-color text on a red border.
            holder.setBackgroundRes(R.id.money, R.drawable.bg_red_shap);
            holder.setTextColor(R.id.money, mContext.getResources().getColor(R.color.white));
        }else{
            holder.setTextColor(R.id.money, mContext.getResources().getColor(R.color.color_main));
            holder.setBackgroundRes(R.id.money, R.drawable.bg_red_border_shape2);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full refresh, since both the previously selected row and the new one must be redrawn.
        notifyDataSetChanged();
    }
}
