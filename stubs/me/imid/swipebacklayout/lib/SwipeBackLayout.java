// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.SwipeBackLayout (library not on Maven
// Central): wraps an activity's window content; dragging it from the left edge past a threshold, or
// scrollToFinishActivity(), slides the content off to the right and finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library, this tracks only the left edge and draws no shadow or scrim. onLayout places
 * the content at contentLeft, which the drag updates, and inLayout stops the requestLayout calls
 * made during that placement.
 */
public class SwipeBackLayout extends FrameLayout {
    /** Fraction of the width past which a released drag finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int MIN_FLING_VELOCITY = 400; // dp per second

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private int contentLeft;
    private float scrollPercent;
    private boolean inLayout;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Moves the window's content into this layout and puts this layout in the window instead. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content off to the right, then finishes the activity. */
    public void scrollToFinishActivity() {
        if (contentView == null || contentView.getWidth() == 0) {
            finishActivity();
            return;
        }
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = Math.abs((float) left / contentView.getWidth());
            invalidate();
            // Reaching the full width finishes the activity; both a released swipe and
            // scrollToFinishActivity end this way.
            if (scrollPercent >= 1) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling above the minimum speed, or a release without speed past 30% of
            // the width, slides off. For example, 400 of 1080 px is 37%. Any leftward fling snaps
            // back.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? width : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
