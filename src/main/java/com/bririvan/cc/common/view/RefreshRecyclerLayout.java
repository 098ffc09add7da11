/*
 * Combines a pull-to-refresh frame with a load-more recycler list and turns their events into
 * calls on one RefreshListener. A pull at the top of the list starts a refresh, and the list's
 * load-more callback starts a load-more. Two boolean flags stop either event from firing again
 * until the caller ends it with finishLoad or refreshComplete, each of which clears both flags.
 * The header draws text with a StoreHouseHeader and is re-initialised on every UI reset of the
 * frame.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bririvan.cc.AppResources;
import com.bririvan.cc.common.view.pullrefresh.PtrFrameLayout;
import com.bririvan.cc.common.view.pullrefresh.PtrHandler;
import com.bririvan.cc.common.view.pullrefresh.PtrStatusListener;
import com.bririvan.cc.common.view.pullrefresh.ScrollChildChecker;
import com.bririvan.cc.common.view.pullrefresh.header.StoreHouseHeader;
import com.bririvan.cc.common.view.pullrefresh.indicator.PtrIndicator;
import com.bririvan.cc.common.view.recyclerview.RefreshRecyclerView;

public class RefreshRecyclerLayout extends RelativeLayout {
    private RefreshRecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;
    /**
     * Guard flags. They are set when a refresh or load-more starts and cleared by finishLoad,
     * refreshComplete or the setters. If the caller never ends a load, later pulls and load-more
     * events stay ignored.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private RefreshListener refreshListener;

    /**
     * Field initialisers, headerTexts among them, run right after super and before initView, so
     * the text array is ready even though it is declared further down.
     */
    public RefreshRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setOnRefreshListener(RefreshListener listener){
        this.refreshListener = listener;
    }
    private StoreHouseHeader headerView;
    private String[] headerTexts = new String[]{"DEMO-APP"};
    public RefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 设置适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * 设置LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout){
        if(recyclerView != null) {
            recyclerView.setLayoutManager(layout);
        }
    }
    /**
     * 设置itemDecration
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor){
        if(recyclerView != null) {
            recyclerView.addItemDecoration(decor);
        }
    }

    /**
     * 结束加载并重置刷新状态
     */
    public void finishLoad(boolean hasMore, boolean netErr) {
        if(recyclerView != null) {
            recyclerView.finishLoad(hasMore,netErr);
            setLoadingMore(false);
            setRefreshing(false);
        }
    }
    /**
     * 结束刷新
     */
    public void refreshComplete(){
        if(refreshLayout != null){
            refreshLayout.refreshComplete();
            setRefreshing(false);
            setLoadingMore(false);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
    public void setPullToRefresh(boolean setPullToRefresh){
        if(refreshLayout != null){
            refreshLayout.setPullToRefresh(setPullToRefresh);
        }
    }

    public RefreshRecyclerView getRefreshRecyclerView() {
        return this.recyclerView;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.base_recycler_refresh, this);
        refreshLayout = findViewById(AppResources.IdRes.refresh_layout);
        recyclerView = findViewById(AppResources.IdRes.recyclerview);
        headerView = getStoreHouseHeader();
        refreshLayout.setDurationToCloseHeader(3000);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(headerView);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isRefreshing()) {
                    setRefreshing(true);//确保在一次下拉刷新中只调用一次加载数据的方法
                    if(refreshListener != null) {
                        // initView on the listener defaults to onRefresh, so implementers normally
                        // override onRefresh only.
                        refreshListener.initView();
                    }
                }
            }
            
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll further up, that is,
                // when the list is at its top.
                return !ScrollChildChecker.canChildScrollUp(content);
            }
        });
        recyclerView.setLoadMoreListener(new RefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isLoadingMore()) {
                    setLoadingMore(true);//确保在一次加载更多中只调用一次加载数据的方法
                    if(refreshListener != null) {
                        // findViews defaults to onLoadMore on the listener.
                        refreshListener.findViews();
                    }
                }
            }
        });
    }

    @NonNull
    private StoreHouseHeader getStoreHouseHeader() {
        final StoreHouseHeader header=new StoreHouseHeader(getContext());
        header.setTextColor(getResources().getColor(AppResources.ColorRes.color_3));
        header.setScale(0.8f);
        header.setLineWidth(getResources().getDimensionPixelOffset(AppResources.DimenRes.dp_2));
        header.setPadding(0, getResources().getDimensionPixelOffset(AppResources.DimenRes.dp_14), 0,0);
        header.initWithString(headerTexts[0]);
        // Each UI reset advances count and re-initialises the header with the next string in
        // headerTexts, cycling by modulo. With the single entry, counts 1, 2, 3 and so on all map
        // to index 0, so the same text is redrawn.
        refreshLayout.addPtrUIHandler(new PtrStatusListener(){
            private int count=0;
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                count++;
                String string=headerTexts[count %headerTexts.length];
                header.initWithString(string);
            }
            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }
        });
        return header;
    }

    /**
     * Takes a color value, not a resource id, and applies it to the header text.
     */
    public void setTextColor(int color) {
        if(headerView != null) {
            headerView.setTextColor(color);
        }
    }

    /**
     * The argument goes to setBackgroundResource, so pass a color or drawable resource id rather
     * than a color value; setBGColor2 does the same for the refresh frame.
     */
    public void setBGColor(int color) {
        if(recyclerView != null) {
            recyclerView.setBackgroundResource(color);
        }
    }

    public void setBGColor2(int color) {
        if(refreshLayout != null) {
            refreshLayout.setBackgroundResource(color);
        }
    }
    /**
     * Default methods forward initView to onRefresh and findViews to onLoadMore, so overriding
     * onRefresh and onLoadMore is enough. Overriding initView or findViews replaces that
     * forwarding.
     */
    public interface RefreshListener{
        default void initView() { onRefresh(); }
        default void findViews() { onLoadMore(); }
        default void onRefresh() {}
        default void onLoadMore() {}
    }
}
