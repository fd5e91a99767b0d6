/*
 * Sends a receiver phone update for one order and reports the outcome to its view. The constructor
 * registers the presenter with the view. A second updatePhone call is ignored while a request is
 * pending, because the stored request is only cleared by either callback.
 */
package com.milavan.sdk.deliverydatasource;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.module.DeliveryOrder;

import java.util.TreeMap;

import org.json.JSONObject;

public class DeliveryOrderPresenter implements DeliveryOrderContract.Presenter {

    private DeliveryOrderContract.View mView;
    private JsonObjectRequest updatePhoneRequest;

    public DeliveryOrderPresenter(DeliveryOrderContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void updatePhone(final DeliveryOrder order) {
        // Only one update may be in flight; later calls are dropped, not queued.
        if (updatePhoneRequest != null) {
            return;
        }
        updatePhoneRequest = CPJsonObjectRequest
                .generatorLKJsonObjectRequest("milavan_yima_mobile_update_response", getParams(order.getOrderId(), order.getReceiverPhone()), new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject dataJSON) {

                        // The order object is changed in place, so the view sees the updated flag
                        // on the same instance.
                        order.setCanSendMessage(true);
                        mView.onUpdatePhoneSuccess(order);
                        updatePhoneRequest = null;
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg error) {
                        updatePhoneRequest = null;
                        mView.onUpdatePhoneFailed(error.getMsg());
                        // On failure the order loses its phone number and is marked unable to send
                        // messages.
                        order.setCanSendMessage(false);
                        order.setReceiverPhone(null);
                    }
                });
        // Disables Volley response caching so each update reaches the server.
        updatePhoneRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(updatePhoneRequest);

    }

    private TreeMap<String, String> getParams(String orderId, String mobile) {
        TreeMap<String, String> params = new TreeMap<>();
        // The API method name travels as a parameter here, together with the order id, the new
        // mobile number and the client type.
        params.put("method", "milavan.yima.mobile.update");
        params.put("order_id", orderId);
        params.put("mobile", mobile);
        params.put("client_type", "android");
        return params;
    }
}
