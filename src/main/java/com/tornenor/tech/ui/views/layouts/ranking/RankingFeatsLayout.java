/*
 * Shows the feats ranking: a header with a rank line and weekly and total feats, a podium for the
 * first three entries, and a paginated list of the rest. Requests go through FeatsApi, and answers
 * arrive on the EventBus in onResponseEvent. There, codes 36 and 37 carry rank pages and code 38
 * carries the statistics. On a first page the first three entries go to the podium instead of the
 * list, so the paging count adds three back. pageIndex holds the next page to request: initView
 * and the error retry reset it to 1, appendData advances it and findViews requests it.
 */
package com.tornenor.tech.ui.views.layouts.ranking;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.listener.OnActionListener;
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

/**
 * 功勋龙榜
 * 1.初始化列表
 * 2.初始化头配
 * 3.请求数据
 * 4.刷新
 */
public class RankingFeatsLayout extends BririVanBaseLayout implements RefreshRecyclerLayout.RefreshListener {

    private View topLayout;
    private TextView rankingText;

    private DataHeaderLayout contributionLayout;

    @Bind(R.id.rankingList)
    RefreshRecyclerLayout mRankingList;

    private SimpleDraweeView secondHead;
    private TextView secondName;
    private TextView secondQty;

    private SimpleDraweeView firstHead;
    private TextView firstName;
    private TextView firstQty;

    private SimpleDraweeView thirdHead;
    private TextView thirdName;
    private TextView thirdQty;

    private FeatsApi presenter;
    private RankingRewardAdapter adapter;

    /**
     * True while the server total exceeds the rows held plus the three podium entries.
     */
    private boolean hasMore;
    private int pageIndex = 1;
    private boolean firstLoad = true;

    /**
     * Holds the first three entries of the latest first page, or nothing when that page had fewer
     * than three.
     */
    private List<RankingAwardData> topList = new ArrayList<>();

    public RankingFeatsLayout(Context context) {
        this(context, null);
    }

    /**
     * The adapter must exist before initHeader, which adds the header to it. mRankingList must
     * already be bound here, since it is used directly.
     */
    public RankingFeatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new RankingRewardAdapter(null);
        initHeader();
        mRankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankingList.setAdapter(adapter);
        mRankingList.setOnRefreshListener(this);
        initPresenter();
        registerBus();
    }

    private void registerBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void releaseViewManager() {
        super.releaseViewManager();
        EventBus.getDefault().unregister(this);
    }

    private void initPresenter() {
        presenter = new FeatsApi(getContext());
    }

    @Subscribe
    public void onResponseEvent(BaseBean baseBean) {
        if (baseBean instanceof ResponseBean) {
            ResponseBean responseBean = (ResponseBean) baseBean;
            Response response = responseBean.getResponse();
            switch (responseBean.getTotal()) {
                case 36:
                case 37:
                    // A failed rank page only ends the refresh; neither a message nor an error
                    // state is shown for it.
                    mRankingList.refreshComplete();
                    if (response.isSuccess()) {
                        RankingAwardListBean bean = (RankingAwardListBean) response;
                        if (bean.getData() != null && bean.getData().getRanks() != null) {
                            // A pageIndex of 1 marks the first page, which rebuilds both the
                            // podium and the list.
                            appendData(bean.getData().getTotal(), bean.getData().getRanks(), pageIndex == 1);
                        }
                    }
                    break;
                case 38:
                    showContentView();
                    if (response.isSuccess()) {
                        FeatsStatisticBean bean = (FeatsStatisticBean) response;
                        if (bean.getData() != null) {
                            showStatistics(bean.getData());
                        }
                    } else {
                        // The retry reloads statistics and the first rank page. The assignment
                        // inside the call resets pageIndex before passing it.
                        EmptyStateUtils.showErrorState(getContext(), getBaseViewManager(), response, new OnActionListener() {
                            @Override
                            public void onAction(View view) {
                                presenter.loadFeatStatistics();
                                presenter.loadFeatRank(pageIndex = 1, true, true);
                            }
                        });
                    }
                    break;

            }
        }
    }

    private void showStatistics(FeatsStatisticBean.FeatsStatisticData statisticData) {
        // Ranks above 100 show no place number. For example, rank 150 gives the no-rank text
        // followed by the last tier from formatRank.
        if (statisticData.getRank() > 100) {
            rankingText.setText(String.format("无名次 %s", formatRank(statisticData.getRank())));
        } else {
            rankingText.setText(String.format("第%s名 %s", statisticData.getRank(), formatRank(statisticData.getRank())));
        }
        contributionLayout.setLeftTips("本周功勋");
        contributionLayout.setLeftContent(statisticData.getThisWeekFeats());
        contributionLayout.setRightTips("总功勋");
        contributionLayout.setRightContent(statisticData.getTotalFeats());
    }

    /**
     * The tiers are 1, then 2 to 3, then 4 to 10, then everything else. A rank of 0 or below falls
     * into the second branch.
     */
    private String formatRank(long rank) {
        if (rank == 1) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 最强王者";
        } else if (rank <= 3) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 荣耀王者";
        } else if (rank <= 10) {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 最强战士";
        } else {
            return SymbolEnum.SUSPENSION_ONE_POINTS_SMALL.getName() + " 倔强青铜";
        }
    }

    /**
     * On refresh, a page of 20 with total 50 puts 3 entries in the podium and 17 in the list. The
     * item count of 18, minus 1 header and 0 footers, is 17; plus 3 that is 20 < 50, so hasMore is
     * set and pageIndex becomes 2. A first page with fewer than three entries keeps all of them in
     * the list and hides the podium.
     */
    private void appendData(long total, List<RankingAwardData> list, boolean isRefresh) {
        try {
            if (isRefresh) {
                topList.clear();
                if (list.size() >= 3) {
                    topList.addAll(list.subList(0, 3));
                }
                showTop3();
                adapter.setNewData(null);
            }
            if (list.size() > 0) {
                adapter.addData(isRefresh && list.size() >= 3 ? list.subList(3, list.size()) : list);
            }
            // the top three are shown in the header, not in the list
            hasMore = total > adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount() + 3;
            if (hasMore) {
                pageIndex++;
            }
            mRankingList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The podium is shown only with exactly three entries; otherwise topLayout is hidden, as it is
     * after topList has been cleared.
     */
    private void showTop3() {
        if (topList != null && topList.size() == 3) {
            RankingAwardData firstData = topList.get(0);
            com.bririvan.cc.common.utils.image.ImageLoader.loadImage(firstHead, firstData.getIcon());
            firstName.setText(firstData.getNickName());
            firstQty.setText(firstData.getQty());

            RankingAwardData secondData = topList.get(1);
            com.bririvan.cc.common.utils.image.ImageLoader.loadImage(secondHead, secondData.getIcon());
            secondName.setText(secondData.getNickName());
            secondQty.setText(secondData.getQty());

            RankingAwardData thirdData = topList.get(2);
            com.bririvan.cc.common.utils.image.ImageLoader.loadImage(thirdHead, thirdData.getIcon());
            thirdName.setText(thirdData.getNickName());
            thirdQty.setText(thirdData.getQty());

            topLayout.setVisibility(VISIBLE);
        } else {
            topLayout.setVisibility(GONE);
        }
    }

    /**
     * The header is inflated without a parent and added to the adapter, so the rank text, feats
     * counts and podium scroll with the list.
     */
    private void initHeader() {
        View rankingRewardHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_rankingreward_header, null);
        rankingText = (TextView) rankingRewardHeader.findViewById(R.id.ranking);
        contributionLayout = (DataHeaderLayout) rankingRewardHeader.findViewById(R.id.contributionCount);
        topLayout = rankingRewardHeader.findViewById(R.id.layoutFount);

        secondHead = (SimpleDraweeView) rankingRewardHeader.findViewById(R.id.headSecond);
        secondName = (TextView) rankingRewardHeader.findViewById(R.id.nameSecond);
        secondQty = (TextView) rankingRewardHeader.findViewById(R.id.loanSecond);

        firstHead = (SimpleDraweeView) rankingRewardHeader.findViewById(R.id.headFirst);
        firstName = (TextView) rankingRewardHeader.findViewById(R.id.nameFirst);
        firstQty = (TextView) rankingRewardHeader.findViewById(R.id.loanFirst);

        thirdHead = (SimpleDraweeView) rankingRewardHeader.findViewById(R.id.headThird);
        thirdName = (TextView) rankingRewardHeader.findViewById(R.id.nameThird);
        thirdQty = (TextView) rankingRewardHeader.findViewById(R.id.loanThird);

        adapter.addHeaderView(rankingRewardHeader);
    }

    /**
     * On the first readiness only, requests the first rank page and the statistics.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        if (firstLoad) {
            presenter.loadFeatRank(pageIndex = 1, true, true);
            presenter.loadFeatStatistics();
            firstLoad = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rankingreward;
    }

    /**
     * Reloads the statistics and the first rank page, passing false as the last flag unlike the
     * first load.
     */
    @Override
    public void initView() {
        presenter.loadFeatStatistics();
        presenter.loadFeatRank( pageIndex = 1, true, false);
    }

    @Override
    public void findViews() {
        if (hasMore) {
            presenter.loadFeatRank(pageIndex, false, false);
        } else {
            mRankingList.finishLoad(false, false);
        }
    }
}
