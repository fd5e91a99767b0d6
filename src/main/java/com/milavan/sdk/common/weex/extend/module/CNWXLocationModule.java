/*
 * Answers Weex location and map queries. getLocation and getCoordinate read the SDK's latest
 * cached location synchronously and wrap it in a response map. getLocationPermission asks the SDK
 * for a location and replies later, saying whether permission is granted and GPS is enabled. The
 * map-app checks return install state in a plain map. The jump methods build an order whose sender
 * holds the target place and pass it to the navigation helper with the Activity context.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.helper.TakingHelper;
import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.MapNavigateUtil;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNLocation;
import com.milavan.sdk.common.weex.model.CNLocationPermission;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.wireless.locus.OnLocationListener;
import com.milavan.wireless.locus.SimpleLocation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class CNWXLocationModule extends WXModule {

    /**
     * Copies every field of the cached location, including the address parts, into the response.
     * When no location is cached it reports failure with an error text instead. A null callback is
     * simply skipped.
     */
    @JSMethod
    public void getLocation(final JSCallback callback) {
        CNWXResponse<CNLocation> l = new CNWXResponse();

        SimpleLocation location = CourierSDK.instance().getLatestLocation();
        if (location == null) {
            l.success = false;
            l.error = "获取定位信息失败";
        } else {
            CNLocation cnLocation = new CNLocation(location.getLatitude(), location.getLongitude(), location.getCity());
            cnLocation.setAltitude(location.getAltitude());
            cnLocation.setBearing(location.getBearing());
            cnLocation.setSpeed(location.getSpeed());
            cnLocation.setAddress(location.getAddress());
            cnLocation.setDistrict(location.getDistrict());
            cnLocation.setProvince(location.getProvince());
            cnLocation.setCountry(location.getCountry());
            cnLocation.setStreet(location.getStreet());

            l.success = true;
            l.data = cnLocation;
        }
        if (callback != null) {
            callback.invoke(WeexManager.getResponseMap(l));
        }
    }

    @JSMethod
    public void isInstallGaodeMap(JSCallback callback){
        // Success carries the install flag itself rather than whether the check ran, and data is
        // always an empty JSON object.
        Map<String, Object> result = new HashMap<>();
        result.put("success", MapNavigateUtil.isAmapInstalled());
        result.put("data", new JSONObject());
        callback.invoke(result);
    }

    @JSMethod
    public void isInstallBaiduMap(JSCallback callback){
        Map<String, Object> result = new HashMap<>();
        result.put("success", MapNavigateUtil.isBaiduMapInstalled());
        result.put("data", new JSONObject());
        callback.invoke(result);
    }

    @JSMethod
    public void jumpToGaodeMap(String address, String longitude, String latitude){
        Order order = getOrderDetail(address, longitude, latitude);
        // The context is cast to Activity, so the Weex instance must be hosted in an Activity or
        // this throws ClassCastException.
        TakingHelper.navigationMapByType((Activity) mWXSDKInstance.getContext(), order, 2);
    }

    @JSMethod
    public void jumpToBaiduMap(String address, String longitude, String latitude){
        Order order = getOrderDetail(address, longitude, latitude);
        TakingHelper.navigationMapByType((Activity) mWXSDKInstance.getContext(), order, 1);
    }

    @JSMethod
    public void jumpToSystemMap(String address, String longitude, String latitude){
        
    }

    @NonNull
    private Order getOrderDetail(String address, String longitude, String latitude) {
        Custom sender = null;
        try {
             sender = new Custom();
             sender.setAddress(address);
             sender.setLatitude(Double.parseDouble(latitude));
             sender.setLongitude(Double.parseDouble(longitude));
        } catch (NumberFormatException e) {
            sender = null;
        }
        Order order = new Order();
        if (sender!=null){
            order.setSender(sender);
        }
        return order;
    }


    @JSMethod
    public void getCoordinate(JSCallback callback) {
        CNWXResponse<CNLocation> l = new CNWXResponse();
        SimpleLocation locationSimpleLocation = CourierSDK.instance().getLatestLocation();
        if (locationSimpleLocation == null) {
            l.success = false;
            l.error = "获取定位信息失败";
        } else {
            CNLocation location = new CNLocation(locationSimpleLocation.getLatitude(), locationSimpleLocation.getLongitude(), locationSimpleLocation.getCity());
            l.success = true;
            l.data = location;
        }
        if (callback != null) {
            callback.invoke(WeexManager.getResponseMap(l));
        }
    }

    @JSMethod
    public void getLocationPermission(final JSCallback callback) {
        CNWXResponse<CNLocationPermission> l = new CNWXResponse();
        l.success = true;
        CourierSDK.instance().getCurrentLocation(new OnLocationListener() {
            @Override
            public void onLocation(SimpleLocation simpleLocation) {
                CNWXResponse<CNLocationPermission> locationResponse = new CNWXResponse();
                locationResponse.success = true;

                // Permission counts as allowed only when the error code is not the denied code and
                // the GPS provider is enabled. For example, code 0 with GPS off yields false.
                boolean isAllowPermission = true;

                // error code 12: location permission denied
                if (simpleLocation.getErrorCode() != 12) {
                    boolean gpsopen = isGpsOpen();
                    if (!gpsopen) {
                        isAllowPermission = false;
                    }
                } else {
                    isAllowPermission = false;
                }

                locationResponse.data = new CNLocationPermission(isAllowPermission);
                if (callback != null) {
                    callback.invoke(WeexManager.getResponseMap(locationResponse));
                }
            }
        });
    }

    /**
     * Returns false both when GPS is off and when the lookup throws.
     */
    private boolean isGpsOpen() {
        try {
            LocationManager locationManager = (LocationManager) mWXSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
