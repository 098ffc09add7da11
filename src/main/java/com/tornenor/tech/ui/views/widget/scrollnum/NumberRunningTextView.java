/*
 * Text view that animates a number from its previous value to a new one. setContent filters out
 * repeated values and then follows the mode taken from the styled attributes. Decimal mode
 * animates BigDecimal values starting from the last text, formats each frame with the
 * DecimalFormat pattern and can group thousands. Integer mode counts up from zero. Values below a
 * minimum, and text that doesn't parse, are shown as given without animation.
 */
package com.tornenor.tech.ui.views.widget.scrollnum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tornenor.tech.StyleableAttrs;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberRunningTextView extends AppCompatTextView {
    private int duration;
    private static final int MODE_DECIMAL = 0;
    private static final int MODE_INTEGER = 1;

    private boolean useGrouping;
    private boolean skipDuplicate;
    private int minInt;
    private float minMoney;
    private int mode;
    /**
     * The default pattern gives eight decimals, so grouping takes groupThousands' path for other
     * than two decimals; 1234.5 becomes "1,234.50000000".
     */
    private DecimalFormat formatter = new DecimalFormat("0.00000000");
    /**
     * Start value of the next decimal animation; it must parse as a BigDecimal once commas are
     * removed.
     */
    private String lastText = "0.00";
    public void setFormatter(String formatter){
        this.formatter = new DecimalFormat(formatter);
    }

    public void setMinNum(int minInt){
       this.minInt = minInt;
    }

    public void setMinMoney(float minMoney){
        this.minMoney = minMoney;
    }

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);

    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array: 0 is the duration in ms (default
        // 1000), 1 the integer minimum (3), 2 the decimal minimum (0.1), 3 the mode, 4 grouping
        // and 5 duplicate skipping.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.styleable.NumberRunningTextView);
        duration = typedArray.getInt(0, 1000);
        mode = typedArray.getInt(3, MODE_DECIMAL);
        useGrouping = typedArray.getBoolean(4, true);
        skipDuplicate = typedArray.getBoolean(5, true);
        minInt = typedArray.getInt(1,3);
        minMoney = typedArray.getFloat(2,0.1f);

        typedArray.recycle();
    }

    /**
     * With skipDuplicate on, text equal to the last animated value is ignored. Because lastText
     * starts as "0.00", a first call with "0.00" does nothing.
     */
    public void setContent(String text) {
        if (skipDuplicate) {
            if (TextUtils.isEmpty(lastText)) {
                lastText = text;
                updateText(text);
                return;
            } else if (lastText.equals(text)) {
                return;
            }

        }
        updateText(text);
    }

    private void updateText(String text) {
        if (mode == MODE_DECIMAL) {
            animateDecimal(text);
        } else if (mode == MODE_INTEGER) {
            animateInteger(text);
        }
    }


    public void animateDecimal(String textTo) {
        // Commas and minus signs are removed before parsing, so "-1,200.5" animates toward 1200.5.
        String replacedTo = textTo.replace(",", "").replace("-", "");
        try {
            final BigDecimal numberTo = new BigDecimal(replacedTo);
            // Small targets skip animation and leave lastText unchanged, so the next animation
            // still starts from the older value.
            if(numberTo.floatValue() < minMoney){
                setText(textTo);
                return;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BigDecimalEvaluator(),
                    new BigDecimal(lastText.replace(",", "")), numberTo);
            // Updated before the animation runs, so a call made during the animation starts from
            // this target, not from the value on screen.
            lastText = textTo;
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    // The BigDecimal is converted to a double because that is what the formatter
                    // is given.
                    String numberStr = formatter.format(Double.parseDouble(value.toString()));
                    if (useGrouping) {
                        String result = FormatUtils.groupThousands(numberStr);
                        NumberRunningTextView.this.setText(result);
                    } else {
                        NumberRunningTextView.this.setText(numberStr);
                    }

                }

            });
            valueAnimator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(textTo);
        }
    }

    /**
     * Always counts up from 0 and never reads or updates lastText. Its frames show plain integers
     * without grouping.
     */
    public void animateInteger(String textTo) {
        String toText = textTo.replace(",", "").replace("-", "");
        try {
            int value = Integer.parseInt(toText);
            // Values below minInt (default 3), like text that doesn't parse, are shown as given.
            if(value < minInt){
                setText(textTo);
                return;
            }
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator = ValueAnimator.ofInt(0, value);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    setText(String.valueOf(value));
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(textTo);
        }

    }
}
