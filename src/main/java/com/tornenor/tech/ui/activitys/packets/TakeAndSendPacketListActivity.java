/*
 * Shows two pages of the same packet list view, type 0 and type 1, under a scrolling tab
 * indicator. initTabs styles the tabs, builds the layouts list, and joins the indicator, pager and
 * TabPagerAdapter; selecting a page calls that page's onViewReady. The starting page comes from
 * the "key_index" extra that startAtIndex sets, and onDestroy releases each page's view manager.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.transition.TextColorTransition;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseActivity;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.ui.adapters.TabPagerAdapter;
import com.tornenor.tech.ui.views.layouts.packets.TakeAndSendPacketView;

import java.util.ArrayList;
import java.util.List;

public class TakeAndSendPacketListActivity extends BririVanBaseActivity {
    @Bind(R.id.button_left)
    ImageButton mButtonLeft;
    @Bind(R.id.tabs)
    ScrollIndicatorView mTabs;
    @Bind(R.id.topbar)
    RelativeLayout mTopbar;
    @Bind(R.id.hbViewpage)
    ViewPager mHBViewpage;
    private IndicatorViewPager indicatorViewPager;
    private TabPagerAdapter tabAdapter;
    /**
     * Holds the pages in tab order; the adapter, the select listener and onDestroy all work from
     * this one list.
     */
    private List<BririVanBaseLayout> layouts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeandsendpacketlist);
        ButterKnife.bind(this);
        initBackButton();
        initTabs();
    }

    private void initBackButton() {
        // The base title bar's second right button is shown. This layout's own button_left
        // finishes the activity.
        showRightTwoButton();
        mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTabs() {
        mTabs.setOnTransitionListener(new TextColorTransition(15.0F, 15.0F, getResources().getColor(
                R.color.color_main), getResources().getColor(R.color.color_9)));
        mTabs.setSplitAuto(true);
        ColorScrollBar scrollBar = new ColorScrollBar(this, getResources().getColor(
                R.color.color_main), 5);
        scrollBar.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_80));
        mTabs.setScrollBar(scrollBar);
        String[] tabsTiles = getResources().getStringArray(R.array.take_send_packet_tabs_titles);
        // The layouts must exist before the adapter is built from them and before any page is
        // selected.
        initLayouts();
        indicatorViewPager = new IndicatorViewPager(mTabs, mHBViewpage);
        indicatorViewPager.setOnPageSelectListener(new IndicatorViewPager.OnPageSelectListener() {
            @Override
            public void onPageSelected(int preItem, int currentItem) {
                // currentItem indexes layouts directly, so every pager position needs a matching
                // entry.
                layouts.get(currentItem).onViewReady();
            }
        });
        tabAdapter = new TabPagerAdapter(this, tabsTiles, layouts);
        indicatorViewPager.setAdapter(tabAdapter);
        // Defaults to page 0; only 0 or 1 are valid, since layouts holds two entries and any other
        // index makes layouts.get throw.
        int defaultPageIndex = getIntent().getIntExtra("key_index", 0); // 默认显示第几个页面
        indicatorViewPager.setCurrentItem(defaultPageIndex, false);
        // onViewReady is called directly for the starting page as well, not left to the select
        // listener.
        layouts.get(defaultPageIndex).onViewReady();
    }

    private void initLayouts() {
        layouts.add(new TakeAndSendPacketView(this).setType(0));
        layouts.add(new TakeAndSendPacketView(this).setType(1));
    }

    /**
     * Opens the screen on the first tab, type 0.
     */
    public static void start(Context context) {
        startAtIndex(context, 0);
    }

    public static void startAtIndex(Context ctx, int index) {
        Intent intent = new Intent(ctx, TakeAndSendPacketListActivity.class);
        intent.putExtra("key_index", index);
        ctx.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page's view manager is released after the base teardown.
        for (BririVanBaseLayout layout : layouts) {
            layout.releaseViewManager();
        }
    }
}
