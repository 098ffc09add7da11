// Stand-in for AMap search SDK's RegeocodeQuery, under the obfuscated name com.amap.api.services.geocoder.d:
// (point, radius in meters, coordinate type such as "autonavi").
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class d {

    public d(LatLonPoint point, float radius, String latLonType) {
    }
}
