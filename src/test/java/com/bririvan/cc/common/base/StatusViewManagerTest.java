/*
 * Tests StatusViewManager on a BririVanBaseView set as an activity's content. The tests cover an
 * error state with message, retry and network-settings entry, an empty state without an action,
 * and moving from loading to content. setUp adds a text view as content and keeps R.id.dataView,
 * since each state is checked by which of dataView, loading, btn and settingNet are visible.
 */
package com.bririvan.cc.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tornenor.tech.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusViewManagerTest {

    private BririVanBaseView baseView;
    private StatusViewManager manager;
    private View dataView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        baseView = new BririVanBaseView(activity);
        activity.setContentView(baseView);
        manager = baseView.getBaseViewManager();
        TextView content = new TextView(activity);
        content.setText("内容");
        manager.addContentView(content);
        dataView = baseView.findViewById(R.id.dataView);
    }

    @Test
    public void errorStateShowsMessageRetryAndSettings() {
        // A one-element array lets the anonymous listener change a count captured from the method,
        // because captured locals must be effectively final.
        final int[] retries = {0};
        manager.showEmpty(R.mipmap.base_ic_empty, "网络连接异常", "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        }, true);

        // The final true argument in the call above is what this test expects to make settingNet
        // visible.
        assertTrue(manager.isEmptyShowing());
        assertEquals(View.GONE, dataView.getVisibility());
        assertEquals("网络连接异常", ((TextView) baseView.findViewById(R.id.msg)).getText().toString());
        assertEquals(View.VISIBLE, baseView.findViewById(R.id.settingNet).getVisibility());
        // performClick runs the retry listener synchronously, so the count is 1 right after it.
        baseView.findViewById(R.id.btn).performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void emptyStateWithoutActionHidesButton() {
        // With null button text and listener and a false flag, both btn and settingNet must be
        // GONE.
        manager.showEmpty(R.mipmap.base_ic_empty, "暂无数据", null, null, false);
        assertTrue(manager.isEmptyShowing());
        assertEquals(View.GONE, baseView.findViewById(R.id.btn).getVisibility());
        assertEquals(View.GONE, baseView.findViewById(R.id.settingNet).getVisibility());
    }

    @Test
    public void loadingThenContent() {
        manager.showEmpty(R.mipmap.base_ic_empty, "暂无数据", null, null, false);
        // Showing the loading state over an empty state must clear it while dataView stays hidden.
        manager.showCenterLoading("加载中");
        assertFalse(manager.isEmptyShowing());
        assertEquals(View.VISIBLE, baseView.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, dataView.getVisibility());

        // Finishing the request hides loading and shows dataView without bringing the empty state
        // back.
        manager.onRequestFinished();
        assertEquals(View.VISIBLE, dataView.getVisibility());
        assertEquals(View.GONE, baseView.findViewById(R.id.loading).getVisibility());
        assertFalse(manager.isEmptyShowing());
    }
}
