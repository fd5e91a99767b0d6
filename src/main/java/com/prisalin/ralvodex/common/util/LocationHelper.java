/*
 * Wraps a LocationClient for one-shot, callback-driven and periodic location requests and turns
 * each usable fix into stored preferences and an EventBus event. The client is built in the
 * constructor; a start method then sets options, registers one of two listeners and starts the
 * client. The single-shot listener stops the client on the first result, while the interval
 * listener keeps receiving until stopLocation or destroy is called. Both listeners use isLocated
 * to sort results, send successes through defaultLocationSuccess, and then notify the optional
 * LocationCallback. Two static-style converters turn a fix or a coordinate into address text.
 */
package com.prisalin.ralvodex.common.util;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.function.upload.db.model.GetLocationInfo;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * 定位封装类
 */
public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    /**
     * Set only by startLocation(LocationCallback) and cleared only by destroy. Both listeners read
     * it, so a periodic request started later still reports to an earlier callback.
     */
    private LocationCallback locationCallback;

    /**
     * 定位结果回调
     */
    public interface LocationCallback {
        /**
         * 定位成功回调
         */
        void onLocationSuccess(BDLocation aMapLocation);

        /**
         * 定位失败回调
         */
        void onLocationFailed();
    }

    /**
     * 创建定位客户端
     */
    public LocationHelper(Context context) {
        initClient(context);

    }

    /**
     * 初始化client
     *
     * @param context 上下文
     */
    private void initClient(Context context) {
        locationClient = new LocationClient(context);
    }

    /**
     * 默认定位成功处理：保存位置信息并发送定位事件
     */
    public void defaultLocationSuccess(BDLocation aMapLocation) {
        // A null location is ignored: nothing is stored and no event is posted.
        if (CommonUtils2.notNull(aMapLocation)) {
            String province = aMapLocation.getProvince();
            String city = aMapLocation.getCity();
            String currentProvince = province == null ? "" : province;
            String currentCity = city == null ? "" : city;
            String country = aMapLocation.getDistrict() == null ? "" : aMapLocation.getDistrict();
            // Only this exact city and district pair is replaced with fixed values, and the
            // replacement applies to both the stored city and the address string.
            if (StringUtils2.equals(currentCity, "天津市") && StringUtils2.equals(country, "蓟州区")) {
                currentCity = "(津)县";
                country = "蓟县";
            }

            // Stores the city after any replacement, using the key as written.
            SharedPrefs.getInstance().setValue("location_ctiy_name", currentCity);

            // Format is "province,city,district|" followed by street and address string. A null
            // district, street or address string is appended as "".
            String street = aMapLocation.getStreet() == null ? "" : aMapLocation.getStreet();
            String addrStr = aMapLocation.getAddrStr() == null ? "" : aMapLocation.getAddrStr();
            String location = currentProvince + "," + currentCity + "," + country + "|" + street + addrStr;

            GetLocationInfo getLocationInfo = new GetLocationInfo();
            // The pattern keeps exactly four decimals and drops a leading zero. For example,
            // 39.12345678 becomes "39.1235" and 0.5 becomes ".5000".
            DecimalFormat df = new DecimalFormat("#.0000"); // 保留小数点后4位
            getLocationInfo.setLatitude(df.format(aMapLocation.getLatitude()));
            getLocationInfo.setLongitude(df.format(aMapLocation.getLongitude()));
            // Altitude is not formatted. A double such as 52.0 is stored as "52.0".
            getLocationInfo.setAltitude(aMapLocation.getAltitude() + "");
            getLocationInfo.setAddress(location);

            LogUtils2.i(TAG, "location address :" + location);

            // Example result: "39.1235|117.2000|52.0|" followed by the address from above. The
            // same rounded strings as in getLocationInfo are used.
            String curLocation = df.format(aMapLocation.getLatitude()) + "|" + df.format(aMapLocation.getLongitude()) + "|" + aMapLocation.getAltitude() + "|" + location;
            SharedPrefs.getInstance().setValue("gps_location_baidu", curLocation);

            // Subscribers on the default bus receive the info wrapped with the key "locationInfo".
            EventBus.getDefault().post(new TitledContent<GetLocationInfo>("locationInfo", getLocationInfo));
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Stored in locationOption, so getLocationOption returns it. No scan span is set, and the
        // single-shot listener stops the client after the first result in any case.
        locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);// 强制开启GPS
        locationOption.setAddrType("all");
        locationOption.setCoorType("gcj02");

        locationClient.registerLocationListener(singleLocationListener);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    /**
     * 开始定位 带回调
     */
    public void startLocation(LocationCallback callback) {
        this.locationCallback = callback;
        // This option is local, so getLocationOption does not return it.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 强制开启GPS
        option.setAddrType("all");
        option.setCoorType("gcj02");

        // Asks for repeated results, but singleLocationListener stops the client when the first
        // one arrives.
        option.setScanSpan(10000);
        option.setIsNeedLocationPoiList(true);

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(singleLocationListener);
        locationClient.start();
    }

    /**
     * 开始定位 间隔
     */
    public void startIntervalLocation(int scanSpan) {
        locationOption = new LocationClientOption();
        locationOption.setOpenGps(true); // 强制开启GPS
        locationOption.setAddrType("all");
        locationOption.setCoorType("gcj02");

        // The request interval comes from the caller.
        locationOption.setScanSpan(scanSpan);

        locationClient.setLocOption(locationOption);
        // This listener never stops the client, so stopLocation or destroy must end the periodic
        // requests.
        locationClient.registerLocationListener(intervalLocationListener);
        locationClient.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        locationClient.stop();
    }

    private static boolean isLocated(BDLocation bdLocation) {
        // Only these three error types count as failure. Any other type, such as a GPS or network
        // fix, counts as located.
        int type = bdLocation.getLocType();
        return type != BDLocation.TypeServerError && type != BDLocation.TypeNetWorkException
                && type != BDLocation.TypeCriteriaException;
    }

    /**
     * 定位监听
     */
    private BDLocationListener singleLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtils2.i(TAG, "Location");
            // Stopping first makes this a one-shot request. The null check covers a result that
            // arrives after destroy has cleared the client.
            if (locationClient != null) {
                locationClient.stop();
            }
            if (null != bdLocation) {
                // Server, network and criteria errors count as failure; every other type goes to
                // the success path. A null location calls neither callback.
                if (isLocated(bdLocation)) { // 定位成功

                    defaultLocationSuccess(bdLocation);

                    if (locationCallback != null) {// 判断用户是否设置了回调，再进行回调
                        locationCallback.onLocationSuccess(bdLocation);
                    }
                } else {
                    if (locationCallback != null) {
                        locationCallback.onLocationFailed();
                    }
                    LogUtils2.w(TAG, "AMapError Location Error, ErrCode:" + bdLocation.getLocType());
                }
            }
        }
    };

    /**
     * 定时定位监听
     */
    private BDLocationListener intervalLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtils2.i(TAG, "IntervalLocation");
            // Unlike the single-shot listener, the client keeps running after each result.
            if (null != bdLocation) {
                if (isLocated(bdLocation)) { // 定位成功

                    defaultLocationSuccess(bdLocation);

                    if (locationCallback != null) {// 判断用户是否设置了回调，再进行回调
                        locationCallback.onLocationSuccess(bdLocation);
                    }
                } else {
                    if (locationCallback != null) {
                        locationCallback.onLocationFailed();
                    }
                    LogUtils2.w(TAG, "AMapError Location Error, ErrCode:" + bdLocation.getLocType());
                }
            }
        }
    };

    /**
     * 销毁定位
     */
    public void destroy() {
        // The client is stopped here. After destroy, start and stop calls throw
        // NullPointerException.
        if (locationClient != null) {
            locationClient.stop();
        }
        // Clearing the callback means any later result calls neither callback method.
        locationClient = null;
        locationOption = null;
        locationCallback = null;
    }

    /**
     * 获取定位客户端
     */
    public LocationClient getLocationClient() {
        return locationClient;
    }

    /**
     * 获取定位参数
     */
    public LocationClientOption getLocationOption() {
        // Returns null unless startLocation() or startIntervalLocation has run. The callback
        // variant does not set this field.
        return locationOption;
    }

    /**
     * @Desc 将定位结果转换为"省 市 区"形式的地址
     */
    public static String convertLocationToAddress(BDLocation bdLocation) {
        // Example: province "P", an empty city and district "D" give "P P D". A null province or
        // district appears as the text "null".
        if (bdLocation == null) {
            return null;
        }

        String province = bdLocation.getProvince();
        String city = bdLocation.getCity();
        String district = bdLocation.getDistrict();
        if (StringUtils2.isEmpty(city)) {
            city = province;
        }
        String address = province + " " + city + " " + district;

        return address;
    }

    /**
     * 将位置坐标转为地址
     */
    public void convertLatLngToAddress(Context context, LatLng currentLatLng) {
        // currentLatLng must not be null, since its fields are read here.
        LatLonPoint point = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
        final GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                String city = result.getRegeocodeAddress().getCity();
                String province = result.getRegeocodeAddress().getProvince();
                String country = result.getRegeocodeAddress().getDistrict();
                String street = result.getRegeocodeAddress().getTownship();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        // The query is asynchronous: this returns at once, and the result arrives later in
        // onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

}
