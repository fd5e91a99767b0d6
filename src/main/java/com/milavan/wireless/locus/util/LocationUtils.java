/*
 * Location helpers: checking whether GPS or network location is switched on, opening the system
 * location settings, and converting an AMapLocation into a SimpleLocation and then into a
 * LocationRecord. The storage service uses the two converters in that order, first when an
 * AMapLocation is queued and then when the record is written.
 */
package com.milavan.wireless.locus.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.location.LocationRecord;

import java.util.Date;

public class LocationUtils {
    public static final String TAG = LocationUtils.class.getSimpleName();

    /**
     * 通过location manager判断gps或网络定位功能是否打开
     */
    public static boolean isLocateEnabled(Context context) {
        boolean locate = false;
        if (context == null) {
            return locate;
        }

        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        boolean gpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True when either provider is on. Location permission is not checked here.
        locate = gpsProvider || networkProvider;

        return locate;
    }

    /**
     * 跳转到GPS设置界面
     */
    public static void gotoLocationSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a non-activity context, such as an Application or a service, start the
        // settings activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }


    /**
     * gps打开返回1，仅网络定位打开返回2。
     *
     * 如果两个开关都没打开或出错，则返回4。这个不能用于判断具体是拒绝了权限，还是GPS没开
     */
    public static final int getLocationMode(Context context) {
        // A null context or any failure is caught and gives 4, the same result as both providers
        // being off. This method never returns 3.
        int locationMode;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                locationMode = 1;
            } else if (networkEnable) {
                locationMode = 2;
            } else {
                locationMode = 4;
            }
        } catch (Exception e) {
            locationMode = 4;
        }
        return locationMode;
    }


    /**
     * Fills the given record, or a new one when null. suc is true only for error code 0, and cs is
     * always 1.
     */
    public static LocationRecord toLocationFromSimpleLocation(SimpleLocation location, LocationRecord record) {
        if (record == null) {
            record = new LocationRecord();
        }
        if (location.getErrorCode() == 0) {
            record.setSuc(true);
        } else {
            record.setSuc(false);
        }
        record.setCs(1);
        record.setLi(location.getLm());
        record.setEc(location.getErrorCode());
        record.setEr(location.getErrorInfo());
        // For example, a time of 0 stamps the record with the current time.
        if (location.getTime() > 0) {
            record.setT(new Date(location.getTime()));
        } else {
            record.setT(new Date());
        }
        record.setLat(location.getLatitude());
        record.setLon(location.getLongitude());
        record.setSp(location.getSpeed());
        record.setBe(location.getBearing());
        record.setAc(location.getAccuracy());
        // A satellite count of zero or less leaves the record's sa unchanged, so a reused record
        // keeps its earlier count.
        if(location.getSatellites() > 0) {
            record.setSa(location.getSatellites());
        }
        return record;
    }


    /**
     * Fills the given SimpleLocation, or a new one when null, copying the AMap fields one by one.
     * success is true only for error code 0.
     */
    public static SimpleLocation toSimpleLocationFromLocation(AMapLocation location, SimpleLocation simpleLocation) {
        if (simpleLocation == null) {
            simpleLocation = new SimpleLocation();
        }
        if (location.getErrorCode() == 0) {
            simpleLocation.setSuccess(true);
        } else {
            simpleLocation.setSuccess(false);
        }
        simpleLocation.setCs(1);
        simpleLocation.setLm(LocationUtils.getLocationMode(ApplicationUtil.getApplication()));
        simpleLocation.setSatellites(location.getSatellites());
        simpleLocation.setErrorCode(location.getErrorCode());
        simpleLocation.setErrorInfo(location.getErrorInfo());
        simpleLocation.setTime(location.getTime());
        simpleLocation.setLatitude(location.getLatitude());
        simpleLocation.setLongitude(location.getLongitude());
        simpleLocation.setAltitude(location.getAltitude());
        simpleLocation.setSpeed(location.getSpeed());
        simpleLocation.setBearing(location.getBearing());
        simpleLocation.setAccuracy(location.getAccuracy());

        simpleLocation.setPoiName(location.getPoiName());
        simpleLocation.setAddress(location.getAddress());
        simpleLocation.setCountry(location.getCountry());
        simpleLocation.setProvince(location.getProvince());
        simpleLocation.setCity(location.getCity());
        simpleLocation.setDistrict(location.getDistrict());
        simpleLocation.setStreet(location.getStreet());
        simpleLocation.setAdCode(location.getAdCode());
        simpleLocation.setCityCode(location.getCityCode());
        simpleLocation.setProvider(location.getProvider());

        // the mode is refined from the AMap location type
        if(location.getLocationType() == 1) {
            simpleLocation.setLm(1);
        } else if(location.getLocationType() == 6) {
            simpleLocation.setLm(2);
        } else if(location.getLocationType() == 5) {
            simpleLocation.setLm(3);
        } else {
            simpleLocation.setLm(4);
        }

        LogUtil.d(LocationUtils.TAG, "LOCATION_TYPE:" + location.getLocationType());
        return simpleLocation;
    }
}
