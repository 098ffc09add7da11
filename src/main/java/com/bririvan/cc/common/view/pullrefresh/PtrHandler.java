package com.bririvan.cc.common.view.pullrefresh;

import android.view.View;

/**
 * 下拉刷新的业务回调
 */
public interface PtrHandler {

    /**
     * 是否可以开始下拉（通常是内容已经在顶部）
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 刷新开始：加载数据，结束后调用 {@link PtrFrameLayout#refreshComplete()}
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
