/*
 * Wraps one shared HSMDecoder instance behind a lazily created singleton, forwarding camera,
 * window, symbology and on-screen settings to it and keeping some of those settings so
 * initScanParams can apply them again. It also runs license activation: activateAsync and
 * activateAsyncByOperate either reactivate locally from values cached in SharedPreferences, or
 * query the server on a worker thread and branch on the returned status code. The branches call
 * ActivationManager for public-cloud entitlement, or for private-server activation using the
 * IdentityClient.bin file that init copies out of the assets. Results go to the caller's Active
 * callback, and saveActiveInfo and clearActiveInfo write or remove a shared set of preference keys
 * that the offline checks read later. init must run first, because it alone sets mContext and most
 * forwarding methods call hsmDecoder without checking it for null.
 */
package com.evrovel.www.fastscanlibrary.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evrovel.www.fastscanlibrary.api.Active;
import com.evrovel.www.fastscanlibrary.api.BindListCallBack;
import com.evrovel.www.fastscanlibrary.http.HttpUtils;
import com.evrovel.www.fastscanlibrary.utils.ActiveUtils;
import com.evrovel.www.fastscanlibrary.utils.Base64;
import com.evrovel.www.fastscanlibrary.utils.BindListResultBean;
import com.evrovel.www.fastscanlibrary.utils.CalendaAndTime;
import com.evrovel.www.fastscanlibrary.utils.ContansUtils;
import com.evrovel.www.fastscanlibrary.utils.DataCleanManager;
import com.evrovel.www.fastscanlibrary.utils.DesUtil;
import com.evrovel.www.fastscanlibrary.utils.Logger;
import com.evrovel.www.fastscanlibrary.utils.MacAddressUtils;
import com.evrovel.www.fastscanlibrary.utils.NetUtils;
import com.evrovel.www.fastscanlibrary.utils.Params;
import com.evrovel.www.fastscanlibrary.utils.SaveFileUtils;
import com.evrovel.www.fastscanlibrary.utils.SharedPreferencesHelper;
import com.honeywell.barcode.ActiveCamera;
import com.honeywell.barcode.BarcodeBounds;
import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.barcode.HSMDecoder;
import com.honeywell.barcode.WindowMode;
import com.honeywell.license.ActivationManager;
import com.honeywell.license.ActivationResponseListener;
import com.honeywell.license.ActivationResult;
import com.honeywell.plugins.SwiftPlugin;
import com.honeywell.plugins.decode.DecodeResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.UUID;

public class HSMDecoderManager {

    /**
     * Created on the first getInstance call and set back to null by disposeInstance, so the next
     * getInstance builds a new manager whose settings fields start again at their defaults.
     */
    private static volatile HSMDecoderManager manager;
    /**
     * Static, so it outlives any single manager object. It is set by init or Initiali and set to
     * null by both disposeInstance and disposeInstanceDP.
     */
    private static HSMDecoder hsmDecoder;
    private static final String TAG = "HSMDecoderManager";
    /**
     * Assigned only in init. setActive, isActive and disposeInstance read it, so calling them
     * before init reaches SharedPreferencesHelper or ActiveUtils with a null context.
     */
    private Context mContext;
    private Timer timer;
    /**
     * This field and the five below hold the last value passed to the matching setter, so
     * initScanParams can send them to the decoder again. A color of 0 and a null or empty text
     * both mean "not set".
     */
    private boolean enableFlashOnDecode = false;
    private boolean enableSound = true;
    private boolean enableAimer = true;
    private int setAimerColor = 0;
    private String setOverlayText;
    private int setOverlayTextColor = 0;
    /**
     * Stored by the activate calls. saveActiveInfo writes it as dp_username, and the status
     * uploads inside the activation callbacks send it to the server.
     */
    private String username = "";
    private String userkey = "";
    private boolean isInitiali = false;
    private boolean isssssActiving;
    /**
     * Holds the last value given to setActive. The public isActive() method does not read it; it
     * reads the persisted "activeResult" preference instead.
     */
    private boolean isActive = false;
    /**
     * 服务器环境标记，默认为true
     */
    public boolean isFormatUrl = true;
    /**
     * Holds the callback from the most recent activate call. The S50 public-cloud success path
     * reports through this field rather than through the method parameter, so a newer activate
     * call made before that callback runs would receive the success.
     */
    private Active mActive;

    // 获取HSMDecoderManager的单例
    public static HSMDecoderManager getInstance() {
        // The outer check avoids locking once the manager exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating a manager.
        if (manager == null) {
            synchronized (HSMDecoderManager.class) {
                if (manager == null) {
                    manager = new HSMDecoderManager();
                }
            }
        }
        return manager;
    }

    /**
     * 设置服务器环境标记
     *
     * @param format
     */
    public void setServerEnv(boolean format) {
        isFormatUrl = format;
    }

    /**
     * Returns the flag last set by setServerEnv, or true if it was never called.
     */
    public boolean getServerEnv() {
        return isFormatUrl;
    }

    /**
     * 初始化解码器
     */
    public void Initiali() {
        // Creates the decoder from mContext only when none exists. Unlike init it neither copies
        // the identity file nor sets isInitiali, and it depends on mContext already being set by
        // an earlier init, for example after disposeInstanceDP has dropped the decoder.
        if (hsmDecoder == null) {
            hsmDecoder = HSMDecoder.getInstance(mContext);
        }
    }

    public void init(Context context) {
        // The context is stored before anything else, so setActive and isActive can use it even
        // when the decoder already exists and the block below is skipped.
        mContext = context;
        // The asset copy runs only when no decoder existed yet. After disposeInstance or
        // disposeInstanceDP the decoder is null again, so the next init repeats the copy attempt;
        // the copy itself leaves an existing file alone.
        if (hsmDecoder == null) {
            synchronized (HSMDecoderManager.class) {
                if (hsmDecoder == null) {
                    hsmDecoder = HSMDecoder.getInstance(context);
                }
            }
            // The copy runs after the decoder exists but before any activation, because
            // activeLocalServerWay and activeLocalServerWay1 read the copied file when they call
            // the private server.
            copyAssetsFile2Phone(context);
        }
        isInitiali = true;
    }

    /**
     * Returns the target directory when the file was copied or already existed. Any exception,
     * such as a missing asset, is caught and the method returns "" instead.
     */
    public String copyAssetsFile2Phone(Context activity) {
        String dirPath = "";
        try {
            if (activity == null) {
                Logger.e("====", "activity==null");
            }
            // The null checks above only log. Execution continues, so a null activity or asset
            // manager ends up in the catch block and the method returns "".
            AssetManager assetManager = activity.getAssets();
            if (assetManager == null) {
                Logger.e("====", "assets == null");
            }
            InputStream is = assetManager.open("IdentityClient.bin");

            Logger.d("====", "1111");
            dirPath = "data/data/" + activity.getPackageName();
            Logger.d("====", "2222");
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dirPath + "/" + "IdentityClient.bin");
            Logger.d("====", "3333");
            // An existing file is never overwritten. A changed asset reaches the device only after
            // the old file has been removed, for example by an application data wipe.
            if (!file.exists()) {
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);

                byte[] b = new byte[1024];
                int j = 0;
                // Copies in 1024-byte chunks. Only the j bytes actually read are written, so a
                // short final read adds no stale bytes from the previous chunk.
                while ((j = is.read(b)) != -1) {
                    fos.write(b, 0, j);
                }


                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            Logger.d("====", e.toString());
            e.printStackTrace();
            return "";
        }
        return dirPath;
    }

    /**
     * true enables one fixed symbology id and records "true". false records "false" and wipes
     * application data through DataCleanManager. enableSymbology checks for null, so the true
     * branch still records its flag when no decoder exists.
     */
    public void setActive(boolean isday, String activeKey) {
        isActive = isday;
        if (isday) {
            enableSymbology(436289537);
            // This preference is what the public isActive() method returns, so the activation
            // state survives a restart while the isActive field does not.
            SharedPreferencesHelper.getInstance(mContext).putString("activeResult", "true");
        } else {
            SharedPreferencesHelper.getInstance(mContext).putString("activeResult", "false");
            Log.e(TAG, "删除文件: ");
            cleanApplicationData(mContext);
        }
    }

    public String isActive() {
        // Returns the stored "true" or "false" text, or whatever SharedPreferencesHelper returns
        // for a key that was never written.
        return SharedPreferencesHelper.getInstance(mContext).getString("activeResult");
    }

    // Device identity: MAC and IMEI(s), Base64 encoded
    public String getSerialNumber(Context context) {
        // The result is the MAC address and one or two IMEIs joined with commas, encoded as UTF-8
        // and then Base64. A single-SIM device gives "mac,imei" and a dual-SIM device gives
        // "mac,imei0,imei1".
        String macAddr = MacAddressUtils.getMac(context);
        if (MacAddressUtils.isTwoSim(context)) {
            String imeiInfo = MacAddressUtils.getImei(context, 0);
            String imeiInfo1 = MacAddressUtils.getImei(context, 1);
            byte[] key = new byte[0];

            try {
                key = (macAddr + "," + imeiInfo + "," + imeiInfo1).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return Base64.encode(key);
        } else {
            String imeiInfo = MacAddressUtils.getImei(context, 0);
            byte[] key = new byte[0];
            try {
                key = (macAddr + "," + imeiInfo).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return Base64.encode(key);
        }
    }

    // Release camera connection
    public boolean releaseCameraConnection() {
        return hsmDecoder.releaseCameraConnection();
    }

    // Turn on the camera connection
    public boolean initCameraConnection() {
        return hsmDecoder.initCameraConnection();
    }

    // Set the window mode
    public void setWindowMode(WindowMode windowMode) {
        hsmDecoder.setWindowMode(windowMode);
    }

    // Manual parameter of the scanner window
    public void setWindow(int left, int right, int width, int height) {
        hsmDecoder.setWindow(left, right, width, height);
    }

    // Decode an image given as a byte array; the width is also used as the row stride
    public HSMDecodeResult[] decodeImage(byte[] imageData, int width, int height) {
        return hsmDecoder.decodeImage(imageData, width, height, width);
    }

    // Switch flash
    public void toggleFlash(boolean flashStatus) {
        hsmDecoder.toggleFlash(flashStatus);
    }

    // Set whether the camera is kept initialized
    public void keepCameraInitialized(boolean keepCameraInitialized) {
        hsmDecoder.keepCameraInitialized(keepCameraInitialized);
    }

    // Set the autofocus mode
    public void setAutofocus(String autofocus) {
        hsmDecoder.setAutofocus(autofocus);
    }

    // Set up front camera
    public void setActiveFontCamera() {
        hsmDecoder.setActiveCamera(ActiveCamera.FRONT_FACING);
    }

    // Set up rear camera
    public void setActiveBackCamera() {
        hsmDecoder.setActiveCamera(ActiveCamera.REAR_FACING);
    }

    /**
     * 获取服务有效的时间
     */
    public String getEndDate(Context context) {
        // endTime is written by saveActiveInfo after a successful activation and removed by
        // clearActiveInfo, so this returns nothing useful before the first success or after a
        // failure.
        return SharedPreferencesHelper.getInstance(context).getString("endTime");
    }

    public String getYDEndDate(Context context) {
        // yd_endTime is written from every successful server reply before the status code is
        // examined, so it holds the server's end date even when that activation then fails.
        return SharedPreferencesHelper.getInstance(context).getString("yd_endTime");
    }


    /**
     * Returns true only when the cached username, key and last-use date are all non-empty, the
     * login name is non-empty and equals the cached username, and the cached last-use date equals
     * today's getTime1 string. It is the same-day check that lets the listed partners skip the
     * network.
     */
    public boolean isDPCanActive(Context context, String loginUserName) {
        String dpuserName = SharedPreferencesHelper.getInstance(context).getString("dp_username");
        String dpActiveKey = SharedPreferencesHelper.getInstance(context).getString("dp_key");
        String dpCurrentUseDate = SharedPreferencesHelper.getInstance(context).getString("dp_current_use_date");
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "dpUserName " + dpuserName);
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "dpActiveKey "
                + (TextUtils.isEmpty(dpActiveKey) ? "empty" : "******"));
        // Username and date are logged in clear text, while the key is logged only as "empty" or a
        // mask.
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "dpCurrentUseDate " + dpCurrentUseDate);
        if (!TextUtils.isEmpty(dpuserName) && !TextUtils.isEmpty(dpActiveKey) && !TextUtils.isEmpty(dpCurrentUseDate)) {
            if (!TextUtils.isEmpty(loginUserName)) {
                if (!loginUserName.equals(dpuserName)) {
                    return false;
                } else {
                    // 判断是否当日连续使用
                    String time1 = CalendaAndTime.getTime1();
                    // dp_current_use_date is written by saveActiveInfo on each success. A success
                    // earlier today gives equal strings and true; a date from any earlier day
                    // gives false and sends activation to the server.
                    if (time1.equals(dpCurrentUseDate)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Offline variant of isDPCanActive. It has the same cached-value and username requirements,
     * additionally needs a stored endTime, and checks the end date instead of requiring a same-day
     * last use.
     */
    public boolean noNetCanActive(Context context, String loginUserName) {
        String dpuserName = SharedPreferencesHelper.getInstance(context).getString("dp_username");
        String dp_key = SharedPreferencesHelper.getInstance(context).getString("dp_key");
        String dp_current_use_date = SharedPreferencesHelper.getInstance(context).getString("dp_current_use_date");
        String endTime = SharedPreferencesHelper.getInstance(context).getString("endTime");
        if (!TextUtils.isEmpty(dpuserName) && !TextUtils.isEmpty(dp_key) && !TextUtils.isEmpty(dp_current_use_date)) {
            if (!TextUtils.isEmpty(loginUserName) && !TextUtils.isEmpty(endTime)) {
                if (!loginUserName.equals(dpuserName)) {
                    return false;
                } else {
                    String today = CalendaAndTime.getTime1();
                    String endDate = CalendaAndTime.changeDateType(endTime);
                    // A plain String compareTo. It orders dates correctly only when both strings
                    // share one fixed-width largest-unit-first format. Equal strings give 0, so
                    // the end day itself still counts as valid.
                    if (today.compareTo(endDate) <= 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    public void activateAsync(Context context, int authorizationId, String screctKey, final String username, final String
            partnerId, final Active active) {
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "username " + username);
        // Both fields are set before any branch, so a local activation below saves this username
        // through saveActiveInfo and the callback in mActive belongs to this call.
        this.username = username;
        this.userkey = userkey;
        this.mActive = active;

        // 特定PAD固件厂商的key，当日已激活过的用户走本地激活
        if ("PIR6F0ML".equals(partnerId) || "DP123456".equals(partnerId) || "ZVGMHIWA".equals(partnerId)) {
            if (isDPCanActive(context, username)) {
                SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + "----开始进行本地激活");
                Logger.e(CalendaAndTime.getTimeLongWithSpe() + "----开始进行本地激活");
                String cloudType = SharedPreferencesHelper.getInstance(context).getString("cloudline_type");
                // An empty or "1" cloudline_type from the last server reply selects public-cloud
                // entitlement. Any other stored value selects the private server.
                if (TextUtils.isEmpty(cloudType) || cloudType.equals("1")) {
                    localHwActivite(context, active);
                } else {
                    localActivite(context, active);
                }
                // Returns after starting the local activation, so the network path below never
                // runs for this call.
                return;
            }
        }

        // With a network the server is queried on a new thread. Without one, the cached end date
        // decides whether local activation is allowed.
        if (NetUtils.isConnectIsNormal(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new uuid for each request. It goes into the request parameters and to
                    // checkStatus, and DesUtil.getApiKey later combines it with the returned pwd
                    // to build the key used for deactivation.
                    final String uuid = UUID.randomUUID().toString();
                    String paramsCheckStatus = Params.getCheckParams(context, authorizationId, screctKey, username, partnerId,uuid);
                    SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "请求报文参数 " + paramsCheckStatus);
                    HttpUtils.checkStatus(paramsCheckStatus, uuid, new HttpUtils.CallBack() {
                        @Override
                        public void onSuccess(String code, String msg, String activeKey, String pwd, String
                                endTime, String enuipmentUuid, String cloudlineType, String activeUrl) {
                            // Saved before the code is examined. queryBindList and
                            // changeBindDevices read enuipmentUuid, and the same-day local path
                            // reads cloudline_type on a later call.
                            SharedPreferencesHelper.getInstance(context).putString("enuipmentUuid", enuipmentUuid);
                            SharedPreferencesHelper.getInstance(context).putString("cloudline_type", cloudlineType);

                            // This encrypted value, not the raw key, is what saveActiveInfo stores
                            // as hwkey and dp_key. localActivite later recovers an API key from it
                            // with the same PASSWORD constant.
                            String encryptionPwd = DesUtil.encrypt(ContansUtils.PASSWORD + activeKey);
                            SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "请求结果 " + code + "," + msg);
                            SharedPreferencesHelper.getInstance(context).putString("yd_endTime", endTime);
                            // S19 activates with isday true, so a successful activation also
                            // uploads status "2".
                            if ("S19".equals(code)) {
                                active(code, msg, activeKey, context, active, true, partnerId, screctKey, cloudlineType, activeUrl, endTime, encryptionPwd);
                            } else if ("S21".equals(code)) {
                                // The cached values are cleared first. The key is then activated
                                // so that it can be deactivated, and the result of the activation
                                // call is not checked. Once deactivation completes, app data is
                                // wiped and the caller always gets onFailure; status "1" is
                                // uploaded only if the wipe succeeded.
                                clearActiveInfo(context);
                                final String activeKeyS21 = DesUtil.getApiKey(pwd, uuid);
                                ActivationManager.activateEntitlement(context, activeKeyS21);
                                ActivationManager.deactivateEntitlementAsync(context, activeKeyS21,
                                        new ActivationResponseListener() {
                                            @Override
                                            public void onActivationComplete(ActivationResult activationResult) {
                                                boolean isClean = DataCleanManager.cleanApplicationData(context, null);
                                                if (isClean) {
                                                    active.onFailure(code, "服务已过期，退订成功");
                                                    // 服务过期上传状态，状态码传1
                                                    HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "1", screctKey, username));
                                                } else {
                                                    active.onFailure(code, "服务已过期，退订失败");
                                                }
                                            }
                                        });
                            } else if ("S20".equals(code)) {
                                active.onFailure(code, msg);
                            } else if ("S18".equals(code)) {
                                // S18 activates with isday false: the same activation runs, but no
                                // status is uploaded on success.
                                active(code, msg, activeKey, context, active, false, partnerId, screctKey, cloudlineType, activeUrl, endTime, encryptionPwd);
                            } else if ("S22".equals(code)) { // 激活次数已达上限，退订
                                // Same steps as S21, except onFailure carries the server's message
                                // and is sent whether or not the wipe succeeded.
                                clearActiveInfo(context);
                                String apikey = DesUtil.getApiKey(pwd, uuid);
                                ActivationManager.activateEntitlement(context, apikey);
                                ActivationManager.deactivateEntitlementAsync(context, apikey,
                                        new ActivationResponseListener() {
                                            @Override
                                            public void onActivationComplete(ActivationResult activationResult) {
                                                boolean isClean = DataCleanManager.cleanApplicationData(context, null);
                                                active.onFailure(code, msg);
                                                if (isClean) {
                                                    //激活次数达上限 上传状态，状态码传1
                                                    HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "1", screctKey, username));
                                                }
                                            }
                                        });
                            } else if ("S31".equals(code)) {
                                active.onFailure(code, msg + ",未订购套餐");
                            } else if ("S26".equals(code)) {
                                active.onFailure(code, msg);
                            } else if ("S50".equals(code)) { // 退订后重新激活
                                // When the derived key is empty this branch does nothing more, and
                                // the Active callback is not called for this request.
                                String apiKeyS50 = DesUtil.getApiKey(pwd, uuid);
                                if (!TextUtils.isEmpty(apiKeyS50)) {
                                    // Disposes the whole manager, including the static decoder and
                                    // the singleton, before deactivating. The completion handler
                                    // below then rebuilds the decoder through a fresh
                                    // getInstance().init.
                                    HSMDecoderManager.getInstance().disposeInstance();
                                    ActivationManager.activateEntitlement(context, apiKeyS50);
                                    ActivationManager.deactivateEntitlementAsync(context, apiKeyS50,
                                            new ActivationResponseListener() {
                                                @Override
                                                public void onActivationComplete(ActivationResult activationResult) {
                                                    // Reactivation happens only after a successful wipe.
                                                    // The private path passes s21 true so
                                                    // activeLocalServerWay uploads status "3"; the
                                                    // public path below uploads "3" itself.
                                                    boolean isClean = DataCleanManager.cleanApplicationData(context, null);
                                                    if (isClean) {
                                                        HSMDecoderManager.getInstance().init(context);
                                                        if ("2".equals(cloudlineType)) {
                                                            //私有云激活
                                                            SharedPreferencesHelper.getInstance(context).putString("activeTpe", "private");
                                                            activeLocalServerWay(code, msg, activeKey, context, active, true, partnerId, screctKey, activeUrl, true, endTime, encryptionPwd);
                                                        } else {
                                                            SharedPreferencesHelper.getInstance(context).putString("activeTpe", "public");
                                                            // This call is synchronous, unlike
                                                            // activateEntitlementAsync elsewhere, and its result
                                                            // is examined directly inside the deactivation
                                                            // callback.
                                                            ActivationResult actResult = ActivationManager.activateEntitlement(context,
                                                                    activeKey);
                                                            if (actResult == ActivationResult.SUCCESS) {
                                                                setActive(true, activeKey);
                                                                saveActiveInfo(context, endTime, encryptionPwd);
                                                                mActive.onSuccess();
                                                                //成功 上传状态，状态码传3
                                                                HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "3", screctKey, username));
                                                            } else {
                                                                clearActiveInfo(context);
                                                                setActive(false, activeKey);
                                                                active.onFailure(code, "激活失败");
                                                            }
                                                        }
                                                    } else {
                                                        active.onFailure(code, msg + ",退订失败");
                                                    }
                                                }
                                            });
                                }
                            } else if ("S59".equals(code)) {
                                // The device id sent for rebinding is the phone model, a dash, and
                                // the Params.getSerial value.
                                String eid = Build.MODEL + "-" + getDeviceID(context);
                                // The rebind request runs on another thread. Its onSuccess runs
                                // the S18-style activation (isday false) using the endTime from
                                // the rebind reply, which shadows the endTime from the status
                                // check.
                                changeBindDevicesNew(context, username, partnerId, eid, new BindListCallBack<String>() {
                                    @Override
                                    public void onSuccess(String code, String msg, String result, String endTime) {
                                        active(code, msg, activeKey, context, active, false, partnerId,
                                                screctKey, cloudlineType, activeUrl, endTime, encryptionPwd);
                                    }

                                    @Override
                                    public void onFailure(String errcode, String message, String result) {
                                        active.onFailure("-1", "自动换绑失败");
                                    }
                                });

                            } else {
                                active.onFailure(code, msg);
                            }
                        }

                        @Override
                        public void onFailure(String code, String desc) {
                            active.onFailure(code, desc);
                            if (!NetUtils.isConnectIsNormal(context)) {
                                if (noNetCanActive(context, username)) {
                                    localActivite(context, active);
                                }
                            }
                        }
                    });
                }
            }).start();
        } else {
            // This branch runs on the caller's thread. Toast.makeText needs a thread with a
            // Looper, so this method is normally called from the main thread.
            if (noNetCanActive(context, username)) {
                // 无网络，在激活有效期内
                localActivite(context, active);
            } else {
                Toast.makeText(context, "请检测网络是否可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 激活入口，S59时不自动换绑
     *
     * @param context         上下文
     * @param authorizationId AppId
     * @param screctKey       激活码
     * @param username        用户
     * @param partnerId       合作方ID
     * @param active          监听
     */
    public void activateAsyncByOperate(Context context, int authorizationId, String screctKey, final String username,
                                       final String
                                               partnerId, final Active active) {
        // Every branch except S59 matches activateAsync step for step, so a change to the
        // status-code handling has to be made in both methods.
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "username " + username);
        this.username = username;
        this.userkey = userkey;
        this.mActive = active;
        // 特定PAD固件厂商的key，当日已激活过的用户走本地激活
        if ("PIR6F0ML".equals(partnerId) || "DP123456".equals(partnerId) || "ZVGMHIWA".equals(partnerId)) {
            if (isDPCanActive(context, username)) {
                SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + "----开始进行本地激活");
                Logger.e(CalendaAndTime.getTimeLongWithSpe() + "----开始进行本地激活");
                String cloudType = SharedPreferencesHelper.getInstance(context).getString("cloudline_type");
                if (TextUtils.isEmpty(cloudType) || cloudType.equals("1")) {
                    localHwActivite(context, active);
                } else {
                    localActivite(context, active);
                }
                return;
            }
        }

        // Without a network, and when the offline check fails, only a toast is shown and the
        // Active callback is never called.
        if (NetUtils.isConnectIsNormal(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // As in activateAsync, this uuid must be the same one that is later passed to
                    // DesUtil.getApiKey, or the derived deactivation key would not match the
                    // request.
                    final String uuid = UUID.randomUUID().toString();
                    String paramsCheckStatus = Params.getCheckParams(context, authorizationId, screctKey, username, partnerId, uuid);
                    SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "请求报文参数 " + paramsCheckStatus);
                    HttpUtils.checkStatus(paramsCheckStatus, uuid, new HttpUtils.CallBack() {
                        @Override
                        public void onSuccess(String code, String msg, String activeKey, String pwd, String
                                endTime, String enuipmentUuid, String cloudlineType, String activeUrl) {
                            SharedPreferencesHelper.getInstance(context).putString("enuipmentUuid", enuipmentUuid);
                            SharedPreferencesHelper.getInstance(context).putString("cloudline_type", cloudlineType);

                            // Computed before the branch so every success path stores the same
                            // encrypted value.
                            String encryptionPwd = DesUtil.encrypt(ContansUtils.PASSWORD + activeKey);
                            SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + " " + "请求结果 " + code + "," + msg);
                            SharedPreferencesHelper.getInstance(context).putString("yd_endTime", endTime);
                            if ("S19".equals(code)) {
                                active(code, msg, activeKey, context, active, true, partnerId, screctKey, cloudlineType, activeUrl, endTime, encryptionPwd);
                            } else if ("S21".equals(code)) {
                                clearActiveInfo(context);
                                final String activeKeyS21 = DesUtil.getApiKey(pwd, uuid);
                                ActivationManager.activateEntitlement(context, activeKeyS21);
                                ActivationManager.deactivateEntitlementAsync(context, activeKeyS21,
                                        new ActivationResponseListener() {
                                            @Override
                                            public void onActivationComplete(ActivationResult activationResult) {
                                                boolean isClean = DataCleanManager.cleanApplicationData(context, null);
                                                if (isClean) {
                                                    active.onFailure(code, "服务已过期，退订成功");
                                                    // 服务过期上传状态，状态码传1
                                                    HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "1", screctKey, username));
                                                } else {
                                                    active.onFailure(code, "服务已过期，退订失败");
                                                }
                                            }
                                        });
                            } else if ("S20".equals(code)) {
                                active.onFailure(code, msg);
                            } else if ("S18".equals(code)) {
                                active(code, msg, activeKey, context, active, false, partnerId, screctKey, cloudlineType, activeUrl, endTime, encryptionPwd);
                            } else if ("S22".equals(code)) { // 激活次数已达上限，退订
                                clearActiveInfo(context);
                                String apikey = DesUtil.getApiKey(pwd, uuid);
                                ActivationManager.activateEntitlement(context, apikey);
                                ActivationManager.deactivateEntitlementAsync(context, apikey,
                                        new ActivationResponseListener() {
                                            @Override
                                            public void onActivationComplete(ActivationResult activationResult) {
                                                boolean isClean = DataCleanManager.cleanApplicationData(context, null);
                                                active.onFailure(code, msg);
                                                if (isClean) {
                                                    //激活次数达上限 上传状态，状态码传1
                                                    HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "1", screctKey, username));
                                                }
                                            }
                                        });
                            } else if ("S31".equals(code)) {
                                active.onFailure(code, msg + ",未订购套餐");
                            } else if ("S26".equals(code)) {
                                active.onFailure(code, msg);
                            } else if ("S50".equals(code)) { // 退订后重新激活
                                // As in activateAsync, an empty derived key ends the branch
                                // without calling the callback.
                                String apiKeyS50 = DesUtil.getApiKey(pwd, uuid);
                                if (!TextUtils.isEmpty(apiKeyS50)) {
                                    HSMDecoderManager.getInstance().disposeInstance();
                                    ActivationManager.activateEntitlement(context, apiKeyS50);
                                    ActivationManager.deactivateEntitlementAsync(context, apiKeyS50,
                                            new ActivationResponseListener() {
                                                @Override
                                                public void onActivationComplete(ActivationResult activationResult) {
                                                    boolean isClean = DataCleanManager.cleanApplicationData(context, null);
                                                    if (isClean) {
                                                        HSMDecoderManager.getInstance().init(context);
                                                        if ("2".equals(cloudlineType)) {
                                                            //私有云激活
                                                            SharedPreferencesHelper.getInstance(context).putString("activeTpe", "private");
                                                            activeLocalServerWay(code, msg, activeKey, context, active, true, partnerId, screctKey, activeUrl, true, endTime, encryptionPwd);
                                                        } else {
                                                            SharedPreferencesHelper.getInstance(context).putString("activeTpe", "public");
                                                            ActivationResult actResult = ActivationManager.activateEntitlement(context,
                                                                    activeKey);
                                                            if (actResult == ActivationResult.SUCCESS) {
                                                                setActive(true, activeKey);
                                                                saveActiveInfo(context, endTime, encryptionPwd);
                                                                mActive.onSuccess();
                                                                //成功 上传状态，状态码传3
                                                                HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "3", screctKey, username));
                                                            } else {
                                                                clearActiveInfo(context);
                                                                setActive(false, activeKey);
                                                                active.onFailure(code, "激活失败");
                                                            }
                                                        }
                                                    } else {
                                                        active.onFailure(code, msg + ",退订失败");
                                                    }
                                                }
                                            });
                                }
                            } else if ("S59".equals(code)) {
                                // Here the server's S59 reply is passed straight to the caller and
                                // no rebind request is made.
                                active.onFailure(code, msg);
                            } else {
                                active.onFailure(code, msg);
                            }
                        }

                        @Override
                        public void onFailure(String code, String desc) {
                            // Same fallback as activateAsync: the failure is reported first, then
                            // local activation may still succeed.
                            active.onFailure(code, desc);
                            if (!NetUtils.isConnectIsNormal(context)) {
                                if (noNetCanActive(context, username)) {
                                    localActivite(context, active);
                                }
                            }
                        }
                    });
                }
            }).start();
        } else {
            if (noNetCanActive(context, username)) {
                // 无网络，在激活有效期内
                localActivite(context, active);
            } else {
                Toast.makeText(context, "请检测网络是否可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void localActivite(Context context, Active active) {
        // dp_key holds the encrypted value saved by saveActiveInfo. ActiveUtils.getApiKey with
        // PASSWORD recovers the key to activate, and the encrypted value is passed back as pwd so
        // the next save writes the same value again.
        String dpActiveKey = SharedPreferencesHelper.getInstance(context).getString("dp_key");
        String dpCurrentEndTime = SharedPreferencesHelper.getInstance(context).getString("dp_endTime");
        //私有云激活
        activeLocalServerWay1(ActiveUtils.getApiKey(dpActiveKey, ContansUtils.PASSWORD), context, active, "http://license-server.example:7070"
                , dpCurrentEndTime, dpActiveKey);
    }

    private void localHwActivite(Context context, Active active) {
        // Public-cloud counterpart of localActivite. It uses the same cached key and end date and
        // sets dp_current_use_date to today again on success.
        String dpActiveKey = SharedPreferencesHelper.getInstance(context).getString("dp_key");
        String dpCurrentEndTime = SharedPreferencesHelper.getInstance(context).getString("dp_endTime");
        activeHoneyWay1(ActiveUtils.getApiKey(dpActiveKey, ContansUtils.PASSWORD), context, active, dpCurrentEndTime, dpActiveKey);
    }

    public void queryBindList(final Context context, final String username, final String partnerId, final BindListCallBack<BindListResultBean> listener) {
        // The parameters are built on the calling thread from the enuipmentUuid saved by the last
        // status reply. Only the HTTP call runs on the worker thread.
        final String params = Params.createGetBindListParams(username, partnerId, SharedPreferencesHelper.getInstance(context).getString("enuipmentUuid"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener is handed straight to HttpUtils, so it is called from whatever
                // thread HttpUtils uses, not necessarily the main thread.
                HttpUtils.getBindList(context, params, listener);
            }
        }).start();
    }

    public void changeBindDevices(Context context, String username, String
            agencyID, int deviceID, final BindListCallBack<String> listener) {
        // This older variant sends the numeric device id together with the stored enuipmentUuid.
        final String params = Params.createChangeBindParams(username, agencyID, SharedPreferencesHelper.getInstance(context).getString("enuipmentUuid"), deviceID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.changeBindDdevices(params, listener);
            }
        }).start();

    }

    public void changeBindDevicesNew(Context context, String username, String
            agencyID, String deviceID, final BindListCallBack<String> listener) {
        String enuipmentUuid = SharedPreferencesHelper.getInstance(context).getString("enuipmentUuid");
        // The request parameters are built only from username, agency id and the string device id.
        final String params = Params.createChangeBindParamsNEW(username, agencyID, deviceID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.changeBindDdevices(params, listener);
            }
        }).start();

    }

    public String getDeviceID(Context context) {
        // Used by the S59 branch as the part after the dash in the rebind device id.
        return Params.getSerial(context);
    }

    private void active(final String code, final String msg, final String activeKey, final Context context,
                        final Active active, final boolean isday, final String partnerId, final String screctKey,
                        final String cloudline_type, final String activeUrl, final String endTime, final String pwd) {
        // Despite its name, activeTime holds the stored activeTpe value: "public", "private", or
        // empty before the first activation.
        String activeTime = SharedPreferencesHelper.getInstance(context).getString("activeTpe");

        if (!TextUtils.isEmpty(activeTime)) {
            // "1" selects public-cloud entitlement, and any other value, including null, selects
            // the private server. For example, stored "public" with reply type "2" clears the
            // cache, wipes data, activates privately and stores "private".
            if ("1".equals(cloudline_type)) {
                //公有云激活
                if ("public".equals(activeTime)) {
                    activeHoneyWay(code, msg, activeKey, context, active, isday, partnerId, screctKey, endTime, pwd);
                } else {
                    // Switching between cloud types first removes the cached activation values and
                    // wipes application data, so values from the other type are not reused.
                    clearActiveInfo(context);
                    // 与之前配置不一致删除log文件和缓存
                    DataCleanManager.cleanApplicationData(context, null);
                    activeHoneyWay(code, msg, activeKey, context, active, isday, partnerId, screctKey, endTime, pwd);
                }
                // The type is recorded right after the asynchronous activation starts, before its
                // result is known, so it is stored even when that activation later fails.
                SharedPreferencesHelper.getInstance(context).putString("activeTpe", "public");
            } else {
                //私有云激活
                if ("public".equals(activeTime)) {
                    clearActiveInfo(context);
                    // 与之前配置不一致删除log文件和缓存
                    DataCleanManager.cleanApplicationData(context, null);
                    activeLocalServerWay(code, msg, activeKey, context, active, isday, partnerId, screctKey,
                            activeUrl, false, endTime, pwd);
                } else {
                    activeLocalServerWay(code, msg, activeKey, context, active, isday, partnerId, screctKey,
                            activeUrl, false, endTime, pwd);
                }
                SharedPreferencesHelper.getInstance(context).putString("activeTpe", "private");
            }
        } else {
            // With no type recorded yet, the cache is cleared and data wiped before the first
            // activation of either kind.
            if ("1".equals(cloudline_type)) {
                clearActiveInfo(context);
                // 删除log文件和缓存
                DataCleanManager.cleanApplicationData(context, null);
                //公有云激活
                activeHoneyWay(code, msg, activeKey, context, active, isday, partnerId, screctKey, endTime, pwd);
                SharedPreferencesHelper.getInstance(context).putString("activeTpe", "public");
            } else {
                clearActiveInfo(context);
                // 删除log文件和缓存
                DataCleanManager.cleanApplicationData(context, null);
                //私有云激活
                activeLocalServerWay(code, msg, activeKey, context, active, isday, partnerId, screctKey, activeUrl,
                        false, endTime, pwd);
                SharedPreferencesHelper.getInstance(context).putString("activeTpe", "private");
            }
        }
    }

    public void activeLocalServerWay(final String code, final String msg, final String activeKey, final Context context,
                                     final Active active, final boolean
                                             isday, final String partnerId, final String screctKey, final String
                                             activeUrl, final boolean s21, final String endTime, final String pwd) {
        //读取IdentityClient.bin
        byte[] identityClient = new byte[3980];
        // Reads from the absolute package data path. copyAssetsFile2Phone wrote the file to this
        // directory on init.
        String dirPath = "/data/data/" + context.getPackageName();
        try {
            FileInputStream fis = new FileInputStream(dirPath + "/" + "IdentityClient.bin");
            // Reads at most the fixed 3980 bytes with a single read and ignores the returned
            // count. If the file cannot be opened, the exception is only printed and activation
            // still proceeds with the untouched buffer.
            fis.read(identityClient);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        ActivationManager.activateAsync(context, activeKey,
                activeUrl, identityClient, new ActivationResponseListener() {
                    @Override
                    public void onActivationComplete(final ActivationResult activationResult) {
                        {
                            // The log calls run only when SaveFileUtils.show is set, and then
                            // context must be an Activity because of the cast for runOnUiThread.
                            if (SaveFileUtils.show) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activationResult == ActivationResult.SUCCESS) {
                                            SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + "----网络请求激活成功");
                                        } else {
                                            SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + "----网络请求激活失败");
                                        }
                                    }
                                });
                            }
                        }
                        // isday decides whether a status is uploaded after success: "3" when s21
                        // is true (the S50 reactivation), otherwise "2". With isday false nothing
                        // is uploaded.
                        if (isday) {
                            if (activationResult == ActivationResult.SUCCESS) {
                                saveActiveInfo(context, endTime, pwd);
                                setActive(true, activeKey);
                                active.onSuccess();
                                if (s21 == true) {
                                    HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "3", screctKey, username));
                                } else {
                                    HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "2", screctKey, username));
                                }
                            } else {
                                // The cache is cleared before setActive(false), which also wipes
                                // application data through mContext, and only then is the caller
                                // told.
                                clearActiveInfo(context);
                                setActive(false, activeKey);
                                active.onFailure(code, "激活失败");
                            }
                        } else {
                            if (activationResult == ActivationResult.SUCCESS) {
                                // Unlike the isday branch, onSuccess is called here before the
                                // activation values are saved.
                                setActive(true, activeKey);
                                active.onSuccess();
                                saveActiveInfo(context, endTime, pwd);
                            } else {
                                clearActiveInfo(context);
                                setActive(false, activeKey);
                                active.onFailure(code, "激活失败");
                            }
                        }
                    }
                }
        );
    }

    private void activeHoneyWay1(final String activeKey, final Context context, final Active active, final String endTime, final String pwd) {
        // Used only for cached public-cloud reactivation, so there is no server code and failures
        // report the fixed code "fastscan".
        ActivationManager.activateEntitlementAsync(context, activeKey,
                new ActivationResponseListener() {
                    @Override
                    public void onActivationComplete(ActivationResult result) {
                        Logger.e("local激活结果  公有云", result + "");
                        if (result == ActivationResult.SUCCESS) {
                            setActive(true, activeKey);
                            saveActiveInfo(context, endTime, pwd);
                            active.onSuccess();
                        } else {
                            clearActiveInfo(context);
                            setActive(false, activeKey);
                            active.onFailure("fastscan", "激活失败");
                        }
                    }
                });
    }

    /**
     * Private-server counterpart of activeHoneyWay1. It reads IdentityClient.bin the same way as
     * activeLocalServerWay and reports failures with the fixed code "fastscan".
     */
    public void activeLocalServerWay1(final String activeKey, final Context context, final
    Active active, final String activeUrl, final String endTime, final String pwd) {
        //读取IdentityClient.bin
        byte[] identityClient = new byte[3980];
        String dirPath = "/data/data/" + context.getPackageName();
        try {
            FileInputStream fis = new FileInputStream(dirPath + "/" + "IdentityClient.bin");
            fis.read(identityClient);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
        ActivationManager.activateAsync(context, activeKey,
                activeUrl, identityClient, new ActivationResponseListener() {
                    @Override
                    public void onActivationComplete(ActivationResult result) {
                        // No status is uploaded on either outcome, since this path runs without a
                        // server reply.
                        Logger.e("local激活结果  私有云", result + "");
                        if (result == ActivationResult.SUCCESS) {
                            setActive(true, activeKey);
                            saveActiveInfo(context, endTime, pwd);
                            active.onSuccess();
                        } else {
                            clearActiveInfo(context);
                            setActive(false, activeKey);
                            active.onFailure("fastscan", "激活失败");
                        }
                    }
                });
    }

    /**
     * Public-cloud activation for a server reply. On failure, onFailure carries the server code
     * with a fixed message.
     */
    private void activeHoneyWay(final String code, final String msg, final String activeKey, final Context context,
                                final Active active, final boolean
                                        isday, final String partnerId, final String screctKey, final String endTime, final String pwd) {
        ActivationManager.activateEntitlementAsync(context, activeKey,
                new ActivationResponseListener() {
                    @Override
                    public void onActivationComplete(ActivationResult result) {
                        Logger.e("hw激活结果", result + "");
                        // With isday true, success uploads status "2". With isday false, onSuccess
                        // is called before saving and nothing is uploaded.
                        if (isday) {
                            if (result == ActivationResult.SUCCESS) {
                                setActive(true, activeKey);
                                saveActiveInfo(context, endTime, pwd);
                                active.onSuccess();
                                HttpUtils.uploadStatus(Params.getUploadParams(context, partnerId, "2", screctKey, username));
                            } else {
                                clearActiveInfo(context);
                                setActive(false, activeKey);
                                active.onFailure(code, "激活失败");
                            }
                        } else {
                            if (result == ActivationResult.SUCCESS) {
                                setActive(true, activeKey);
                                active.onSuccess();
                                saveActiveInfo(context, endTime, pwd);
                            } else {
                                clearActiveInfo(context);
                                setActive(false, activeKey);
                                active.onFailure(code, "激活失败");
                            }
                        }
                    }
                });
    }

    private void saveActiveInfo(Context context, String endTime, String pwd) {
        // The encrypted pwd is stored twice, as hwkey and as dp_key. dp_username comes from the
        // username field, so it belongs to the most recent activate call.
        SharedPreferencesHelper.getInstance(context).putString("endTime", endTime);
        SharedPreferencesHelper.getInstance(context).putString("hwkey", pwd);
        SharedPreferencesHelper.getInstance(context).putString("dp_username", username);
        SharedPreferencesHelper.getInstance(context).putString("dp_key", pwd);
        // Setting today's date here is what makes isDPCanActive allow a local activation later the
        // same day.
        SharedPreferencesHelper.getInstance(context).putString("dp_current_use_date", CalendaAndTime.getTime1());
        SharedPreferencesHelper.getInstance(context).putString("dp_endTime", endTime);
    }

    /**
     * Removes exactly the six keys written by saveActiveInfo. activeTpe, cloudline_type,
     * enuipmentUuid, yd_endTime and activeResult are kept.
     */
    private void clearActiveInfo(Context context) {
        SharedPreferencesHelper.getInstance(context).clear("endTime");
        SharedPreferencesHelper.getInstance(context).clear("hwkey");
        SharedPreferencesHelper.getInstance(context).clear("dp_username");
        SharedPreferencesHelper.getInstance(context).clear("dp_key");
        SharedPreferencesHelper.getInstance(context).clear("dp_current_use_date");
        SharedPreferencesHelper.getInstance(context).clear("dp_endTime");
    }


    // Release resources
    public void disposeInstance() {
        // Releases the library instance, clears data through ActiveUtils and resets both static
        // fields. mContext stays on the discarded manager, and the next getInstance builds a new
        // one with default settings.
        HSMDecoder.disposeInstance();
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + "退出程序---急速扫描释放资源...");

        if (null != mContext) {
            ActiveUtils.clearData(mContext);
        }
        isInitiali = false;
        hsmDecoder = null;
        manager = null;
    }

    public void disposeInstanceDP(Context context) {
        // Unlike disposeInstance, this keeps the singleton, mContext, isInitiali and the cached
        // settings, so Initiali or init can build a new decoder and initScanParams can apply the
        // old settings to it.
        HSMDecoder.disposeInstance();
        SaveFileUtils.saveErrorLog(CalendaAndTime.getTimeLongWithSpe() + "急速扫描释放资源...");
        ActiveUtils.clearData(context);
        hsmDecoder = null;
    }

    public void enableSymbology(int symbology) {
        // Only this single-id overload checks for null, because setActive calls it even when no
        // decoder exists. The array overloads below call the decoder directly.
        if (hsmDecoder != null) {
            hsmDecoder.enableSymbology(symbology);
        }
    }

    public void enableSymbology(int[] symbologies) {
        hsmDecoder.enableSymbology(symbologies);
    }

    public void disableSymbology(int[] symbologies) {
        hsmDecoder.disableSymbology(symbologies);
    }

    public void disableSymbology(int symbology) {
        hsmDecoder.disableSymbology(symbology);
    }

    public void enableFlashOnDecode(boolean enable) {
        // Each setter below stores the value before forwarding it, so initScanParams can apply it
        // again later.
        enableFlashOnDecode = enable;
        hsmDecoder.enableFlashOnDecode(enable);
    }

    public void initScanParams() {
        // Applies the cached settings to the current decoder. Text and colors are skipped when
        // empty or 0, so a color of 0 can never be applied this way.
        enableSound(enableSound);
        enableAimer(enableAimer);
        enableFlashOnDecode(enableFlashOnDecode);
        if (!TextUtils.isEmpty(setOverlayText)) {
            setOverlayText(setOverlayText);
        }
        if (setAimerColor != 0) {
            setAimerColor(setAimerColor);
        }
        if (setOverlayTextColor != 0) {
            setOverlayTextColor(setOverlayTextColor);
        }
    }

    public void enableSound(boolean enabled) {
        enableSound = enabled;
        hsmDecoder.enableSound(enabled);
    }

    public void enableAimer(boolean enabled) {
        enableAimer = enabled;
        hsmDecoder.enableAimer(enabled);
    }

    public void setAimerColor(int color) {
        setAimerColor = color;
        hsmDecoder.setAimerColor(color);
    }

    public void setOverlayText(String text) {
        setOverlayText = text;
        hsmDecoder.setOverlayText(text);
    }

    public void setOverlayTextColor(int color) {
        setOverlayTextColor = color;
        hsmDecoder.setOverlayTextColor(color);
    }

    public void addResultListener(DecodeResultListener listener) {
        // With no decoder, adding or removing a listener does nothing and reports no error.
        if (hsmDecoder != null) {
            hsmDecoder.addResultListener(listener);
        }
    }

    public void removeResultListener(DecodeResultListener listener) {
        if (hsmDecoder != null) {
            hsmDecoder.removeResultListener(listener);
        }
    }

    public void registerPlugin(SwiftPlugin plugin) {
        hsmDecoder.registerPlugin(plugin);
    }

    public void unRegisterPlugin(SwiftPlugin plugin) {
        hsmDecoder.unRegisterPlugin(plugin);
    }

    public void scanBarcode() {
        hsmDecoder.scanBarcode();
    }

    public Bitmap getLastBarcodeImage(BarcodeBounds barcodeBounds) {
        return hsmDecoder.getLastBarcodeImage(barcodeBounds);
    }

    /*
     * 自解码成功判定条件是解码字符 == A
     */
    public boolean decodeSelfByImage() {
        // Builds a 132 by 20 grayscale buffer in which every row holds the same fixed runs of 0xFF
        // and 0x00 pixels, then decodes it to check that the decoder works.
        boolean ret = false;
        int width = 132;
        int height = 20;

        byte[] src = new byte[width * height];

        // The loop bound 20 equals the height, and i * width is the start of row i, so every row
        // gets an identical copy of the pattern.
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                // Columns 0 to 19 and, below, 112 to 131 are 0xFF, giving the pattern a margin on
                // both sides.
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 20; j < 24; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 24; j < 26; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 26; j < 28; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 28; j < 32; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 32; j < 34; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 34; j < 42; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 42; j < 44; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 44; j < 46; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 46; j < 48; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 48; j < 54; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 54; j < 58; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 58; j < 64; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 64; j < 66; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 66; j < 72; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 72; j < 74; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 74; j < 76; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 76; j < 80; j++) {
                src[i * width + j] = (byte) 0x00;
            }

            for (int j = 80; j < 86; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 86; j < 90; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 90; j < 96; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 96; j < 102; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 102; j < 104; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 104; j < 106; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 106; j < 108; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
            for (int j = 108; j < 112; j++) {
                src[i * width + j] = (byte) 0x00;
            }
            for (int j = 112; j < 132; j++) {
                src[i * width + j] = (byte) 0xFF;
            }
        }

        // The stride equals the width because the rows are packed with no padding. Only the first
        // result is compared with the expected text.
        HSMDecodeResult[] results = hsmDecoder.decodeImage(src, 132, 20, 132);
        if (null != results && results.length > 0 && results[0].getBarcodeData().equals("A")) {
            ret = true;
        }

        return ret;
    }

    // 设置解码器属性
    public void setDecoderProperty() {
        // Sets fixed property ids to fixed values. The calls only write settings, so their order
        // does not affect the result.
        hsmDecoder.setDecoderProperty(436215810, 0);
        hsmDecoder.setDecoderProperty(1073762341, 1);
        hsmDecoder.setDecoderProperty(1073807874, 2);
        hsmDecoder.setDecoderProperty(1073762321, 6);
        hsmDecoder.setDecoderProperty(1073807875, 6);
    }

    // Get the last decoded image
    public Bitmap getLastImage() {
        // Returns the image kept by the decoder from its last decode.
        return hsmDecoder.getLastDecodedImage();
    }

    // Clear data
    public void cleanApplicationData(Context context) {
        // Same wipe that setActive(false) and the activation callbacks use.
        DataCleanManager.cleanApplicationData(context, null);
    }

    /**
     * 获取版本号
     */
    public String getVersionCode() {
        // The version is fixed in the code, so it must be changed here by hand with each release.
        return "1.1.1";
    }

}
