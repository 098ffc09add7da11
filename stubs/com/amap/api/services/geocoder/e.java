// Stand-in for AMap search SDK's RegeocodeResult, under the obfuscated name com.amap.api.services.geocoder.e;
// b() is getRegeocodeAddress().
package com.amap.api.services.geocoder;

public class e {
    private final d query;
    private final RegeocodeAddress address;

    e(d query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress b() {
        return address;
    }
}
