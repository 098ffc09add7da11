// Stand-in for Highlight's shape.RectLightShape, under the obfuscated name zhy.com.highlight.c.d.
package zhy.com.highlight.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class d extends a {
    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        canvas.drawRoundRect(rectF, 6, 6, paint);
    }
}
