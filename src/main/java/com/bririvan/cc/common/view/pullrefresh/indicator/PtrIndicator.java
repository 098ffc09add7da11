/*
 * Holds the pull-to-refresh state: how far the header has been pulled, the header's height, and
 * whether a finger is down. The two derived queries compare the pull distance with the header
 * height.
 */
package com.bririvan.cc.common.view.pullrefresh.indicator;

/**
 * 下拉位置：当前下拉距离、头部高度、是否在触摸中
 */
public class PtrIndicator {

    private int currentPosY;
    private int headerHeight;
    private boolean underTouch;

    public int getCurrentPosY() {
        return currentPosY;
    }

    public void setCurrentPosY(int currentPosY) {
        this.currentPosY = currentPosY;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        this.underTouch = underTouch;
    }

    /** 松手即可刷新的位置：头部完全露出 */
    public boolean isOverOffsetToRefresh() {
        // Equality counts, so a 100 px pull on a 100 px header already allows a refresh on
        // release.
        return currentPosY >= headerHeight;
    }

    /** 下拉进度，头部完全露出时为 1 */
    public float getCurrentPercent() {
        // A zero header height gives 0 instead of dividing by zero. The value is not capped, so a
        // 150 px pull over a 100 px header gives 1.5.
        return headerHeight == 0 ? 0 : (float) currentPosY / headerHeight;
    }
}
