package com.milavan.wireless.locus.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.config.LocusConfig;
import com.milavan.wireless.locus.location.EventRecord;
import com.milavan.wireless.locus.location.LocationRecord;
import com.milavan.wireless.locus.location.LocationStore;
import com.milavan.wireless.locus.notify.NotifyStatusMessage;
import com.milavan.wireless.locus.transfer.ITransferCallback;
import com.milavan.wireless.locus.transfer.TransferObserver;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LocationUtils;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.locus.util.ShareStoreUtils;
import com.milavan.wireless.locus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据上报，异步执行
 */
public class LocationReportService extends IntentService {

    private static final String TAG = LocationReportService.class.getSimpleName();

    private static final String ACTION_REPORT_LOCATION = "action_report_location";
    private static final String ACTION_REPORT_LOCATION_IMMEDIATELY = "action_report_location_immediately";
    private static final String ACTION_REPORT_EVENT_IMMEDIATELY = "action_report_event_immediately";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_EVENT = "event";
    /**
     * Both thresholds are compared with a strict ">". Half-deletion starts when the stored count
     * is 4, full deletion when it is 31.
     */
    private static final int MAX_MIDDLE_REPETITION = 3;//失败中等次数需要处理的上报次数
    private static final int MAX_DELETE_REPETITION = 30;//失败太多次数需要清本地数据的上报次数
    private static final String KEY_REPETITION_COUNT = "key_repetition_count";//记录失败次数的key
    /**
     * Request ids are type + counter, with the counter in 0..999. Normal ids are therefore
     * 1000..1999, immediate ids 2000..2999 and event ids 3000..3999. getTypeByRequestId recovers
     * the type by rounding down to the thousand.
     */
    private static final int TYPE_REPORT_NORMAL = 1000;
    private static final int TYPE_REPORT_IMMEDIATE = 2000;
    private static final int TYPE_REPORT_EVENT = 3000;

    private int mCurrentNormalRequestId = 0;
    private int mCurrentImmediateRequestId = 0;
    private int mCurrentEventRequestId = 0;

    private Map<String, Object> mNormalRequestAndArgs = new HashMap<>();//requestid->参数
    private Map<String, Object> mImmediateRequestAndArgs = new HashMap<>();//requestid->上报的位置
    private Map<String, Object> mEventRequestAndArgs = new HashMap<>();//requestid->上报的事件

    public LocationReportService() {
        this(LocationReportService.class.getSimpleName());
    }

    private void init() {
        ApplicationUtil.initReportApplication(getApplication());
    }

    public LocationReportService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /**
     * addNormalRequestAndArgs:（传入的requestid ，以及相关联的参数）.
     */
    public synchronized void addNormalRequestAndArgs(String requestId, Object objs) {
        // A later put with the same id replaces the earlier args.
        mNormalRequestAndArgs.put(requestId, objs);
    }

    /**
     * removeNormalRequest:(根据requestId删除request).
     */
    public synchronized Object removeNormalRequest(String requestId) {
        // Returns null for an id that is unknown or already removed. A second callback for the
        // same request then finds no records to delete.
        if (mNormalRequestAndArgs.containsKey(requestId)) {
            return mNormalRequestAndArgs.remove(requestId);
        }
        return null;
    }

    public synchronized void addImmediateRequestAndArgs(String requestId, Object objs) {
        mImmediateRequestAndArgs.put(requestId, objs);
    }

    public synchronized Object removeImmediateRequest(String requestId) {
        if (mImmediateRequestAndArgs.containsKey(requestId)) {
            return mImmediateRequestAndArgs.remove(requestId);
        }
        return null;
    }

    public synchronized void addEventRequestAndArgs(String requestId, Object objs) {
        mEventRequestAndArgs.put(requestId, objs);
    }

    public synchronized Object removeEventRequest(String requestId) {
        if (mEventRequestAndArgs.containsKey(requestId)) {
            return mEventRequestAndArgs.remove(requestId);
        }
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent with no action is ignored. The event action is matched case-insensitively, the
        // others exactly. If the expected extra is missing, nothing is reported.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (ACTION_REPORT_LOCATION.equals(intent.getAction())) {
            traceReport();
        } else if (ACTION_REPORT_LOCATION_IMMEDIATELY.equals(intent.getAction())) {
            if (intent.hasExtra(KEY_LOCATION)) {
                SimpleLocation simpleLocation = intent.getParcelableExtra(KEY_LOCATION);
                reportImmediately(simpleLocation);
            }

        } else if (ACTION_REPORT_EVENT_IMMEDIATELY.equalsIgnoreCase(intent.getAction())) {
            if (intent.hasExtra(KEY_EVENT)) {
                EventRecord eventRecord = intent.getParcelableExtra(KEY_EVENT);
                reportEvent(eventRecord);
            }
        }
    }

    /**
     * traceReport:(位置数据上传).
     */
    private void traceReport() {
        //先从数据库读数据，没有就跳过，有就拼数据，然后直接上传
        LocationStore locationStore = LocationStore.getInstance(getApplication());
        List<LocationRecord> locations = locationStore.loadAll();
        // A null or empty store means there is nothing to send, so no request is made.
        if (locations != null && locations.size() != 0) {
            LocusParams params = LocusConfig.getInitParams(getApplication());
            // The list is trimmed to the configured maximum before serialising, and the returned
            // list replaces it. Only the records left in that list are sent and later deleted on
            // success.
            if (locations.size() > params.getMaxCacheLocationAmount()) {//缓存位置条数过多，需要删除
                LogUtil.d(TAG, "删除多余数据：" + locations.size() + " maxsize:" + params.getMaxCacheLocationAmount());
                locations = locationStore.deleteOldLocationRecord(locations, params.getMaxCacheLocationAmount());
            }
            JSONArray arr;
            try {
                arr = (JSONArray) JSON.toJSON(locations);
            } catch (Exception e) {
                arr = null;
                LogUtil.d(TAG, "上报数据转json失败：" + e.getMessage());
            }
            //转json出错，清理本地数据，方便下轮处理
            if (arr == null) {
                // A batch that cannot be converted is deleted, so one bad record does not block
                // every later round.
                locationStore.deleteLocationRecord(locations);
                return;
            }

            LogUtil.d(TAG, "本地数据有 " + locations.size() + " 条需要上传");

            //转成json string
            String traceStr = null;
            try {
                traceStr = arr.toJSONString();
            } catch (Exception e) {
                traceStr = null;
                LogUtil.d(TAG, "上报数据json转String失败：" + e.getMessage());
            }
            //上报数据为空，清理本地数据
            if (StringUtils.isBlank(traceStr)) {
                // A blank payload also drops the batch. The same records would otherwise fail
                // again on the next round.
                locationStore.deleteLocationRecord(locations);
                return;
            }
            doReport(traceStr, locations, false, false);
        } else {
            LogUtil.d(TAG, "没有定位数据,跳过此次上报");
        }
    }

    /**
     * reportImmediately:(立即上报位置).
     */
    private void reportImmediately(SimpleLocation simpleLocation) {
        // Immediate and event reports are not read from the store. They pass null locations, so
        // success or failure never deletes their data.
        LocationRecord locationRecord = LocationUtils.toLocationFromSimpleLocation(simpleLocation, null);
        List<LocationRecord> locationList = new ArrayList<>();
        locationList.add(locationRecord);
        JSONArray arr = (JSONArray) JSON.toJSON(locationList);
        //上报位置不用删除数据库对应的本地数据

        doReport(arr.toJSONString(), null, true, false);
    }

    /**
     * reportEvent:(上报事件).
     */
    private void reportEvent(EventRecord eventRecord) {
        List<EventRecord> eventRecords = new ArrayList<>();
        eventRecords.add(eventRecord);
        JSONArray arr = (JSONArray) JSON.toJSON(eventRecords);
        //上报事件不用删除数据库对应的本地数据

        doReport(arr.toJSONString(), null, false, true);
    }

    /**
     * doReport:(上传数据).
     *
     * @param traceData：上报的json数据
     * @param locations：本地的locationRecord列表
     * @param isImmediate：是否立即上报
     * @param isEvent：是否上报事件
     */
    private void doReport(String traceData, List<LocationRecord> locations, boolean isImmediate, boolean isEvent) {
        String topic = LocusConfig.getTopic(getApplication());
        // A blank topic is only logged; the report is still sent with it.
        if (StringUtils.isBlank(topic)) {
            LogUtil.e(TAG, "没有设置topic,无法上报位置");
        }

        //调用上传的service给定回调
        if (!isEvent) {
            // One callback instance is shared by all reports, and each call overwrites arg and
            // arg1. The per-request data that the handlers use lives in the maps, keyed by
            // requestId.
            onReportCallback.setArg(isImmediate);
        }
        onReportCallback.setArg1(locations);
        TransferObserver.getInstance().setCallback(onReportCallback);//替换回调函数

        //通知watchers开始上传工作
        String requestId = null;
        // The request is registered before the watchers are notified. A callback that arrives
        // during notifyUploadWatchers can then already find its entry.
        if (isEvent) {
            requestId = getNextRequestId(TYPE_REPORT_EVENT);
            addEventRequestAndArgs(requestId, traceData);
        } else if (isImmediate) {
            requestId = getNextRequestId(TYPE_REPORT_IMMEDIATE);
            addImmediateRequestAndArgs(requestId, locations);
        } else {
            requestId = getNextRequestId(TYPE_REPORT_NORMAL);
            addNormalRequestAndArgs(requestId, locations);
        }

        LogUtil.d(TAG, "cdss:requestId:" + requestId);
        //通知上传
        TransferObserver.getInstance().notifyUploadWatchers(topic, traceData, requestId);
    }

    /**
     * onSuccessByNormal:(正常上报成功，删除本地数据库数据，清零失败次数).
     * requestId对应的objs为LocationRecord列表
     */
    private void onSuccessByNormal(String topic, String requestId, String param) {
        // Deletes only the records sent with this request. Records stored after the report was
        // started stay in the store.
        Object objs = removeNormalRequest(requestId);
        if (objs != null) {
            LogUtil.d(TAG, "上报成功，删除定位数据缓存");
            LocationStore.getInstance(getApplication()).deleteLocationRecord((List<LocationRecord>) objs);
        }
        // The failure counter is stored, not in memory, and is shared by normal and immediate
        // reports. A success of either kind resets it.
        ShareStoreUtils.setInt(getApplication(), LocationReportService.class, KEY_REPETITION_COUNT, 0);
        //tracking上报成功，通知notification
        NotifyStatusMessage statusMessage = new NotifyStatusMessage();
        statusMessage.setReportInit(true);
        statusMessage.setReportStatus(true);
        statusMessage.setReportTime(System.currentTimeMillis());
        statusMessage.setReportError("");
        LiveTrackingService.updateNotificationMessage(this, statusMessage);
    }

    /**
     * onSuccessByImmediate:(立即上报成功：清零失败次数).
     */
    private void onSuccessByImmediate(String topic, String requestId, String param) {
        removeImmediateRequest(requestId);
        ShareStoreUtils.setInt(getApplication(), LocationReportService.class, KEY_REPETITION_COUNT, 0);
        //tracking上报成功，通知notification
        NotifyStatusMessage statusMessage = new NotifyStatusMessage();
        statusMessage.setReportInit(true);
        statusMessage.setReportStatus(true);
        statusMessage.setReportTime(System.currentTimeMillis());
        statusMessage.setReportError("");
        LiveTrackingService.updateNotificationMessage(this, statusMessage);
    }

    /**
     * onSuccessByEvent:(上报事件成功).
     */
    private void onSuccessByEvent(String topic, String requestId, String param) {
        removeEventRequest(requestId);
    }

    /**
     * onFailByNormal:(正常上报定位失败，根据失败次数删除本地数据，增加失败次数).
     */
    private void onFailByNormal(String topic, String requestId, String param) {
        int repetition = ShareStoreUtils.getInt(getApplication(), LocationReportService.class, KEY_REPETITION_COUNT);
        int resettimes = repetition;
        Object objs = removeNormalRequest(requestId);

        // Stored count 31 or more: this batch is deleted and the count resets to 0. Counts 4..30:
        // tryDeleteLocationIfTooMuch runs and the count rises by one. Counts 0..3: the count only
        // rises.
        if (resettimes > MAX_DELETE_REPETITION) {
            LogUtil.d(TAG, "失败次数过多，删除所有数据: " + resettimes);
            resettimes = 0;
            if (objs != null) {
                LocationStore.getInstance(getApplication()).deleteLocationRecord((List<LocationRecord>) objs);
            }
        } else if (resettimes > MAX_MIDDLE_REPETITION) {
            LogUtil.d(TAG, "失败次数过多，删除一半数据: " + resettimes);
            LocationStore.getInstance(getApplication()).tryDeleteLocationIfTooMuch();
            resettimes++;
        } else {
            resettimes++;
        }
        ShareStoreUtils.setInt(getApplication(), LocationReportService.class, KEY_REPETITION_COUNT, resettimes);
        //tracking上报失败，通知notification
        NotifyStatusMessage statusMessage = new NotifyStatusMessage();
        statusMessage.setReportInit(true);
        statusMessage.setReportStatus(false);
        statusMessage.setReportTime(System.currentTimeMillis());
        statusMessage.setReportError(topic + "_" + param);
        LiveTrackingService.updateNotificationMessage(this, statusMessage);
    }

    /**
     * onFailByImmediate:(立即上报失败，根据失败次数删除本地数据，增加失败次数).
     */
    private void onFailByImmediate(String topic, String requestId, String param) {
        int repetition = ShareStoreUtils.getInt(getApplication(), LocationReportService.class, KEY_REPETITION_COUNT);
        int resettimes = repetition;
        Object objs = removeImmediateRequest(requestId);

        // Same counter rules as normal reports. At the top tier the count is reset, but no records
        // are deleted because immediate reports own none.
        if (resettimes > MAX_DELETE_REPETITION) {
            LogUtil.d(TAG, "失败次数过多，删除所有数据: " + resettimes);
            resettimes = 0;
        } else if (resettimes > MAX_MIDDLE_REPETITION) {
            LogUtil.d(TAG, "失败次数过多，删除一半数据: " + resettimes);
            LocationStore.getInstance(getApplication()).tryDeleteLocationIfTooMuch();
            resettimes++;
        } else {
            resettimes++;
        }
        ShareStoreUtils.setInt(getApplication(), LocationReportService.class, KEY_REPETITION_COUNT, resettimes);
        //tracking上报失败，通知notification
        NotifyStatusMessage statusMessage = new NotifyStatusMessage();
        statusMessage.setReportInit(true);
        statusMessage.setReportStatus(false);
        statusMessage.setReportTime(System.currentTimeMillis());
        statusMessage.setReportError(topic + "_" + param);
        LiveTrackingService.updateNotificationMessage(this, statusMessage);
    }

    /**
     * onFailByEvent:(上报事件失败，干掉request).
     */
    private void onFailByEvent(String topic, String requestId, String param) {
        removeEventRequest(requestId);
    }

    /**
     * getTypeByRequestId:(传入requestid获取type).
     *
     * @return type
     */
    private int getTypeByRequestId(String requestId) {
        int requestNumber = convertRequestToNumber(requestId);
        // Examples: 1007 → 1000, 2999 → 2000. A blank or non-numeric id gives 0 and matches no
        // type, so the callback ignores it.
        return (requestNumber == 0) ? 0 : requestNumber - requestNumber % 1000;
    }

    /**
     * convertRequestToNumber:(将requestid转换成number).
     *
     * @return number
     */
    private int convertRequestToNumber(String requestId) {
        int number = 0;
        if (StringUtils.isBlank(requestId)) {
            return number;
        }
        try {
            // Non-numeric ids fall back to 0 here.
            number = Integer.parseInt(requestId);
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * getNextRequestId:(获取新的requestid).
     */
    private String getNextRequestId(int type) {
        // An unknown type returns "1". Its type then works out to 1 - 1 % 1000 = 0, which matches
        // no handler.
        String nextRequestId = "1";
        if (type == TYPE_REPORT_NORMAL) {
            if (mCurrentNormalRequestId >= 1000) {
                mCurrentNormalRequestId = 0;
            }
            // The int addition happens before the string concatenation, so 1000 + 7 + "" gives
            // "1007". The reset at 1000 keeps each type's ids below the next type's base.
            nextRequestId = type + mCurrentNormalRequestId + "";
            mCurrentNormalRequestId++;
        } else if (type == TYPE_REPORT_IMMEDIATE) {
            if (mCurrentImmediateRequestId >= 1000) {
                mCurrentImmediateRequestId = 0;
            }
            nextRequestId = type + mCurrentImmediateRequestId + "";
            mCurrentImmediateRequestId++;
        } else if (type == TYPE_REPORT_EVENT) {
            if (mCurrentEventRequestId >= 1000) {
                mCurrentEventRequestId = 0;
            }
            nextRequestId = type + mCurrentEventRequestId + "";
            mCurrentEventRequestId++;
        }
        return nextRequestId;
    }

    /**
     * reportLocation:(trackinglocation上报).
     */
    public static void reportLocation(Context context) {
        // Any exception from startService is swallowed, and the report is then simply not queued.
        try {
            Intent intent = new Intent(context, LocationReportService.class);
            intent.setAction(ACTION_REPORT_LOCATION);
            context.startService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * reportLocationImmediately:(立即上报位置).
     */
    public static void reportLocationImmediately(Context context, SimpleLocation simpleLocation) {
        try {
            Intent intent = new Intent(context, LocationReportService.class);
            intent.setAction(ACTION_REPORT_LOCATION_IMMEDIATELY);
            intent.putExtra(KEY_LOCATION, simpleLocation);
            context.startService(intent);
        } catch (Exception e) {

        }
    }

    public static void reportUserEvent(Context context, EventRecord eventRecord) {
        try {
            Intent intent = new Intent(context, LocationReportService.class);
            intent.setAction(ACTION_REPORT_EVENT_IMMEDIATELY);
            intent.putExtra(KEY_EVENT, eventRecord);
            context.startService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches each result by the type encoded in requestId. Ids not produced by
     * getNextRequestId fall through every branch.
     */
    private TransferCallbackImpl onReportCallback = new TransferCallbackImpl() {//传递消息到这个实现，干上报的活

        @Override
        public void onSuccess(String topic, String requestId, String param) {
            LogUtil.d(TAG, "上报成功,删除本地记录");
            int requestTtype = getTypeByRequestId(requestId);
            if (TYPE_REPORT_NORMAL == requestTtype) {
                onSuccessByNormal(topic, requestId, param);
            } else if (TYPE_REPORT_IMMEDIATE == requestTtype) {
                onSuccessByImmediate(topic, requestId, param);
            } else if (TYPE_REPORT_EVENT == requestTtype) {
                onSuccessByEvent(topic, requestId, param);
            }
        }

        @Override
        public void onFail(String message, String topic, String requestId, String param) {
            LogUtil.d(TAG, "上报失败, " + message);
            int requestTtype = getTypeByRequestId(requestId);
            if (TYPE_REPORT_NORMAL == requestTtype) {
                onFailByNormal(topic, requestId, param);
            } else if (TYPE_REPORT_IMMEDIATE == requestTtype) {
                onFailByImmediate(topic, requestId, param);
            } else if (TYPE_REPORT_EVENT == requestTtype) {
                onFailByEvent(topic, requestId, param);
            }
            //通知拦截监听上报出错
            if (Locus.getOnLocationInterceptListener() != null) {
                Locus.getOnLocationInterceptListener().onReportError(topic, param);
            }
        }
    };

    /**
     * arg and arg1 hold only the values set by the most recent report.
     */
    abstract class TransferCallbackImpl implements ITransferCallback {
        private Object arg;
        private Object arg1;

        public void setArg(Object arg) {
            this.arg = arg;
        }

        public Object getArg() {
            return arg;
        }

        public void setArg1(Object arg) {
            this.arg1 = arg;
        }

        public Object getArg1() {
            return arg1;
        }
    }
}
