// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Circle.
package com.amap.api.maps.model;

/** A circle drawn on the map, radius in meters. */
public final class Circle {
    private final Marker.Owner owner;
    private final CircleOptions options;
    private LatLng center;

    public Circle(Marker.Owner owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
        this.center = options.getCenter();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        owner.onOverlayChanged();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }
}
