package com.bririvan.cc.common.view.pullrefresh;

import com.bririvan.cc.common.view.pullrefresh.indicator.PtrIndicator;

/**
 * 下拉刷新各阶段的界面回调（头部视图用它跟随下拉）
 */
public interface PtrStatusListener {

    /** 头部完全收起，回到初始状态 */
    void onUIReset(PtrFrameLayout frame);

    /** 开始下拉 */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** 开始刷新 */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** 刷新结束，头部开始收起 */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /** 下拉位置变化 */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
