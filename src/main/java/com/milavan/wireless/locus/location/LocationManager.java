/*
 * Wraps one AMap location client and splits its fixes between an ongoing listener and one-shot
 * listeners. initLocationManager must run first; until it does, start and stop return false and
 * mode and interval changes do nothing. addOnceLocationListener drops the reporting interval to
 * one second and queues a listener. The internal listener then hands a fix to all queued listeners
 * once the verifier accepts it or the request times out, restoring the saved interval; otherwise
 * the fix goes to the ongoing listener. The client, option, saved interval and queue are shared
 * state guarded by the instance lock in the synchronized methods.
 */
package com.milavan.wireless.locus.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 定位服务的统一管理类，创建和管理Amap的定位服务
 */
public class LocationManager {

    private static final String TAG = LocationManager.class.getSimpleName();

    /**
     * Created lazily by getInstance. createOnceInstance bypasses this field and returns a separate
     * manager with its own client and queue.
     */
    private static LocationManager instance;

    private AMapLocationClient locationClient;

    private AMapLocationListener locationListener;

    private AMapLocationClientOption locationClientOption;

    // 上一次的定位周期
    private int lastInterval = 0;

    // 请求一次定位的起始时间
    private long requestOnceTime = 0;

    /**
     * 校验器
     */
    private LocationVerifyListener verifyListener;

    /**
     * One-shot listeners waiting for a fix. The list is drained all at once, so each added
     * listener is called at most once.
     */
    private List<AMapLocationListener> onceLocationListenerList = new LinkedList<AMapLocationListener>();

    private LocationManager() {
    }

    public static LocationManager createOnceInstance() {
        return new LocationManager();
    }

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    private AMapLocationListener onInternalLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            boolean isValidLocation = false;
            boolean isOvertime = false;
            // Without a verify listener both flags stay false, so queued one-shot listeners are
            // not called and the fix goes to the ongoing listener.
            if (hasOnceLocationListener() && getVerifyListener() != null) {
                // 验证定位数据的有效性
                isValidLocation = getVerifyListener()
                        .isValidLocation(ApplicationUtil.getApplication(), loc);
                // 判断定位请求是否超时
                isOvertime = getVerifyListener().isLocationOvertime(
                        ApplicationUtil.getApplication(), requestOnceTime);
            }


            // 如果定位有效或者请求已经超时，则回调一次定位监听
            if (hasOnceLocationListener() && (isValidLocation || isOvertime)) {
                // The list is copied and cleared under the lock before the callbacks run. A
                // listener added during a callback therefore waits for the next fix instead of
                // receiving this one.
                AMapLocationListener[] onceLocationListeners = getOnceLocationAndDeleteListeners();

                // 复位为设置的间隔周期，处理一次定位回调
                restoreInterval();
                for (AMapLocationListener locationListener : onceLocationListeners) {
                    if (locationListener != null) {
                        locationListener.onLocationChanged(loc);
                    }
                }
                LogUtil.d(TAG, "onLocationCahanged:once:" + onceLocationListeners.length);
            } else {
                // Fixes that arrive while one-shot listeners are waiting, but that fail
                // verification before the timeout, also land here. The ongoing listener therefore
                // sees them at the one-second rate.
                if (getLocationListener() != null) {
                    getLocationListener().onLocationChanged(loc);
                    LogUtil.d(TAG, "onLocationCahanged");
                }
            }
        }

    };

    public boolean isInitLocationManager() {
        return getLocationClient() != null;
    }

    public synchronized boolean initLocationManager(Context context,
                                                    int interval) {
        return initLocationManager(context, false, interval);
    }

    public synchronized boolean initLocationManager(Context context,
                                                    boolean singleLocation, int interval) {

        // Each call builds a new client and option and replaces both fields.
        locationClient = new AMapLocationClient(context);
        locationClientOption = new AMapLocationClientOption();

        // 高精度模式
        locationClientOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 需要地址服务
        locationClientOption.setNeedAddress(true);
        // 持续定位
        locationClientOption.setOnceLocation(false);
        // 隔多久告诉我一个当前位置信息，可以动态设置
        locationClientOption.setInterval(interval * 1000);
        // Saved in seconds so restoreInterval can return to it after a one-shot request shortens
        // the interval.
        lastInterval = interval;
        // Single mode overrides the continuous setting above and turns off AMap's location cache,
        // so the result reflects the moment of the request.
        if (singleLocation) {
            try {
                // 设置是否开启缓存
                // 设置为false，这样在调用一次定位的时候返回请求时的真实的定位结果，而不是缓存数据
                locationClientOption.setLocationCacheEnable(false);
                // 设置是否单次定位
                locationClientOption.setOnceLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        locationClient.setLocationOption(locationClientOption);
        // 高德服务内部监听定位事件回调
        locationClient.setLocationListener(onInternalLocationListener);
        LogUtil.d(TAG, "创建定位客户端：interval:"
                + interval);

        return true;
    }

    /**
     * 销毁定位服务
     */
    public synchronized void destroyLocationManager() {
        if (isInitLocationManager()) {
            try {
                // The client is stopped before it is destroyed. If either call throws, the error
                // is only logged and the fields stay set, so isInitLocationManager still reports
                // true.
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
                locationClientOption = null;
            } catch (Exception e) {
                LogUtil.d(TAG, "destroy location error:" + e.getMessage());
            }
        }
    }

    /**
     * 获取内部定位客户端
     *
     * @return 高德定位客户端
     */
    public AMapLocationClient getLocationClient() {
        return locationClient;
    }

    /**
     * 同步启动定位
     *
     * @return 是否启动定位成功
     */
    public synchronized boolean startLocation() {
        if (isInitLocationManager()) {
            getLocationClient().startLocation();
            return true;
        }

        return false;
    }

    public synchronized boolean stopLocation() {
        if (isInitLocationManager()) {
            getLocationClient().stopLocation();
            return true;
        }

        return false;
    }

    /**
     * 服务是否是定位中
     *
     * @return 是否启动了定位
     */
    public synchronized boolean isStartedLocation() {
        if (!isInitLocationManager()) {
            return false;
        }

        return getLocationClient().isStarted();
    }

    /**
     * 设置定位监听器
     *
     * @param locationListener 定位监听
     */
    public void setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * 获取当前设置的定位监听
     *
     * @return 定位监听
     */
    public AMapLocationListener getLocationListener() {
        return locationListener;
    }

    /**
     * 设置定位模式
     *
     * @param locationMode 定位模式
     */
    public synchronized void setLocationMode(AMapLocationClientOption.AMapLocationMode locationMode) {
        if (isInitLocationManager()) {
            // The option object is modified in place and then handed to the client again so the
            // change takes effect.
            locationClientOption.setLocationMode(locationMode);
            locationClient.setLocationOption(locationClientOption);
        }
    }

    /**
     * 获取当前设置的定位选项
     *
     * @return 定位选项
     */
    public synchronized AMapLocationClientOption getLocationClientOption() {
        return locationClientOption;
    }

    /**
     * 设置高德的定位选项，覆盖setLocationMode方法
     *
     * @param locationClientOption 定位选项
     */
    public synchronized void updateLocationClientOption(
            AMapLocationClientOption locationClientOption) {
        if (locationClientOption == null || locationClient == null) {
            return;
        }

        // lastInterval is not updated here. After a later one-shot request, restoreInterval
        // therefore goes back to the interval saved earlier, not to this option's interval.
        this.locationClientOption = locationClientOption;
        locationClient.setLocationOption(this.locationClientOption);
    }

    /**
     * 设置定位间隔（秒）
     *
     * @param interval 定位间隔
     */
    public synchronized void setInterval(int interval) {
        setInterval(interval, false);
    }

    private synchronized void setInterval(int interval, boolean isOnce) {
        if (isInitLocationManager()) {
            if (!isOnce) {
                // Only caller-set intervals are saved. The one-second one-shot interval and the
                // restore both pass isOnce, so neither overwrites the saved value.
                this.lastInterval = interval;
            }
            // Seconds are converted to milliseconds, so for example 10 becomes 10000.
            locationClientOption.setInterval(interval * 1000);
            locationClient.setLocationOption(locationClientOption);
        }
    }

    private synchronized void restoreInterval() {
        // 复位原来设置的间隔
        if (((int) (locationClientOption.getInterval() / 1000)) != lastInterval) {
            setInterval(lastInterval, true);
        }
    }

    /**
     * 添加一次定位请求回调
     *
     * @param onceLocationListener 一次定位监听
     */
    public synchronized void addOnceLocationListener(AMapLocationListener onceLocationListener) {

        if (onceLocationListener != null) {
            // The start time feeds the verifier's overtime check. When requests overlap, it is
            // measured from the most recent add.
            this.requestOnceTime = System.currentTimeMillis();
            // 设置一个小的通知周期，结果返回后复位为原来的间隔
            setInterval(1, true);
            onceLocationListenerList.add(onceLocationListener);
        }
    }

    /**
     * 是否有一次定位请求回调
     */
    private synchronized boolean hasOnceLocationListener() {
        return onceLocationListenerList.size() != 0;
    }

    /**
     * 取出并清除一次定位监听
     */
    private synchronized AMapLocationListener[] getOnceLocationAndDeleteListeners() {
        AMapLocationListener[] locationListeners = null;
        if (onceLocationListenerList.size() != 0) {
            this.requestOnceTime = 0;
            locationListeners = new AMapLocationListener[onceLocationListenerList.size()];
            // Returns null when the list is empty. The internal listener calls this only after
            // checking that the list is non-empty.
            locationListeners = onceLocationListenerList.toArray(locationListeners);

            onceLocationListenerList.clear();
        }

        return locationListeners;
    }

    public void setVerifyListener(LocationVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public LocationVerifyListener getVerifyListener() {
        return verifyListener;
    }
}
