/*
 * Process-wide singleton that activates and drives an HSMDecoderManager fast-scan decoder for the
 * current user. A caller first passes a context, listener and scan type through setLitener, then
 * calls register. register derives an MD5 of the user's mobile number and activates the decoder
 * asynchronously. The outcome is stored in the static REGIST_STATE and reported through
 * FastScanListener. Decode results arrive through onHSMDecodeResult and are forwarded as plain
 * barcode strings. unRegister disposes the decoder and clears the context, after which register
 * must run again before checkHoneyScan reports true.
 */
package com.prisalin.ralvodex.common.base.scan;

import android.content.Context;
import android.text.TextUtils;

import com.evrovel.www.fastscanlibrary.api.Active;
import com.evrovel.www.fastscanlibrary.manager.HSMDecoderManager;
import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.camera.CameraManager;
import com.honeywell.plugins.decode.DecodeResultListener;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

public class FastScanManager implements DecodeResultListener {
    /**
     * Registration states held in REGIST_STATE. The two DATA_ values and the REGIST_FAIL_ variants
     * are set only from specific failure codes in onFailure.
     */
    public static final int DATA_18 = 18;
    public static final int DATA_19 = 19;
    public static final int NO_REGIST = 0X59;
    public static final int REGIST_ING = 0X5A;
    public static final int REGIST_SUCCESS = 0X5B;
    public static final int REGIST_FAIL = 0X5C;
    public static final int REGIST_FAIL_1 = 0X60;
    public static final int REGIST_FAIL_2 = 0X5F;
    public static final int REGIST_FAIL_3 = 0X5E;
    public static final int REGIST_FAIL_4 = 0X5D;

    public static final int OUT_OF_DATE = 0X61;

    public static final String partenerCode = "YOUR_PARTNER_CODE";

    public static final String partenerCode_uat = "YOUR_UAT_PARTNER_CODE";

    /**
     * Static and volatile, so the state written on the activation callback is visible to every
     * caller of getState and checkHoneyScan.
     */
    private static volatile int REGIST_STATE = NO_REGIST;
    private String username = "123456";
    /**
     * 授权码
     */
    private int authorizationId = 0;
    /**
     * 秘钥
     */
    private String screctKey = "YOUR_SECRET_KEY";
    private int authorizationId_uat = 0;
    private String screctKey_uat = "YOUR_UAT_SECRET_KEY";
    private static volatile FastScanManager mInstance = null;

    private FastScanListener fastScanListener;
    private Context mContext;
    /**
     * Stored by setLitener but not read anywhere in this class.
     */
    private int mScanType = -1;



    private FastScanManager() {
    }

    public static FastScanManager getInstance() {
        // Double-checked locking: the volatile mInstance and the second null check inside the lock
        // ensure only one instance is ever created.
        if (mInstance == null) {
            synchronized (FastScanManager.class) {
                if (mInstance == null) {
                        mInstance = new FastScanManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the singleton so the call can be chained, for example getInstance().setLitener(ctx,
     * l, type).register(). A later call replaces the previous listener and context.
     */
    public FastScanManager setLitener(Context context, FastScanListener listener, int  scanType) {
        this.fastScanListener = listener;
        this.mContext = context;
        this.mScanType = scanType;
        return mInstance;
    }

    /**
     * 初始化
     */
    public void register() {
        // An empty mobile number fails at once with REGIST_FAIL and no listener callback, so
        // callers must poll getState to see this case.
        String mobile = CommonUtil.getCurrentUser().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            REGIST_STATE = REGIST_FAIL;
            return;
        }

        // Guards against a second activation while one is in progress. A caller who arrives during
        // REGIST_ING gets no callback for this attempt.
        if (REGIST_STATE == REGIST_ING) {
            LogUtils.e("fastmanager", "正在初始化中...." + REGIST_STATE);
            return;
        }
        String md5_mobile = CommonUtil.doMD5X32Encrypt(mobile);
        // mContext must have been set by setLitener before this point; it is passed to both init
        // and activateAsync.
        HSMDecoderManager.getInstance().init(mContext);
        int authId = 0;
        String secKey = "";
        String partner_code = "";
        // The state is set to REGIST_ING only after the early returns, so a failed precondition
        // never leaves the manager stuck in progress.
        REGIST_STATE = REGIST_ING;
        authId = authorizationId;
        secKey = screctKey;
        partner_code = partenerCode;

        HSMDecoderManager.getInstance().activateAsync(mContext, authId, secKey, md5_mobile, partner_code, new Active() {
                    @Override
                    public void onSuccess() {
                        REGIST_STATE = REGIST_SUCCESS;
                        // Symbologies are enabled only after a successful activation, before the
                        // listener hears of success.
                        initConfig();
                        if (fastScanListener != null) {
                            fastScanListener.registerSuccess();
                        }
                        LogUtils.e("fastmanager", "onSuccess" + REGIST_STATE);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        LogUtils.e("fastmanager", "msgCode:" + s + ",msg:" + s1);
                        // Any failure also stores false under "isOpenHoney" plus the user's mobile
                        // number, so that setting is off for this user afterwards.
                        SPController.getInstance().setBooleanValue("isOpenHoney" + CommonUtil.getCurrentUser().getMobile(), false);

                        // Known codes map to a specific state and some replace the message text
                        // passed on. For example "S21" sets OUT_OF_DATE with a new message, while
                        // an unlisted code such as "S99" falls to REGIST_FAIL and keeps the
                        // decoder's own message.
                        switch (s) {
                            case "S18":
                                REGIST_STATE = DATA_18;
                                break;
                            case "S19":
                                REGIST_STATE = DATA_19;
                                break;
                            case "S21":
                                REGIST_STATE = OUT_OF_DATE;
                                s1 = "服务已过期";
                                break;
                            case "S22":
                                REGIST_STATE = REGIST_FAIL_1;
                                s1 = "设备已换绑,不可使用";
                                break;
                            case "S31":
                                s1 = "请前去订购服务";
                                REGIST_STATE = REGIST_FAIL_3;

                                break;
                            case "S26":
                                REGIST_STATE = REGIST_FAIL_2;
                                s1 = "鉴权失败,不可使用";

                                break;
                            case "S02":
                                s1 = "该用户或设备未开通此服务";
                                REGIST_STATE = REGIST_FAIL_4;

                                break;
                            default:
                                REGIST_STATE = REGIST_FAIL;
                                break;
                        }
                        if (fastScanListener != null) {
                            fastScanListener.registerFailed(s, s1);
                        }
                        LogUtils.e("fastmanager", "onFailure" + REGIST_STATE);
                    }
                }
        );

    }

    /**
     * 设置编码格式
     */
    public void initConfig() {
        HSMDecoderManager.getInstance().enableSymbology(436289537);
        HSMDecoderManager.getInstance().enableSymbology(436297729);
        HSMDecoderManager.getInstance().enableSymbology(436293633);
    }

    @Override
    public void onHSMDecodeResult(final HSMDecodeResult[] hsmDecodeResults) {
        // Null or empty result arrays are ignored; otherwise only the first result is forwarded,
        // even if several codes were decoded.
        if (hsmDecodeResults == null || hsmDecodeResults.length == 0) {
            return;
        }
        if (fastScanListener != null) {
            fastScanListener.result(hsmDecodeResults[0].getBarcodeData());

        }

    }

    /**
     * 激活状态
     */
    public boolean checkHoneyScan() {
        return getInstance().getState() == REGIST_SUCCESS;
    }
    /**
     * 释放引擎
     */
    public void unRegister() {
        // The state is reset before disposing. Clearing mContext makes getDeviceId return "" until
        // setLitener supplies a new context.
        REGIST_STATE = NO_REGIST;
        HSMDecoderManager.getInstance().disposeInstance();
        mContext = null;
        LogUtils.e("fastmanager", "unRegister" + REGIST_STATE);
    }

    /**
     * 获取状态
     * @return
     */
    public int getState() {
        return REGIST_STATE;
    }

    /**
     * 获取设备号
     * @return
     */
    public String getDeviceId(){
        if (mContext != null) {
            return HSMDecoderManager.getInstance().getDeviceID(mContext);
        }else {
            return "";
        }
    }
    public void reset(){
        // Only resets the state flag; unlike unRegister it leaves the decoder instance and context
        // in place.
        REGIST_STATE = NO_REGIST;
    }

    /**
     * 控制闪光灯
     * @param enable
     */
    public void setFlash(boolean enable){
        // Any exception while switching the flash is swallowed, so a failure leaves the light
        // unchanged with no report.
        try {
            CameraManager.getInstance(mContext).enableFlash(enable);
        } catch (Exception e) {
        }
    }


    /**
     * registerSuccess and registerFailed report activation outcomes; result receives each decoded
     * barcode string.
     */
    public interface FastScanListener {
        void registerSuccess();

        void registerFailed(String msgCode, String msg);

        void result(String barcodeData);
    }

}
