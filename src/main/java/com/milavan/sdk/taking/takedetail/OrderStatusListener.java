/*
 * Turns raw push messages into order status callbacks. onData parses the payload as JSON, reads a
 * numeric message type and, for types 17, 18 and 19, extracts an order id and passes it to the
 * observer as cancelled, paid or waybill-submitted. Any other type is ignored. The observer may be
 * null, in which case messages are still parsed and logged but not forwarded.
 */
package com.milavan.sdk.taking.takedetail;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.model.taking.CanceledTask;
import com.milavan.sdk.common.model.taking.PaiedTask;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.user.push.IACCSListener;

import org.json.JSONObject;

public class OrderStatusListener implements IACCSListener {

    OrderStatusObserver orderStatusObserver;
    private static final String TAG = OrderStatusListener.class.getName();

    public OrderStatusListener(OrderStatusObserver orderStatusObserver) {
        this.orderStatusObserver = orderStatusObserver;
    }


    public interface OrderStatusObserver {
        void onPaied(String orderId);

        void onCanceled(String orderId);

        void onNumberSubmited(String orderId);
    }

    @Override
    public void onData(String data, String subData) throws Exception {
        Log.d(TAG, "揽件页 -----> push:" + data);
        JSONObject jsonObject = new JSONObject(data);
        // Reads "message_type" first and falls back to "messageType" when it is missing or
        // negative. If neither key is present the value stays -1, which matches no case.
        int messageType = jsonObject.optInt("message_type", -1);
        if(messageType < 0){
            messageType = jsonObject.optInt("messageType", -1);
        }
        switch (messageType) {
            case 17: {
                //取消
                CanceledTask canceledTask = JSON.parseObject(jsonObject.toString(), CanceledTask.class);
                Log.d(TAG, "揽件页 -----> 取消:" + canceledTask);
                if (orderStatusObserver != null) {
                    orderStatusObserver.onCanceled(String.valueOf(canceledTask.getOrderId()));
                }
                break;
            }
            case 18: {
                //支付
                PaiedTask paiedTask = JSON.parseObject(jsonObject.toString(), PaiedTask.class);
                Log.d(TAG, "揽件页 -----> 支付:" + paiedTask);
                // For payments the order id is read from the nested task info, not from the top
                // level.
                PaiedTask.TaskInfoBean taskInfoBean = paiedTask.getTaskInfo();
                if (orderStatusObserver != null) {
                    orderStatusObserver.onPaied(String.valueOf(taskInfoBean.getOrderId()));
                }
                break;
            }
            case 19: {
                //回传运单
                String orderId = jsonObject.getString("order_id");
                Log.d(TAG, "揽件页 -----> 回传运单:" + orderId);
                if (orderStatusObserver != null) {
                    orderStatusObserver.onNumberSubmited(orderId);
                }
                break;
            }
        }
    }
}
