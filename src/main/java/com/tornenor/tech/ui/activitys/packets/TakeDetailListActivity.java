/*
 * Shows who has taken a red packet, as a paged list under a summary header. onCreate reads the
 * packet from the intent, builds the header and adapter, then asks RedPacketApi for page 1.
 * Answers come back through onBaseEvent, which fills the adapter and moves pageIndex on while rows
 * remain. The two RefreshListener callbacks either reload from page 1 or fetch the next page,
 * sharing the pageIndex, hasMore and loader fields; loader exists only once loadFirstPage has run.
 */
package com.tornenor.tech.ui.activitys.packets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;
import com.tornenor.tech.api.RedPacketApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.beans.TakenPacketListBean;
import com.tornenor.tech.ui.adapters.TakenHbAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

public class TakeDetailListActivity extends BririVanBaseSwipeDismissActivity implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.takePacketList)
    RefreshRecyclerLayout mTakePacketList;

    /**
     * Page to ask for next. Every reload resets it to 1, and showReceivers raises it after a page
     * that still leaves rows to fetch; onBaseEvent reads it when an answer arrives to choose
     * replace or append.
     */
    private int pageIndex = 1;
    private TakenHbAdapter adapter;
    private RedPacketApi loader;
    private boolean hasMore;
    private TextView headerCountView;
    private String redPacketId;
    private String redPacketType;
    private RedPacketData redPacketData;

    /**
     * The packet goes in as a Serializable extra under the key loadIntentData reads back; without
     * it, id and type stay null and the header keeps its layout text.
     */
    public static void start(Context context, RedPacketData data) {
        Intent intent = new Intent(context, TakeDetailListActivity.class);
        intent.putExtra("redPacketData", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takedetaillist);
        ButterKnife.bind(this);
        // Has to run before initRecyclerView, which builds the header text from redPacketData.
        loadIntentData();
        initTitle();
        initRecyclerView();
        loadFirstPage();
    }

    private void loadIntentData() {
        redPacketData = (RedPacketData) getIntent().getSerializableExtra("redPacketData");
        if (redPacketData != null) {
            redPacketId = redPacketData.getId();
            redPacketType = String.valueOf(redPacketData.getType());
        }

    }

    private void initTitle() {
        setTopBarBackText("领取详情");
        setBackFinish();
    }

    private void initRecyclerView() {
        mTakePacketList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TakenHbAdapter(null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_personal_hb_detail_head, null, false);
        headerCountView = (TextView) headerView.findViewById(R.id.howMuchTake);
        headerCountView.setTextSize(12);
        adapter.addHeaderView(headerView);
        mTakePacketList.setOnRefreshListener(this);
        mTakePacketList.setAdapter(adapter);
        if (redPacketData != null) {
            // Example: 3 of 10 taken, amounts "5" and "20", rate 2 gives 已领取3/10个,共5/20元 （服务费2%）;
            // %% prints a literal percent sign, and an empty amount prints as 0.
            headerCountView.setText(String.format("已领取%s/%s个,共%s/%s元 （服务费%s%%）",
                    String.valueOf(redPacketData.getReceivedQty()),
                    String.valueOf(redPacketData.getQuantity()),
                    TextUtils.isEmpty(redPacketData.getTotalReceivedAmount())?"0":redPacketData.getTotalReceivedAmount(),
                    TextUtils.isEmpty(redPacketData.getSendAmount())?"0":redPacketData.getSendAmount(),
                    redPacketData.getServiceRate()));
        }
    }

    private void loadFirstPage() {
        loader = new RedPacketApi(this);
        // Writing pageIndex = 1 inside the call both resets the field and sends 1, so the answer
        // is handled as a fresh load.
        loader.loadRedPacketReceivers(
                pageIndex = 1, true, true, redPacketId, redPacketType);
    }

    @Override
    protected void onBaseEvent(BaseBean action, int requestId, Response response) {
        super.onBaseEvent(action, requestId, response);
        switch (requestId) {
            case 54:
            case 55:
                // Runs before the success check, so the refresh state ends on failure as well.
                mTakePacketList.refreshComplete();
                if (response.isSuccess()) {
                    showContentView();
                    TakenPacketListBean bean = (TakenPacketListBean) response;
                    if (bean.getData() != null) {
                        // pageIndex == 1 is read when the answer arrives, so a first-page answer
                        // replaces the list and later pages append. Data with an empty receiver
                        // list comes here too, not to the empty state.
                        showReceivers(bean.getData().getTotal(), bean.getData().getReceivers(),
                                pageIndex == 1);
                    } else {
                        EmptyStateUtils.showEmptyState(getViewManager(), "红包还没有人领取哟!");
                    }
                } else {
                    EmptyStateUtils.showErrorState(this, getViewManager(), response, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry from the first page
                            loader.loadRedPacketReceivers(
                                    pageIndex = 1, true, true, redPacketId, redPacketType);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void showReceivers(long total, final List<TakenPacketListBean.TakenPacketListData.TackPacketDetail> data, final boolean isRefresh) {
        try {
            if (isRefresh) {
                adapter.setNewData(null);
            }
            int count = data.size();
            if (count > 0) {
                adapter.addData(data);
            }
            // Counts only data rows by taking header and footer rows away. Example: total 25, one
            // header, no footer, 20 rows loaded gives 21 - 1 - 0 = 20, below 25, so hasMore is
            // true and pageIndex moves to 2.
            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
            if (hasMore) {
                ++pageIndex;
            }
            mTakePacketList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void initView() {
        // Reloads from the first page; the assignment resets pageIndex so onBaseEvent replaces the
        // list.
        loader.loadRedPacketReceivers(
                pageIndex = 1, true, false, redPacketId, redPacketType);
    }

    @Override
    public void findViews() {
        if (hasMore) {
            loader.loadRedPacketReceivers(
                    pageIndex, false, false, redPacketId, redPacketType);
        } else {
            // With no rows left, no request is sent and the load state is ended at once.
            mTakePacketList.finishLoad(false, false);
        }
    }
}
