package com.prisalin.ralvodex.receiveModule.order.baidu;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * 百度语音识别的封装：开始、停止、取消识别，识别事件交给注册的 EventListener
 */
public class MyRecognizer {
    private EventManager asr;
    private EventListener eventListener;

    public MyRecognizer(Context context, EventListener listener) {
        this.eventListener = listener;
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(listener);
    }

    /**
     * @param params 识别参数，以 JSON 发给识别引擎
     */
    public void start(Map<String, Object> params) {
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 停止录音，已录下的部分继续识别
     */
    public void stop() {
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * 取消本次识别，不返回结果
     */
    public void cancel() {
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    public void release() {
        if (asr == null) {
            return;
        }
        cancel();
        asr.unregisterListener(eventListener);
        asr = null;
    }
}
