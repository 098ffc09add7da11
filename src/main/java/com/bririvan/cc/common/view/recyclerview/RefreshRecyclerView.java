/*
 * Calls a LoadMoreListener when a downward scroll reaches the last adapter item. The loading flag
 * blocks repeat calls until finishLoad clears it, and the hasMore flag stops calls after the last
 * page. The caller must call finishLoad after each onLoadMore, or no further callbacks arrive.
 */
package com.bririvan.cc.common.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * 滑到底部自动加载更多的 RecyclerView。一次加载开始后，直到 finishLoad 才会再次回调；
 * 没有更多数据时不再回调。
 */
public class RefreshRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean hasMore = true;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 结束本次加载
     *
     * @param hasMore 是否还有下一页
     * @param netErr  是否网络出错（出错时保留加载更多，再次滑到底部即重试）
     */
    public void finishLoad(boolean hasMore, boolean netErr) {
        this.loading = false;
        // A network error keeps hasMore true, so the next scroll to the bottom retries. Only a
        // successful load that reports no next page turns callbacks off.
        this.hasMore = hasMore || netErr;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Upward scrolls (negative dy) are ignored, so scrolling back up past the end never
        // triggers a load. A dy of 0 still passes the check.
        if (loadMoreListener == null || loading || !hasMore || dy < 0) {
            return;
        }
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With 20 items, the load fires once position 19 is visible. An empty or missing adapter
        // never triggers it. An unknown layout manager yields -1, which never reaches count - 1.
        if (count > 0 && lastVisiblePosition() >= count - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // A staggered grid reports one last position per span, and the largest is taken. The
            // result stays -1 if every span reports -1.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
