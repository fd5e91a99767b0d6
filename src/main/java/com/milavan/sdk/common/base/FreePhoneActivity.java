/*
 * Asks the server to place a call for an order and closes itself once the phone rings, the request
 * fails, or the user cancels. onCreate reads the order id and sender name from the intent. With no
 * order id it stops before any view or request is set up. Otherwise it draws the sender badge,
 * starts the phone animation and queues the call request. A successful response sets isConnected
 * and registers a call-state listener, which schedules the shared finish runnable on ringing.
 * onDestroy cancels that runnable and unregisters the listener.
 */
package com.milavan.sdk.common.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.MessageUtils;
import com.milavan.sdk.common.util.ScreenUtils;
import com.milavan.sdk.common.widget.TextDrawable;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.TreeMap;

import org.json.JSONObject;

@NBSInstrumented
public class FreePhoneActivity extends CPBaseFragmentActivity implements View.OnClickListener{
    public static final String TAG = "FreePhoneActivity";
    public static final String INTENT_ACTION_SENDER_NAME = "intent.action.sender_name";
    public static final String INTENT_ACTION_ORDER_ID = "intent.action.order_id";
    /**
     * show the picture 2 seconds.
     */
    public static final int TIME_DELAY_FINISH = 2 * 1000;
    private String mOrderId;
    private String mSenderName;
    private Handler mHandler = new Handler();
    /**
     * Set only when the call request succeeds; the Cancel button reads it to choose between
     * sending a cancel request and just closing.
     */
    private boolean isConnected = false;
    /**
     * Stays null until the call request succeeds, so onDestroy unregisters only a listener that
     * was actually registered.
     */
    private PhoneStateListener mPhoneStateListener;


    private ImageView mImgAvator;
    private ImageView mImgPhone;
    private TextView mTvName;
    private Button mBtnCancel;


    /**
     * One shared instance, posted by both the failure path and the ringing state, so a single
     * removeCallbacks in onDestroy drops any pending finish.
     */
    private Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cn_activity_free_phone);
        initDatas();
        // Returns so that no views are bound and no call request is sent without an order id.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        initViews();
        initEvents();
        callFreePhone();
    }

    private void initDatas() {
        mOrderId = getIntent().getStringExtra(INTENT_ACTION_ORDER_ID);
        // finish() does not return from onCreate, so onCreate checks the order id again before the
        // remaining setup steps.
        if (TextUtils.isEmpty(mOrderId)) {
            // there is not order id, can not receive phone.
            finish();
        }
        mSenderName = getIntent().getStringExtra(INTENT_ACTION_SENDER_NAME);
    }

    private void callFreePhone() {
        JsonObjectRequest request;
        // Params come from getRequestParams(false), i.e. the call method plus order_id.
        request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_grasp_order_call_response",
                getRequestParams(false), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                isConnected = true;
                Log.d(TAG, jsonObject instanceof JSONObject
                        ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
                // phone is called, listen to phone state.
                createPhoneListener();
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
                MessageUtils.showToast(simpleMsg.getMsg());
                // Waits TIME_DELAY_FINISH (2000 ms) before closing, leaving the screen up while
                // the toast shows.
                mHandler.postDelayed(mFinishRunnable, TIME_DELAY_FINISH);
            }
        });

        // Caching is off so each request reaches the server instead of being answered from
        // Volley's cache.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }

    /**
     * Registered only after a successful call request, so call states before that are not
     * observed.
     */
    private void createPhoneListener() {
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new MyPhoneStateListener();
        phoneMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Only RINGING schedules the finish; IDLE and OFFHOOK reach default and do
                // nothing. Each further ringing event posts the same runnable again.
                case TelephonyManager.CALL_STATE_RINGING:
                    // finish the activity after 2 seconds
                    mHandler.postDelayed(mFinishRunnable, TIME_DELAY_FINISH);
                    break;
                default:
                    break;
            }
        }
    }

    private void initEvents() {
        mBtnCancel.setOnClickListener(this);
    }

    private void initViews() {
        mImgAvator = (ImageView) findViewById(R.id.img_avator);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvName.setText(mSenderName);
        // The badge shows at most the last two characters, e.g. "Robert" gives "rt", which
        // toUpperCase in the drawable renders as "RT"; a null or empty name gives an empty badge.
        String name = "";
        if (!TextUtils.isEmpty(mSenderName)) {
            if (mSenderName.length() > 2) {
                name = mSenderName.substring(mSenderName.length() - 2);
            } else {
                name = mSenderName;
            }
        }
        // Round blue badge with a 4-pixel white border and a 14 dp font converted to pixels.
        TextDrawable drawable = TextDrawable.builder().beginConfig().withBorder(4)
                .withBorderColor(Color.WHITE).fontSize(ScreenUtils.dip2px(14f))
                .toUpperCase().endConfig().buildRound(name, Color.BLUE);
        mImgAvator.setImageDrawable(drawable);
        mImgPhone = (ImageView) findViewById(R.id.img_phone);
        // The cast requires the img_phone background in the layout to be an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        AnimationDrawable frameAnim = (AnimationDrawable) mImgPhone.getBackground();
        frameAnim.start();
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the whole click handling, so any new branch must
        // stay between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_cancel) {
            // Before the call request has succeeded there is nothing for the server to cancel, so
            // the screen just closes.
            if (isConnected) {
                hangOutCall();
            } else {
                finish();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void hangOutCall() {
         JsonObjectRequest request;
         // Both outcomes finish the activity, so the screen closes even when cancelling fails,
         // after a toast with the server message.
         request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_grasp_order_call_cancel_response",
                 getRequestParams(true), new CPJsonObjectRequest.RequestHandler() {
                     @Override
                     public void onResponseSuccess(JSONObject jsonObject) {
                         Log.d(TAG, jsonObject instanceof JSONObject
                                 ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
                         finish();
                     }
                     @Override
                     public void onResponseFailed(SimpleMsg simpleMsg) {
                         MessageUtils.showToast(simpleMsg.getMsg());
                         finish();
                     }
                 });
         request.setShouldCache(false);
         CourierSDK.instance().requestQueue().add(request);
    }

    /**
     * hangout true selects the cancel method, false the call method. The TreeMap keeps keys
     * sorted, giving method then order_id.
     */
    private TreeMap<String, String> getRequestParams(boolean hangout) {
        TreeMap<String, String> params = new TreeMap<>();
        if (hangout) {
            params.put("method", "milavan.yima.grasp.order.call.cancel");
        } else {
            params.put("method", "milavan.yima.grasp.order.call");
        }
        params.put("order_id", mOrderId);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a finish posted by the failure path or the ringing state from running after
        // destruction.
        mHandler.removeCallbacks(mFinishRunnable);
        if (mPhoneStateListener != null) {
            TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops call-state callbacks. Clearing the field makes a later pass skip
            // this block.
            phoneMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
    }
}
