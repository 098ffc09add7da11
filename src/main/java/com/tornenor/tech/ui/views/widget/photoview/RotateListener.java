package com.tornenor.tech.ui.views.widget.photoview;

/**
 * degrees is a change for one move event, not a running total.
 */
public interface RotateListener {

    /**
     * 旋转回调
     *
     * @param degrees 本次旋转的角度
     * @param centroidFocusX 旋转焦点的X坐标
     * @param centroidFocusY 旋转焦点的Y坐标
     */
    void onRotate(float degrees,float centroidFocusX,float centroidFocusY);
}
