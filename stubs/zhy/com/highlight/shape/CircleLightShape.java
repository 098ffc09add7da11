// Stand-in for Highlight's shape.CircleLightShape.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleLightShape extends BaseLightShape {
    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        float radius = Math.max(rectF.width(), rectF.height()) / 2;
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, paint);
    }
}
