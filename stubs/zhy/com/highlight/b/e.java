// Stand-in for Highlight's position.OnTopPosCallback, under the obfuscated name zhy.com.highlight.b.e
// (the base of the app's CustomOnTopPosCallback): the tip goes above the highlighted view, starting
// at its horizontal centre.
package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

public class e extends a {
    public e() {
    }

    public e(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, b_2.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.right - rectF.width() / 2;
        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
    }
}
