// Stand-in for AMap 3D map SDK's com.amap.api.maps.CameraUpdate.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** A camera move: a new target, and a new zoom when zoom is not NaN. */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target != null ? target : from.target,
                Float.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
    }
}
