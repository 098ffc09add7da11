// Stand-in for Highlight's position.OnBottomPosCallback, under the obfuscated name
// zhy.com.highlight.b.b: the tip goes below the highlighted view, right-aligned with it.
package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

public class b extends a {
    public b() {
    }

    public b(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, b_2.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin;
        marginInfo.topMargin = rectF.top + rectF.height() + offset;
    }
}
