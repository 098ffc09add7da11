/*
 * Builds a tab strip above a ViewPager in a Robolectric activity, joins them through
 * IndicatorViewPager with a three-page adapter, and checks that each side follows the other. A tab
 * click must switch the pager, select and recolor that tab and report the old and new positions.
 * Setting the pager's item directly must move the indicator and report again.
 */
package com.bririvan.cc.common.view.viewpagerindicator.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.transition.TextColorTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndicatorViewPagerTest {

    @Test
    public void tabClickAndSwipeSwitchPageAndTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollIndicatorView tabs = new ScrollIndicatorView(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        // Height 0 with weight 1 gives the pager all the height left under the 100 px tab strip.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);

        // Both states use size 15, so only the color changes: RED on the selected tab and GRAY on
        // the others, which the assertions read back.
        tabs.setOnTransitionListener(new TextColorTransition(15, 15, Color.RED, Color.GRAY));
        tabs.setSplitAuto(true);
        tabs.setScrollBar(new ColorScrollBar(activity, Color.RED, 5));
        IndicatorViewPager indicator = new IndicatorViewPager(tabs, pager);
        // Holds preItem and currentItem from the last callback; -1 marks that none came yet.
        final int[] selected = {-1, -1};
        indicator.setOnPageSelectListener(new IndicatorViewPager.OnPageSelectListener() {
            @Override
            public void onPageSelected(int preItem, int currentItem) {
                selected[0] = preItem;
                selected[1] = currentItem;
            }
        });
        indicator.setAdapter(new IndicatorViewPager.IndicatorViewPagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                TextView tab = new TextView(container.getContext());
                tab.setText("标签" + position);
                return tab;
            }

            @Override
            public View getViewForPage(int position, View convertView, ViewGroup container) {
                TextView page = new TextView(container.getContext());
                page.setText("页面" + position);
                return page;
            }
        });
        // Runs the queued layout, so the tab views exist before getTab is called.
        shadowOf(Looper.getMainLooper()).idle();

        tabs.getTab(2).performClick();
        // A second on the clock lets any posted page scroll settle before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        // Starting on page 0, the click on tab 2 must report (0, 2); the later setCurrentItem(1)
        // must report (2, 1).
        assertEquals(0, selected[0]);
        assertEquals(2, selected[1]);
        assertTrue(tabs.getTab(2).isSelected());
        assertFalse(tabs.getTab(0).isSelected());
        assertEquals(Color.RED, ((TextView) tabs.getTab(2)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) tabs.getTab(0)).getCurrentTextColor());

        // Going the other way, a change made on the pager alone must move the indicator's current
        // item to 1.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(2, selected[0]);
        assertEquals(1, selected[1]);
    }
}
