/*
 * Binds a question and its answers into each row, inflating one answer view per answer string into
 * a container.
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

public class AwardQuestionAdapter extends BaseQuickAdapter<QuestionBean.QuestionWrap.QuestionData, BaseViewHolder>{

    public AwardQuestionAdapter(@Nullable List<QuestionBean.QuestionWrap.QuestionData> data) {
        super(R.layout.item_award_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.QuestionWrap.QuestionData item) {
        bindQuestion(helper, item);
    }

    protected void bindQuestion(BaseViewHolder helper, QuestionBean.QuestionWrap.QuestionData item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.question, item.getQuestion());
        LinearLayout layoutContent = helper.getView(R.id.layoutContent);
        // The container may still hold answer views from an item bound earlier to this recycled
        // holder; clearing it keeps answers from piling up.
        layoutContent.removeAllViews();
        // getAnswer must return a non-null list; an empty list leaves the container empty.
        List<String> answers = item.getAnswer();
        for(int i = 0; i < answers.size(); i++){
            // Inflating against the container without attaching gives the view the container's
            // layout params, and addView then attaches it.
            View parent = LayoutInflater.from(mContext).inflate(R.layout.layout_award_answer, layoutContent, false);
            TextView textView = (TextView) parent.findViewById(R.id.answer);
            textView.setText(answers.get(i));
            layoutContent.addView(parent);
        }
    }
}
