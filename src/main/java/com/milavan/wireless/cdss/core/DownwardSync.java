package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.core.listener.ChannelResponseListener;
import com.milavan.wireless.cdss.data.Command;
import com.milavan.wireless.cdss.data.DataResponse;
import com.milavan.wireless.cdss.data.ReinitCommand;
import com.milavan.wireless.cdss.data.SequenceResponse;
import com.milavan.wireless.cdss.data.SyncTopic;
import com.milavan.wireless.cdss.data.UpwardRequestResponse;
import com.milavan.wireless.cdss.data.UpwardRequestResponseDataRow;
import com.milavan.wireless.cdss.protocol.model.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下行：解析收到的帧。数据帧按 response_type：1 初始化响应、3 序号通知（记下远端序号后同步），
 * 2 数据（交给回调并记下本地序号），4 上行请求的结果；控制帧按 command_type：1 清除数据，2 重新初始化
 */
public class DownwardSync {

    private static final String TAG = "DOWNWARD";

    public static final int RESPONSE_INIT = 1;
    public static final int RESPONSE_DATA = 2;
    public static final int RESPONSE_SEQUENCE = 3;
    public static final int RESPONSE_UPWARD = 4;

    public interface CallBack {
        void onDataUpdate(List<UpdateInfoDO> itemList);

        /**
         * @return true 时清除该 Topic 的序号并重新初始化
         */
        boolean onClearDataCommand(String topic);

        void onDataSyncFinish(String topic);
    }

    private static volatile CallBack sCallBack;

    public static void setCallBack(CallBack callBack) {
        sCallBack = callBack;
    }

    public static void onReceive(String data, String requestId) {
        FrameType frameType = ProcotolParser.parseFrameType(data);
        if (frameType == FrameType.DATA_FRAME) {
            onDataFrame(data, requestId);
        } else if (frameType == FrameType.CONTROL_FRAME) {
            onControlFrame(data);
        } else {
            CDSSLogger.w(TAG, "unknown frame, requestId={}", requestId);
        }
    }

    private static void onDataFrame(String data, String requestId) {
        int responseType;
        try {
            responseType = new JSONObject(data).getJSONObject("content").getInt("response_type");
        } catch (Exception e) {
            CDSSLogger.e(TAG, "response_type error", e);
            return;
        }
        switch (responseType) {
            case RESPONSE_INIT:
            case RESPONSE_SEQUENCE:
                SequenceResponse sequenceResponse = SequenceResponse.parse(data);
                if (sequenceResponse != null && !sequenceResponse.data.isEmpty()) {
                    SequenceManager.saveRemoteTopicSequence(sequenceResponse.data);
                    String[] topics = new String[sequenceResponse.data.size()];
                    for (int i = 0; i < topics.length; i++) {
                        topics[i] = sequenceResponse.data.get(i).topic;
                    }
                    UpwardSync.sync(topics);
                }
                break;
            case RESPONSE_DATA:
                DataResponse dataResponse = DataResponse.parse(data);
                if (dataResponse != null) {
                    onData(dataResponse.data);
                }
                break;
            case RESPONSE_UPWARD:
                onUpwardResponse(ProcotolParser.parseUpwardRequestResponse(data), requestId, data);
                break;
            default:
                CDSSLogger.w(TAG, "unknown response_type {}", responseType);
                break;
        }
    }

    private static void onData(List<UpdateInfoDO> updates) {
        CallBack callBack = sCallBack;
        if (callBack != null) {
            callBack.onDataUpdate(updates);
        }
        for (UpdateInfoDO update : updates) {
            SequenceManager.saveLocalTopicSequence(Collections.singletonList(new SyncTopic(update.topic, update.sequence)));
            if (callBack != null) {
                callBack.onDataSyncFinish(update.topic);
            }
        }
    }

    private static void onUpwardResponse(UpwardRequestResponse response, String requestId, String data) {
        if (response == null) {
            return;
        }
        ChannelResponseListener listener = ChannelContainer.getChannelResponseListener(response.topic);
        for (UpwardRequestResponseDataRow row : response.getDataRows()) {
            if (!row.isSuccess) {
                listener.onFail(response.topic, String.valueOf(row.errorCode), requestId, data);
                return;
            }
        }
        listener.onSuccess(response.topic, requestId, data);
    }

    private static void onControlFrame(String data) {
        Command command = ProcotolParser.parseCommand(data);
        if (command == null) {
            return;
        }
        if (command.commandType == Command.TYPE_CLEAR_DATA) {
            String topic = null;
            try {
                topic = new JSONObject(data).getJSONObject("content").optString("topic", null);
            } catch (Exception e) {
                CDSSLogger.e(TAG, "clear command topic error", e);
            }
            CallBack callBack = sCallBack;
            if (topic != null && (callBack == null || callBack.onClearDataCommand(topic))) {
                SequenceManager.clearTopics(topic);
                UpwardSync.init(topic);
            }
        } else if (command.commandType == Command.TYPE_REINIT) {
            ReinitCommand reinitCommand = ProcotolParser.parseReinitCommand(data);
            if (reinitCommand != null) {
                List<String> topics = new ArrayList<String>(SequenceManager.getAllTopics());
                String[] names = topics.toArray(new String[topics.size()]);
                SequenceManager.clearTopics(names);
                UpwardSync.init(names);
            }
        }
    }
}
