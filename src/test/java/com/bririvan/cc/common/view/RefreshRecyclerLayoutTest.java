/*
 * Drives RefreshRecyclerLayout in a real Robolectric activity with a 40-row list, using synthetic
 * drags for pull-to-refresh and scrollBy for load-more. showList builds the screen and wires the
 * counters. Each test checks that a refresh or a load fires once and stays locked until
 * refreshComplete or finishLoad reopens it.
 */
package com.bririvan.cc.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvan.cc.common.view.recyclerview.RefreshRecyclerView;
import com.tornenor.tech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshRecyclerLayoutTest {

    /**
     * Arrays let the anonymous listener increment the counts, and as instance fields they start at
     * zero in each test.
     */
    private final int[] refreshes = {0};
    private final int[] loads = {0};

    private RefreshRecyclerLayout showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshRecyclerLayout layout = new RefreshRecyclerLayout(activity);
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setLayoutManager(new LinearLayoutManager(activity));
        layout.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // At 100 px a row, 40 rows give about 4000 px of content, far taller than the
                // screen, so the list can scroll and reach an end.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        // Spelled the way four of the app's screens implement it.
        layout.setOnRefreshListener(new RefreshRecyclerLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        // Runs the pending layout passes, so rows exist before a test drags or scrolls.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /**
     * Sends DOWN, a MOVE every 20 px, then UP, all with one timestamp; from 50 to 400 that is
     * MOVEs at 70, 90 up to 390 and the UP at 400.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (float y = fromY + 20; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullDownAtTopRefreshesOnceUntilComplete() {
        RefreshRecyclerLayout layout = showList();
        // The drags go to the child with id refresh_layout, not to the outer layout.
        View frame = layout.findViewById(R.id.refresh_layout);
        RefreshRecyclerView list = layout.getRefreshRecyclerView();

        drag(frame, 50, 400);
        assertEquals(1, refreshes[0]);
        // A second pull while the first refresh is still open must not fire again.
        drag(frame, 50, 400);
        assertEquals(1, refreshes[0]);

        layout.refreshComplete();
        // Four seconds on the clock let any posted return animation end, and the list is then
        // expected back at top 0 before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, list.getTop());
        drag(frame, 50, 400);
        assertEquals(2, refreshes[0]);
    }

    @Test
    public void pullDownAwayFromTopScrollsInsteadOfRefreshing() {
        RefreshRecyclerLayout layout = showList();
        // After scrolling 300 px (three rows), a 100 px downward drag is expected to move the list
        // and not to refresh.
        layout.getRefreshRecyclerView().scrollBy(0, 300);
        drag(layout.findViewById(R.id.refresh_layout), 50, 150);
        assertEquals(0, refreshes[0]);
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilFinished() {
        RefreshRecyclerLayout layout = showList();
        RefreshRecyclerView list = layout.getRefreshRecyclerView();
        // 1000 px is well short of the roughly 4000 px of rows, so nothing loads; the next 10000
        // px scroll reaches the end.
        list.scrollBy(0, 1000);
        assertEquals(0, loads[0]);
        list.scrollBy(0, 10000);
        assertEquals(1, loads[0]);

        // Backing off 200 px and reaching the end again must not start a second load while the
        // first is open.
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        assertEquals(1, loads[0]);

        // After finishLoad(true, false) the next arrival at the end loads again; after
        // finishLoad(false, false) further arrivals are expected to load nothing.
        layout.finishLoad(true, false);
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        assertEquals(2, loads[0]);

        layout.finishLoad(false, false);
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        assertEquals(2, loads[0]);
    }
}
