// Stand-in for Highlight's shape.RectLightShape.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {
    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        canvas.drawRoundRect(rectF, 6, 6, paint);
    }
}
