/*
 * Runs a background location-tracking service that is driven entirely by intents: the static
 * helpers put one command extra on an intent and start the service, and onStartCommand dispatches
 * on which extra is present. While tracking, the AMap client sends fixes to onLocationListener,
 * which updates the notification status, drops inaccurate or repeated fixes, stores each remaining
 * fix and, one second later, forces a report if the last one is overdue. Reports are also driven
 * by a one-shot RTC_WAKEUP alarm that traceReport re-arms each time it fires, with reportLocation
 * letting through at most one report per three seconds. The tracking flag lives in TrackingConfig,
 * so every onCreate resumes tracking while that flag is still set. priorNiceLocation and
 * priorNiceLocationTime hold the last accepted fix and are shared by the repetition filter and by
 * event reporting.
 */
package com.milavan.wireless.locus.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milavan.wireless.locus.LocationMode;
import com.milavan.wireless.locus.LocationParams;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.TrackParams;
import com.milavan.wireless.locus.config.CNConfig;
import com.milavan.wireless.locus.config.TrackingConfig;
import com.milavan.wireless.locus.location.EventRecord;
import com.milavan.wireless.locus.location.LocationManager;
import com.milavan.wireless.locus.location.LocationVerifyListener;
import com.milavan.wireless.locus.notify.NotifyStatusConfig;
import com.milavan.wireless.locus.notify.NotifyStatusMessage;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Intents that carry none of the command extras, including the null intent of a restarted service,
 * are passed on to DaemonService.onStartCommand.
 */
public class LiveTrackingService extends DaemonService {
    private static final String TAG = LiveTrackingService.class.getSimpleName();

    /**
     * Last fix that passed the filters in onLocationListener; only saveLocation with isValid true
     * sets it. It is the baseline for isFilterLocationByTime and the fallback that reportEvent
     * saves when a fresh fix fails.
     */
    private AMapLocation priorNiceLocation;
    /**
     * Wall-clock millis at which priorNiceLocation was stored, not the fix's own time; 0 means no
     * valid fix yet, and both time checks require it to be above 0.
     */
    private long priorNiceLocationTime;

    /**
     * Time of the last report that passed the throttle in reportLocation; starting at 0 makes the
     * first call always pass. It is held only in memory, so it starts over whenever the service is
     * recreated.
     */
    private long lastReportTime = 0;
    /**
     * Request code of the report alarm's PendingIntent; endTrack rebuilds a PendingIntent with
     * this code and the same target so that AlarmManager.cancel matches the scheduled alarm.
     */
    private static final int CODE_REPORT = 2;

    /**
     * These keys are used as intent extra keys, not as intent actions; onStartCommand tests them
     * with hasExtra in a fixed order.
     */
    private static final String ACTION_START_TRACK = "action_start_track";
    private static final String ACTION_END_TRACK = "action_end_track";

    private static final String ACTION_REPORT = "action_report";

    private static final String ACTION_UPDATE_TRACK_CONFIG = "action_update_track_config";
    private static final String ACTION_UPDATE_REPORT_CONFIG = "action_update_report_config";

    /**
     * Unlike the other keys, this one is compared against the intent's action string in
     * tryStartKeepAlive and is handed to KeepAliveAlarmManager as the alarm action.
     */
    private static final String ACTION_KEEPALIVE = "action_keepalive";

    private static final String ACTION_INIT_PARAMS = "action_init_params";

    private static final String ACTION_EVENT_REPORT = "action_event_report";

    private static final String ACTION_LOCATION_PARAMS = "action_location_params";

    private static final String ACTION_SET_MODE = "action_set_mode";

    private static final String ACTION_UPDATE_NOTIFICATION = "action_update_notification";

    private static final int MAX_REPORT_INTERVAL = 10 * 60 * 1000;

    /**
     * 最小上报间隔,小于这个间隔的上报请求会被拦截
     */
    private static final int MIN_REPORT_INTERVAL = 3 * 1000;

    /**
     * 定位回调时距上次上报超过此值则强制上报
     */
    private static final int MAX_VALID_TIME = 60 * 1000;

    /**
     * isLocationOvertime treats a timestamp more than 6,000 ms old as overtime.
     */
    private final static int MAX_OVER_TIME = 6 * 1000;

    private final static int MAX_REPETITION_TIME = 60 * 1000;


    @Override
    public void onCreate() {
        super.onCreate();
        init();

        LogUtil.d(TAG, "onCreate");
    }

    /**
     * The singleton's client is destroyed before a new one is built, so the new listener and
     * interval are installed on a fresh client. restoreTrackingIfNeeded must come last because
     * startTrack calls startLocation, which returns early if the client is not initialised.
     */
    private void init() {
        ApplicationUtil.initTrackingApplication(getApplication());
        destroyCurrentLocationClient();
        initANewLocationClient();
        restoreTrackingIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Only the location client is released here; the report alarm and the persisted tracking
        // flag stay in place, so a later alarm that starts the service again goes through onCreate
        // and resumes tracking.
        destroyCurrentLocationClient();
    }


    /**
     * Triggered by startService(intent)
     *
     * @param intent  intent is NULL if the LiveTrackingService is restored after it has been killed
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The keepalive check looks only at the action, so it runs in addition to whichever extra
        // branch below matches the same intent.
        if (intent != null) {
            String action = intent.getAction();
            tryStartKeepAlive(action);
        }
        // Branches are tested in this order and the first matching extra wins, so an intent
        // carrying several command extras runs only one of them; every handled command returns
        // START_NOT_STICKY.
        if (intent != null && intent.hasExtra(ACTION_INIT_PARAMS)) {
            LogUtil.d(TAG, "初始化配置");
            LocusParams locusParams = intent.getParcelableExtra(ACTION_INIT_PARAMS);
            if (this != null) {
                TrackingConfig.setInitParams(this, locusParams);
            }

            return START_NOT_STICKY;

        } else if (intent != null && intent.hasExtra(ACTION_START_TRACK)) {
            LogUtil.d(TAG, "收到启动追踪指令");
            startTrack();

            return START_NOT_STICKY;

        } else if (intent != null && intent.hasExtra(ACTION_END_TRACK)) {
            LogUtil.d(TAG, "收到停止追踪指令");
            endTrack();

            return START_NOT_STICKY;

        } else if (intent != null && intent.hasExtra(ACTION_REPORT)) {
            LogUtil.d(TAG, "收到上报指令");
            traceReport();

            return START_NOT_STICKY;

        } else if (intent != null && (intent.hasExtra(ACTION_UPDATE_TRACK_CONFIG)|| intent.hasExtra(ACTION_UPDATE_REPORT_CONFIG))) {
            LogUtil.d(TAG, "更新配置");

            // The report interval is in seconds: scheduleNextTask adds it as seconds, and
            // tryReportLocation multiplies it by 1000.
            updateConfig(intent.getIntExtra(ACTION_UPDATE_TRACK_CONFIG, CNConfig.getDefaultTrackInterval()), intent.getIntExtra(ACTION_UPDATE_REPORT_CONFIG, CNConfig.getDefaultReportInterval()));


            return START_NOT_STICKY;
        } else if (intent != null && intent.hasExtra(ACTION_SET_MODE)) {
            LogUtil.d(TAG, "设置定位模式");
            // A missing extra gives 1; setMode maps any id that matches no LocationMode to high
            // accuracy.
            setMode(intent.getIntExtra(ACTION_SET_MODE,1));
            return START_NOT_STICKY;
        }else if(intent != null && intent.hasExtra(ACTION_LOCATION_PARAMS)){
            LogUtil.d(TAG,"设置定位参数");
            LocationParams p = intent.getParcelableExtra(ACTION_LOCATION_PARAMS);
            setLocationParams(p);
            return START_NOT_STICKY;
        }else if(intent != null && intent.hasExtra(ACTION_EVENT_REPORT)){
            LogUtil.d(TAG,"上报事件");
            final TrackParams trackParams = intent.getParcelableExtra(ACTION_EVENT_REPORT);
            reportEvent(trackParams);
            return START_NOT_STICKY;

        }else if (intent != null && intent.hasExtra(ACTION_UPDATE_NOTIFICATION)) {
            LogUtil.d(TAG, "更新通知栏");
            final NotifyStatusMessage msg = intent.getParcelableExtra(ACTION_UPDATE_NOTIFICATION);
            if (this != null) {
                // Only the four report fields are copied from the incoming message; the start and
                // location fields keep their stored values before the merged status is saved and
                // the notification redrawn.
                NotifyStatusMessage summary = NotifyStatusConfig.getStartStatus(this);
                summary.setReportInit(msg.isReportInit());
                summary.setReportStatus(msg.isReportStatus());
                summary.setReportTime(msg.getReportTime());
                summary.setReportError(msg.getReportError());
                NotifyStatusConfig.setStartStatus(this, summary);
                updateNotification(this);
            }
            return START_NOT_STICKY;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * 上报事件
     */
    private void reportEvent(final TrackParams trackParams) {
        // Registers a one-shot listener that carries trackParams as its args, so the saved record
        // is tied to the event that asked for it.
        LocationManager.getInstance().addOnceLocationListener(new OnLocationWithArgsListener(trackParams) {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // When the fresh fix fails and a valid fix was stored under a minute ago, that
                // earlier fix is saved instead. Example: the fix fails and the last good fix was
                // stored 40 s ago, so priorNiceLocation is saved; if it was 90 s ago, the failed
                // fix itself is saved with the params.
                if (location.getErrorCode() != 0 && isValidLocation(LiveTrackingService.this, priorNiceLocation)) {
                    if (isValidLocation(LiveTrackingService.this, priorNiceLocation)) {
                        LogUtil.d(TAG, "reportEvent:history:" + getArgs());
                        LocationStorageService.saveLocation(LiveTrackingService.this, priorNiceLocation, (TrackParams) getArgs());
                    }
                } else {
                    LogUtil.d(TAG, "reportEvent:onlocation:" + getArgs());
                    LocationStorageService.saveLocation(LiveTrackingService.this, location, (TrackParams) getArgs());
                }
            }
        });
    }

    /**
     * Handler for the report alarm. It reports, then arms the next alarm one report interval
     * ahead, which keeps the chain going; the alarm is re-armed even when the throttle skips this
     * report.
     */
    private void traceReport() {
        LogUtil.e("traceReport","traceReport");
        reportLocation();
        startNextLocationReport();
    }

    /**
     * Throttles reports. Example: lastReportTime is 10,000 ms; a call at 12,500 gives a gap of
     * 2,500 < 3,000 and is skipped, while a call at 13,000 reports and moves lastReportTime to
     * 13,000.
     */
    private void reportLocation() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastReportTime) < MIN_REPORT_INTERVAL) {
            LogUtil.d(TAG, "上报轨迹--拦截，间隔小于最小间隔：" + ((currentTime - lastReportTime) / 1000));
        } else {
            LogUtil.d(TAG, "上报轨迹--上报");
            LocationReportService.reportLocation(this);
            lastReportTime = currentTime;
            return;
        }
    }


    /**
     * 定位回调，间隔处理值：
     * 1、>2倍上报间隔，或者
     * 2、>1分钟
     * 就会强制上报
     */
    private void tryReportLocation(){
        // The elapsed time is measured from the report time stored in the notification status,
        // which startTrack and updateNotificationMessage set, not from the lastReportTime field.
        // Whichever limit is lower decides: with a 20 s interval, 45 s elapsed passes the 40 s
        // limit; with a 60 s interval, 61 s passes the 60 s MAX_VALID_TIME even though the 120 s
        // limit does not.
        if(this != null){
            int reportInterval = TrackingConfig.getReportInterval(getApplicationContext());
            long lastReportTime = NotifyStatusConfig.getStartStatus(this).getReportTime();
            long timeInterval = System.currentTimeMillis() - lastReportTime;
            // The interval arrives in seconds and is doubled after conversion to milliseconds, all
            // in int arithmetic.
            if (timeInterval > reportInterval * 1000 * 2) {
                LogUtil.d(TAG, "上报轨迹--定位回调--超过二倍上报间隔，强制上报:" + (timeInterval/1000));
                reportLocation();
            } else if (timeInterval > MAX_VALID_TIME) {
                LogUtil.d(TAG, "上报轨迹--定位回调--超过最大上报时间间隔，强制上报:" + (timeInterval/1000));
                reportLocation();
            } else {
                LogUtil.d(TAG, "上报轨迹--定位回调--正常间隔内不上报:" +(timeInterval/1000));
            }
        }
    }

    /**
     * Sets a one-shot alarm at now plus the given seconds; RTC_WAKEUP uses wall-clock time and
     * wakes the device when it fires.
     */
    private static void scheduleNextTask(Context context, int seconds, PendingIntent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        GregorianCalendar time = new GregorianCalendar();
        time.add(Calendar.SECOND, seconds);

        am.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), intent);
    }

    /**
     * The action is stored as a Boolean extra so onStartCommand's hasExtra test selects it.
     * FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and
     * target, so an earlier report alarm built this way no longer delivers.
     */
    private PendingIntent getTaskIntent(Context context, String action, int reqCode) {
        Intent intent = new Intent(context, getClass());
        intent.putExtra(action, Boolean.TRUE);
        return PendingIntent.getService(context, reqCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void startNextLocationReport() {
        int reportInterval = TrackingConfig.getReportInterval(getApplicationContext());
        scheduleNextTask(this, reportInterval, getTaskIntent(this, ACTION_REPORT, CODE_REPORT));
    }

    private void startTrack() {
        LogUtil.d(TAG, "startTrack");

        // Location updates start only if the init params enable them, but the report alarm below
        // is armed either way.
        if (TrackingConfig.getInitParams(getApplicationContext()).isOpenLocation()) {
            LogUtil.d(TAG, "启动定位");
            startLocation();
        }else{
            LogUtil.d(TAG,"未启动定位");
        }

        // 上报
        int reportInterval = TrackingConfig.getReportInterval(getApplicationContext());
        // The first alarm-driven report fires one report interval from now.
        scheduleNextTask(getApplicationContext(), reportInterval, getTaskIntent(getApplicationContext(), ACTION_REPORT, CODE_REPORT));

        // The flag has to be set before tryStartKeepAlive, which only arms the heartbeat while
        // tracking, and it is also what makes onCreate resume tracking later.
        TrackingConfig.setTracking(this, true);

        tryStartKeepAlive(ACTION_KEEPALIVE);

        LogUtil.d(TAG, "1分钟后进行一次上报");

        //更新通知栏
        if(this!=null){
            // Resets every status field; setting the report time to now makes tryReportLocation
            // measure overdue reports from the start of tracking.
            NotifyStatusMessage summary = NotifyStatusConfig.getStartStatus(this);
            summary.setStartTrack(true);
            summary.setLocationInit(false);
            summary.setLocationStatus(false);
            summary.setLocationTime(System.currentTimeMillis());
            summary.setLocationError("");
            summary.setReportInit(false);
            summary.setReportStatus(false);
            summary.setReportTime(System.currentTimeMillis());
            summary.setReportError("");
            NotifyStatusConfig.setStartStatus(this, summary);
            updateNotification(this);


            int trackInterval = TrackingConfig.getTrackInterval(this);
            // Logs a start event with rt 1 and zero coordinates; endTrack sends rt 2 and
            // updateConfig sends rt 3, each with the current track and report intervals.
            EventRecord eventRecord = new EventRecord();
            eventRecord.setSuc(false);
            eventRecord.setLat(0);
            eventRecord.setLon(0);
            eventRecord.setT(new Date());
            eventRecord.setRt(1);
            //追踪间隔
            eventRecord.setTi(trackInterval);
            //上报间隔
            eventRecord.setRi(reportInterval);
            LocationReportService.reportUserEvent(this, eventRecord);
        }
    }


    /**
     * Arms the heartbeat only for a matching action while tracking; equalsIgnoreCase returns false
     * for a null action. The period is ten report intervals in milliseconds, e.g. a 30 s interval
     * gives 300,000 ms.
     */
    private void tryStartKeepAlive(String action) {
        if (ACTION_KEEPALIVE.equalsIgnoreCase(action)) {
            LogUtil.d(TAG, "onStartCommand:startKeepAlive");
            if (TrackingConfig.isTracking(this)) {
                //10次上报间隔一次心跳
                KeepAliveAlarmManager.startAlarmTimer(this, 10 * TrackingConfig.getReportInterval(this) * 1000, getPackageName(), ACTION_KEEPALIVE, LiveTrackingService.this.getClass(), 1);
            }
        }
    }


    private void endTrack() {

        LogUtil.d(TAG, "endTrack");

        Context context = getApplicationContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The heartbeat alarm is not cancelled here; because the flag is cleared below,
        // tryStartKeepAlive will not arm it again.
        stopLocation();

        // Rebuilds the same intent that getTaskIntent makes for ACTION_REPORT with CODE_REPORT;
        // AlarmManager.cancel matches alarms by Intent.filterEquals, so the pending report alarm
        // is removed.
        Intent intent = new Intent(context, this.getClass());
        intent.putExtra(ACTION_REPORT, Boolean.TRUE);

        PendingIntent pendingIntent = PendingIntent.getService(context, CODE_REPORT, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(pendingIntent);

        TrackingConfig.setTracking(this, false);

        if (this != null) {

            NotifyStatusMessage summary = NotifyStatusConfig.getStartStatus(this);
            summary.setStartTrack(false);
            summary.setLocationInit(false);
            summary.setLocationStatus(false);
            summary.setLocationTime(System.currentTimeMillis());
            summary.setLocationError("");
            summary.setReportInit(false);
            summary.setReportStatus(false);
            summary.setReportTime(System.currentTimeMillis());
            summary.setReportError("");
            NotifyStatusConfig.setStartStatus(this, summary);
            updateNotification(this);

            int trackInterval = TrackingConfig.getTrackInterval(this);
            int report = TrackingConfig.getReportInterval(this);
            EventRecord eventRecord = new EventRecord();
            eventRecord.setSuc(false);
            eventRecord.setLat(0);
            eventRecord.setLon(0);
            eventRecord.setT(new Date());
            eventRecord.setRt(2);
            eventRecord.setTi(trackInterval);
            eventRecord.setRi(report);
            LocationReportService.reportUserEvent(this,eventRecord);
        }
    }


    /**
     * 设置定位模式
     * @param mode
     */
    private void setMode(int mode){
        if (!LocationManager.getInstance().isInitLocationManager()) {
            LogUtil.e(TAG, "设置mode失败,client未初始化");
            return;
        }
        if(mode == LocationMode.Battery_Saving.id) {
            LocationManager.getInstance().setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }else if(mode == LocationMode.High_Accuracy.id){
            LocationManager.getInstance().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }else if(mode == LocationMode.Device_Sensors.id){
            LocationManager.getInstance().setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }else{
            LocationManager.getInstance().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
    }


    /**
     * 设置定位参数
     */
    private void setLocationParams(LocationParams params){
        // Edits the client's current option object and pushes it back through
        // updateLocationClientOption; each guard logs and returns, leaving the option unchanged.
        if(params == null){
            LogUtil.e(TAG,"设置locationMode失败,params is null");
            return;
        }
        if (!LocationManager.getInstance().isInitLocationManager()) {
            LogUtil.e(TAG, "设置locationMode失败,client未初始化");
            return;
        }
        AMapLocationClientOption option = LocationManager.getInstance().getLocationClientOption();
        if(option == null){
            LogUtil.e(TAG,"设置locationMode失败,option为初始化");
            return;
        }else{
            option.setLocationCacheEnable(params.isLocationCacheEnable());
            option.setNeedAddress(params.isNeedAddress());
            // The track interval is given in seconds and AMap takes milliseconds, e.g. 5 becomes
            // 5,000.
            option.setInterval(params.getTrackInterval() * 1000);
            if(params.getLocationMode().getId() == LocationMode.Battery_Saving.getId()) {
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            }else if(params.getLocationMode().getId() == LocationMode.High_Accuracy.getId()){
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }else if(params.getLocationMode().getId() == LocationMode.Device_Sensors.getId()){
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            }else{
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }
            LocationManager.getInstance().updateLocationClientOption(option);
        }

    }

    private void destroyCurrentLocationClient() {
        LocationManager.getInstance().destroyLocationManager();
        LogUtil.d(TAG,"当前高德定位client不为空, 销毁client");
    }

    private void initANewLocationClient() {

        // The client is created with the persisted track interval, so a value set earlier through
        // updateConfig is still in effect after a restart.
        LocationManager.getInstance().initLocationManager(this.getApplication(), TrackingConfig.getTrackInterval(this.getApplication()));
        LocationManager.getInstance().setVerifyListener(new LocationVerifyListener() {
            @Override
            public boolean isValidLocation(Context context, AMapLocation location) {
                // A fix counts as valid only when its error code is 0 and its accuracy passes the
                // same threshold that isFilterLocationByAccuracy applies in onLocationListener.
                boolean result = false;
                if (location.getErrorCode() == 0) {
                    //过滤定位精度
                    int filterValue = TrackingConfig.getInitParams(context).getDistanceFilter();
                    if(!isFilterLocationByAccuracy(context, location, filterValue)){
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public boolean isLocationOvertime(Context context, long time) {
                // Example: a time of now minus 7,000 ms gives time + 6,000 < now, so it counts as
                // overtime; now minus 5,000 does not.
                return time + MAX_OVER_TIME < System.currentTimeMillis();
            }
        });
        LocationManager.getInstance().setLocationListener(onLocationListener);

        LogUtil.d(TAG, "创建一个新的定位client");
    }


    /**
     * Each callback first records success or failure in the notification status and then decides
     * what to store; failed fixes are stored with isValid false so they never replace
     * priorNiceLocation.
     */
    private AMapLocationListener onLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                if (LiveTrackingService.this != null) {
                    NotifyStatusMessage summary = NotifyStatusConfig.getStartStatus(LiveTrackingService.this);
                    summary.setLocationInit(true);
                    summary.setLocationStatus(true);
                    summary.setLocationTime(System.currentTimeMillis());
                    summary.setLocationError("");
                    NotifyStatusConfig.setStartStatus(LiveTrackingService.this, summary);
                    updateNotification(LiveTrackingService.this);
                }
            } else {
                //定位失败，getErrorCode()为错误码，getErrorInfo()为错误信息
                LogUtil.d(TAG, "定位失败:   " + aMapLocation.getErrorCode());
                if (LiveTrackingService.this != null) {
                    NotifyStatusMessage summary = NotifyStatusConfig.getStartStatus(LiveTrackingService.this);
                    summary.setLocationInit(true);
                    summary.setLocationStatus(false);
                    summary.setLocationTime(System.currentTimeMillis());
                    // The stored error text takes the form code_info, built from the AMap error
                    // code and message.
                    summary.setLocationError(aMapLocation.getErrorCode() + "_" + aMapLocation.getErrorInfo());
                    NotifyStatusConfig.setStartStatus(LiveTrackingService.this, summary);
                    updateNotification(LiveTrackingService.this);
                }
            }

            // Successful fixes that a filter rejects are neither stored nor trigger a report
            // check.
            if(aMapLocation.getErrorCode() == 0){
                if(!isFilterLocation(LiveTrackingService.this.getApplication(),aMapLocation)){
                    saveLocation(LiveTrackingService.this.getApplicationContext(),aMapLocation,true);
                }
            }else {
                saveLocation(LiveTrackingService.this.getApplicationContext(), aMapLocation, false);
            }
        }
    };
    /**
     * 判断1分钟内是否已有有效定位点
     *
     * @param location
     * @return
     */
    private boolean isValidLocation(Context context, AMapLocation location) {
        boolean result = false;

        long currentTime = System.currentTimeMillis();
        long timeGap = 1000 * 60;

        if (priorNiceLocationTime > 0 && currentTime - priorNiceLocationTime < timeGap) {
            LogUtil.d(TAG, "filterLocation:1 分钟内位置重复 ----> 丢弃    ,time: " + location.getTime() + " ,type:"
                    + location.getLocationType() + " ,lat:" + location.getLatitude() + " ,lon: "
                    + location.getLongitude() + " ,alt: " + location.getAltitude() + " ,ac:"
                    + location.getAccuracy());
            result = true;
        }
        return result;
    }

    /**
     * Returns true when the fix should be dropped. The repetition check runs only if the init
     * params enable it, and the accuracy check runs only if that check did not already drop the
     * fix.
     */
    private boolean isFilterLocation(Context context, AMapLocation location) {
        boolean result = false;
        LocusParams params = TrackingConfig.getInitParams(context);
        int filterValue = params.getDistanceFilter();

        if(params.isFilterRepetition()){
            result = isFilterLocationByTime(context,location);
        }
        if(!result){
            result = isFilterLocationByAccuracy(context,location,filterValue);
        }
        return result;
    }

    /**
     * Normalises the threshold: 0 means no value was set and takes the default valid accuracy, a
     * positive value below the configured minimum is raised to that minimum, and a negative value
     * is left as it is. A fix is dropped when its accuracy is at or above the threshold; with an
     * effective 50, accuracy 50.0 is dropped and 49.9 is kept.
     */
    private boolean isFilterLocationByAccuracy(Context context, AMapLocation location, int distance) {
        boolean result = false;

        if (distance == 0) {
            //表示未传
            distance = CNConfig.getDefaultValidAccuracy();

        } else if (distance > 0 && distance < CNConfig.getDefaultMinAccuracy()) {
            //表示设置过小
            distance = CNConfig.getDefaultMinAccuracy();
        }

        if (location.getAccuracy() >= distance) {
            LogUtil.d(TAG, "filterLocation:精度过低 ----> 丢弃    ,time: " + location.getTime() + " ,type:"
                    + location.getLocationType() + " ,lat:" + location.getLatitude() + " ,lon: "
                    + location.getLongitude() + " ,alt: " + location.getAltitude() + " ,ac:"
                    + location.getAccuracy() + " ,distance: " + distance);
            result = true;
        } else {
            LogUtil.d(TAG, "filterLocation:有效数据 ----> 保存    ,time: " + location.getTime() + " ,type:"
                    + location.getLocationType() + " ,lat:" + location.getLatitude() + " ,lon: "
                    + location.getLongitude() + " ,alt: " + location.getAltitude() + " ,ac:"
                    + location.getAccuracy() + " ,distance: " + distance);
        }
        return result;
    }

    /**
     * Drops a fix only if its altitude, longitude and latitude all exactly equal those of the
     * previous accepted fix stored under 60 s ago. Example: an identical fix 30 s later is
     * dropped, but one 61 s later, or one differing in any single value, is kept.
     */
    private boolean isFilterLocationByTime(Context context,AMapLocation location){
        boolean result = false;
        long currentTime = System.currentTimeMillis();// 当前时间
        long timeGap = 1000 * 60;// 当前时间至过去一分钟

        if (priorNiceLocation != null && priorNiceLocationTime > 0 &&  currentTime - priorNiceLocationTime < timeGap
                && location.getAltitude() == priorNiceLocation.getAltitude()
                && location.getLongitude() == priorNiceLocation.getLongitude()
                && location.getLatitude() == priorNiceLocation.getLatitude()) { // 判断1min内的位置点是否存在重复
            // filter it
            LogUtil.d(TAG, "filterLocation:1 分钟内位置重复 ----> 丢弃    ,time: " + location.getTime() + " ,type:"
                    + location.getLocationType() + " ,lat:" + location.getLatitude() + " ,lon: "
                    + location.getLongitude() + " ,alt: " + location.getAltitude() + " ,ac:"
                    + location.getAccuracy());
            result = true;
        }
        return result;
    }

    /**
     * 保存定位数据
     *
     * @param location
     */
    private void saveLocation(Context context, AMapLocation location,boolean isValid) {
        // Only fixes that passed the filters become the new baseline. Every fix that reaches this
        // method, failed ones included, is stored below.
        if(isValid) {
            priorNiceLocationTime = System.currentTimeMillis();
            priorNiceLocation = location;
        }
        LocationStorageService.saveLocation(this.getApplication(), location);

        // 触发一次上报检查
        delayRun(new Runnable() {
            @Override
            public void run() {
                tryReportLocation();
            }
        }, 1000);
    }

    /**
     * 延时执行操作
     *
     * @param runnable
     * @param delay
     */
    private void delayRun(Runnable runnable, int delay) {
        try {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none; the catch then swallows the error, and the report check is skipped.
            new Handler().postDelayed(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both startLocation and stopLocation do nothing but log when the singleton's client is not
     * initialised.
     */
    private void startLocation() {
        if (!LocationManager.getInstance().isInitLocationManager()) {
            LogUtil.e(TAG, "请求定位时,client为空!");
            return;
        }
        LocationManager.getInstance().startLocation();

        LogUtil.d(TAG, "启动高德定位");
    }

    private void stopLocation() {
        if (!LocationManager.getInstance().isInitLocationManager()) {
            LogUtil.e(TAG, "请求定位时,client为空!");
            return;
        }
        LocationManager.getInstance().stopLocation();

        LogUtil.d(TAG, "关闭高德定位");
    }

    private void restoreTrackingIfNeeded() {
        // Called from init once the new client exists, so a tracking session recorded as active
        // continues with location and report alarms re-armed.
        if (TrackingConfig.isTracking(this)) {
            LogUtil.d(TAG, "恢复追踪");
            startTrack();
        }
    }

    private void updateConfig(int track, int report) {
        // The new track interval is applied to the live client and then persisted. The new report
        // interval is read the next time the alarm is armed, so an alarm that is already pending
        // keeps its old time.
        LocationManager.getInstance().setInterval(track);
        TrackingConfig.setTrackInterval(getApplicationContext(), track);
        TrackingConfig.setReportInterval(getApplicationContext(), report);

        if (this != null) {
            EventRecord eventRecord = new EventRecord();
            eventRecord.setSuc(false);
            eventRecord.setLat(0);
            eventRecord.setLon(0);
            eventRecord.setT(new Date());
            eventRecord.setRt(3);
            //追踪间隔
            eventRecord.setTi(track);
            //上报间隔
            eventRecord.setRi(report);
            LocationReportService.reportUserEvent(this, eventRecord);
        }
    }

    /**
     * Starts the service with no command extra, so the intent goes to
     * DaemonService.onStartCommand. Like all the helpers below, it only logs exceptions that
     * startService throws, such as IllegalStateException when the app may not start a service.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static void startTrack(Context context) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        intent.putExtra(ACTION_START_TRACK, Boolean.TRUE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static void endTrack(Context context) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        intent.putExtra(ACTION_END_TRACK, Boolean.TRUE);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }


    /**
     * 上报事件接口
     *
     * @param context
     * @param trackParams
     */
    public static void reportEvent(Context context, TrackParams trackParams) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        intent.putExtra(ACTION_EVENT_REPORT, trackParams);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static void updateConfig(Context context, int track, int report) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        intent.putExtra(ACTION_UPDATE_TRACK_CONFIG, track);
        intent.putExtra(ACTION_UPDATE_REPORT_CONFIG, report);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static void setInitParams(Context context, LocusParams params) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        intent.putExtra(ACTION_INIT_PARAMS, params);

        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 设置定位参数
     * @param context
     * @param params
     */
    public static void updateLocationParams(Context context,LocationParams params){
        Intent intent = new Intent(context,LiveTrackingService.class);
        intent.putExtra(ACTION_LOCATION_PARAMS,params);
        try {
            context.startService(intent);
        }catch (Exception e){
            LogUtil.e(TAG,e.getMessage());
        }
    }

    /**
     * 设置模式
     * @param context
     * @param mode
     */
    public static void setMode(Context context,Locus.LocusMode mode){
        Intent intent = new Intent(context,LiveTrackingService.class);
        // Only the mode's integer id travels in the intent; onStartCommand reads it back,
        // defaulting to 1.
        intent.putExtra(ACTION_SET_MODE,mode.id);
        try {
            context.startService(intent);
        }catch (Exception e){
            LogUtil.e(TAG,e.getMessage());
        }
    }

    /**
     * 更新通知栏信息,目前只做上报使用
     *
     * @param context
     * @param message
     */
    public static void updateNotificationMessage(Context context, NotifyStatusMessage message) {
        Intent intent = new Intent(context, LiveTrackingService.class);
        intent.putExtra(ACTION_UPDATE_NOTIFICATION, message);
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * A non-static inner class, so anonymous subclasses can read service state such as
     * priorNiceLocation. It carries an arbitrary payload fixed at construction, which callers read
     * back through getArgs and cast.
     */
    public abstract class OnLocationWithArgsListener implements AMapLocationListener{
        private Object args;

        public OnLocationWithArgsListener(Object args){
            this.args = args;
        }

        public Object getArgs(){return args;}

        @Override
        public abstract void onLocationChanged(AMapLocation aMapLocation);
    }
}
