// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress.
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

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }
}
