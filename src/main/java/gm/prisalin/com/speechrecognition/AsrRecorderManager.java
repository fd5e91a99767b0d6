/*
 * Wraps the HCI cloud SDK's ASR recorder. initVoice loads account info, initializes the SDK with
 * the settings from getInitParam, checks authorization, builds the recorder and fills the shared
 * asrConfig. recog and continueRecog reuse that asrConfig and switch only its realtime and
 * continue flags, while OnlyRecorder starts the recorder with a config of its own. initVoice has
 * to succeed first; until then mAsrRecorder stays null and the start methods log and return.
 * voiceDestroy releases the recorder and the SDK, and saveByteToPcm appends raw bytes to a file on
 * external storage.
 */
package gm.prisalin.com.speechrecognition;

import android.content.Context;
import android.os.Environment;

import com.sinovoice.hcicloudsdk.android.asr.recorder.ASRRecorder;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.sinovoice.hcicloudsdk.common.asr.AsrConfig;
import com.sinovoice.hcicloudsdk.common.asr.AsrInitParam;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;

import gm.prisalin.com.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AsrRecorderManager {

    private AccountInfo mAccountInfo;
    /**
     * Built once in initVoice and reused by recog and continueRecog, which each call addParam
     * again for realtime and continue before taking the string config for start.
     */
    private final AsrConfig asrConfig = new AsrConfig();
    private ASRRecorder mAsrRecorder;
    private Context mContext;
    private static final String TAG = AsrRecorderManager.class.getSimpleName();


    public AsrRecorderManager(Context context) {
        this.mContext = context;
    }

    /**
     * Each failure logs and returns early, and failures after a successful hciInit also call
     * hciRelease; mAsrRecorder is assigned only on the success path, so after a failed first call
     * it stays null.
     */
    public void initVoice(ASRRecorderListener mOnrecognizeListener) {
        // 加载账号信息
        mAccountInfo = AccountInfo.getInstance();
        boolean isLoaded = mAccountInfo.loadAccountInfo(mContext);
        if (isLoaded) {
            LogUtils.i(TAG, "加载灵云账号成功");
        } else {
            LogUtils.i(TAG, "加载灵云账号失败！请在assets/AccountInfo.txt文件中填写正确的灵云账户信息，"
                    + "账户需要从www.hcicloud.com开发者社区上注册申请。");
            return;
        }

        // 获取配置参数
        InitParam initParam = getInitParam();
        // 获取配置参数
        String config = initParam.getStringConfig();
        // 配置中含有开发者密钥，不写入日志
        LogUtils.i(TAG, "\nhciInit");

        // 初始化资源及授权
        int initResult = HciCloudSys.hciInit(config, mContext);
        // 0 为成功，101 为已初始化
        if (initResult != 0 && initResult != 101) {
            LogUtils.i(TAG, "hciInit error: " + HciCloudSys.hciGetErrorInfo(initResult));
            return;
        }

        // 检查授权状态
        initResult = checkAuthAndUpdateAuth();
        // A non-zero code from the auth check releases the SDK that hciInit just set up before
        // returning.
        if (initResult != 0) {
            LogUtils.i(TAG, "CheckAuthAndUpdateAuth error: " + HciCloudSys.hciGetErrorInfo(initResult));
            HciCloudSys.hciRelease();
            return;
        }

        String capKey = mAccountInfo.getCapKey();

        // 非 asr.cloud.grammar 能力时创建录音识别器
        if (!capKey.equals("asr.cloud.grammar")) {
            mAsrRecorder = new ASRRecorder();
        } else {
            LogUtils.e(TAG, "capKey not supported by recorder: " + capKey);
            HciCloudSys.hciRelease();
            return;
        }

        // 初始化
        AsrInitParam asrInitParam = new AsrInitParam();
        // Swaps "files" for "lib" in the app's files directory path, e.g. /data/data/pkg/files
        // becomes /data/data/pkg/lib, which is handed to the recorder as dataPath together with
        // fileFlag android_so.
        String dataPath = mContext.getFilesDir().getPath().replace("files", "lib");
        asrInitParam.addParam("initCapKeys", capKey);
        asrInitParam.addParam("dataPath", dataPath);
        asrInitParam.addParam("fileFlag", "android_so");
        LogUtils.v(TAG, "init parameters:" + asrInitParam.getStringConfig());

        String grammarFilePath = "";

        // For capKeys containing local.grammar, the text of the phonenum.gram asset is passed to
        // init; otherwise the empty string is passed.
        if (capKey.contains("local.grammar")) {
            grammarFilePath = loadGrammar("phonenum.gram");
        }
        // isFile=no goes with the third argument of init, which holds the grammar text that
        // loadGrammar returns rather than a file path.
        String config2 = "capkey=" + capKey + ",isFile=no,grammarType=jsgf";
        mAsrRecorder.init(asrInitParam.getStringConfig(), config2, grammarFilePath, mOnrecognizeListener);

        // 识别配置
        asrConfig.addParam("capKey", capKey);
        asrConfig.addParam("audioFormat", "pcm16k16bit");
        asrConfig.addParam("encode", "speex");

        // 前端点等待时长：10000毫秒
        asrConfig.addParam("vadHead", "10000");
        // 后端点等待时长：500毫秒
        asrConfig.addParam("vadTail", "500");

        LogUtils.v(TAG, "asr config:" + asrConfig.getStringConfig());

    }

    public void recog() {

        if (mAsrRecorder == null) {
            LogUtils.e("recorder", "recorder not initialized");
            return;
        }
        // If the state is 3, the current session is cancelled first and the state is read again;
        // start is called only when the state is 1, so if the cancel does not bring the state to 1
        // straight away, the wait message is logged instead.
        if (mAsrRecorder.getRecorderState() == 3) {
            mAsrRecorder.cancel();
        }
        LogUtils.v(TAG, "录音状态为:" + mAsrRecorder.getRecorderState());
        LogUtils.v(TAG, "current mode : no continue recog");
        if (mAsrRecorder.getRecorderState() == 1) {
            // Sets realtime yes and continue no on the shared asrConfig for a single recognition;
            // continueRecog sets continue to yes on the same object.
            asrConfig.addParam("realtime", "yes");
            asrConfig.addParam("continue", "no");
            mAsrRecorder.start(asrConfig.getStringConfig());
        } else {
            LogUtils.e("recorder", "录音机未处于空闲状态，请稍等");
        }

    }

    /**
     * Returns true only when start was called, meaning the recorder existed and reported state 1;
     * unlike recog, it does not cancel a state-3 session first.
     */
    public boolean continueRecog() {
        boolean flag = false;
        LogUtils.v(TAG, "current mode : continue recog");
        if (mAsrRecorder == null) {
            LogUtils.e("recorder", "200次限制");
        } else if (mAsrRecorder != null && mAsrRecorder.getRecorderState() == 1) {
            asrConfig.addParam("realtime", "yes");
            asrConfig.addParam("continue", "yes");
            mAsrRecorder.start(asrConfig.getStringConfig());
            flag = true;
        } else {
            LogUtils.e("recorder", "录音机未处于空闲状态，请稍等");
        }
        return flag;
    }


    public void OnlyRecorder() {

        if (mAsrRecorder == null) {
            LogUtils.e("recorder", "recorder not initialized");
            return;
        }
        if (mAsrRecorder.getRecorderState() == 3) {
            mAsrRecorder.cancel();
        }
        LogUtils.v(TAG, "录音状态为:" + mAsrRecorder.getRecorderState());
        LogUtils.v(TAG, "current mode : no continue recog");
        if (mAsrRecorder.getRecorderState() == 1) {
            // This local config shadows the field, so this start carries no capKey and leaves the
            // settings that recog uses unchanged; the audio, encode and VAD values repeat those
            // set in initVoice.
            AsrConfig asrConfig = new AsrConfig();
            asrConfig.addParam("audioFormat", "pcm16k16bit");
            asrConfig.addParam("encode", "speex");

            // 前端点等待时长：10000毫秒
            asrConfig.addParam("vadHead", "10000");
            // 后端点等待时长：500毫秒
            asrConfig.addParam("vadTail", "500");
            asrConfig.addParam("realtime", "yes");
            mAsrRecorder.start(asrConfig.getStringConfig());
        } else {
            LogUtils.e("recorder", "录音机未处于空闲状态，请稍等");
        }
    }

    // 取消录音识别
    public void cancel() {
        LogUtils.v(TAG, "current mode : cancel");
        if (mAsrRecorder == null) {
            return;
        }
        mAsrRecorder.cancel();
    }

    /**
     * hciRelease runs only when a recorder was created, and exceptions from either release are
     * printed and swallowed, so the log line after the block still runs.
     */
    public void voiceDestroy() {
        try {
            if (mAsrRecorder != null) {
                mAsrRecorder.release();
                HciCloudSys.hciRelease();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, "onDestroy()");
    }

    /**
     * 读取语法文件。
     * @param grammarName   语法文件名称。
     * @return 语法内容。
     */
    private String loadGrammar(String grammarName) {
        // Reads the asset into one buffer sized by available() and decodes it with the platform
        // default charset; on IOException the stack trace is printed and the empty string is
        // returned.
        InputStream fis = null;
        String grammarSample = "";
        try {
            fis = mContext.getAssets().open(grammarName);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            grammarSample = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return grammarSample;

    }

    // 检查授权
    private int checkAuthAndUpdateAuth() {
        // 获取授权到期时间
        AuthExpireTime objExpireTime = new AuthExpireTime();
        // A successful expiry query whose time is still in the future returns 0 at once; if the
        // query fails or the time has passed, hciCheckAuth runs and its code is returned instead.
        int initResult = HciCloudSys.hciGetAuthExpireTime(objExpireTime);
        if (initResult == 0) {
            // 显示授权日期
            long lExpireDate = objExpireTime.getExpireTime() * 1000L;
            Date date = new Date(lExpireDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            LogUtils.i(TAG, "expire time: " + sdf.format(date));
            // 未过期
            if (objExpireTime.getExpireTime() * 1000L > System.currentTimeMillis()) {
                LogUtils.i(TAG, "checkAuth success");
                return initResult;
            }
        }
        initResult = HciCloudSys.hciCheckAuth();
        if (initResult == 0) {
            LogUtils.i(TAG, "checkAuth success");
        } else {
            LogUtils.e(TAG, "checkAuth failed: " + initResult);
        }
        return initResult;
    }

    private InitParam getInitParam() {
        // Authorization files are looked up in the app's internal files directory.
        String authDirPath = mContext.getFilesDir().getAbsolutePath();

        InitParam initParam = new InitParam();

        // 授权文件所在路径
        initParam.addParam("authPath", authDirPath);

        // 不自动访问云授权
        initParam.addParam("autoCloudAuth", "no");

        // The cloud URL and keys come from the AccountInfo singleton, so loadAccountInfo must
        // already have succeeded, which initVoice checks before calling this.
        initParam.addParam("cloudUrl", AccountInfo.getInstance().getCloudUrl());
        initParam.addParam("developerKey", AccountInfo.getInstance().getDeveloperKey());
        initParam.addParam("appKey", AccountInfo.getInstance().getAppKey());

        // 配置日志参数
        String sdcardState = Environment.getExternalStorageState();
        // Log settings are added only when external storage is mounted; otherwise the config
        // carries no logFilePath or other log entries. The directory sinovoice/<package>/log/
        // under external storage is created if it is missing.
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // 日志文件地址
            String logPath = sdPath + File.separator + "sinovoice" + File.separator + mContext.getPackageName() + File.separator + "log" + File.separator;

            // 创建日志目录
            File fileDir = new File(logPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            initParam.addParam("logFilePath", logPath);
            // 日志数目
            initParam.addParam("logFileCount", "5");
            // 日志大小
            initParam.addParam("logFileSize", "1024");
            // 日志等级
            initParam.addParam("logLevel", "0");
        }

        return initParam;
    }

    public void saveByteToPcm(byte[] data) {

        // Appends to asr_recorder.pcm in the external storage root, so bytes from repeated calls
        // build up in one file.
        String pathPcm = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "asr_recorder.pcm";
        File outFile = new File(pathPcm);
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                // A failure to create the file reaches the caller as an IllegalStateException,
                // while any error during writing is only logged.
                throw new IllegalStateException("Failed to create "
                        + outFile.toString());
            }
        }

        DataOutputStream dos = null;
        try {
            FileOutputStream fos = new FileOutputStream(outFile, true);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            dos = new DataOutputStream(bos);
            // Bytes are written one at a time through the buffered stream with no header added, so
            // the file holds the raw data exactly as passed in.
            for (int i = 0; i < data.length; i++) {
                dos.writeByte(data[i]);
            }
            dos.close();
        } catch (Throwable t) {
            LogUtils.e("AudioRecord", "Recording Failed");
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
