/*
 * Shows one packet's detail: a header with the sender, amount, receiver icons, location and scope;
 * an ad area; a paged comment list; and a bottom button that either toggles a praise or sends a
 * comment. onCreate reads packetId, packetType and fromType from the intent and builds the list
 * and header. initData then creates two requesters, and refreshData asks for the detail and,
 * unless packetType is 1, the comments. Replies come back through onBaseEvent, keyed by request
 * code, and string-tagged messages come through onUnhandledEvent. Both handlers update the shared
 * redPacket, pageNo, hasMoreComments, praiseMode and ad flags. When fromType is 2, a five-second
 * countdown runs in the back text, and while it runs back presses and header or list clicks are
 * ignored.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.manager.CountdownTimer;
import com.bririvan.cc.common.utils.LogUtils;
import com.bririvan.cc.common.utils.StatusBarUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.MyApplicationLike;
import com.tornenor.tech.R;
import com.tornenor.tech.api.EnvelopeApi;
import com.tornenor.tech.api.RedPacketApi;
import com.tornenor.tech.base.BririVanBaseActivity;
import com.tornenor.tech.beans.AdvertData;
import com.tornenor.tech.beans.CommentBean;
import com.tornenor.tech.beans.CommentData;
import com.tornenor.tech.beans.PraiseBean;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.beans.RedPacketOpenBean;
import com.tornenor.tech.enums.SymbolEnum;
import com.tornenor.tech.interfaces.AdViewNativeListener;
import com.tornenor.tech.manager.NativeAdManager;
import com.tornenor.tech.manager.gdt.GdtNativeAdManager;
import com.tornenor.tech.manager.adconfig.AdTypeSelector;
import com.tornenor.tech.manager.data.DataManager;
import com.tornenor.tech.manager.data.LocalData;
import com.tornenor.tech.natives.NativeAdInfo;
import com.tornenor.tech.ui.activitys.SendRedPacketActivity;
import com.tornenor.tech.ui.activitys.wallet.WalletActivity;
import com.tornenor.tech.ui.adapters.CommentReplyAdapter;
import com.tornenor.tech.ui.views.layouts.adverts.AdvertmentLayout;
import com.tornenor.tech.ui.views.widget.KeyboardLayout;
import com.tornenor.tech.utils.EmptyStateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the list's refresh listener and as the root layout's keyboard-state
 * listener.
 */
public class PacketDetailActivity extends BririVanBaseActivity implements RefreshRecyclerLayout.RefreshListener, KeyboardLayout.KeyboardStateListener {

    @Bind(R.id.packetDetailList)
    RefreshRecyclerLayout mPacketDetailList;
    @Bind(R.id.commentContent)
    EditText                  mCommentContent;
    @Bind(R.id.layoutRoot)
    KeyboardLayout mLayoutRoot;
    @Bind(R.id.sendComment)
    TextView                  mSendComment;
    private String                          packetId;                 //广播ID
    /**
     * Assigned only in startCountdown. It stays null when no countdown has started, and onKeyDown
     * treats that as a reason to block back for fromType 2.
     */
    private CountdownTimer countdownTimer;
    private EnvelopeApi                     commentRequester;
    private RedPacketApi                    detailRequester;
    private AdvertmentLayout                officerAdLayout;
    private RelativeLayout                  thirdPartyAdLayout;     //第三方广告位
    private FrameLayout                     layoutAd;
    private CommentReplyAdapter             commentAdapter;
    /**
     * Computed in appendComments from the server total. findViews reads it to decide whether to
     * request another page.
     */
    private boolean                         hasMoreComments;        //是否有更多评论
    /**
     * True when an empty input makes the bottom button praise. Keyboard state -3 sets it false,
     * and updateBottomButton sets it true again.
     */
    private boolean                         praiseMode = true; //是否点赞模式
    private RedPacketData                   redPacket;              //红包实体类
    /**
     * Defaults to 1. Type 1 skips comment loading and starts its ad load at the same time as the
     * detail request.
     */
    private int packetType = 1; //广播类型
    /**
     * Value 2 enables the countdown. Value 1 shows the send status and a send-again action instead
     * of the received amount.
     */
    private int fromType; //数据来源
    /**
     * The comment page to request next. It is reset to 1 on every refresh and advanced only while
     * more comments remain.
     */
    private int pageNo = 1;
    /**
     * Caps how many receiver icons are drawn and sets the count at which the "more" marker shows.
     */
    private int maxReceivedIcons = 5;   //红包列表中，广播领取头像显示数量
    private SimpleDraweeView headIcon; //头像
    private TextView packetBelong; //谁的广播
    private TextView scope; //广播范围
    private TextView hbGrabedInfo; //红包信息
    private TextView location; //红包位置
    private TextView packetMoney; //红包金额
    private TextView hbbCount; //红包价值大米数
    private TextView yuan; //元
    private RelativeLayout layoutMuchMoney; //金额
    private TextView saveFlag; //存入钱包
    private LinearLayout layoutLookHead; //领取头像列表
    private TextView morePoint; //更多领取
    private TextView howMuch; //领取数量
    private TextView commentTips; //评论提示
    //广告
    private GdtNativeAdManager thirdPartyAdManager;
    /**
     * Ad from the latest detail reply. It is used as the fallback when the third-party ad reports
     * no ad or a render failure.
     */
    private AdvertData pendingAd;
    /**
     * Cleared when a detail request starts and set once the detail reply reaches showAd, so a gray
     * placeholder is only added after the detail has come back.
     */
    private boolean adRequested;
    private boolean thirdPartyAdFailed;
    /**
     * Lets the countdown run at most once per activity, even when the detail is reloaded.
     */
    private boolean needCountdown = true;
    private int adSlot = 1;
    /**
     * Set when the detail request fails, so back can close the screen for fromType 2 even though
     * no countdown ever started.
     */
    private boolean detailLoadFailed;

    /**
     * PacketDetailActivity 启动
     *
     * @param c          context
     * @param packetId   packetId
     * @param packetType packetType
     * @param fromType   fromType
     */
    public static void launch(Context c, String packetId, int packetType, int fromType) {
        Intent intent = new Intent();
        // Without a caller context, the application context is used. Starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (c != null) {
            intent.setClass(c, PacketDetailActivity.class);
        } else {
            c = MyApplicationLike.getInstance()
                                 .getApplication();
            intent.setClass(c, PacketDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // These keys must match readIntent, where a missing type defaults to 1 and a missing from
        // value defaults to 0.
        intent.putExtra("key_id", packetId);
        intent.putExtra("key_type", packetType);
        intent.putExtra("key_from", fromType);
        c.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_packetdetail);
        ButterKnife.bind(this);
        // readIntent must run first because refreshData uses packetId and packetType. setupList
        // must come before setupHeader because the header is added to commentAdapter.
        readIntent();
        setupList();
        setupStatusBar();
        setupHeader();
        initData();
        mLayoutRoot.setOnkbdStateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and drops its listener so later ticks cannot write into this destroyed
        // activity's top bar.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.setListener(null);
        }
    }

    /**
     * 是否倒计时中
     */
    private boolean isCountingDown(){
        // Used as a guard in click handlers so the user cannot leave the screen while the
        // countdown runs.
        return countdownTimer != null && countdownTimer.isRunning();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // The selector decides the ad source. Type 2 requests native ads with the configured key
        // and adSlot, type 1 loads the third-party ad into the header slot, and any other value
        // loads nothing.
        final int type = AdTypeSelector.getInstance().pickAdType();
        switch (type) {
            case 2:
                NativeAdManager.create(PacketDetailActivity.this)
                               .loadAd(PacketDetailActivity.this,
                                       getString(R.string.ADVIEW_SDK_KEY),
                                       adSlot, new AdViewNativeListener() {
                                           @Override
                                           public void onAdFailed(String s) {
                                               LogUtils.log("dev","ADVIEW>>>onAdFailed=="+s);
                                           }

                                           @Override
                                           public void onAdRecieved(String s,
                                                                    ArrayList<NativeAdInfo> data) {

                                               // The received list may be null, so its size is
                                               // logged only when it is present.
                                               if (null != data) {
                                                   LogUtils.log("dev","ADVIEW>>>onAdRecieved=S="+s+">>>SIZE=="+data.size());
                                               }
                                           }

                                           @Override
                                           public void onAdStatusChanged(String s, int i) {
                                               LogUtils.log("dev","ADVIEW>>>onAdStatusChanged=="+s);
                                           }
                                       });
                break;
            case 1:
                showThirdPartyAd();
                break;
        }
    }


    private void showThirdPartyAd() {
        // The manager is created once and reused on reloads. The failure flag is reset before each
        // load so the no-ad or render-fail messages can set it again.
        if (thirdPartyAdManager == null) {
            thirdPartyAdManager = GdtNativeAdManager.create(this);
        }
        thirdPartyAdFailed = false;
        thirdPartyAdManager.loadInto(thirdPartyAdLayout);
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // Runs the countdown only on the first successful detail when fromType is 2. The duration
        // is 5000 ms and the back text shows whole seconds left, so 3400 ms remaining shows "3".
        // In any other case the back button is installed at once, unless a countdown is still
        // running, whose onFinish installs it instead.
        if (fromType == 2 && needCountdown) {
            countdownTimer = CountdownTimer.getInstance();
            countdownTimer.setListener(new CountdownTimer.CountdownCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    setTopBarBackText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    setTopBarBackText("0");
                    // Delays the switch by 500 ms so "0" stays visible briefly before
                    // setupBackButton replaces it.
                    mCommentContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setupBackButton();
                        }
                    }, 500);
                }
            })
                          .setDuration(5000);
            countdownTimer.start();
            // Cleared after start so a later successful reload goes to the else branch instead of
            // starting a new countdown.
            needCountdown = false;
        } else if (!isCountingDown()) {
            setupBackButton();
        }


    }

    private void setupBackButton() {
        // reloadDetail sets the back listener to null, so this runs after each successful detail
        // to restore a back arrow that finishes the activity.
        setTopBarLeftButton(R.mipmap.icon_white_arraw_left, new OnActionListener() {
            @Override
            public void onAction(View v) {
                finish();
            }
        });
        // Also clears any countdown digits left in the back button's text.
        setTopBarBackText("");
    }

    private void initData() {
        // Only the detail requester is given the view manager. The error branch in onBaseEvent
        // passes that same manager to the error-state helper.
        detailRequester = new RedPacketApi(this);
        detailRequester.setView(getViewManager());
        commentRequester = new EnvelopeApi(this);
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resets paging before reloading. Comments are requested only when packetType is not 1, so
        // for type 1 the header keeps its "comments not supported" tip.
        pageNo = 1;
        reloadDetail();
        if (packetType != 1) {
            loadComments();
        }
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Requests the current pageNo. The two flags are (true, true) here, (true, false) after a
        // post or reply change, and (false, false) when paging. Results arrive in onBaseEvent as
        // code 16 or 17.
        commentRequester.loadComments(pageNo, true, true, packetId, String.valueOf(packetType));
    }

    /**
     * 读取Intent
     */
    private void readIntent() {
        Intent intent = getIntent();
        // packetId may be null if the extra is missing. It is passed unchanged to every request.
        packetId = intent.getStringExtra("key_id");
        packetType = intent.getIntExtra("key_type", 1);
        fromType = intent.getIntExtra("key_from", 0);
    }

    /**
     * 列表适配
     */
    private void setupList() {
        // The adapter starts with no data. setupHeader adds the header later and onBaseEvent fills
        // in the comments.
        commentAdapter = new CommentReplyAdapter(null);
        mPacketDetailList.setLayoutManager(new LinearLayoutManager(this));
        mPacketDetailList.setAdapter(commentAdapter);
        mPacketDetailList.setTextColor(getResources().getColor(R.color.color_3));
        mPacketDetailList.setBGColor(R.color.app_bg_color);
        mPacketDetailList.setBGColor2(R.color.app_bg_color);
        // Pull-to-refresh and load-more callbacks from the list come back to this activity.
        mPacketDetailList.setOnRefreshListener(this);
        mPacketDetailList.getRefreshRecyclerView()
                         .setFocusable(false);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored during the countdown. Otherwise the tapped comment opens its
                // reply screen, and a null item does nothing.
                if(isCountingDown()) return;
                CommentData comment = commentAdapter.getItem(position);
                if (comment != null) {
                    CommentReplyActivity
                        .start(PacketDetailActivity.this, comment, packetId, packetType);
                }
            }
        });
    }

    /**
     * 头部
     */
    private void setupHeader() {
        // Inflated with no parent and added as the adapter header, so it scrolls with the
        // comments. The widgets found here are reused by showPacket and the ad methods.
        View headerView = LayoutInflater.from(this)
                                        .inflate(
                                            R.layout.layout_officer_packet_detail_header,
                                            null);
        headIcon = (SimpleDraweeView) headerView.findViewById(R.id.headIcon);
        packetBelong = (TextView) headerView.findViewById(R.id.packetBelong);
        scope = (TextView) headerView.findViewById(R.id.scope);
        packetMoney = (TextView) headerView.findViewById(R.id.packetMoney);
        hbbCount = (TextView) headerView.findViewById(R.id.hbbCount);
        hbGrabedInfo = (TextView) headerView.findViewById(R.id.hbGrabedInfo);
        location = (TextView) headerView.findViewById(R.id.location);
        yuan = (TextView) headerView.findViewById(R.id.yuan);
        layoutMuchMoney = (RelativeLayout) headerView.findViewById(R.id.layoutMuchMoney);
        saveFlag = (TextView) headerView.findViewById(R.id.saveFlag);
        officerAdLayout = (AdvertmentLayout) headerView.findViewById(R.id.layoutOfficerAd);
        layoutLookHead = (LinearLayout) headerView.findViewById(R.id.layoutLookHead);
        morePoint = (TextView) headerView.findViewById(R.id.morePoint);
        howMuch = (TextView) headerView.findViewById(R.id.howMuch);
        thirdPartyAdLayout = (RelativeLayout) headerView.findViewById(R.id.layoutThirdAd);
        commentTips = (TextView) headerView.findViewById(R.id.commentTips);
        layoutAd = (FrameLayout) headerView.findViewById(R.id.layout_Ad);
        commentAdapter.addHeaderView(headerView);
        // Starts with the "not supported" tip. A comment reply in onBaseEvent replaces it, which
        // never happens for packetType 1.
        commentTips.setVisibility(View.VISIBLE);
        commentTips.setText("暂不支持评论");

    }

    /**
     * 标题栏样式
     */
    private void setupStatusBar() {
        // Styles the top bar with white text on the detail background color.
        setTopBarBackTextColor(getResources().getColor(R.color.white));
        setTopBarBackgroundResource(R.color.packet_detail_bg);
        setRootViewBg(R.color.packet_detail_bg);
        // The title bar's divider is hidden here. The back button gets its icon and listener in
        // setupBackButton, or in the error branch in onBaseEvent.
        setTopBarDividerVisible(false);
        setTopBarTitle(R.string.packet_info, getResources().getColor(R.color.white));

    }

    @Override
    protected void onBaseEvent(BaseBean baseBean, int what, Response response) {
        // Dispatches on the request code: 11 is the detail, 16 and 17 are comment lists, 18 is a
        // posted comment, and 19 and 20 add and remove a praise.
        super.onBaseEvent(baseBean, what, response);
        switch (what) {
            case 11:
                // Ends the pull-to-refresh indicator whether the request succeeded or failed.
                mPacketDetailList.refreshComplete();
                if (response.isSuccess() == true) {
                    // The cast relies on code 11 always carrying a RedPacketOpenBean. If data is
                    // null, nothing is shown and no countdown starts, and the back listener stays
                    // null.
                    RedPacketOpenBean bean = (RedPacketOpenBean) response;
                    if (bean.getData() != null) {
                        RedPacketOpenBean.RedPackeOpenWrap data = bean.getData();
                        showAd(data.getAdvertisement());
                        showPacket(data.getRedEnvelope());
                        startCountdown();
                    }
                } else {
                    // The error state's retry action calls reloadDetail again. Setting
                    // detailLoadFailed lets the hardware back key close the screen for fromType 2,
                    // and a top-bar back arrow is installed directly because no countdown will
                    // run.
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new OnActionListener() {
                        @Override
                        public void onAction(View v) {
                            reloadDetail();
                        }
                    });
                    detailLoadFailed = true;
                    setTopBarLeftButton(R.mipmap.icon_white_arraw_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                break;
            case 16:
            // Both codes are comment-list results. Only code 16 offers tap-to-retry on failure.
            case 17:
                mPacketDetailList.refreshComplete();
                if (response.isSuccess()) {
                    CommentBean bean = (CommentBean) response;
                    if (bean.getData() != null && bean.getData().getComments() != null && !bean
                        .getData().getComments().isEmpty()) {
                        // isFirst is true while pageNo is still 1, so the first page replaces the
                        // adapter data and later pages append to it.
                        appendComments(bean.getData().getTotal(),
                                       bean.getData().getComments(), pageNo == 1);
                        // Shows the server total, so a total of 12 reads "评论区（12）". Clearing the
                        // listener removes any earlier retry handler.
                        commentTips.setText(String.format("评论区（%d）", bean.getData().getTotal()));
                        commentTips.setOnClickListener(null);
                    } else {
                        commentTips.setOnClickListener(null);
                        commentTips.setText(R.string.has_no_comments);
                    }
                } else {
                    if (16 == what) {
                        commentTips.setText("评论获取失败！重试");
                        // The retry handler removes itself after one tap so repeated taps cannot
                        // send duplicate requests. The next failure sets it up again.
                        commentTips.setOnClickListener(
                            new OnActionListener() {
                                @Override
                                public void onAction(View v) {
                                    loadComments();
                                    commentTips.setOnClickListener(null);
                                }
                            });
                    }
                }
                break;
            case 18:
                if (response.isSuccess()) {
                    // After a post succeeds, the input is cleared and page 1 is reloaded. A
                    // comment-change message is then posted on the default EventBus with fromType
                    // as its code.
                    mCommentContent.setText("");
                    pageNo = 1;
                    commentRequester
                        .loadComments(pageNo, true, false, packetId, String.valueOf(packetType));
                    EventBus.getDefault()
                            .post(new BaseBean()
                                      .setMessage("action_red_packet_comment_change")
                                      .setCode(fromType));

                } else {
                    ToastUtils.showError(this, response.getErrorMessage());
                }
                break;
            case 19:
                if (response.isSuccess()) {
                    // A non-empty returned id marks the packet as praised and raises the count by
                    // one, so 7 becomes 8. An empty id is shown as a failure.
                    PraiseBean bean = (PraiseBean) response;
                    if (!TextUtils.isEmpty(bean.getData())) {
                        redPacket.setZanId(bean.getData());
                        redPacket.setZanQty(redPacket.getZanQty() + 1);
                        EventBus.getDefault()
                                .post(new BaseBean()
                                          .setMessage("action_red_packet_zan_change").setCode(fromType));
                        updateBottomButton();
                    } else {
                        ToastUtils.showError(this, "点赞失败");
                    }
                } else {
                    ToastUtils.showError(this, response.getErrorMessage());
                }
                break;
            case 20:
                if (response.isSuccess()) {
                    // Removing a praise clears the id and lowers the count by one, and the bottom
                    // button switches back to the unpraised icon.
                    redPacket.setZanId(null);
                    redPacket.setZanQty(redPacket.getZanQty() - 1);
                    updateBottomButton();
                    EventBus.getDefault()
                            .post(new BaseBean()
                                      .setMessage("action_red_packet_zan_change").setCode(fromType));
                } else {
                    ToastUtils.showError(this, response.getErrorMessage());
                }
                break;

        }
    }

    /**
     * 非Http事件
     *
     * @param baseBean baseBean
     */
    @Override
    public void onUnhandledEvent(BaseBean baseBean) {
        // A reply change reloads comments from page 1 with the same flags as a posted comment.
        if (TextUtils.equals(baseBean.getMessage(), "action_red_packet_reply_comment_change")) {
            pageNo = 1;
            commentRequester.loadComments(pageNo, true, false, packetId, String.valueOf(packetType));

        } else if (TextUtils.equals(baseBean.getMessage(), "action_gdt_onadloaded")) {
            // When the third-party ad loads, the packet's own ad layout is hidden so only one ad
            // shows.
            officerAdLayout.setVisibility(View.GONE);
            thirdPartyAdFailed = false;

        } else if (TextUtils.equals(baseBean.getMessage(), "action_gdt_onnoad")) {
            // On no ad, the code falls back to the detail's ad if there is one, or to a gray
            // placeholder once the detail has come back without an ad. If the detail has not come
            // back yet, neither happens, and showAd reads thirdPartyAdFailed later.
            thirdPartyAdFailed = true;
            if (pendingAd != null) {
                showAdView(pendingAd);
            } else if (adRequested) {
                addPlaceholderAd();
            }

        } else if (TextUtils.equals(baseBean.getMessage(), "action_gdt_render_fail")) {
            // A render failure gets the same fallback as a no-ad message.
            thirdPartyAdFailed = true;
            if (pendingAd != null) {
                showAdView(pendingAd);
            } else if (adRequested) {
                addPlaceholderAd();
            }
        }
    }

    /**
     * 添加填充广告
     */
    private void addPlaceholderAd() {
        // Builds a gray image whose width is 1.5 times its height, with 15dp side margins. It
        // replaces whatever the third-party slot held before.
        SimpleDraweeView webView = new SimpleDraweeView(this);
        webView.getHierarchy()
               .setFailureImage(R.drawable.bg_gray_shap);
        webView.getHierarchy()
               .setPlaceholderImage(R.drawable.bg_gray_shap);
        webView.setAspectRatio(1.5f);
        ImageLoader.displayResource(webView, R.drawable.bg_gray_shap);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                                                                             .MATCH_PARENT,
                                                                         ViewGroup.LayoutParams
                                                                             .WRAP_CONTENT);
        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);

        thirdPartyAdLayout.removeAllViews();
        thirdPartyAdLayout.addView(webView, lp);

    }

    /**
     * 添加评论
     *
     * @param total    total
     * @param comments List<CommentData> comments
     * @param isFirst  isFirst
     */
    private void appendComments(int total, List<CommentData> comments, boolean isFirst) {
        try {
            // Clearing data before the first page stops a refresh from duplicating comments.
            if (isFirst) {
                commentAdapter.setNewData(null);
            }
            if (comments.size() > 0) {
                commentAdapter.addData(comments);
            }
            // Compares the server total with comment rows only, excluding header and footer rows.
            // A total of 25 with 20 rows gives true and advances pageNo. A total of 20 with 20
            // rows gives false.
            hasMoreComments = total > commentAdapter.getItemCount() - commentAdapter
                .getHeaderLayoutCount() - commentAdapter.getFooterLayoutCount();
            if (hasMoreComments) pageNo++;
            // Tells the list that loading finished and whether load-more should stay enabled.
            mPacketDetailList.finishLoad(true, hasMoreComments);

        } catch (Exception e) {
            // Any exception is only printed, leaving hasMoreComments and pageNo as they were when
            // it was thrown.
            e.printStackTrace();
        }

    }

    /**
     * 展示红包详情
     *
     * @param data data
     */
    private void showPacket(RedPacketData data) {
        // Null data leaves the previously shown packet and redPacket unchanged.
        if (data != null) {
            redPacket = data;
            ImageLoader.display(headIcon, redPacket.getIcon());
            packetBelong.setText(redPacket.getNickName());
            // Counts above 100000 are capped in the text, so 250000 shows "100000+人领取".
            howMuch.setText((data.getReceivedQty() > 100000 ? "100000+" : data.getReceivedQty()) + "人领取");
            // The marker shows once the count reaches the icon limit. With the limit of 5, exactly
            // 5 receivers still show it.
            morePoint.setVisibility(data.getReceivedQty() >= maxReceivedIcons ? View.VISIBLE : View.GONE);
            morePoint.setText(SymbolEnum.SUSPENSION_POINTS.getName());
            // Old icons are removed before new ones are added so reloads don't stack them. subList
            // limits the icons to the first maxReceivedIcons.
            layoutLookHead.removeAllViews();
            List<String> icons = redPacket.getReceivedIcons();
            if (icons != null && !icons.isEmpty()) {
                if (icons.size() > maxReceivedIcons) {
                    icons = icons.subList(0, maxReceivedIcons);
                }
                for (int i = 0; i < icons.size(); i++) {
                    addReceivedIcon(icons.get(i), i);
                }
            }
            // Location is shown only when showLocation is 1 and the type is 2 or 3. The text is
            // the city range, a separator, then the area range.
            if (data.getShowLocation() == 1 && (data.getType() == 2 || data.getType() == 3)) {
                location.setVisibility(View.VISIBLE);
                location.setText(
                    data.getCityRangeText() + " " + SymbolEnum.SUSPENSION_ONE_POINTS_SMALL
                        .getName() + " " + data.getAreaRangeText());
            } else {
                location.setVisibility(View.GONE);
            }

            try {
                // The scope title is looked up by rangeType in local data. A failure is printed
                // and leaves the previous scope text.
                String scopeTitle = DataManager
                    .getValue(this, LocalData.DataType.PACKET_SCOPE,
                              String.valueOf(data.getRangeType()));
                scope.setText(scopeTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // fromType 1 shows the send status and a send-again action in the top bar. Any other
            // fromType shows the received amount, the coin count and a wallet link.
            if (fromType != 1) {
                yuan.setVisibility(View.VISIBLE);
                hbbCount.setVisibility(View.VISIBLE);
                saveFlag.setVisibility(View.VISIBLE);

                yuan.setText("元");
                // The coin quantity is inserted as text, so 30 shows "+30大米".
                hbbCount.setText(String.format("+%s大米", redPacket.getCoinQty()));
                saveFlag.setOnClickListener(new OnActionListener() {
                    @Override
                    public void onAction(View v) {
                        if(isCountingDown()) return;
                        WalletActivity.start(PacketDetailActivity.this);
                    }
                });
                packetMoney.setText(redPacket.getReceivedAmount());

            } else {
                packetMoney.setTextSize(18);
                setTopBarRightButton(R.string.send_again, getResources().getColor(R.color.white),
                                     new OnActionListener() {
                                         @Override
                                         public void onAction(View v) {
                                            if(isCountingDown()) return;
                                             SendRedPacketActivity.start(PacketDetailActivity.this, packetId);
                                         }
                                     });
                packetMoney.setText(redPacket.getSendStatusText());
                hbbCount.setVisibility(View.GONE);
                yuan.setVisibility(View.GONE);
                saveFlag.setVisibility(View.GONE);
            }

            // Only types 2 and 3 show the grab summary, which is tappable during no countdown.
            if (data.getType() == 2 || data.getType() == 3) {
                hbGrabedInfo.setVisibility(View.VISIBLE);
                hbGrabedInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isCountingDown()) return;
                        if (redPacket != null) {
                            TakeDetailListActivity.start(PacketDetailActivity.this, redPacket);
                        }
                    }
                });
                // Empty amounts print as "0", and %% gives a literal percent sign, so 3 of 10, 1.5
                // of 5 and a rate of 2 read "已领取3/10个,共1.5/5元 （服务费2%）".
                hbGrabedInfo.setText(String.format("已领取%s/%s个,共%s/%s元 （服务费%s%%）",
                                                   String.valueOf(data.getReceivedQty()),
                                                   String.valueOf(data.getQuantity()),
                                                   TextUtils.isEmpty(data.getTotalReceivedAmount()) ?
                                                       "0" : data.getTotalReceivedAmount(),
                                                   TextUtils.isEmpty(data.getSendAmount()) ?
                                                       "0" : data.getSendAmount(),
                                                   data.getServiceRate()));
            } else {
                hbGrabedInfo.setVisibility(View.GONE);
            }

            // Runs last because it reads the praise state from the redPacket just assigned.
            updateBottomButton();

        }
    }

    /**
     * 添加接受列表头像
     *
     * @param icon  icon
     * @param index index
     */
    private void addReceivedIcon(String icon, int index) {
        // Each icon is 26dp square. Every icon after the first gets a -10 pixel left margin, so
        // the icons overlap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources()
                                                                         .getDimensionPixelOffset(
                                                                             R.dimen.dp_26),
                                                                     getResources()
                                                                         .getDimensionPixelOffset(
                                                                             R.dimen.dp_26));
        if (index != 0) lp.leftMargin = -10;
        // Inflated without a parent, so the layout params passed to addView decide its size.
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(this)
                                                                 .inflate(
                                                                     R.layout.layout_circle_image,
                                                                     null, false);
        ImageLoader.display(view, icon);
        layoutLookHead.addView(view, lp);

    }

    private void showAd(AdvertData ad) {
        // Records the detail's ad and marks the detail as returned before deciding, so later
        // third-party failure messages can use them.
        pendingAd = ad;
        adRequested = true;
        // For types other than 1, the detail's own ad is preferred and loadAd runs only when none
        // came. For type 1 the third-party ad was already requested in reloadDetail, so the
        // detail's ad or a placeholder is shown only if that request has already failed.
        if (packetType != 1) {
            if (ad != null) {
                showAdView(ad);
            } else {
                officerAdLayout.setVisibility(View.GONE);
                loadAd();
            }
        } else {  //第三方广告
            if (thirdPartyAdFailed) {
                if (ad != null) {
                    showAdView(ad);
                } else {
                    addPlaceholderAd();
                }
            }
        }
    }

    private void showAdView(AdvertData ad) {
        setAdData(ad);
        officerAdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 配置广告
     *
     * @param ad ad
     */
    private void setAdData(AdvertData ad) {
        // Guards against the layout not existing yet, which is only the case before setupHeader
        // runs.
        if (officerAdLayout != null) {
            officerAdLayout.setAdverData(ad);
        }
    }

    /**
     * 加载红包详情
     */
    private void reloadDetail() {
        // Resets the flags so ad fallbacks wait for the new detail. A null back listener leaves
        // the top bar without a working back action until the detail reply installs one.
        adRequested = false;
        detailLoadFailed = false;
        detailRequester.loadRedPacketInfo(packetId, packetType);
        // For type 1 the ad request starts alongside the detail request. Other types decide in
        // showAd once the detail arrives.
        if (packetType == 1) {
            loadAd();
        }
        setTopBarLeftButton(R.mipmap.icon_white_arraw_left, null);
    }

    @Override
    public void initView() {
        // Full refresh: the detail plus, for types other than 1, the first comment page.
        refreshData();
    }

    @Override
    public void findViews() {
        // Requests the next page only while more comments remain. Otherwise it tells the list
        // there is nothing more to load.
        if (hasMoreComments) {
            commentRequester.loadComments(pageNo, false, false, packetId, String.valueOf(packetType));
        } else {
            mPacketDetailList.finishLoad(false, false);
        }

    }

    /**
     * 键盘状态监听
     *
     * @param state
     */
    @Override
    public void onKeyboardStateChanged(int state) {
        // State -2 restores the praise look, which happens only when the input is empty. State -3
        // turns the button into a 60dp send button with a 10dp left margin and no icon. Other
        // states change nothing.
        switch (state) {
            case -2:
                updateBottomButton();
                break;
            case -3:
                praiseMode = false;
                LinearLayout.LayoutParams lp = new LinearLayout
                    .LayoutParams(getResources()
                                      .getDimensionPixelOffset(R.dimen.dp_60),
                                  LinearLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.dp_10);
                mSendComment.setLayoutParams(lp);
                mSendComment.setText(R.string.lable_send);
                mSendComment
                    .setBackgroundResource(R.drawable.btn_white_gray_selector);
                mSendComment.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);


                break;
        }
    }

    /**
     * 更新底栏状态
     */
    private void updateBottomButton() {
        // praiseMode becomes true even when the input has text, but then the layout is left as is.
        // onViewClicked still sends in that case because non-empty text always goes to
        // sendComment.
        praiseMode = true;
        if (TextUtils.isEmpty(mCommentContent.getText().toString())) {
            LinearLayout.LayoutParams lp = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                              LinearLayout.LayoutParams.MATCH_PARENT);
            mSendComment.setLayoutParams(lp);
            if (redPacket != null) {
                // A non-empty zanId means the packet is already praised and gets the highlighted
                // icon. The label shows the count, so 8 reads "8赞".
                if (!TextUtils.isEmpty(redPacket.getZanId())) {
                    mSendComment.setTextColor(getResources().getColor(R.color.color_text_1));
                    mSendComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_praised, 0, 0, 0);
                } else {
                    mSendComment.setTextColor(getResources().getColor(R.color.color_6));
                    mSendComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.icon_unpraise, 0, 0, 0);
                }
                mSendComment.setText(redPacket.getZanQty() + "赞");
            } else {
                // Before a detail has loaded, it shows an unpraised "0赞".
                mSendComment.setTextColor(getResources().getColor(R.color.color_6));
                mSendComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.icon_unpraise, 0, 0, 0);
                mSendComment.setText("0赞");
            }
            mSendComment.setBackgroundResource(0);
        }
    }

    /**
     * 发表评论/点赞事件
     */
    @OnClick(R.id.sendComment)
    public void onViewClicked() {
        // With an empty input, praise mode toggles the praise and send mode falls through to
        // sendComment, which only shows a toast. Non-empty input always sends.
        if (TextUtils.isEmpty(mCommentContent.getText().toString())) {
            if (praiseMode) {
                praise();
            } else {
                sendComment();
            }
        } else {
            sendComment();
        }
    }


    /**
     * 发表评论
     */
    private void sendComment() {
        // The content is trimmed, so whitespace-only input is rejected with the same toast as
        // empty input.
        String content = mCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "说点好听的乐一乐吧~！");
            return;
        }
        commentRequester
            .postComment(null, mSendComment, packetId, String.valueOf(packetType), content);
    }

    /**
     * 点赞
     */
    private void praise() {
        // 红包详情未加载时无法点赞
        if (redPacket == null) {
            return;
        }
        // With no zanId the request carries a null id. An existing id is sent back with the
        // request. Replies are handled as code 19, which sets the id, or code 20, which clears it.
        if (TextUtils.isEmpty(redPacket.getZanId())) {
            commentRequester.likeEnvelope(null, mSendComment, packetId, String.valueOf(packetType));
        } else {
            commentRequester
                .likeEnvelope(redPacket.getZanId(), mSendComment, packetId, String.valueOf(packetType));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For fromType 2, back is ignored until the countdown has started and finished, unless the
        // detail request failed. After that it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 2) {
            // Before the first successful detail, countdownTimer is still null, so back is
            // swallowed unless that request failed.
            if(countdownTimer == null && !detailLoadFailed){
                return true;
            }
            if(countdownTimer != null && countdownTimer.isRunning()){
                return true;
            }
            // Once allowed, finish runs here and the key event is still passed to super.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
