/*
 * A text label with two looks, switched by setChecked. Checked fills the rounded background and
 * its border with the main colour and uses white text. Unchecked uses a white fill, a grey border
 * and grey text. The constructor applies the unchecked look.
 */
package com.tornenor.tech.ui.views.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tornenor.tech.R;

/**
 * 抽奖码标签：选中时红底白字，未选中时灰框灰字。
 */
public class TagView extends AppCompatTextView {
    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setChecked(false);
    }

    public void setTagName(String name) {
        setText(name);
    }

    public void setChecked(boolean checked) {
        int main = getResources().getColor(R.color.color_main);
        int gray = getResources().getColor(R.color.color_9);
        // A new drawable is built on each call, so the look never carries over from an earlier
        // state.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        // The border width is the density cut down to whole pixels, with at least 1: 1 px at
        // density 1.5 and 3 px at density 3.
        background.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), checked ? main : gray);
        background.setColor(checked ? main : getResources().getColor(R.color.white));
        setBackgroundDrawable(background);
        setTextColor(checked ? getResources().getColor(R.color.white) : gray);
    }
}
