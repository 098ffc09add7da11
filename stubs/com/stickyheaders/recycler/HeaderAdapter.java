// Stands in for the sticky-header adapter interface of the "stickyheaders" RecyclerView library
// (com.stickyheaders.recycler, not served by any registry): only the members the app calls.
package com.stickyheaders.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /** Items with the same id share one header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
