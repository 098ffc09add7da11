// Stand-in for Highlight's shape.BaseLightShape, under the obfuscated name zhy.com.highlight.c.a:
// the lit-up hole cut in the guide's dimmed mask around a highlighted view.
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class a {
    /** Draws the hole for the view's rectangle with the given (clearing) paint. */
    public abstract void shape(Canvas canvas, Paint paint, RectF rectF);
}
