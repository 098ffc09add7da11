/*
 * Shows one paginated list of red packets, either received (type 0) or sent (type 1), under a
 * header with totals. Requests go out through RedPacketApi, and results come back as EventBus
 * events to onResponseEvent. That method filters events by response code and current type, appends
 * list pages through appendData and fills the header from the statistics response. pageIndex holds
 * the next page to fetch: initView resets it to 1, appendData advances it when more rows remain,
 * and findViews requests it. setType has to run before the view is ready, since the first request
 * picks the list by type.
 */
package com.tornenor.tech.ui.views.layouts.packets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.RefreshRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornenor.tech.MyApplicationLike;
import com.tornenor.tech.R;
import com.tornenor.tech.api.RedPacketApi;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.beans.RedPacketInOrOutListBean;
import com.tornenor.tech.beans.RedPacketStatisticsBean;
import com.tornenor.tech.ui.activitys.packets.PacketDetailActivity;
import com.tornenor.tech.ui.adapters.TakeAndSendPacketAdapter;
import com.tornenor.tech.ui.adapters.delegates.RedPacketTypeDelegate;
import com.tornenor.tech.ui.views.layouts.DataHeaderLayout;
import com.tornenor.tech.utils.ClickThrottle;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发送的红包和抢到的红包列表
 */

public class TakeAndSendPacketView extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {

    @Bind(R.id.hbList)
    RefreshRecyclerLayout mHbList;

    private RefreshRecyclerView recyclerView;
    private TakeAndSendPacketAdapter adapter;
    /**
     * True while the server total exceeds the rows loaded; findViews only requests another page
     * while it is set.
     */
    private boolean hasMore;
    private DataHeaderLayout headerLayout;

    /**
     * Makes onViewReady send the first requests only once.
     */
    private boolean firstLoad = true;
    private int type;// 红包类型：0=收到的红包，1=发出的红包
    private int pageIndex = 1;
    private RedPacketApi presenter;

    public TakeAndSendPacketView(Context context) {
        this(context, null);
    }

    /**
     * Views are set up before the presenter and the bus registration. mHbList must already be
     * bound when initViews runs, since it is used there directly.
     */
    public TakeAndSendPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initPresenter();
        EventBus.getDefault().register(this);
    }

    private void initPresenter() {
        presenter = new RedPacketApi(getContext());
    }

    private void initViews() {
        recyclerView = mHbList.getRefreshRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty. The header added below counts as an adapter item, which appendData
        // subtracts when comparing with the server total.
        adapter = new TakeAndSendPacketAdapter(null);
        adapter.setMultiTypeDelegate(new RedPacketTypeDelegate());
        headerLayout = new DataHeaderLayout(getContext());
        adapter.addHeaderView(headerLayout);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClickThrottle.throttleClicks(view, 2000L);
                RedPacketData packetData = (RedPacketData) TakeAndSendPacketView.this.adapter.getItem(position);
                if (packetData != null) {
                    // Falls back to the application context when the view has none, and passes the
                    // packet id and packet type plus this list's type.
                    PacketDetailActivity.launch(TakeAndSendPacketView.this.getContext() == null ? MyApplicationLike.getInstance().getApplication() : TakeAndSendPacketView.this.getContext(), packetData.getId(), packetData.getType(), type);
                }
            }
        });
        mHbList.setOnRefreshListener(this);
    }

    /**
     * Only the sent list (type 1) shows the send time. It returns this so the call can be chained
     * after construction.
     */
    public BririVanBaseLayout setType(int type) {
        this.type = type;
        adapter.setShowSendTime(this.type == 1);
        return this;
    }

    @Subscribe
    public void onResponseEvent(BaseBean baseBean) {
        if (baseBean instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) baseBean;
            Response response = responseBean.getResponse();
            // The response code picks the handler: 10 and 12 are handled only by the received
            // list, 13 and 14 only by the sent list, and 15 by both for the statistics header.
            switch (responseBean.getTotal()) {
                case 10:
                case 12:
                    // Every registered instance gets each event, so a view of the other type
                    // returns before touching its own refresh state.
                    if (type == 1)
                        return;
                    mHbList.refreshComplete();
                    if (response.isSuccess()) {
                        RedPacketInOrOutListBean bean = (RedPacketInOrOutListBean) response;
                        if (bean.getData() != null && bean.getData().getRedEnvelopes() != null) {
                            // A pageIndex of 1 marks the first page, so the list is replaced
                            // rather than extended.
                            appendData(bean.getData().getTotal(), bean.getData().getRedEnvelopes(), pageIndex == 1);
                        }
                    } else {
                        ToastUtils.showToast(getContext(), response.getErrorMessage());
                    }
                    break;
                case 13:
                case 14:
                    if (type == 0)
                        return;
                    mHbList.refreshComplete();
                    if (response.isSuccess()) {
                        RedPacketInOrOutListBean bean = (RedPacketInOrOutListBean) response;
                        if (bean.getData() != null && bean.getData().getRedEnvelopes() != null) {
                            appendData(bean.getData().getTotal(), bean.getData().getRedEnvelopes(), pageIndex == 1);
                        }
                    } else {
                        ToastUtils.showToast(getContext(), response.getErrorMessage());
                    }
                    break;
                case 15:
                    // The statistics response switches to the content view. Null data shows the
                    // empty state, and a failure shows an error state whose retry calls
                    // requestPage.
                    showContentView();
                    if (response.isSuccess()) {
                        RedPacketStatisticsBean bean = (RedPacketStatisticsBean) response;
                        if (bean.getData() != null) {
                            showStatistics(bean.getData());
                        } else {
                            EmptyStateUtils.showEmptyState(getBaseViewManager(), "暂无红包记录");
                        }
                    } else {
                        EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(), response, new OnActionListener() {
                            @Override
                            public void onAction(View view) {
                                requestPage();
                            }
                        });
                    }
                    break;
            }
        } else {
            // The two change messages reload the first page and the statistics, but only in the
            // view whose type equals the event code.
            if (TextUtils.equals(baseBean.getMessage(), "action_red_packet_comment_change") || TextUtils.equals(baseBean.getMessage(), "action_red_packet_zan_change")) {
                if (baseBean.getCode() == type) {
                    initView();
                }
            }
        }
    }

    private void showStatistics(RedPacketStatisticsBean.RedPacketStatisticsWrap statisticsData) {
        if (statisticsData != null) {
            setUpStatistics(statisticsData);
        }
    }

    /**
     * Type 0 fills the header with the received amount and luck count; any other type uses the
     * sent amount and sent count.
     */
    private void setUpStatistics(RedPacketStatisticsBean.RedPacketStatisticsWrap statisticsData) {
        if (type == 0) {
            headerLayout.setLeftContent(statisticsData.getTotalInAmount());
            headerLayout.setLeftTips(R.string.token_money);
            headerLayout.setRightContent(String.valueOf(statisticsData.getTotalLuckCnt()));
            headerLayout.setRightTips(R.string.luck_count);
        } else {
            headerLayout.setLeftContent(statisticsData.getTotalOutAmount());
            headerLayout.setLeftTips(R.string.send_money);
            headerLayout.setRightContent(String.valueOf(statisticsData.getTotalOutCnt()));
            headerLayout.setRightTips(R.string.send_count);
        }
    }

    /**
     * 刷新列表
     */
    private void appendData(long total, List<RedPacketData> list, boolean isRefresh) {
        // Compares the server total with the rows held minus header and footer. With total 25, one
        // header and 20 packets: 21 - 1 - 0 = 20 < 25, so hasMore is set and pageIndex goes from 1
        // to 2. An empty page still recomputes hasMore and ends the load, and any exception is
        // only printed.
        try {
            if (isRefresh) {
                adapter.setNewData(null);
            }
            if (list.size() > 0) {
                adapter.addData(list);
            }
            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
            if (hasMore) {
                pageIndex++;
            }
            mHbList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the first page and statistics requests the first time the view becomes ready.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        if (firstLoad) {
            //首次加载
            requestPage();
            firstLoad = false;
        }
    }

    /**
     * Requests the list page held in pageIndex for the current type, then the statistics. It also
     * serves as the error-state retry.
     */
    private void requestPage() {
        if (type == 0) {
            presenter.loadRedPacketsIn(pageIndex, true, true);
        } else {
            presenter.loadRedPacketsOut(pageIndex, true, true);
        }
        presenter.loadRedPacketStatistics(true);
    }

    /**
     * Unregisters from EventBus to match the constructor, so a released view stops receiving
     * responses.
     */
    @Override
    public void releaseViewManager() {
        super.releaseViewManager();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_takeandsendpacketview;
    }

    /**
     * Resets pageIndex to 1 and reloads the first page and the statistics, passing false as the
     * last flag unlike requestPage. The change messages also trigger it.
     */
    @Override
    public void initView() {
        if (type == 0) {
            pageIndex = 1;
            presenter.loadRedPacketsIn(pageIndex, true, false);
        } else {
            pageIndex = 1;
            presenter.loadRedPacketsOut(pageIndex, true, false);
        }
        presenter.loadRedPacketStatistics(false);
    }

    /**
     * Loads the page in pageIndex while more rows remain; otherwise it tells the list the load
     * finished with nothing more.
     */
    @Override
    public void findViews() {
        if (hasMore) {
            if (type == 0) {
                presenter.loadRedPacketsIn(pageIndex, false, false);
            } else {
                presenter.loadRedPacketsOut(pageIndex, false, false);
            }
        } else {
            mHbList.finishLoad(false, false);
        }
    }
}
