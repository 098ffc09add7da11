// Stands in for the orientation helper of the "stickyheaders" RecyclerView library
// (com.stickyheaders.recycler.util, not served by any registry): only the member the app calls.
package com.stickyheaders.recycler.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class OrientationHelper {

    /** The list's orientation, LinearLayoutManager.VERTICAL or HORIZONTAL. */
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        }
        throw new IllegalStateException("StickyRecyclerHeadersDecoration can only be used with a LinearLayoutManager.");
    }
}
