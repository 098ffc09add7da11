/*
 * canScrollVertically(-1) is true while the view can still scroll toward its top; a null view
 * counts as being at the top.
 */
package com.bririvan.cc.common.view.pullrefresh;

import android.view.View;

/**
 * 判断内容视图能否继续向上滚动（能则说明不在顶部，不应开始下拉刷新）
 */
public class ScrollChildChecker {

    public static boolean canChildScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }
}
