/*
 * Drives SendRedPacketActivity end to end against a local backend. It fills the form, adds photos
 * through the picker's camera and gallery paths, submits, and follows the payment flow to the pay
 * callback activity. Responses arrive as ResponseBean posts on EventBus, and Events keeps all of
 * them so last can find the newest one for a given task id. setUp waits for task 25 before any
 * test runs. The tests cover a paid packet that reaches the success page, the map and a second
 * user; an unpaid packet that stays off the map; an amount under the minimum; and a password
 * edited before confirming. tearDown resets WeChatApp's paid flag, unregisters the subscriber and
 * stops the server.
 */
package com.tornenor.tech.ui.activitys;

import static com.tornenor.tech.AppRun.signIn;
import static com.tornenor.tech.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.EnvelopeEndpoints;

import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.view.ItemEditCardView;
import com.bririvan.cc.common.view.NoScrollRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.WeChatApp;
import com.tornenor.tech.R;
import com.tornenor.tech.api.RedPacketApi;
import com.tornenor.tech.beans.CreatePacketBean;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.beans.RedPacketListBean;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.net.AppUrls;
import com.tornenor.tech.ui.activitys.wallet.PayAndWithdrawResultActivity;
import com.tornenor.tech.wxapi.WXPayEntryActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SendRedPacketActivityTest {

    public static class Events {
        final ArrayList<ResponseBean> all = new ArrayList<>();

        @Subscribe
        public void on(ResponseBean bean) {
            all.add(bean);
        }

        /**
         * Scans from newest to oldest, so a task that answered more than once yields its latest
         * response. For example, with totals 25, 4, 4 in all, last(4) returns the third entry. It
         * returns null when that task id has never answered.
         */
        ResponseBean last(int task) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getTotal() == task) {
                    return all.get(i);
                }
            }
            return null;
        }
    }

    private BackendServer server;
    private final Events events = new Events();
    private Application app;
    private SendRedPacketActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // Uploads go to the same local server, which is why the stored image URLs are expected to
        // start with BASE_URL plus /files/.
        AppUrls.UPLOAD_URL = ApiConfig.BASE_URL + "/MyUploadServlet";
        // As on a phone, the public picture folders lie under the external storage root (the picker's FileProvider root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Registering before sign-in and the screen build lets Events record the responses they
        // trigger, including task 25.
        EventBus.getDefault().register(events);
        signIn("wx_tester");
        // The location started here is what onMap and receiveRedPacket later read through
        // getLastLocation.
        LocationManager.getInstance(app).start();
        activity = Robolectric.buildActivity(SendRedPacketActivity.class).setup().get();
        // Task 25 is a response the screen triggers when it opens. Waiting for it keeps that late
        // answer out of each test's own checks.
        until(() -> events.last(25) != null);
    }

    @After
    public void tearDown() {
        WeChatApp.setPaid(false);
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    private File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        // Writes a blank 1200 by 1600 RGB JPEG. mkdirs first, because the camera's target folder
        // may not exist yet.
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Fills the form; photos come from the camera (if asked) and the gallery, through the picker. */
    private void fill(boolean camera, int gallery, String amount, String count) throws Exception {
        ((EditText) activity.findViewById(R.id.title)).setText("开业大吉");
        ((EditText) activity.findViewById(R.id.saySomeThing)).setText("新店开业，进店有礼");
        // The last child of the grid is the add tile, so the adapter holds one item more than
        // there are photos.
        final RecyclerView grid = ((NoScrollRecyclerView) activity.findViewById(R.id.imageList)).getRecyclerView();
        int photos = 0;
        if (camera) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
            // Item 0 is the camera entry and item 1 the gallery entry. Both start the picker for a
            // result.
            activity.onItemSelected(0);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, capture(picker));
            // Two items are the captured photo plus the add tile.
            until(() -> grid.getAdapter().getItemCount() == 2);
            photos++;
        }
        if (gallery > 0) {
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < gallery; i++) {
                // Each gallery photo is a real file in the cache dir, because the activity
                // receives only the paths.
                paths.add(jpeg(new File(app.getCacheDir(), "photo" + i + ".jpg")).getPath());
            }
            activity.onItemSelected(1);
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
            photos += gallery;
        }
        // Emptying the started-activity queue makes submitToWechat's peek see only what the
        // submission starts.
        shadowOf(app).clearNextStartedActivities();
        // For example, one camera photo and one gallery photo give 2 + 1 = 3 items.
        final int rows = photos + 1;
        until(() -> grid.getAdapter().getItemCount() == rows);
        ((ItemEditCardView) activity.findViewById(R.id.packetAmount)).setRightText(amount);
        ((ItemEditCardView) activity.findViewById(R.id.packetCount)).setRightText(count);
    }

    /** The picker's "拍照": the camera writes the photo where the picker asked; returns the picker's result. */
    private Intent capture(Intent pickerIntent) throws Exception {
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pickerIntent).setup().get();
        // Walks the picker's view tree: content's first child, then its second child as the bar,
        // whose first child starts the image-capture intent.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        bar.getChildAt(0).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path begins with /my_images/. Stripping that prefix maps it back to a
        // file under external storage, the root setUp gave the public picture folders.
        jpeg(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/my_images/".length())));
        // A null data intent is what a camera returns after writing to EXTRA_OUTPUT. The picker
        // must then finish with its own result.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    /** Submits and follows the flow up to WeChat, which answers with the pay callback activity. */
    private Intent submitToWechat() throws Exception {
        activity.findViewById(R.id.broughtInPacket).performClick();
        // Submission goes through network calls first, so this waits until some activity has been
        // started.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        return wechat;
    }

    private String packetId() {
        // Task 23 is the create-packet response, and its data is the new packet's id.
        return ((CreatePacketBean) events.last(23).getResponse()).getData();
    }


    private boolean onMap(String id) throws Exception {
        // Clearing first makes last(4) refer only to this refresh.
        events.all.clear();
        new RedPacketApi(app).refreshRedPackets(LocationManager.getInstance(app).getLastLocation());
        until(() -> events.last(4) != null);
        for (RedPacketData d : ((RedPacketListBean) events.last(4).getResponse()).getData().getRedEnvelopes()) {
            if (d.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paidPacketWithTwoImagesEndsOnSuccessPageAndGoesOnTheMap() throws Exception {
        fill(true, 1, "20", "5");
        // With the flag set, payment reports success. The unpaid test relies on tearDown having
        // reset it to false.
        WeChatApp.setPaid(true);
        Intent wechat = submitToWechat();
        // WeChat's side has told the server; the app hears back through its pay callback.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).create();
        // The result page is started from the send screen, which then finishes itself.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayAndWithdrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Activity page = Robolectric.buildActivity(PayAndWithdrawResultActivity.class, result).setup().get();
        assertEquals("支付成功", ((TextView) page.findViewById(R.id.reusltTips)).getText().toString());

        // The server's own record is looked up by the id from task 23.
        EnvelopeEndpoints.Packet p = EnvelopeEndpoints.of(server).find(packetId());
        JsonArray images = new JsonParser().parse(p.images).getAsJsonArray();
        // Two images: the camera photo plus one gallery photo.
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(images.get(i).getAsString().startsWith(ApiConfig.BASE_URL + "/files/"));
        }
        assertEquals("18.00", p.sendAmount);
        assertTrue(onMap(p.id));
        // Signing in as a different user means the packet is received by someone other than its
        // sender.
        signIn("wx-other");
        events.all.clear();
        new RedPacketApi(app).receiveRedPacket(LocationManager.getInstance(app).getLastLocation(), p.id, 2, null);
        until(() -> events.last(6) != null);
        assertTrue(events.last(6).getResponse().isSuccess());
        // Back as the sender, "再发一个" of the packet made a password packet prefills the form.
        signIn("wx_tester");
        // p is changed in place, and then a new send screen opens with key_id set to its id. That
        // screen loads the packet as task 53.
        p.type = 3;
        SendRedPacketActivity again = Robolectric.buildActivity(SendRedPacketActivity.class,
                new Intent(app, SendRedPacketActivity.class).putExtra("key_id", p.id)).setup().get();
        until(() -> events.last(53) != null);
        // The amount field is prefilled with the 20 entered when the packet was first sent.
        assertEquals("20", ((ItemEditCardView) again.findViewById(R.id.packetAmount)).getRightText());
    }

    @Test
    public void unpaidPacketStaysOffTheMap() throws Exception {
        fill(false, 1, "10", "2");
        // The paid flag is still false, so the pay callback fails: a toast is shown and the send
        // screen stays open.
        Robolectric.buildActivity(WXPayEntryActivity.class, submitToWechat()).create();
        assertEquals("小手一抖，红包赛歪了!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The packet exists on the server even though payment failed. onMap shows it is simply not
        // listed.
        assertNotNull(EnvelopeEndpoints.of(server).find(packetId()));
        assertFalse(onMap(packetId()));
    }

    @Test
    public void amountUnderTheMinimumIsRefusedBeforeCreating() throws Exception {
        fill(false, 1, "0.5", "1");
        activity.findViewById(R.id.broughtInPacket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // %f prints 1.0f with six decimals, so the expected toast is built with the same format
        // rather than written out.
        assertEquals(String.format("红包最小金额为%f元", 1.0f), ShadowToast.getTextOfLatestToast());
        // No task 23 response means the minimum check stopped the flow before any create request
        // was sent.
        assertEquals(null, events.last(23));
        assertEquals("每个红包的最小金额为1.0", ((TextView) activity.findViewById(R.id.minPricePacket)).getText().toString());
    }

    @Test
    public void packetPasswordWithADigitDeletedBeforeConfirmingIsNotTaken() {
        // Clicking isEncrypt opens a dialog with four one-digit boxes, e1 to e4.
        activity.findViewById(R.id.isEncrypt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.e1, R.id.e2, R.id.e3, R.id.e4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        EditText fourth = (EditText) dialog.findViewById(R.id.e4);
        // A DEL press and release on the fourth box erases its digit, leaving three of the four
        // boxes filled.
        fourth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        fourth.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", fourth.getText().toString());
        dialog.findViewById(R.id.app_yes).performClick();
        // Confirming with a box empty is refused with a toast, and packetPass stays empty.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.packetPass)).getText().toString());
    }
}
