// Stand-in for AMap 3D map SDK's com.amap.api.maps.LocationSource.
package com.amap.api.maps;

import android.location.Location;

/** Supplies the "my location" layer: the map activates it when that layer is switched on. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
