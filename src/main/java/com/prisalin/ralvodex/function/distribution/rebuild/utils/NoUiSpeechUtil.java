/*
 * Runs speech recognition without a dialog of its own and drives a caller-supplied circle
 * animation and text label. init creates the recognizer, asks for permissions and picks the cloud
 * or local engine, so it must run before startSpeeching. Recognizer callbacks go through sendMsg,
 * which enforces a forward-only status and posts messages to the handler; the handler's dealView
 * then redraws the views. The session's result, once its last part has arrived, is passed to the
 * RecognizerBackListener when numeric, and then cancleSpeech ends the session and resets the views.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.util.ResourceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.speech.JsonParser;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.views.SpeechCircleView;

/**
 * 无界面的语音识别工具
 */

@SuppressLint("HandlerLeak")
public class NoUiSpeechUtil {
    private static String TAG = NoUiSpeechUtil.class.getSimpleName();
    private static final int begin = 1;
    private static final int speaking = 2;
    private static final int end = 3;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * dealView runs there whatever thread the recognizer calls back on. msg.what carries the
     * status, arg1 the volume and obj the label text.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int volume = msg.arg1;
            int type = msg.what;
            String str = (String) msg.obj;
            dealView(type, volume, str);
        }
    };

    //识别过程的状态，保证状态的顺序是逐步增加的
    private static volatile int STATUS = 0;
    private volatile long lastTime = 0;// 上次状态的转换时间

    /**
     * Null until init runs; startSpeeching calls startListening on it with no null check.
     */
    private SpeechRecognizer mIat;// 语音听写对象
    private Context context;
    /**
     * Holds the return code of the most recent startListening call.
     */
    int ret = 0;// 函数调用返回值

    private SpeechCircleView speechCircleView;//动画
    private TextView resultDes;//语音文案
    // 引擎类型
    private String mEngineType = "cloud";
    // 本次会话已收到的识别结果
    private StringBuilder mResultText = new StringBuilder();


    /**
     * 识别句子回调
     */
    public interface RecognizerBackListener{
        void recognizerBackClick(String data);
        void recognizerStart();
        void recognizerFinish();
    }

    //识别回调
    private RecognizerBackListener listener;

    /**
     * Only logs the init code and shows a toast when it differs from ErrorCode.SUCCESS; a failed
     * init does not stop later calls.
     */
    private InitListener mInitListener = code -> {
        Log.d(TAG, "SpeechRecognizer init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            UIUtils.showToastSafe("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    };

    public void init(Context context){
        this.context = context;
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        requestPermissions();//动态请求权限
        isLocalOrNet();//判断联网加载
    }

    /**
     * Acts only on API 23 and above, and only when write-storage or microphone permission is missing; it then
     * asks for the whole set at once. A non-Activity context makes the cast throw, the catch
     * swallows it, and no request is made.
     */
    private void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.LOCATION_HARDWARE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_SETTINGS,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_CONTACTS}, 0x0010);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The engine is chosen once, from connectivity at init time. A later change in network state
     * does not switch engines until init runs again.
     */
    private void isLocalOrNet(){
        if (NetWorkUtil.isNetworkConnected(context)){
            mEngineType = SpeechConstant.TYPE_CLOUD;
        }else {
            mEngineType = SpeechConstant.TYPE_LOCAL;
        }
        setParam();
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // Only the local engine needs the offline resource files; the cloud engine skips this
        // parameter.
        if (mEngineType.equals(SpeechConstant.TYPE_LOCAL)) {
            // 设置本地识别资源
            mIat.setParameter(ResourceUtil.ASR_RES_PATH, getResourcePath());
        }
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "3000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "3000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");


        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recording is written under the external storage root, which relies on the storage
        // permission asked for in requestPermissions.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
    //获取识别资源路径
    private String getResourcePath() {
        // Joins the two asset resource paths into one ";"-separated string, the form passed as
        // ASR_RES_PATH.
        StringBuffer tempBuffer = new StringBuffer();
        //识别通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "iat/common.jet"));
        tempBuffer.append(";");
        //识别16k资源
        tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "iat/sms_16k.jet"));
        return tempBuffer.toString();
    }

    /**
     * Called after every recognition result as well as from outside. Pending handler messages are
     * cleared first, so a queued begin or speaking message cannot redraw the views after they are
     * reset. STATUS becomes end so that late callbacks with a lower type are dropped by sendMsg.
     */
    public void cancleSpeech(){
        if (mIat != null) {
            //取消本次会话
            mIat.cancel();
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        STATUS = end;
        if (speechCircleView != null) {
            speechCircleView.cancel();
        }
        if (resultDes != null) {
            resultDes.setText("轻触说话");
        }
        if(listener != null){
            listener.recognizerFinish();
        }
    }

    /**
     * Clicking the circle view starts a session. startSpeeching ignores the click while a session
     * is in begin or speaking.
     */
    public void bindView(SpeechCircleView speechCircleView, TextView resultDes){
        this.resultDes = resultDes;
        this.speechCircleView = speechCircleView;
        speechCircleView.setOnClickListener(view -> {
            startSpeeching();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    /**
     * Binds the views without a click listener, so the caller must call startSpeeching itself.
     */
    public void bindViewSignScan(SpeechCircleView speechCircleView, TextView resultDes){
        this.resultDes = resultDes;
        this.speechCircleView = speechCircleView;
    }

    public void startSpeeching(){
        // Blocks a second start while recording. When STATUS is end (3) or 0, a new session is
        // allowed.
        if (STATUS == begin || STATUS == speaking) {
            //正在录音中，不重复开始
            return;
        }
        if (listener != null) {
            listener.recognizerStart();
        }
        // Resetting to 0 is required: if STATUS stayed at end (3), sendMsg would reject the new
        // session's begin (1) and speaking (2) messages, and the views would never update.
        STATUS = 0;
        mResultText.setLength(0);
        if (mIat != null) {
            // 取消之前已经开启的听写对象
            mIat.cancel();
        }
        //开始听写
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            UIUtils.showToastSafe("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    /**
     * 识别监听
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "onBeginOfSpeech");
            sendMsg(-1, begin, "");
        }

        @Override
        public void onError(SpeechError error) {
            // The error description is sent as the end message's text, so dealView leaves it on
            // the label instead of a fixed prompt.
            Log.d(TAG, "错误：" + error.getPlainDescription(true));
            UIUtils.showToastSafe(error.getPlainDescription(true));
            sendMsg(-1, end, error.getPlainDescription(true));
            if (listener != null) {
                listener.recognizerFinish();
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(TAG, "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The engine may split one utterance over several callbacks; the parts are joined
            // until isLast. Only non-empty text that CheckHelper.isNumeric accepts reaches the
            // listener, and cancleSpeech then ends the session.
            mResultText.append(JsonParser.parseIatResult(results.getResultString()));
            Log.d(TAG, "识别结果：" + mResultText + "," + isLast);
            if (!isLast) {
                return;
            }
            String mText = mResultText.toString();
            if (listener != null && !"".equals(mText) && CheckHelper.isNumeric(mText)) {
                listener.recognizerBackClick(mText);
            }
            cancleSpeech();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Fires repeatedly while recording. Each call posts a speaking message carrying the
            // volume for the animation.
            sendMsg(volume, speaking, "");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 会话事件中读取 audio_url 并打印
            if (20001 == eventType) {
                // Only logs the "audio_url" string from the bundle when the event type matches;
                // the event has no other effect.
                String sid = obj.getString("audio_url");
                Log.d(TAG, "session id =" + sid);
            }
        }
    };


    /**
     * 当键盘上的按键按下时会调用这个方法，按下返回键时返回true
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key only and does not cancel an active session.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /**
     * handle返回
     */
    private synchronized void sendMsg(int volume, int type, String msg) {
        //状态只能逐步增加，不接受回退
        if (STATUS > type) {
            Log.d(TAG, "status状态不可逆:" + type);
            return;
        }
        STATUS = type;
        // On end, queued begin and speaking messages are removed so they cannot run after the end
        // message and overwrite its display.
        if (STATUS == end) {
            // 取消移除未处理的Message
            handler.removeMessages(begin);
            handler.removeMessages(speaking);
        }
        lastTime = SystemClock.uptimeMillis();
        //android自带消息池，不采用自己额外开销去构建
        Message message = Message.obtain();
        message.what = type;
        message.arg1 = volume;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * 根据状态，改变动画和文本信息
     */
    private void dealView(int type, int volume, String str) {

        // For begin and speaking the incoming text is replaced by fixed prompts, while end keeps
        // the passed text, such as an error description. Without a circle view the label always
        // shows the default prompt.
        if (speechCircleView != null) {
            if (type == begin) {
                speechCircleView.setStatus(1, -1);
                str = "开始说话...";
            } else if (type == speaking) {
                speechCircleView.setStatus(2, volume);
                str = "请说话...";
            } else if (type == end) {
                speechCircleView.setStatus(3, -1);
            } else {
                speechCircleView.setStatus(0, -1);
                str = "轻触说话";
            }
        } else {
            str = "轻触说话";
        }

        if (resultDes != null) {
            resultDes.setText(str);
        }
    }


    /**
     * Must be set before a session starts to receive recognizerStart, results and
     * recognizerFinish.
     */
    public void setRecognizerBackClick(RecognizerBackListener listener){
        this.listener = listener;
    }

    /**
     * 资源释放
     */
    public void release(){
        // Cancels and destroys the recognizer, clears pending handler messages, then hands the
        // listener and context to CommonUtil.release.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        CommonUtil.release(listener);
        CommonUtil.release(context);
    }
}
