/*
 * Turns raw push payloads into typed order-status events for a callback. onData parses the payload
 * as a JSON object and reads its integer "messageType". It maps that integer to one of five
 * StatusPushType entries by key. A recognized type is passed to Callback.onPushReceived.
 * Unrecognized keys, and payloads without the field, are dropped without a callback.
 */
package com.milavan.sdk.taking.neworders.tool;

import android.support.annotation.NonNull;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.user.push.IACCSListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@NBSInstrumented
public class StatusPushListener implements IACCSListener {
    private static final String TAG = StatusPushListener.class.getSimpleName();

    /**
     * Each key is a pushed messageType value, for example 34 maps to TASK_APPLY_REASSIGN_SUCCESS,
     * and desc is its readable label.
     */
    public enum StatusPushType {
        /**
         * 订单已回传
         */
        ORDER_BEEN_RETURNED(19, "订单已回传"),

        /**
         * 当日订单未完成
         */
        TASK_UNFINISHED(31, "当日订单未完成"),

        /**
         * 申请改派中
         */
        TASK_APPLYING_REASSIGN(32, "申请改派中"),

        /**
         * 申请改派失败
         */
        TASK_APPLY_REASSIGN_FAILURE(33, "申请改派失败"),

        /**
         * 申请改派成功
         */
        TASK_APPLY_REASSIGN_SUCCESS(34, "申请改派成功");

        int key;
        String desc;

        StatusPushType(int key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        /*
         * 根据messageType找到对应的推送类型
         */
        public static StatusPushType findTypeByKey(int key) {
            // Linear scan over the five constants; it returns null when nothing matches, for
            // example for the -1 default used by onData.
            for (StatusPushType type : StatusPushType.values()) {
                if (key == type.key)
                    return type;
            }
            return null;
        }
    }

    private Callback callback;

    /**
     * The callback is marked non-null and is kept for the listener's lifetime.
     */
    public StatusPushListener(@NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onData(String data, String extra) throws Exception {
        Log.i(TAG, data);
        // optInt yields -1 when "messageType" is missing or not numeric, and -1 matches no type.
        int messageTypeKey = NBSJSONObjectInstrumentation.init(data).optInt("messageType", -1);
        StatusPushType messageType = StatusPushType.findTypeByKey(messageTypeKey);
        if (messageType != null) {
            // Every constant has a case here, so any non-null type reaches the callback.
            switch (messageType) {
                case ORDER_BEEN_RETURNED:
                case TASK_UNFINISHED:
                case TASK_APPLYING_REASSIGN:
                case TASK_APPLY_REASSIGN_FAILURE:
                case TASK_APPLY_REASSIGN_SUCCESS:
                    callback.onPushReceived(StatusPushType.findTypeByKey(messageTypeKey));
                    break;
            }
        }
    }

    public interface Callback {
        void onPushReceived(StatusPushType statusPushType);
    }

}
