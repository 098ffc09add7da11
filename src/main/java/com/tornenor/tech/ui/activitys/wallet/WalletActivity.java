/*
 * Shows the wallet screen as a refreshable list with a header, question rows and a rules footer;
 * the header shows a balance, a line chart and a UMI dot value. onCreate binds views, builds the
 * list, creates one CoinApi and an IntervalTimer built on it, then fires three fetches. Replies
 * arrive in onBaseEvent keyed by an integer code and update the header or rows. The timer stops in
 * onPause and starts on later resumes or on a user-info-change event, with its interval taken from
 * the price reply.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.SpacingItemDecoration;
import com.tornenor.tech.R;
import com.tornenor.tech.api.CoinApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.CurrentPriceBean;
import com.tornenor.tech.beans.LineChartBean;
import com.tornenor.tech.beans.QuestionBean;
import com.tornenor.tech.beans.UMIDotBean;
import com.tornenor.tech.manager.d.IntervalTimer;
import com.tornenor.tech.ui.adapters.WalletQuestionAdapter;
import com.tornenor.tech.ui.views.layouts.wallet.WalletHeadView;
import com.tornenor.tech.utils.EmptyStateUtils;

import org.greenrobot.eventbus.EventBus;

public class WalletActivity extends BririVanBaseSwipeDismissActivity implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.walletQuestion)
    RefreshRecyclerLayout mWalletQuestion;
    private boolean firstResume = true;
    private WalletQuestionAdapter questionAdapter;
    private WalletHeadView headView;

    private CoinApi walletPresenter;
    private IntervalTimer priceRefresher;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // Views must be bound before initQuestionList touches mWalletQuestion, and headView must
        // exist before loadData's replies reach onBaseEvent.
        initQuestionList();
        initTitleBar();
        // walletPresenter is created before the timer that wraps it and before loadData, which
        // calls it.
        walletPresenter = new CoinApi(this);
        priceRefresher = new IntervalTimer(walletPresenter);
        EventBus.getDefault().post(new BaseBean().setMessage("action_user_info_updating"));//请求用户信息
        loadData();
    }

    private void initTitleBar() {
        setBackFinish();
        setTopBarTitle(R.string.wallet_title);
        setTopBarRightIcon(R.mipmap.icon_account_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountDetailActivity.start(WalletActivity.this);
            }
        });
    }

    private void loadData() {
        walletPresenter.fetchQuestion();
        walletPresenter.fetchTrades();
        walletPresenter.fetchUmiDot();
    }

    private void initQuestionList() {
        mWalletQuestion.setLayoutManager(new LinearLayoutManager(this));
        mWalletQuestion.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R
                .dimen.dp_10)));
        // The adapter starts with null data; header and footer are attached next, and rows arrive
        // later through setNewData in case 7.
        mWalletQuestion.setAdapter(questionAdapter = new WalletQuestionAdapter(null));
        addHeadView();
        addFooterTip();
        // Registers this activity, which implements RefreshListener, to receive pull-to-refresh
        // callbacks from the list.
        mWalletQuestion.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate only clears the flag, so the timer does not run until a
        // later resume or a user-info-change event starts it.
        if (!firstResume) {
            if (priceRefresher != null) {
                priceRefresher.start();
            }
        } else {
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with the start in onResume, so the timer is halted whenever the
        // screen is paused.
        if (priceRefresher != null) {
            priceRefresher.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void addFooterTip() {
        TextView tips = new TextView(this);
        tips.setText(R.string.rule_tips);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        tips.setPadding(padding, 0, padding, padding);
        // setTextSize with a plain float is in sp units, so the tip is 12sp.
        tips.setTextSize(12);
        tips.setTextColor(getResources().getColor(R.color.color_9));
        questionAdapter.addFooterView(tips);
    }

    private void addHeadView() {
        headView = new WalletHeadView(this);
        questionAdapter.addHeaderView(headView);
    }

    @Override
    public void initView() {
        // Reruns all three fetches; their replies come back through onBaseEvent.
        loadData();
    }

    @Override
    public void findViews() {
        // Calls finishLoad(false, false) on the list each time this is invoked, without fetching
        // anything.
        mWalletQuestion.finishLoad(false, false);
    }

    @Override
    protected void onBaseEvent(BaseBean event, int code, Response response) {
        super.onBaseEvent(event, code, response);
        // Called before the switch, so the refresh indicator ends on any reply, including failures
        // and codes not handled below.
        mWalletQuestion.refreshComplete();
        // A failed reply for codes 8, 7 and 64 leaves the screen unchanged; only code 9 shows an
        // error state.
        switch (code) {
            case 8://当前价格
                if (response.isSuccess()) {
                    CurrentPriceBean cpb = (CurrentPriceBean) response;
                    if (cpb.getData() != null) {
                        if (priceRefresher != null) {
                            // The reply's API cycle value becomes the timer's interval, and the
                            // header balance shows the current coin price; a null data body
                            // changes neither.
                            priceRefresher.setInterval(cpb.getData().getApiCycle());
                        }
                        headView.setBalance(cpb.getData().getCurCoinPrice());
                    }
                }
                break;
            case 7:
                if (response.isSuccess()) {
                    QuestionBean qb = (QuestionBean) response;
                    // An absent or empty list clears the rows with setNewData(null), leaving
                    // header and footer in place.
                    if (qb.getData() != null && qb.getData().getList() != null && !qb.getData().getList().isEmpty()) {
                        questionAdapter.setNewData(qb.getData().getList());
                    } else {
                        questionAdapter.setNewData(null);
                    }
                }
                break;
            case 64:
                if (response.isSuccess()) {
                    UMIDotBean dotBean = (UMIDotBean) response;
                    showUmiPoint(dotBean.getData());
                }
                break;
            case 9:
                if (response.isSuccess()) {
                    // Success first switches to the content view, then either fills the chart or
                    // shows an empty-state message when the list is null or empty.
                    showContentView();
                    LineChartBean lineChartBean = (LineChartBean) response;
                    if (lineChartBean.getData() != null && !lineChartBean.getData().isEmpty()) {
                        headView.setLineChartData(lineChartBean.getData());
                    } else {
                        EmptyStateUtils.showEmptyState(getViewManager(), "数据异常");
                    }
                } else {
                    // The retry action runs loadData, so all three fetches are repeated, not only
                    // the one that failed.
                    EmptyStateUtils.showErrorState(this, getViewManager(),
                            response,
                            new OnActionListener() {
                                @Override
                                public void onAction(View v) {
                                    loadData();
                                }
                            });
                }
                break;
        }
    }

    private void showUmiPoint(long data) {
        headView.setUmiPoint(data);
    }

    @Override
    protected void onUnhandledEvent(BaseBean event) {
        super.onUnhandledEvent(event);
        // A user-info change calls headView.setUpView and starts the timer; this is how the timer
        // first runs after onCreate unless a second resume comes sooner.
        if (TextUtils.equals(event.getMessage(), "action_user_info_change")) {
            if (headView != null) {
                headView.setUpView();
            }
            if (priceRefresher != null) {
                priceRefresher.start();
            }
        } else if (TextUtils.equals(event.getMessage(), "action_udian_change")) {
            walletPresenter.fetchUmiDot();
        }
    }
}
