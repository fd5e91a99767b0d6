/*
 * Base activity for speech input through the Baidu speech SDK. onCreate builds the recogniser and
 * a dialog, and startBDAsrRecognition checks the network, requests permissions, sends asr.start
 * and shows the dialog. The listener passes final results to handRecogResult on the UI thread and
 * switches four volume images as audio arrives. Every dismissal of the dialog sends asr.stop and
 * clears isRecognition, so the dialog's lifetime marks one session. Subclasses supply
 * handRecogResult and may override handRecogDialogDismiss.
 */
package com.prisalin.ralvodex.common.baiduasr;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度语音识别基类
 *
 * @ClassName: BaseBaiduAsrRecogActivity
 */
public abstract class BaseBaiduAsrRecogActivity extends BaseActivity {

    /*** 百度语音*/
    protected EventManager asr;
    /*** 语音识别dialog*/
    protected Dialog mMdialog;
    /*** 参数***/
    protected Map<String, Object> params = new HashMap<String, Object>();
    /**
     * 识别模型 pid
     */
    private final String pidModer = "15361";

    /**
     * Set in startBDAsrRecognition and cleared only by the dialog's dismiss listener; it blocks a
     * second start while a session is open.
     */
    private boolean isRecognition;

    /**
     * Four volume-level images from the dialog layout; each volume event leaves exactly one of
     * them visible.
     */
    private ImageView iv_recognition01;
    private ImageView iv_recognition02;
    private ImageView iv_recognition03;
    private ImageView iv_recognition04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecog();
        initDialog();
    }

    protected void initRecog() {
        // 创建识别管理器
        asr = EventManagerFactory.create(this, "asr");
        // 注册监听器
        asr.registerListener(asrRecogListener);
    }

    /**
     * 语音识别开始
     */
    protected void startAsrRecognition() {
        // Acts as a toggle. The first call starts listening, and a call during a session dismisses
        // the dialog, which stops recognition through the dismiss listener.
        if (!isRecognition) {
            startBDAsrRecognition();
        } else {
            if (mMdialog != null) {
                mMdialog.dismiss();
            }
        }
    }

    /**
     * 开始语音识别
     */
    protected void startBDAsrRecognition() {

        // The network check runs before the flag is set, so an offline attempt leaves no session
        // open.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("请检查网络");
            return;
        }
        if (isRecognition) {
            return;
        }
        // The flag is set before the SDK call, so a repeated call arriving meanwhile returns at
        // the check above.
        isRecognition = true;
        // The permission request is asynchronous, so asr.start below is sent without waiting for
        // the user's answer.
        initPermission();

        if (asr == null) {
            initRecog();
        }
        if (asr == null) {
            UIUtils.showToastSafe("语音识别初始化失败!");
            return;
        }
        // These keys go into the shared params map, so any entries a subclass added earlier are
        // sent as well. pid is the fixed value held in pidModer.
        params.put("accept-audio-data", false);
        params.put("disable-punctuation", false);
        params.put("accept-audio-volume", true);
        params.put("pid", pidModer);

        JSONObject json = new JSONObject(params);
        // The instanceof test is always true here, so the map is always serialised through the
        // instrumentation helper.
        String json_new = json instanceof JSONObject ? JSONObjectInstrumentation.toString(json) : json.toString();
        asr.send("asr.start",
                json_new,
                null, 3000, 3000);

        if (mMdialog != null) {
            mMdialog.show();
        }
    }

    /**
     * 开始语音识别
     */
    protected void startBDAsrRecognition(Map<String, Object> extraParams) {

        // This variant sends only the caller's map. It skips the network and isRecognition checks,
        // never sets the flag and passes 0, 0 where the other variant passes 3000, 3000.
        initPermission();

        if (asr == null) {
            initRecog();
        }
        if (asr == null) {
            // It returns without a toast, unlike the other variant.
            return;
        }
        JSONObject json_new = new JSONObject(extraParams);
        String json = json_new instanceof JSONObject ? JSONObjectInstrumentation.toString(json_new) : json_new.toString();
        asr.send("asr.start",
                json,
                null, 0, 0);
        if (mMdialog != null) {
            mMdialog.show();
        }
    }

    /**
     * 识别回调监听器
     */
    EventListener asrRecogListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data,
                            int offset, int length) {
            // Each event is told apart by its name string. params here is the SDK's JSON payload,
            // not the map field of the same name.
            if (name.equals("asr.ready")) {
                LogUtils.i(TAG, "开始语音识别" + params + "结果：" + data);
            } else if (name.equals("asr.partial")) {
                // Only partial events flagged final reach handRecogResult, so interim text is
                // dropped. Only the first candidate, result[0], is used, and an empty array is
                // ignored.
                RecogResult recogResult = RecogResult.parseJson(params);
                final String[] result = recogResult.getResultsRecognition();

                if (recogResult.isFinalResult()) {
                    if (result.length <= 0) return;
                    final String context = result[0];
                    // The result is posted with runOnUiThread, so handRecogResult runs on the main
                    // thread whichever thread the SDK calls from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 识别结果处理
                            handRecogResult(context);
                        }
                    });
                }
            } else if (name.equals("asr.finish")) {
                // A finish event with a null payload leaves the dialog open.
                if (params == null) return;

                LogUtils.i(TAG, "结束语音识别" + params + "结果：" + data);
                mMdialog.dismiss();
            }
            // This is a separate if rather than an else-if, but event names differ, so only one
            // branch acts per event.
            if (name.equals("asr.volume")) {
                // 音量百分比范围
                Volume vol = parseVolumeJson(params);

                // Buckets: 0 or below shows image 1, 1–25 image 2, 26–70 image 3 and above 70
                // image 4. For example, 40 shows iv_recognition03. When parsing fails
                // volumePercent stays -1, so image 1 shows.
                if (vol.volumePercent <= 0) {
                    iv_recognition01.setVisibility(View.VISIBLE);
                    iv_recognition02.setVisibility(View.GONE);
                    iv_recognition03.setVisibility(View.GONE);
                    iv_recognition04.setVisibility(View.GONE);
                } else if (vol.volumePercent > 0 && vol.volumePercent <= 25) {
                    iv_recognition01.setVisibility(View.GONE);
                    iv_recognition02.setVisibility(View.VISIBLE);
                    iv_recognition03.setVisibility(View.GONE);
                    iv_recognition04.setVisibility(View.GONE);
                } else if (vol.volumePercent > 25 && vol.volumePercent <= 70) {
                    iv_recognition01.setVisibility(View.GONE);
                    iv_recognition02.setVisibility(View.GONE);
                    iv_recognition03.setVisibility(View.VISIBLE);
                    iv_recognition04.setVisibility(View.GONE);
                } else if (vol.volumePercent > 70) {
                    iv_recognition01.setVisibility(View.GONE);
                    iv_recognition02.setVisibility(View.GONE);
                    iv_recognition03.setVisibility(View.GONE);
                    iv_recognition04.setVisibility(View.VISIBLE);
                }
                LogUtils.i(TAG, "vol.volumePercent:" + vol.volumePercent + ",vol.volume:" + vol.volume);
            }
        }
    };

    protected abstract void handRecogResult(String context);

    protected void initDialog() {
        mMdialog = new Dialog(mContext, R.style.loading_progress_dialog);
        mMdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recognition_, null);
        TextView tv_notify = (TextView) dialogView.findViewById(R.id.tv_notify);
        tv_notify.setText(getResources().getString(R.string.asr_notify));

        iv_recognition01 = (ImageView) dialogView.findViewById(R.id.iv_recognition01);
        iv_recognition02 = (ImageView) dialogView.findViewById(R.id.iv_recognition02);
        iv_recognition03 = (ImageView) dialogView.findViewById(R.id.iv_recognition03);
        iv_recognition04 = (ImageView) dialogView.findViewById(R.id.iv_recognition04);

        mMdialog.setContentView(dialogView);
        //使屏幕及以外的地方透明
        Window windowManager = mMdialog.getWindow();
        WindowManager.LayoutParams layoutParams = windowManager.getAttributes();
        // A dimAmount of 0 turns off background dimming, so the screen behind the dialog stays
        // fully visible.
        layoutParams.dimAmount = 0.00f;
        windowManager.setAttributes(layoutParams);
        //dialog消失监听
        mMdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //停止识别
                asr.send("asr.stop", null, null, 0, 0);
                isRecognition = false;
                handRecogDialogDismiss();
            }
        });
    }

    /**
     * 识别dialog关闭
     */
    protected void handRecogDialogDismiss() {

    }

    /**
     * 动态申请所需权限
     */
    protected void initPermission() {
        // Only permissions not yet granted are requested, with request code 123. Nothing in this
        // class reads the answer.
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    /***
     * 解析音量
     */
    private Volume parseVolumeJson(String jsonStr) {
        // A Volume is returned even for malformed JSON, with -1 left in any field not read. If
        // "volume-percent" parses but "volume" is missing, the percent is kept and volume stays
        // -1.
        Volume vol = new Volume();
        vol.origalJson = jsonStr;
        try {
            JSONObject json = new JSONObject(jsonStr);
            vol.volumePercent = json.getInt("volume-percent");
            vol.volume = json.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vol;

    }

    @Override
    protected void onDestroy() {
        if (asr != null) {
            asr.unregisterListener(asrRecogListener);
            asr = null;
        }
        // params is set to null only when it held entries; an empty map is left in place.
        if (params != null && params.size() > 0) {
            params.clear();
            params = null;
        }
        super.onDestroy();
    }

    /**
     * Holds one parsed volume event, where -1 marks a value the JSON did not supply. origalJson
     * keeps the raw payload.
     */
    private class Volume {
        private int volumePercent = -1;
        private int volume = -1;
        private String origalJson;

    }

}
