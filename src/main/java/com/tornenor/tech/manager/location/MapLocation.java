/*
 * Serializable snapshot of a location fix that LocationManager hands to its listeners. clone
 * copies coordinates, time, speed, address parts and error state out of an AMapLocation.
 * alterLocation later overwrites the administrative fields of an existing snapshot with a
 * reverse-geocode address. Accessors only read fields; getDistrict falls back to the township when
 * no district is set.
 */
package com.tornenor.tech.manager.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.io.Serializable;

public class MapLocation implements Serializable {
    private String mCountry;
    private String mAddress;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mAoiinfo;
    /**
     * Set only by alterLocation; clone leaves it null.
     */
    private String mTownShip;
    private String mStreet;
    private float mSpeed;
    private double mLongitude;
    private String mPoiName;
    private String mErrorMessage;
    /**
     * 0 means a good fix, the same test LocationManager applies to the source fix.
     */
    private int mErrorCode = 0;
    private long mTime;
    private double mLatitude;

    /**
     * Expects a non-null AMapLocation. Township is not read, so a fresh copy has no township until
     * alterLocation runs.
     */
    public static MapLocation clone(AMapLocation aLocation){
        MapLocation mapLocation = new MapLocation();
        mapLocation.mCountry = aLocation.getCountry();
        mapLocation.mProvince = aLocation.getProvince();
        mapLocation.mCity = aLocation.getCity();
        mapLocation.mDistrict = aLocation.getDistrict();
        mapLocation.mAoiinfo = aLocation.getAoiName();
        mapLocation.mAddress = aLocation.getAddress();
        mapLocation.mStreet = aLocation.getStreet();
        mapLocation.mLatitude = aLocation.getLatitude();
        mapLocation.mSpeed = aLocation.getSpeed();
        mapLocation.mTime = aLocation.getTime();
        mapLocation.mLongitude = aLocation.getLongitude();
        mapLocation.mErrorMessage = aLocation.getErrorInfo();
        mapLocation.mErrorCode = aLocation.getErrorCode();
        mapLocation.mPoiName = aLocation.getPoiName();
        return mapLocation;
    }

    /**
     * Mutates and returns the given object. Address, street, POI, coordinates, speed, time and
     * error fields keep their earlier values. If the geocoder gives an empty district, getDistrict
     * falls back to the township set here.
     */
    public static MapLocation alterLocation(MapLocation mapLocation, RegeocodeAddress aLocation){
        mapLocation.mCountry = aLocation.getCountry();
        mapLocation.mProvince = aLocation.getProvince();
        mapLocation.mCity = aLocation.getCity();
        mapLocation.mDistrict = aLocation.getDistrict();
        mapLocation.mTownShip = aLocation.getTownship();
        return mapLocation;
    }

    /**
     * LatLng takes latitude first.
     */
    public LatLng getLatlng(){
        return new LatLng(mLatitude,mLongitude);
    }

    public boolean isEquals(MapLocation mapLocation){
        if(mapLocation==null){
            return false;
        }
        // Uses exact == on both coordinates and the fix time. The same position reported at the
        // same time counts as equal; any small coordinate difference does not.
        if(mLongitude==mapLocation.mLongitude&&mLatitude==mapLocation.mLatitude&&mTime==mapLocation.getTime()){
            return true;
        }
        return false;
    }
    public String getTownShip() {
        return mTownShip;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getAoiinfo() {
        return mAoiinfo;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * Example: an empty district with township set returns the township. If both are empty, the
     * township value is returned, which may be null.
     */
    public String getDistrict() {
        return TextUtils.isEmpty(mDistrict) ? mTownShip : mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public long getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "MapLocation{" +
                "mCountry='" + mCountry + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mProvince='" + mProvince + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mDistrict='" + mDistrict + '\'' +
                ", mAoiinfo='" + mAoiinfo + '\'' +
                ", mTownShip='" + mTownShip + '\'' +
                ", mStreet='" + mStreet + '\'' +
                ", mSpeed=" + mSpeed +
                ", mLongitude=" + mLongitude +
                ", mPoiName='" + mPoiName + '\'' +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                ", mErrorCode=" + mErrorCode +
                ", mTime=" + mTime +
                ", mLatitude=" + mLatitude +
                '}';
    }
}
