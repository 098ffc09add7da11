/*
 * Binds account records into rows showing a title, a formatted time and a signed amount, with an
 * optional second amount below it. Record type 1 gets a plus sign and the main color, and any
 * other type gets a minus sign and the green color. When the second amount is empty its view is
 * hidden and the main amount is centered vertically at the right edge. Otherwise the main amount
 * sits right-aligned above the second one.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.BusinessDetailListBean;
import com.tornenor.tech.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<BusinessDetailListBean.BusinessDetailWrap.BusinessDetailRecord, BaseViewHolder>{

    public AccountListAdapter(@Nullable List<BusinessDetailListBean.BusinessDetailWrap.BusinessDetailRecord> data) {
        super(R.layout.item_account_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessDetailListBean.BusinessDetailWrap.BusinessDetailRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, BusinessDetailListBean.BusinessDetailWrap.BusinessDetailRecord item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.title, item.getTitle());
        // getTime is taken as milliseconds since the epoch, as new Date(long) expects.
        helper.setText(R.id.time, DateUtils.formatDateTime(new Date(item.getTime())));
        // Example: type 1 with content "5" shows "+5", and type 2 with the same content shows
        // "-5".
        helper.setText(R.id.howMuch, (item.getType() == 1 ? "+" : "-") + item.getContent());
        // Both branches set visibility and layout rules because a recycled row may have been bound
        // in the other case before.
        if(TextUtils.isEmpty(item.getSubContent())){
            helper.setGone(R.id.howMuchMiCoin, false);
            TextView howMuchView = helper.getView(R.id.howMuch);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) howMuchView.getLayoutParams();
            if(params != null){
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            howMuchView.setLayoutParams(params);
        } else {
            // setGone with true makes the second amount visible again after an earlier row hid it.
            helper.setGone(R.id.howMuchMiCoin, true);
            helper.setText(R.id.howMuchMiCoin, (item.getType() == 1 ? "+" : "-") + item.getSubContent());

            TextView howMuchView = helper.getView(R.id.howMuch);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) howMuchView.getLayoutParams();
            if(params != null){
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // Keeps the main amount stacked directly above the visible second amount.
            params.addRule(RelativeLayout.ABOVE, R.id.howMuchMiCoin);
            howMuchView.setLayoutParams(params);
        }

        // 设置颜色
        helper.setTextColor(R.id.howMuch, mContext.getResources().getColor((item.getType() == 1 ? R.color.color_main : R.color.color_green)));
        // Uses the same type test as the signs, so both amounts always share one color.
        helper.setTextColor(R.id.howMuchMiCoin, mContext.getResources().getColor((item.getType() == 1 ? R.color.color_main : R.color.color_green)));
    }
}
