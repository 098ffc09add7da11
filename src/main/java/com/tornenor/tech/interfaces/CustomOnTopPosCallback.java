package com.tornenor.tech.interfaces;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnTopPosCallback;

/**
 * Places a guide tip above the highlighted view, offset upward by the given amount, with its left
 * edge at a fixed margin from the left of the screen.
 */
public class CustomOnTopPosCallback extends OnTopPosCallback {

    private float leftMargin;

    public CustomOnTopPosCallback(int offset) {
        super(offset);
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        super.getPosition(rightMargin, bottomMargin, rectF, marginInfo);
        marginInfo.leftMargin = leftMargin;
    }
}
