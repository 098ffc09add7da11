/*
 * Wraps one AMap location client that, once started, keeps reporting fixes and passes each result
 * to registered LocationCallback listeners. getInstance holds one shared instance. start builds a
 * fresh client, stop detaches and destroys it, and requestLocation acts only between the two. A
 * fix with province, city and district all present is copied into lastLocation and sent as
 * TYPE_SUCCESS. Otherwise resolveAddress starts an asynchronous reverse geocode, and listeners
 * hear about that fix only when the geocoder answers. Adding, removing, notifying and clearing
 * listeners all lock on the listener list.
 */
package com.tornenor.tech.manager.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {


    /**
     * Result types passed as locationType to LocationCallback.onLocation.
     */
    public static final int TYPE_FAILURE = 0x00;
    public static final int TYPE_SUCCESS = 0x01;

    private Context context = null;
    private com.amap.api.location.AMapLocationClient client;
    private AMapLocationClientOption clientOption;
    /**
     * Most recent good fix. It is also set before a reverse geocode finishes, so province, city or
     * district may be empty until the geocoder callback fills them into this same object.
     */
    private  MapLocation lastLocation;
    /**
     * Guards start and stop. The client field is kept after stop, so requestLocation depends on
     * this flag rather than on its null check.
     */
    private boolean started = false;
    /**
     * Also serves as the lock object for every listener operation.
     */
    private List<LocationCallback> listeners = new ArrayList<>();
    private static LocationManager instance;

    private LocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Not synchronized. The application context of the first call is kept and later ones are ignored.
     */
    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    public MapLocation getLastLocation() {
        return lastLocation;
    }

    public void start() {
        if (!started) {
            stop();
            started = true;
            initClient();
            // With a 60000 ms interval and one-shot location turned off, fixes keep arriving at
            // locationListener until stop.
            client.startLocation();
        }
    }

    public void requestLocation() {
        if (started && client != null) {
            // Restarts the existing client. It does nothing before start or after stop.
            client.startLocation();
        }
    }

    private void initClient() {
        client = new com.amap.api.location.AMapLocationClient(context.getApplicationContext());
        clientOption = buildClientOption();
        client.setLocationOption(clientOption);
        client.setLocationListener(locationListener);
    }

    private com.amap.api.location.AMapLocationClientOption buildClientOption() {
        com.amap.api.location.AMapLocationClientOption option = new com.amap.api.location.AMapLocationClientOption();
        // High accuracy with GPS preferred, a 30000 ms HTTP timeout and address fields requested;
        // resolveAddress checks those fields on every fix.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000);
        option.setInterval(60000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // A static call on AMapLocationClientOption, not a setting stored in this option instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    public void stop() {
        if (started) {
            // The listener is detached before onDestroy. The next start builds a new client and
            // option.
            client.unRegisterLocationListener(locationListener);
            client.onDestroy();
            started = false;
        }
    }

    public void addListener(LocationCallback l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
                // Every registered listener, not only the new one, is told the current state. That
                // is TYPE_SUCCESS with lastLocation, or TYPE_FAILURE with null when no fix has
                // been kept yet.
                notifyListeners(lastLocation != null ? TYPE_SUCCESS : TYPE_FAILURE, lastLocation);
            }
        }
    }

    public void removeListener(LocationCallback l) {
        synchronized (listeners) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    private void notifyListeners(int type, MapLocation location) {
        synchronized (listeners) {
            // Callbacks run on the caller's thread with the lock held, so they must not add or
            // remove listeners, which would change the list during this loop.
            for (LocationCallback l : listeners) {
                l.onLocation(type, location);
            }
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public boolean isStopped() {
        return !started;
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(com.amap.api.location.AMapLocation location) {
            // Error code 0 means a usable fix. When resolveAddress returns false, the notification
            // is left to the geocoder callback.
            if (location != null && location.getErrorCode() == 0) {
                if (resolveAddress(location)) {
                    lastLocation = MapLocation.clone(location);
                    notifyListeners(TYPE_SUCCESS, lastLocation);
                }
            }else {
                // Failures carry the SDK error code and message in the copied MapLocation.
                notifyListeners(TYPE_FAILURE, MapLocation.clone(location));
            }
        }
    };
    /**
     * Created lazily by resolveAddress and reused; each call replaces its search listener.
     */
    private GeocodeSearch geocoder;

    /**
     * 地址信息补漏
     */
    private boolean resolveAddress(AMapLocation location) {
        // Example: a fix with a city but an empty district is stored as lastLocation, and a
        // reverse geocode is sent. The method then returns false, so listeners wait for
        // onRegeocodeSearched.
        if (TextUtils.isEmpty(location.getProvince()) ||
                TextUtils.isEmpty(location.getCity()) ||
                TextUtils.isEmpty(location.getDistrict())) {
            lastLocation = MapLocation.clone(location);
            if (geocoder == null) {
                geocoder = new GeocodeSearch(context);
            }
            GeocodeSearch.OnGeocodeSearchListener geosearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult regeocodeQuery, int i) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult reGeocodeResult, int rCode) {
                    // 1000 为逆地理编码成功
                    if (rCode == 1000) {
                        // alterLocation writes the resolved country, province, city, district and
                        // township into the object held in lastLocation and returns that same
                        // object.
                        notifyListeners(TYPE_SUCCESS, MapLocation.alterLocation(lastLocation,reGeocodeResult.getRegeocodeAddress()));
                    } else {
                        // Any other code sends the raw fix as TYPE_FAILURE, even though its own
                        // error code is 0.
                        notifyListeners(TYPE_FAILURE, MapLocation.clone(location));
                    }


                }
            };
            geocoder.setOnGeocodeSearchListener(geosearchListener);
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // The fix's coordinates are queried with a 200 m search radius and the "autonavi"
            // coordinate type.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
            geocoder.getFromLocationAsyn(regeocodeQuery);
            return false;
        }
        return true;
    }
    /**
     * Receives TYPE_SUCCESS or TYPE_FAILURE with a MapLocation. The TYPE_FAILURE sent by
     * addListener before any fix carries null.
     */
    public interface LocationCallback {
        void onLocation(int locationType, MapLocation mapLocation);
    }
}
