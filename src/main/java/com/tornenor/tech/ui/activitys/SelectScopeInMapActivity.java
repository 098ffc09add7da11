/*
 * Lets the user pick a search scope on a map screen and returns it to the caller. onCreate binds
 * the views, sets up the AMap map, loads the PACKET_SCOPE data list and labels four radio buttons
 * from it, then registers for location updates. The radio group listener writes selectedScope, and
 * the OK button sends it back in the result. Location callbacks place or move one marker and
 * centre the camera on it. The MapView is driven through the activity's lifecycle methods, and the
 * location listener is removed in onDestroy.
 */
package com.tornenor.tech.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bririvan.cc.common.utils.permisionUtils.PermissionRequester;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseSwipeDismissActivity;
import com.tornenor.tech.manager.data.Data;
import com.tornenor.tech.manager.data.DataManager;
import com.tornenor.tech.manager.data.LocalData;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.manager.location.MapLocation;
import com.tornenor.tech.manager.location.MapUtils;
import com.tornenor.tech.utils.ClickThrottle;

import java.util.List;

public class SelectScopeInMapActivity extends BririVanBaseSwipeDismissActivity implements LocationManager.LocationCallback {

    /**
     * This is the scope returned on OK. It starts as list entry 0 and is replaced on each radio
     * check.
     */
    private Data selectedScope;
    private AMap aMap;

    /**
     * Read once in onCreate. Indices 0, 1, 2 and 4 back the four buttons, so the list needs at
     * least five entries.
     */
    private List<Data> scopeList;

    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.one_km)
    RadioButton mOneKm;
    @Bind(R.id.district)
    RadioButton mDistrict;
    @Bind(R.id.city)
    RadioButton mCity;
    @Bind(R.id.country)
    RadioButton mCountry;
    @Bind(R.id.layoutScope)
    RadioGroup mLayoutScope;
    @Bind(R.id.btnOk)
    TextView mBtnOk;
    @Bind(R.id.btnLocation)
    ImageView mBtnLocation;
    /**
     * Only null-checked and forwarded to here; nothing in this class assigns it.
     */
    private PermissionRequester permissionHelper;
    /**
     * Created on the first location fix and moved on later ones, so the map shows a single
     * location marker.
     */
    private Marker locationMarker;
    /**
     * Makes the locate button appear on the first fix only.
     */
    private boolean firstLocate = true;

    /**
     * Starts the screen for a result. The chosen scope comes back with RESULT_OK under the extra
     * "key_scope".
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectScopeInMapActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectscopeinmap);
        ButterKnife.bind(this);
        initTitleBar();

        // The saved state is handed to the MapView before initMap calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        initMap();
        bindScopeListener();
        scopeList = DataManager.getDataList(this, LocalData.DataType.PACKET_SCOPE);
        // Labels use the same indices as the check listener, so each button's text matches the
        // scope it returns.
        mOneKm.setText(scopeList.get(0).getText());
        mDistrict.setText(scopeList.get(1).getText());
        mCity.setText(scopeList.get(2).getText());
        mCountry.setText(scopeList.get(4).getText());
        // The default selection is index 0, the same entry the one_km button maps to.
        selectedScope = scopeList.get(0);

        registerLocationListener();
    }

    private void bindScopeListener() {
        mLayoutScope.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // An id outside the four cases leaves the previous selection unchanged.
                switch (id){
                    case R.id.one_km:
                        selectedScope = scopeList.get(0);
                        break;
                    case R.id.district:
                        selectedScope = scopeList.get(1);
                        break;
                    case R.id.city:
                        selectedScope = scopeList.get(2);
                        break;
                    case R.id.country:
                        selectedScope = scopeList.get(4);
                        break;
                }
            }
        });
    }

    private void initMap() {
        // Once the map exists, a second call does nothing.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            //设置手势不能旋转
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-100);
            // The built-in my-location layer is off; position is shown by locationMarker instead.
            aMap.setMyLocationEnabled(false);
        }
    }

    private void initTitleBar() {
        setTopBarTitle(R.string.title_scope);
        setBackFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks guard calls made after ButterKnife.unbind has cleared the field.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed before unbind nulls the field. The listener is then removed so
        // LocationManager stops calling back into this activity.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        ButterKnife.unbind(this);
        LocationManager.getInstance(this).removeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    private void registerLocationListener() {
        LocationManager.getInstance(this).addListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on only when a helper has been set.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLocation(int errorCode, MapLocation location) {
        // Only errorCode 1 with a non-null location is acted on; any other callback is ignored.
        if (errorCode == 1) {
            if (location != null) {
                updateMarker(location.getLatlng());
                if(firstLocate) {
                    mBtnLocation.setVisibility(View.VISIBLE);
                    firstLocate = false;
                }
            }
        }
    }

    private void updateMarker(LatLng latLng) {
        // The first fix creates the marker and zooms to level 14.5 centred on it. Later fixes move
        // the marker and only pan, keeping the current zoom.
        if (locationMarker == null) {
            MarkerOptions markerOptions = MapUtils.currentLocationMarker(latLng);
            locationMarker = aMap.addMarker(markerOptions);
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 14.5F);
            aMap.moveCamera(update);
        } else {
            MapUtils.updateMarkerPosition(locationMarker, latLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    @OnClick({R.id.btnOk, R.id.btnLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // ClickThrottle is given a 2 * 1000 = 2000 ms window for the OK button before the
                // result is set.
                ClickThrottle.throttleClicks(view, 2 * 1000L);
                Intent intent = new Intent();
                // The caller reads the current selection from this extra in its onActivityResult.
                intent.putExtra("key_scope", selectedScope);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btnLocation:
                // Stops and then starts the shared LocationManager. New fixes arrive through
                // onLocation and move the marker.
                LocationManager.getInstance(this).stop();
                LocationManager.getInstance(this).start();
                break;
            default:
                break;
        }
    }
}
