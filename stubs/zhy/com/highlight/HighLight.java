// Stand-in for Highlight's zhy.com.highlight.HighLight (first-run guide overlay; library not on Maven
// Central).
// show() lays a dimmed mask over the anchor with a lit hole around each highlighted view and that
// view's tip layout placed by its position callback; a tap on the mask removes the guide.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.BaseLightShape;

public class HighLight implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Margins of a tip view inside the anchor. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    private static class Light {
        View view;
        int layoutId;
        OnBaseCallback position;
        BaseLightShape shape;
    }

    private final Context context;
    private View anchor;
    private final List<Light> lights = new ArrayList<>();
    private HighLightInterface.OnLayoutCallback layoutCallback;
    private Overlay overlay;

    public HighLight(Context context) {
        this.context = context;
        anchor = ((Activity) context).findViewById(android.R.id.content);
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** The view the guide covers. */
    public HighLight anchor(View anchor) {
        this.anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.anchor = anchor;
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        layoutCallback = callback;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (layoutCallback != null) {
            layoutCallback.onLayouted();
        }
    }

    /** By view id, looked up in the anchor. */
    public HighLight addHighLight(int viewId, int layoutId, OnBaseCallback position, BaseLightShape shape) {
        return addHighLight(anchor.findViewById(viewId), layoutId, position, shape);
    }

    public HighLight addHighLight(View view, int layoutId, OnBaseCallback position, BaseLightShape shape) {
        if (view != null) {
            Light light = new Light();
            light.view = view;
            light.layoutId = layoutId;
            light.position = position;
            light.shape = shape;
            lights.add(light);
        }
        return this;
    }

    public HighLight show() {
        if (overlay != null || !(anchor instanceof ViewGroup)) {
            return this;
        }
        overlay = new Overlay(context);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        for (Light light : lights) {
            int[] location = new int[2];
            light.view.getLocationInWindow(location);
            float left = location[0] - anchorLocation[0];
            float top = location[1] - anchorLocation[1];
            RectF rect = new RectF(left, top, left + light.view.getWidth(), top + light.view.getHeight());
            overlay.holes.add(rect);
            overlay.shapes.add(light.shape);
            MarginInfo margins = new MarginInfo();
            light.position.getPos(anchor.getWidth() - rect.right, anchor.getHeight() - rect.bottom, rect, margins);
            View tip = LayoutInflater.from(context).inflate(light.layoutId, overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) margins.leftMargin;
            lp.topMargin = (int) margins.topMargin;
            lp.rightMargin = (int) margins.rightMargin;
            lp.bottomMargin = (int) margins.bottomMargin;
            // A tip with no left margin is right-aligned, also when it is flush with the right edge.
            lp.gravity = (margins.rightMargin != 0 || margins.leftMargin == 0 ? Gravity.RIGHT : Gravity.LEFT)
                    | (margins.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            overlay.addView(tip, lp);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        ((ViewGroup) anchor).addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    public boolean isShowing() {
        return overlay != null;
    }

    private static class Overlay extends FrameLayout {
        final List<RectF> holes = new ArrayList<>();
        final List<BaseLightShape> shapes = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xCC000000);
            for (int i = 0; i < holes.size(); i++) {
                shapes.get(i).shape(canvas, clear, holes.get(i));
            }
            canvas.restoreToCount(layer);
        }
    }
}
