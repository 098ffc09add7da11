// Stands in for BaseItemDraggableAdapter of BaseRecyclerViewAdapterHelper 2.x (com.chad.library,
// not served by any registry): the app uses it as a plain BaseQuickAdapter (no drag calls).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }
}
