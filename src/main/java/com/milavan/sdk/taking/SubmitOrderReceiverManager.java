package com.milavan.sdk.taking;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.milavan.sdk.user.push.IACCSListener;

import org.json.JSONObject;

/**
 * While a page of an order is open, closes the order's pages once a waybill number has been sent
 * back for it (push type 19).
 */
public class SubmitOrderReceiverManager {

    public static final String ACTION_CLOSE = "milavan.cpsdk.close.activity";

    private static IACCSListener listener;

    public static void register(final Activity activity, final String orderId) {
        unregister();
        listener = new IACCSListener() {
            @Override
            public void onData(String data, String subData) throws Exception {
                JSONObject json = new JSONObject(data);
                int type = json.optInt("message_type", json.optInt("messageType", -1));
                if (type == 19 && orderId != null && orderId.equals(json.optString("order_id"))) {
                    Toast.makeText(activity.getApplicationContext(), "运单号已回传", Toast.LENGTH_SHORT).show();
                    CourierSDK.instance().sendLocalBroadcast(new Intent(ACTION_CLOSE));
                }
            }
        };
        ACCSPushManager.registerListener(listener);
    }

    public static void unregister() {
        if (listener != null) {
            ACCSPushManager.unregisterListener(listener);
            listener = null;
        }
    }
}
