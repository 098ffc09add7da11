/*
 * Holds a snapshot of an image view's display geometry: four rectangles, a pivot point, the scale,
 * the rotation and the scale type.
 */
package com.tornenor.tech.ui.views.widget.photoview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class DisplayState {
        RectF baseRect = new RectF();
        RectF displayRect = new RectF();
        RectF supportRect = new RectF();
        RectF drawRect = new RectF();
        PointF pivotPoint = new PointF();
        float scale;
        float rotation;
        ImageView.ScaleType scaleType;

        /**
         * RectF.set and PointF.set copy values into this object's own instances, so later changes
         * to the passed objects leave the snapshot unchanged.
         */
        public DisplayState(RectF baseRect, RectF displayRect, RectF supportRect, RectF drawRect,
                            PointF pivotPoint, float scale, float rotation, ImageView.ScaleType scaleType) {
            this.baseRect.set(baseRect);
            this.displayRect.set(displayRect);
            this.supportRect.set(supportRect);
            this.scale = scale;
            this.scaleType = scaleType;
            this.rotation = rotation;
            this.drawRect.set(drawRect);
            this.pivotPoint.set(pivotPoint);
        }
}
