/*
 * A horizontal stepper built from three text views: minus, the count and plus. Every change,
 * whether from a tap or from a caller, goes through setCount, which clamps the count into
 * minCount..maxCount and updates the label. Changing either bound re-clamps the current count at
 * once. A listener set with setPlusOnclickListener or setMinusOnclickListener replaces the default
 * step completely, so it must call setCount itself to change the count.
 */
package com.tornenor.tech.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornenor.tech.R;

/**
 * "− n +" stepper. The count is kept between minCount and maxCount; the plus and minus
 * listeners, when set, replace the default one-step counting.
 */
public class PlusMinusView extends LinearLayout {

    private TextView minusView;
    private TextView countView;
    private TextView plusView;
    private int count = 1;
    private int minCount = 1;
    private int maxCount = Integer.MAX_VALUE;

    public PlusMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        minusView = createText(context, "－", padding);
        countView = createText(context, String.valueOf(count), padding);
        plusView = createText(context, "＋", padding);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the minimum the clamp leaves the count unchanged, so extra taps do nothing.
                setCount(count - 1);
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(count + 1);
            }
        });
    }

    private TextView createText(Context context, String text, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.color_3));
        textView.setPadding(padding, 0, padding, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public int getCurrentCount() {
        return count;
    }

    public void setCount(int count) {
        // Example with min 1 and max 5: setCount(0) gives 1 and setCount(9) gives 5. If minCount
        // is above maxCount, the result is minCount, because the max is applied last.
        this.count = Math.max(minCount, Math.min(maxCount, count));
        countView.setText(String.valueOf(this.count));
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Re-applies the clamp, so a lowered maximum pulls down a count that is already above it.
        setCount(count);
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
        // Re-applies the clamp, so a raised minimum lifts a count that is below it.
        setCount(count);
    }

    public void setPlusOnclickListener(OnClickListener listener) {
        plusView.setOnClickListener(listener);
    }

    public void setMinusOnclickListener(OnClickListener listener) {
        minusView.setOnClickListener(listener);
    }
}
