/*
 * Lets the user drag this frame to the right, then either slides it off screen or springs it back.
 * onInterceptTouchEvent follows each gesture from its down event. It leaves the gesture to a
 * horizontally scrollable child under the finger, and claims it once the finger moves past the
 * touch slop mostly to the right. onTouchEvent then reports the drag to a SwipeProgressListener.
 * On release, updateDismissState chooses between dismissWithAnimation, which ends by calling the
 * DismissedListener, and animateBack. resetState clears the per-gesture fields and recycles the
 * velocity tracker on each down, up and cancel.
 */
package com.bririvan.cc.common.view;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Custom view group for supporting swipe-to-dismiss.
 * <p>
 * Swiping is only recognized from left to right.
 */
@SuppressLint("NewApi")
public class SwipeDismissLayout extends FrameLayout {

	private static final String TAG = "SwipeDismissLayout";

	/**
	 * Share of the view's width that a release must pass to dismiss: with a 900 px width, dx must
	 * be above 297 px.
	 */
	private static final float DISMISS_RATIO = 0.33f;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private long animationDuration;
	private TimeInterpolator enterInterpolator;
	private TimeInterpolator exitInterpolator;

	/**
	 * Pointer the gesture follows; it moves to another finger when this one lifts.
	 */
	private int activePointerId;
	private float downX;
	private float downY;
	/**
	 * Created on ACTION_DOWN in onInterceptTouchEvent and recycled in resetState; null means no
	 * gesture is tracked, which sends onTouchEvent to FrameLayout's default handling.
	 */
	private VelocityTracker velocityTracker;
	private boolean isSwiping;
	private boolean isDismissing;
	/**
	 * Set once the gesture goes to a scrollable child or its pointer is lost, and stays set until
	 * the next resetState.
	 */
	private boolean ignoreTouches;
	/**
	 * Last horizontal drag distance passed to setProgress; it is added to each intercepted event's
	 * local x.
	 */
	private float swipeOffset;

	private DismissedListener dismissedListener;
	private SwipeProgressListener progressListener;

	public interface DismissedListener {
		void onDismissed(SwipeDismissLayout layout);
	}

	public interface SwipeProgressListener {
		void onSwipeProgress(SwipeDismissLayout layout, float progress,
				float translate);

		void onSwipeCancelled(SwipeDismissLayout layout);
	}

	public SwipeDismissLayout(Context context) {
		super(context);
		init(context);
	}

	public SwipeDismissLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeDismissLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animationDuration = getContext().getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		enterInterpolator = new DecelerateInterpolator(1.5f);
		exitInterpolator = new AccelerateInterpolator(1.5f);
		// The default listener moves the layout itself. Replacing it through
		// setOnSwipeProgressChangedListener drops this behaviour, and null turns off both progress
		// and cancel callbacks.
		progressListener = new SwipeProgressListener() {
			@Override
			public void onSwipeProgress(SwipeDismissLayout layout,
					float progress, float translate) {
				setTranslationX(translate);
				// Fades to half opacity at a full-width drag: progress 0.5 gives alpha 0.75.
				setAlpha(1 - progress * 0.5f);
			}

			@Override
			public void onSwipeCancelled(SwipeDismissLayout layout) {
				// Returns to the resting position and full opacity, slowing toward the end.
				animate().translationX(0).alpha(1)
						.setDuration(animationDuration)
						.setInterpolator(enterInterpolator);
			}
		};
	}

	public void setOnDismissedListener(DismissedListener listener) {
		dismissedListener = listener;
	}

	public void setOnSwipeProgressChangedListener(SwipeProgressListener listener) {
		progressListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Shifts the event's local x by swipeOffset before getX is read for child hit testing
		// below.
		ev.offsetLocation(swipeOffset, 0f);
		boolean intercept = false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts from cleared state and a fresh velocity tracker.
			resetState();
			downX = ev.getRawX();
			downY = ev.getRawY();
			activePointerId = ev.getPointerId(0);
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
			break;

		case MotionEvent.ACTION_POINTER_DOWN: {
			int idx = ev.getActionIndex();
			activePointerId = ev.getPointerId(idx);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			int pointerIndex = ev.getActionIndex();
			int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// When the tracked finger lifts, tracking moves to index 1 if it was index 0,
				// otherwise to index 0.
				int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// No down event was seen, or the gesture already belongs to a child.
			if (velocityTracker == null || ignoreTouches) {
				break;
			}

			int pointerIndex = ev.findPointerIndex(activePointerId);
			// The tracked pointer is no longer in the event, so the rest of the gesture is left
			// alone.
			if (pointerIndex == -1) {
				Log.e(TAG, "Invalid pointer index: ignoring.");
				ignoreTouches = true;
				break;
			}

			// Measured in screen coordinates from the down point, so the layout's own translation
			// does not change dx.
			float dx = ev.getRawX() - downX;
			// a horizontally scrollable child gets the gesture instead
			if (dx != 0 && isHorizontallyScrollable(this, false, dx,
					ev.getX(pointerIndex), ev.getY(pointerIndex))) {
				ignoreTouches = true;
			} else {
				updateSwipeState(ev);
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resetState();
			break;
		}
		// Returning true makes the framework route the rest of the gesture to onTouchEvent instead
		// of the children.
		intercept = !ignoreTouches && isSwiping;
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			// A release past the threshold dismisses; a claimed swipe short of it springs back.
			updateDismissState(ev);
			if (isDismissing) {
				dismissWithAnimation();
			} else if (isSwiping) {
				animateBack();
			}
			resetState();
			break;

		case MotionEvent.ACTION_CANCEL:
			animateBack();
			resetState();
			break;

		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(ev);
			// Kept so that updateDismissState can compare the release point with the last move.
			lastRawX = ev.getRawX();
			updateSwipeState(ev);
			if (isSwiping) {
				float dx = ev.getRawX() - downX;
				setProgress(dx);
			}
			break;
		}
		// Consumes every event while a gesture is tracked, so the rest of it keeps arriving here.
		return true;
	}

	private float lastRawX;

	/**
	 * Stores dx and reports progress as a fraction of the width: at width 600 and dx 150 the
	 * listener gets 0.25 and 150. A leftward dx below zero is stored but not reported, so the view
	 * stays put.
	 */
	private void setProgress(float dx) {
		swipeOffset = dx;
		if (progressListener != null && dx >= 0) {
			progressListener.onSwipeProgress(this, dx / getWidth(), dx);
		}
	}

	/**
	 * Slides the layout out by one full width while fading it to transparent, speeding up. The
	 * DismissedListener runs only after the animation ends, and the layout is left off screen.
	 */
	private void dismissWithAnimation() {
		animate().translationX(getWidth()).alpha(0).setDuration(animationDuration)
				.setInterpolator(exitInterpolator).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (dismissedListener != null) {
							dismissedListener.onDismissed(SwipeDismissLayout.this);
						}
					}
				});
	}

	protected void animateBack() {
		if (progressListener != null) {
			progressListener.onSwipeCancelled(this);
		}
	}

	/**
	 * Recycling returns the tracker to the system pool, so the field is nulled right after to stop
	 * later use.
	 */
	private void resetState() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = null;
		swipeOffset = 0;
		downX = 0f;
		downY = 0f;
		isSwiping = false;
		isDismissing = false;
		ignoreTouches = false;
	}

	/**
	 * Decides once per gesture whether it is a swipe; once true it stays true until resetState.
	 * Example with slop 8: dx 20 and dy 5 give 425 > 64, dx > 16 and |dy| < 16, so it is a swipe.
	 * With dx 10 the test is repeated on later moves.
	 */
	private void updateSwipeState(MotionEvent ev) {
		if (!isSwiping) {
			float dx = ev.getRawX() - downX;
			float dy = ev.getRawY() - downY;
			if (dx * dx + dy * dy > touchSlop * touchSlop) {
				// only a mostly horizontal swipe to the right counts
				isSwiping = dx > touchSlop * 2 && Math.abs(dy) < touchSlop * 2;
			} else {
				isSwiping = false;
			}
		}
	}

	/**
	 * Marks a dismiss when the release is more than DISMISS_RATIO of the width to the right of the
	 * down point, and not to the left of the last move position.
	 */
	private void updateDismissState(MotionEvent ev) {
		float dx = ev.getRawX() - downX;
		if (!isDismissing) {
			velocityTracker.addMovement(ev);
			velocityTracker.computeCurrentVelocity(1000);
			if (dx > getWidth() * DISMISS_RATIO && ev.getRawX() >= lastRawX) {
				isDismissing = true;
			}
		}

		// Drops an existing dismiss decision if the swipe has come back under the threshold.
		if (isDismissing && isSwiping && dx < getWidth() * DISMISS_RATIO) {
			isDismissing = false;
		}
	}

	/**
	 * Walks the children under (x, y), topmost first, moving the point into each child's
	 * coordinates through the parent's scroll and the child's left and top. Returns true if any
	 * descendant there can scroll toward -dx; the root call passes direct false, so the layout
	 * itself is never asked. For dx 30 it asks canScrollHorizontally(-30), which is whether the
	 * content can still scroll left.
	 */
	protected boolean isHorizontallyScrollable(View v, boolean direct,
			float dx, float x, float y) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int scrollX = vg.getScrollX();
			int scrollY = vg.getScrollY();
			for (int i = vg.getChildCount() - 1; i >= 0; i--) {
				View child = vg.getChildAt(i);
				float childX = x + scrollX;
				if (childX >= child.getLeft() && childX < child.getRight()) {
					float childY = y + scrollY;
					if (childY >= child.getTop() && childY < child.getBottom()) {
						if (isHorizontallyScrollable(child, true, dx, childX
								- child.getLeft(), childY - child.getTop())) {
							return true;
						}
					}
				}
			}
		}
		return direct && v.canScrollHorizontally((int) (-dx));
	}

}
