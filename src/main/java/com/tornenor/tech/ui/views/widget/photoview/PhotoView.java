/*
 * An image view that, once enable() runs, draws through a matrix built from two parts. baseMatrix
 * places the image the way the remembered scale type would. supportMatrix holds what pinch, double
 * tap, drag, fling and rotation add on top. applyMatrix combines the two into drawMatrix and sets
 * it on the view. A new drawable, a size change, a new scale type or enable() rebuilds baseMatrix
 * and clears the gestures. Before enable(), touches go to the normal ImageView handling; after it,
 * every touch feeds the three detectors and is consumed.
 */
package com.tornenor.tech.ui.views.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

/**
 * 可缩放的图片：双指缩放、双击缩放、拖动与惯性滑动、双指旋转。enable() 之后手势才生效，
 * 单击仍然触发 OnClickListener。
 */
public class PhotoView extends AppCompatImageView implements RotateListener {

    /**
     * Pinch zoom stops at three times the base fit.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * False until enable(); while it is false, touches and scale types go straight to ImageView.
     */
    private boolean gestureEnabled;
    /**
     * The placement used to build baseMatrix once gestures are on, because the platform scale type
     * is then MATRIX.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    /** 图片按 scaleType 放入视图的变换 */
    private Matrix baseMatrix = new Matrix();
    /** 手势叠加的变换 */
    private Matrix supportMatrix = new Matrix();
    /**
     * Base placement followed by the gestures, rebuilt by applyMatrix; the fling and its bounds
     * read it through getDisplayRect.
     */
    private Matrix drawMatrix = new Matrix();
    private RectF baseRect = new RectF();
    private RectF displayRect = new RectF();
    /**
     * The zoom from pinch and double tap, where 1 means the base fit; rotation and drag do not
     * change it.
     */
    private float scale = 1f;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private OverScroller scroller;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        rotateDetector = new RotateGestureDetector(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // The clamp keeps scale at or below MAX_SCALE: at scale 2, a factor of 2 becomes
                // 1.5, landing on 3. The lower bound limits only a single step, so scale can fall
                // below 1 during a pinch.
                factor = Math.max(1f / MAX_SCALE, Math.min(factor, MAX_SCALE / scale));
                scale *= factor;
                supportMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps become clicks, since this view consumes every touch.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any zoom above 1 goes back to the base fit; otherwise it zooms
                // to 2 around the tap.
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                float factor = target / scale;
                scale = target;
                supportMatrix.postScale(factor, factor, e.getX(), e.getY());
                if (target == 1f) {
                    // Zooming out resets supportMatrix fully, which also drops drag and rotation,
                    // so the image returns to its base place instead of keeping a scaled offset.
                    supportMatrix.reset();
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so the two gestures don't move the image at
                // the same time.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances run from the current event back to the previous one, so negating
                // them moves the image with the finger.
                supportMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFling((int) velocityX, (int) velocityY);
                return true;
            }
        });
    }

    /**
     * 打开手势
     */
    public void enable() {
        if (!gestureEnabled) {
            // Captures the platform scale type only on the first call, because after that it reads
            // MATRIX.
            scaleType = getScaleType();
        }
        gestureEnabled = true;
        super.setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (gestureEnabled) {
            // 手势模式下用矩阵绘制，记下的 scaleType 决定初始摆放
            this.scaleType = scaleType;
            resetMatrix();
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts again at the base fit, with no gestures applied.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // If the image was released smaller than the base fit, it snaps back to the base, and any
        // drag and rotation are discarded too.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scale < 1f) {
                // 缩得比原图小时回到原始大小
                scale = 1f;
                supportMatrix.reset();
                applyMatrix();
            }
        }
        // Every touch is consumed, so the detectors see the whole sequence.
        return true;
    }

    @Override
    public void onRotate(float degrees, float centroidFocusX, float centroidFocusY) {
        // Rotation goes only into supportMatrix and leaves scale untouched; a double-tap zoom-out
        // or a snap-back clears it.
        supportMatrix.postRotate(degrees, centroidFocusX, centroidFocusY);
        applyMatrix();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // On each animation frame the image is moved so its top-left corner sits at the scroller's
        // current point.
        if (scroller.computeScrollOffset()) {
            // Refreshes displayRect from the current drawMatrix before the offset is measured.
            getDisplayRect();
            supportMatrix.postTranslate(scroller.getCurrX() - displayRect.left, scroller.getCurrY() - displayRect.top);
            applyMatrix();
            postInvalidateOnAnimation();
        }
    }

    private void startFling(int velocityX, int velocityY) {
        RectF rect = getDisplayRect();
        // The bounds let the image slide only until its edges meet the view's edges: a 2000 px
        // wide image at left 0 in a 1000 px view can be flung from -1000 to 0.
        int minX = (int) Math.min(rect.left, getWidth() - rect.width());
        int maxX = (int) Math.max(rect.left, 0);
        int minY = (int) Math.min(rect.top, getHeight() - rect.height());
        int maxY = (int) Math.max(rect.top, 0);
        // An image no wider than the view is held still on that axis.
        if (rect.width() <= getWidth()) {
            minX = maxX = (int) rect.left;
        }
        if (rect.height() <= getHeight()) {
            minY = maxY = (int) rect.top;
        }
        scroller.fling((int) rect.left, (int) rect.top, velocityX, velocityY, minX, maxX, minY, maxY);
        postInvalidateOnAnimation();
    }

    private void resetMatrix() {
        if (supportMatrix == null) {
            // ImageView 的构造过程中调用时，字段尚未初始化
            return;
        }
        scale = 1f;
        supportMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no image, no view size yet, or no intrinsic size (a drawable can report -1),
        // baseMatrix stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
            if (scaleType == ScaleType.CENTER) {
                baseMatrix.postTranslate((viewWidth - baseRect.width()) / 2f, (viewHeight - baseRect.height()) / 2f);
            } else if (scaleType == ScaleType.CENTER_CROP) {
                // The larger ratio makes the image cover the view: a 400x200 image in a 200x200
                // view scales by 1 and shifts left by 100.
                float s = Math.max(viewWidth / baseRect.width(), viewHeight / baseRect.height());
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewWidth - baseRect.width() * s) / 2f, (viewHeight - baseRect.height() * s) / 2f);
            } else if (scaleType == ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(baseRect, viewRect, Matrix.ScaleToFit.FILL);
            } else if (scaleType == ScaleType.FIT_START) {
                baseMatrix.setRectToRect(baseRect, viewRect, Matrix.ScaleToFit.START);
            } else if (scaleType == ScaleType.FIT_END) {
                baseMatrix.setRectToRect(baseRect, viewRect, Matrix.ScaleToFit.END);
            } else {
                // Any other type, FIT_CENTER included, fits the whole image and centres it.
                baseMatrix.setRectToRect(baseRect, viewRect, Matrix.ScaleToFit.CENTER);
            }
        }
        // Before enable(), the platform scale type draws the image, so the matrix is not applied.
        if (gestureEnabled) {
            applyMatrix();
        }
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // Gestures are applied after the base fit, in view coordinates, which matches the focus
        // points the detectors report.
        drawMatrix.postConcat(supportMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
        } else {
            // Maps the image's own bounds through drawMatrix to find where it sits on screen.
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
        }
        return displayRect;
    }
}
