/*
 * Wraps the bottom menu with its own selection interface. setListener adapts an
 * OnItemSelectListener to the parent's click listener, and setAnchorView forwards to the parent's
 * target view.
 */
package com.bririvan.cc.common.view.dialog.photo;

import android.content.Context;
import android.view.View;

import com.bririvan.cc.common.view.dialog.popup.BottomPopupWindow;

/**
 * 选择图片来源的底部弹窗：0 拍照，1 从相册选择
 */
public class PhotoSelectPopup extends BottomPopupWindow {

    public PhotoSelectPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setListener(final OnItemSelectListener listener) {
        // Passing null clears the parent's listener instead of wrapping null.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onItemSelected(position);
            }
        });
    }

    /** 显示期间不可点击的视图，可为 null */
    public void setAnchorView(View anchorView) {
        setTargetView(anchorView);
    }

    public interface OnItemSelectListener {
        /** 0 拍照，1 从相册选择 */
        void onItemSelected(int index);
    }
}
