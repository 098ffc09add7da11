// Stand-in for Highlight's shape.BaseLightShape:
// the lit-up hole cut in the guide's dimmed mask around a highlighted view.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class BaseLightShape {
    /** Draws the hole for the view's rectangle with the given (clearing) paint. */
    public abstract void shape(Canvas canvas, Paint paint, RectF rectF);
}
