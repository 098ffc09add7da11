/*
 * Shows one business's statistics as header rows above a paged, pull-to-refresh list of its trade
 * records. Requests go out through a BusinessApi instance, and results come back into
 * handleResponse, which fills the header via showStatistics and the list via appendRecords. The
 * page counter and the hasMore flag are shared between the load methods and appendRecords. A full
 * reload resets page to 1, and each page that arrives advances it while records remain.
 * setBusinessId must be called before the view becomes ready, because the first load sends
 * businessId.
 */
package com.tornenor.tech.ui.views.layouts.wallet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.tornenor.tech.R;
import com.tornenor.tech.api.BusinessApi;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.beans.BusinessDetailListBean;
import com.tornenor.tech.beans.BusinessStatisticBean;
import com.tornenor.tech.ui.adapters.AccountListAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

public class SimpleAccountLayout extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {

    @Bind(R.id.detailList)
    RefreshRecyclerLayout mDetailList;

    /**
     * Makes onViewReady run the initial statistics and trade load only the first time the view
     * becomes ready.
     */
    private boolean firstLoad = true;
    /**
     * Next page to request; only a full reload sets it back to 1, and only appendRecords increases
     * it.
     */
    private int page = 1;

    /**
     * True while the server total exceeds the data rows held; recomputed after each page arrives
     * and checked by onLoadMore.
     */
    private boolean hasMore;

    private AccountListAdapter adapter = new AccountListAdapter(null);
    private LinearLayout headerLayout;
    private String businessId;

    private final BusinessApi presenter;

    public SimpleAccountLayout(Context context) {
        this(context, null);
    }

    public SimpleAccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        // mDetailList is used right after super, so the base constructor must already have bound
        // the views; the header is added in initHeader before the adapter is attached.
        mDetailList.setLayoutManager(new LinearLayoutManager(context));
        mDetailList.setAdapter(adapter);
        mDetailList.setOnRefreshListener(this);
        presenter = new BusinessApi(getContext());
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    private void initHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_account_head, null);
        headerLayout = (LinearLayout) view.findViewById(R.id.layoutHeader);
        adapter.addHeaderView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_simpleaccount;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        if (firstLoad) {
            //刷新
            presenter.loadStatistics(businessId);
            presenter.loadTrades(page = 1, true, true, businessId);
            firstLoad = false;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadStatistics(businessId);
        presenter.loadTrades(page = 1, true, false, businessId);
    }

    @Override
    public void onLoadMore() {
        if(hasMore){
            presenter.loadTrades(page, false, false, businessId);
        }else{
            // With nothing left to fetch, ends the load-more state at once without sending a
            // request.
            mDetailList.finishLoad(false, false);
        }
    }

    public void handleResponse(int requestCode, Response response) {
        switch (requestCode) {
            // statistics of the business
            case 43:
                if (response.isSuccess()) {
                    BusinessStatisticBean detail = (BusinessStatisticBean) response;
                    if (detail.getData() != null && !detail.getData().isEmpty()) {
                        showStatistics(detail.getData());
                    } else {
                        EmptyStateUtils.showEmptyState(getBaseViewManager(), "数据异常，请联系客服!");
                    }
                } else {
                    //错误
                    EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(), response, new OnActionListener() {
                        @Override
                        public void onAction(View view) {
                            presenter.loadStatistics(businessId);
                            presenter.loadTrades(page = 1, true, true, businessId);
                        }
                    });
                    // Returns on failure; the retry listener reloads the statistics and the first
                    // page of trades the same way the first load does.
                    return;
                }

                break;
            // detail records
            case 44:
            case 45:
                // Ends the refresh indicator before checking success, so it also stops on failed
                // responses.
                mDetailList.refreshComplete();
                if (response.isSuccess()) {
                    BusinessDetailListBean detailList = (BusinessDetailListBean) response;
                    if (detailList.getData() != null && detailList.getData().getRecords() != null) {
                        // page still holds the number of the page that was requested, so a
                        // response for page 1 replaces the list and any later page is appended.
                        appendRecords(detailList.getData().getTotal(), detailList.getData().getRecords(), page == 1);
                    }
                }
                break;
        }
    }

    private void showStatistics(List<BusinessStatisticBean.BusinessStatisticData> datas) {
        if (datas != null) {
            // Clears rows from an earlier response so a refresh does not duplicate them; each
            // entry then adds one inflated row showing its name, a full-width colon and its value.
            headerLayout.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                BusinessStatisticBean.BusinessStatisticData information = datas.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_business_statistic_header, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView value = (TextView) view.findViewById(R.id.value);
                name.setText(information.getBusinessName() + "：");
                value.setText(information.getBusinessValue());
                headerLayout.addView(view);
            }
        }
    }

    private void appendRecords(long total, List<BusinessDetailListBean.BusinessDetailWrap.BusinessDetailRecord> records, boolean isRefresh) {
        try {
            if (isRefresh) {
                adapter.setNewData(null);
            }
            if (records.size() > 0)
                adapter.addData(records);
            // Counts only data rows by taking headers and footers out of the item count. Example:
            // total 25 with two pages of 10 loaded gives 20 rows, so hasMore is true and page
            // moves from 2 to 3; a last page of 5 brings the rows to 25, so hasMore is false and
            // page stays at 3.
            hasMore = total > (adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount());
            if (hasMore)
                page++;

            mDetailList.finishLoad(true, hasMore);
        } catch (Exception e) {
            // Any exception is printed and swallowed, and finishLoad is then not reached.
            e.printStackTrace();
        }
    }
}
