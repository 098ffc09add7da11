/*
 * Shows the invite page for the user held by UserManager: nickname, invite count, and a QR code
 * that encodes the share URL with the user's invite code appended, plus share and save actions.
 * onCreate binds views and fills the nickname, then starts the share-config and invite-count
 * requests. Their results come back through onBaseEvent, keyed by event id. A successful
 * share-config response stores shareConfig, which both the QR code and the share action need, so
 * sharing does nothing until it arrives. Saving renders the root view into a bitmap and stores it
 * as a picture.
 */
package com.tornenor.tech.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.utils.StatusBarUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.utils.callback.ValueConsumer;
import com.tornenor.tech.R;
import com.tornenor.tech.api.ConfigApi;
import com.tornenor.tech.api.InviteApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.InvitePersonCountBean;
import com.tornenor.tech.beans.ShareConfigBean;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.share.ShareManager;
import com.tornenor.tech.manager.share.ShareRequest;
import com.tornenor.tech.utils.BitmapUtils;
import com.tornenor.tech.utils.ClickThrottle;
import com.tornenor.tech.utils.EmptyStateUtils;
import com.tornenor.tech.utils.PictureStorage;
import com.tornenor.tech.utils.QrCodeGenerator;

import java.io.IOException;

public class SpreadActivity extends BririVanBaseSwipeDismissActivity implements ShareManager.ShareListener {

    @Bind(R.id.Qcode)
    ImageView mQcode;
    @Bind(R.id.nickName)
    TextView mNickName;
    @Bind(R.id.followers)
    TextView mFollowers;
    @Bind(R.id.layoutRedPacket)
    RelativeLayout mLayoutRedPacket;
    @Bind(R.id.share)
    TextView mShare;

    private ConfigApi presenter;
    /**
     * Null until a share-config response succeeds with data; the share click checks it before
     * building content.
     */
    private ShareConfigBean.ShareConfigData shareConfig;
    /**
     * Created on the first share click and reused afterwards, with this activity as its listener.
     */
    private ShareManager shareManager;

    @Bind(R.id.save)
    TextView mSave;

    private InviteApi qrPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setup(this);
        setContentView(R.layout.activity_spread);
        setRootViewBg(R.mipmap.img_spread_bg);
        // Must come before showNickName, which writes to mNickName, and before the requests, whose
        // results write to the bound views.
        ButterKnife.bind(this);
        setBackFinish();
        showNickName();
        initPresenters();
    }

    private void initPresenters() {
        presenter = new ConfigApi(this);
        qrPresenter = new InviteApi(this);
        // onBaseEvent treats event 48 as the share-config result and event 49 as the invite count,
        // as the casts there show.
        presenter.fetchShareConfig();
        qrPresenter.loadInviteCount();
    }

    @Override
    protected void onBaseEvent(BaseBean bean, int eventId, Response response) {
        // After super runs, only ids 48 and 49 are acted on; any other id passes through the
        // switch unchanged.
        super.onBaseEvent(bean, eventId, response);
        switch (eventId) {
            case 48:
                if (response.isSuccess()) {
                    showContentView();
                    ShareConfigBean shareConfigBean = (ShareConfigBean) response;
                    // A success with no data shows an empty state instead of the content and
                    // leaves shareConfig null.
                    if (shareConfigBean.getData() != null) {
                        shareConfig = shareConfigBean.getData();
                        // The QR code links to the share page with the user's invite code
                        try {
                            // When the user has an icon, it is loaded and used as the QR logo;
                            // otherwise the bundled icon_logo is decoded and used at once. In
                            // every path the content is url + "?ic=" + invite code, so url U and
                            // code C encode "U?ic=C".
                            if (!TextUtils.isEmpty(UserManager.getInstance().getIcon2())) {
                                ImageLoader.loadBitmap(this, UserManager.getInstance().getIcon2(), new ValueConsumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) {
                                        try {
                                            // A null bitmap from the loader falls back to the
                                            // bundled logo, so a QR code is still produced.
                                            if (bitmap != null) {
                                                mQcode.setImageBitmap(QrCodeGenerator.createQrCodeWithLogo(shareConfig.getUrl() + "?ic=" + UserManager.getInstance().getInviteCode2(), getResources().getDimensionPixelSize(R.dimen.qcode_size), bitmap, 0.2f));
                                            } else {
                                                mQcode.setImageBitmap(QrCodeGenerator.createQrCodeWithLogo(shareConfig.getUrl() + "?ic=" + UserManager.getInstance().getInviteCode2(), getResources().getDimensionPixelSize(R.dimen.qcode_size), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo), 0.2f));
                                            }
                                        } catch (Exception e) {
                                            // Exceptions inside the callback are logged here, and
                                            // the image view keeps whatever it showed before.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                mQcode.setImageBitmap(QrCodeGenerator.createQrCodeWithLogo(shareConfig.getUrl() + "?ic=" + UserManager.getInstance().getInviteCode2(), getResources().getDimensionPixelSize(R.dimen.qcode_size), BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo), 0.2f));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        EmptyStateUtils.showEmptyState(getViewManager(), "数据获取异常,请联系客服!");
                    }
                } else {
                    // The retry in the error state reissues both requests, so the invite count
                    // refreshes along with the config.
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.fetchShareConfig();
                            qrPresenter.loadInviteCount();
                        }
                    });
                }
                break;
            case 49:
                // A failed or empty count response leaves mFollowers unchanged, and no error state
                // is shown for it.
                if (response.isSuccess()) {
                    InvitePersonCountBean invitePersonCount = (InvitePersonCountBean) response;
                    if (invitePersonCount.getData() != null) {
                        // %d needs getTotal to return an integral value; a total of 3 gives the
                        // label followed by 3.
                        mFollowers.setText(String.format("邀请人数：%d", invitePersonCount.getData().getTotal()));
                    }
                }
                break;
        }
    }

    private void showNickName() {
        mNickName.setText(UserManager.getInstance().getNickName2());
    }

    /**
     * Launches with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SpreadActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.btnFollowers, R.id.share, R.id.save})
    public void onViewClicked(View view) {
        // Receives clicks from all three bound views and branches on the view id.
        switch (view.getId()) {
            case R.id.btnFollowers:
                FollowersActivity.start(this);
                break;
            case R.id.share:
                // Share clicks made before the share-config response arrives are ignored without
                // feedback.
                if (shareConfig != null) {
                    if (shareManager == null) {
                        shareManager = new ShareManager(this);
                        shareManager.setShareListener(SpreadActivity.this);
                    }
                    ShareRequest.ShareContent content = new ShareRequest.ShareContent();
                    content.bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_logo_share));
                    content.title = "家电免费拿";
                    content.description = "冰箱、空调、洗衣机，都能免费领回家，快来加入我们吧！";
                    // Carries the same invite link that the QR code encodes.
                    content.weiboText = shareConfig.getUrl() + "?ic=" + UserManager.getInstance().getInviteCode2();
                    shareManager.share(content);
                }
                break;
            case R.id.save:
                ClickThrottle.throttleClicks(view, 2000L);
                // Render the page into a bitmap and store it as a picture
                try {
                    // The root view must already be laid out. Bitmap.createBitmap rejects a zero
                    // width or height with an IllegalArgumentException, and only IOException is
                    // caught here.
                    Bitmap bmp = Bitmap.createBitmap(getRootView().getWidth(),
                            getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    // draw paints the root view and its children onto the canvas at their current
                    // laid-out size.
                    getRootView().draw(canvas);
                    if (bmp != null) {
                        // On success a toast confirms the save; an IOException from saving shows a
                        // failure toast instead.
                        PictureStorage.saveToGallery(this, bmp);
                        ToastUtils.show(getApplicationContext(), "保存成功，请到相册中查看");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), "保存失败");
                }
                break;
        }
    }

    /**
     * ShareListener requires these callbacks, and none of them acts here.
     */
    @Override
    public void onShareStart() {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFinish() {

    }
}
