// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeResult (the app uses it only as
// a callback parameter type).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
