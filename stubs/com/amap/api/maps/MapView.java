// Stand-in for AMap 3D map SDK's com.amap.api.maps.MapView. The real view renders map tiles with a
// native engine that cannot load on the host JVM; this one is a FrameLayout that paints a plain
// background with the circles, markers and my-location dot the app has put on its AMap, and turns a
// tap on a marker into the map's marker-click callback.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub; in the SDK they drive the native map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        float metersPerPixel = projection.metersPerPixel();
        for (Circle circle : map.getCircles()) {
            if (circle.getCenter() == null) continue;
            Point c = projection.toScreenLocation(circle.getCenter());
            float r = (float) (circle.getRadius() / metersPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        if (map.getMyLocation() != null) {
            Point p = projection.toScreenLocation(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
            canvas.drawCircle(p.x, p.y, 12f, paint);
        }
        for (Marker marker : map.getMapScreenMarkers()) {
            Rect bounds = markerBounds(projection, marker);
            if (bounds == null) continue;
            Drawable drawable = iconDrawable(marker.getIcon());
            if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            } else if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), null, bounds, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
            }
        }
    }

    private Drawable iconDrawable(BitmapDescriptor icon) {
        if (icon == null || icon.getResourceId() == 0) return null;
        try {
            return getResources().getDrawable(icon.getResourceId(), null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Where a marker's icon is drawn: anchored at its bottom centre on the marker's position. */
    private Rect markerBounds(Projection projection, Marker marker) {
        if (marker.getPosition() == null) return null;
        Point p = projection.toScreenLocation(marker.getPosition());
        int w = 48;
        int h = 48;
        BitmapDescriptor icon = marker.getIcon();
        Drawable drawable = iconDrawable(icon);
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        } else if (icon != null && icon.getBitmap() != null) {
            Bitmap bitmap = icon.getBitmap();
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }
        return new Rect(p.x - w / 2, p.y - h, p.x + w - w / 2, p.y);
    }

    /** A tap on a marker's icon (the last added on top) goes to the map's marker-click listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap released on a marker acts here, and every event is consumed; drags and
        // pinches never pan or zoom the camera, unlike the SDK's view, whose gestures move the map
        // and call the camera listener.
        if (map != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            Projection projection = map.getProjection();
            List<Marker> markers = map.getMapScreenMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Rect bounds = markerBounds(projection, markers.get(i));
                if (bounds != null && bounds.contains((int) event.getX(), (int) event.getY())) {
                    map.performMarkerClick(markers.get(i));
                    return true;
                }
            }
        }
        return true;
    }
}
