/*
 * Shows three ranking pages in a swipeable pager under a scrolling tab strip. onCreate inflates
 * and binds the views and sets up the top bar. It then builds the indicator: tab styling, the page
 * layouts, a listener that readies each newly selected layout, and the adapter. The layouts list
 * is the shared state: it is filled once, handed to the adapter, indexed by the page listener, and
 * walked in onDestroy to release each layout's view manager.
 */
package com.tornenor.tech.ui.activitys.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.transition.TextColorTransition;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseActivity;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.ui.adapters.TabPagerAdapter;
import com.tornenor.tech.ui.views.layouts.ranking.RankingFeatsLayout;
import com.tornenor.tech.ui.views.layouts.ranking.RankingRewardLayout;
import com.tornenor.tech.ui.views.layouts.ranking.RankingRichesLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three ranking pages, each a BririVanBaseLayout, in a ViewPager driven by the scrolling tab
 * indicator.
 */
public class RankingActivity extends BririVanBaseActivity {
    @Bind(R.id.tabs)
    ScrollIndicatorView mTabs;
    @Bind(R.id.rankingViewpage)
    ViewPager mRankingViewpage;
    private IndicatorViewPager indicatorViewPager;
    private TabPagerAdapter tabsAdapter;
    /**
     * Page layouts in tab order, with index 0 as the first page. The list must be filled before
     * the adapter is built and before the page listener can fire.
     */
    private List<BririVanBaseLayout> layouts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Must run after setContentView so that mTabs and mRankingViewpage are non-null before
        // setupIndicator uses them.
        ButterKnife.bind(this);
        //初始化
        setupToolbar();
        setupIndicator();
    }

    private void setupToolbar() {
        setBackFinish();
        setTopBarTitle(R.string.ranking);
        hideTopBarRightButton();
    }

    private void setupIndicator() {
        // Both size arguments are 15, so selecting a tab changes only its text color, between the
        // two color resources.
        mTabs.setOnTransitionListener(new TextColorTransition(15.0F, 15.0F, getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_9)));
        mTabs.setSplitAuto(true);
        //设置滑竿 和滑竿长度以及滑竿宽度
        ColorScrollBar colorBar1 = new ColorScrollBar(this, getResources().getColor(R.color.color_main), 5);
        colorBar1.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_80));
        mTabs.setScrollBar(colorBar1);
        //设置菜单内容
        String[] titles = getResources().getStringArray(R.array.ranking_tab_titles);
        // Filled before the adapter is created so the adapter receives all three layouts.
        addLayouts();
        indicatorViewPager = new IndicatorViewPager(mTabs, mRankingViewpage);
        indicatorViewPager.setOnPageSelectListener(new IndicatorViewPager.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position, int position1) {
                // The second argument is used as the index into layouts of the page being shown.
                // onViewReady is called on every selection, including for a page that was already
                // visited.
                layouts.get(position1).onViewReady();
            }
        });
        tabsAdapter = new TabPagerAdapter(this, titles, layouts);
        indicatorViewPager.setAdapter(tabsAdapter);
        // Readies the first page directly so it loads without waiting for a selection event.
        layouts.get(0).onViewReady();
    }

    private void addLayouts() {
        layouts.add(new RankingFeatsLayout(this));
        layouts.add(new RankingRewardLayout(this));
        layouts.add(new RankingRichesLayout(this));
    }

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RankingActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each page's view manager after the base class teardown has run.
        for (BririVanBaseLayout layout : layouts) {
            layout.releaseViewManager();
        }
    }
}
