package com.milavan.sdk.taking.takedetail;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.model.taking.CanceledTask;
import com.milavan.sdk.common.model.taking.PaiedTask;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.milavan.sdk.user.push.IACCSListener;

import org.json.JSONObject;

/**
 * The pushes an order page acts on: 17 the sender cancelled (the page hands over to the order
 * detail), 18 the sender paid (the order is fetched again), 11000 whether the courier may cancel.
 */
public class WaitCollectPushListener implements IACCSListener {

    private final HandlePushActivity activity;
    private final String orderId;
    private Order orderData;

    public WaitCollectPushListener(HandlePushActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    public void setOrderData(Order orderData) {
        this.orderData = orderData;
    }

    @Override
    public void onData(String data, String subData) throws Exception {
        JSONObject json = new JSONObject(data);
        int type = json.optInt("message_type", -1);
        if (type < 0) {
            type = json.optInt("messageType", -1);
        }
        switch (type) {
            case 17: {
                CanceledTask task = JSON.parseObject(json.toString(), CanceledTask.class);
                if (orderId != null && orderId.equalsIgnoreCase(String.valueOf(task.getOrderId()))) {
                    ACCSPushManager.unregisterListener(this);
                    Toast.makeText(activity.getApplicationContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
                    intent.putExtra("order_id", orderId);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }
            case 18: {
                PaiedTask task = JSON.parseObject(json.toString(), PaiedTask.class);
                PaiedTask.TaskInfoBean info = task.getTaskInfo();
                if (info != null && orderId != null && orderId.equalsIgnoreCase(String.valueOf(info.getOrderId()))) {
                    Toast.makeText(activity.getApplicationContext(), "用户已支付", Toast.LENGTH_SHORT).show();
                    activity.requestRemoteOrderData(orderId);
                }
                break;
            }
            case 11000: {
                String pushedId = json.optString("orderId");
                if (orderData != null && pushedId.equals(orderData.getOrderId())) {
                    orderData.setCourierCanCancel(json.optBoolean("canCancel"));
                    activity.updateHeaderInfo(orderData);
                }
                break;
            }
            default:
                break;
        }
    }
}
