/*
 * Lets a web page run a liveness check and receive its outcome as JSON. handler stores the
 * callback, registers MotionLiveReceiver for the "com.facefr.activity.authactivity" action and
 * opens OcrInActivity. When the broadcast arrives the receiver replies with a status and, on
 * success, the Base64 of a fixed result file, then unregisters itself. IdcardOcrBridgeHandler
 * listens on the same action, so a broadcast reaches whichever of their receivers is registered at
 * that moment.
 */
package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.BridgeHandler;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.CallBackFunction;
import com.prisalin.ralvodex.function.mine.liveness.OcrInActivity;
import com.prisalin.ralvodex.function.mine.liveness.util.AppFileUtil;
import com.prisalin.ralvodex.function.mine.liveness.util.JsonUtil;

import org.json.JSONObject;

/**
 * <p>文件描述：动体活检.<p>
 */
public class MotionLiveBridgeHandler implements BridgeHandler {

    private MotionLiveReceiver receiver;
    private Activity mActivity;
    private CallBackFunction callBackFunction;
    /**
     * Resolves to the external storage root plus "/sensetime/", and RESULT_PATH adds
     * "interactive_liveness/".
     */
    private static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    private static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";
    private static final String IMG_FILE = "0.jpg";
    /**
     * The file read on success has no extension: RESULT_PATH + FILE_NAME ends in
     * interactive_liveness/motionLivenessResult.
     */
    private static final String FILE_NAME = "motionLivenessResult";



    public MotionLiveBridgeHandler(Activity mActivity) {
        this.mActivity = mActivity;

    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Overwritten on each call, so only the most recent call's callback receives the result.
        this.callBackFunction = function;
        // The receiver is registered before the activity starts so a result broadcast sent by that
        // screen can be caught.
        receiver = new MotionLiveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.facefr.activity.authactivity");
        ContextCompat.registerReceiver(mActivity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Intent intent = new Intent(mActivity, OcrInActivity.class);
        intent.putExtra("", "");
        mActivity.startActivity(intent);

    }

    private class MotionLiveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && intent.getAction() != null) {
                String status = intent.getStringExtra("pertraitData");
                JSONObject jsonObject = new JSONObject();
                // Only the "pertraitData" value "1" counts as success; any other value yields
                // status 0.
                if (status.equals("1")) {
                    JsonUtil.jsonPutString(jsonObject, "status", "1");
                    JsonUtil.jsonPutString(jsonObject, "eyePhoto",
                            AppFileUtil.fileToBase64(RESULT_PATH + FILE_NAME));
                } else {
                    JsonUtil.jsonPutString(jsonObject, "status", "0");
                    // On failure "eyePhoto" is still present as an empty string, so the page
                    // always finds both keys.
                    JsonUtil.jsonPutString(jsonObject, "eyePhoto", "");
                }
                callBackFunction.onCallBack(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)); //return Camera Back
                // Unregistration happens only inside this branch, so a broadcast whose action is
                // null leaves the receiver registered.
                mActivity.unregisterReceiver(this);
            }
        }
    }
}
