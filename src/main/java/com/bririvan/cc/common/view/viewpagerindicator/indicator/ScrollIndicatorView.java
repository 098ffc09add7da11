/*
 * A horizontally scrolling tab strip. All tab views sit in one LinearLayout. updateTabs marks the
 * current tab selected and restyles the tabs through an optional TextColorTransition. dispatchDraw
 * paints a ColorScrollBar under the tab at scrollPosition, moved toward the next tab by
 * scrollOffset. IndicatorViewPager drives it through setTabs, setCurrentItem and onPageScrolled,
 * and receives tab clicks through OnTabClickListener.
 */
package com.bririvan.cc.common.view.viewpagerindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bririvan.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.transition.TextColorTransition;

/**
 * 可横向滚动的标签栏：标签横排，选中标签下方画指示条；点击标签回调选中位置
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    /**
     * This is the scroll view's only child. Tab indices equal its child indices, which getTab,
     * updateTabs and dispatchDraw rely on.
     */
    private final LinearLayout tabLayout;
    private TextColorTransition transition;
    private ColorScrollBar scrollBar;
    private boolean splitAuto;
    /**
     * The selected tab index, set by setCurrentItem and reset by setTabs when it falls out of
     * range.
     */
    private int currentItem;
    /**
     * The bar's source tab and its 0..1 progress toward the next tab. onPageScrolled feeds them,
     * and a selection resets them to the current tab.
     */
    private int scrollPosition;
    private float scrollOffset;
    private OnTabClickListener tabClickListener;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab row to the strip's width when the tabs are narrower. The
        // weighted split-auto layout depends on this to spread them.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(TextColorTransition transition) {
        this.transition = transition;
        // Restyles the existing tabs at once. Tabs built later are styled when setTabs calls
        // updateTabs.
        updateTabs();
    }

    /**
     * @param splitAuto true 时标签平分宽度（放得下时）
     */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // Existing tabs get fresh layout params, so switching modes takes effect without
            // rebuilding the tabs.
            tabLayout.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setScrollBar(ColorScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * 用适配器的标签视图重建标签栏
     */
    void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter) {
        tabLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a new tab view on every rebuild.
            View tab = adapter.getViewForTab(i, null, tabLayout);
            // The index is captured per tab so each click reports its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
            tabLayout.addView(tab, tabParams());
        }
        // Keeps the selection inside the new tab count. An index past the end falls back to the
        // first tab.
        if (currentItem >= adapter.getCount()) {
            currentItem = 0;
        }
        scrollPosition = currentItem;
        scrollOffset = 0;
        updateTabs();
    }

    private LinearLayout.LayoutParams tabParams() {
        // Split mode gives each tab zero width and weight 1, so the row's width is shared equally.
        // Otherwise tabs keep their natural width.
        return splitAuto
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public View getTab(int position) {
        return tabLayout.getChildAt(position);
    }

    void setCurrentItem(int item) {
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
        View tab = tabLayout.getChildAt(item);
        if (tab != null) {
            // Scrolls so the selected tab is centered. A 100 px tab at left 500 in a 300 px strip
            // scrolls to 500 - (300 - 100) / 2 = 400. The target is clamped at 0 for tabs near the
            // start.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /** 翻页过程中指示条跟随移动 */
    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        // Only a redraw is needed: dispatchDraw computes the bar from these fields, and tab styles
        // change only on selection.
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            // The selected state lets tab backgrounds and color state lists react, whether or not
            // a transition is set.
            tab.setSelected(i == currentItem);
            if (transition != null) {
                transition.apply(tab, i == currentItem);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Tabs are drawn first so the bar paints over them.
        super.dispatchDraw(canvas);
        View tab = tabLayout.getChildAt(scrollPosition);
        if (scrollBar == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabLayout.getChildAt(scrollPosition + 1);
        // The bar is interpolated linearly. Halfway (offset 0.5) from a tab spanning 0–100 to one
        // spanning 100–250, the bar covers 50–175 and its width grows with the change. On the last
        // tab there is no next view, so the bar stays put.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // left and right are tab coordinates inside the row. The bar's bottom sits on the strip's
        // bottom padding line.
        scrollBar.draw(canvas, left, right, getHeight() - getPaddingBottom());
    }

    interface OnTabClickListener {
        void onTabClick(int position);
    }
}
