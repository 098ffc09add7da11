/*
 * Builds the popup's content in code: a white vertical list with one row per ITEMS entry, each row
 * 48dp high. A tap dismisses the popup first; only the first two rows then report their index to
 * the listener, and the last row only closes. The target view is disabled only in showAtLocation
 * and re-enabled in the dismiss listener set up in the constructor.
 */
package com.bririvan.cc.common.view.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出菜单：拍照、从相册选择、取消。点前两项回调位置 0、1 并关闭。
 * 显示期间目标视图不可点击，关闭后恢复。
 */
public class BottomPopupWindow extends PopupWindow {

    private static final String[] ITEMS = {"拍照", "从相册选择", "取消"};

    private OnItemClickListener onItemClickListener;
    private View targetView;

    public BottomPopupWindow(Context context, int width, int height) {
        super(width, height);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 48dp converted to pixels; at a density of 2.75 each row is 132 px tall.
        int itemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = new TextView(context);
            item.setText(ITEMS[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.parseColor("#333333"));
            // The loop variable is copied into a final local so each click handler keeps its own
            // index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, which re-enables the target view
                    // before the item callback runs.
                    dismiss();
                    // The bound ITEMS.length - 1 excludes the last row, so tapping it reports
                    // nothing.
                    if (position < ITEMS.length - 1 && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        // Being focusable and touchable outside, with a non-null background, lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A later call to setOnDismissListener replaces this one, and the target view would then
        // stay disabled after the popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (targetView != null) {
                    targetView.setEnabled(true);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (targetView != null) {
            targetView.setEnabled(false);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface OnItemClickListener {
        /** 0 拍照，1 从相册选择 */
        void onItemClick(int position);
    }
}
