/*
 * Wraps the Baidu speech synthesizer in a lazily created, process-wide singleton that speaks text
 * aloud. Callers run init once; it reads credentials from Auth, prepares the female offline
 * resource, checks that the two model files under TEMP_DIR are readable, then configures and
 * authorizes the engine. After that, speak, stop and destroy act only if the engine was created.
 * The instance is also the synthesizer's listener, so its callbacks log progress and any error
 * triggers a full re-initialization.
 */
package com.prisalin.ralvodex.common.utils.tts;

import android.content.Context;
import android.os.Handler;

import com.baidu.speech.utils.LogUtil;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.tts.util.Auth;
import com.prisalin.ralvodex.common.utils.tts.util.IOfflineResourceConst;
import com.prisalin.ralvodex.common.utils.tts.util.OfflineResource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VoiceUtilsNew implements IOfflineResourceConst, SpeechSynthesizerListener {

    /**
     * Credentials copied from Auth by init; initTTs hands them to the engine, so init must set
     * them before initTTs runs.
     */
    protected String appId;
    protected String appKey;
    protected String secretKey;
    /**
     * Stays null until initTTs gets past the resource check; every public action tests it, so a
     * failed check turns speak, stop and destroy into no-ops.
     */
    private SpeechSynthesizer mSpeechSynthesizer;
    private static final String TEMP_DIR = "/sdcard/baiduTTS"; // 重要！请手动将assets目录下的dat 文件复制到该目录
    private static final String TEXT_FILENAME = TEMP_DIR + "/bd_etts_text.dat";
    private static final String MODEL_FILENAME = TEMP_DIR + "/bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    /**
     * With this starting value, isOffline is true in initTTs, so both the model file check and the
     * model file parameters apply.
     */
    private TtsMode ttsMode = DEFAULT_OFFLINE_TTS_MODE;

    //定义单例创建类
    private static volatile VoiceUtilsNew instance = null;

    /**
     * Double-checked locking: the volatile field lets the second null test inside the lock see a
     * finished write, so threads racing here still share one instance.
     */
    public static VoiceUtilsNew getInstance() {
        if (null == instance) {
            synchronized (VoiceUtilsNew.class) {
                if (null == instance) {
                    instance = new VoiceUtilsNew();
                }
            }
        }
        return instance;
    }

    protected Handler mainHandler;

    /**
     * 鉴权，初始化tts
     */
    public void init(Context context) {
        this.appId = Auth.getInstance(context).getAppId();
        this.appKey = Auth.getInstance(context).getAppKey();
        this.secretKey = Auth.getInstance(context).getSecretKey();

        // Credentials are read first because initTTs passes them to the engine; a failure inside
        // initOffLine does not stop initTTs from running.
        initOffLine(context);

        initTTs();
    }

    /**
     * 初始化离线资源（女声）
     *
     * @param context
     */
    private void initOffLine(Context context) {
        try {
            // The constructed object is not kept, so only its constructor's effects matter; an
            // IOException is printed and initialization goes on.
            new OfflineResource(context, "F");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化tts
     */
    private void initTTs() {
        // 设置初始化参数
        boolean isMix = ttsMode.equals(TtsMode.MIX);
        boolean isSuccess;

        boolean isOffline = ttsMode.equals(DEFAULT_OFFLINE_TTS_MODE);
        // Both files must be readable before the engine is touched; returning here skips creating
        // it, so the field keeps its earlier value, which is null on a first run.
        if (isOffline || isMix) {
            // 检查2个离线资源是否可读
            isSuccess = checkOfflineResources();
            if (!isSuccess) {
                return;
            } else {
                LogUtils.d("百度TTS  离线资源存在并且可读, 目录：" + TEMP_DIR);
            }
        }

        // 1. 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // The application context is used rather than the context passed to init.
        mSpeechSynthesizer.setContext(PrisaLinRALVODEX.getContext());

        // 2. 设置listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);

        // 3. 设置appId，appKey.secretKey
        int result = mSpeechSynthesizer.setAppId(this.appId);
        // checkResult only logs a nonzero code and configuration continues either way, so a bad
        // appId shows up only in the log and in the auth result below.
        checkResult(result, "setAppId");
        result = mSpeechSynthesizer.setApiKey(this.appKey, this.secretKey);
        checkResult(result, "setApiKey");

        // 4. 如果设置了离线资源,文本资源和声音资源参数
        if (isOffline || isMix) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }

        // 5. 设置语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "9"); // 设置在线发声音人： 0 普通女声（默认） 1 普通男声 2 特别男声 3 情感男声 4
        // 情感儿童声
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 6. 初始化.
        result = mSpeechSynthesizer.initTts(TtsMode.MIX);

        // The initTts call above and the auth call below both use mixed mode whatever ttsMode
        // holds; a failing code here is only logged.
        checkResult(result, "initTts");

        AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
        // An authorization failure is only logged with its detail message; the engine stays set,
        // so speak still calls it.
        if (authInfo.isSuccess()) {
            LogUtils.d("百度TTS,成功");
        } else {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            LogUtils.d("百度TTS,失败: " + errorMsg);
        }

        Map<String, String> params = new HashMap<>();
        if (isOffline || isMix) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
        }
    }

    /**
     * 检查 TEXT_FILENAME, MODEL_FILENAME 这2个文件是否存在，不存在请自行从assets目录里手动复制
     *
     * @return
     */
    private boolean checkOfflineResources() {
        // Stops at the first unreadable file and logs its absolute path, so the second file is
        // checked only when the first passes; canRead is false both for a missing file and for one
        // without read permission.
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                LogUtils.d("百度TTS [ERROR] 文件不存在或者不可读取，请从demo的assets目录复制同名文件到：" + f.getAbsolutePath());
                LogUtils.d("百度TTS [ERROR] 初始化失败！！！");
                return false;
            }
        }
        return true;
    }

    /**
     * 检查函数执行结果
     *
     * @param result
     */
    private void checkResult(int result, String method) {
        // Zero counts as success and any other value as an error code.
        if (result != 0) {
            LogUtils.d("百度TTS error code :" + result + " method:" + method);
        } else {
            LogUtils.d("百度TTS success code :" + result + " method:" + method);
        }
    }

    /**
     * 合成并播放，需先调用{@link #init(Context)}
     */
    public void speak(Context context, String text) {
        // The context argument is ignored, so this overload behaves exactly like speak(String).
        if (mSpeechSynthesizer != null){
            mSpeechSynthesizer.speak(text);
        }
    }

    public void speak(String text) {
        if (mSpeechSynthesizer != null){
            mSpeechSynthesizer.speak(text);
        }
    }

    /**
     * 停止合成引擎
     */
    public void stop() {
        if (mSpeechSynthesizer != null){
            mSpeechSynthesizer.stop();
        }
    }

    /**
     * 释放合成
     */
    public void destroy() {
        if (mSpeechSynthesizer != null){
            // Playback is stopped before the engine's resources are released.
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
    }

    /**
     * 合成回调监听。 语音合成的音频流。该方法是 SpeechSynthesizerListener 接口的方法，在此只是打印了日志。 用户可以在这里处理自己的逻辑。该接口在合成过程中会被多次调用。
     *
     * @param utteranceId 语音合成对应的Text的ID。SpeechSynthesizer.synthesize(text,utteranceId)、SpeechSynthesizer.batchSpeak(list)均可设置
     *                    utteranceId。如果Text的ID是一个空字符串，那么SDK将自动分配一个字符串ID。
     * @param data        二进制音频流
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data,
                                        int progress) {
        LogUtil.d("百度TTS onSynthesizeDataArrived:");
    }

    /**
     * 全部合成结束回调监听。 语音合成结束，仅需要开发者根据 utteranceId 进行相应处理，不建议在此回调方法做工作线程切换等操作。<br>
     * 合成的音频流data及合成的进度progress 在回调前已经返回完成。收到合成结束回调时已合成完所有文本。
     *
     * @param utteranceId 语音合成对应的Text的ID。SpeechSynthesizer.synthesize(text,utteranceId)、SpeechSynthesizer.batchSpeak(list)均可设置
     *                    utteranceId。如果Text的ID是一个空字符串，那么SDK将自动分配一个字符串ID。
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {
        LogUtil.d("百度TTS onSynthesizeFinish:");
    }

    /**
     * 播放开始回调，只打印日志
     *
     * @param utteranceId 播放语音对应的Text的ID
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        LogUtil.d("百度TTS onSpeechStart:");
    }

    /**
     * 缓冲区播放进度、音频流播放进度监听。<br>
     * 当您想通过进度来操作界面时（例如保持界面上的文本与语音同步显示），我们建议您通过utteranceId来匹配对应的 data（音频流） 和 text
     * （文本内容）<br>
     * 我们不建议您通过这两个回调的进度来进行文本和语音的同进程操作。由于onSpeechProgressChanged在缓冲区busy时会暂停回调，以及在线的处理时延，通过该模块做同步很易出错
     *
     * @param utteranceId 播放进度对应的utteranceID。每次开始播放新的一句语音时，该id会异步更新、即对应更新progress，所以可能会存在progress的id与当前正在播放的Text的id不符的情况
     * @param progress    当前播放的语音在合成文本中的结束位置
     */
    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        LogUtil.d("百度TTS onSpeechProgressChanged:");
    }

    /**
     * 播放结束回调，只打印日志
     *
     * @param utteranceId 播放语音对应的Text的ID
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        LogUtil.d("百度TTS onSpeechFinish:");
    }

    /**
     * 当合成或者播放过程中出错时回调此接口。
     *
     * @param utteranceId 播放语音对应的Text的ID。如果是进行批量合成/播放，并且开发者没有为Text设置ID，那么ID可能是<code>null</code>。
     * @param error       包含错误码和错误信息
     */
    @Override
    public void onError(String utteranceId, SpeechError error) {
        // Any error re-runs the whole of init with the application context, which re-reads
        // credentials, re-checks the files and reconfigures the singleton engine.
        LogUtil.d("百度TTS onError:" + error.description);
        // 需要重新初始化
        init(PrisaLinRALVODEX.getContext());
    }

    /**
     * Left empty, unlike the other callbacks, so the start of synthesis is not logged.
     */
    @Override
    public void onSynthesizeStart(String s) {

    }

}
