/*
 * Keeps a ScrollIndicatorView tab strip and a ViewPager in step. A tab click turns the pager,
 * pager scrolling slides the indicator bar, and a page selection highlights the tab and notifies
 * an optional OnPageSelectListener. setAdapter feeds one IndicatorViewPagerAdapter to both sides:
 * it builds the tabs and wraps page creation in a PagerAdapter. currentItem remembers the last
 * selected page so listeners receive the previous index.
 */
package com.bririvan.cc.common.view.viewpagerindicator.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把标签栏和 ViewPager 连在一起：点标签翻到对应页，翻页时选中对应标签
 */
public class IndicatorViewPager {

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnPageSelectListener onPageSelectListener;
    /**
     * Holds the last page seen by onPageSelected or read in setAdapter. It is reported as the
     * previous page on the next selection.
     */
    private int currentItem;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnTabClickListener(new ScrollIndicatorView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The click only moves the pager. The onPageSelected that follows updates the tab
                // highlight.
                IndicatorViewPager.this.viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position plus its fractional offset lets the strip slide its bar from tab
                // position toward position + 1 while the page is dragged.
                IndicatorViewPager.this.indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // The old value is read before it is overwritten so onPageSelected can receive
                // both pages.
                int pre = currentItem;
                currentItem = position;
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
                if (onPageSelectListener != null) {
                    // onPageSelect gets position twice because tab and page indices are the same.
                    // Both callbacks run on every selection.
                    onPageSelectListener.onPageSelect(position, position);
                    onPageSelectListener.onPageSelected(pre, position);
                }
            }
        });
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    public void setAdapter(final IndicatorViewPagerAdapter adapter) {
        indicatorView.setTabs(adapter);
        viewPager.setAdapter(new PagerAdapter() {
            // Holds the last view built for each position and passes it back to getViewForPage as
            // convertView. Entries are replaced when a page is rebuilt and are kept after
            // destroyItem.
            private final SparseArray<View> pages = new SparseArray<>();

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The first call for a position gets a null convertView. Later calls get the
                // earlier view, which destroyItem has already detached from the container.
                View page = adapter.getViewForPage(position, pages.get(position), container);
                pages.put(position, page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view itself is the key object, which is why isViewFromObject compares
                // by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Delegating lets the adapter return POSITION_NONE so pages are rebuilt on
                // notifyDataSetChanged.
                return adapter.getItemPosition(object);
            }
        });
        // Reads the pager's page directly, so currentItem and the tab highlight match it without
        // waiting for a page-change callback.
        currentItem = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(currentItem);
    }

    /**
     * @param smooth 是否平滑滚动
     */
    public void setCurrentItem(int item, boolean smooth) {
        viewPager.setCurrentItem(item, smooth);
        // The strip is updated directly as well, so the highlight follows even when the pager
        // fires no selection callback.
        indicatorView.setCurrentItem(item);
    }

    /**
     * 选中页变化；两个方法都会被调用，按需覆写其一
     */
    public abstract static class OnPageSelectListener {

        /** 选中第 pageIndex 页（tabIndex 为对应标签，二者相同） */
        public void onPageSelect(int pageIndex, int tabIndex) {
        }

        /** 从 preItem 页切换到 currentItem 页 */
        public void onPageSelected(int preItem, int currentItem) {
        }
    }

    /**
     * 提供标签视图和页面视图
     */
    public abstract static class IndicatorViewPagerAdapter {

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public int getItemPosition(Object object) {
            // By default, existing pages stay in place when the data set changes.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
