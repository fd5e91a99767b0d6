/*
 * Wraps MyRecognizer so callers get recognized text through a ResultsCallback. init must run
 * first: it builds the listener around the handler and creates the recognizer, and start, stop and
 * cancel use the recognizer without a null check. Messages from the listener arrive on the
 * handler, which records every non-finish code as the status and passes successful final text to
 * the callback.
 */
package com.prisalin.ralvodex.receiveModule.order.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 语音识别工具类
 */
public class SpeechTool {
    private MyRecognizer myRecognizer;
    private int status;
    private ResultsCallback mResultsCallback;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Built with the constructing thread's Looper, so a SpeechTool must be created on a thread
     * that has one, and callbacks run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 6) {
                // 非结束消息，记录当前状态
                setStatus(msg.what);
            } else {
                // A finish message with arg2 other than 1 is dropped and leaves the status
                // unchanged.
                if (msg.arg2 == 1) {
                    //识别成功
                    if (mResultsCallback != null) {
                        mResultsCallback.onResults(msg.obj.toString());
                    }
                }
            }
            return false;
        }
    });

    /**
     * 初始化语音
     *
     * @param context 上下文
     * @param resultsCallback 识别结果回调
     */
    public void init(Context context, ResultsCallback resultsCallback) {
        mResultsCallback = resultsCallback;
        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(context, listener);
    }

    /**
     * 开始录音
     */
    public void start() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", false);
        params.put("pid", 15364);
        params.put("vad.endpoint-timeout", 0);
        params.put("disable-punctuation", true);
        myRecognizer.start(params);
    }

    public void stop() {
        myRecognizer.stop();
    }

    public void cancel() {
        myRecognizer.cancel();
    }


    public void onDestroy() {
        // The null check lets onDestroy run even if init never did.
        if (myRecognizer != null) {
            myRecognizer.release();
        }
        Log.i("SpeechTool", "onDestory");
    }

    public interface ResultsCallback {
        void onResults(String results);
    }
}
