/*
 * Shows a paged reward ranking. The first three entries fill a podium in a header view and the
 * rest go into a refreshable list. The constructor builds the header and adapter, creates the
 * FeatsApi and registers this layout on the default EventBus. onViewReady, onRefresh and
 * onLoadMore request pages, and the answers come back through onResponse. onResponse passes the
 * ranks to showRankings, which resets the podium and rows when page is 1, otherwise appends, and
 * sets hasMore and page for the next onLoadMore. releaseViewManager ends the bus registration.
 */
package com.tornenor.tech.ui.views.layouts.ranking;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.FeatsApi;
import com.tornenor.tech.base.BririVanBaseLayout;
import com.tornenor.tech.beans.RankingAwardData;
import com.tornenor.tech.beans.RankingAwardListBean;
import com.tornenor.tech.ui.adapters.RankingRewardAdapter;
import com.tornenor.tech.ui.views.layouts.DataHeaderLayout;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankingRewardLayout extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.rankingList)
    RefreshRecyclerLayout mRankingList;

    private FeatsApi dataManager;
    /**
     * Lets onViewReady start a request only the first time it runs.
     */
    private boolean firstLoad = true;
    /**
     * The next page to request. While it is 1, the next response replaces the podium and list;
     * showRankings raises it after each page when more remain.
     */
    private int page = 1;
    /**
     * Written by showRankings and read by onLoadMore; it stays false until a page has been shown.
     */
    private boolean hasMore;

    private TextView rankingView;
    private DataHeaderLayout contributionHeader;

    //Top.1
    private SimpleDraweeView firstHead;
    private TextView firstName;
    private TextView firstLoan;
    //Top.2
    private SimpleDraweeView secondHead;
    private TextView secondName;
    private TextView secondLoan;
    //Top.3
    private SimpleDraweeView thirdHead;
    private TextView thirdName;
    private TextView thirdLoan;

    /**
     * Entries shown on the podium; the list is either empty or holds exactly three.
     */
    private List<RankingAwardData> topThree = new ArrayList<>();
    /**
     * Starts with no data. initHeader adds the podium header, and showRankings fills the rows
     * below it.
     */
    private RankingRewardAdapter adapter = new RankingRewardAdapter(null);

    public RankingRewardLayout(Context context) {
        this(context, null);
    }

    public RankingRewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        // mRankingList is used straight after super returns, so it must already be bound by then.
        mRankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankingList.setAdapter(adapter);
        mRankingList.setOnRefreshListener(this);
        createDataManager();
        // The registration lasts until releaseViewManager; until that call, this layout keeps
        // receiving bus events.
        registerEventBus();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void releaseViewManager() {
        super.releaseViewManager();
        EventBus.getDefault().unregister(this);
    }

    private void createDataManager() {
        dataManager = new FeatsApi(getContext());
    }

    @Subscribe
    public void onResponse(BaseBean bean) {
        if (bean instanceof ResponseBean) {
            ResponseBean data = (ResponseBean) bean;
            Response response = data.getResponse();
            // Only events whose getTotal() is 46 or 47 are handled; other values, and beans that
            // are not a ResponseBean, are ignored.
            switch (data.getTotal()) {
                case 46:
                case 47:
                    // Both success and failure show the content and stop the refresh indicator
                    // before the outcome is drawn.
                    showContentView();
                    mRankingList.refreshComplete();
                    if (response.isSuccess()) {
                        // A successful response of these kinds is cast straight to
                        // RankingAwardListBean, so any other response type throws
                        // ClassCastException here.
                        RankingAwardListBean list = (RankingAwardListBean) response;
                        // A first page needs at least three ranks to fill the podium; later pages
                        // only need a non-null list. For example, a first page with two ranks
                        // shows the empty state instead.
                        if (list.getData() != null && list.getData().getRanks() != null && (page != 1 || list.getData().getRanks().size() >= 3)) {
                            showRankings(list.getData().getTotal(),list.getData().getRanks(),page == 1);
                        }else{
                            EmptyStateUtils.showEmptyState(getBaseViewManager(),"暂无奖励排名");
                        }
                    }else{
                        EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(),
                                response, new OnActionListener() {
                                    @Override
                                    public void onAction(View v) {
                                        // Retry resets page to 1 through the assignment in the
                                        // argument, so the retried answer is handled as a fresh
                                        // first page.
                                        dataManager.loadFeatReward(page = 1,true,true);
                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * On refresh, replaces the podium and clears the adapter; otherwise appends to the list.
     * hasMore compares total with the adapter rows plus the three podium entries. With total 25
     * and a first page of 10, 7 rows are added, 7 + 3 = 10 < 25, so hasMore is true and page
     * becomes 2. Any exception is printed and that page is dropped.
     */
    private void showRankings(long total,List<RankingAwardData> list,boolean refresh){
        try {
            if (refresh) {
                topThree.clear();
                if (list.size() >= 3) {
                    topThree.addAll(list.subList(0, 3));
                }
                showTopThree();
                adapter.setNewData(null);
            }

            if (list.size() > 0) {
                // On refresh, the first three ranks are skipped because they sit on the podium;
                // onResponse only lets a refresh through with at least three items.
                adapter.addData(refresh ? list.subList(3, list.size()) : list);
            }

            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount()+3;

            if (hasMore) {
                page++;
            }
            // Reports a finished load to the list, and whether load-more stays available.
            mRankingList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the three podium slots from topThree and shows the container, or hides it when
     * topThree does not hold exactly three entries.
     */
    private void showTopThree(){
        if (topThree != null && topThree.size() == 3) {
            RankingAwardData first = topThree.get(0);
            ImageLoader.loadImage(firstHead,first.getIcon());
            firstName.setText(first.getNickName());
            firstLoan.setText(first.getQty());

            RankingAwardData second = topThree.get(1);
            ImageLoader.loadImage(secondHead,second.getIcon());
            secondName.setText(second.getNickName());
            secondLoan.setText(second.getQty());

            RankingAwardData third = topThree.get(2);
            ImageLoader.loadImage(thirdHead,third.getIcon());
            thirdName.setText(third.getNickName());
            thirdLoan.setText(third.getQty());
            findViewById(R.id.layoutFount).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.layoutFount).setVisibility(GONE);
        }
    }

    private void initHeader(){
        // Inflated without a parent, because the view is handed to the adapter as its header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rankingreward_header,null);
        rankingView = headerView.findViewById(R.id.ranking);
        contributionHeader = headerView.findViewById(R.id.contributionCount);
        // The rank text and contribution header in this header are hidden for the reward ranking.
        rankingView.setVisibility(GONE);
        contributionHeader.setVisibility(GONE);

        //第二
        secondHead = headerView.findViewById(R.id.headSecond);
        secondName = headerView.findViewById(R.id.nameSecond);
        secondLoan = headerView.findViewById(R.id.loanSecond);
        //第一
        firstHead = headerView.findViewById(R.id.headFirst);
        firstName = headerView.findViewById(R.id.nameFirst);
        firstLoan = headerView.findViewById(R.id.loanFirst);
        //第三
        thirdHead = headerView.findViewById(R.id.headThird);
        thirdName = headerView.findViewById(R.id.nameThird);
        thirdLoan = headerView.findViewById(R.id.loanThird);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Keeps later ready events from reloading the data.
        if (firstLoad) {
            dataManager.loadFeatReward(page = 1, true, true);
            firstLoad = false;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets page to 1, and passes false as the third argument, unlike the
        // first load and the retry.
        dataManager.loadFeatReward(page = 1, true, false);
    }

    @Override
    public void onLoadMore() {
        // With no pages left, load-more is closed at once and no request is made.
        if (hasMore) {
            dataManager.loadFeatReward(page,false,false);
        }else{
            mRankingList.finishLoad(false,false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rankingreward;
    }
}
