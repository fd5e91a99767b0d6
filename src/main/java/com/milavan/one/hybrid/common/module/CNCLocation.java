/*
 * Requests the device location through LocationUtil and turns each listener callback into a
 * response for Weex or H5 pages. Both entry points register a listener that passes its result to
 * toResponse. toResponse sets success from the error code and copies the location fields into a
 * Location object. Replies are sent from the listener, after the entry method has returned.
 */
package com.milavan.one.hybrid.common.module;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.LocationUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :地理位置
 */
@CNCHybridModule
public class CNCLocation extends BaseCNCHybridModule {

    /**
     * The only H5 method name; onH5Event does not check it, so any method routed here starts a
     * location request.
     */
    private static final String ACTION_GETLOCATION = "getLocation";

    @JSMethod
    public void getLocation(final JSCallback callback) {
        try{
            // The callback is answered from the listener later, so only exceptions thrown while
            // starting the request reach this catch.
            LocationUtil.getLocationAsync(getActivity(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    sendResultToWeex(callback, toResponse(aMapLocation));
                }
            });
        }catch (Exception e){
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    private HybridResponse<Location> toResponse(AMapLocation aMapLocation) {
        Location data = new Location(aMapLocation);
        // Success means an error code of zero or below; the code becomes the string code and the
        // error info becomes the message. Code 12 gives a failure with code "12". The location
        // data is attached even on failure.
        HybridResponse<Location> response = new HybridResponse<>(aMapLocation.getErrorCode() <= 0,
                aMapLocation.getErrorCode() + "", aMapLocation.getErrorInfo(), data);
        return response;
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions = new ArrayList<>();
        actions.add(ACTION_GETLOCATION);
        return actions;
    }

    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {

        LocationUtil.getLocationAsync(getActivity(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                sendResultToH5(bridgeContext, toResponse(aMapLocation));
            }
        });
        // Returns true at once; the reply goes through bridgeContext when the listener fires.
        return true;
    }

    public static class Location {
        /**
         * Boxed fields filled from the location's getter values, which form the response data sent
         * back to the page.
         */
        public Long time;
        public Double latitude;
        public Double longitude;
        public Double altitude;
        public Float accuracy;
        public String province;
        public String city;
        public String district;
        public String street;
        public String address;
        public String poiName;

        public Location(AMapLocation aMapLocation) {
            this.time = aMapLocation.getTime();
            this.latitude = aMapLocation.getLatitude();
            this.longitude = aMapLocation.getLongitude();
            this.altitude = aMapLocation.getAltitude();
            this.accuracy = aMapLocation.getAccuracy();
            this.province = aMapLocation.getProvince();
            this.city = aMapLocation.getCity();
            this.district = aMapLocation.getDistrict();
            this.street = aMapLocation.getStreet();
            this.address = aMapLocation.getAddress();
            this.poiName = aMapLocation.getPoiName();
        }
    }
}
