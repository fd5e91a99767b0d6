package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The server calls the delivery lists share: marking an order delivered, reading the current
 * state of some orders, and reporting an empty list.
 */
public final class DeliveryOrderRequests {

    private static final String TAG = "DeliveryOrderRequests";

    private DeliveryOrderRequests() {
    }

    public interface OrdersCallback {
        /** The orders answered; empty when the call failed or found none. */
        void onOrders(List<DeliveryOrder> orders);
    }

    /**
     * Marks the order delivered (status 1) on the server.
     */
    public static void finishOrder(String orderId, CPJsonObjectRequest.RequestHandler handler) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.dispatch.order.status.update");
        params.put("order_id", orderId);
        params.put("status", String.valueOf(1));
        add(CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_order_status_update_response",
                params, handler));
    }

    /**
     * Reads the current state of the orders with these ids (at least one).
     */
    public static void loadSpecifiedOrders(String[] orderIds, final OrdersCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.dispatch.list.specified.get");
        StringBuilder ids = new StringBuilder();
        for (String orderId : orderIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(orderId);
        }
        params.put("order_ids", ids.toString());
        add(CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_list_specified_get_response",
                params, new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject data) {
                        callback.onOrders(parseOrders(data));
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                        callback.onOrders(new ArrayList<DeliveryOrder>());
                    }
                }));
    }

    /**
     * The orders of an answer holding "doc_dispatch_item_list" (its "doc_daily_dispatch_item"
     * array, or else its list data).
     */
    static List<DeliveryOrder> parseOrders(JSONObject data) {
        List<DeliveryOrder> orders = new ArrayList<>();
        JSONObject itemList = data == null ? null : data.optJSONObject("doc_dispatch_item_list");
        if (itemList == null) {
            return orders;
        }
        try {
            if (itemList.has("doc_daily_dispatch_item")) {
                orders.addAll(JSON.parseArray(itemList.getJSONArray("doc_daily_dispatch_item").toString(), DeliveryOrder.class));
            } else {
                ResultList<DeliveryOrder> list = JSON.parseObject(itemList.toString(), new TypeReference<ResultList<DeliveryOrder>>() {
                });
                if (list != null && list.getListData() != null) {
                    orders.addAll(Arrays.asList(list.getListData()));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return orders;
    }

    /**
     * Copies the SMS state (may send, notifications sent, prompt, last SMS status) of the
     * answered order onto the listed one.
     */
    public static void copySmsState(DeliveryOrder from, DeliveryOrder to) {
        to.setCanSendMessage(from.isCanSendMessage());
        to.setNotificationCount(from.getNotificationCount());
        to.setPrompt(from.getPrompt());
        to.setLastSmsStatus(from.getLastSmsStatus());
    }

    /**
     * Asks the courier whether to report that the delivery list is empty by mistake, and sends
     * the report.
     */
    public static void askNoDataFeedback(final Activity context) {
        new CustomDialog.Builder(context).setTitleIcon(0)
                .setTitle(context.getString(R.string.cn_delivery_orders_empty_dialog_title))
                .setMessage(context.getString(R.string.cn_delivery_orders_empty_dialog_msg))
                .setPositiveButton(R.string.cn_delivery_orders_empty_dialog_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendNoDataFeedback(context);
                    }
                })
                .setNegativeButton(R.string.cn_cancel, null)
                .create(R.layout.cn_custom_dialog_blue)
                .show();
    }

    private static void sendNoDataFeedback(final Activity context) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.feedback.save");
        params.put("feedback_type", "1");
        params.put("feedback_desc", "派件无数据");
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_feedback_save_response",
                params, new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject data) {
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                        Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag("adapt_request");
        add(request);
    }

    private static void add(JsonObjectRequest request) {
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }
}
