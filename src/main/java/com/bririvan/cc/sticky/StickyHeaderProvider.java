package com.bririvan.cc.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 提供列表某一位置的吸顶头部视图
 */
public interface StickyHeaderProvider {

    /**
     * 返回 position 所在分组的头部视图（已测量、已布局）
     */
    View getView(RecyclerView recyclerView, int position);

    /** 头部内容变化后清除缓存 */
    void clearCache();
}
