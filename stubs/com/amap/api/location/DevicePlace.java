// Part of the AMap location/search stand-ins (not an AMap class): the device's position and the
// names of the place it is in. On a phone they come from GPS and AMap's servers; here from a setting,
// the system properties below (defaults: People's Square, Shanghai), read afresh on every use.
//   amap.lat, amap.lng                      position in degrees
//   amap.country, amap.province, amap.city, amap.district, amap.township,
//   amap.street, amap.address, amap.aoi, amap.poi      place names
//   amap.errorCode                          a location error code (0 = a good fix)
//   amap.fixAddress                         false: fixes carry coordinates only, no place names
//   amap.regeocodeCode                      the reverse geocoder's answer code (1000 = success)
package com.amap.api.location;

public final class DevicePlace {
    private DevicePlace() {
    }

    public static String get(String key) {
        String value = System.getProperty("amap." + key);
        if (value != null) {
            return value;
        }
        switch (key) {
            case "lat": return "31.230416";
            case "lng": return "121.473701";
            case "country": return "中国";
            case "province": return "上海市";
            case "city": return "上海市";
            case "district": return "黄浦区";
            case "township": return "南京东路街道";
            case "street": return "人民大道";
            case "address": return "上海市黄浦区人民大道200号";
            case "aoi": return "人民广场";
            case "poi": return "人民广场";
            case "errorCode": return "0";
            case "fixAddress": return "true";
            case "regeocodeCode": return "1000";
            default: return null;
        }
    }

    public static double getDouble(String key) {
        return Double.parseDouble(get(key));
    }

    public static int getInt(String key) {
        return Integer.parseInt(get(key));
    }
}
