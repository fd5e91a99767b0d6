package com.milavan.wireless.transfer.octans;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.octans.TrailReceiveListener;
import com.milavan.wireless.octans.persistence.OctansSQLiteDAO;
import com.milavan.wireless.octans.trail.TrailContext;
import com.milavan.wireless.octans.trail.TrailDownload;
import com.milavan.wireless.octans.trail.dto.OrderDispatchTrailInfoDTO;
import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;
import com.milavan.wireless.octans.transfer.IOctansWatcher;
import com.milavan.wireless.reflection.BaseInvocationHandler;
import com.milavan.wireless.reflection.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经 CDSS 接收轨迹：每个业务类型为一个 CDSS Topic。开始/停止推送以上行请求告知服务端，
 * 下行的每行数据是一个轨迹点或轨迹点数组（userId、bizKey、timestamp、lon、lat，派件另有 senderDistance），
 * 存入本地后通知 TrailReceiveListener。通过反射调用 CDSS，应用中没有 CDSS 时 isValid 为 false
 */
public class CDSSOctansWatcher implements IOctansWatcher {

    private static final String TAG = "cdss-octans";

    private static final String CDSS_CLASS = "com.milavan.wireless.cdss.CDSS";

    private static final String CDSS_CONTEXT_CLASS = "com.milavan.wireless.cdss.CDSSContext";

    private static final String LISTENER_CLASS = "com.milavan.wireless.cdss.DataUpdateListener";

    private static final String UPDATE_INFO_CLASS = "com.milavan.wireless.cdss.protocol.model.UpdateInfoDO";

    private static final String BIZ_ORDER_DISPATCH = "trail_orderdispatch";

    private Context context;

    @Override
    public boolean isValid() {
        return ReflectionUtil.getClassByName(CDSS_CLASS).isSuccess()
                && ReflectionUtil.getClassByName(LISTENER_CLASS).isSuccess();
    }

    @Override
    public void init(List<String> bizTypes) {
        if (bizTypes == null || bizTypes.isEmpty()) {
            return;
        }
        for (String bizType : bizTypes) {
            UpdateHandler handler = new UpdateHandler();
            if (handler.getProxyObject() == null) {
                LogUtil.e(TAG, "CDSSOctansWatcher.init no DataUpdateListener proxy");
                return;
            }
            ReflectionUtil.exeStaticMethod(CDSS_CLASS, "addDataUpdateListener",
                    new Object[]{bizType, handler.getProxyObject()}, new Class[]{String.class, handler.getProxyClass()});
        }
        ReflectionUtil.Result result = ReflectionUtil.exeStaticMethod(CDSS_CLASS, "initTopics",
                new Object[]{bizTypes.toArray(new String[bizTypes.size()])}, new Class[]{String[].class});
        if (!result.isSuccess()) {
            LogUtil.e(TAG, "CDSS.initTopics fail: " + result.getErrorMessage());
        }
    }

    @Override
    public void startPushTrail(String bizType, Map<String, String> config) {
        sendCommand(bizType, "start", config);
    }

    @Override
    public void stopPushTrail(String bizType, Map<String, String> config) {
        sendCommand(bizType, "stop", config);
    }

    private void sendCommand(String bizType, String action, Map<String, String> config) {
        Map<String, Object> body = new HashMap<>();
        body.put("action", action);
        body.put("params", config);
        String data = JSON.toJSONString(body);
        String requestId = bizType + "_" + action + "_" + System.currentTimeMillis();
        ReflectionUtil.Result result = ReflectionUtil.exeStaticMethod(CDSS_CLASS, "request",
                new Object[]{bizType, data, requestId}, new Class[]{String.class, String.class, String.class});
        if (!result.isSuccess()) {
            LogUtil.e(TAG, "CDSS.request fail, bizType=" + bizType + ", action=" + action + ": " + result.getErrorMessage());
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getUserId() {
        ReflectionUtil.Result result = ReflectionUtil.getStaticFieldValue(CDSS_CONTEXT_CLASS, "userId");
        return result.isSuccess() ? (String) result.getObjResult() : null;
    }

    /**
     * 把收到的一个 Topic 的数据行转为轨迹点，存库并通知
     */
    static void onTrailData(JSONObject updateInfo) {
        if (updateInfo == null) {
            return;
        }
        String bizType = updateInfo.getString("topic");
        JSONArray rows = updateInfo.getJSONArray("childList");
        if (bizType == null || rows == null) {
            return;
        }
        List<TrailInfoDTO> trails = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String data = row == null ? null : row.getString("data");
            if (data == null) {
                continue;
            }
            try {
                Object parsed = JSON.parse(data);
                if (parsed instanceof JSONArray) {
                    JSONArray points = (JSONArray) parsed;
                    for (int j = 0; j < points.size(); j++) {
                        trails.add(toTrail(bizType, points.getJSONObject(j)));
                    }
                } else if (parsed instanceof JSONObject) {
                    trails.add(toTrail(bizType, (JSONObject) parsed));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "CDSSOctansWatcher.onTrailData parse fail, data=" + data, e);
            }
        }
        if (trails.isEmpty()) {
            return;
        }
        OctansSQLiteDAO.getInstance().saveTrailInfoList(bizType, trails);
        TrailReceiveListener listener = TrailDownload.getInstance().getTrailReceiveListenerHolder();
        if (listener != null) {
            listener.onReceive(bizType, trails);
        }
    }

    private static TrailInfoDTO toTrail(String bizType, JSONObject point) {
        TrailInfoDTO trail;
        if (BIZ_ORDER_DISPATCH.equals(bizType)) {
            OrderDispatchTrailInfoDTO dispatch = new OrderDispatchTrailInfoDTO();
            dispatch.senderDistance = point.getDoubleValue("senderDistance");
            trail = dispatch;
        } else {
            trail = new TrailInfoDTO();
        }
        trail.userId = point.containsKey("userId") ? point.getLongValue("userId") : TrailContext.getInstance().getUserId();
        trail.bizKey = point.getString("bizKey");
        trail.timestamp = point.getLongValue("timestamp");
        trail.lon = point.getDoubleValue("lon");
        trail.lat = point.getDoubleValue("lat");
        trail.uuid = trail.genUuid(bizType);
        return trail;
    }

    /**
     * DataUpdateListener 的代理实现；UpdateInfoDO 以 JSON 转为 JSONObject 传入
     */
    public static class UpdateHandler extends BaseInvocationHandler {

        public UpdateHandler() {
            super(LISTENER_CLASS);
        }

        @Override
        protected Class<?> convertToLocalClass(Class<?> clazz) {
            return UPDATE_INFO_CLASS.equals(clazz.getName()) ? JSONObject.class : null;
        }

        public void onUpdate(String publishType, JSONObject updateInfo) {
            if ("success".equals(publishType)) {
                onTrailData(updateInfo);
            }
        }
    }
}
