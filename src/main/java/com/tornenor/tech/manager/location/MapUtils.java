/*
 * Map helpers built on the AMap SDK: geodesic point projection, marker and circle builders, zoom
 * and scale lookups, and checks and intents for the device location setting. vincentyDestination
 * is the core. randomNearby, randomNearbyWithin and pointSouthOf each pick a bearing and a
 * distance and pass them to it. The drawCircle overloads fill in defaults and chain down to one
 * that adds a CircleOptions to the given map.
 */
package com.tornenor.tech.manager.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tornenor.tech.R;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/**
 * 地图相关的方法。
 */
public class MapUtils {
    public static double EARTH_RADIUS = 6378137.0;    //赤道半径
    private static double EARTH_POLAR_RADIUS = 6356752.3142;  //极半径
    private static double EARTH_FLATTENING = 0.0033528106643315515; //WGS84椭球扁率
    /**
     * Extra meters that pointSouthOf adds to every requested distance.
     */
    private static double OFFSET_METERS = 300;

    private static double toRadians(double d) {
        return d * Math.PI / 180;
    }

    private static double toDegrees(double r) {
        return r * 180 / Math.PI;
    }

    /**
     * 计算某个起点, 以方位角以及范围求得的最终点坐标
     */
    public static LatLng vincentyDestination(double lng, double lat, double azimuth, double distance) {
        // Bearing is in degrees clockwise from north and distance in meters. Longitude comes
        // before latitude in the parameters, but the returned LatLng is latitude first.
        azimuth = toRadians(azimuth);
        double sinAlpha = sin(azimuth);
        double cosAlpha = cos(azimuth);

        // Reduced latitude U on the ellipsoid. cosU and sinU are derived from tanU without an
        // arctangent.
        double tanU = (1 - EARTH_FLATTENING) * tan(toRadians(lat));
        double cosU = 1 / sqrt((1 + tanU * tanU));
        double sinU = tanU * cosU;
        double sigma1 = atan2(tanU, cosAlpha);
        double sinAlpha2 = cosU * sinAlpha;
        double cosSqAlpha = 1 - sinAlpha2 * sinAlpha2;

        // u² grows with the squared second eccentricity. A and B are the series coefficients used
        // by the Vincenty direct solution.
        double uSq = cosSqAlpha *
                (EARTH_RADIUS * EARTH_RADIUS - EARTH_POLAR_RADIUS * EARTH_POLAR_RADIUS) /
                (EARTH_POLAR_RADIUS * EARTH_POLAR_RADIUS);

        double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));

        // First estimate of the angular distance on the auxiliary sphere, in radians.
        double sigma = distance / (EARTH_POLAR_RADIUS * A);
        //反复迭代, 直至得到收敛格式的结果
        double delta_sigma;
        double sigma_pre;
        double cos_2sigmaM = 0;
        double sinSigma = 0;
        double cosSigma = 0;
        // sigma_pre starts at 2π, so for ordinary distances the loop runs at least once. That pass
        // sets sinSigma, cosSigma and cos_2sigmaM, which are used after the loop.
        sigma_pre = 2 * PI;

        // Repeats until sigma moves by at most 1e-12 rad between passes. Each pass rebuilds
        // delta_sigma from the previous sigma.
        while (Math.abs(sigma - sigma_pre) > 1e-12) {
            cos_2sigmaM = cos(2 * sigma1 + sigma);
            sinSigma = sin(sigma);
            cosSigma = cos(sigma);
            delta_sigma = B * sinSigma *
                    (
                            cos_2sigmaM + B / 4 * (cosSigma * (-1 + 2 * cos_2sigmaM * cos_2sigmaM) -
                                    B / 6 * cos_2sigmaM *
                                            (-3 + 4 * sinSigma * sinSigma) *
                                            (-3 + 4 * cos_2sigmaM * cos_2sigmaM))
                    );
            sigma_pre = sigma;
            sigma = distance / (EARTH_POLAR_RADIUS * A) + delta_sigma;
        }

        // phi2 is the destination latitude, lambda the longitude difference on the auxiliary
        // sphere, and L its ellipsoid-corrected value, all in radians.
        double tmp = sinU * sinSigma - cosU * cosSigma * cosAlpha;
        double phi2 = atan2(sinU * cosSigma + cosU * sinSigma * cosAlpha,
                (1 - EARTH_FLATTENING) * sqrt(sinAlpha2 * sinAlpha2 + tmp * tmp));
        double lambda = atan2(sinSigma * sinAlpha, cosU * cosSigma - sinU * sinSigma * cosAlpha);
        double C = EARTH_FLATTENING / 16 * cosSqAlpha * (4 + EARTH_FLATTENING * (4 - 3 * cosSqAlpha));
        double L = lambda -
                (1 - C) * EARTH_FLATTENING * sinAlpha2 *
                        (sigma + C * sinSigma *
                                (cos_2sigmaM + C * cosSigma * (-1 + 2 * cos_2sigmaM * cos_2sigmaM))
                        );

        // alpha2 is the final bearing. It is only printed, not returned.
        double alpha2 = atan2(sinAlpha2, -tmp);
        System.out.println(alpha2);
        System.out.println(lng + toDegrees(L) + "," + toDegrees(phi2));
        // Example: pointSouthOf with distance 0 calls this with azimuth 180 and 300 m. The result
        // keeps the same longitude and has a latitude about 0.0027 degrees lower.
        return new LatLng(toDegrees(phi2), lng + toDegrees(L));
    }

    /**
     * 当前位置的Marker
     */
    public static MarkerOptions currentLocationMarker(LatLng latLng) {
        // A draggable marker using the current-location mipmap as its icon.
        return markerOptionsWithIcon(latLng, R.mipmap.icon_current_location);
    }


    public static MarkerOptions draggableMarkerOptions(LatLng latLng) {
        return new MarkerOptions().position(latLng).draggable(true);
    }

    /**
     * 返回定义图标的默认可拖动Marker
     */
    public static MarkerOptions markerOptionsWithIcon(LatLng latLng, int iconRes) {
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .position(latLng)
                .draggable(true);
    }

    /***
     * 返回朝向为 azimuth、距 centerPoint 为 150 到 R - 100 米之间随机距离的点的坐标
     */
    public static LatLng randomNearby(LatLng centerPoint, double azimuth, double R) {
        // Example: R 1000 gives scope 750, so the distance falls in [150, 900). If R is below 250,
        // scope is negative and the distance falls between R - 100 and 150.
        double scope = R - 250;
        return vincentyDestination(centerPoint.longitude, centerPoint.latitude, azimuth, Math.random() * scope + 150);
    }

    public static LatLng randomNearbyWithin(LatLng from, double R) {
        // The bearing is uniform in [0, 360). The distance falls in [R + 200, R + 501) meters; for
        // example, R 500 gives 700 to just under 1201 m.
        double scope = 301;
        R = R + 200;
        return vincentyDestination(from.longitude, from.latitude, Math.random() * 360, R + Math.random() * scope);
    }


    /***
     * 返回centerPoint 南边 distance + OFFSET_METERS 米的坐标
     */
    public static LatLng pointSouthOf(LatLng centerPoint, double distance) {
        // Azimuth 180 points due south. For example, distance 1000 projects a point 1300 m south.
        return vincentyDestination(centerPoint.longitude, centerPoint.latitude, 180,
                distance + OFFSET_METERS);
    }


    public static Circle drawCircle(AMap aMap, LatLng point) {
        // Default radius of 500 m, passed on to the styled overload.
        double offset_meters = 500;
        return drawCircle(aMap, point, offset_meters);
    }

    public static Circle drawCircle(AMap aMap, LatLng latLng, double R) {
        // Fixed stroke and fill colors with a stroke width of 2.
        int strokeColor = Color.parseColor("#FFFFFF");
        int fillColor = Color.parseColor("#19FD4757");
        int strokeWidth = 2;
        return drawCircle(aMap, latLng, R, strokeColor, fillColor, strokeWidth);
    }

    public static Circle drawCircle(AMap aMap, LatLng latLng, double R, int strokeColor, int fillColor, int strokeWidth) {
        // Adds the circle to aMap and returns the Circle handle to the caller.
        return aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(R)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .strokeWidth(strokeWidth));
    }

    public static void updateMarkerPosition(Marker marker, LatLng latLng) {
        if (marker != null) {
            LatLng oldLatlng = marker.getPosition();
            // Skips setPosition when the marker already sits at latLng. A null marker is ignored.
            if (oldLatlng == null || !oldLatlng.equals(latLng)) marker.setPosition(latLng);
        }
    }

    public static float scaleToMeters(float scale) {
        return scale * 12.5F / 1E06F;
    }

    /**
     * @param distance 以米为单位
     */
    public static int zoomForDistance(int distance) {
        // Returns the zoom level for the bracket that contains distance. For example, 300 m falls
        // in (200, 500] and gives 14; 10 m or less gives 19; above 1,000,000 m gives 2.
        if (distance <= 10) {
            return 19;
        } else if (distance <= 25) {
            return 18;
        } else if (distance <= 50) {
            return 17;
        } else if (distance <= 100) {
            return 16;
        } else if (distance <= 200) {
            return 15;
        } else if (distance <= 500) {
            return 14;
        } else if (distance <= 1000) {
            return 13;
        } else if (distance <= 2000) {
            return 12;
        } else if (distance <= 5000) {
            return 11;
        } else if (distance <= 10000) {
            return 10;
        } else if (distance <= 20000) {
            return 9;
        } else if (distance <= 30000) {
            return 8;
        } else if (distance <= 50000) {
            return 7;
        } else if (distance <= 100000) {
            return 6;
        } else if (distance <= 200000) {
            return 5;
        } else if (distance <= 500000) {
            return 4;
        } else if (distance <= 1000000) {
            return 3;
        } else if (distance > 1000000) {
            return 2;
        } else {
            return 20;
        }
    }

    // 按距离所在区间在级别之间插值
    public static float getScaleLength(int meter) {
        // scaleLine stays at 10000 for the brackets from 10000 to 30000 m, which do not set it.
        float scaleLine = 10000;
        float offset = 0;
        float level;
        if (meter > 50) {
            if (meter <= 100) {
                scaleLine = 50;
                offset = meter - 50;
                level = 16;
            } else if (meter <= 200) {
                scaleLine = 100;
                offset = meter - 100;
                level = 15;
            } else if (meter <= 500) {
                scaleLine = 300;
                offset = meter - 200;
                level = 14;
            } else if (meter <= 1000) {
                scaleLine = 500;
                offset = meter - 500;
                level = 13;
            } else if (meter <= 2000) {
                scaleLine = 1000;
                offset = meter - 1000;
                level = 12;
            } else if (meter <= 5000) {
                scaleLine = 3000;
                offset = meter - 2000;
                level = 11;
            } else if (meter <= 10000) {
                scaleLine = 5000;
                offset = meter - 5000;
                level = 10;
            } else if (meter <= 20000) {
                offset = meter - 10000;
                level = 9;
            } else if (meter <= 30000) {
                offset = meter - 20000;
                level = 8;
            } else if (meter <= 50000) {
                scaleLine = 20000;
                offset = meter - 30000;
                level = 7;
            } else if (meter <= 100000) {
                offset = meter - 50000;
                level = 6;
                scaleLine = 50000;
            } else {
                level = 0;
                scaleLine = 0;
            }
        } else {
            level = 0;
            scaleLine = 0;
        }
        // The result is level + 1 minus offset as a fraction of scaleLine, rounded half up. For
        // 300 m: scaleLine 300, offset 100 and level 14 give 15 - 0.333, which rounds to 15. For
        // 150 m: 16 - 0.5 = 15.5, which rounds to 16. At 50 m or less, or above 100000 m, 0/0 is
        // NaN and Math.round returns 0.
        return Math.round(level + 1 - offset / scaleLine);
    }

    public static boolean isLocationEnabled(Context context) {
        //是否开启位置服务
        boolean isOpen = true;
        // KitKat and later read LOCATION_MODE. A missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //android4.4及以上
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                isOpen = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                isOpen = false;
            }
        } else {
            //android4.4以下
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Older versions treat a null or empty list of allowed providers as disabled.
            isOpen = !TextUtils.isEmpty(providers);
        }
        return isOpen;
    }

    /**
     * 前往开启定位服务
     */
    public static void openLocationSettings(Activity activity) {
        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to the activity's onActivityResult with request code 100.
        activity.startActivityForResult(mIntent, 100);
    }

    /**
     * 前往开启定位服务
     */
    public static void openLocationSettings(Fragment fragment) {
        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the same settings screen, with the result delivered to the fragment's
        // onActivityResult under request code 100.
        fragment.startActivityForResult(mIntent, 100);
    }
}
