/*
 * Starts every scroll with its own duration instead of the one the caller passes: the configured
 * value (800 by default) or zero while instant is set. Both startScroll overloads route through
 * this rule, so setDuration and setInstant take effect on the next scroll.
 */
package com.tornenor.tech.ui.views.widget.autoviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollDurationScroller extends Scroller {
	private int duration = 800;
	private boolean instant;

	public ScrollDurationScroller(Context context) {
		super(context);
	}

	public ScrollDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public ScrollDurationScroller(Context context, Interpolator interpolator,
			boolean flywheel) {
		super(context, interpolator, flywheel);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is discarded; with instant set, a zero duration makes the scroll
		// finish on its first computation step.
		super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
	}

	public int getScrollDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public boolean getInstant() {
		return instant;
	}

	public void setInstant(boolean instant) {
		this.instant = instant;
	}
}
