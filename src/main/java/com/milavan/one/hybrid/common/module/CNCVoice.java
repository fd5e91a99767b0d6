/*
 * Plays voice feedback for Weex and H5 pages. tts, success, warn and error forward straight to the
 * static VoiceUtils, and the H5 handler dispatches to the same methods. voicePlay takes
 * URL-encoded JSON, converts its rate, volume and pitch to the scales that TTSManager takes, and
 * reads the text on a new thread. mTTSManager is created on the first voicePlay and released in
 * destroy, after which a later voicePlay builds a new one.
 */
package com.milavan.one.hybrid.common.module;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.utils.TTSManager;
import com.milavan.one.hybrid.common.utils.VoiceUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.utils.WXLogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CNCHybridModule
@NBSInstrumented
public class CNCVoice extends BaseCNCHybridModule implements Destroyable {

    private static final String ACTION_TTS="tts";
    private static final String ACTION_SUCCESS="success";
    private static final String ACTION_WARN="warn";
    private static final String ACTION_ERROR="error";

    @JSMethod
    public void tts(String text) {
        VoiceUtils.tts(text);
    }

    @JSMethod
    public void success() {
        VoiceUtils.success();
    }

    @JSMethod
    public void warn() {
        VoiceUtils.warn();
    }

    @JSMethod
    public void error() {
        VoiceUtils.error();
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<>();
        actionList.add(ACTION_TTS);
        actionList.add(ACTION_SUCCESS);
        actionList.add(ACTION_WARN);
        actionList.add(ACTION_ERROR);
        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        String action = getH5Method(event);
        switch (action) {
            case ACTION_TTS:
                tts(getStringFromH5Data(event, "text"));
                break;
            case ACTION_SUCCESS:
                success();
                break;
            case ACTION_WARN:
                warn();
                break;
            case ACTION_ERROR:
                error();
                break;
        }
        return true;
    }

    /**
     * 解析URL编码的JSON参数并在新线程中进行语音播报
     */
    @JSMethod(uiThread = false)
    public void voicePlay(String obj){
        // A null or empty argument is ignored without any log.
        if(!TextUtils.isEmpty(obj)){
            // Created lazily from the instance context on the calling thread, which is not the UI
            // thread here because uiThread is false.
            if(mTTSManager == null){
                Context context = mWXSDKInstance.getContext();
                mTTSManager =  new TTSManager(context);
            }
            try {
                // The argument is URL-decoded as UTF-8 before JSON parsing, so a "+" becomes a
                // space.
                JSONObject info = new JSONObject(URLDecoder.decode(obj, "utf-8"));
                // A missing text becomes an empty string. Missing rate, volume and pitch default
                // to 0.5, 1 and 1, which convert to rate 0, volume 100 and pitch 0. Rate is scaled
                // as (r − 0.5) × 1000, so 1.0 gives 500 and 0 gives −500.
                final String text = info.optString("text");

                //语速
                double rateValue = info.optDouble("rate", 0.5);
                //音量
                double volumeValue = info.optDouble("volume", 1);
                //音调
                double pitchValue = info.optDouble("pitch", 1);

                //将值转化为tts的格式
                final int rate = (int) ((rateValue - 0.5)*1000);
                // Volume 0.5 gives 50. Like the others, the int cast truncates toward zero, so
                // 0.555 gives 55.
                final int volume = (int) (volumeValue*100);
                // Pitch 1.75 gives 500 and 0.25 gives −500, so a deviation of 0.75 from the
                // default maps to ±500.
                final int pitch = (int) (((pitchValue - 1)/0.75)*500);

                Runnable ttsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the thread runs, so if destroy has already
                        // cleared it, playback is skipped instead of using a released manager.
                        TTSManager manager = mTTSManager;
                        if (manager != null) {
                            manager.readText(text, "pcm", volume, rate, pitch);
                        }
                    }
                };

                // Each call starts its own thread, so several calls close together can run their
                // reads at the same time.
                Thread ttsThread = new Thread(ttsRunnable);
                ttsThread.start();

            } catch (UnsupportedEncodingException | JSONException e) {
                // Decode and parse errors are only logged; the page gets no reply.
                WXLogUtils.e("BaseCNCHybridModule", "params parse eror");
            }
        }
    }

    private TTSManager mTTSManager;

    @Override
    public void destroy() {
        if(mTTSManager != null){
            mTTSManager.release();
            mTTSManager = null;
        }
    }
}
