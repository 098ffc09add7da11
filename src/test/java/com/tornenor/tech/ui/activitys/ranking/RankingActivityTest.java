/*
 * Tests the ranking screen with a local backend and the first seeded user signed in. It finds the
 * feats layout in the view tree, waits for the adapter to load and a rank label to show, and then
 * checks the order. The top three users appear in fixed slots and the rest appear as list rows.
 */
package com.tornenor.tech.ui.activitys.ranking;

import static com.tornenor.tech.AppRun.find;
import static com.tornenor.tech.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririvan.cc.common.net.ApiConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RankingAwardData;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.ui.views.layouts.ranking.RankingFeatsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        Store.User me = server.store.users.get(0);
        UserManager.getInstance().saveCredentials(server.store.signIn(me), me.encryptKey);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void featsListUsersInTheOrderTheServerComputed() throws Exception {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // find() walks the decor view for the first view of the given class.
        View feats = find(activity.getWindow().getDecorView(), RankingFeatsLayout.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) find(feats, RecyclerView.class)).getAdapter();
        // Waits until the list has data and the user's own rank label reads "第…".
        AppRun.await(() -> !adapter.getData().isEmpty() && texts(feats, R.id.ranking).get(0).startsWith("第"));
        // Seeded packets sent: 阿花 200, 大橙子 88.8, 风一样的男子 20, 老王 10 yuan; the signed-in user none.
        assertEquals("阿花", texts(feats, R.id.nameFirst).get(0));
        assertEquals("大橙子", texts(feats, R.id.nameSecond).get(0));
        assertEquals("风一样的男子", texts(feats, R.id.nameThird).get(0));
        // The third place's amount is shown without decimals.
        assertEquals("20", texts(feats, R.id.loanThird).get(0));
        // The rest are rows of the list.
        List<?> rows = adapter.getData();
        // Only one row is left, because the first three senders are shown in the top slots.
        assertEquals(1, rows.size());
        assertEquals("老王", ((RankingAwardData) rows.get(0)).getNickName());
        assertEquals("4", ((RankingAwardData) rows.get(0)).getRank());
        // The signed-in user sent nothing, so they rank after the four senders.
        assertTrue(texts(feats, R.id.ranking).get(0).startsWith("第5名"));
    }
}
