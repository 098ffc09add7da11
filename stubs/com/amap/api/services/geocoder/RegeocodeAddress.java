// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress, under the
// obfuscated method names the app calls: q() country, b() province, c() city, f() district,
// g() township.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String township;

    RegeocodeAddress(String country, String province, String city, String district, String township) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
    }

    /** getCountry */
    public String q() {
        return country;
    }

    /** getProvince */
    public String b() {
        return province;
    }

    /** getCity */
    public String c() {
        return city;
    }

    /** getDistrict */
    public String f() {
        return district;
    }

    /** getTownship */
    public String g() {
        return township;
    }
}
