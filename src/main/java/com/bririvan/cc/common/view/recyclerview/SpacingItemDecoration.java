/*
 * Computes horizontal insets from an item's column (position modulo the GridLayoutManager span
 * count, or 1 for other managers). Neighboring cells end up spacing apart while the outer columns
 * keep edge on their outer side. Rows after the first also get a top gap when row spacing is on.
 */
package com.bririvan.cc.common.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格间距：列与列之间、行与行之间隔 spacing 像素，外边缘另留 edge 像素
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edge;
    private final boolean rowSpacing;

    public SpacingItemDecoration(int spacing) {
        this(spacing, 0, 1);
    }

    /**
     * @param spacing    项与项之间的间距
     * @param edge       列表外边缘的间距
     * @param rowSpacing 非 0 时行与行之间也留间距
     */
    public SpacingItemDecoration(int spacing, int edge, int rowSpacing) {
        this.spacing = spacing;
        this.edge = edge;
        this.rowSpacing = rowSpacing != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position gets no offsets; outRect is left untouched.
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        // Each column gives up an equal share, so all cells keep the same width.
        outRect.left = edge + column * (spacing - 2 * edge) / spanCount;
        // With spacing 12, edge 0 and 3 columns, the left/right insets are 0/8, 4/4 and 8/0. Every
        // cell loses 8 px, and each inner gap is 8 + 4 = 12. The formulas give each column an
        // inset equal to edge on its outer side.
        outRect.right = spacing - edge - (column + 1) * (spacing - 2 * edge) / spanCount;
        // First-row items (position below spanCount) get no top gap, so spacing appears only
        // between rows. The top of the list gets no edge offset here.
        if (rowSpacing && position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
