// Stand-in for AMap search SDK's RegeocodeResult, under the obfuscated name com.amap.api.services.geocoder.e;
// b() is getRegeocodeAddress().
package com.amap.api.services.geocoder;

public class e {
    private final RegeocodeAddress address;

    e(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress b() {
        return address;
    }
}
