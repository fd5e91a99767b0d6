/*
 * Lets a web page start ID card recognition and receive the recognized fields as JSON. handler
 * stores the page's callback, replaces any earlier result receiver with a new one for the
 * "com.facefr.activity.authactivity" action, creates the output directories and starts
 * PostIDOcrActivity with the requested side and two timestamped file paths. When a matching
 * broadcast arrives, IdcardOcrveReceiver builds the reply from the intent extras and the Base64 of
 * the image at cusImagePath, sends it through the stored callback and unregisters itself. The
 * callback and paths are fields shared between handler and the receiver, so they always belong to
 * the most recent handler call.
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
import com.prisalin.ralvodex.common.ui.PostIDOcrActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.BridgeHandler;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.CallBackFunction;
import com.prisalin.ralvodex.function.mine.liveness.util.AppFileUtil;
import com.prisalin.ralvodex.function.mine.liveness.util.JsonUtil;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 身份证识别
 */

public class IdcardOcrBridgeHandler implements BridgeHandler {
    private final String TAG = IdcardOcrBridgeHandler.class.getSimpleName();
    /**
     * Receiver from the latest handler call, kept so a repeated call can unregister it before
     * registering its replacement.
     */
    private IdcardOcrveReceiver receiver;
    private Activity mActivity;
    /**
     * Replaced on every handler call; the receiver replies only through this field, so a reply
     * goes to the callback of the most recent call.
     */
    private CallBackFunction callBackFunction;

    /**
     * The image paths passed to the OCR screen are built inside these two directories under the
     * external storage root, which checkFileDirectory creates before the screen starts.
     */
    private static final String FILES_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/idocr/idcardOcrResult/image/";
    private static final String FILES_HEAD_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/idocr/idcardOcrResult/head/";
    private static final String FILE_NAME = ".jpg";

    /**
     * Set on each handler call; the receiver reads cusImagePath back to Base64-encode the card
     * photo, while cusHeadPath is only passed to the OCR screen.
     */
    private String cusImagePath;
    private String cusHeadPath;

    public IdcardOcrBridgeHandler(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        LogUtils.d(TAG, "IdcardOcrBridgeHandler handler data : " + data);
        this.callBackFunction = function;
        // Without camera access nothing is registered or started and the page's callback is not
        // called.
        if (CommonUtil.isCameraCanUse()) {
            if (receiver != null) {
                // The old receiver may already have unregistered itself after its broadcast, so
                // the failure from unregistering it twice is ignored.
                try {
                    mActivity.unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            }
            receiver = new IdcardOcrveReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.facefr.activity.authactivity");
            // RECEIVER_NOT_EXPORTED means only broadcasts sent from within this app reach the
            // receiver.
            ContextCompat.registerReceiver(mActivity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            checkFileDirectory();

            Intent intent = new Intent(mActivity, PostIDOcrActivity.class);
            // data is forwarded unchanged; the receiver later compares the broadcast's type with
            // the exact strings {"type":"front"} and {"type":"back"}, so any other spelling or
            // spacing gives status 0.
            intent.putExtra("type", data);
            // With the pattern yyyyMMddHHmmssSSS each name is 17 digits plus ".jpg", so a second
            // call within the same millisecond would reuse the same file name.
            cusImagePath = FILES_IMAGE_PATH + getCurrentTime() + FILE_NAME;
            cusHeadPath = FILES_HEAD_PATH + getCurrentTime() + FILE_NAME;
            intent.putExtra("imgPath", cusImagePath);
            intent.putExtra("headPath", cusHeadPath);
            LogUtils.d(TAG, "startActivity PostIDOcrActivity");
            mActivity.startActivity(intent);
        } else {
            UIUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
        }

    }

    /**
     * 检查并创建图片路径
     */
    private void checkFileDirectory() {
        // mkdirs creates any missing parent folders too, so the whole idocr/idcardOcrResult tree
        // appears on first use; its boolean result is not checked.
        LogUtils.d(TAG, "checkFileDirectory: ");
        File pic = new File(FILES_IMAGE_PATH);
        if (!pic.exists()) {
            LogUtils.d(TAG, "mkdirs image");
            pic.mkdirs();
        } else {
            LogUtils.d(TAG, "Directory exist: img");
        }
        File head = new File(FILES_HEAD_PATH);
        if (!head.exists()) {
            LogUtils.d(TAG, "mkdirs head");
            head.mkdirs();
        } else {
            LogUtils.d(TAG, "Directory exist: head");
        }
    }

    private String getCurrentTime() {
        // A new formatter is built per call, so concurrent calls share no formatter state.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(date);
    }

    /**
     * Turns the OCR screen's result broadcast into the JSON reply for the page and then removes
     * itself from the activity.
     */
    private class IdcardOcrveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            LogUtils.d(TAG, "onReceive intent : " + (intent != null && intent.getAction() != null));
            if (intent != null && intent.getAction() != null) {
                // The status travels in the "pertraitData" extra; only the exact string "1" is
                // treated as success.
                String status = intent.getStringExtra("pertraitData");
                String type = intent.getStringExtra("type");
                LogUtils.d(TAG, "onReceive type : " + type + " status : " + status + " cusImagePath : " + cusImagePath);
                JSONObject jsonObject = new JSONObject();
                if (status.equals("1")) {
                    // Front side: reply has status 1, the personal fields from the extras and the
                    // card photo under "front"; back side uses "issure", "validate" and "back".
                    if (type.equals("{\"type\":\"front\"}")) {
                        JsonUtil.jsonPutString(jsonObject, "status", "1");
                        JsonUtil.jsonPutString(jsonObject, "name", intent.getStringExtra("name"));
                        JsonUtil.jsonPutString(jsonObject, "gender", intent.getStringExtra("gender"));
                        JsonUtil.jsonPutString(jsonObject, "national", intent.getStringExtra("national"));

                        JsonUtil.jsonPutString(jsonObject, "birthday", intent.getStringExtra("birthday"));
                        JsonUtil.jsonPutString(jsonObject, "address", intent.getStringExtra("address"));
                        JsonUtil.jsonPutString(jsonObject, "idno", intent.getStringExtra("idno"));
                        JsonUtil.jsonPutString(jsonObject, "front",
                                AppFileUtil.fileToBase64(cusImagePath));
                    } else if (type.equals("{\"type\":\"back\"}")) {
                        JsonUtil.jsonPutString(jsonObject, "status", "1");
                        JsonUtil.jsonPutString(jsonObject, "issure", intent.getStringExtra("issure"));
                        JsonUtil.jsonPutString(jsonObject, "validate", intent.getStringExtra("validate"));
                        JsonUtil.jsonPutString(jsonObject, "back",
                                AppFileUtil.fileToBase64(cusImagePath));
                    } else {
                        // A successful scan with an unrecognised type still gets a reply, but only
                        // with status 0.
                        LogUtils.d(TAG, "onReceive : type is unknown");
                        JsonUtil.jsonPutString(jsonObject, "status", "0");
                    }
                    callBackFunction.onCallBack(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)); //return Camera Back
                } else {
                    LogUtils.d(TAG, "onReceive: status is fail");
                    // On failure the reply carries just status 0 and no image.
                    JsonUtil.jsonPutString(jsonObject, "status", "0");
                    callBackFunction.onCallBack(JSONObjectInstrumentation.toString(jsonObject));
                }
            }
            // Runs after every broadcast, even one without an action, so one delivery ends this
            // registration.
            try {
                mActivity.unregisterReceiver(receiver);
            } catch (Exception e) {
            } //注销

        }
    }
}
