// Stand-in for AMap 3D map SDK's com.amap.api.maps.model.Marker.
package com.amap.api.maps.model;

/** A marker drawn on the map; remove() takes it off the map it was added to. */
public final class Marker {
    /** The map a marker or circle is drawn on: redraws on change, forgets removed markers. */
    public interface Owner {
        void onOverlayChanged();

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object object;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onOverlayChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.onOverlayChanged();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            owner.onMarkerRemoved(this);
        }
    }
}
