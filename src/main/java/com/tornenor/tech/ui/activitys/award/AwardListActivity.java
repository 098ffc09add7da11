/*
 * Shows three tabbed pages in a ViewPager: two AwardListView pages of types 0 and 1 and one
 * AwardTakePreziView page. An IndicatorViewPager links the ScrollIndicatorView tabs to the pager.
 * Each time a tab is selected, its page's onViewReady is called, and the start page is readied
 * directly. onDestroy releases every page's view manager.
 */
package com.tornenor.tech.ui.activitys.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.transition.TextColorTransition;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.ui.adapters.TabPagerAdapter;
import com.tornenor.tech.ui.views.layouts.award.AwardListView;
import com.tornenor.tech.ui.views.layouts.award.AwardTakePreziView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：AwardListActivity
 * @页面功能：我的获奖列表
 */
public class AwardListActivity extends BririVanBaseSwipeDismissActivity {
    @Bind(R.id.tabs)
    ScrollIndicatorView mTabs;
    @Bind(R.id.awardViewpage)
    ViewPager mAwardViewpage;

    private IndicatorViewPager tabController;
    private TabPagerAdapter pagerAdapter;
    /**
     * Matched by index with the tab titles array; initPages must fill it before the adapter is
     * built.
     */
    private List<BririVanBaseLayout> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awardlist);
        ButterKnife.bind(this);
        initTitleBar();
        initTabs();
    }

    private void initTabs() {
        // The selected tab uses color_main and the others use color_9, both at size 15.
        mTabs.setOnTransitionListener(new TextColorTransition(15, 15,
                getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_9)));
        mTabs.setSplitAuto(true);
        ColorScrollBar scrollBar = new ColorScrollBar(this, getResources().getColor(R.color.color_main), 5);
        scrollBar.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_80));
        mTabs.setScrollBar(scrollBar);

        String[] titles = getResources().getStringArray(R.array.award_tab_titles);
        initPages();
        tabController = new IndicatorViewPager(mTabs, mAwardViewpage);
        tabController.setOnPageSelectListener(new IndicatorViewPager.OnPageSelectListener() {
            @Override
            public void onPageSelect(int pageIndex, int tabIndex) {
                //切换到指定页
                pages.get(tabIndex).onViewReady();
            }
        });
        // Titles and pages are paired by index, so the string array is expected to have one entry
        // per page.
        pagerAdapter = new TabPagerAdapter(this, titles, pages);
        tabController.setAdapter(pagerAdapter);

        // Must be 0 to 2, because pages.get fails outside that range. start() does not put
        // key_index, so it opens on tab 0.
        int startIndex = getIntent().getIntExtra("key_index", 0);
        tabController.setCurrentItem(startIndex, false);
        // Readies the start page here rather than relying on the select listener to fire for the
        // initial item.
        pages.get(startIndex).onViewReady();
    }

    private void initPages() {
        pages.add(new AwardListView(this).setType(0));
        pages.add(new AwardListView(this).setType(1));
        pages.add(new AwardTakePreziView(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AwardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page's view manager is released after the activity's own teardown.
        for (BririVanBaseLayout page : pages) {
            page.releaseViewManager();
        }
    }

    private void initTitleBar() {
        setBackFinish();
        setTopBarTitle("我的奖励");
    }
}
