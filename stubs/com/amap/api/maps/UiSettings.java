// Stand-in for AMap 3D map SDK's com.amap.api.maps.UiSettings: takes the switches the app sets.
package com.amap.api.maps;

public final class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int pixels) {
    }
}
