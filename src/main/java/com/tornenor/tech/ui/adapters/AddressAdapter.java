/*
 * Binds shipping addresses into rows showing the joined address, the receiver and the phone, with
 * a default marker icon. Taps on the default marker, the cancel view and the edit view all go to
 * one ItemClickListener with the adapter position, so the listener tells them apart by the view it
 * receives. A tap on the default marker is forwarded only for addresses that are not already
 * default.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.bririvan.cc.common.listener.ItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.AddressData;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressData, BaseViewHolder>{

    private ItemClickListener itemClickListener;
    private int selectedPosition;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AddressAdapter(@Nullable List<AddressData> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressData item) {
        bindAddress(helper, item);
    }
    /**
     * Stores the position and rebinds only that one row.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyItemChanged(position);
    }

    protected void bindAddress(final BaseViewHolder helper, final AddressData item) {
        // Concatenates province, city, district and street with no separator, e.g. "A" + "B" + "C"
        // + "12 Road" gives "ABC12 Road"; the item must not be null, since there is no null check.
        helper.setText(R.id.address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress());
        helper.setText(R.id.address_name, item.getReceiver());
        helper.setText(R.id.address_phone, item.getMobile());

        if(item.getIsDefault() == 1){
            helper.setImageResource(R.id.isDefault, R.mipmap.icon_check_light);
        } else {
            helper.setImageResource(R.id.isDefault, R.mipmap.icon_check_normal);
        }

        helper.setOnClickListener(R.id.isDefault, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDefault is read from the bound item at tap time, so a row already marked
                // default ignores the tap.
                if(item.getIsDefault() != 1){
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(v, helper.getAdapterPosition());
                    }
                }
            }
        });

        helper.setOnClickListener(R.id.addressCancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            }
        });

        helper.setOnClickListener(R.id.editAddress, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            }
        });

    }
}
