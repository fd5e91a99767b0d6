package com.prisalin.ralvodex.receiveModule.order.baidu;

import android.os.Handler;
import android.os.Message;

import com.baidu.speech.EventListener;
import com.prisalin.ralvodex.common.baiduasr.RecogResult;

import org.json.JSONObject;

/**
 * 把识别事件转成 Handler 消息：what 为 IStatus 中的状态；识别结束（STATUS_FINISHED）时
 * arg2 为 1 表示成功，obj 为识别出的文字
 */
public class MessageStatusRecogListener implements EventListener, IStatus {
    private final Handler handler;
    private String lastResult = "";

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        if ("asr.ready".equals(name)) {
            send(STATUS_READY, 0, null);
        } else if ("asr.begin".equals(name)) {
            send(STATUS_SPEAKING, 0, null);
        } else if ("asr.end".equals(name)) {
            send(STATUS_RECOGNITION, 0, null);
        } else if ("asr.partial".equals(name)) {
            RecogResult result = RecogResult.parseJson(params);
            String[] texts = result.getResultsRecognition();
            if (result.isFinalResult() && texts.length > 0) {
                lastResult = texts[0];
            }
        } else if ("asr.finish".equals(name)) {
            boolean success = !hasError(params) && lastResult.length() > 0;
            send(STATUS_FINISHED, success ? 1 : 0, success ? lastResult : null);
            lastResult = "";
        } else if ("asr.exit".equals(name)) {
            send(STATUS_NONE, 0, null);
        }
    }

    private static boolean hasError(String params) {
        try {
            return params != null && new JSONObject(params).optInt("error", 0) != 0;
        } catch (Exception e) {
            return true;
        }
    }

    private void send(int what, int arg2, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
