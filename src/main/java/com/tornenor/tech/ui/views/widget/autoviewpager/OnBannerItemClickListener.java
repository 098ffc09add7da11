package com.tornenor.tech.ui.views.widget.autoviewpager;

/**
 * Tap on a banner page; index is the position in the data list.
 */
public interface OnBannerItemClickListener {

    void onItemClick(int index);
}
