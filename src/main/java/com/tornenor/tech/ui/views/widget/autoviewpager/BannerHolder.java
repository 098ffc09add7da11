package com.tornenor.tech.ui.views.widget.autoviewpager;

import android.content.Context;
import android.view.View;

/**
 * One banner page: creates its view, then binds the item at a position to it.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void bindData(Context context, int position, T data);
}
