/*
 * Shows a paged list of award records for one type, loading pages through AwardApi and receiving
 * the results over EventBus. Requests go out on the first onViewReady, from the reload and
 * next-page overrides, and on a status-update message. onMessageEvent filters responses by the
 * presenter's tag and passes successful pages to appendAwards, which merges them into the adapter
 * and derives mHasMore and the next mPage from the server total. The view stays registered on
 * EventBus from construction until releaseViewManager runs.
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
import com.tornenor.tech.beans.PreziListBean;
import com.tornenor.tech.ui.adapters.PreziListAdapter;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AwardListView extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {

    @Bind(R.id.awardSimpleList)
    RefreshRecyclerLayout mAwardSimpleList;
    private RefreshRecyclerView mRefreshRecyclerView;
    private PreziListAdapter mAdapter;
    /**
     * Sent with every request and used as the adapter's view mode; the first load in onViewReady
     * uses whatever value is set by then, 0 by default.
     */
    private int mType;
    private AwardApi mPresenter;
    private boolean mFirstLoad = true;
    private boolean mHasMore;
    /**
     * The next page to request: each reload resets it to 1, and appendAwards raises it only while
     * more records remain.
     */
    private int mPage = 1;

    public AwardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView2 reads mAwardSimpleList just after super returns, so the superclass constructor
        // must already have bound that field.
        initView2();
        initPresenter();
        EventBus.getDefault().register(this);
    }

    public AwardListView(Context context) {
        this(context, null);
    }

    private void initPresenter() {
        mPresenter = new AwardApi(getContext());
    }

    private void initView2() {
        mRefreshRecyclerView = mAwardSimpleList.getRefreshRecyclerView();
        mRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_10),
                getResources().getColor(R.color.app_bg_color)));
        mAdapter = new PreziListAdapter(null);
        mRefreshRecyclerView.setAdapter(mAdapter);
        mAwardSimpleList.setOnRefreshListener(this);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        if (mFirstLoad){
            mPresenter.loadJoinRecords(mPage = 1, mType, true, true);
            mFirstLoad = false;
        }
    }

    @Override
    public void initView() {
        // Reloads from page 1 with the same type; because mPage is 1 when the response arrives, it
        // replaces the list.
        mPresenter.loadJoinRecords(mPage = 1, mType, true, false);
    }

    @Override
    public void findViews() {
        // Requests the page that appendAwards has already advanced to; when nothing more remains,
        // it only ends the load-more state.
        if (mHasMore){
            mPresenter.loadJoinRecords(mPage, mType, false, false);
        }else {
            mAwardSimpleList.finishLoad(false, false);
        }
    }

    public AwardListView setType(int type) {
        mType = type;
        if (mAdapter != null){
            mAdapter.setViewMode(mType);
        }
        return this;
    }

    @Subscribe
    public void onMessageEvent(BaseBean event){
        if (event instanceof ResponseBean){
            // Responses with a different request tag are ignored, so events meant for other
            // requesters leave this list alone.
            if (mPresenter.getRequestTag().equals(event.getTag())){
                ResponseBean model = (ResponseBean) event;
                Response response = model.getResponse();

                // Only results whose getTotal is 65 or 66 are handled here; any other value is
                // ignored even after the tag has matched.
                switch (model.getTotal()) {
                    case 65:
                    case 66:
                        mAwardSimpleList.refreshComplete();
                        if (response.isSuccess()) {
                            PreziListBean joinRecordsBean = (PreziListBean) response;
                            if (joinRecordsBean.getData() != null && joinRecordsBean.getData().getJoinAwards() != null) {
                                // isInit is true exactly when mPage is 1 at arrival, as after a
                                // reload, so old rows are cleared before the new ones are added.
                                appendAwards(joinRecordsBean.getData().getTotal(), joinRecordsBean.getData().getJoinAwards(), mPage == 1 ? true:false);
                            }

                        } else {
                            EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(), response, new OnActionListener() {
                                @Override
                                public void onAction(View v) {
                                    mPresenter.loadJoinRecords(mPage = 1, mType, true, true);
                                }
                            });
                        }
                        break;
                }
            }
        }else if (TextUtils.equals(event.getMessage(), "action_prezi_status_update")){
            mPresenter.loadJoinRecords(mPage = 1, mType, true, false);
        }
    }

    private void appendAwards(long total, List<PreziListBean.PreziDataWrap.JoinAwardsData> list, boolean isInit) {
        try {
            if (isInit){
                mAdapter.setNewData(null);
            }

            if (list.size() > 0){
                mAdapter.addData(list);
            }

            // Counts only data rows by leaving out headers and footers. Example: total 25 with
            // pages of 10 gives sizes 10 and 20, moving mPage to 2 and then 3; then a size of 25
            // ends paging with mPage left at 3.
            int size = mAdapter.getItemCount() - mAdapter.getHeaderLayoutCount() - mAdapter.getFooterLayoutCount();
            mHasMore = (total > size);
            if (mHasMore){
                mPage++;
            }

            if (size > 0){
                showContentView();
            }else {
                EmptyStateUtils.showEmptyState(getBaseViewManager(), getMsg());
            }

            mAwardSimpleList.finishLoad(true, mHasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMsg() {
        if (mType == 0){
            return "暂无抽奖记录";
        }else{
            return "暂无中奖记录";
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
