/*
 * Builds and caches sticky header views for a RecyclerView, one per header id the adapter reports.
 * getView creates, binds, measures and lays out a header on the first request for its id and
 * returns the cached view afterwards. clearCache empties the map, so the next requests bind fresh
 * views.
 */
package com.bririvan.cc.sticky;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.stickyheaders.recycler.HeaderAdapter;
import com.stickyheaders.recycler.util.OrientationHelper;

public class HeaderViewCache implements StickyHeaderProvider {
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    private final HeaderAdapter adapter;
    private final OrientationHelper orientation;

    public HeaderViewCache(HeaderAdapter adapter, OrientationHelper orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getView(RecyclerView recyclerView, int position) {
        // Positions for which the adapter returns the same id share one view, bound only with the
        // first such position that was requested.
        final long headerId = this.adapter.getHeaderId(position);

        View headerView = viewCache.get(headerId);
        if (headerView == null) {

            //如果没有这个id，就从adapter中进行绑定
            final RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(recyclerView);
            adapter.onBindHeaderViewHolder(holder, position);

            headerView = holder.itemView;

            //为headerView设置默认布局参数
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            //获取宽高信息
            int widthMeasureSpec = View.MeasureSpec.EXACTLY;
            // widthMeasureSpec and this start as bare modes; the vertical branch passes them as
            // the mode argument, which gives an exact width and an unspecified height.
            int heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
            //如果是纵向的，则进行如下操作
            if (this.orientation.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
                //将recyclerView转为measure模式
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), widthMeasureSpec);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), heightMeasureSpec);
            } else {//横向操作
                // A horizontal list swaps the modes, so the height is exact and the width free.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // getChildMeasureSpec subtracts the padding and applies the header's own size. For
            // example, a 1080-pixel-wide vertical list with 16 padding on each side gives a
            // WRAP_CONTENT header an AT_MOST 1048 width spec, and a MATCH_PARENT header an EXACTLY
            // 1048 one.
            final int childWidth = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), headerView.getLayoutParams().width);
            final int childHeight = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), headerView.getLayoutParams().height);
            //对该header进行特定宽高布局
            headerView.measure(childWidth, childHeight);
            // The header is laid out at the origin with its measured size; the cached view keeps
            // that size until clearCache.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            viewCache.put(headerId, headerView);
        }

        return headerView;
    }

    @Override
    public void clearCache() {
        viewCache.clear();
    }
}
