/*
 * Gets a single high-accuracy fix from the AMap location client, keeps the latest successful fix,
 * and uploads it to the server as an adduserposition request, then announces the upload result
 * with a broadcast. startLocation, or updateLocation at most once per five seconds, builds the
 * client lazily and starts a locate. The listener stores a good fix, calls update to upload it and
 * records a success or failure statistic in shared preferences. Only one upload is in flight at a
 * time: updateLocationRequest is set while queued and cleared in both response callbacks.
 */
package milavan.services.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import milavan.base.CPJsonObjectRequest;
import milavan.cpsdk.CNSDK;
import milavan.helper.CNStatisticHelper;
import milavan.module.SimpleMsg;
import milavan.util.Environment;
import milavan.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.TreeMap;

import org.json.JSONObject;

public class AmapLocationService implements LocationService{
    private static final String TAG = AmapLocationService.class.getSimpleName();
    private Context context;
    private Location location;

    /**
     * Non-null while an upload is queued; update skips any fix that arrives meanwhile, so that fix
     * is stored in location but never sent.
     */
    JsonObjectRequest updateLocationRequest;

    public AmapLocationService(Context context) {
        this.context = context;
    }
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * With reInit the old client is stopped and destroyed first. Both public entry points pass
     * false, so one client and option object are built once and then reused for every later
     * locate.
     */
    private synchronized void startLocation(boolean reInit) {
        if (reInit && mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(context);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
        }
        // Stops a locate still in progress so the option is reapplied and startLocation begins a
        // fresh request.
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void startLocation() {
        startLocation(false);
    }

    /**
     * Wall-clock time of the last locate started through updateLocation; 0 lets the first call
     * through. startLocation() neither checks nor updates it.
     */
    private long priorLocationTime = 0;

    @Override
    public void updateLocation() {
        // Calls at 0 s, 3 s and 6 s: the first starts and records 0 s, the second is skipped (3000
        // ms is not over 5000), the third starts.
        if (System.currentTimeMillis() - priorLocationTime > 5 * 1000) {
            priorLocationTime = System.currentTimeMillis();
            startLocation(false);
        }
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null results are ignored and error code 0 means success. A failed fix never
            // overwrites location, so getLatestLocation keeps returning the last good one.
            if (amapLocation != null) {
                if(amapLocation.getErrorCode() == 0){
                    Log.i(TAG, "onLocateSuccess : " + amapLocation.toString());
                    AmapLocationService.this.location = amapLocation;
                    update(amapLocation);
                    locateSucess();
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    locateFailed();
                }
            }
        }
    };


    /**
     * Preference holding the outcome of the last recorded locate; statistic 40002 is sent only
     * when it goes from absent or false to true.
     */
    private static final String LOCATE_SUCCESS = "locate_success";
    private void locateSucess() {
        if(!CNSDK.instance().preferences().getBoolean(LOCATE_SUCCESS, false)){
            CNSDK.instance().preferences().edit().putBoolean(LOCATE_SUCCESS, true).apply();
            CNStatisticHelper.customHit("40002");
        }
    }

    /**
     * Statistic 40001 is sent when the key is absent (the first recorded result is a failure) or
     * the last result was a success; repeated failures send nothing, so each state change yields
     * one hit.
     */
    private void locateFailed() {
        if(!CNSDK.instance().preferences().contains(LOCATE_SUCCESS)){
            CNSDK.instance().preferences().edit().putBoolean(LOCATE_SUCCESS, false).apply();
            CNStatisticHelper.customHit("40001");
        }else if (CNSDK.instance().preferences().getBoolean(LOCATE_SUCCESS, false)){
            CNSDK.instance().preferences().edit().putBoolean(LOCATE_SUCCESS, false).apply();
            CNStatisticHelper.customHit("40001");
        }
    }

    @Override
    public Location getLatestLocation() {
        // Null until the first successful fix.
        return this.location;
    }

    /**
     * Both callbacks null the field before broadcasting, so the next fix after any reply, success
     * or failure, can be uploaded.
     */
    private void update(Location location) {
        if (null == updateLocationRequest) {
            updateLocationRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_adduserposition_response",
                    getUpdateLocationParams(location),
                    new CPJsonObjectRequest.RequestHandler() {
                        @Override
                        public void onResponseSuccess(JSONObject jsonObject) {
                            Log.i(TAG, "onResponseSuccess: " + jsonObject);
                            updateLocationRequest = null;
                            Intent intent = new Intent(UPLOAD_LOCATION_SUCCESS);
                            CNSDK.instance().getApplicationContext().sendBroadcast(intent);
                        }

                        @Override
                        public void onResponseFailed(SimpleMsg msg) {
                            Log.e(TAG, "onResponseFailed: " + msg);
                            updateLocationRequest = null;
                            Intent intent = new Intent(UPLOAD_LOCATION_FAILED);
                            CNSDK.instance().getApplicationContext().sendBroadcast(intent);
                        }
                    });
            // Volley must not serve this upload from its cache.
            updateLocationRequest.setShouldCache(false);
            CNSDK.instance().requestQueue().add(updateLocationRequest);
        }
    }

    /**
     * Accuracy is truncated to an int, e.g. 12.8 m becomes "12". The TreeMap keeps the keys in
     * sorted order.
     */
    private TreeMap<String, String> getUpdateLocationParams(Location location) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.adduserposition");
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("position_precision", String.valueOf((int) location.getAccuracy()));
        params.put("operation_system", "android_gaode");
        params.put("system_version", Environment.version());
        params.put("source", "1");
        if (Log.isPrint) {
            Log.i(TAG, "update location 2 server now : " + params);
        }
        return params;
    }

}
