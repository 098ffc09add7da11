// Stand-in for AMap search SDK's GeocodeSearch, under the obfuscated names the app uses:
// com.amap.api.services.geocoder.c, a(listener) = setOnGeocodeSearchListener, b(query) =
// getFromLocationAsyn, nested a_2 = OnGeocodeSearchListener. The geocoder is AMap's server; here the
// place names come from the device setting (com.amap.api.location.DevicePlace) and the answer arrives
// asynchronously on the main thread with code amap.regeocodeCode (1000 = success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DevicePlace;

public class c {
    public interface a_2 {
        /** onGeocodeSearched */
        void a(b result, int rCode);

        /** onRegeocodeSearched */
        void a(e result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a_2 listener;

    public c(Context context) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void b(final d query) {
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
                listener.a(new e(address), code);
            }
        });
    }
}
