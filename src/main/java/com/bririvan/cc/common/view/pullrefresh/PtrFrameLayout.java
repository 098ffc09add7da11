/*
 * A ViewGroup that stacks a header above a content view and slides both down by the indicator's
 * current offset. dispatchTouchEvent turns vertical drags into offset changes, and setPos is the
 * one place that moves the views and notifies listeners. The status runs INIT to PREPARE when the
 * offset first leaves 0, PREPARE to LOADING on refresh start, LOADING to COMPLETE on
 * refreshComplete, and back to INIT when the offset returns to 0. Releases and refresh completion
 * animate the offset through a ValueAnimator that feeds the same setPos.
 */
package com.bririvan.cc.common.view.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.cc.common.view.pullrefresh.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器：一个头部视图和一个内容视图。内容在顶部时向下拖动把头部拉出；头部完全露出后松手
 * （或 setPullToRefresh(true) 时拉到即触发）开始刷新，回调 PtrHandler.onRefreshBegin；
 * refreshComplete() 后头部收起。
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status values; status moves only through setPos, startRefresh, refreshComplete and reset.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** 拖动距离与头部移动距离之比 */
    private static final float RESISTANCE = 1.7f;
    /**
     * Animation length in milliseconds for springing back after a release; durationToCloseHeader,
     * default 1000 ms, applies only after refreshComplete.
     */
    private static final int DURATION_TO_CLOSE = 200;

    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<PtrStatusListener> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private byte status = PTR_STATUS_INIT;
    private boolean pullToRefresh;
    private int durationToCloseHeader = 1000;

    private float lastY;
    private boolean dragging;
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // The last child that is not the header becomes the content view.
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
            }
        }
    }

    public void setHeaderView(View header) {
        // Any previous header is removed, so there is never more than one header child.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(header);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrStatusListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !uiHandlers.contains(listener)) {
            uiHandlers.add(listener);
        }
    }

    /**
     * @param pullToRefresh true：拉到头部完全露出即开始刷新；false：松手时才开始
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // An UNSPECIFIED height lets the header take its natural height, which the indicator
            // uses as the header height.
            measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // The content exactly fills the padded area whatever its own layout params ask for.
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            // The header sits directly above the content, both shifted by the offset; with a
            // header 120 px tall, an offset of 0 keeps the header hidden above the top, and an
            // offset of 120 shows it in full with the content 120 px lower.
            int headerTop = top + offset - headerView.getMeasuredHeight();
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            contentView.layout(left, top + offset, left + contentView.getMeasuredWidth(), top + offset + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without both children, or while disabled, touches pass straight through.
        if (contentView == null || headerView == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                dragging = false;
                indicator.setUnderTouch(true);
                // A new touch stops any running spring-back so the finger takes over from the
                // current offset.
                cancelScroll();
                super.dispatchTouchEvent(e);
                // Returning true on DOWN keeps the rest of the gesture coming to this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - lastY;
                lastY = e.getY();
                // A downward move is taken when the header is already out, when no handler is set,
                // or when the handler allows refresh; an upward move is taken only while the
                // header is out.
                boolean pullingDown = dy > 0 && (indicator.getCurrentPosY() > 0 || ptrHandler == null
                        || ptrHandler.checkCanDoRefresh(this, contentView, headerView));
                boolean pushingUp = dy < 0 && indicator.getCurrentPosY() > 0;
                if (pullingDown || pushingUp) {
                    if (!dragging) {
                        dragging = true;
                        // The content stops tracking this gesture.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Divides the finger movement by RESISTANCE, so a 17 px drag moves the header
                    // 10 px.
                    movePos(Math.round(dy / RESISTANCE));
                    return true;
                }
                // Moves not taken go to the children, so the content scrolls normally.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.setUnderTouch(false);
                // Only a header that is out needs releasing; a plain tap leaves the offset at 0.
                if (indicator.getCurrentPosY() > 0) {
                    onRelease();
                }
                if (dragging) {
                    dragging = false;
                    // The children already got a CANCEL when dragging started, so the UP is kept
                    // from them.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void movePos(int delta) {
        // The offset never goes below 0.
        int to = Math.max(0, indicator.getCurrentPosY() + delta);
        setPos(to);
        // In pull-to-refresh mode, refresh starts as soon as the indicator reports the offset is
        // past the refresh point while the finger is still down; the PREPARE check makes it start
        // once per pull.
        if (pullToRefresh && status == PTR_STATUS_PREPARE && indicator.isUnderTouch()
                && indicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
    }

    private void setPos(int to) {
        int from = indicator.getCurrentPosY();
        if (to == from) {
            // Skipping an unchanged position avoids repeated listener calls.
            return;
        }
        if (from == 0 && to > 0 && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            // Iterating over a copy lets a listener add listeners during the callback without
            // disturbing the loop.
            for (PtrStatusListener h : new ArrayList<>(uiHandlers)) {
                h.onUIRefreshPrepare(this);
            }
        }
        indicator.setCurrentPosY(to);
        // offsetTopAndBottom moves both views by the difference without a new layout pass;
        // onLayout places them the same way from the stored offset.
        headerView.offsetTopAndBottom(to - from);
        contentView.offsetTopAndBottom(to - from);
        invalidate();
        for (PtrStatusListener h : new ArrayList<>(uiHandlers)) {
            h.onUIPositionChange(this, indicator.isUnderTouch(), status, indicator);
        }
        // Reaching 0 from PREPARE or COMPLETE returns to INIT; a header that closes while loading
        // keeps the LOADING status.
        if (to == 0 && status != PTR_STATUS_LOADING) {
            reset();
        }
    }

    private void onRelease() {
        // Releasing past the refresh point starts refresh, unless pull-to-refresh mode already
        // started it.
        if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        if (status == PTR_STATUS_LOADING) {
            // While loading, the header springs back to exactly its full height and stays open; in
            // any other status it closes to 0.
            animateTo(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            animateTo(0, DURATION_TO_CLOSE);
        }
    }

    private void startRefresh() {
        // Listeners hear about refresh before the handler starts loading.
        status = PTR_STATUS_LOADING;
        for (PtrStatusListener h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void refreshComplete() {
        // Calls outside LOADING, including a second call, do nothing.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrStatusListener h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshComplete(this);
        }
        if (indicator.isUnderTouch()) {
            // COMPLETE is kept, so the release takes the else branch of onRelease, closes to 0 and
            // resets there.
            return; // the header closes on release
        }
        if (indicator.getCurrentPosY() == 0) {
            // A header already at 0 never reaches setPos, so the reset is done here.
            reset();
        } else {
            animateTo(0, durationToCloseHeader);
        }
    }

    private void reset() {
        // Returns early when already in INIT, so onUIReset fires once per cycle.
        if (status == PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_INIT;
        for (PtrStatusListener h : new ArrayList<>(uiHandlers)) {
            h.onUIReset(this);
        }
    }

    private void animateTo(int to, int duration) {
        cancelScroll();
        // No animator is started when already at the target, since setPos would never change
        // anything.
        if (to == indicator.getCurrentPosY()) {
            return;
        }
        scroller = ValueAnimator.ofInt(indicator.getCurrentPosY(), to);
        scroller.setDuration(duration);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame goes through setPos, so listeners and the reset at 0 behave exactly
                // as during a drag.
                setPos((Integer) animation.getAnimatedValue());
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scroller = null;
            }
        });
        scroller.start();
    }

    private void cancelScroll() {
        if (scroller != null) {
            // The field is cleared before cancel(), so when cancel's end callback runs the field
            // no longer refers to the stopped animator.
            ValueAnimator running = scroller;
            scroller = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it does not keep calling setPos on a view that has left the
        // window.
        cancelScroll();
    }
}
