/*
 * When shown as a drop-down with a full-screen height, sizes the popup to the space between the
 * anchor's visible bottom and the screen bottom.
 */
package com.bririvan.cc.common.view.popup.compat;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow：showAsDropDown 时高度限制在锚点下方的可见区域内（Android 7.x 全屏高度的弹窗会盖住锚点）
 */
public class CompatPopupWindow extends PopupWindow {

    /**
     * Holds the last height computed here, or -1 before the first computation.
     */
    private int mAutoHeight = -1;

    public CompatPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Recomputes on each show while the height is still MATCH_PARENT or still equals the last
        // value computed here, so it follows a moved anchor; a height the caller set to some other
        // value is left as it is.
        if (getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT
                || (mAutoHeight >= 0 && getHeight() == mAutoHeight)) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // With a screen 1920 px high and an anchor whose visible bottom is at 400, the popup
            // gets 1520 px.
            mAutoHeight = screenHeight - visible.bottom;
            setHeight(mAutoHeight);
        }
        super.showAsDropDown(anchor);
    }
}
