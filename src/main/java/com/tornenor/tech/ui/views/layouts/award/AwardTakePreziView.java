/*
 * Lists award orders page by page, requesting them with AwardApi.loadReceiveRecords and receiving
 * the results as EventBus events. The first request fires on the first onViewReady; the two
 * overridden list callbacks reload page 1 or fetch the next page, and a status-update message also
 * reloads. onMessageEvent accepts only responses with the presenter's tag and a getTotal of 67 or
 * 68, and hands the order list to appendOrders. appendOrders rebuilds or extends the adapter and
 * decides whether more pages remain. EventBus registration lasts from the constructor until
 * releaseViewManager.
 */
package com.tornenor.tech.ui.views.layouts.award;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.DividerItemDecoration;
import com.bririvan.cc.common.view.recyclerview.RefreshRecyclerView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AwardApi;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.beans.AwardOrderBean;
import com.tornenor.tech.beans.PreziListBean;
import com.tornenor.tech.ui.adapters.PreziListSimpleAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 领奖记录列表
 */
public class AwardTakePreziView extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {

    @Bind(R.id.awardSimpleList)
    RefreshRecyclerLayout mAwardSimpleList;
    private RefreshRecyclerView mRecyclerView;
    private PreziListSimpleAdapter mAdapter;
    private AwardApi mPresenter;
    /**
     * Makes onViewReady issue its load only once, however often the view becomes ready.
     */
    private boolean mFirstLoad = true;
    private boolean mHasMore;
    /**
     * The page number sent with the next load-more request: appendOrders raises it after each page
     * until the total is reached, and reloads set it back to 1.
     */
    private int mPage = 1;

    public AwardTakePreziView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView3 needs mAwardSimpleList bound by the time super returns; the presenter is
        // created after it, so initView3 must not use mPresenter.
        initView3();
        initPresenter();
        EventBus.getDefault().register(this);
    }

    public AwardTakePreziView(Context context) {
        this(context, null);
    }

    private void initPresenter() {
        mPresenter = new AwardApi(getContext());
    }

    private void initView3() {
        mRecyclerView = mAwardSimpleList.getRefreshRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_10),
                getResources().getColor(R.color.app_bg_color)));
        mAdapter = new PreziListSimpleAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAwardSimpleList.setOnRefreshListener(this);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        if (mFirstLoad){
            mPresenter.loadReceiveRecords(mPage = 1, true, true);
            mFirstLoad = false;
        }
    }

    @Override
    public void initView() {
        // Setting mPage to 1 before the request makes the response take the isInit path, which
        // replaces the rows.
        mPresenter.loadReceiveRecords(mPage = 1, true, false);
    }

    @Override
    public void findViews() {
        if (mHasMore){
            mPresenter.loadReceiveRecords(mPage, false, false);
        }else {
            // With no further pages, the load-more indicator closes at once and no request is
            // sent.
            mAwardSimpleList.finishLoad(false, false);
        }
    }

    @Subscribe
    public void onMessageEvent(BaseBean event){
        if (event instanceof ResponseBean){
            if (mPresenter.getRequestTag().equals(event.getTag())){
                ResponseBean model = (ResponseBean) event;
                Response response = model.getResponse();

                switch (model.getTotal()) {
                    case 67:
                    case 68:
                        // refreshComplete runs before the success check, so the pull-to-refresh
                        // indicator stops on success and on failure alike.
                        mAwardSimpleList.refreshComplete();
                        if (response.isSuccess()) {
                            AwardOrderBean orderBean = (AwardOrderBean) response;
                            if (orderBean.getData() != null && orderBean.getData().getAwardOrders() != null) {
                                // A response without data or without an order list is dropped once
                                // the indicator has stopped, leaving the rows and mPage unchanged.
                                appendOrders(orderBean.getData().getTotal(), orderBean.getData().getAwardOrders(), mPage == 1 ? true:false);
                            }

                        } else {
                            EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(), response, new OnActionListener() {
                                @Override
                                public void onAction(View v) {
                                    mPresenter.loadReceiveRecords(mPage = 1, true, true);
                                }
                            });
                        }
                        break;
                }
            }
        }else if (TextUtils.equals(event.getMessage(), "action_prezi_status_update")){
            mPresenter.loadReceiveRecords(mPage = 1, true, false);
        }
    }

    private void appendOrders(long total, List<PreziListBean.PreziDataWrap.JoinAwardsData> list, boolean isInit) {
        try {
            if (isInit){
                mAdapter.setNewData(null);
            }

            if (list.size() > 0){
                mAdapter.addData(list);
            }

            // Example: total 12 with pages of 5 gives size 5 and mPage 2, then size 10 and mPage
            // 3, then size 12, so mHasMore turns false and finishLoad reports no more pages.
            int size = mAdapter.getItemCount() - mAdapter.getHeaderLayoutCount() - mAdapter.getFooterLayoutCount();
            mHasMore = (total > size);
            if (mHasMore){
                mPage++;
            }

            if (size > 0){
                showContentView();
            }else {
                // Also reached when a reload returns zero rows, because isInit cleared the adapter
                // first.
                EmptyStateUtils.showEmptyState(getBaseViewManager(), "暂无领奖记录");
            }

            mAwardSimpleList.finishLoad(true, mHasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseViewManager() {
        super.releaseViewManager();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_awardlist;
    }
}
