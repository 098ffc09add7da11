// Stand-in for Highlight's position.OnBaseCallback, under the obfuscated name zhy.com.highlight.b.a:
// places a guide's tip view relative to the highlighted view's rectangle (in anchor coordinates).
package zhy.com.highlight.b;

import android.graphics.RectF;

import zhy.com.highlight.b_2;

public abstract class a {
    protected float offset;

    public a() {
    }

    public a(float offset) {
        this.offset = offset;
    }

    /** A hook to adjust the computed margins after getPosition; does nothing unless overridden. */
    public void posOffset(float rightMargin, float bottomMargin, RectF rectF, b_2.MarginInfo marginInfo) {
    }

    /** Fills marginInfo for the tip view: rightMargin/bottomMargin are the view's distances to the anchor's right/bottom edge. */
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, b_2.MarginInfo marginInfo) {
        getPosition(rightMargin, bottomMargin, rectF, marginInfo);
        posOffset(rightMargin, bottomMargin, rectF, marginInfo);
    }

    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, b_2.MarginInfo marginInfo);
}
