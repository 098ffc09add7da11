// Stand-in for AMap search SDK's GeocodeResult, under the obfuscated name com.amap.api.services.geocoder.b
// the app uses (only as a callback parameter type).
package com.amap.api.services.geocoder;

public class b {
}
