// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch. The geocoder is AMap's
// server; here the place names come from the device setting (com.amap.api.location.DevicePlace) and
// the answer arrives asynchronously on the main thread with code amap.regeocodeCode (1000 = success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DevicePlace;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                int code = DevicePlace.getInt("regeocodeCode");
                RegeocodeAddress address = code != 1000 ? null : new RegeocodeAddress(
                        DevicePlace.get("country"), DevicePlace.get("province"), DevicePlace.get("city"),
                        DevicePlace.get("district"), DevicePlace.get("township"));
                listener.onRegeocodeSearched(new RegeocodeResult(address), code);
            }
        });
    }
}
