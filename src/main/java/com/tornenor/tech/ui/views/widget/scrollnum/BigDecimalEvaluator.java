/*
 * Interpolates linearly between two BigDecimal values for an animator: start plus (end minus
 * start) times fraction, so 10 to 20 at 0.25 gives 12.5.
 */
package com.tornenor.tech.ui.views.widget.scrollnum;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

class BigDecimalEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal startBigDecimal = (BigDecimal) startValue;
        BigDecimal endBigDecimal = (BigDecimal) endValue;

        BigDecimal result = endBigDecimal.subtract(startBigDecimal);
        result = result.multiply(new BigDecimal("" + fraction));
        result = result.add(startBigDecimal);

        return result;
    }
}
