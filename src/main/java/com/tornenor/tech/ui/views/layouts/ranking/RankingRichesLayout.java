/*
 * Shows the wealth ranking: a podium header for the top three, a refreshable list for the rest,
 * and the user's own rank and wealth in the same header. Two requests run side by side,
 * loadCoinRank for pages of ranks and loadCoinStatistics for the user's figures, and both answers
 * arrive through onResponse on the default EventBus. Rank answers go to showRankings, which
 * replaces or appends rows and advances page while hasMore holds. Statistic answers go to
 * showStatistic, which builds the rank text through buildRankTitle. The bus registration made in
 * the constructor ends in releaseViewManager.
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
import com.tornenor.tech.beans.FeatsStatisticBean;
import com.tornenor.tech.beans.RankingAwardData;
import com.tornenor.tech.beans.RankingAwardListBean;
import com.tornenor.tech.enums.SymbolEnum;
import com.tornenor.tech.ui.adapters.RankingRewardAdapter;
import com.tornenor.tech.ui.views.layouts.DataHeaderLayout;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankingRichesLayout extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.rankingList)
    RefreshRecyclerLayout mRankingList;

    private FeatsApi dataManager;
    /**
     * The next page to request. While it is 1, the next rank response counts as a refresh;
     * showRankings advances it while more ranks remain.
     */
    private int page = 1;
    private boolean firstLoad = true;
    private boolean hasMore;

    private TextView rankTextView;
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
     * Entries on the podium; the list is either empty or holds exactly three.
     */
    private List<RankingAwardData> topThree = new ArrayList<>();
    private RankingRewardAdapter adapter = new RankingRewardAdapter(null);

    public RankingRichesLayout(Context context) {
        this(context, null);
    }

    public RankingRichesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        mRankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankingList.setAdapter(adapter);
        mRankingList.setOnRefreshListener(this);
        createDataManager();
        // Stays registered until releaseViewManager is called.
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
            // Events are told apart by getTotal(): 39 and 40 carry rank pages and 41 carries
            // statistics. Other values, and beans that are not a ResponseBean, are ignored.
            switch (data.getTotal()) {
                case 39:
                case 40:
                    // A rank response only stops the refresh indicator. A failed one draws
                    // nothing; the error state is raised only for statistics.
                    mRankingList.refreshComplete();
                    if (response.isSuccess()) {
                        RankingAwardListBean list = (RankingAwardListBean) response;
                        // Unlike the reward ranking, a first page with fewer than three ranks is
                        // still shown; showRankings then hides the podium and lists all of them.
                        if (list.getData() != null && list.getData().getRanks() != null) {
                            showRankings(list.getData().getTotal(),list.getData().getRanks(),page == 1);
                        }
                    }
                    break;
                case 41:
                    // The content view is shown once the statistics answer arrives, whether or not
                    // it succeeded.
                    showContentView();
                    if (response.isSuccess()) {
                        FeatsStatisticBean eduStatistic = (FeatsStatisticBean) response;
                        if (eduStatistic.getData() != null) {
                            showStatistic(eduStatistic.getData());
                        }
                    }else{
                        EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(),
                                response, new OnActionListener() {
                                    @Override
                                    public void onAction(View v) {
                                        // Retry restarts both requests, with page reset to 1
                                        // through the assignment in the argument.
                                        dataManager.loadCoinRank(page = 1,true,true);
                                        dataManager.loadCoinStatistics();
                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * A rank above 1000 is shown without a place number; otherwise the place comes before the
     * title. For example, rank 1500 gives the no-place text and the last title, while rank 57
     * gives place 57 and the under-100 title.
     */
    private void showStatistic(FeatsStatisticBean.FeatsStatisticData data){
        if (data.getRank() > 1000) {
            rankTextView.setText(String.format("无名次 %s",buildRankTitle(data.getRank())));
        }else{
            rankTextView.setText(String.format("第%s名 %s",data.getRank(),buildRankTitle(data.getRank())));
        }
        // Sets the left tip and the user's total coin quantity, then calls initView once both are
        // in place.
        contributionHeader.setLeftTips("我的财富");
        contributionHeader.setLeftContent(data.getTotalCoinQty());
        contributionHeader.initView();
    }

    /**
     * Picks a title by tier: exactly 1, below 10, below 100, up to 1000, and anything else. The
     * tests run in order, so rank 9 gets the second tier, rank 10 the third and rank 1000 the
     * fourth. A zero or negative rank also lands in the second tier. Every title starts with the
     * same symbol.
     */
    private String buildRankTitle(long rank) {
        if (rank == 1) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 寂寞首富";
        } else if (rank < 10) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 富可敌国";
        } else if (rank < 100) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 任性土豪";
        } else if (rank <= 1000) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 家里有矿";
        }
        return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 傲娇白领";
    }

    /**
     * Pages the same way as the reward ranking: a refresh replaces the podium and rows, any other
     * page is appended. hasMore adds three for the podium even when fewer than three came back.
     * With total 2 and a first page of 2, both go into the adapter, 2 + 3 = 5, so hasMore is
     * false. Exceptions are printed and that page is dropped.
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
                // The first three are skipped on refresh only when the podium took them; a shorter
                // first page is listed in full.
                adapter.addData(refresh && list.size() >= 3 ? list.subList(3, list.size()) : list);
            }

            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount()+3;

            if (hasMore) {
                page++;
            }
            mRankingList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTopThree(){
        // Shows the podium only with exactly three entries; otherwise the container is hidden.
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
        // Unlike the reward header, the rank text and contribution header stay visible here,
        // because showStatistic fills them.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rankingriches_header,null);
        rankTextView = headerView.findViewById(R.id.ranking);
        contributionHeader = headerView.findViewById(R.id.contributionCount);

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
        if (firstLoad) {
            // The first ready event starts both the rank and the statistics requests, and
            // firstLoad stops later repeats.
            dataManager.loadCoinRank(page = 1, true, true);
            dataManager.loadCoinStatistics();
            firstLoad = false;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the statistics as well, so the user's rank stays in step with the list.
        dataManager.loadCoinStatistics();
        dataManager.loadCoinRank(page = 1, true, false);
    }

    @Override
    public void onLoadMore() {
        // With no pages left, load-more is closed at once and no request is made.
        if (hasMore) {
            dataManager.loadCoinRank(page,false,false);
        }else{
            mRankingList.finishLoad(false,false);
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout resource with RankingRewardLayout.
        return R.layout.layout_rankingreward;
    }
}
