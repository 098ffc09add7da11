// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient. The device is the
// setting described in DevicePlace: each startLocation() reports one fix from it to the listener,
// asynchronously on the main thread (the device does not move, so repeating it would add nothing).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        // Each call posts a single location, and the interval and once-location options are never
        // read, whereas the SDK's client by default keeps locating at the set interval until
        // stopped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (l != null && !destroyed) {
                    l.onLocationChanged(currentFix());
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private AMapLocation currentFix() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setTime(System.currentTimeMillis());
        int errorCode = DevicePlace.getInt("errorCode");
        if (errorCode != 0) {
            fix.setErrorCode(errorCode);
            fix.setErrorInfo("定位失败");
            return fix;
        }
        fix.setLatitude(DevicePlace.getDouble("lat"));
        fix.setLongitude(DevicePlace.getDouble("lng"));
        // Accuracy is fixed at 30 m here; the SDK reports each location's own accuracy.
        fix.setAccuracy(30f);
        if (option.isNeedAddress() && Boolean.parseBoolean(DevicePlace.get("fixAddress"))) {
            fix.setCountry(DevicePlace.get("country"));
            fix.setProvince(DevicePlace.get("province"));
            fix.setCity(DevicePlace.get("city"));
            fix.setDistrict(DevicePlace.get("district"));
            fix.setStreet(DevicePlace.get("street"));
            fix.setAddress(DevicePlace.get("address"));
            fix.setAoiName(DevicePlace.get("aoi"));
            fix.setPoiName(DevicePlace.get("poi"));
        }
        return fix;
    }
}
