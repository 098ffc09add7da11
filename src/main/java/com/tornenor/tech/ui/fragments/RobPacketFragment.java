/*
 * Shows a map around the user's position with red-packet markers scattered near it, and lets the
 * user tap a marker to open a dialog and claim that packet. Location fixes arrive in onLocation,
 * which moves the location marker and range circle, updates push tags and, on the first fix, asks
 * RedPacketApi for nearby packets. List, claim and notice responses come back through onBaseEvent,
 * and pushed packets arrive through onUnhandledEvent. A marker tap stores selectedMarker and
 * selectedPacket and posts message 1, whose dialog calls sendRobRequest; handleOpenResult then
 * handles the claim result. The MapView gets the fragment's lifecycle calls forwarded to it.
 */
package com.tornenor.tech.ui.fragments;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.callback.OnResultListener;
import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.Md5Utils;
import com.bririvan.cc.common.utils.ObjectStore;
import com.bririvan.cc.common.utils.PrefUtils;
import com.bririvan.cc.common.utils.ScreenUtils;
import com.bririvan.cc.common.utils.ToastUtils;
import com.bririvan.cc.common.utils.permisionUtils.PermissionRequester;
import com.tornenor.tech.R;
import com.tornenor.tech.api.ConfigApi;
import com.tornenor.tech.api.RedPacketApi;
import com.tornenor.tech.base.BririVanBaseFragment;
import com.tornenor.tech.beans.NotifyBean;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.beans.RedPacketListBean;
import com.tornenor.tech.beans.RedPacketOpenBean;
import com.tornenor.tech.manager.c.PermissionManager;
import com.tornenor.tech.manager.UserManager;
import com.tornenor.tech.manager.location.LocationManager;
import com.tornenor.tech.manager.location.LocationPermission;
import com.tornenor.tech.manager.location.MapLocation;
import com.tornenor.tech.manager.location.MapUtils;
import com.tornenor.tech.ui.activitys.SendRedPacketActivity;
import com.tornenor.tech.ui.activitys.packets.PacketDetailActivity;
import com.tornenor.tech.ui.activitys.packets.TakeAndSendPacketListActivity;
import com.tornenor.tech.ui.activitys.personals.PersonalActivity;
import com.tornenor.tech.ui.activitys.ranking.RankingActivity;
import com.tornenor.tech.ui.dialogs.RedPacketOpenDialog;
import com.tornenor.tech.ui.views.widget.AutoScrollTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Registered with AMap as location source, marker-click listener and camera-change listener in
 * initMap. The LocationSource methods stay empty because positions come from LocationManager.
 */
public class RobPacketFragment extends BririVanBaseFragment implements
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource,
        LocationManager.LocationCallback {

    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.accountBook)
    ImageView mAccountBook;
    @Bind(R.id.btnLocation)
    ImageView mBtnLocation;
    @Bind(R.id.personal)
    TextView mPersonal;
    @Bind(R.id.ranking)
    TextView mRanking;
    @Bind(R.id.layoutMarquee)
    LinearLayout mLayoutMarquee;
    @Bind(R.id.marqueeText)
    AutoScrollTextView mMarqueeText;
    @Bind(R.id.sendPacket)
    ImageView mSendPacket;

    /**
     * True until the first successful fix; only that fix triggers an unconditional packet refresh.
     */
    private boolean firstLocate = true;
    /**
     * Counts failed fixes in a row; a success resets it, and retries stop once it reaches 5.
     */
    private int locateFailCount;
    private MapLocation currentLocation;
    private AMap aMap;
    /**
     * Markers for packets currently on the map; each entry gets its RedPacketData attached as
     * marker object, which collectPackets and removeMarkerOf cast back.
     */
    private List<Marker> packetMarkers = new ArrayList<>();
    private Marker infoMarker;
    private Circle accuracyCircle;
    private Marker locationMarker;
    /**
     * Set when refresh is pressed without a complete address; the next successful fix then
     * refreshes packets once.
     */
    private boolean pendingRefresh;
    /**
     * Set by the locate button so the next fix pans the camera to the user.
     */
    private boolean moveCameraOnLocate;
    private PermissionRequester permissionHelper;
    private RedPacketApi redPacketApi;
    private RedPacketOpenDialog redPacketDialog;
    /**
     * Marker and packet of the latest tap, read by the dialog, sendRobRequest and
     * clearSelectedMarker.
     */
    private Marker selectedMarker;
    private RedPacketData selectedPacket;
    private ConfigApi notifyLoader;

    // 消息 1：弹出拆红包对话框
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Building the dialog through a message lets onMarkerClick drop a still-queued request
            // and lets onDestroy cancel it; any exception while building it is only logged.
            if (msg.what == 1) {
                try {
                    redPacketDialog = RedPacketOpenDialog.create(getActivity());
                    // Result 200 carries the typed password and first resets the password view;
                    // 201 claims without a password. A 200 with a null object and any other result
                    // do nothing.
                    redPacketDialog.setListener(new OnResultListener() {
                        @Override
                        public void onResult(int type, Object object) {
                            switch (type) {
                                case 200:
                                    if (object != null) {
                                        redPacketDialog.resetPwdView();
                                        String pwd = (String) object;
                                        sendRobRequest(pwd);
                                    }
                                    break;
                                case 201:
                                    sendRobRequest(null);
                                    break;
                            }
                        }
                    });
                    redPacketDialog.setPacket(selectedPacket);
                    redPacketDialog.show();
                    // Sized after show to three quarters of the screen width and three fifths of
                    // its height, e.g. 810 x 1152 on a 1080 x 1920 screen.
                    redPacketDialog.setSize(ScreenUtils.getScreenWidth(getActivity()) * 3 / 4,
                            ScreenUtils.getScreenHeight(getActivity()) * 3 / 5);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Time of the latest marker tap, for the one-second debounce in onMarkerClick.
     */
    private long lastClickTime;

    public static RobPacketFragment newInstance() {
        RobPacketFragment fragment = new RobPacketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @Bind fields here, and onViewCreated relies on them being set.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets colour and text, then initialises the scrolling view with the window manager before
     * starting it; onResume and onPause later restart and stop the same scroll.
     */
    private void showMarquee(String notifyContent) {
        mMarqueeText.setTextColor(getResources().getColor(R.color.color_3));
        mMarqueeText.setText(notifyContent);
        mMarqueeText.init(getActivity().getWindowManager());
        mMarqueeText.startScroll();
    }

    @Override
    protected void onBaseEvent(BaseBean data, int type, Response response) {
        super.onBaseEvent(data, type, response);
        // Type 4 is cast to a packet list, 6 to a claim result and 27 to a notice; other types get
        // only the base class handling above.
        switch (type) {
            case 4:
                if (response.isSuccess()) {
                    RedPacketListBean bean = (RedPacketListBean) response;
                    // A successful list replaces all packet markers, so an empty or missing list
                    // leaves none on the map.
                    removePacketMarkers();
                    if (bean.getData() != null && bean.getData().getRedEnvelopes() != null
                            && !bean.getData().getRedEnvelopes().isEmpty()) {
                        showPacketMarkers(bean.getData().getRedEnvelopes());
                    }
                }
                break;
            case 6:
                handleOpenResult(response);
                break;
            case 27:
                // The marquee bar shows only for a successful notice with non-empty content;
                // anything else hides it.
                if (response.isSuccess()) {
                    NotifyBean bean = (NotifyBean) response;
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getContent())) {
                        mLayoutMarquee.setVisibility(View.VISIBLE);
                        showMarquee(bean.getData().getContent());
                    } else {
                        mLayoutMarquee.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutMarquee.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onUnhandledEvent(BaseBean data) {
        // Pushed packets are added on top of existing markers, with any marker of the same id
        // replaced; a payload that is not a list of RedPacketData fails inside the try and is only
        // logged.
        if (TextUtils.equals(data.getMessage(), "action_red_packet_come_on")) {
            Object object = data.getData();
            if (object != null) {
                try {
                    List<RedPacketData> datas = (List<RedPacketData>) object;
                    if (!datas.isEmpty()) {
                        showPacketMarkers(datas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(data.getMessage(), "action_red_packet_refresh")) {
            // A refresh request is ignored until a first fix has set currentLocation.
            if (currentLocation != null && redPacketApi != null) {
                redPacketApi.refreshRedPackets(currentLocation);
            }
        } else if (TextUtils.equals(data.getMessage(), "action_notify_update")) {
            if (notifyLoader != null) {
                notifyLoader.fetchSystemNotice();
            }
        }
    }

    private void handleOpenResult(Response response) {
        // Any success removes the tapped marker and closes the dialog, even when the packet is
        // missing or parsing throws; only a success carrying a packet opens PacketDetailActivity.
        if (response.isSuccess()) {
            try {
                RedPacketOpenBean.RedPackeOpenWrap wrap = ((RedPacketOpenBean) response).getData();
                if (wrap != null && wrap.getRedEnvelope() != null) {
                    RedPacketData packetData = wrap.getRedEnvelope();
                    clearSelectedMarker();
                    PacketDetailActivity.launch(getActivity(), packetData.getId(), packetData.getType(), 2);
                    if (redPacketDialog != null) {
                        redPacketDialog.dismiss();
                    }
                } else {
                    clearSelectedMarker();
                    if (redPacketDialog != null) {
                        redPacketDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                clearSelectedMarker();
                if (redPacketDialog != null) {
                    redPacketDialog.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            // A failed claim keeps the marker unless the code is 2003 or 2004, always closes the
            // dialog and shows the server's error message.
            if (TextUtils.equals(response.code, "2003")
                    || TextUtils.equals(response.code, "2004")) {
                clearSelectedMarker();
            }
            if (redPacketDialog != null) {
                redPacketDialog.dismiss();
            }
            ToastUtils.showToast(getActivity(), response.getErrorMessage());
        }
    }

    /**
     * Removes the last tapped marker from both packetMarkers and the map; selectedMarker still
     * refers to the removed marker afterwards.
     */
    private void clearSelectedMarker() {
        if (packetMarkers != null && packetMarkers.contains(selectedMarker)) {
            packetMarkers.remove(selectedMarker);
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
    }

    private void showPacketMarkers(List<RedPacketData> redPacketDatas) {
        // Nothing is drawn before the first fix, because markers are placed relative to
        // currentLocation.
        if (redPacketDatas != null && !redPacketDatas.isEmpty() && currentLocation != null) {
            for (int i = 0; i < redPacketDatas.size(); i++) {
                RedPacketData packetData = redPacketDatas.get(i);
                if (isWithinRange(packetData)) {
                    removeMarkerOf(packetData);
                    // Each in-range packet first loses any marker with its id, then gets a new one
                    // at a bearing: a single packet gets a random angle in [0, 360), n packets get
                    // i times 360/n in integer degrees, e.g. 3 packets at 0, 120 and 240, 7
                    // packets in steps of 51.
                    addPacketMarker(packetData, redPacketDatas.size() == 1 ? Math.random() * 360 : i * (360 / redPacketDatas.size()));
                }
            }
        }
    }

    private boolean isWithinRange(RedPacketData packetData) {
        // Only type 2 or 3 packets with range type 1 are checked; every other packet passes.
        if (packetData.getType() == 2
                || packetData.getType() == 3) {
            if (packetData.getRangeType() == 1) {
                float distance;
                try {
                    // The distance uses the packet's own coordinates, e.g. a packet 1200 m away is
                    // dropped and one 800 m away kept; any exception while building the point
                    // drops the packet too.
                    distance = AMapUtils.calculateLineDistance(new LatLng(new BigDecimal(packetData.getLatitude()).doubleValue(),
                                    new BigDecimal(packetData.getLongitude()).doubleValue()),
                            currentLocation.getLatlng());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (distance > 1000.0D) {
                    return false;
                }
            }
        }
        return true;
    }

    private void removeMarkerOf(RedPacketData packetData) {
        if (packetData != null && !packetMarkers.isEmpty()) {
            // Matches by id through each marker's attached data and removes through the iterator
            // so the list can shrink during the loop; every match is removed, not just the first.
            for (Iterator<Marker> iterator = packetMarkers.iterator(); iterator.hasNext(); ) {
                Marker marker = iterator.next();
                RedPacketData data = (RedPacketData) marker.getObject();
                if (data != null && TextUtils.equals(packetData.getId(), data.getId())) {
                    iterator.remove();
                    marker.remove();
                }
            }
        }
    }

    private void addPacketMarker(RedPacketData redPacketData, double random) {
        // The marker goes near the user along the given bearing, not at the packet's coordinates,
        // with distance round(areaRange2 / 2), e.g. 500 for an area range of 1000.
        LatLng latLng = MapUtils.randomNearby(currentLocation.getLatlng(), random, Math.round(UserManager.getInstance().getAreaRange2() / 2.0F));
        // Type 3 shows the lock icon only while its expire time is later than PrefUtils' current
        // time and otherwise the personal icon; any type other than 2 or 3 shows the system icon.
        int markerIcon = R.mipmap.icon_personal_red;
        if (redPacketData.getType() == 2) {
            markerIcon = R.mipmap.icon_personal_red;
        } else if (redPacketData.getType() == 3) {
            if (redPacketData.getExpireTime() > PrefUtils.getCurrentTime(getActivity())) {
                markerIcon = R.mipmap.icon_red_lock;
            }
        } else {
            markerIcon = R.mipmap.icon_sys_red;
        }
        Marker marker = aMap.addMarker(MapUtils.markerOptionsWithIcon(latLng, markerIcon));
        // Attaching the data is what lets clicks, removals and collectPackets recover the packet
        // from the marker.
        marker.setObject(redPacketData);
        packetMarkers.add(marker);
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before unbinding, since unbind sets mMapView to null.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // MapView needs onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        // The clients must exist before initMap starts locating, because onLocation and the click
        // handler call them without null checks.
        initServices();
        initMap();
        initTopButtons();
        // The button starts in locate mode; onViewClicked casts this tag to Boolean, so it must be
        // set before any click.
        mBtnLocation.setTag(true);
        mLayoutMarquee.setVisibility(View.GONE);
    }

    private void initServices() {
        redPacketApi = new RedPacketApi(getActivity());
        redPacketApi.setViewManager(getViewManager());
        notifyLoader = new ConfigApi(getActivity());
        notifyLoader.fetchSystemNotice();
    }

    private void initTopButtons() {
        hideTitleBar();
        mPersonal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_personal, 0, 0, 0);
        mRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_ranking, 0, 0, 0);
    }

    private void initMap() {
        // The null check keeps a repeated call from registering the listeners again; permission is
        // requested last, once the map is configured.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setLogoBottomMargin(-100);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
            aMap.setOnMarkerClickListener(this);
            aMap.setOnCameraChangeListener(this);
            requestLocationPermission();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void requestLocationPermission() {
        // A denial does nothing; with permission but location services off, the location settings
        // are opened instead of locating.
        PermissionManager.getInstance().requestPermissions(getActivity(), new PermissionManager.PermissionCallback() {
            @Override
            public void onResult(boolean allow) {
                if (allow) {
                    if (MapUtils.isLocationEnabled(getActivity())) {
                        startLocating();
                    } else {
                        MapUtils.openLocationSettings(RobPacketFragment.this);
                    }
                }
            }
        }, LocationPermission.getPermissionNames());
    }

    private void startLocating() {
        // onDestroy removes this listener again.
        LocationManager.getInstance(getContext()).addListener(this);
        LocationManager.getInstance(getContext()).start();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers carrying a RedPacketData react, but every click is consumed because the
        // method always returns true.
        if (marker != null) {
            Object object = marker.getObject();
            if (object != null) {
                if (object instanceof RedPacketData) {
                    selectedMarker = marker;
                    try {
                        selectedPacket = (RedPacketData) object;
                        // Taps within 1000 ms of the previous tap are ignored, and since
                        // lastClickTime updates on every tap, a burst of taps opens at most one
                        // dialog. Removing a queued message 1 keeps only one dialog request
                        // pending.
                        if (System.currentTimeMillis() - lastClickTime > 1000L) {
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1);
                            }
                            handler.sendEmptyMessage(1);
                        }
                        lastClickTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    private void sendRobRequest(String pwd) {
        // The location is re-read from LocationManager at claim time, so the claim sends the
        // latest fix; a missing fix or packet shows a toast instead.
        currentLocation = LocationManager.getInstance(getActivity()).getLastLocation();
        if (currentLocation != null && selectedPacket != null) {
            // rob
            redPacketApi.receiveRedPacket(currentLocation,
                    selectedPacket.getId(),
                    selectedPacket.getType(), pwd);
        } else {
            if (currentLocation == null) {
                ToastUtils.showToast(getActivity(), "未获取到位置");
            } else {
                ToastUtils.showToast(getActivity(), "红包不存在或已失效");
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Without a map or a first fix there is nothing to compare, so the button keeps its
        // current mode.
        if (aMap == null || currentLocation == null) {
            return;
        }
        Projection projection = aMap.getProjection();
        // The camera target sits at the screen centre, so doubling its screen point gives the
        // visible size, e.g. a centre of (540, 900) bounds the screen to 0..1080 by 0..1800.
        Point center = projection.toScreenLocation(position.target);
        Point myPos = projection.toScreenLocation(currentLocation.getLatlng());
        // 当前位置在屏幕内时按钮变为刷新，否则变为定位
        if (myPos.x > center.x * 2 || myPos.x < 0
                || myPos.y < 0 || myPos.y > center.y * 2) {
            mBtnLocation.setImageResource(R.mipmap.icon_location_logo);
            mBtnLocation.setTag(true);
        } else {
            mBtnLocation.setTag(false);
            mBtnLocation.setImageResource(R.mipmap.icon_refresh);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_robpacket;
    }

    @Override
    public void onLocation(int code, MapLocation location) {
        // Only code 1 with a non-null location counts as a success.
        if (code == 1 && location != null) {
            locateFailCount = 0;
            LatLng latLng = location.getLatlng();
            try {
                // Saving the fix is best effort; a failure is logged and the update goes on.
                ObjectStore.saveObject(getActivity(), location, "key_maplocaotion");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // currentLocation is set first because the push tags, marker updates and packet calls
            // below all read it.
            currentLocation = location;
            updatePushAlias();
            updateLocationMarker(latLng);
            updateAccuracyCircle(latLng);
            mBtnLocation.setVisibility(View.VISIBLE);
            // Cleared only after updateLocationMarker has used the flag to pan the camera.
            if (moveCameraOnLocate) {
                moveCameraOnLocate = false;
            }
            if (firstLocate) {
                firstLocate = false;
                redPacketApi.refreshRedPackets(location);

            } else {
                if (pendingRefresh) {
                    pendingRefresh = false;
                    redPacketApi.refreshRedPackets(location);
                }
                // Later fixes redraw the existing markers around the new position: collectPackets
                // copies their data, and showPacketMarkers re-checks distance, removes each old
                // marker by id and adds it at a new bearing.
                if (packetMarkers != null && !packetMarkers.isEmpty()) {
                    showPacketMarkers(collectPackets());
                }

            }
        } else {
            locateFailCount++;
            // Locating restarts after each of the first four failures in a row; the fifth stops
            // retrying until a button press restarts it.
            if (locateFailCount < 5) {
                LocationManager.getInstance(getActivity()).start();
            }
        }
    }

    /**
     * Relies on every marker in packetMarkers holding a RedPacketData; a separate list is returned
     * so showPacketMarkers can change packetMarkers while reading it.
     */
    private List<RedPacketData> collectPackets() {
        List<RedPacketData> datas = new ArrayList<>();
        for (Marker marker : packetMarkers) {
            Object object = marker.getObject();
            RedPacketData packetData = (RedPacketData) object;
            datas.add(packetData);
        }
        return datas;
    }

    private void removePacketMarkers() {
        if (packetMarkers != null && !packetMarkers.isEmpty()) {
            for (Iterator<Marker> iterator = packetMarkers.iterator(); iterator.hasNext(); ) {
                Marker marker = iterator.next();
                marker.remove();
                iterator.remove();
            }
        }
    }

    /**
     * Tags the push registration with MD5 hashes of province plus city and of province plus city
     * plus district, so pushes can target the same city or district, with the user id as alias. If
     * hashing throws, the tags added so far are still sent.
     */
    private void updatePushAlias() {
        if (currentLocation != null) {
            Set<String> set = new HashSet<>();
            try {
                set.add(Md5Utils.encode(currentLocation.getProvince() + currentLocation.getCity()));//同一省市
                set.add(Md5Utils.encode(currentLocation.getProvince() + currentLocation.getCity() + currentLocation.getDistrict()));//同一省市区
            } catch (Exception e) {
                e.printStackTrace();
            }
            JPushInterface.setAliasAndTags(getActivity(), UserManager.getInstance().getUserId2(), set, null);
        }
    }

    /**
     * Draws the area-range label marker once, placed by offsetLatLng from the position; later
     * calls only move it. isAdded keeps inflation from running on a detached fragment, and errors
     * are logged.
     */
    private void updateScopeMarker(LatLng latLng) {
        try {
            if (infoMarker == null && isAdded()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_window, null);
                TextView textView = (TextView) view.findViewById(R.id.scope);
                TextView tipsView = (TextView) view.findViewById(R.id.tips);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(Math.round(UserManager.getInstance().getAreaRange2()) + "米");
                infoMarker = aMap.addMarker(MapUtils.draggableMarkerOptions(offsetLatLng(latLng, (int) UserManager.getInstance().getAreaRange2() / 2)));
                infoMarker.setIcon(BitmapDescriptorFactory.fromView(view));
            } else {
                MapUtils.updateMarkerPosition(infoMarker, offsetLatLng(latLng, (int) UserManager.getInstance().getAreaRange2() / 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getScalePerPixel gives metres per pixel, so the offset is (areaRange plus the item height in
     * metres) divided back into pixels, e.g. areaRange 500, height 48 px and 2 m per px give (500
     * + 96) / 2 = 298 px. The result is the point that many pixels below latLng on screen.
     */
    private LatLng offsetLatLng(LatLng latLng, int areaRange) {
        float scaleLength = aMap.getScalePerPixel();
        int offset = Math.round((int) (areaRange + getResources().getDimensionPixelOffset(R.dimen.item_default_height) * scaleLength) / scaleLength);
        Projection projection = aMap.getProjection();
        Point center = projection.toScreenLocation(latLng);
        Point up = new Point(center.x, center.y + offset);
        Point down = new Point(center.x, center.y - offset);
        return projection.fromScreenLocation(up);
    }

    private void updateAccuracyCircle(LatLng latLng) {
        if (accuracyCircle == null) {
            // The first call draws the circle with radius areaRange2 / 2; later calls only move
            // its centre.
            accuracyCircle = MapUtils.drawCircle(aMap, latLng, UserManager.getInstance().getAreaRange2() / 2.0F);
        } else {
            LatLng center = accuracyCircle.getCenter();
            if (center != null && center != latLng) {
                accuracyCircle.setCenter(latLng);
            }
        }
    }

    private void updateLocationMarker(LatLng latLng) {
        try {
            if (locationMarker == null) {
                locationMarker = aMap.addMarker(MapUtils.currentLocationMarker(latLng));
                float screenWidth = ScreenUtils.getScreenWidth(getActivity());
                float scaleCM;
                float range;
                // 根据屏幕宽度、密度和红包范围计算初始缩放级别
                if (ScreenUtils.getDensity(getActivity()) == 2.0F && screenWidth >= 700.0F && screenWidth <= 800.0F) {
                    scaleCM = ScreenUtils.getDensity(getActivity()) * 160.0F / 2.54F;
                    range = UserManager.getInstance().getAreaRange2() * 7.0F / 5.0F / screenWidth;
                } else {
                    scaleCM = screenWidth / (ScreenUtils.getDensity(getActivity()) * 160.0F) * 2.54F / 100.0F;
                    range = 2.0F * UserManager.getInstance().getAreaRange2();
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MapUtils.getScaleLength((int) (range * scaleCM))));
            } else {
                // Later fixes pan only when the locate button asked for it.
                if (moveCameraOnLocate) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                MapUtils.updateMarkerPosition(locationMarker, latLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 starts locating once location is enabled; other results go to
        // permissionHelper when one is set.
        if (requestCode == 100) {
            if (MapUtils.isLocationEnabled(getActivity())) {
                startLocating();
            }
        } else if (permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has to receive resume and pause from the host fragment.
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Restarts the marquee stopped in onPause.
        if (!mMarqueeText.isScrolling()) {
            mMarqueeText.startScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mMarqueeText.isScrolling()) {
            mMarqueeText.stopScroll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
        // Cancels a queued message 1 so no dialog is built for a destroyed fragment, then detaches
        // from the shared LocationManager so it stops calling back.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        LocationManager.getInstance(getContext()).removeListener(this);
    }

    @OnClick({R.id.personal, R.id.ranking, R.id.accountBook, R.id.sendPacket, R.id.btnLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal:
                PersonalActivity.start(getActivity());
                break;
            case R.id.ranking:
                RankingActivity.start(getActivity());
                break;
            case R.id.accountBook:
                TakeAndSendPacketListActivity.start(getActivity());
                break;
            case R.id.sendPacket:
                SendRedPacketActivity.start(getActivity());
                break;
            case R.id.btnLocation:
                // Tag true means locate: restarting locating with moveCameraOnLocate set pans the
                // camera on the next fix. Tag false means refresh packets.
                if ((Boolean) mBtnLocation.getTag()) {
                    moveCameraOnLocate = true;
                    LocationManager.getInstance(getActivity()).stop();
                    LocationManager.getInstance(getActivity()).start();
                } else {
                    currentLocation = LocationManager.getInstance(getActivity()).getLastLocation();
                    // Without a full province, city and district, the fix is restarted and
                    // pendingRefresh makes the next successful fix refresh; the notice is
                    // re-fetched in both cases.
                    if (currentLocation == null || TextUtils.isEmpty(currentLocation.getProvince())
                            || TextUtils.isEmpty(currentLocation.getCity()) || TextUtils.isEmpty(currentLocation.getDistrict())) {
                        pendingRefresh = true;
                        LocationManager.getInstance(getActivity()).stop();
                        LocationManager.getInstance(getActivity()).start();
                    } else {
                        redPacketApi.refreshRedPackets(currentLocation);
                    }
                    notifyLoader.fetchSystemNotice();
                }
                break;
        }
    }
}
