/*
 * Wraps a speech SDK recorder for speech recognition. initVoice loads account settings from
 * VoiceConfig, initialises the SDK with auth and log paths, checks or refreshes authorisation,
 * creates the recorder and fills a shared recognition config. recog, continueRecog and
 * OnlyRecorder then start a session when the recorder reports idle, cancel aborts one, and
 * voiceDestroy releases the recorder and the SDK. initVoice must complete before the start methods
 * run, since recog, OnlyRecorder and cancel use the recorder without a null check; saveByteToPcm
 * separately appends raw audio bytes to a file.
 */
package com.prisalin.ralvodex.common.voice;

import android.content.Context;
import android.os.Environment;

import com.sinovoice.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.sinovoice.hcicloudsdk.common.asr.AsrConfig;
import com.sinovoice.hcicloudsdk.common.asr.AsrInitParam;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;
import com.prisalin.ralvodex.common.util.LogUtils2;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 语音识别类
 */
public class VoiceRecognizer
{
    private static final String LOG_TAG = VoiceRecognizer.class.getSimpleName();

    private ASRRecorder recorder;
    private Context context;
    /**
     * Filled once by initVoice with capKey, audio format, encoding and voice-activity settings,
     * then reused by recog and continueRecog, which write realtime and continue into it before
     * each start.
     */
    private final AsrConfig asrConfig = new AsrConfig();
    private VoiceConfig config;

    public VoiceRecognizer(Context context)
    {
        // 获取context作为参数进行初始化
        this.context = context;
    }

    /**
     * 初始化语音识别
     */
    public void initVoice(ASRRecorderListener listener)
    {
        config = VoiceConfig.getInstance();

        // Every early return in this method leaves recorder null.
        boolean isLoad = config.loadAccountInfo(context);

        if (!isLoad)
        {
            LogUtils2.i(LOG_TAG, "加载灵云账号失败！请在assets/AccountInfo.txt文件中填写正确的灵云账户信息，账户需要从www.hcicloud.com开发者社区上注册申请。");
            return;
        }

        LogUtils2.i(LOG_TAG, "加载灵云账号成功");

        // 初始化
        InitParam initParam = createInitParam();
        String strConfig = initParam.getStringConfig();
        LogUtils2.i(LOG_TAG, "\nhciInit config:" + strConfig);
        // Accepting the already-initialised code lets initVoice run again without an earlier
        // release.
        int initResult = HciCloudSys.hciInit(strConfig, context);

        // 0：成功，101：已初始化
        if (initResult != 0 && initResult != 101)
        {
            LogUtils2.i(LOG_TAG, "hciInit error: " + HciCloudSys.hciGetErrorInfo(initResult));
            return;
        }

        // 获取授权
        int checkResult = checkAuth();

        if (checkResult != 0)
        {
            LogUtils2.i(LOG_TAG, "CheckAuthAndUpdateAuth error: " + HciCloudSys.hciGetErrorInfo(checkResult));
            // Releases the SDK initialised above here, because no recorder will exist and
            // voiceDestroy releases the SDK only alongside a recorder.
            HciCloudSys.hciRelease();
            return;
        }

        String capKey = config.getCapKey();

        // 非云端语法识别时创建ASRRecorder实例
        if (!capKey.equals("asr.cloud.grammar"))
        {
            // With the cloud grammar capability recorder stays null, so continueRecog returns
            // false and voiceDestroy skips both releases.
            recorder = new ASRRecorder();
        }

        // 识别初始化参数
        AsrInitParam asrInitParam = new AsrInitParam();

        String path = context.getFilesDir().getPath();
        // Derives the native library directory from the files directory, for example
        // /data/data/<package>/files becomes /data/data/<package>/lib, and passes it as dataPath.
        path = path.replace("files", "lib");

        String asrDirPath = path;
        asrInitParam.addParam("initCapKeys", capKey);
        asrInitParam.addParam("dataPath", asrDirPath);
        asrInitParam.addParam("fileFlag", "android_so");
        LogUtils2.v(LOG_TAG, "init parameters:" + asrInitParam.getStringConfig());

        // 读取语法内容
        String grammarFilePath = "";

        // grammarFilePath receives the grammar text from readAsset, not a path, which matches
        // isFile=no in the session config; for other capabilities it stays empty.
        if (capKey.contains("local.grammar"))
        {
            grammarFilePath = readAsset("phonenum.gram");
        }

        // sessioncfg
        String sessionConfig = "capkey=" + capKey + ",isFile=no,grammarType=jsgf";

        if (recorder != null)
        {
            // The listener is registered here, once, for the sessions started later by the start
            // methods.
            recorder.init(asrInitParam.getStringConfig(), sessionConfig, grammarFilePath, listener);
        }
        // 设置识别配置，启动识别时传入
        asrConfig.addParam("capKey", capKey);
        asrConfig.addParam("audioFormat", "pcm16k16bit");
        asrConfig.addParam("encode", "speex");

        asrConfig.addParam("vadHead", "10000");
        asrConfig.addParam("vadTail", "500");
        LogUtils2.v(LOG_TAG, "asr config:" + asrConfig.getStringConfig());
    }

    /**
     * 开始语音识别
     */
    public void recog()
    {

        // 3：忙碌
        if (recorder.getRecorderState() == 3)
        {
            // A busy recorder is cancelled first so the idle check below can start a new session;
            // if it is still not idle, nothing starts and only an error is logged.
            recorder.cancel();// 取消会话
        }

        LogUtils2.v(LOG_TAG, "录音状态为:" + recorder.getRecorderState());
        LogUtils2.v(LOG_TAG, "current mode : no continue recog");

        // 1：空闲
        if (recorder.getRecorderState() == 1)
        {
            // Each start writes its own realtime and continue values into the shared config, so a
            // previous continueRecog does not leave continuous mode on.
            asrConfig.addParam("realtime", "yes");
            asrConfig.addParam("continue", "no");
            recorder.start(asrConfig.getStringConfig());
        }
        else
        {
            LogUtils2.e("recorder", "录音机未处于空闲状态，请稍等");
        }
    }

    /**
     * 开始连续语音识别
     *
     * @return 是否已开始识别
     */
    public boolean continueRecog()
    {
        boolean hasAuth = false;
        LogUtils2.v(LOG_TAG, "current mode : continue recog");
        // A null recorder, after a failed initVoice or with the cloud grammar capability, makes
        // this return false.
        if (recorder == null)
        {
            LogUtils2.e("recorder", "200次限制");
        }
        else
        {
            if (recorder != null && recorder.getRecorderState() == 1)
            {
                asrConfig.addParam("realtime", "yes");
                asrConfig.addParam("continue", "yes");
                recorder.start(asrConfig.getStringConfig());
                // True only when a session was actually started.
                hasAuth = true;
            }
            else
            {
                LogUtils2.e("recorder", "录音机未处于空闲状态，请稍等");
            }
        }
        return hasAuth;

    }

    /**
     * 仅录音
     */
    public void OnlyRecorder()
    {
        if (recorder.getRecorderState() == 3)
        {
            recorder.cancel();// 取消会话
        }

        LogUtils2.v(LOG_TAG, "录音状态为:" + recorder.getRecorderState());
        LogUtils2.v(LOG_TAG, "current mode : no continue recog");

        if (recorder.getRecorderState() == 1)
        {
            // A separate config without capKey or continue is built for plain recording, so the
            // shared asrConfig keeps its recognition settings.
            AsrConfig onlyRecorderAsrConfig = new AsrConfig();
            onlyRecorderAsrConfig.addParam("audioFormat", "pcm16k16bit");
            onlyRecorderAsrConfig.addParam("encode", "speex");
            onlyRecorderAsrConfig.addParam("vadHead", "10000");
            onlyRecorderAsrConfig.addParam("vadTail", "500");
            onlyRecorderAsrConfig.addParam("realtime", "yes");
            recorder.start(onlyRecorderAsrConfig.getStringConfig());
        }
        else
        {
            LogUtils2.e("recorder", "录音机未处于空闲状态，请稍等");
        }
    }

    /**
     * 取消会话
     */
    public void cancel()
    {
        LogUtils2.v(LOG_TAG, "current mode : cancel");
        recorder.cancel();// 取消会话
    }

    /**
     * 释放资源
     */
    public void voiceDestroy()
    {
        try
        {
            // The SDK is released only together with an existing recorder.
            if (recorder != null)
            {
                recorder.release();
                HciCloudSys.hciRelease();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        LogUtils2.i(LOG_TAG, "onDestroy()");
    }

    /**
     * 读取asset目录下文件
     *
     * @return content
     */
    private String readAsset(String assetName)
    {
        String content = "";
        InputStream is = null;

        try
        {
            is = context.getAssets().open(assetName);
            // available() is taken as the whole asset size and one read fills the buffer; the
            // bytes are decoded with the platform default charset, and on an IOException content
            // stays empty.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            content = new String(buffer);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return content;
    }

    /**
     * 获取授权
     *
     * @return 错误码
     */
    private int checkAuth()
    {
        // 获取授权到期时间
        AuthExpireTime objExpireTime = new AuthExpireTime();
        int initResult = HciCloudSys.hciGetAuthExpireTime(objExpireTime);

        // A local authorisation that has not expired returns 0 without calling hciCheckAuth; an
        // expired one, or an unreadable expiry, falls through to hciCheckAuth.
        if (initResult == 0)
        {
            // 显示授权日期
            long lExpireTime = objExpireTime.getExpireTime();
            // The SDK reports the expiry in seconds; multiplying by 1000 gives the milliseconds
            // Date and currentTimeMillis use, for example 100 s becomes 100000 ms.
            Date date = new Date(lExpireTime * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            LogUtils2.i(LOG_TAG, "expire time: " + sdf.format(date));

            // 检测授权文件是否在有效期
            if (lExpireTime * 1000 > System.currentTimeMillis())
            {
                LogUtils2.i(LOG_TAG, "checkAuth success");
                return initResult;
            }
        }

        // 获取授权文件
        initResult = HciCloudSys.hciCheckAuth();

        if (initResult != 0)
        {
            LogUtils2.e(LOG_TAG, "checkAuth failed: " + initResult);
        }
        else
        {
            LogUtils2.i(LOG_TAG, "checkAuth success");
        }

        return initResult;
    }

    /**
     * 设置HciInit参数
     */
    private InitParam createInitParam()
    {
        // The app's files directory serves as the authorisation path; with autoCloudAuth set to
        // no, checkAuth obtains authorisation explicitly.
        String authDirPath = context.getFilesDir().getAbsolutePath();

        InitParam initParam = new InitParam();

        // 授权文件所在路径
        initParam.addParam("authPath", authDirPath);

        // 是否自动访问云授权
        initParam.addParam("autoCloudAuth", "no");

        // 灵云云服务的接口地址
        initParam.addParam("cloudUrl", VoiceConfig.getInstance().getCloudUrl());

        // 开发者Key
        initParam.addParam("developerKey", VoiceConfig.getInstance().getDeveloperKey());

        // 应用的AppKey
        initParam.addParam("appKey", VoiceConfig.getInstance().getAppKey());

        // 外部存储可用时设置日志参数
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String packageName = context.getPackageName();
            // 日志文件地址
            String logFileDir = sdcardPath + File.separator + "sinovoice" + File.separator + packageName + File.separator + "log" + File.separator;

            // Logging settings are added only when external storage is mounted, after creating the
            // log directory on it; otherwise the SDK receives no log parameters.
            File dir = new File(logFileDir);

            if (!dir.exists())
            {
                dir.mkdirs();
            }

            initParam.addParam("logFilePath", logFileDir);
            // 日志数量,默认保留多少个日志文件
            initParam.addParam("logFileCount", "5");
            // 日志大小,默认一个日志文件写多大
            initParam.addParam("logFileSize", "1024");
            // 日志等级
            initParam.addParam("logLevel", "3");
        }
        return initParam;
    }

    /**
     * @param info 保存音频流数据(byte[]转化为pcm格式)
     */
    public void saveByteToPcm(byte[] info)
    {
        // Appends to one fixed file on external storage, so successive calls concatenate audio;
        // failing to create the file throws IllegalStateException, while write failures are only
        // logged.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/asr_recorder.pcm");

        if (!file.exists())
        {
            // Try to create the file.
            try
            {
                file.createNewFile();
            }
            catch (IOException ex)
            {
                throw new IllegalStateException("Failed to create " + file.toString());
            }
        }

        DataOutputStream dos = null;
        byte[] audio_data = info;

        try
        {
            FileOutputStream fos = new FileOutputStream(file, true);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            dos = new DataOutputStream(bos);

            // Bytes go one at a time through a buffered stream, which batches the real file
            // writes; close flushes them.
            for (int i = 0; i < info.length; i++)
            {
                dos.writeByte(audio_data[i]);
            }

            dos.close();

        }
        catch (Throwable t)
        {
            LogUtils2.e("AudioRecord", "Recording Failed");
        }
    }
}
