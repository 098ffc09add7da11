/*
 * Shows question entries fetched through a ConfigApi presenter in a refreshable list. onCreate
 * binds the views, builds the list and starts the first fetch. The reply for event 77 fills the
 * adapter or shows an empty or error state, and each refresh fetches the whole list again. No
 * further pages are requested.
 */
package com.tornenor.tech.ui.activitys.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.SpaceItemDecoration;
import com.tornenor.tech.R;
import com.tornenor.tech.api.ConfigApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.QuestionBean;
import com.tornenor.tech.ui.adapters.AwardQuestionAdapter;
import com.tornenor.tech.utils.ViewStateUtils;

/**
 * @类名：AwardAnswerActivity
 * @页面功能：奖励问答
 */
public class AwardAnswerActivity extends BririVanBaseSwipeDismissActivity
        implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.awardQuestion)
    RefreshRecyclerLayout mAwardQuestion;

    // Adapters
    private AwardQuestionAdapter adapter;
    // Presenters
    private ConfigApi presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AwardAnswerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awardanswer);
        // Views are bound first, because both initRecyclerView and the reply handler use
        // mAwardQuestion.
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        initPresenter();
    }

    private void initRecyclerView() {
        mAwardQuestion.setLayoutManager(new LinearLayoutManager(this));
        // Rows are spaced by the dp_10 dimension, converted to pixels.
        mAwardQuestion.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10)));
        mAwardQuestion.setAdapter(adapter = new AwardQuestionAdapter(null));
        mAwardQuestion.setOnRefreshListener(this);
    }

    private void initTitleBar() {
        setBackFinish();
        setTopBarTitle("抽奖规则");
    }

    private void initPresenter() {
        presenter = new ConfigApi(this);
        presenter.setView(getViewManager());
        presenter.fetchAwardQuestion();
    }

    @Override
    protected void onBaseEvent(BaseBean baseBean, int type, Response baseData) {
        super.onBaseEvent(baseBean, type, baseData);
        switch (type) {
            case 77:
                // Stops the refresh indicator whatever the outcome.
                mAwardQuestion.refreshComplete();
                if (baseData.isSuccess()) {
                    QuestionBean bean = (QuestionBean) baseData;
                    // A null data object, a null list or an empty list all lead to the empty
                    // state.
                    if (bean.getData() != null && bean.getData().getList() != null
                            && !bean.getData().getList().isEmpty()) {
                        // Replaces any earlier rows, so a refresh never appends duplicates.
                        adapter.setNewData(bean.getData().getList());
                    } else {
                        ViewStateUtils.showEmptyState(getViewManager(), "暂无规则");
                    }
                } else {
                    ViewStateUtils.showErrorState(this, getViewManager(), baseData, new OnActionListener() {
                        @Override
                        public void onAction(View v) {
                            // Retry repeats the same fetch as onCreate.
                            presenter.fetchAwardQuestion();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Refetches the full list, and the reply replaces the adapter data.
        presenter.fetchAwardQuestion();
    }

    @Override
    public void findViews() {
        // Never requests more rows; the load is closed at once with no more data.
        mAwardQuestion.finishLoad(false, false);
    }
}
