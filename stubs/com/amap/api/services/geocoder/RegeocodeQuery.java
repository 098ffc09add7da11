// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery: (point, radius in
// meters, coordinate type such as "autonavi").
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
