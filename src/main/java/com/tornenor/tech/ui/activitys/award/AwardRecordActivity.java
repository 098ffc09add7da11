/*
 * Shows records loaded by loadWinners for one product id taken from the key_product_id extra. The
 * first record fills a header view and the rest fill the list below it. An AwardApi presenter
 * requests page 1 on create, on refresh and on error retry. Replies for events 72 and 73 stop the
 * refresh, then show the records, an empty state or an error state. Only page 1 is requested, so
 * findViews closes loading at once.
 */
package com.tornenor.tech.ui.activitys.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.utils.image.ImageLoader;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.RefreshRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AwardApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.PreziHistoryBean;
import com.tornenor.tech.ui.adapters.AwardRecordListAdapter;
import com.tornenor.tech.utils.ViewStateUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

/**
 * |-------------------------------------------------------------------------------------------------------------------|
 * 功   能: 获得记录
 * --------------------------------------------------------------------------------------------------------------------|
 */
public class AwardRecordActivity extends BririVanBaseSwipeDismissActivity
        implements RefreshRecyclerLayout.RefreshListener {
    @Bind(R.id.awardRecordList)
    RefreshRecyclerLayout mAwardRecordList;

    private String productId;
    private AwardRecordListAdapter adapter;
    private RefreshRecyclerView recyclerView;
    private SimpleDraweeView winnerIcon;
    private TextView nickNameText;
    private TextView termsText;

    public static void start(final Context context, final String productId) {
        Intent intent = new Intent(context, AwardRecordActivity.class);
        intent.putExtra("key_product_id", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awardrecord);
        // readIntent runs before loadRecords so productId is set when the first request is made.
        readIntent();
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        loadRecords();
    }

    private void loadRecords() {
        // Created here; initView and the error retry reuse this same presenter.
        presenter = new AwardApi(this);
        presenter.loadWinners(1, productId, true, true);
    }

    private void readIntent() {
        productId = getIntent().getStringExtra("key_product_id");
    }

    private AwardApi presenter;

    private void initHeaderView() {
        // Inflated without a parent and handed to the adapter as a header. Its icon and text views
        // are kept in fields so showRecords can fill them later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_head_award_record, null);
        winnerIcon = (SimpleDraweeView) headerView.findViewById(R.id.winUserIcon);
        termsText = (TextView) headerView.findViewById(R.id.terms);
        nickNameText = (TextView) headerView.findViewById(R.id.nickName);
        adapter.addHeaderView(headerView);
    }

    private void initRecyclerView() {
        recyclerView = mAwardRecordList.getRefreshRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        adapter = new AwardRecordListAdapter(null);
        // The header is added before the adapter is attached to the recycler view.
        initHeaderView();
        recyclerView.setAdapter(adapter);
        mAwardRecordList.setOnRefreshListener(this);
    }

    private void initTitleBar() {
        setBackFinish();
        setTopBarTitle("往期中奖");
    }

    @Override
    public void initView() {
        // Reloads page 1, and showRecords replaces the rows, so a refresh does not append.
        presenter.loadWinners(1, productId, true, false);
    }

    @Override
    public void findViews() {
        // Every request in this class asks for page 1 only, so loading more ends immediately.
        mAwardRecordList.finishLoad(false, false);
    }

    @Override
    protected void onBaseEvent(final BaseBean baseBean, final int type, final Response baseData) {
        super.onBaseEvent(baseBean, type, baseData);
        switch (type) {
            case 72:
            case 73:
                mAwardRecordList.refreshComplete();
                if (baseData.isSuccess()) {
                    // The content view is shown before choosing between records and the empty
                    // state.
                    showContentView();
                    final PreziHistoryBean response = (PreziHistoryBean) baseData;
                    // This non-empty check is what lets showRecords read element 0 safely.
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        showRecords(response.getData());
                    } else {
                        ViewStateUtils.showEmptyState(getViewManager(), "暂无开奖记录哟");
                    }
                } else {
                    ViewStateUtils.showErrorState(this, getViewManager(), baseData, new OnActionListener() {
                        @Override
                        public void onAction(View v) {
                            // Retry repeats the initial request for page 1.
                            presenter.loadWinners(1, productId, true, true);
                        }
                    });
                }
                break;
        }
    }

    /**
     * The first record fills the header and the rest go to the list. Example: 4 records give a
     * header for item 0 and 3 rows. With exactly 1 record the list is emptied.
     */
    private void showRecords(List<PreziHistoryBean.PreziHistoryData> data) {
        int size = data.size();
        PreziHistoryBean.PreziHistoryData firstData = data.get(0);
        ImageLoader.loadImage(winnerIcon, firstData.getIcon());
        // Example: term number 12 gives the header text 第12期幸运儿.
        termsText.setText(String.format("第%s期幸运儿", firstData.getTermNo()));
        nickNameText.setText(firstData.getNickName());
        adapter.setNewData(data.subList(1, size));
    }
}
