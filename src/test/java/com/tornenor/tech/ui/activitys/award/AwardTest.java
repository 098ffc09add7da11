/*
 * Runs the draw flow against a local backend. Each test signs in, opens screens with the AppRun
 * helpers and polls with until() for replies and dialogs. The first test joins a draw from the
 * main screen and finds the code in the award list. The second test fills a term, claims the prize
 * and adds an address through the city picker on the way. The third test checks the refusal shown
 * when the user has too few points.
 */
package com.tornenor.tech.ui.activitys.award;

import static com.tornenor.tech.AppRun.follow;
import static com.tornenor.tech.AppRun.signInWithInfo;
import static com.tornenor.tech.AppRun.text;
import static com.tornenor.tech.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.tornenor.tech.AppRun;
import com.tornenor.tech.R;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.views.widget.citypick.CityDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AwardTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        AppRun.closeAll(); // so the screens stop hearing the next tests' events
        server.stop();
    }

    /**
     * Returns null both when no dialog has been shown and when the view is absent, so until()
     * predicates can poll it without a null check.
     */
    private static View latestDialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    @Test
    public void joiningSpendsUDotsAndShowsTheCodesInMyAwards() throws Exception {
        signInWithInfo("wx_tester");
        // The draws are the main screen's second tab.
        MainActivity host = AppRun.open(MainActivity.class, null);
        // The list fragment is created only after the tab is chosen, so the next line waits for
        // it.
        host.findViewById(R.id.rb_umilife).performClick();
        until(() -> host.findViewById(R.id.LifeList) != null);
        final RecyclerView list = ((RefreshRecyclerLayout) host.findViewById(R.id.LifeList)).getRefreshRecyclerView();
        // The row's view holder exists only after the list has loaded and laid out its first item.
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.robGoods).performClick();
        until(() -> latestDialogView(R.id.balance) != null);
        // This user's seeded balance.
        assertEquals("剩余优点：300", ((TextView) latestDialogView(R.id.balance)).getText().toString());

        latestDialogView(R.id.robGoods).performClick();
        until(() -> "抢夺成功,请关注开奖记录!".equals(ShadowToast.getTextOfLatestToast()));
        // Reopens the dialog from the same row to read the balance again. 300 minus one 10-point
        // share gives 290.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.robGoods).performClick();
        until(() -> "剩余优点：290".equals(((TextView) latestDialogView(R.id.balance)).getText().toString()));

        AwardListActivity.start(host);
        // follow() picks up the activity that host started, built from the started intent.
        final AwardListActivity awards = follow(host, AwardListActivity.class);
        // The award screen adds one code view per joined share. Waiting for exactly one child
        // confirms the single share.
        until(() -> awards.findViewById(R.id.layoutPreziNo) != null
                && ((FlexboxLayout) awards.findViewById(R.id.layoutPreziNo)).getChildCount() == 1);
        // The code the backend assigned to this share.
        assertEquals("10000001", ((TextView) ((FlexboxLayout) awards.findViewById(R.id.layoutPreziNo)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aFilledTermIsDrawnAndTheWinnerClaimsToAnAddressFromTheCityPicker() throws Exception {
        // Every seeded user is given an account number before sign-in.
        for (backend.Store.User user : server.store.users) {
            user.alipayAccount = "13800000000";
        }
        signInWithInfo("wx_tester");
        // A one-element array lets the callback lambda set a flag that until() can read.
        final boolean[] dbReady = new boolean[1];
        CityDatabase.prepareDatabase(RuntimeEnvironment.getApplication(), () -> dbReady[0] = true);
        // The city picker used further down reads this database, so it must be ready first.
        until(() -> dbReady[0]);

        // Six shares of a five-player term: "抢剩余" takes the five left, which fills and draws it.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ProductDetailActivity.launch(host, "1");
        final ProductDetailActivity detail = follow(host, ProductDetailActivity.class);
        // The button label appears only once the product detail has loaded.
        until(() -> "10优点（抢）".equals(text(detail, R.id.btn_rob)));
        detail.findViewById(R.id.btn_rob).performClick();
        until(() -> latestDialogView(R.id.plus5) != null);
        latestDialogView(R.id.plus5).performClick();
        latestDialogView(R.id.robGoods).performClick();
        until(() -> "抢夺成功,请关注开奖记录!".equals(ShadowToast.getTextOfLatestToast()));

        AwardListActivity.start(detail);
        final AwardListActivity awards = follow(detail, AwardListActivity.class);
        // The claim button is shown only for a drawn term that this user won.
        until(() -> awards.findViewById(R.id.takePrezi) != null && awards.findViewById(R.id.takePrezi).isShown());
        assertEquals("点击领奖", text(awards, R.id.takePrezi));
        awards.findViewById(R.id.takePrezi).performClick();
        final FillWinPreziInfoActvity fill = follow(awards, FillWinPreziInfoActvity.class);
        // Placeholder text shown while the user has no saved address.
        until(() -> "暂未添加收货地址，点击添加".equals(text(fill, R.id.receiver)));

        // No address yet: the address list, then its editor with the region from the city picker.
        fill.findViewById(R.id.layout_addressInfo).performClick();
        // Robolectric does not launch started activities. Each screen in the chain is built from
        // the intent its parent started.
        Intent listIntent = shadowOf(fill).getNextStartedActivity();
        final Activity addresses = Robolectric.buildActivity(
                com.tornenor.tech.ui.activitys.address.AddressListActivity.class, listIntent).setup().get();
        addresses.findViewById(R.id.simple_tv_doit).performClick();
        Intent editIntent = shadowOf(addresses).getNextStartedActivity();
        final Activity editor = Robolectric.buildActivity(
                com.tornenor.tech.ui.activitys.address.AddressEditActivty.class, editIntent).setup().get();
        ((EditText) editor.findViewById(R.id.etConsignee)).setText("张三");
        ((EditText) editor.findViewById(R.id.etPhoneNum)).setText("13800000000");
        ((EditText) editor.findViewById(R.id.etAddressDetail)).setText("麓谷大道1号");
        editor.findViewById(R.id.tvProCityCounty).performClick();
        // Confirms the picker's preselected region without changing it.
        latestDialogView(R.id.ok_btn).performClick();
        String region = text(editor, R.id.tvProCityCounty);
        // The region text is province, city and county, separated by spaces.
        assertEquals(3, region.split(" ").length);
        editor.findViewById(R.id.btnCommit).performClick();
        until(editor::isFinishing);
        // Hands the editor's RESULT_OK back to the address list, as the system would when the
        // editor closes.
        shadowOf(addresses).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
        until(() -> "张三".equals(text(fill, R.id.receiver)));

        fill.findViewById(R.id.saveInfo).performClick();
        until(fill::isFinishing);
        // The term number from the claim intent reopens the same claim, which now shows delivery
        // details.
        FillWinPreziInfoActvity.start(awards, fill.getIntent().getStringExtra("key_term_no"));
        final FillWinPreziInfoActvity claimed = follow(awards, FillWinPreziInfoActvity.class);
        until(() -> text(claimed, R.id.deliveryNo).startsWith("SF"));
        // The saved address is the region with its spaces removed, followed by the detail line.
        assertEquals(region.replace(" ", "") + "麓谷大道1号", text(claimed, R.id.receiveAddress));
    }

    @Test
    public void tooFewUDotsOpenTheWaysToEarnThem() throws Exception {
        // Signs in a user whose balance is below the 10-point price.
        signInWithInfo("wx-newcomer");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ProductDetailActivity.launch(host, "1");
        final ProductDetailActivity detail = follow(host, ProductDetailActivity.class);
        until(() -> "10优点（抢）".equals(text(detail, R.id.btn_rob)));
        detail.findViewById(R.id.btn_rob).performClick();
        until(() -> latestDialogView(R.id.robGoods) != null);
        latestDialogView(R.id.robGoods).performClick();
        assertEquals("优点不足", ShadowToast.getTextOfLatestToast());
        // Along with the refusal, the dialog offers a section for earning more points.
        assertNotNull(latestDialogView(R.id.layoutSendPacket));
    }
}
