/*
 * ScrollView that reports every scroll change to an optional ScrollListener and tells an optional
 * ScrollToBottomListener when the last child's bottom edge meets the bottom of the viewport.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
	
	private ScrollToBottomListener scrollToBottomListener;
	
	private ScrollListener scrollListener;
	
	public void setOnScrollingListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Needs at least one child. Example: a child bottom of 2000, a view height of 800 and a
		// scrollY of 1200 give dist 0, so the bottom listener fires. At the bottom,
		// super.onScrollChanged is skipped, so the base class does not get that change.
		View childView = getChildAt(getChildCount() - 1);
        int dist = childView.getBottom() - (getHeight() + getScrollY());
        
        if(scrollListener != null){
        	scrollListener.onScroll(l, t, oldl, oldt);
        }
        
        if (dist == 0) {
        	if(scrollToBottomListener != null)
        		scrollToBottomListener.onScrollToBottom(true);
        }else{
            super.onScrollChanged(l, t, oldl, oldt);
        }
	}
	
	public void setOnScrollToBottomLintener(ScrollToBottomListener listener){
		scrollToBottomListener=listener;
	}
	
	public interface ScrollListener {
		void onScroll(int l, int t, int oldl, int oldt);
	}
	
	public interface ScrollToBottomListener{
		void onScrollToBottom(boolean isBottom);
	}
}
