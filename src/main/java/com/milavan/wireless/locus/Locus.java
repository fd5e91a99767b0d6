/*
 * Static entry point of the tracking library. init stores the start-up parameters, starts the
 * tracking service and installs a transfer watcher. The other methods forward to the config store,
 * to the tracking, storage and report services, or to the logger. Most getters and setters reach
 * the application through ApplicationUtil, so they depend on init having registered the
 * Application first. requestOnceLocation builds a separate one-shot location manager that stops
 * and destroys itself on its first callback.
 */
package com.milavan.wireless.locus;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.milavan.wireless.locus.config.LocusConfig;
import com.milavan.wireless.locus.location.LocationManager;
import com.milavan.wireless.locus.location.LocationStore;
import com.milavan.wireless.locus.service.LiveTrackingService;
import com.milavan.wireless.locus.service.LocationReportService;
import com.milavan.wireless.locus.service.LocationStorageService;
import com.milavan.wireless.locus.transfer.ITransferWatcher;
import com.milavan.wireless.locus.transfer.TransferObserver;
import com.milavan.wireless.locus.transfer.TransferWatcherFactory;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LocationUtils;
import com.milavan.wireless.locus.util.LogUtil;

/**
 * L2轨迹API
 */

public class Locus {

    private final static String TAG=Locus.class.getSimpleName();

    /**
     * 定位指定的工作模式
     */
    @Deprecated
    public static enum LocusMode {
        /**
         * Each constant carries a numeric id and a descriptive text; only the deprecated setMode
         * takes this type.
         */
        Battery_Saving(1, "不会使用GPS，只会使用网络定位(Wi-Fi和基站定位),功耗最小,室内不受影响"), High_Accuracy(2, "会同时使用网络定位和GPS定位，优先返回最高精度的定位结果,功耗最大,推荐室外有网络时使用"), Device_Sensors(3, "不需要连接网络，只使用GPS进行定位，这种模式下不支持室内环境的定位,推荐室外无网络时使用");
        public final int id;
        public final String desc;

        LocusMode(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

    }

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private Locus() { }

    /**
     * L2轨迹初始化
     *
     * @param application   应用
     * @param topic         主题
     * @param initParams    初始化参数
     */
    public static void init(@NonNull Application application, @NonNull String topic, @NonNull LocusParams initParams) {
        // A null application stops initialisation here, before anything is stored or started; the
        // other parameters are not checked.
        if (application == null) {
            LogUtil.e(TAG,"Locus init failed, application can not be null");
            return;
        }
        // Registers the application first because setTopic and the later getters read it back
        // through ApplicationUtil.
        ApplicationUtil.initApplication(application);
        LocusConfig.setInitParams(application,initParams);
        LocusConfig.setTopic(ApplicationUtil.getApplication(),topic);
        LiveTrackingService.setInitParams(application,initParams);
        LiveTrackingService.start(application);

        // The factory may return null for the given transfer type. Only a non-null watcher is
        // initialised and registered with the observer, but the result is stored in the config
        // either way.
        ITransferWatcher watcher = TransferWatcherFactory.createWatcher(initParams.getTransferType());
        if(watcher != null) {
            watcher.init();
            TransferObserver.getInstance().setWatcher(watcher);
        }

        LocusConfig.setWatcher(watcher);
        // Reads the parameters back from the config rather than using initParams directly. The
        // track and report intervals go to the service only when server-side configuration is off.
        LocusParams params = LocusConfig.getInitParams(application);
        if(!params.isUserServerConfig()){
            LiveTrackingService.updateConfig(application,params.getTrackInterval(),params.getReportinterval());
        }
        // Clears any track and extension parameters left in the config, so every init starts with
        // none set.
        LocusConfig.setTrackParams(application,null);
        LocusConfig.setExtendParams(application,null);
    }

    /**
     * 开启轨迹采集和上传<br/>
     * 注意:在application调用init后调用才会生效
     */
    public static void startTrack(@NonNull Context context){
        if(context==null){
            LogUtil.e(TAG,"context can not be null!");
            return;
        }
        // Trims stored locations before the tracking service is told to start.
        LocationStore.getInstance(context).tryDeleteLocationIfTooMuch();
        LiveTrackingService.startTrack(context);
    }

    /**
     * 关闭轨迹采集和上传<br/>
     * 注意:在application调用init后调用才会生效
     */
    public static void endTrack(@NonNull Context context){
        if(context==null){
            LogUtil.e(TAG,"context can not be null!");
            return;
        }
        LiveTrackingService.endTrack(context);
    }

    /**
     * 获取初始化时设置的主题
     */
    public static String getTopic(){
        return LocusConfig.getTopic(ApplicationUtil.getApplication());
    }

    /**
     * 设置上传自定义参数
     *
     * @param trackparams  自定义参数
     */
    public static void setTrackParams(TrackParams trackparams){
        LocusConfig.setTrackParams(ApplicationUtil.getApplication(),trackparams);
    }
    /**
     * 获取上传自定义参数
     */
    public static TrackParams getTrackParams(){
        return LocusConfig.getTrackParams(ApplicationUtil.getApplication());
    }
    /**
     * 设置扩展信息
     *
     * @param extendParams  自定义参数
     */
    public static void setExtendParams(ExtendParams extendParams){
        LocusConfig.setExtendParams(ApplicationUtil.getApplication(),extendParams);
    }
    /**
     * 获取上传扩展信息
     */
    public static ExtendParams getExtendParams(){
        return LocusConfig.getExtendParams(ApplicationUtil.getApplication());
    }

    /**
     * 保存自定义位置信息，未设置定位模式时使用当前定位模式<br/>
     * 注意:在application调用init后调用才会生效
     */
    public static void saveLocation(@NonNull Context context, @NonNull SimpleLocation simpleLocation){
        // An lm value of 0 means no mode was set, so the current mode from LocationUtils is filled
        // in before saving; the passed object is changed in place.
        if (simpleLocation.getLm() == 0) {
            simpleLocation.setLm(LocationUtils.getLocationMode(context));
        }
        LocationStorageService.saveLocation(context,simpleLocation);
    }
    /**
     * <pre>
     * 立即上传位置信息，未设置定位模式时使用当前定位模式<br/>
     * 注意:在application调用init后调用才会生效
     * </pre>
     *
     */
    public static void saveLocationUploadImmediately(Context context,SimpleLocation location){
        // Fills in a 0 mode the same way as saveLocation, but the location goes to the report
        // service instead of storage.
        if (location.getLm() == 0) {
            location.setLm(LocationUtils.getLocationMode(context));
        }
        LocationReportService.reportLocationImmediately(context, location);
    }

    /**
     * 上报自定义事件参数
     */
    public static void reportEventParams(Context context, TrackParams trackParams){
        LiveTrackingService.reportEvent(context, trackParams);
    }

    /**
     * 打开轨迹日志
     */
    public static void openLog(Context context){
        LogUtil.openLog(context);
    }

    /**
     * 关闭轨迹日志
     */
    public static void closeLog(Context context){
        LogUtil.closeLog(context);
    }

    /**
     * 是否开启轨迹日志
     */
    public static boolean enableLog(Context context){
        return LogUtil.enableLog(context);
    }

    /**
     * 获取位置信息回调监听器
     */
    public static LocationInterceptListener getOnLocationInterceptListener() {
        return LocusConfig.getOnLocationInterceptListener();
    }

    /**
     * 设置位置信息回调监听器
     */
    public static void setOnLocationInterceptListener(LocationInterceptListener onLocationInterceptListener) {
        LocusConfig.setOnLocationInterceptListener(onLocationInterceptListener);
    }

    /**
     * 单次定位，收到结果后立即停止并销毁定位对象
     */
    public static void requestOnceLocation(Context context,OnLocationListener listener){
        // With a null listener, nothing is requested and no manager is created.
        if(listener!=null){
            LogUtil.d(TAG,"version:0.2.7");
            LocationManager locationManager=LocationManager.createOnceInstance();
            // The subclass receives the manager and the listener through its constructor because
            // the callback needs both when the result arrives.
            OnAmapLocationListenerWithArgs onAmapLocationListenerWithArgs=new OnAmapLocationListenerWithArgs(locationManager, listener) {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Stops and destroys the one-shot manager as soon as any result arrives. No
                    // error check is made here: the raw result is converted and passed on as it
                    // is.
                    if (this.locationManager != null) {
                        this.locationManager.stopLocation();
                        this.locationManager.destroyLocationManager();
                    }
                    SimpleLocation simpleLocation=LocationUtils.toSimpleLocationFromLocation(amapLocation, null);
                    this.listener.onLocation(simpleLocation);
                }
            };
            // The listener is attached before initLocationManager and startLocation, so the
            // manager has a receiver when it starts.
            locationManager.setLocationListener(onAmapLocationListenerWithArgs);
            locationManager.initLocationManager(context, true, 1);
            locationManager.startLocation();
        }
    }

    /**
     * 获取上一次的位置信息
     */
    public static SimpleLocation getLastLocation(Context context){
        LocationStore locationStore=LocationStore.getInstance(context);
        return locationStore.getLastLocation();
    }

    /**
     * 配置位置相关的参数
     */
    public static void setLocationParams(LocationParams locationParams){
        // Saves the parameters in the config and also hands them to the tracking service through
        // the application registered by init.
        LocusConfig.setLocationParams(ApplicationUtil.getApplication(),locationParams);
        LiveTrackingService.updateLocationParams(ApplicationUtil.getApplication(),locationParams);
    }

    /**
     * 获取位置相关的参数
     */
    public static LocationParams getLocationParams(){
        return LocusConfig.getLocationParams(ApplicationUtil.getApplication());
    }
    /**
     * 切换定位工作模式
     */
    @Deprecated
    public static void setMode(@NonNull Context context ,@NonNull LocusMode mode){
        LiveTrackingService.setMode(context,mode);
    }

    /**
     * 为匿名内部类提供用来获取数据的参数，在高德回来后可以使用
     */
    private static abstract class OnAmapLocationListenerWithArgs implements AMapLocationListener {
        /**
         * These fields are package-private, so the anonymous subclass in requestOnceLocation reads
         * them through this.
         */
        LocationManager locationManager;
        OnLocationListener listener;

        public OnAmapLocationListenerWithArgs(LocationManager locationManager,
                                              OnLocationListener onLocationListener) {
            this.locationManager = locationManager;
            this.listener = onLocationListener;
        }
    }
}
