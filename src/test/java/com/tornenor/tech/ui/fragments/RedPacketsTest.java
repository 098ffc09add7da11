/*
 * Drives the app's red-packet screens under Robolectric against a BackendServer started fresh for
 * every test, with ApiConfig.BASE_URL pointed at its port and a seeded user already signed in.
 * Each test opens screens through AppRun, waits with await for the asynchronous network and UI
 * results, and checks what is shown against the records the server's EnvelopeEndpoints keeps.
 * Several tests change those records first (quantity, takes, added packets) to force a particular
 * server answer. Activities started by a screen are not launched on their own: the test reads the
 * recorded Intent and opens it with AppRun.open. Teardown closes every screen and stops the shared
 * location manager and the server, so no state carries into the next test.
 */
package com.tornenor.tech.ui.fragments;

import static com.tornenor.tech.AppRun.await;
import static com.tornenor.tech.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.bririvan.cc.common.net.ApiConfig;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.activitys.packets.CommentReplyActivity;
import com.tornenor.tech.ui.activitys.packets.PacketDetailActivity;
import com.tornenor.tech.ui.activitys.packets.TakeAndSendPacketListActivity;
import com.tornenor.tech.ui.activitys.packets.TakeDetailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import backend.EnvelopeEndpoints;

/** Packets through the map, the open dialog, the detail, reply and records screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RedPacketsTest {

    /**
     * Replaced in each setUp, so every test sees only the seeded data plus its own changes.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // BASE_URL is a static field, so it must be set before any screen opens, and set again
        // each test because the server's port can differ from run to run.
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // Signs the seeded user in on the server and saves the returned token and that user's
        // encryptKey in UserManager, so the app starts already logged in without any sign-in
        // screen.
        String token = server.store.signIn(server.store.userByCode("wx_tester"));
        UserManager.getInstance().saveCredentials(token, server.store.userByToken(token).encryptKey);
        // Location, phone-state and storage permissions are granted to the application before any
        // screen opens, and the next statement switches location mode to high accuracy, so the
        // app's location checks find location enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @After
    public void tearDown() {
        // Screens are closed before the location manager and server stop; LocationManager is a
        // singleton obtained through getInstance, so it would otherwise outlive the test.
        AppRun.closeAll();
        LocationManager.getInstance(RuntimeEnvironment.getApplication()).stop();
        server.stop();
    }

    private RobPacketFragment showMap() throws Exception {
        // The map is the main screen's home tab.
        MainActivity host = AppRun.open(MainActivity.class, null);
        final RobPacketFragment fragment = (RobPacketFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Returns only once at least one packet marker is on the map, so callers can look markers
        // up by id straight away.
        await(() -> packetMarkers(fragment).size() > 0);
        return fragment;
    }

    /**
     * Only markers whose attached object is a RedPacketData count; every other marker on the map
     * is skipped.
     */
    private static List<Marker> packetMarkers(RobPacketFragment fragment) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : fragment.mMapView.getMap().getMapScreenMarkers()) {
            if (m.getObject() instanceof RedPacketData) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Gives null when no packet marker carries this id; the tests rely on that null to check that
     * a marker was removed.
     */
    private static Marker marker(RobPacketFragment fragment, String id) {
        for (Marker m : packetMarkers(fragment)) {
            if (id.equals(((RedPacketData) m.getObject()).getId())) {
                return m;
            }
        }
        return null;
    }

    /** Taps the packet's marker and the dialog's open button. */
    private static void tapOpen(RobPacketFragment fragment, String id) throws Exception {
        fragment.mMapView.getMap().performMarkerClick(marker(fragment, id));
        // The dialog opens asynchronously after the marker click, so its open button is looked up
        // only once a dialog is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals the given text, or null when none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) that shows this text. */
    private static View rowWith(View root, String text) {
        View v = withText(root, text);
        // Climbs from the matching view until its parent is a RecyclerView; the text must
        // therefore be present and shown inside a RecyclerView row.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * The decor view is the root of the whole window, so searches from it cover every view in the
     * activity.
     */
    private static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void refreshShowsTheSeededPacketsAroundTheUser() throws Exception {
        RobPacketFragment fragment = showMap();
        Set<String> ids = new HashSet<>();
        for (Marker m : packetMarkers(fragment)) {
            ids.add(((RedPacketData) m.getObject()).getId());
        }
        // A set comparison, so the test requires exactly the four seeded ids in any order, with no
        // extra packet and none missing.
        assertEquals(new HashSet<>(java.util.Arrays.asList("900001", "900002", "900003", "900004")), ids);
        // Exactly one circle is expected on the map besides the markers.
        assertEquals(1, fragment.mMapView.getMap().getCircles().size());
        assertEquals("欢迎来抢红包，红包24小时内未抢完将自动退回。", fragment.mMarqueeText.getText().toString());
        assertTrue(fragment.mMarqueeText.isScrolling());
    }

    @Test
    public void robbingLandsOnTheDetailWithTheServersSplit() throws Exception {
        RobPacketFragment fragment = showMap();
        tapOpen(fragment, "900001");
        final Intent[] next = new Intent[1];
        // The array lets the lambda store the Intent it finds, because a lambda can only capture
        // effectively final locals; the condition polls until the fragment's activity has started
        // something.
        await(() -> (next[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        assertEquals("900001", next[0].getStringExtra("key_id"));
        // A packet the user has robbed must disappear from the map.
        assertTrue(marker(fragment, "900001") == null);

        final PacketDetailActivity detail = AppRun.open(PacketDetailActivity.class, next[0]);
        // The first recorded take is the one this rob produced, so the detail must show the
        // server's amount and coin quantity, not a value computed in the app.
        EnvelopeEndpoints.Take take = EnvelopeEndpoints.of(server).find("900001").takes.get(0);
        await(() -> texts(root(detail), R.id.packetMoney).contains(take.amount));
        assertEquals(take.amount, texts(root(detail), R.id.packetMoney).get(0));
        assertEquals("+" + take.coinQty + "大米", texts(root(detail), R.id.hbbCount).get(0));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        RobPacketFragment fragment = showMap();
        fragment.mMapView.getMap().performMarkerClick(marker(fragment, "900004"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No button is pressed: filling all four digit fields is what sends the password, here
        // 1111.
        for (int id : new int[]{R.id.e1, R.id.e2, R.id.e3, R.id.e4}) {
            ((EditText) dialog.findViewById(id)).setText("1");
        }
        await(() -> "口令错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("口令错误", ShadowToast.getTextOfLatestToast());
        // After a refused password the marker stays and the server records no take for packet
        // 900004.
        assertFalse(marker(fragment, "900004") == null);
        assertTrue(EnvelopeEndpoints.of(server).find("900004").takes.isEmpty());
    }

    @Test
    public void theRightPasswordOpensTheDetailAndItsTakersList() throws Exception {
        RobPacketFragment fragment = showMap();
        fragment.mMapView.getMap().performMarkerClick(marker(fragment, "900004"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[]{R.id.e1, R.id.e2, R.id.e3, R.id.e4}) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText("8");
        }
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        final PacketDetailActivity detail = AppRun.open(PacketDetailActivity.class, next[0]);
        String amount = EnvelopeEndpoints.of(server).find("900004").takes.get(0).amount;
        await(() -> texts(root(detail), R.id.packetMoney).contains(amount));
        // The 5-second countdown after a rob blocks leaving the detail.
        detail.findViewById(R.id.hbGrabedInfo).performClick();
        // Right after a rob the first click starts nothing; idling the main looper for 6 seconds
        // runs past the 5-second countdown so the second click opens the takers list.
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        detail.findViewById(R.id.hbGrabedInfo).performClick();

        final TakeDetailListActivity takers = AppRun.open(TakeDetailListActivity.class, shadowOf(detail).getNextStartedActivity());
        await(() -> texts(root(takers), R.id.money).contains(amount));
        assertEquals("小米粒", texts(root(takers), R.id.name).get(0));
    }

    @Test
    public void aUsedUpPacketAndASecondRobAreRefusedAndTheirMarkersRemoved() throws Exception {
        RobPacketFragment fragment = showMap();
        // The quantity is changed after the map has loaded, so the marker is still shown but the
        // server refuses the rob as used up.
        EnvelopeEndpoints.of(server).find("900002").quantity = 0;
        tapOpen(fragment, "900002");
        await(() -> "红包已被抢完".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(marker(fragment, "900002") == null);

        // A take already recorded for the signed-in user makes the server answer packet 900001
        // with the already-robbed message.
        EnvelopeEndpoints.Take earlier = new EnvelopeEndpoints.Take();
        earlier.userId = server.store.userByCode("wx_tester").userId;
        earlier.amount = "0.50";
        EnvelopeEndpoints.of(server).find("900001").takes.add(earlier);
        tapOpen(fragment, "900001");
        await(() -> "您已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(marker(fragment, "900001") == null);
    }

    @Test
    public void likesCommentsAndRepliesShowInTheLists() throws Exception {
        final PacketDetailActivity detail = AppRun.open(PacketDetailActivity.class,
                new Intent().putExtra("key_id", "900004").putExtra("key_type", 3).putExtra("key_from", 0));
        // The same sendComment view shows the like count: clicked with an empty comment field it
        // likes, taking 0 to 1; clicked with text it posts a comment.
        await(() -> texts(root(detail), R.id.sendComment).contains("0赞"));
        detail.findViewById(R.id.sendComment).performClick();
        await(() -> texts(root(detail), R.id.sendComment).contains("1赞"));

        ((EditText) detail.findViewById(R.id.commentContent)).setText("谢谢老板");
        detail.findViewById(R.id.sendComment).performClick();
        await(() -> texts(root(detail), R.id.adContent).contains("谢谢老板"));
        // The comment section header counts posted comments, here one.
        assertTrue(texts(root(detail), R.id.commentTips).contains("评论区（1）"));

        rowWith(root(detail), "谢谢老板").performClick();
        final CommentReplyActivity reply = AppRun.open(CommentReplyActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.commentContent)).setText("不客气");
        reply.findViewById(R.id.sendComment).performClick();
        await(() -> texts(root(reply), R.id.adContent).contains("不客气"));
        assertTrue(texts(root(reply), R.id.lookMore).contains("全部回复(1)"));
        ((EditText) reply.findViewById(R.id.commentContent)).setText("再次感谢");
        reply.findViewById(R.id.sendComment).performClick();
        // The reply posted on the reply screen also updates the detail screen still open
        // underneath, which then shows the count of two replies.
        await(() -> texts(root(detail), R.id.lookMore).contains("查看更多回复(2)"));
        assertEquals(View.VISIBLE, withText(root(detail), "查看更多回复(2)").getVisibility());
    }

    @Test
    public void backClosesAForcedAdDetailWhoseLoadFailed() throws Exception {
        // Id 999999 is not among the seeded packets, so loading fails and the screen shows the
        // not-found message instead of the packet.
        final PacketDetailActivity detail = AppRun.open(PacketDetailActivity.class,
                new Intent().putExtra("key_id", "999999").putExtra("key_type", 3).putExtra("key_from", 2));
        assertTrue(await(() -> withText(root(detail), "红包不存在或已失效") != null));
        // onKeyDown is called directly, and the check is only that the back key alone finishes the
        // screen after the failed load.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void recordsTabsShowTheirTotals() throws Exception {
        // A packet sent by the signed-in user is added before the map opens, so the sent tab has
        // one row to show.
        EnvelopeEndpoints.Packet sent = new EnvelopeEndpoints.Packet();
        sent.type = 2;
        sent.senderId = server.store.userByCode("wx_tester").userId;
        sent.sendAmount = "8.00";
        sent.quantity = 2;
        sent.content = "我发的红包";
        EnvelopeEndpoints.of(server).add(sent);
        RobPacketFragment fragment = showMap();
        tapOpen(fragment, "900002");
        // A started detail Intent means the rob of 900002 has completed on the server; the detail
        // itself is never opened here.
        await(() -> shadowOf(fragment.getActivity()).getNextStartedActivity() != null);
        String amount = EnvelopeEndpoints.of(server).find("900002").takes.get(0).amount;

        final TakeAndSendPacketListActivity records = AppRun.open(TakeAndSendPacketListActivity.class, new Intent());
        // The received tab shows the robbed amount on the left and the count of received packets,
        // 1, on the right.
        await(() -> texts(root(records), R.id.leftContent).contains(amount));
        assertTrue(texts(root(records), R.id.rightContent).contains("1"));
        // Clicking the tab's label switches the records list to sent packets, whose total 8.00
        // matches the added packet's sendAmount.
        withText(root(records), "发出的红包").performClick();
        await(() -> texts(root(records), R.id.adContent).contains("我发的红包"));
        assertTrue(texts(root(records), R.id.leftContent).contains("8.00"));
        assertTrue(texts(root(records), R.id.adContent).contains("我发的红包"));
    }
}
