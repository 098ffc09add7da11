/*
 * Shows a paged, pull-to-refresh list of award terms and lets the user join a draw for one of
 * them. onViewCreated sets up the title bar and the list, creates the two API objects, requests
 * page 1 and may show a one-time guide overlay. Every API reply arrives in onBaseEvent, keyed by
 * request type. List pages go to appendAwards, which replaces or extends the adapter data and
 * advances page. A balance reply opens RobGoodsDialog for the last tapped term, and a join reply
 * closes that dialog and reloads page 1. The callbacks share page, hasMore and selectedTerm.
 */
package com.tornenor.tech.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.listener.OnActionListener;
import com.bririvan.cc.common.listener.OnItemClickListener;
import com.bririvan.cc.common.listener.OnResultListener;
import com.bririvan.cc.common.utils.PrefUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.view.RefreshRecyclerLayout;
import com.bririvan.cc.common.view.recyclerview.DividerItemDecoration;
import com.bririvan.cc.common.view.recyclerview.RefreshRecyclerView;
import com.tornenor.tech.R;
import com.tornenor.tech.api.AwardApi;
import com.tornenor.tech.api.CoinApi;
import com.tornenor.tech.base.BririVanBaseFragment;
import com.tornenor.tech.beans.AwardListBean;
import com.tornenor.tech.beans.TermsData;
import com.tornenor.tech.beans.UMIDotBean;
import com.tornenor.tech.ui.activitys.award.AwardAnswerActivity;
import com.tornenor.tech.ui.activitys.award.AwardListActivity;
import com.tornenor.tech.ui.activitys.award.ProductDetailActivity;
import com.tornenor.tech.ui.adapters.LifeAwardListAdapter;
import com.tornenor.tech.ui.dialogs.PointsWayDialog;
import com.tornenor.tech.ui.dialogs.RobGoodsDialog;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.CircleLightShape;

public class UMILifeFragment extends BririVanBaseFragment implements RefreshRecyclerLayout.RefreshListener {

    @Bind(R.id.LifeList)
    RefreshRecyclerLayout mLifeList;
    private LifeAwardListAdapter adapter;
    private AwardApi awardPresenter;
    private CoinApi robPresenter;
    private RefreshRecyclerView recyclerView;
    /**
     * Set on every item tap and read later, when the balance reply builds the dialog and when the
     * join is submitted. A newer tap replaces it before those replies arrive.
     */
    private TermsData selectedTerm;
    private RobGoodsDialog resultDialog;
    /**
     * True when the server total exceeds the number of loaded rows; onLoadMore only requests more
     * data while it is true.
     */
    private boolean hasMore;
    /**
     * The next page to request. Every full reload resets it to 1, and appendAwards increments it
     * only while more rows remain.
     */
    private int page = 1;
    private HighLight guideHighlight;

    public static UMILifeFragment newInstance() {
        UMILifeFragment fragment = new UMILifeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_umi_life;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the view fills mLifeList before onViewCreated uses
        // it, and onDestroyView unbinds to release the field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTitleBar();
        setupRecyclerView();
        // The refresh listener and item taps registered in setupRecyclerView use the presenters
        // that loadAwards creates, so this call has to run before any of those callbacks fire.
        loadAwards();
        showAwardGuide();
    }

    private void showAwardGuide() {

        // The flag is stored only inside the layout callback, after the highlights are shown, so
        // the guide keeps appearing until one layout pass completes.
        if (!PrefUtils.getBoolean(getActivity(), "key_award_guide_2")) {
            guideHighlight = new HighLight(getActivity())
                    .anchor(getActivity().getWindow().getDecorView())
                    .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                        @Override
                        public void onLayouted() {
                            // The back-button highlight uses this callback with an extra offset of
                            // -100 and 0, while the right-button highlight gets a fresh callback
                            // with no offset.
                            OnBottomPosCallback bottomInfo = new OnBottomPosCallback(0);
                            bottomInfo.posOffset(-100, 0, null, null);
                            // getView() is read when the layout callback fires, so it relies on
                            // the fragment view still existing at that moment.
                            guideHighlight.addHighLight(getView().findViewById(R.id.layout_right_btn), R.layout.layout_guide_img_award2,
                                    new OnBottomPosCallback(0), new CircleLightShape()).addHighLight(getView().findViewById(R.id.simple_back),
                                    R.layout.layout_guide_img_award3, bottomInfo, new CircleLightShape()).show();
                            PrefUtils.putBoolean(getActivity(), "key_award_guide_2", true);
                        }
                    });
        }
    }

    private void loadAwards() {
        awardPresenter = new AwardApi(getActivity());
        awardPresenter.setView(getViewManager());
        robPresenter = new CoinApi(getActivity());
        robPresenter.setView(getViewManager());
        // The assignment inside the argument resets page to 1, so the reply's page == 1 check
        // treats the result as a reload.
        awardPresenter.loadAwardList(page = 1, true, true);
    }

    private void setupTitleBar() {
        setTopBarTitle("精选奖品");

        setTopBarLeftButton(R.mipmap.icon_my_award, new OnActionListener() {
            @Override
            public void onAction(View data) {
                AwardListActivity.start(getActivity());
            }
        });

        setTopBarRightButton(getString(R.string.rule), getResources().getColor(R.color.color_main), new OnActionListener() {
            @Override
            public void onAction(View data) {
                AwardAnswerActivity.start(getActivity());
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView = mLifeList.getRefreshRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inserts dp_10 gaps between rows, drawn in the app background colour.
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1,
                        getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getColor(R.color.app_bg_color)));

        adapter = new LifeAwardListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item is stored before branching so that the later balance reply can
                // use it. A null item makes both branches do nothing.
                selectedTerm = (TermsData) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.robGoods:
                        if (selectedTerm != null) {
                            // Only the balance is requested here; the dialog opens when the
                            // matching reply reaches onBaseEvent.
                            robPresenter.fetchUmiDot();
                        }
                        break;
                    default:
                        if (selectedTerm != null) {
                            ProductDetailActivity.launch(getActivity(), String.valueOf(selectedTerm.getAwardId()));
                        }
                        break;
                }
            }
        });

        mLifeList.setOnRefreshListener(this);
    }

    @Override
    protected void onBaseEvent(BaseBean event, int requestType, Response response) {
        super.onBaseEvent(event, requestType, response);
        switch (requestType) {
            // U-dot balance loaded before joining a draw
            case 64:
                // Ignores replies whose tag differs from robPresenter's request tag.
                if (TextUtils.equals(event.getTag(), robPresenter.getRequestTag())) {
                    if (response.isSuccess()) {
                        showResultDialog(((UMIDotBean) response).getData());
                    }
                }
                break;
            // joined a draw
            case 69:
                if (response.isSuccess()) {
                    if (resultDialog != null) resultDialog.dismiss();
                    // Posts a message announcing the balance change, then reloads page 1 after a
                    // 500 ms delay.
                    EventBus.getDefault().post(new BaseBean().setMessage("action_udian_change"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            awardPresenter.loadAwardList(page = 1, true, true);
                        }
                    }, 500);
                    ToastUtils.show(getActivity(), "抢夺成功,请关注开奖记录!");
                } else {
                    ToastUtils.show(getActivity(), response.getErrorMessage());
                }
                break;
            // award list pages
            case 56:
            case 57:
                // Stops the refresh indicator on both success and failure.
                mLifeList.refreshComplete();
                if (response.isSuccess()) {
                    AwardListBean awardListBean = (AwardListBean) response;
                    if (awardListBean.getData() != null &&
                            awardListBean.getData().getTerms() != null) {
                        // page == 1 marks a reload, so appendAwards clears the adapter first. If
                        // data or terms is null, the reply does nothing beyond stopping the
                        // indicator.
                        appendAwards(awardListBean.getData().getTotal(), awardListBean.getData().getTerms(), page == 1);
                    }
                } else {
                    // The error state's action reloads from page 1.
                    EmptyStateUtils.showErrorState(getActivity(), getViewManager(),
                            response, new OnActionListener() {
                                @Override
                                public void onAction(View data) {
                                    awardPresenter.loadAwardList(page = 1, true, true);
                                }
                            });
                }
                break;
        }
    }

    /**
     * balance comes from the reply in onBaseEvent. The dialog shows selectedTerm with that balance
     * and reports user choices through result codes.
     */
    private void showResultDialog(long balance) {
        resultDialog = new RobGoodsDialog(getActivity());
        resultDialog.setListener(new OnResultListener() {
            @Override
            public void onResult(int requestCode, Object data) {
                switch (requestCode) {
                    // Code 203 opens PointsWayDialog and then sets its width to the screen width
                    // minus dp_20; the width is applied after the dialog is shown because setWidth
                    // edits the live window attributes.
                    case 203:
                        PointsWayDialog pointsWayDialog = new PointsWayDialog(getActivity());
                        pointsWayDialog.showDialog();
                        pointsWayDialog.setWidth(ScreenUtils.getScreenWidth(getActivity())
                                - getResources().getDimensionPixelOffset(R.dimen.dp_20));
                        break;
                    case 204:
                        // Code 204 submits the join with the dialog's last-count flag, its current
                        // count and the term id, all as strings; the reply arrives in onBaseEvent.
                        if (resultDialog != null && selectedTerm != null) {
                            awardPresenter.joinAward(String.valueOf(resultDialog.isLastCountSelected()),
                                    String.valueOf(resultDialog.getCurrentCount()), String.valueOf(selectedTerm.getId()));
                        }
                        break;
                }
            }
        });
        resultDialog.setTerms(selectedTerm).setBalance(balance);
        resultDialog.show();
        // The width is set after show. On a 1000-pixel screen it is 1000 * 4 / 5 = 800, and
        // multiplying before dividing avoids losing the fraction.
        resultDialog.setWidth((ScreenUtils.getScreenWidth(getActivity()) * 4 / 5));
    }

    private void appendAwards(long total, List<TermsData> terms, boolean isRefresh) {
        try {
            if (isRefresh) {
                // On a reload the adapter is cleared first, so page 1 replaces the list rather
                // than appending to it.
                adapter.setNewData(null);
            }
            if (terms.size() > 0) {
                adapter.addData(terms);
            }

            // Counts only data rows, leaving out header and footer views.
            int size = adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
            // Example with 10 items per page and a total of 25: after page 1, size is 10 and page
            // becomes 2; after page 2, size is 20 and page becomes 3; after page 3, size is 25,
            // hasMore turns false and page stays 3.
            hasMore = total > size;
            if (hasMore) {
                page++;
            }
            // An empty list shows an empty state whose action reloads from page 1.
            if (size <= 0) {
                EmptyStateUtils.showEmptyStateWithAction(getViewManager(), "暂无奖品，敬请期待！", "刷新数据",
                        new OnActionListener() {
                            @Override
                            public void onAction(View data) {
                                awardPresenter.loadAwardList(page = 1, true, true);
                            }
                        });
            } else {
                showContentView();
            }
            // Ends the load and tells the list whether more pages can be fetched.
            mLifeList.finishLoad(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the join dialog if one was created and the fragment is destroyed while it is
        // still held.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets page to 1 and passes false as the third flag, whereas the initial
        // load passes true.
        awardPresenter.loadAwardList(page = 1, true, false);
    }

    @Override
    public void onLoadMore() {
        // With nothing more to fetch, only the load indicator is closed and no request is sent.
        if (hasMore) {
            awardPresenter.loadAwardList(page, false, false);
        } else {
            mLifeList.finishLoad(false, hasMore);
        }
    }
}
