/*
 * Wraps one Baidu LocationClient to ask for a single fix, a fix every 10 seconds, or fixes at a
 * chosen span, and on every accepted fix writes address and coordinate strings into SPController
 * preferences. The start methods build a LocationClientOption, register one of two listeners on
 * the client made in the constructor, and start it. Results go on to an optional
 * LocationResultListener, which only startLocation(listener) sets. mLocationListener stops the
 * client on each callback, while mIntervalLocationListener leaves it running.
 * defaultLocationSuccess runs before the caller's onLocationSuccess, so the stored values are
 * already updated when the callback fires.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisalin.ralvodex.common.db.SPController;

import java.text.DecimalFormat;

/**
 * 定位封装类
 */
public class GetBDLocationManager {

    private static final String TAG = "GetBDLocationManager";

    public static final int DEFAULT_INTERVAL = 10 * 1000; // 定时获取定位时间间隔

    /**
     * Coordinate type given to every option; defaultLocationSuccess treats incoming latitude and
     * longitude as this type when it converts them with GetLocationUtil.bdToGaoDe.
     */
    private static final String COORTYPE = "bd09ll"; //设置坐标类型

    /**
     * The single client shared by all start and stop methods; destroy sets it to null.
     */
    private LocationClient mCurUserLocationClient;
    /**
     * Assigned only in startLocation(LocationResultListener); both listeners check it for null, so
     * a fix with no caller listener is still stored.
     */
    private LocationResultListener mLocationResultListener;

    /**
     * Assigned only by startIntervalLocation, so getLocationOption returns null until that method
     * has run.
     */
    private LocationClientOption mLocationOption;

    /**
     * Listener registered by startLocation() and startLocationOne().
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.d(TAG, "Location");
            if (null != mCurUserLocationClient) {
                // The client is stopped before the result is checked, so a failed fix also ends
                // the request, and a null location gets no callback at all.
                mCurUserLocationClient.stop();
            }

            if (location != null) {
                // Server, network and criteria errors are reported as failure; every other type
                // is stored and reported as success.
                if (isLocationSuccess(location)) {
                    defaultLocationSuccess(location);
                    if (null != mLocationResultListener) {
                        mLocationResultListener.onLocationSuccess(location);
                    }
                } else {
                    if (null != mLocationResultListener) {
                        mLocationResultListener.onLocationFailed();
                    }
                    LogUtils.d(TAG,
                            "AMapError Location Error, ErrCode:"

                                    + location.getLocType());
                }
            }
        }
    };
    /**
     * Registered by startIntervalLocation; it never stops the client, so fixes keep arriving every
     * scan span until stopLocation is called.
     */
    private BDLocationListener mIntervalLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.d(TAG, "IntervalLocation");
            if (location != null) {
                if (isLocationSuccess(location)) {
                    defaultLocationSuccess(location);
                    if (null != mLocationResultListener) {
                        mLocationResultListener.onLocationSuccess(location);
                    }
                } else {
                    if (null != mLocationResultListener) {
                        mLocationResultListener.onLocationFailed();
                    }
                    LogUtils.d(TAG,
                            "AMapError Location Error, ErrCode:"

                                    + location.getLocType());
                }
            }
        }
    };

    public GetBDLocationManager(Context context) {
        initLocation(context);
    }

    /**
     * 初始化定位工具
     *
     * @param context
     */
    private void initLocation(Context context) {
        mCurUserLocationClient = new LocationClient(context);
    }

    private static boolean isLocationSuccess(BDLocation location) {
        int locType = location.getLocType();
        return locType != BDLocation.TypeServerError && locType != BDLocation.TypeNetWorkException
                && locType != BDLocation.TypeCriteriaException;
    }

    private void unregisterListeners() {
        mCurUserLocationClient.unRegisterLocationListener(mLocationListener);
        mCurUserLocationClient.unRegisterLocationListener(mIntervalLocationListener);
    }

    /**
     * 默认处理定位成功后处理方法
     *
     * @param bdLocation
     */
    public void defaultLocationSuccess(BDLocation bdLocation) {

        if (!CommonUtil.notNull(bdLocation)) {
            return;
        }

        String province = bdLocation.getProvince();
        String city = bdLocation.getCity();
        {
            // Null province or city become ""; district, street and address are normalised the
            // same way below, so the joined strings hold no "null".
            if (province == null) {
                province = "";
            }
            if (city == null) {
                city = "";
            }
        }
        String street = bdLocation.getDistrict();

        // Only this pair is rewritten: a fix with city 天津市 and district 蓟州区 is stored with city
        // "(津)县" and district "蓟县".
        if (StringUtils.equals(city, "天津市") && StringUtils.equals(street, "蓟州区")) {
            city = "(津)" + "县";
            street = "蓟县";
        }
        SPController.getInstance().setValue("location_ctiy_name", city);

        String stree = bdLocation.getStreet();
        String streetNumber = bdLocation.getAddrStr();
        if (street == null) {
            street = "";
        }
        if (stree == null) {
            stree = "";
        }
        if (streetNumber == null) {
            streetNumber = "";
        }

        // Example: province P, city C, district D, street S, address A gives "P,C,D|SA".
        String fulladressString = province + "," + city + "," + street + "|" +

                stree + streetNumber;
        // Six fixed decimals with no forced integer digit: 31.2 becomes "31.200000" and 0.5
        // becomes ".500000".
        DecimalFormat df = new DecimalFormat("#.000000");

        LogUtils.d(TAG, "location address :" + fulladressString);

        //将定位坐标系转换为高德坐标系存本地库
        double locationDataArr[] = GetLocationUtil.bdToGaoDe(bdLocation.getLatitude(), bdLocation.getLongitude());

        String fullLocation = province + city + street + stree;
        SPController.getInstance().setValue("gps_location_address_bai_du", fullLocation);

        //高德坐标(纬度|经度|海拔|详细地址)
        String gpslocationStrBai = df.format(locationDataArr[1]) + "|" + df.format(locationDataArr[0]) + "|" +
                bdLocation.getAltitude() + "|" + fulladressString;
        // Holds the converted coordinates as latitude|longitude|altitude|address.
        SPController.getInstance().setValue("gps_location_baidu", gpslocationStrBai);
        //本地位置信息百度

        String locationBai = df.format(bdLocation.getLatitude()) + "|" + df.format(bdLocation.getLongitude()) + "|" +
                bdLocation.getAltitude() + "|" + fulladressString;
        // The SDK coordinates unchanged, in the same latitude|longitude|altitude|address layout;
        // GetLocationUtil.getBaiduLocation parses this key.
        SPController.getInstance().setValue("location_baidu", locationBai);

        String gpsGaoDe = bdLocation.getAdCode() + "|" + df.format(locationDataArr[1]) + "|" + df.format(locationDataArr[0]);
        // Stored as adcode|latitude|longitude, using the converted coordinates.
        SPController.getInstance().setValue("amap_adcode_gps", gpsGaoDe);
    }

    /**
     * 启动定位（默认间隔10秒）
     */
    public void startLocation() {
        // The option asks for a 10-second span, but mLocationListener stops the client on the
        // first callback.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType(COORTYPE);
        option.setScanSpan(10 * 1000);
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI列表
        if (null != mCurUserLocationClient) {
            unregisterListeners();
            mCurUserLocationClient.setLocOption(option);
            mCurUserLocationClient.registerLocationListener(mLocationListener);
            mCurUserLocationClient.start();
        }
    }

    /**
     * 开启一次定位
     */
    public void startLocationOne() {
        // No scan span is set here, so the span is whatever a new LocationClientOption holds by
        // default.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType(COORTYPE);
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI列表
        if (null != mCurUserLocationClient) {
            unregisterListeners();
            mCurUserLocationClient.setLocOption(option);
            mCurUserLocationClient.registerLocationListener(mLocationListener);
            mCurUserLocationClient.start();
        }
    }

    /**
     * 启动定位（默认间隔10秒）
     */
    public void startLocation(LocationResultListener locationHelpListener) {
        // Stops any running request before the listener is replaced; this dereferences the client
        // without the null check used below.
        mCurUserLocationClient.stop();
        mLocationResultListener = locationHelpListener;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType(COORTYPE);
        option.setScanSpan(10 * 1000); //设置扫描时间
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含POI列表

        if (null != mCurUserLocationClient) {
            unregisterListeners();
            mCurUserLocationClient.setLocOption(option);
            mCurUserLocationClient.registerLocationListener(mLocationListener);
            mCurUserLocationClient.start();
        }
    }

    /**
     * 启动定时定位（如每分钟定位一次）
     */
    public void startIntervalLocation(int scanSpan) {

        // Kept in a field so getLocationOption can return it; unlike the other starts it does not
        // ask for a POI list.
        mLocationOption = new LocationClientOption();
        mLocationOption.setOpenGps(true);// 打开gps
        mLocationOption.setAddrType("all");// 返回的定位结果包含地址信息
        mLocationOption.setCoorType(COORTYPE);//设置坐标类型
        // scanSpan is passed straight to the SDK in milliseconds, e.g. 60000 for one fix per
        // minute.
        mLocationOption.setScanSpan(scanSpan);

        if (null != mCurUserLocationClient) {
            unregisterListeners();
            mCurUserLocationClient.setLocOption(mLocationOption);
            mCurUserLocationClient.registerLocationListener(mIntervalLocationListener);
            mCurUserLocationClient.start();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mCurUserLocationClient.stop();
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Stops the client and drops references. Afterwards stopLocation and
        // startLocation(listener) dereference a null client.
        if (null != mCurUserLocationClient) {
            mCurUserLocationClient.stop();
            mCurUserLocationClient = null;
        }
        if (null != mLocationOption) {
            mLocationOption = null;
        }
        if (null != mLocationResultListener) {
            mLocationResultListener = null;
        }
    }

    /**
     * 获取定位API
     *
     * @return
     */
    public LocationClient getLocationClient() {
        return mCurUserLocationClient;
    }

    /**
     * 获取定位参数
     *
     * @return
     */
    public LocationClientOption getLocationOption() {
        return mLocationOption;
    }

    /**
     * 获取定位回调接口
     */
    public interface LocationResultListener {

        /**
         * Called after defaultLocationSuccess has written the preferences for this fix.
         */
        void onLocationSuccess(BDLocation location);

        /**
         * Called for a server, network or criteria error; a null location triggers neither
         * callback.
         */
        void onLocationFailed();
    }

    /**
     * 根据定位信息获取地址
     *
     * @param location
     * @return
     */
    public static String convertLocationToAddress(BDLocation location) {
        if (location == null) {
            return null;
        }
        // Only the first three slots are used.
        String newLocationArr[] = new String[5]; //位置信息字符串（省、市、区）
        String tmpString = location.getProvince(); //省
        newLocationArr[0] = tmpString;
        tmpString = location.getCity(); //市
        newLocationArr[1] = tmpString;
        tmpString = location.getDistrict(); //区
        newLocationArr[2] = tmpString;

        String curCity = newLocationArr[1];
        // When the city is empty the province is repeated: province "北京市", city "", district "朝阳区"
        // gives "北京市 北京市 朝阳区".
        if (StringUtils.isEmpty(newLocationArr[1])) {
            curCity = newLocationArr[0];
        }
        return newLocationArr[0] + " " + curCity + " " + newLocationArr[2];
    }
}
