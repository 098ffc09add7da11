/*
 * Binds question entries, each showing its question text above a vertical stack of answer lines.
 * Every bind clears the answer container and inflates one layout_answer view per answer string, so
 * recycled rows never keep answers from a previous question.
 */
package com.tornenor.tech.ui.adapters;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.QuestionBean;

import java.util.List;

public class WalletQuestionAdapter extends BaseQuickAdapter {
    public WalletQuestionAdapter(@Nullable List data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindQuestionItem(holder, (QuestionBean.QuestionWrap.QuestionData) item);
    }

    protected void bindQuestionItem(BaseViewHolder holder, QuestionBean.QuestionWrap.QuestionData item) {
        if(item==null) return;
        holder.setText(R.id.question,item.getQuestion());
        LinearLayout layoutContent = holder.getView(R.id.layoutContent);
        // Needed because recycled rows still hold the previous item's answer views.
        layoutContent.removeAllViews();

        // getAnswer must return a non-null list. An empty list leaves the container empty.
        List<String> answer = item.getAnswer();
        for (int i = 0; i < answer.size(); i++) {
            // Inflated against the container to get its layout params but not attached, then added
            // explicitly below.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_answer, layoutContent, false);
            TextView textView = (TextView) inflate.findViewById(R.id.answer);
            textView.setText(answer.get(i));

            layoutContent.addView(inflate);
        }
    }
}
