/*
 * Shows a list of account categories next to a content frame that holds a detail layout for the
 * selected category. onCreate binds the views, sets up the top bar and the title list, then asks
 * BusinessApi for the menu. The reply arrives in onBaseEvent with code 42, which resets the cache,
 * fills the list and shows the first entry. Clicking a title hides the current layout and shows
 * either a cached layout for that id or a newly built one. Every other response code is passed to
 * the layout currently shown.
 */
package com.tornenor.tech.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.listener.OnActionListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornenor.tech.R;
import com.tornenor.tech.api.BusinessApi;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.beans.BusinessMenuListBean;
import com.tornenor.tech.ui.adapters.AccountDetailTitlesAdapter;
import com.tornenor.tech.ui.views.layouts.wallet.SimpleAccountLayout;
import com.tornenor.tech.utils.EmptyStateUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountDetailActivity extends BririVanBaseSwipeDismissActivity {
    @Bind(R.id.detailTitles)
    RecyclerView mDetailTitles;
    @Bind(R.id.content)
    FrameLayout mContent;
    private AccountDetailTitlesAdapter titlesAdapter;
    /**
     * Detail layouts keyed by menu id. Each layout is created once and added to mContent, and
     * after that it is only switched between VISIBLE and GONE.
     */
    private Map<String, SimpleAccountLayout> layoutCache = new HashMap<>();
    /**
     * Set by showAccountLayout or taken from the cache. Both the click handler and onBaseEvent use
     * it.
     */
    private SimpleAccountLayout currentLayout;
    private BusinessApi presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountdetail);
        ButterKnife.bind(this);
        setupToolbar();
        setupTitles();
        loadData();
    }

    private void loadData() {
        // Kept in a field so that the retry action in onBaseEvent can request the menu again.
        presenter = new BusinessApi(this);
        presenter.loadMenuList();
    }

    private void setupTitles() {
        mDetailTitles.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data. The list is filled by setNewData when the menu reply arrives.
        titlesAdapter = new AccountDetailTitlesAdapter(null);
        mDetailTitles.setAdapter(titlesAdapter);
        titlesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                titlesAdapter.setSelectedPosition(i);
                BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo item = (BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo) titlesAdapter.getItem(i);
                // Hides the old layout first. If the same entry is clicked again, that layout is
                // hidden here and shown again below.
                currentLayout.setVisibility(View.GONE);
                // 已创建过的页面直接复用
                if (layoutCache.containsKey(item.getId())) {
                    currentLayout = layoutCache.get(item.getId());
                } else {
                    // showAccountLayout sets currentLayout to the new layout and adds it to
                    // mContent.
                    showAccountLayout(item);
                }
                currentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showAccountLayout(BusinessMenuListBean.BusinessMenuWrap.BusinessMenuInfo item) {
        SimpleAccountLayout layout = new SimpleAccountLayout(this);
        layout.setBusinessId(item.getId());
        if (layout.getParent() != null) {
            mContent.removeView(layout);
        }
        // Cached before it is shown, so later clicks on the same id reuse this layout instead of
        // building another.
        layoutCache.put(item.getId(), layout);
        currentLayout = layout;
        mContent.addView(currentLayout);
        // onViewReady runs only once per layout, when it is created. Cached layouts are just made
        // visible again.
        currentLayout.onViewReady();
    }

    private void setupToolbar() {
        setBackFinish();
        setTopBarTitle(R.string.app_name);
    }

    @Override
    protected void onBaseEvent(BaseBean event, int what, Response resp) {
        super.onBaseEvent(event, what, resp);
        // Code 42 is treated as the menu reply and cast to BusinessMenuListBean. Every other code
        // is passed to the visible layout.
        if (what != 42) {
            currentLayout.handleResponse(what, resp);
        } else {
            showContentView();
            if (resp.isSuccess()) {
                BusinessMenuListBean bean = (BusinessMenuListBean) resp;
                // A successful reply that has no data, no menu or an empty menu shows an empty
                // state. The existing list and layouts stay as they are.
                if (bean.getData() == null || bean.getData().getMenu() == null || bean.getData().getMenu().isEmpty()) {
                    EmptyStateUtils.showEmptyState(getViewManager(), "数据异常，请联系客服!");
                    return;
                }
                // Drops the cached layouts and their views so that a reload starts from a fresh
                // set.
                layoutCache.clear();
                mContent.removeAllViews();
                titlesAdapter.setNewData(bean.getData().getMenu());
                // Shows entry 0. The menu cannot be empty here because of the check above.
                showAccountLayout(bean.getData().getMenu().get(0));
            } else {
                EmptyStateUtils.showErrorState(this, getViewManager(), resp, new OnActionListener() {
                    @Override
                    public void onAction(View v) {
                        // The retry action requests the menu again, and its reply returns through
                        // this method with code 42.
                        presenter.loadMenuList();
                    }
                });
            }
        }
    }
}
