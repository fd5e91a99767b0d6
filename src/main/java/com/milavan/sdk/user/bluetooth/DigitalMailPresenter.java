/*
 * Adds a network step to the Bluetooth print presenter. Before the first print it requests the
 * waybill data for an order through the SDK's Volley queue, parses the JSON into a DigitalMail,
 * caches it, and prints it with the inherited print. The view sees onRequesting when the request
 * is sent and onRequestDone with null on success or the server message on failure.
 */
package com.milavan.sdk.user.bluetooth;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ParamMap;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;

import org.json.JSONObject;

/**
 * 蓝牙打印-免单号取件
 */

public class DigitalMailPresenter extends BluetoothPrintPresenter implements CPJsonObjectRequest.RequestHandler,DigitalMailContract.Presenter {
	public static final String TAG = DigitalMailPresenter.class.getSimpleName();
	/**
	 * Kept as the narrower DigitalMailContract.View type so onRequesting and onRequestDone can be
	 * called on it.
	 */
	DigitalMailContract.View view;
	/**
	 * Null until the first successful response; after that requestIfNeedAndPrint skips the
	 * network.
	 */
	DigitalMail mail;

	public DigitalMailPresenter(DigitalMailContract.View view) {
		super(view);
		this.view = view;
	}

	@Override
	public void requestIfNeedAndPrint(String orderId, String userId) {
		// fetch the waybill data once, then print from the cached mail
		if (mail == null) {
			view.onRequesting();
			ParamMap paramMap = new ParamMap();
			paramMap.setMethod("milavan.guoguo.graborder.getwaybilldata");
			paramMap.put("user_id", userId);
			paramMap.put("order_id", orderId);
			JsonObjectRequest authRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(
					"milavan_guoguo_graborder_getwaybilldata_response",
					paramMap,
					this);
			// Turns off Volley's response cache so each fetch goes to the server.
			authRequest.setShouldCache(false);
			CourierSDK.instance().requestQueue().add(authRequest);
		}else {
			super.print(mail.toPrintModel());
		}
	}

	@Override
	public void onResponseSuccess(JSONObject response) {
		String text = response.toString();
		// fastjson maps the whole response object onto DigitalMail's fields.
		mail = JSON.parseObject(text, DigitalMail.class);

		Log.d(TAG, "onResponseSuccess: " + response.toString());
		Log.d(TAG, "text: " + text);
		Log.d(TAG, "mail: " + mail.toString());
		// The progress dialog is dismissed before printing starts, and null tells the view the
		// request succeeded.
		view.onRequestDone(null);
		super.print(mail.toPrintModel());
	}

	@Override
	public void onResponseFailed(SimpleMsg result) {
		// mail stays null, so the next tap on print sends the request again.
		view.onRequestDone(result.getMsg());
	}

}
