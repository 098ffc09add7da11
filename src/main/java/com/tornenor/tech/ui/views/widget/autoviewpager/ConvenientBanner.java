/*
 * Shows a list of items as ViewPager pages, each built by a fresh holder from the creator. When
 * looping, the adapter reports LOOP_FACTOR times the item count, maps each page back to an item
 * with a modulo and starts in the middle of that range. The indicator dots are rebuilt with the
 * data, and the selected dot follows each page change. Auto-turning is a runnable that reposts
 * itself; startTurning starts it and leaving the window stops it. Nothing shows until setPages
 * supplies a creator, since no adapter is set before that.
 */
package com.tornenor.tech.ui.views.widget.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages built by a {@link BannerHolderCreator}: turns pages every autoTurningTime ms
 * once started, loops only when canLoop, shows indicator dots from the two drawables and reports
 * page taps with the position in the data list.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * With 5 items, a looping pager has 5000 pages and opens at page 2500, which maps to item 0.
     */
    private static final int LOOP_FACTOR = 1000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<T> datas = new ArrayList<>();
    private BannerHolderCreator holderCreator;
    private OnBannerItemClickListener itemClickListener;
    private int[] indicatorIds;
    private boolean canLoop = true;
    /**
     * turnTask checks this flag on every run, so clearing it stops the next turn even if one is
     * already posted.
     */
    private boolean turning;
    private long autoTurningTime = 3000;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting when turning is off or there are no pages, so turning then
            // needs a new startTurning to resume.
            if (!turning || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // After the last page it jumps back to page 0; in loop mode that is thousands of turns
            // away from the middle start.
            viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // An id of its own lets the ViewPager take part in saving and restoring view state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, indicatorParams);
        installScroller(context);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports the virtual page, but the dots need the item index.
                updateIndicator(getRealPosition(position));
            }
        });
    }

    /**
     * Puts a ScrollDurationScroller into the ViewPager so automatic turns take its fixed duration.
     */
    private void installScroller(Context context) {
        try {
            // If the private field cannot be reached, the stack trace is printed and the default
            // scroller stays in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new ScrollDurationScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Sets a new adapter so the page count switches between looped and plain.
        notifyDataChanged();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        // Dots are rebuilt both here and in setPages, so either method can be called first.
        buildIndicator();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner setPages(BannerHolderCreator creator, List<T> datas) {
        this.holderCreator = creator;
        // A null list becomes an empty one, so the adapter counts zero pages instead of failing.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        buildIndicator();
        notifyDataChanged();
        return this;
    }

    public void setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
    }

    public void startTurning() {
        // Clears any pending turn first, so calling this twice does not double the turning speed.
        removeCallbacks(turnTask);
        turning = true;
        // The first turn waits a full interval.
        postDelayed(turnTask, autoTurningTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Turning does not resume when the view is attached again unless startTurning is called.
        turning = false;
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void notifyDataChanged() {
        if (holderCreator == null) {
            return;
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        // A looping banner starts in the middle so it can be turned both ways.
        viewPager.setCurrentItem(canLoop && !datas.isEmpty() ? datas.size() * LOOP_FACTOR / 2 : 0, false);
        // Marks the first dot; the middle start page also maps to item 0, so the page and the dot
        // agree.
        updateIndicator(0);
    }

    private int getRealPosition(int position) {
        // Example: with 5 items, page 2503 gives item 3. An empty list gives 0.
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // Fewer than two drawables means no dots, because index 0 is the plain dot and index 1 the
        // selected one.
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // One dot per item, not one per virtual page.
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
        // The dots get their images here, since the loop above adds them blank.
        updateIndicator(getRealPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicator(int realPosition) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i))
                    .setImageResource(i == realPosition ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Empty data gives 0 pages in either mode.
            return canLoop ? datas.size() * LOOP_FACTOR : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = getRealPosition(position);
            // A new holder and a new view for each instantiated page; nothing is reused.
            BannerHolder<T> holder = (BannerHolder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.bindData(getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the item index, not the virtual page.
                        itemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
