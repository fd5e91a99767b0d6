/*
 * Static helper hub for the courier app. Process-wide flags and session values sit in static
 * fields. The logged-in user is saved to and reloaded from SPController keys, and the native
 * encryption libraries are wrapped to encrypt requests and decrypt JSON response bodies. Order
 * helpers read ReceiveModel fields to classify orders, build value-added labels and sum fees.
 * Filter and sort popups keep their picked positions in static indices and save the chosen values
 * to SPController for list screens to read. initToken must run before initEncyptLib or
 * initEncyptLibNewPlatform, and registerCallFinshBroadcast before unRegisterCallFinshBroadcast.
 */
package com.prisalin.ralvodex.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.info.OrderPrintInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.bean.MyData;
import com.prisalin.ralvodex.common.bean.MySubData;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.decryption.LocalNativeEncryption;
import com.prisalin.ralvodex.function.address.bean.AddressBean;
import com.prisalin.ralvodex.function.main.CallFinshBroadcastReceiver;
import com.prisalin.ralvodex.function.main.activity.DayTaskDialogActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.AdapterDataManager;
import com.prisalin.ralvodex.function.main.manager.TodoSnackbarManager;
import com.prisalin.ralvodex.function.myClient.net.response.AnalysisAddressRes;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.order.request.GetMailNoAndPdfReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;
import com.prisalin.ralvodex.receiveModule.utils.ProductType;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receivescan.net.request.ApplyOrderReq;
import com.prisalin.dp.newydedcrption.NewNativeEncryption;
import com.prisalin.dp.ydedcrption.NativeEncryption;
import com.prisalin.hybrid.WebActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

/**
 * 工具类
 */
public class CommonUtil {
    /**
     * Activity passed to registerCallFinshBroadcast. It stays referenced here until
     * unRegisterCallFinshBroadcast clears it, and that method uses it to reach the same
     * LocalBroadcastManager instance.
     */
    private static Activity context;

    /**
     * The single receiver currently registered. A second registration replaces this reference, so
     * the earlier receiver can only be unregistered if unRegisterCallFinshBroadcast runs between
     * the two registrations.
     */
    private static CallFinshBroadcastReceiver mFinishReceiver;
    private static String[] GPSInfoRes;
    /**
     * The status values start at 1 and are only read and written through their getters and
     * setters. Nothing in this class interprets them.
     */
    private static int getAbnormalStatu = 1;
    private static int getHasGotStatu = 1;
    private static int getProtocolCustomerListStatu = 1;
    private static int getWaitGotStatu = 1;
    private static int getWaitHandleStatu = 1;
    private static int getWaitPrintStatu = 1;
    /**
     * Process-wide boolean flags, all false at class load. This class only stores them through the
     * accessors below and never acts on them itself.
     */
    private static boolean SignScan;
    private static boolean enableAutoUpload;
    private static boolean isGetSmartCallData;
    private static boolean isGuoguoInited;
    private static boolean isShowCheckClothBtn;
    private static boolean isUpSignData;
    private static boolean isUploadFee;
    private static boolean isUploadFeedBackData;
    private static boolean isUploadGpsLocation;
    private static boolean isUploadInspectInterior;
    private static boolean isUploadOrderScanData;
    private static boolean isUploadRealNameData;
    private static boolean isUploadRealNameOrderData;
    private static boolean isUploadReceiveScanData;
    private static boolean isUploadScanOrderData;
    private static boolean isUploadWeightSetData;

    /**
     * Plain accessors for the status and flag fields. The values live only in memory, so they
     * return to their initial values whenever the process restarts.
     */
    public static int getGetWaitHandleStatu() {
        return getWaitHandleStatu;
    }

    public static void setGetWaitHandleStatu(int getWaitHandleStatu) {
        CommonUtil.getWaitHandleStatu = getWaitHandleStatu;
    }

    public static int getGetWaitPrintStatu() {
        return getWaitPrintStatu;
    }

    public static void setGetWaitPrintStatu(int getWaitPrintStatu) {
        CommonUtil.getWaitPrintStatu = getWaitPrintStatu;
    }

    public static int getGetWaitGotStatu() {
        return getWaitGotStatu;
    }

    public static void setGetWaitGotStatu(int getWaitGotStatu) {
        CommonUtil.getWaitGotStatu = getWaitGotStatu;
    }

    public static int getGetProtocolCustomerListStatu() {
        return getProtocolCustomerListStatu;
    }

    public static void setGetProtocolCustomerListStatu(int getProtocolCustomerListStatu) {
        CommonUtil.getProtocolCustomerListStatu = getProtocolCustomerListStatu;
    }

    public static int getGetHasGotStatu() {
        return getHasGotStatu;
    }

    public static void setGetHasGotStatu(int getHasGotStatu) {
        CommonUtil.getHasGotStatu = getHasGotStatu;
    }

    public static int getGetAbnormalStatu() {
        return getAbnormalStatu;
    }

    public static void setGetAbnormalStatu(int getAbnormalStatu) {
        CommonUtil.getAbnormalStatu = getAbnormalStatu;
    }

    public static boolean isIsGetSmartCallData() {
        return isGetSmartCallData;
    }

    public static void setIsGetSmartCallData(boolean isGetSmartCallData) {
        CommonUtil.isGetSmartCallData = isGetSmartCallData;
    }

    public static boolean isIsShowCheckClothBtn() {
        return isShowCheckClothBtn;
    }

    public static void setIsShowCheckClothBtn(boolean isShowCheckClothBtn) {
        CommonUtil.isShowCheckClothBtn = isShowCheckClothBtn;
    }

    public static boolean isIsUploadWeightSetData() {
        return isUploadWeightSetData;
    }

    public static void setIsUploadWeightSetData(boolean isUploadWeightSetData) {
        CommonUtil.isUploadWeightSetData = isUploadWeightSetData;
    }

    public static boolean isIsUploadOrderScanData() {
        return isUploadOrderScanData;
    }

    public static void setIsUploadOrderScanData(boolean isUploadOrderScanData) {
        CommonUtil.isUploadOrderScanData = isUploadOrderScanData;
    }

    public static boolean isIsUploadFeedBackData() {
        return isUploadFeedBackData;
    }

    public static void setIsUploadFeedBackData(boolean isUploadFeedBackData) {
        CommonUtil.isUploadFeedBackData = isUploadFeedBackData;
    }

    public static boolean isIsUploadReceiveScanData() {
        return isUploadReceiveScanData;
    }

    public static void setIsUploadReceiveScanData(boolean isUploadReceiveScanData) {
        CommonUtil.isUploadReceiveScanData = isUploadReceiveScanData;
    }

    public static boolean isIsUploadRealNameData() {
        return isUploadRealNameData;
    }

    public static void setIsUploadRealNameData(boolean isUploadRealNameData) {
        CommonUtil.isUploadRealNameData = isUploadRealNameData;
    }

    public static boolean isIsUploadInspectInterior() {
        return isUploadInspectInterior;
    }

    public static void setIsUploadInspectInterior(boolean isUploadInspectInterior) {
        CommonUtil.isUploadInspectInterior = isUploadInspectInterior;
    }

    public static boolean isIsUploadRealNameOrderData() {
        return isUploadRealNameOrderData;
    }

    public static void setIsUploadRealNameOrderData(boolean isUploadRealNameOrderData) {
        CommonUtil.isUploadRealNameOrderData = isUploadRealNameOrderData;
    }

    public static boolean isIsUploadGpsLocation() {
        return isUploadGpsLocation;
    }

    public static void setIsUploadGpsLocation(boolean isUploadGpsLocation) {
        CommonUtil.isUploadGpsLocation = isUploadGpsLocation;
    }

    public static boolean isIsUploadScanOrderData() {
        return isUploadScanOrderData;
    }

    public static void setIsUploadScanOrderData(boolean isUploadScanOrderData) {
        CommonUtil.isUploadScanOrderData = isUploadScanOrderData;
    }
    public static boolean isIsUploadFee() {
        return isUploadFee;
    }

    public static void setIsUploadFee(boolean isUploadFee) {
        CommonUtil.isUploadFee = isUploadFee;
    }

    public static boolean isSignScan() {
        return SignScan;
    }

    public static void setSignScan(boolean signScan) {
        SignScan = signScan;
    }

    public static boolean isIsUpSignData() {
        return isUpSignData;
    }

    public static void setIsUpSignData(boolean isUpSignData) {
        CommonUtil.isUpSignData = isUpSignData;
    }

    public static boolean isGuoguoInited() {
        return isGuoguoInited;
    }

    public static void setIsGuoguoInited(boolean isGuoguoInited) {
        CommonUtil.isGuoguoInited = isGuoguoInited;
    }

    /**
     * Accessors for the in-progress upload flags declared with the session fields further down.
     * They are plain statics that start false on every process start.
     */
    public static boolean isUploading() {
        return isUploading;
    }

    public static void setIsUploading(boolean isUploading) {
        CommonUtil.isUploading = isUploading;
    }

    public static boolean isUploadingFee() {
        return isUploadingFee;
    }

    public static void setIsUploadingFee(boolean isUploadingFee) {
        CommonUtil.isUploadingFee = isUploadingFee;
    }

    public static boolean isUploadingOldReal() {
        return isUploadingOldReal;
    }

    public static void setIsUploadingOldReal(boolean isUploadingOldReal) {
        CommonUtil.isUploadingOldReal = isUploadingOldReal;
    }

    public static boolean isUploadingNewReal() {
        return isUploadingNewReal;
    }

    public static void setIsUploadingNewReal(boolean isUploadingNewReal) {
        CommonUtil.isUploadingNewReal = isUploadingNewReal;
    }

    public static boolean isUploadingScanModel() {
        return isUploadingScanModel;
    }

    public static void setIsUploadingScanModel(boolean isUploadingScanModel) {
        CommonUtil.isUploadingScanModel = isUploadingScanModel;
    }

    public static boolean isEnableAutoUpload() {
        return enableAutoUpload;
    }

    public static void setEnableAutoUpload(boolean enableAutoUpload) {
        CommonUtil.enableAutoUpload = enableAutoUpload;
    }

    /**
     * Reads versionCode from the installed package's PackageInfo. It returns 0 only when the
     * package manager cannot find this app's own package name. It is separate from
     * getVersionCode(), which returns whatever setVersionCode stored.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int version = info.versionCode;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds a fresh UserInfo from preferences on every call through loadSavedUser. Changes
     * written by saveCurrentUser show at once, but each call repeats the full set of preference
     * reads.
     */
    public static UserInfo getCurrentUser() {
        UserInfo userInfo = loadSavedUser();
        return userInfo;
    }

    /**
     * Treats null and the textual markers "", "null", "(null)", " null", "null " and "<null>" as
     * absent. Matching is exact and case-sensitive, so "NULL" counts as present. For non-String
     * objects only the null test can fail, because String.equals is false for other types; a boxed
     * number such as Double 0.0 always counts as present.
     */
    public static boolean notNull(Object object) {
        return !("null".equals(object) || "".equals(object) || null == object
                || "" == object || "(null)".equals(object) || " null".equals(object)
                || "null ".equals(object) || "<null>".equals(object));
    }

    /**
     * Returns "agingThing" only for the six listed two-letter codes, compared case-sensitively.
     * Null, the null markers and any other code give an empty string.
     */
    public static String parseAgingThing(String realName) {
        return notNull(realName) && ("TJ".equals(realName)
                || "TC".equals(realName)
                || "TH".equals(realName)
                || "KJ".equals(realName)
                || "KC".equals(realName)
                || "KH".equals(realName)) ? "agingThing" : "";

    }

    /**
     * Returns 0 for null and the null markers, which are compared case-insensitively here, unlike
     * notNull. Any other text goes to Float.parseFloat: "1.5" gives 1.5, and non-numeric text such
     * as "abc" throws NumberFormatException to the caller.
     */
    public static float parseFloat(String str) {
        return !("null".equalsIgnoreCase(str)
                || "".equalsIgnoreCase(str)
                || null == str
                || "" == str
                || "(null)".equalsIgnoreCase(str)
                || " null".equalsIgnoreCase(str)
                || "null ".equalsIgnoreCase(str)
                || "<null>".equalsIgnoreCase(str)) ? Float.parseFloat(str) : 0;

    }

    /**
     * 保存该用户的信息
     *
     * @param user
     */
    public static void saveCurrentUser(UserInfo user) {
        // Each field goes to its own preference key, and loadSavedUser reads the same keys back. A
        // key renamed here must also be renamed there and in clearUserInfo.
        SPController.getInstance().setValue("user_token", user.getToken());
        SPController.getInstance().setValue("user_publickey", user.getPublicKey());
        SPController.getInstance().setValue("user_company", user.getCompany());
        SPController.getInstance().setValue("user_dev1", user.getDev1());
        SPController.getInstance().setValue("user_dev2", user.getDev2());
        SPController.getInstance().setValue("user_empid", user.getEmpid());
        SPController.getInstance().setValue("user_devst", user.getDevst());
        SPController.getInstance().setValue("user_mobile", user.getMobile());
        SPController.getInstance().setValue("user_pass", user.getPass());
        SPController.getInstance().setValue("user_passst", user.getPassst());
        SPController.getInstance().setValue("user_name", user.getName());
        // The value from getAlipay is stored under pay_account. The separate note_accountId key is
        // written only by saveAccountId.
        SPController.getInstance().setValue("pay_account", user.getAlipay());
        SPController.getInstance().setValue("key_openid", user.getOpenid());
        // The upload limit is stored as an int. getCurrentUserUploadLimit and loadSavedUser read
        // it back with 0 as the default.
        SPController.getInstance().setValueint("key_upload", user.getUploadLimit());
        SPController.getInstance().setValue(SPController.PreferenceKeys.HEAD_PIC_PATH, user.getHeadUrl());
        SPController.getInstance().setValue(SPController.PreferenceKeys.FIRST_COMPANY_NUM, user.getSuperiorNo());
        // The area is optional. When it is null, the previously saved city and company names are
        // left as they were rather than cleared.
        if (notNull(user.getArea())) {
            SPController.getInstance().setValue("key_area_city_name", user.getArea().getCity_name());
            SPController.getInstance().setValue("key_area_company_name", user.getArea().getCompany_name());
        }
        SPController.getInstance().setValue("certificateno", user.getCertificateNo());
        SPController.getInstance().setValue("site_name", user.getSiteName());

    }

    /**
     * 单独保存用户头像地址
     */
    public static void saveCurrentUserHeadUrl(String headUrl) {
        SPController.getInstance().setValue(SPController.PreferenceKeys.HEAD_PIC_PATH, headUrl);
    }

    /**
     * 单独保存支付宝accountId
     */
    public static void saveAccountId(String accountId) {
        SPController.getInstance().setValue("note_accountId", accountId);
    }

    /**
     * 单独保存用户电子运单上传限制
     */
    public static void saveCurrentUserUploadLimit(int uploadLimit) {
        SPController.getInstance().setValueint("key_upload", uploadLimit);
    }

    /**
     * Returns 0 when no limit has been saved, and after clearUserInfo.
     */
    public static int getCurrentUserUploadLimit() {
        return SPController.getInstance().getValueint("key_upload", 0);
    }

    /**
     * 保存用户所在网点城市
     */
    public static void saveCurrentUserArea(UserInfo.AreaBean area) {
        // A null area changes nothing; otherwise both names are written from the bean.
        if (notNull(area)) {
            SPController.getInstance().setValue("key_area_city_name", area.getCity_name());
            SPController.getInstance().setValue("key_area_company_name", area.getCompany_name());
        }
    }

    /**
     * Reverse of saveCurrentUser, plus the note_accountId written by saveAccountId. Every string
     * defaults to "" and the upload limit to 0, so a device that never logged in gets a UserInfo
     * with empty fields rather than null.
     */
    public static UserInfo loadSavedUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(SPController.getInstance().getValue("user_token", ""));
        userInfo.setPublicKey(SPController.getInstance().getValue("user_publickey", ""));
        userInfo.setCompany(SPController.getInstance().getValue("user_company", ""));
        userInfo.setDev1(SPController.getInstance().getValue("user_dev1", ""));
        userInfo.setDev2(SPController.getInstance().getValue("user_dev2", ""));
        userInfo.setEmpid(SPController.getInstance().getValue("user_empid", ""));
        userInfo.setDevst(SPController.getInstance().getValue("user_devst", ""));
        userInfo.setMobile(SPController.getInstance().getValue("user_mobile", ""));
        userInfo.setPass(SPController.getInstance().getValue("user_pass", ""));
        userInfo.setPassst(SPController.getInstance().getValue("user_passst", ""));
        userInfo.setName(SPController.getInstance().getValue("user_name", ""));
        userInfo.setAlipay(SPController.getInstance().getValue("pay_account", ""));
        userInfo.setNoteAccountId(SPController.getInstance().getValue("note_accountId", ""));
        userInfo.setOpenid(SPController.getInstance().getValue("key_openid", ""));
        userInfo.setUploadLimit(SPController.getInstance().getValueint("key_upload", 0));
        userInfo.setHeadUrl(SPController.getInstance().getValue(SPController.PreferenceKeys.HEAD_PIC_PATH, ""));
        userInfo.setSuperiorNo(SPController.getInstance().getValue(SPController.PreferenceKeys.FIRST_COMPANY_NUM, ""));
        // A new AreaBean is always attached, so getArea() on the result is never null, even when
        // saveCurrentUser skipped the area.
        UserInfo.AreaBean area = new UserInfo.AreaBean();
        area.setCompany_name(SPController.getInstance().getValue("key_area_company_name", ""));
        area.setCity_name(SPController.getInstance().getValue("key_area_city_name", ""));
        userInfo.setArea(area);
        userInfo.setCertificateNo(SPController.getInstance().getValue("certificateno",""));
        String siteName = SPController.getInstance().getValue("site_name", "");
        // The site name falls back to the saved area company name whenever site_name holds an
        // empty string.
        userInfo.setSiteName("".equalsIgnoreCase(siteName)?SPController.getInstance().getValue("key_area_company_name", ""):siteName);
        return userInfo;
    }

    public static void setVersionCode(int versionCode) {
        CommonUtil.versionCode = versionCode;
    }

    /**
     * Reads the autologin preference, false when it was never set. Nothing in this class writes
     * that key.
     */
    public static boolean isAutoLogin() {
        boolean autoLogin = SPController.getInstance().getBooleanValue("autologin", false);
        return autoLogin;
    }

    /**
     * Loads the token and public key into the static fields that both init methods test. Keys that
     * were never saved give null, which those methods treat as not ready.
     */
    public static void initToken() {
        token = SPController.getInstance().getValue("user_token", null);
        publicKey = SPController.getInstance().getValue("user_publickey", null);
    }

    /**
     * Initialises the older native library with the config server host and port, the token, the
     * stored version string and the public key. It returns false without calling native code when
     * the token or key is empty. It also returns false when reading or parsing the config throws,
     * or when the native call returns a non-zero code. Only result 0 sets encypt to true.
     */
    public static boolean initEncyptLib() {
        if (token == null || "".equals(token)) {
            return false;
        }

        if (publicKey == null || "".equals(publicKey)) {
            return false;
        }

        int result = -1;
        try {
            LogUtils.i("RALVODEX", "start to init lib encypt");
            String serverIP = ConfigReader.getConfig("SERVERIPDN");
            Integer serverPort = Integer.parseInt(ConfigReader.getConfig("SERVERPORT"));
            // A non-numeric SERVERPORT makes Integer.parseInt throw NumberFormatException, which
            // the catch below turns into a false result.
            result = NativeEncryption.JNI_EDCodeInstance(PrisaLinRALVODEX.getContext(), ConfigReader.getConfig("SERVERIPDN"), Integer.parseInt(ConfigReader.getConfig("SERVERPORT")), token, version, publicKey, "ralvodex");
        } catch (Exception e) {
            LogUtils.e("RALVODEX", "failed to init encypt:" + e.toString());
            return false;
        }
        if (result == 0) {
            LogUtils.i("RALVODEX", "init encypt successfully");
        } else {
            LogUtils.e("RALVODEX", "failed to init encypt ,code:" + result);
            return false;
        }
        // encypt stays true until setEncypt clears it. A later failed init returns false but never
        // resets a flag set by an earlier success.
        encypt = true;
        return true;
    }

    /**
     * Same guards and result handling as initEncyptLib. The native instance here uses the new
     * platform's host, port and app id, together with ConfigReader.environment.
     */
    public static boolean initEncyptLibNewPlatform() {
        if (token == null || "".equals(token)) {
            return false;
        }

        if (publicKey == null || "".equals(publicKey)) {
            return false;
        }

        int result = -1;
        try {
            LogUtils.i("RALVODEX", "start to init lib encypt");
            // The version argument is the static string set by setVersion; it is "" if setVersion
            // has not run yet.
            result = LocalNativeEncryption.JNI_EDCodeInstance(PrisaLinRALVODEX.getContext(), NewPlafromConfiguration.getNewPlaFromIP(), NewPlafromConfiguration.getNewPlaFromPort(), token, version, publicKey, NewPlafromConfiguration.getNewPlaFromAPPID(), ConfigReader.environment);
        } catch (Exception e) {
            LogUtils.e("RALVODEX", "failed to init encypt:" + e.toString());
            return false;
        }

        if (result == 0) {
            LogUtils.i("RALVODEX", "init encypt successfully");
        } else {
            LogUtils.e("RALVODEX", "failed to init encypt ,code:" + result);
            return false;
        }
        encypt = true;
        return true;
    }

    /**
     * Returns the value stored by setVersionCode, 0 until set. It has nothing to do with the
     * PackageManager lookup in getVersionCode(Context).
     */
    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        CommonUtil.version = version;
    }

    /**
     * 与接口请求头相同的 User-Agent，如 courierapp/1.2(9/X)
     */
    public static String getUserAgent() {
        // Rebuilt on each call from the package version name and the system OS version and device
        // model, in the shape shown by the javadoc example.
        return "courierapp/" + PackageUtils.getVersionName() + "(" + SystemUtils.getOSVersion() + "/" + SystemUtils.getDeviceModel() + ")";
    }

    /**
     * Sets isDebugMode from bit value 2 of the application info flags. An exception leaves the
     * previous value, which is false by default.
     */
    public static void initDebugMode(Context context) {
        try {
            int flags = context.getApplicationInfo().flags;
            isDebugMode = (flags & 2) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CommonUtil.token = token;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(String publicKey) {
        CommonUtil.publicKey = publicKey;
    }

    private static boolean isEncypt() {
        return encypt;
    }

    public static void setEncypt(boolean encypt) {
        CommonUtil.encypt = encypt;
    }

    /**
     * Session values filled by initToken or by the setters, and read by the native init methods.
     */
    private static String token;
    private static String publicKey;
    private static String version = "";
    private static int versionCode;
    private static boolean isDebugMode;
    /**
     * Public and mutable. It is set to true only by a successful native init or by setEncypt.
     */
    public static boolean encypt;
    private static boolean isUploading;//正常运单是否正在上传
    private static boolean isUploadingFee;//运费是否正在上传
    private static boolean isUploadingOldReal;//老实名是否正在上传
    private static boolean isUploadingNewReal;//新实名是否正在上传
    private static boolean isUploadingScanModel;//是否正在上传截屏数据


    /**
     * @param context 关闭键盘事件
     */
    public static void hideKeyBoard(Context context) {
        // Needs an Activity with a focused view. Any other Context fails the cast, and a missing
        // focus makes getCurrentFocus() null. Both are caught and only printed, so the call then
        // does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyBoard(EditText editText) {
        // showSoftInput is only a request, and its boolean result is ignored here, so the keyboard
        // may not appear if the EditText cannot take focus.
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    /**
     * Compat method for {@link SparseArray#clone()} which was introduced in
     * API 14.
     *
     * @param sparseArray
     * @param <T>
     * @return
     */
    public static <T> SparseArray<T> getCloneSparseArray(SparseArray<T> sparseArray) {
        // SparseArray.clone exists from API 14; older devices get a manual copy. Both paths copy
        // only references, so a changed value object shows up in both arrays.
        if (Build.VERSION.SDK_INT >= 14) {
            return sparseArray.clone();
        }

        final SparseArray<T> clone = new SparseArray<T>();
        for (int i = 0; i < sparseArray.size(); i++) {
            clone.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
        }
        return clone;
    }

    /**
     * Example: target 100 and current 80 give 90, then 95, then 100. At 95 the gap is exactly 5,
     * which is not greater than 5, so it snaps to the target.
     */
    public static float getNextStepForwardTarget(float target, float current) {
        float diff = target - current;
        // 差值大于5时每次前进一半，否则直接到达目标
        return Math.abs(diff) > 5.0f ? current + diff * 0.5f : target;
    }

    /**
     * 加密字符串(新平台)
     *
     * @param message
     * @return
     */
    public static String encryptNewPlatforms(String message) {
        // Null gives "" without calling native code. An empty native result and any exception also
        // give "", so an empty return does not tell a failure apart from empty output.
        if (message == null) {
            return "";
        }
        try {
            String encrypt = LocalNativeEncryption.JNI_IEncrypt(PrisaLinRALVODEX.getContext(), message, NewPlafromConfiguration.getNewPlaFromAPPID());
            if (StringUtils.isEmpty(encrypt)) {
                return "";
            }
            return encrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 新平台数据转变
     * @param message
     * @return
     */
    public static String decryptNewPlatforms(String message) {
        // Expects a JSON object whose body field holds ciphertext. The decrypted text must itself
        // be a JSON object, and it replaces body in the envelope. A missing body makes getString
        // throw. Any JSON or native exception returns the original message unchanged, while an
        // empty body or an empty decryption returns "".
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (!notNull(jsonObject))
                return "";

            String body = jsonObject.getString("body");
            if (StringUtils.isEmpty(body))
                return "";

            String decrypt = NewNativeEncryption.JNI_IDecrypt(PrisaLinRALVODEX.getContext(), body, NewPlafromConfiguration.getNewPlaFromAPPID());
            if (StringUtils.isEmpty(decrypt)) {
                return "";
            }
            jsonObject.put("body", new JSONObject(decrypt));
            LogUtils.i("TAG", "decrypt data success");
            return JSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {
            LogUtils.e("TAG", "decrypt data failed", e);
        }
        return message;
    }

    /**
     * 加密字符串
     *
     * @param message
     * @return
     */
    public static String encrypt(String message) {
        // Older-platform counterpart of encryptNewPlatforms, keyed by the fixed tag "ralvodex".
        // Null input, an empty result and any exception all give "".
        if (message == null) {
            return "";
        }
        try {
            String encrypt = NativeEncryption.JNI_IEncrypt(PrisaLinRALVODEX.getContext(), message,
                    "ralvodex");
            if (StringUtils.isEmpty(encrypt)) {
                return "";
            }
            return encrypt;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密json，异常时返回原文
     *
     * @param message
     * @return
     */
    public static String decrypt(String message) {
        // Chooses the decryptor from isCipher. If it is absent or empty, the older library
        // decrypts. If it is "true", the new-platform library decrypts. Any other value, such as
        // "false", returns the message untouched. Example: {"isCipher":"true","body":"..."} comes
        // back with body replaced by the decrypted JSON object.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (!notNull(jsonObject))
                return "";
            // optString gives "" for a missing body, so an envelope without a body returns ""
            // here, whereas decryptNewPlatforms would throw and return the original text.
            String body = jsonObject.optString("body");
            if (StringUtils.isEmpty(body))
                return "";
            String decrypt = null;
            String isCipher = jsonObject.optString("isCipher");
            if (StringUtils.isEmpty(isCipher)) {
                decrypt = NativeEncryption.JNI_IDecrypt(PrisaLinRALVODEX.getContext(), body, "ralvodex");
            } else {
                // Only the exact lower-case "true" selects decryption; "TRUE" or "1" are treated
                // like any other value and return the message as received.
                if (!"true".equals(isCipher)) {
                    return message;
                }
                decrypt = NewNativeEncryption.JNI_IDecrypt(PrisaLinRALVODEX.getContext(), body, NewPlafromConfiguration.getNewPlaFromAPPID());
            }
            if (StringUtils.isEmpty(decrypt)) {
                return "";
            }
            // The decrypted text must parse as a JSON object. A JSON array or plain text throws
            // here, and the method then returns the original message.
            jsonObject.put("body", new JSONObject(decrypt));
            LogUtils.i("TAG", "decrypt data success");
            return JSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {
            LogUtils.e("TAG", "decrypt data failed", e);
        }
        return message;
    }

    /**
     * MD5 加密
     *
     * @param message
     * @return
     */
    public static String doMD5X32Encrypt(String message) {
        // Produces 32 lowercase hex characters from the MD5 of the text's default-charset bytes.
        // Each signed byte is shifted into 0..255, so -1 becomes 255 and gives "ff". Values under
        // 16 get a leading zero, so 5 gives "05". A null message throws NullPointerException,
        // which is not caught; only a missing algorithm returns null.
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte b[] = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * SHA-1 摘要，返回十六进制字符串
     *
     * @param message
     * @return
     */
    public static String doSHAR1Encrypt(String message) {
        // Same hex scheme as doMD5X32Encrypt but with SHA-1, giving 40 characters. Masking with
        // 0xFF maps -1 to "ff", and single hex digits get a leading 0. Returns null only if SHA-1
        // is unavailable; null input throws.
        String resultString = null;
        String plainText = message;
        MessageDigest messageDigest = null;
        StringBuffer hexValue = null;
        try {
            // SHA-1算法
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(plainText.getBytes());

            byte byteBuffer[] = messageDigest.digest();
            hexValue = new StringBuffer();

            // 字节数组转换为 十六进制 数
            for (int i = 0; i < byteBuffer.length; i++) {
                String shaStr = Integer.toHexString(byteBuffer[i] & 0x00FF);

                if (shaStr.length() < 2) {
                    hexValue.append(0).append(shaStr);
                } else {
                    hexValue.append(shaStr);
                }
            }
            resultString = hexValue.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Base64 加密
     *
     * @param message
     * @return
     */
    public static String doBase64Encrypt(String message) {
        // Base64.DEFAULT splits output into lines of at most 76 characters and ends it with a line
        // break, so the result always ends in a newline. Null input throws on getBytes.
        String resultString;
        resultString = Base64.encodeToString(message.getBytes(),
                Base64.DEFAULT);
        return resultString;
    }

    /**
     * Base64 解密
     *
     * @param message
     * @return
     */
    public static String doBase64Decrypt(String message) {
        // Decodes to bytes and builds a String with the platform default charset. Malformed Base64
        // makes Base64.decode throw IllegalArgumentException, which propagates to the caller.
        String resultString;
        resultString = new String(Base64.decode(message.getBytes(),
                Base64.DEFAULT));
        return resultString;
    }


    /**
     * 防止快速点击-防抖动
     */
    private static long lastClickTime;
    /**
     * Category of the last accepted click. It starts as the class name, and because lastClickTime
     * starts at 0 the first click of any category always passes.
     */
    private static String lastClickEvent = CommonUtil.class.getSimpleName();

    /**
     * @param time
     * @return 两次点击是否超过time 的判定
     */
    public static boolean isFastDoubleClick(int time, String catgClick) {
        // Reports a repeat only when the category matches the last accepted click and fewer than
        // time ms have passed. A rejected click does not move the timestamp, so with time 500,
        // clicks at 0, 300 and 600 ms give false, true, false. A different category is always
        // accepted and becomes the new reference. The 0 < timeD test lets a clock that moved
        // backwards pass.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (lastClickEvent.equals(catgClick) && 0 < timeD && timeD < time) {
            LogUtils.i(CommonUtil.class.getSimpleName(), lastClickEvent.toString());
            return true;
        }
        lastClickEvent = catgClick;
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Zeroing the timestamp makes the next click of any category pass, since the gap from 0 is far
     * larger than any threshold.
     */
    public static void setLastClickTime() {
        lastClickTime = 0;
    }


    /**
     * 校验18位或24位数字批次号，校验通过返回其中的4位批次值，否则返回空串
     */
    public static String getBatchID(String batchID) {
        // Accepts only strings of exactly 18 or 24 ASCII digits. The first 13 digits are summed,
        // that sum is multiplied by the 4-digit value at positions 13..16, and the final digit
        // must equal the product mod 10. Example: 1000000000000, then 0007, then check digit 7
        // form a valid 18-digit id that returns "0007". In 24-digit ids, positions 17..22 are not
        // checked.
        String result = "";
        if (null != batchID && !"".equals(batchID)) {

            Pattern compile18 = Pattern.compile("^\\d{18}$");
            Pattern compile24 = Pattern.compile("^\\d{24}$");
            Matcher m18 = compile18.matcher(batchID);
            Matcher m24 = compile24.matcher(batchID);
            if (m18.matches() || m24.matches()) {
                int l = batchID.length();
                if (l == 18 || l == 24) {
                    String pre = batchID.substring(0, 13);
                    String val = batchID.substring(13, 17);
                    String vali;
                    if (l > 18) {
                        vali = batchID.substring(23, 24);
                    } else {
                        vali = batchID.substring(17, 18);
                    }
                    // The largest possible sum is 13 × 9 × 9999, far below the int limit, so the
                    // loop cannot overflow.
                    int sum = 0;
                    for (int i = 0; i < pre.length(); i++) {
                        sum += (Integer.parseInt(pre.substring(i, i + 1)) * Integer.parseInt(val));
                    }

                    if (sum % 10 == Integer.parseInt(vali)) {
                        result = val;
                    } else {
                        result = "";
                    }

                }
            }
        }
        return result;
    }


    /**
     * WeakHandler
     */
    static WeakHandler handler = new WeakHandler();
    /**
     * dialog
     */
    private static AlertDialog dialog;

    /**
     * 显示对话框
     *
     * @param mContext 上下文
     * @param msg      弹出对话框信息
     */
    public static Dialog showDialog(Context mContext, String msg) {
        // Stores the new dialog in the shared static field before showing it, so autoCloseDialog
        // acts on the most recent dialog. An earlier dialog is no longer referenced here and stays
        // open until dismissed some other way.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示信息");
        builder.setMessage(msg);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 自动关闭对话框
     *
     * @param time 时长
     */
    public static void autoCloseDialog(int time) {
        // Runs after time ms on the shared handler. It dismisses whatever dialog is in the field
        // at that moment, which can be a newer dialog than the one showing when this was called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    LogUtils.i("--", "autoCloseDialog:" + Thread.currentThread().getName());
                    dialog.dismiss();
                }
            }
        }, time);
    }

    /**
     * Probes the default camera by opening it and writing its own parameters back. Any exception,
     * such as the camera being held elsewhere or access being refused, reports false. Whenever
     * open succeeded the camera is released, so the probe leaves no lock behind.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return canUse;
    }

    /**
     * 布局view
     *
     * @param v
     * @param width
     * @param height
     */
    public static void layoutView(View v, int width, int height) {
        // Lays the view out at full size, measures it with AT_MOST limits so wrap_content content
        // takes its natural size, then lays it out again at the measured size. A view that was
        // never laid out needs this before convertViewToBitmap, whose bitmap size comes from
        // getWidth and getHeight.
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 将图片居中绘制到指定尺寸的新图上
     *
     * @param srcImg
     * @param width
     * @param height
     * @return
     */
    public static Bitmap drawWXMiniBitmap(Bitmap srcImg, int width, int height) {
        // Centres srcImg on a new transparent width × height bitmap. Width 500 with an image 300
        // wide gives a left offset of 100. A larger image gets a negative offset and is cropped on
        // both sides. Odd differences round toward zero, so 501 - 300 still gives 100.
        Bitmap alteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alteredBitmap);//在alteredBitmap上画
        Paint paint = new Paint();
        canvas.drawBitmap(alteredBitmap, 0, 0, paint);

        int imgWidth = srcImg.getWidth();
        int imgHeight = srcImg.getHeight();
        // Integer division puts any odd leftover pixel on the right or bottom edge.
        int paddingLeft = (width - imgWidth) / 2;
        int paddingTop = (height - imgHeight) / 2;
        canvas.drawBitmap(srcImg, paddingLeft, paddingTop, paint);
        canvas.save();
        canvas.restore();
        return alteredBitmap;

    }

    public static Bitmap convertViewToBitmap(View view, int bgColor) {
        // The size comes from the view's current layout, so the view must already be laid out (see
        // layoutView); Bitmap.createBitmap throws for a zero width or height. The background
        // colour is painted first, so transparent parts of the view show bgColor.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // White-background shortcut for the two-argument version.
        return convertViewToBitmap(view, Color.WHITE);
    }

    /**
     * 保存图片到相册
     *
     * @param context
     * @param bmp
     * @param fileName
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // 首先保存图片
        String storePath = getImageSavePath();
        // mkdir creates only the last folder and relies on the external storage root existing. If
        // it fails, the FileOutputStream below throws and the method returns false.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG has no alpha channel, so any transparency in bmp is lost in the saved file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // On success the stream is already closed. This second close covers the path where the
            // write or flush threw first.
            IOUtils.close(fos);
        }

        // 其次把文件插入到系统图库
        boolean result = false;
        try {
            // insertImage copies the file into the media store, and result is true only when this
            // call succeeds. The scan broadcast below is sent either way, even after an insert
            // failure.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
        return result;
    }

    /**
     * A fixed folder under the external storage root. The returned path always ends with a slash,
     * so callers append only the file name.
     */
    public static String getImageSavePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/";
    }

    /**
     * 获取文字某段的颜色
     *
     * @param color
     * @param content
     * @param listKey
     * @return
     */
    public static SpannableString matcherString(int color, String content,
                                                List<String> listKey) {
        // Each key is escaped so it matches literally, then every occurrence gets its own colour
        // span. The backslash comes first in the list because escaping it after the others would
        // double the backslashes just added. Example: "a.b" becomes the pattern a\.b and matches
        // only that literal text.
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < listKey.size(); i++) {
            String key = listKey.get(i);
            String[] chars = new String[]{"\\", "$", "(", ")", "*", "+", ".",
                    "[", "]", "?", "^", "{", "}", "|"};
            for (String achar : chars) {
                if (key.contains(achar)) {
                    key = key.replace(achar, "\\" + achar);
                }
            }
            Pattern p = Pattern.compile(key);
            // Matching runs over the spannable itself, so occurrences are found in the original
            // text; spans added for earlier keys do not change the characters.
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 获取文字某段的颜色
     *
     * @param whiteColor
     * @param yellowColor
     * @param content
     * @param listKey
     * @return
     */
    public static SpannableString matcherString(int whiteColor, int yellowColor,
                                                String content, List<String> listKey) {
        // Paints the whole text in yellowColor first, then applies whiteColor to every match of
        // each key. The keys here are raw regular expressions, not escaped as in the other
        // overload. A "." in a key matches any character, and a key with an unbalanced "(" throws
        // PatternSyntaxException.
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(yellowColor);
        spannableString.setSpan(colorSpan2, 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < listKey.size(); i++) {
            Pattern p = Pattern.compile(listKey.get(i));
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(whiteColor);
                spannableString.setSpan(colorSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    /**
     * 得到手机/平板的宽度
     *
     * @param activity
     * @return screenWidth
     */
    public static int getScreenWidth(Context activity) {
        // Returns 0 only when the window service is missing. Otherwise it reads widthPixels from
        // the context's resource display metrics, not from the WindowManager.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        // Same rule as getScreenWidth, returning heightPixels.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.heightPixels;
        }

    }

    /**
     * 开始位置向末尾部分位星号，末尾隐藏几个数字输为星号，其他为明文
     *
     * @param phoneNum 手机号码
     * @param start    开始的位置
     * @param end      末尾隐藏的长度
     * @param isEndHid 是否末尾隐藏
     * @return
     */
    public static String maskPhoneNum(String phoneNum, int start, int end,
                                      boolean isEndHid) {
        // Three characters or fewer come back unchanged. Under 11 characters, everything after the
        // first start characters is masked, so "1234567" with start 3 gives "123****". From 11
        // characters, isEndHid true keeps [0,start) and [end,length) and masks the part between:
        // "13800001234" with 3 and 7 gives "138****1234". isEndHid false counts from the end; see
        // the example at that branch. A start beyond the length throws.
        if (phoneNum.length() <= 3) {
            return phoneNum;
        }
        if (phoneNum.length() < 11) {
            return phoneNum.substring(0, start)
                    + phoneNum.substring(start, phoneNum.length())
                    .replaceAll(".", "*");
        }
        String result = "";
        if (isEndHid) {
            String one = phoneNum.substring(0, start);
            String tow = phoneNum.substring(start, end);
            String three = phoneNum.substring(end, phoneNum.length());
            result = one + tow.replaceAll(".", "*") + three;
        } else {
            // Here start is the visible tail length and end is where masking begins, counted from
            // the end: "13800001234" with start 4 and end 8 also gives "138****1234".
            String one = phoneNum.substring(0, phoneNum.length() - end);
            String tow = phoneNum.substring(phoneNum.length() - end, phoneNum.length()
                    - start);
            String three = phoneNum.substring(phoneNum.length() - start,
                    phoneNum.length());
            result = one + tow.replaceAll(".", "*") + three;
        }
        return result;
    }

    /**
     * Blanks the keys saveCurrentUser writes, sets the insurance counters to 5 and the insurance
     * status to 99, and clears id_card. user_mobile, note_accountId and the first-company key are
     * not written here, so loadSavedUser still returns them afterwards.
     */
    public static void clearUserInfo() {
        SPController.getInstance().setValue("user_token", "");
        SPController.getInstance().setValue("user_publickey", "");
        SPController.getInstance().setValue("user_company", "");
        SPController.getInstance().setValue("user_dev1", "");
        SPController.getInstance().setValue("user_dev2", "");
        SPController.getInstance().setValue("user_empid", "");
        SPController.getInstance().setValue("user_devst", "");
        SPController.getInstance().setValue("user_pass", "");
        SPController.getInstance().setValue("user_passst", "");
        SPController.getInstance().setValue("user_name", "");
        SPController.getInstance().setValue("pay_account", "");
        SPController.getInstance().setValue("key_openid", "");
        SPController.getInstance().setValueint("key_upload", 0);
        SPController.getInstance().setValue(SPController.PreferenceKeys.HEAD_PIC_PATH, "");
        SPController.getInstance().setValue("key_area_city_name", "");
        SPController.getInstance().setValue("key_area_company_name", "");
        SPController.getInstance().setValue("id_card", "");
        SPController.getInstance().setValue("last_day_show_insurance", "");
        SPController.getInstance().setValueint("order_insurance_count", 5);
        SPController.getInstance().setValueint("sign_insurance_count", 5);
        SPController.getInstance().setValueint("insurance_status", 99);
        SPController.getInstance().setValue("certificateno","");
        SPController.getInstance().setValue("site_name","");

    }


    /**
     * 检查服务是否还在运行
     *
     * @param serviceName
     * @return
     */

    public static boolean isServiceRunning(String serviceName) {
        // Compares serviceName with the fully qualified class name of up to 100 running services.
        // On API 26 and later getRunningServices lists only the caller's own services, so only
        // this app's services can match there.
        ActivityManager myManager = (ActivityManager) PrisaLinRALVODEX.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {

            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }

        return false;

    }

    /**
     * 地址对象转换
     *
     * @return
     */
    public static AddressBean getAddressBean(AnalysisAddressRes.AnalysisAddressResponse.DataBean data, IntelligenceUtils intelligenceUtils) {
        // Copies the parsed address response into an AddressBean. The district falls back to ""
        // when it is null or a null marker. City and province pass through the given
        // IntelligenceUtils helpers, and name, phone and detail are copied as they are.
        AddressBean addressBean = new AddressBean();
        if (notNull(data.getDistrict_name())) {
            addressBean.setArea(data.getDistrict_name());
        } else {
            addressBean.setArea("");
        }
        addressBean.setDetail(data.getAddress());
        addressBean.setCity(intelligenceUtils.checkSpecialString(data.getCity_name()));
        addressBean.setName(data.getName());
        addressBean.setPhone(data.getTelephone());
        addressBean.setProvince(intelligenceUtils.removeSpecialString(data.getProvince_name()));
        return addressBean;
    }

    /**
     * 创建选择Title数据
     *
     * @return
     */
    public static List<MyData> getSelectDataList(int isFlag) {
        // Builds the five filter groups used by setPop, and each option's id is its position
        // within its group. isFlag 0 and any other value differ only in the source group: the
        // non-zero list inserts one extra option at position 3 and moves one option to position 7.
        // setPop stores the picked option's name, not its id.
        List<MyData> dataList = new ArrayList<>();
        List<MySubData> mySubDataList = new ArrayList<>();
        if (isFlag == 0) {
            mySubDataList.add(new MySubData("微信", 0, false));
            mySubDataList.add(new MySubData("交接码", 1, false));
            mySubDataList.add(new MySubData("韵达同城", 2, false));
            mySubDataList.add(new MySubData("唯品会", 3, false));
            mySubDataList.add(new MySubData("百度", 4, false));
            mySubDataList.add(new MySubData("支付宝", 5, false));
            mySubDataList.add(new MySubData("韵达快递app", 6, false));
        } else {
            mySubDataList.add(new MySubData("微信", 0, false));
            mySubDataList.add(new MySubData("交接码", 1, false));
            mySubDataList.add(new MySubData("韵达同城", 2, false));
            mySubDataList.add(new MySubData("现场下单", 3, false));
            mySubDataList.add(new MySubData("百度", 4, false));
            mySubDataList.add(new MySubData("支付宝", 5, false));
            mySubDataList.add(new MySubData("韵达快递app", 6, false));
            mySubDataList.add(new MySubData("唯品会", 7, false));
        }
        List<MySubData> mySubDataList1 = new ArrayList<>();
        mySubDataList1.add(new MySubData("标准件", 0, false));
        mySubDataList1.add(new MySubData("特快", 1, false));
        mySubDataList1.add(new MySubData("VIP尊享寄件", 2, false));
        mySubDataList1.add(new MySubData("优享", 3, false));

        List<MySubData> mySubDataList2 = new ArrayList<>();
        mySubDataList2.add(new MySubData("无增值", 0, false));
        mySubDataList2.add(new MySubData("保价", 1, false));
        mySubDataList2.add(new MySubData("代收货款", 2, false));
        mySubDataList2.add(new MySubData("签单返回", 3, false));
        mySubDataList2.add(new MySubData("隐私面单", 4, false));
        mySubDataList2.add(new MySubData("冷链", 5, false));
        List<MySubData> mySubDataList3 = new ArrayList<>();
        mySubDataList3.add(new MySubData("寄付", 0, false));
        mySubDataList3.add(new MySubData("到付", 1, false));
        mySubDataList3.add(new MySubData("月结", 2, false));
        List<MySubData> mySubDataList4 = new ArrayList<>();
        mySubDataList4.add(new MySubData("韵尊达", 0, false));
        mySubDataList4.add(new MySubData("散单非扫码", 1, false));
        mySubDataList4.add(new MySubData("散单扫码", 2, false));
        mySubDataList4.add(new MySubData("逆向物流", 3, false));
        mySubDataList4.add(new MySubData("大项目单", 4, false));
        mySubDataList4.add(new MySubData("小蜜蜂订单", 5, false));
        mySubDataList4.add(new MySubData("取件码订单", 6, false));
        // These titles must stay identical to the strings setPop compares against to choose the
        // filter key for a group.
        String[] title = new String[]{"订单来源", "产品类型", "增值服务", "支付方式", "其他"};
        dataList.add(new MyData(title[0], mySubDataList));
        dataList.add(new MyData(title[1], mySubDataList1));
        dataList.add(new MyData(title[2], mySubDataList2));
        dataList.add(new MyData(title[3], mySubDataList3));
        dataList.add(new MyData(title[4], mySubDataList4));

        return dataList;
    }

    /**
     * Position picked in setPop. One value is shared by every group, and -1 means nothing is
     * picked.
     */
    private static int checked = -1;

    /**
     * isFlag 2 gives two groups: status with ids -1, 0, 1, and date. Any other value gives type,
     * status and date. Status ids are then 0, 20, 10, 30, 40, and isFlag 3 drops 20 and 10. Date
     * ids are 999 for all, then 0, 1, 2 and 6 for the ranges named by their labels. showSelectPop
     * saves the picked id and name.
     */
    public static List<MyData> setSelectDataList(int isFlag) {
        List<MyData> dataList = new ArrayList<>();
        List<MySubData> mySubDataList = new ArrayList<>();
        List<MySubData> mySubDataList1 = new ArrayList<>();
        if (2 == isFlag) {
            mySubDataList.add(new MySubData("全部", -1, false));
            mySubDataList.add(new MySubData("待打印", 0, false));
            mySubDataList.add(new MySubData("已打印", 1, false));

        } else {
            mySubDataList1.add(new MySubData("全部", 0, false));
            mySubDataList1.add(new MySubData("预约单", 1, false));
            mySubDataList1.add(new MySubData("到柜寄", 2, false));
            mySubDataList.add(new MySubData("全部", 0, false));
            if (3 != isFlag) {
                mySubDataList.add(new MySubData("待核价", 20, false));
                mySubDataList.add(new MySubData("待实名", 10, false));
            }
            mySubDataList.add(new MySubData("待打印", 30, false));
            mySubDataList.add(new MySubData("已打印", 40, false));
        }
        List<MySubData> mySubDataList2 = new ArrayList<>();
        mySubDataList2.add(new MySubData("全部", 999, false));
        mySubDataList2.add(new MySubData("今天", 0, false));
        mySubDataList2.add(new MySubData("昨天", 1, false));
        mySubDataList2.add(new MySubData("前天", 2, false));
        mySubDataList2.add(new MySubData("七天内", 6, false));
        String[] title;
        if (2 == isFlag) {
            title = new String[]{"状态", "日期"};
            dataList.add(new MyData(title[0], mySubDataList));
            dataList.add(new MyData(title[1], mySubDataList2));
        } else {
            title = new String[]{"类型", "状态", "日期"};
            dataList.add(new MyData(title[0], mySubDataList1));
            dataList.add(new MyData(title[1], mySubDataList));
            dataList.add(new MyData(title[2], mySubDataList2));
        }


        return dataList;
    }


    /**
     * Shows the grouped filter lists and keeps one picked position per filter in static fields:
     * checkedSelect for status, checkedTypeSelect for type and checkedDateSelect for date. These
     * choices survive reopening the popup until restartChecked or the reset button sets them back
     * to 0. With mFlag 2 the groups are status then date; otherwise they are type, status and
     * date.
     */
    public static void showSelectPop(View contentView, final Activity context, final int mFlag) {
        final SPController Instance = SPController.getInstance();
        // The saved map is cleared before the lists bind, so until a checked row binds, readers of
        // hashMapSelect get no map.
        Instance.saveHasMapObject("hashMapSelect", null);
        final HashMap<String, Object> hashMap = new HashMap<>();
        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
        final List<MyData> myDataList = setSelectDataList(mFlag);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(new CommonAdapter<MyData>(context, R.layout.type_layout, myDataList) {
            @Override
            protected void convert(BaseViewHolder holder, final List<MyData> fatherData, final int position) {
                holder.setText(R.id.tv_type, fatherData.get(position).title);
                RecyclerView rvContent = holder.getView(R.id.rv_list_content);
                rvContent.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Selection is written as a side effect of binding. Each time a checked row binds,
                // its id and name go into hashMap and the whole map is saved under hashMapSelect.
                // The saved filter therefore reflects rows that have been bound, starting with the
                // position-0 defaults.
                final CommonAdapter<MySubData> itemCommonAdapter = new CommonAdapter<MySubData>(mContext, R.layout.item_content_list, myDataList.get(position).list) {
                    @Override
                    protected void convert(BaseViewHolder itemHolder, final List<MySubData> mySubData, final int pos) {
                        itemHolder.setText(R.id.tv_content, mySubData.get(pos).name);
                        if (2 == mFlag) {
                            if (position == 0) {
                                //状态筛选
                                if (checkedSelect == pos) {
                                    itemHolder.isCheck(R.id.tv_content, true);
                                    hashMap.put("orderStatus", mySubData.get(pos).id);
                                    hashMap.put("orderStatusName", mySubData.get(pos).name);
                                    Instance.saveHasMapObject("hashMapSelect", hashMap);
                                } else {
                                    itemHolder.isCheck(R.id.tv_content, false);
                                }
                            } else {
                                //日期筛选
                                if (checkedDateSelect == pos) {
                                    itemHolder.isCheck(R.id.tv_content, true);
                                    hashMap.put("orderDate", mySubData.get(pos).id);
                                    hashMap.put("orderDateName", mySubData.get(pos).name);
                                    Instance.saveHasMapObject("hashMapSelect", hashMap);
                                } else {
                                    itemHolder.isCheck(R.id.tv_content, false);
                                }
                            }
                        } else {
                            if (1 == position) {
                                //状态筛选
                                if (checkedSelect == pos) {
                                    itemHolder.isCheck(R.id.tv_content, true);
                                    hashMap.put("orderStatus", mySubData.get(pos).id);
                                    hashMap.put("orderStatusName", mySubData.get(pos).name);
                                    Instance.saveHasMapObject("hashMapSelect", hashMap);
                                } else {
                                    itemHolder.isCheck(R.id.tv_content, false);
                                }
                            } else if (position == 0) {
                                //类型筛选
                                if (checkedTypeSelect == pos) {
                                    itemHolder.isCheck(R.id.tv_content, true);
                                    hashMap.put("orderType", mySubData.get(pos).id);
                                    hashMap.put("orderTypeName", mySubData.get(pos).name);
                                    Instance.saveHasMapObject("hashMapSelect", hashMap);
                                } else {
                                    itemHolder.isCheck(R.id.tv_content, false);
                                }
                            } else {
                                //日期筛选
                                if (checkedDateSelect == pos) {
                                    itemHolder.isCheck(R.id.tv_content, true);
                                    hashMap.put("orderDate", mySubData.get(pos).id);
                                    hashMap.put("orderDateName", mySubData.get(pos).name);
                                    Instance.saveHasMapObject("hashMapSelect", hashMap);
                                } else {
                                    itemHolder.isCheck(R.id.tv_content, false);
                                }
                            }
                        }
                    }
                };
                rvContent.setAdapter(itemCommonAdapter);
                itemCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseViewHolder holder, int pos) {
                        // Clicking the position that is already checked does nothing. Otherwise
                        // the group's index moves and only this group's inner adapter rebinds,
                        // which saves the new choice.
                        List<MySubData> mySubDataList = fatherData.get(position).list;
                        if (2 == mFlag) {
                            if (position == 0) {
                                if (pos == checkedSelect)
                                    return;
                                //更新当前点击位置
                                checkedSelect = pos;
                            } else {
                                if (pos == checkedDateSelect)
                                    return;
                                //更新当前点击位置
                                checkedDateSelect = pos;
                            }

                        } else {
                            if (position == 0) {
                                if (checkedTypeSelect == pos)
                                    return;
                                checkedTypeSelect = pos;
                            } else if (1 == position) {
                                if (checkedSelect == pos)
                                    return;
                                checkedSelect = pos;
                            } else {
                                if (checkedDateSelect == pos)
                                    return;
                                checkedDateSelect = pos;
                            }
                        }
                        itemCommonAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public boolean onItemLongClick(View view, BaseViewHolder holder, int pos) {
                        return false;
                    }
                });
                // The reset button is found in the popup root view, and its listener is set again
                // on every group bind; each assignment installs the same behaviour.
                Button btnSelect = contentView.findViewById(R.id.btn_restart);
                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, CommonUtil.class);
                        // After the indices are zeroed and the saved map is cleared, the outer
                        // adapter rebinds all groups, which saves the position-0 options again.
                        checkedSelect = 0;
                        checkedDateSelect = 0;
                        checkedTypeSelect = 0;
                        Instance.saveHasMapObject("hashMapSelect", null);
                        notifyDataSetChanged();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        });

    }

    /**
     * Shows the five groups from getSelectDataList and records picks in a string map saved under
     * hashMap. Each group's key is source, type, markingtype, paytype or other, chosen by the
     * title shown in its row. The static checked index is reset to -1 each time the popup is set
     * up, and clicking the checked position clears it.
     */
    public static void setPop(View contentView, final Activity context, final PopupWindow mPopupWindow, final int isFlag) {
        final SPController Instance = SPController.getInstance();
        // Clears any map left from an earlier popup so getScreenList does not filter on stale
        // picks before the user chooses.
        Instance.saveHasmap("hashMap", null);
        checked = -1;
        final HashMap<String, String> hashMap = new HashMap<>();
        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
        final List<MyData> myDataList = getSelectDataList(isFlag);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(new CommonAdapter<MyData>(context, R.layout.type_layout, myDataList) {
            @Override
            protected void convert(final BaseViewHolder holder, final List<MyData> fatherData, final int position) {
                holder.setText(R.id.tv_type, fatherData.get(position).title);
                RecyclerView rvContent = holder.getView(R.id.rv_list_content);
                rvContent.setLayoutManager(new GridLayoutManager(mContext, 3));
                final CommonAdapter<MySubData> itemCommonAdapter = new CommonAdapter<MySubData>(mContext, R.layout.item_content_list, myDataList.get(position).list) {
                    @Override
                    protected void convert(BaseViewHolder itemHolder, final List<MySubData> mySubData, final int pos) {
                        itemHolder.setText(R.id.tv_content, mySubData.get(pos).name);
                        // checked is one position for all groups. Any group that rebinds marks its
                        // own option at that position as well and writes it into the map.
                        if (checked == pos) {
                            itemHolder.isCheck(R.id.tv_content, true);
                            // 按所在分组的标题决定筛选字段
                            if ("订单来源".equals(holder.getText(R.id.tv_type))) {
                                // The values stored are option names, not ids; getScreenList
                                // passes them straight to the DAO query.
                                hashMap.put("source", String.valueOf(mySubData.get(pos).name));
                            } else if ("产品类型".equals(holder.getText(R.id.tv_type))) {
                                hashMap.put("type", String.valueOf(mySubData.get(pos).name));
                            } else if ("增值服务".equals(holder.getText(R.id.tv_type))) {
                                hashMap.put("markingtype", String.valueOf(mySubData.get(pos).name));
                            } else if ("支付方式".equals(holder.getText(R.id.tv_type))) {
                                hashMap.put("paytype", String.valueOf(mySubData.get(pos).name));
                            } else if ("其他".equals(holder.getText(R.id.tv_type))) {
                                hashMap.put("other", String.valueOf(mySubData.get(pos).name));
                            }
                            Instance.saveHasmap("hashMap", hashMap);
                        } else {
                            itemHolder.isCheck(R.id.tv_content, false);
                        }
                    }
                };
                rvContent.setAdapter(itemCommonAdapter);
                itemCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseViewHolder holder, int pos) {
                        if (checked == pos) {
                            checked = -1;
                        } else {
                            //更新当前点击位置
                            checked = pos;
                        }
                        itemCommonAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public boolean onItemLongClick(View view, BaseViewHolder holder, int pos) {
                        return false;
                    }
                });
                Button btnSelect = contentView.findViewById(R.id.btn_restart);
                btnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, CommonUtil.class);
                        // Reset clears the index and the saved map, then rebinds every group of
                        // the outer adapter.
                        checked = -1;
                        Instance.saveHasmap("hashMap", null);
                        notifyDataSetChanged();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        });

    }

    /***
     * 获取筛选数据
     */
    public static List<ReceiveModel> getScreenList(HashMap<String, String> hashMap, ReceiveModelDaoUtils mReceiveModelDaoUtils) {
        // Reads the five keys that setPop fills. A key that was never picked comes back null and
        // is passed to orderSelectAll as null.
        return mReceiveModelDaoUtils.orderSelectAll(hashMap.get("source"), hashMap.get("type"), hashMap.get("other"), hashMap.get("markingtype"), hashMap.get("paytype"));

    }

    /**
     * 是否是微信派送订单
     *
     * @param model
     * @return
     */
    public static boolean isWeChatBoolean(ReceiveModel model) {
        // True when the partner id exactly equals one of the seven listed channel ids. A null
        // model throws NullPointerException.
        return StringUtils.equals(model.getPartnerId(), "weixinpublicno") || StringUtils.equals(model.getPartnerId(), "wxapp") || StringUtils.equals(model.getPartnerId(), "wxqyjj") || StringUtils.equals(model.getPartnerId(), "wxqyjjpl") || StringUtils.equals(model.getPartnerId(), "ydwechatbatch") || StringUtils.equals(model.getPartnerId(), "ydwechatsingle") || StringUtils.equals(model.getPartnerId(), "ydwechatsmzj");
    }

    /**
     * 是否有量方和凭证
     */
    public static boolean isHasMeasureAndVoucher(ReceiveModel model, double totalFee) {
        // Requires a non-empty feed-freight time and a non-zero fee. notNull on the boxed totalFee
        // is always true, so the fee test comes down to totalFee != 0.
        return !StringUtils.isEmpty(model.getFeedFreightTime()) && CommonUtil.notNull(totalFee) && totalFee != 0;
    }

    /**
     * 是否为取件码
     */
    public static boolean isTackCode(ReceiveModel model) {
        // True when getIsJdOrder is not "1", a pick-up code is present, and the hdcode check time
        // is still null or a null marker.
        return !StringUtils.equals("1", model.getIsJdOrder()) && CommonUtil.notNull(model.getPickUpCode()) && !CommonUtil.notNull(model.getHdcodeCheckedTime());
    }

    /**
     * 是否为韵尊达
     */
    public static boolean isYzdVip(ReceiveModel model) {
        // True for VIP tag "1" while no feed-freight time is recorded.
        return StringUtils.equals("1", model.getYzdVipTag()) && StringUtils.isEmpty(model.getFeedFreightTime());
    }

    /**
     * 判断此单是否是国际件
     */

    public static boolean isInterParts(ReceiveModel model, int flag) {
        // A null model returns false. With flag 1, the international case also shows a
        // non-repeating toast before returning true.
        if (CommonUtil.notNull(model) && StringUtils.equals("international", model.getOrderType())) {
            if (1 == flag) {
                UIUtils.notRepeatToast("此单为国际件, 不允许手动输入");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验视件校验
     *
     * @param flag 1为toast提示 3为条件判断
     * @return 为true条件成立
     */
    public static boolean isInspectPiece(ReceiveModel minfo, int flag) {
        // The setting is stored per logged-in mobile number and defaults to "false". Other flags
        // need a model with show status 1, or status 2 with a partner id that passes
        // StringUtils.isOpJJMTag. The model's inner-check flag must also be null or false, and the
        // setting on. Only flag 1 adds a toast.
        String inspectPiece = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false");

        if (3 == flag) {
            if ("true".equals(inspectPiece)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (CommonUtil.notNull(minfo)) {
                int showStatus = CommonUtil.getShowStatus(minfo);
                if ((showStatus == 1 || (showStatus == 2 && StringUtils.isOpJJMTag(minfo.getPartnerId())))) {
                    // !notNull on a Boolean is true only for null, so a missing inner-check flag
                    // counts as not yet checked.
                    if (!CommonUtil.notNull(minfo.getIsInnerChecked()) || !minfo.getIsInnerChecked()) {
                        if ("true".equals(inspectPiece)) {//验视件功能
                            if (1 == flag) {
                                UIUtils.showToastSafe("此单为验视件，请先到详情中验视内件！");
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /***
     *
     * @param minfo
     * @param flag 1：进入详情的提示 2，进入详情下列表的提示 3，校验逻辑
     * @return
     */
    public static boolean isHasCorrectTask(ReceiveModel minfo, int flag) {
        // Only the exact task tag "address_collect" counts. Flags 1 and 2 choose the toast
        // wording, and any other flag returns silently.
        if (CommonUtil.notNull(minfo) && notNull(minfo.getTaskTag()) && "address_collect".equals(minfo.getTaskTag())) {
            if (1 == flag) {
                UIUtils.showToastSafe("此订单有地址纠偏任务, 请至订单详情处理");
            } else if (2 == flag) {
                UIUtils.showToastSafe("列表中有地址纠偏任务, 请到订单详情处理");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at the first tagged order, so at most one toast is shown for the whole list.
     */
    public static boolean isHasCorrectTask(List<ReceiveModel> mList, int flag) {
        boolean has = false;
        if (!ListUtils.isEmpty(mList)) {
            for (ReceiveModel obj : mList) {
                if (CommonUtil.notNull(obj.getTaskTag()) && "address_collect".equals(obj.getTaskTag())) {
                    if (1 == flag) {
                        UIUtils.showToastSafe("此订单有地址纠偏任务, 请至订单详情处理");
                    } else if (2 == flag) {
                        UIUtils.showToastSafe("列表中有地址纠偏任务, 请到订单详情处理");
                    }
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * @param model
     * @return 获取订单类型--用于UI显示
     */
    public static String getOrderType(ReceiveModel model) {
        // Builds the UI label from markingTypes. ",0," adds the plain label, then the value-added
        // labels from getMarkingTypes follow with a comma, and the last comma is dropped. Example:
        // ",0,COD," gives the plain label followed by the COD label. When markingTypes yields no
        // labels, or is absent, the text comes from OrderType.getDes(orderType); a null model
        // gives "".
        String orderType = "";
        String type = "";
        if (CommonUtil.notNull(model)) {
            if (notNull(model.getMarkingTypes())) {
                // The ",0," test needs commas on both sides, so "0" or ",0" alone does not add the
                // plain label.
                type = model.getMarkingTypes().contains(",0,") ? "普通," : "";
                type += notNull(getMarkingTypes(model.getMarkingTypes())) ? getMarkingTypes(model.getMarkingTypes()) + "," : orderType;
                return notNull(type) ? type.substring(0, type.length() - 1) : OrderType.getDes(model.getOrderType());
            } else {
                return OrderType.getDes(model.getOrderType());
            }
        } else {
            return orderType;
        }

    }

    /**
     * @param markingTypes
     * @return 获取增值服务标签--用于UI显示
     */
    public static String getMarkingTypes(String markingTypes) {
        // Uses substring tests in the fixed order PRI, COD, RETURN, INSURED, COLD-CHAIN, whatever
        // the input order. Labels are joined with commas and the trailing comma is dropped, so
        // ",COD,PRI," lists the PRI label first. Matching is by substring, not by comma-separated
        // token.
        String type = "";
        if (CommonUtil.notNull(markingTypes)) {
            if (markingTypes.contains("PRI")) {
                type = "隐私面单,";
            }
            if (markingTypes.contains("COD")) {
                type = type + "代收货款,";
            }
            if (markingTypes.contains("RETURN")) {
                type = type + "签单返回,";
            }
            if (markingTypes.contains("INSURED")) {
                type = type + "韵保价,";
            }
            if (markingTypes.contains("COLD-CHAIN")) {
                type = type + "冷链,";
            }
            return notNull(type) ? type.substring(0, type.length() - 1) : type;
        }
        return type;
    }


    /**
     * @param markingTypes
     * @return 获取增值服务标签--用于UI显示
     */
    public static String getDefaultMarkingTypes(String markingTypes) {
        // Makes sure PRI is present. Empty text, "," or ",0," becomes ",PRI,". Other text gets
        // "PRI," appended, which relies on a trailing comma: ",COD," becomes ",COD,PRI,". Text
        // that already contains PRI comes back unchanged.
        if (",".equals(markingTypes) || ",0,".equals(markingTypes) || StringUtils.isEmpty(markingTypes)) {
            markingTypes = ",PRI,";
        } else {
            if (!markingTypes.contains("PRI")) {
                markingTypes += "PRI,";
            }
        }
        return markingTypes;
    }

    /**
     * @param markingTypes
     * @return 获取增值服务标签--用于UI显示
     */
    public static String getMarkingTypes(String markingTypes, String markingInfos) {
        // Reads insured and COD amounts from the markingInfos JSON and formats them with
        // totalMoney. Labels are joined with ";" in the order insured, COD, return, PRI; only the
        // PRI label has no trailing separator. Example: ",INSURED,COD," with values 100 and 50
        // gives the insured label with "￥100.00;", then the COD label with "￥50.00;".
        String type = "";
        String insuredS = "";
        String codS = "";
        try {
            if (CommonUtil.notNull(markingInfos)) {
                // Every hyphen is removed from the JSON text before parsing, so a key like
                // COLD-CHAIN is read as COLDCHAIN.
                AddValueModel minfos = JSON.parseObject(markingInfos.replaceAll("-", ""), AddValueModel.class);
                INSUREDBean mInsured = minfos.getINSURED();
                CODBean mCOD = minfos.getCOD();
                insuredS = notNull(mInsured) && notNull(mInsured.getValue()) ? "￥" + totalMoney(mInsured.getValue().doubleValue()) : "";
                codS = notNull(mCOD) && notNull(mCOD.getValue()) ? "￥" + totalMoney(mCOD.getValue()) : "";
            }
        } catch (Exception e) {
            // A parse failure is swallowed and the labels are still built, just without a COD
            // amount.
            codS = "";
        }
        if (CommonUtil.notNull(markingTypes)) {
            StringBuilder builder = new StringBuilder();
            if (markingTypes.contains("INSURED")) {
                builder.append("韵保价");
                builder.append(insuredS);
                builder.append(";");
            }
            if (markingTypes.contains("COD")) {
                builder.append("代收货款");
                builder.append(codS);
                builder.append(";");
            }
            if (markingTypes.contains("RETURN")) {
                builder.append("签单返回;");
            }
            if (markingTypes.contains("PRI")) {
                builder.append("隐私面单");
            }
            return builder.toString();
        }
        return type;
    }

    /**
     * @param markingTypes
     * @return 获取增值服务标签--用于UI显示 批量订单改写批量金额
     */
    public static String getMarkingTypesBatchScene(String markingTypes, double premium, double codMoney) {
        // Appends the given premium and COD amounts using plain double-to-text conversion, so 100
        // prints as "100.0". Zero or negative amounts show the bare label. Labels are joined with
        // commas in the order INSURED, COD, RETURN, PRI, COLD-CHAIN, and the trailing comma is
        // removed.
        String type = "";
        if (CommonUtil.notNull(markingTypes)) {
            if (markingTypes.contains("INSURED")) {
                if (premium > 0) {
                    type = type + "韵保价￥" + premium + ",";
                } else {
                    type = type + "韵保价,";
                }
            }
            if (markingTypes.contains("COD")) {
                if (codMoney > 0) {
                    type = type + "代收货款￥" + codMoney + ",";
                } else {
                    type = type + "代收货款,";
                }
            }
            if (markingTypes.contains("RETURN")) {
                type = type + "签单返回,";
            }
            if (markingTypes.contains("PRI")) {
                type = type + "隐私面单,";
            }
            if (markingTypes.contains("COLD-CHAIN")) {
                type = type + "冷链,";
            }
            return notNull(type) ? type.substring(0, type.length() - 1) : type;
        }
        return type;
    }

    /**
     * @param markingTypes
     * @return 获取增值服务标签--用于UI显示--打印页面
     */
    public static String getPrintMarkingTypes(String markingTypes) {
        // Print-page variant of getMarkingTypes that also recognises DF and ZCW. The order is PRI,
        // COD, RETURN, INSURED, DF, COLD-CHAIN, ZCW, joined with commas with the trailing comma
        // removed; null input gives "".
        String res = "";
        if (CommonUtil.notNull(markingTypes)) {
            String type = "";
            if (markingTypes.contains("PRI")) {
                type = "隐私面单,";
            }
            if (markingTypes.contains("COD")) {
                type = type + "代收货款,";
            }
            if (markingTypes.contains("RETURN")) {
                type = type + "签单返回,";
            }
            if (markingTypes.contains("INSURED")) {
                type = type + "韵保价,";
            }
            if (markingTypes.contains("DF")) {
                type = type + "到付,";
            }
            if (markingTypes.contains("COLD-CHAIN")) {
                type = type + "冷链,";
            }
            if (markingTypes.contains("ZCW")) {
                type = type + "智橙网,";
            }
            res = notNull(type) ? type.substring(0, type.length() - 1) : type;
        }
        return res;
    }

    /**
     * 如果有到付
     */
    public static boolean isContainsDF(String markingTypes, String orderType) {
        boolean isContainsDF = false;
        if (notNull(markingTypes)) {
            if (markingTypes.contains("DF")) {
                isContainsDF = true;
            }
        }
        return isContainsDF;
    }

    /**
     * 如果有隐私面单
     */
    public static boolean isContainsPRI(String markingTypes) {
        return notNull(markingTypes) && markingTypes.contains("PRI");
    }

    /**
     * 如果是特快
     */
    public static boolean isContainsTK(String PremiumFlag) {
        return "特快".equals(ProductType.getDes(PremiumFlag));
    }

    /**
     * 如果是优享
     */
    public static boolean isContainsYX(String PremiumFlag) {
        return "优享".equals(ProductType.getDes(PremiumFlag));
    }

    /**
     * 如果有代收货款
     */
    public static boolean isContainsCod(String markingTypes, String orderType) {
        // markingTypes containing COD wins. Otherwise orderType cod, cod1, cod2 or order also
        // counts, ignoring case, so "ORDER" or "Cod1" count too.
        boolean isContainsCod = false;
        if (notNull(markingTypes) && markingTypes.contains("COD")) {
            isContainsCod = true;
        } else {
            if ("cod".equalsIgnoreCase(orderType)
                    || "cod1".equalsIgnoreCase(orderType)
                    || "cod2".equalsIgnoreCase(orderType)
                    || "COD".equalsIgnoreCase(orderType)
                    || "order".equalsIgnoreCase(orderType)) {
                isContainsCod = true;
            }
        }
        return isContainsCod;
    }

    /**
     * 获取订单查询需要传递的类型:已经改写之后的订单类型，增值服务需要传
     * markingtypes的值：有且只有"INSURED,DF,COD,RETURN,COLD-CHAIN,PRI"这个几种组合
     */
    public static String getMarkingType(ReceiveModel model, String type) {
        // Turns the displayed label text back into codes. Each label found in type adds its code
        // after a leading comma, while PRI is carried over from the model's own markingTypes, not
        // from type. Example: type with the insured and return labels on a PRI order gives
        // ",INSURED,RETURN,PRI,". No match gives ",0,"; a null model or null markingTypes gives
        // "".
        String markingtype = "";
        if (notNull(model) && notNull(model.getMarkingTypes())) {
            String markingTag = type;
            markingtype = ",";
            // A substring test, so it also matches longer labels that contain the insured text,
            // such as the one getMarkingTypes produces.
            if ((markingTag.contains("保价"))) {
                markingtype = markingtype + "INSURED,";
            }
            if ((markingTag.contains("到付"))) {
                markingtype = markingtype + "DF,";
            }
            if ((markingTag.contains("代收货款"))) {
                markingtype = markingtype + "COD,";
            }
            if ((markingTag.contains("签单返回"))) {
                markingtype = markingtype + "RETURN,";
            }
            if (markingTag.contains("冷链")) {
                markingtype += "COLD-CHAIN,";
            }
            if ((model.getMarkingTypes().contains("PRI"))) {
                markingtype = markingtype + "PRI,";
            }
            return ",".equals(markingtype) ? ",0," : markingtype;
        } else {
            return markingtype;
        }
    }

    /**
     * @param context type, 统计统计--用于UI显示
     */
    public static void showMobclickAgent(Context context, String type) {
        // Maps a category label to a MobclickAgent event id. Unknown labels send nothing, and a
        // null type throws NullPointerException because of the string switch.
        switch (type) {
            case "普通":
                MobclickAgent.onEvent(context, "commonlypay_click");
                break;
            case "到付":
                MobclickAgent.onEvent(context, "arrivepay_click");
                break;
            case "电子产品":
                MobclickAgent.onEvent(context, "electronicproduct_click");
                break;
            case "食品":
                MobclickAgent.onEvent(context, "food_click");
                break;
            case "服装鞋帽":
                MobclickAgent.onEvent(context, "officesupplies_click");
                break;
            case "玩具乐器":
                MobclickAgent.onEvent(context, "toys_click");
                break;
            case "化妆品":
                MobclickAgent.onEvent(context, "cosmetics_click");
                break;
            case "贵重饰品":
                MobclickAgent.onEvent(context, "jewellery_click");
                break;
            case "工艺品":
                MobclickAgent.onEvent(context, "handicraft_click");
                break;
            case "文件票件":
                MobclickAgent.onEvent(context, "fileclass_click");
                break;
            case "其他类":
                MobclickAgent.onEvent(context, "otherproduct_click");
                break;
            default:
                break;
        }
    }


    /**
     * @param model type, 获取准确的产品类型，用于查询分组数据
     */
    public static String getOriginalOrderType(ReceiveModel model, String markingTypes) {
        String originalOrderType = "";
        if (notNull(model)) {
            if (notNull(model.getMarkingTypes())) {
                originalOrderType = model.getOrderType();
            } else {
                originalOrderType = model.getOrderType();
            }
        }
        return originalOrderType;
    }

    /**
     * 把UTC日期格式转为 7月3日
     *
     * @param UTCTime
     * @return
     */
    public static String getFormatTime(String UTCTime) {
        // Drops the first five characters, cuts the last three, turns dashes into 月 and inserts 日
        // at index 5. Input shaped "YYYY-MM-DD hh:mm" becomes "MM月DD日 hh". Any non-null input
        // shorter than 13 characters throws StringIndexOutOfBoundsException.
        if (notNull(UTCTime)) {
            String ymd = UTCTime.substring(5);
            String md = ymd.substring(0, ymd.length() - 3).replace("-", "月");
            StringBuffer sb = new StringBuffer(md);
            sb.insert(5, "日");
            return String.valueOf(sb);
        } else return "";
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name and returns 0 when that
        // resource is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 单独处理电话号码，剔除0开头电话号码,判断手机号，座机，400、800号段
     *
     * @param phone
     * @return string
     */

    public static String returnPhone(String phone) {
        // Normalises a phone number, or returns "" when it cannot. Spaces and hyphens go first,
        // then every character in the symbol class. That class begins with the range from backtick
        // to tilde, which also strips lowercase letters. What remains must be all digits. Seven or
        // eight digits are kept as a local number unless they start with 0.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        //去除空格
        String newPhone = phone.replaceAll(" ", "").replaceAll("-", "");
        //特殊符号正则
        String pattern = "[`-~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|♠♥♣◆]|\n|\r|\t";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(newPhone);
        // Removal of symbols such as "+" lets an international form through: "+86 138 0000 1234"
        // reaches the prefix checks below as "8613800001234".
        String res = matcher.replaceAll("").trim();
        if (TextUtils.isEmpty(res)) {
            return "";
        }
        // The [0-9]* pattern also matches the empty string, which is already handled above.
        if (!Pattern.compile("[0-9]*").matcher(res).matches()) {
            return "";
        }
        if (res.length() == 7 || res.length() == 8) {
            if (res.startsWith("0")) {
                return "";
            } else {
                return res;
            }
        }

        // Country-prefix forms keep only the mobile part: "86" plus 11 digits loses 2 characters,
        // "0861…" of 14 loses 3, and "00861…" of 15 loses 4, each leaving an 11-digit number
        // starting with 1.
        if (res.startsWith("86") && res.length() == 13) {
            return subPhone(res, 2);
        }
        if (res.startsWith("0861") && res.length() == 14) {
            return subPhone(res, 3);
        }
        if (res.startsWith("00861") && res.length() == 15) {
            return subPhone(res, 4);
        }
        // Eleven digits starting with 1 are kept as mobile numbers. Twelve digits starting with 01
        // but not 010 lose the leading 0.
        if (res.startsWith("1") && !res.startsWith("0") && res.length() == 11) {
            return res;
        } else if (res.startsWith("01") && !res.startsWith("010") && res.length() == 12) {
            return subPhone(res, 1);
        }

        boolean isLand, isKf;
        // Anything left is accepted only as a landline with a leading 0 and an area code, a 400 or
        // 800 service number, or the other 11- and 12-digit forms in the second pattern. Example:
        // "4001234567" matches the service pattern and is returned. Anything else gives "".
        isLand = Pattern.matches("^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$", res);
        isKf = Pattern.matches("((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$", res);
        if (isLand || isKf) {
            return res;
        }
        return "";
    }


    /**
     * Drops the first length characters; a length beyond the string throws.
     */
    public static String subPhone(String str, int length) {
        return str.substring(length, str.length());
    }

    /**
     * 在固话区号后插入"+"
     *
     * @param phone
     * @return
     */
    public static String subCall(String phone) {
        // Inserts "+" after a three-character prefix for the listed codes, and after four
        // characters otherwise. "02112345678" becomes "021+12345678", and "057112345678" becomes
        // "0571+12345678". Input shorter than four characters throws in the fallback branch.
        if (phone.startsWith("010") ||
                phone.startsWith("020") ||
                phone.startsWith("021") ||
                phone.startsWith("022") ||
                phone.startsWith("023") ||
                phone.startsWith("024") ||
                phone.startsWith("025") ||
                phone.startsWith("026") ||
                phone.startsWith("027") ||
                phone.startsWith("028") ||
                phone.startsWith("029") ||
                phone.startsWith("852") ||
                phone.startsWith("853") ||
                phone.startsWith("886")) {
            return phone.substring(0, 3) + "+" +
                    phone.substring(3, phone.length());
        } else {
            return phone.substring(0, 4) + "+" +
                    phone.substring(4, phone.length());
        }

    }

    /**
     * 处理号码，第4到第7位显示为星号
     *
     * @param value
     * @return
     */
    public static String doDealNumber(String value) {
        // Masks indices 3 to 6 inclusive, always four characters whatever the length:
        // "13800001234" gives "138****1234". Six characters or fewer, and null, return "" rather
        // than the input.
        if (!TextUtils.isEmpty(value) && value.length() > 6) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (i >= 3 && i <= 6) {
                    s.append('*');
                } else {
                    s.append(c);
                }
            }
            return s.toString();
        } else {
            return "";
        }
    }

    /**
     * 处理姓名，只显示第一位
     *
     * @param value
     * @return
     */
    public static String doDealName(String value) {
        // Keeps the first character and replaces every later one with "*", so "ABC" gives "A**". A
        // single character comes back as is, and null or empty gives "". Characters are UTF-16
        // units, so a character outside the basic plane counts as two.
        if (!TextUtils.isEmpty(value) && value.length() > 1) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (i >= 1) {
                    s.append('*');
                } else {
                    s.append(c);
                }
            }
            return s.toString();
        } else if (!TextUtils.isEmpty(value) && value.length() == 1) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * object类型和String类型相互转换
     */
    public static List<Object> StringToList(String str) {
        // Parses the tagged text format. The first character is a type tag and is dropped, the
        // rest is split on SEP1, and each item starting with M or L is parsed again as a map or
        // list; other items stay strings. "La#b" gives ["a", "b"]. Because the split happens
        // first, a nested list cannot contain SEP1. An empty item, as in "La##b", throws on
        // charAt(0).
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.substring(1);
        List<Object> list = new ArrayList<>();
        String[] split = str.split(SEP1);
        for (String s : split) {
            if (s.charAt(0) == 'M') {
                list.add(StringToMap(s));
            } else if (s.charAt(0) == 'L') {
                list.add(StringToList(s));
            } else {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Drops the type tag, then splits entries on SEP2 and each entry on SEP3. "Ma=1|b=2" gives
     * {a=1, b=2}. Entries without "=" or with an empty value are skipped, and text after a second
     * "=" is lost. Any value starting with M or L, such as "Lima", is parsed as a nested
     * structure.
     */
    public static Map<String, Object> StringToMap(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        str = str.substring(1);
        Map<String, Object> map = new HashMap<String, Object>();
        // split takes a regular expression, so the bar is escaped; unescaped it would mean
        // alternation of empty patterns and split between every character.
        String[] sp1 = str.split("\\" + SEP2);
        for (String s : sp1) {
            String[] sp2 = s.split(SEP3);
            if (sp2.length < 2) {
                continue;
            }
            String key = sp2[0];
            String value = sp2[1];
            if (value.charAt(0) == 'M') {
                map.put(key, StringToMap(value));
            } else if (value.charAt(0) == 'L') {
                map.put(key, StringToList(value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Separators of the tagged format: SEP1 between list items, SEP2 between map entries, SEP3
     * between key and value.
     */
    private static final String SEP1 = "#";

    private static final String SEP2 = "|";

    private static final String SEP3 = "=";

    /**
     * 自由运单的免费运单
     *
     * @param request
     */
    public static void setUserFreeMailNoOrder(ApplyOrderReq.ApplyOrderRequest request) {
        // Maps the is_open_freed_order preference, false when unset, to "1" or "0" on the request.
        // setUserFreeMailNo applies the same rule to a different request type.
        if (SPController.getInstance().getBooleanValue("is_open_freed_order", false)) {
            request.setUseFreeMailno("1");
        } else {
            request.setUseFreeMailno("0");
        }
    }

    /**
     * 自由运单的免费运单
     *
     * @param request
     */
    public static void setUserFreeMailNo(GetMailNoAndPdfReq.GetMailNoAndPdfRequest request) {
        if (SPController.getInstance().getBooleanValue("is_open_freed_order", false)) {
            request.setUseFreeMailno("1");
        } else {
            request.setUseFreeMailno("0");
        }
    }


    /**
     * Prefers the real name and falls back to the sender name when the real name is empty.
     */
    public static String getName(ReceiveModel model) {
        if (StringUtils.isEmpty(model.getRealName()))
            return model.getSenderName();
        else
            return model.getRealName();
    }

    /**
     * 是否是取件单
     *
     * @return
     */
    public static boolean isContainTakeCode(ReceiveModel model) {
        // True only when a pick-up code exists and contains "QJM" anywhere in it.
        String pickUpCode = model.getPickUpCode();
        if (StringUtils.isEmpty(pickUpCode)) {
            return false;
        }

        if (pickUpCode.contains("QJM")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Encodes url as a 600 × 600 QR code with UTF-8 text, painting set modules opaque black and
     * the rest opaque white. The row stride 600 in the pixel index equals QR_WIDTH, so the two
     * must change together. Null, empty or unencodable input returns null.
     */
    public static Bitmap createQRImage(String url) {
        if (url != null && !"".equals(url) && url.length() >= 1) {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = null;
            try {
                bitMatrix = new QRCodeWriter().encode(url,
                        BarcodeFormat.QR_CODE, CommonUtil.QR_WIDTH, CommonUtil.QR_HEIGHT, hints);
            } catch (WriterException e) {

                e.printStackTrace();
                return null;
            }
            int[] pixels = new int[CommonUtil.QR_WIDTH * CommonUtil.QR_HEIGHT];
            for (int y = 0; y < CommonUtil.QR_HEIGHT; y++) {
                for (int x = 0; x < CommonUtil.QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * 600 + x] = 0xff000000;
                    else
                        pixels[y * 600 + x] = 0xffffffff;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(CommonUtil.QR_WIDTH,
                    CommonUtil.QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, CommonUtil.QR_WIDTH, 0, 0,
                    CommonUtil.QR_WIDTH, CommonUtil.QR_HEIGHT);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 二维码的宽度和高度
     */
    public static final int QR_WIDTH = 600;
    public static final int QR_HEIGHT = 600;


    /**
     * like 条件，null 按空串处理
     *
     * @param property
     * @param arg0
     * @return
     */
    public static WhereCondition GreenDaoLike(Property property, String arg0) {
        // Null becomes "", so without wildcards the condition matches only empty values. Callers
        // add % themselves for partial matches.
        arg0 = arg0 == null ? "" : arg0;
        return property.like(arg0);
    }

    /**
     * eq 条件，null 按空串处理
     *
     * @param property
     * @param arg0
     * @return
     */
    public static WhereCondition GreenDaoEq(Property property, String arg0) {
        // Null becomes "", so the condition matches empty strings only; rows whose column is SQL
        // NULL do not match.
        arg0 = arg0 == null ? "" : arg0;
        return property.eq(arg0);
    }

    /**
     * 信息展示状态（均要求未揽收且无异常状态）：
     * 1 未绑定、未打印；2 已绑定、未打印；3 已绑定、已打印；其余为 0
     *
     * @param model
     * @return
     */
    public static int getShowStatus(ReceiveModel model) {
        // Each state also needs a status other than got and an exception status that is null or a
        // null marker. A pair not listed, such as isBind "0" with isPrinted "1", gives 0, as does
        // any got order or a null model.
        if (notNull(model)) {
            if (!"got".equals(model.getStatus()) && "0".equals(model.getIsBind()) && "0".equals(model.getIsPrinted())
                    && !notNull(model.getExceptionStatus())) {
                return 1;
            } else if (!"got".equals(model.getStatus()) && "1".equals(model.getIsBind()) && "0".equals(model.getIsPrinted())
                    && !notNull(model.getExceptionStatus())) {
                return 2;
            } else if (!"got".equals(model.getStatus()) && "1".equals(model.getIsBind()) && "1".equals(model.getIsPrinted())
                    && !notNull(model.getExceptionStatus())) {
                return 3;
            } else return 0;
        } else
            return 0;
    }

    /**
     * @param model
     * @return true :已支付或退款中 false：其他
     */
    public static boolean isPaid(ReceiveModel model) {
        // Printed orders count as paid. Unprinted ones count when payStatus is "1" or "3", and
        // each case shows its own toast. Any other isPrinted value, including null, returns false
        // without a toast.
        if ("1".equals(model.getIsPrinted())) {
            UIUtils.showToastSafe("订单已支付，无法再次核价");
            return true;
        } else if ("0".equals(model.getIsPrinted())) {
            if ("1".equals(model.getPayStatus())) {
                UIUtils.showToastSafe("订单已支付，无法再次发起核价");
                return true;
            } else if ("3".equals(model.getPayStatus())) {
                UIUtils.showToastSafe("订单退款中，无法再次发起核价");
                return true;
            } else return false;
        }
        return false;
    }

    /**
     * 九易回收功能
     *
     * @param model
     * @return
     */
    public static boolean isRecovery(ReceiveModel model) {
        return notNull(model) && "jiuyihuishou".equalsIgnoreCase(model.getPartnerId());
    }

    //是否为支付分或商家寄件
    public static boolean isPaymentPoints(ReceiveModel model) {
        // Combines the three checks; each one returns false for a null model.
        return isWechatScore(model) || isMerchantMail(model) || isAlipayScore(model);
    }

    public static boolean isWechatScore(ReceiveModel model) {
        return notNull(model) && "wechatScore".equalsIgnoreCase(model.getPayType());
    }

    public static boolean isAlipayScore(ReceiveModel model) {
        return notNull(model) && "alipayScore".equalsIgnoreCase(model.getPayType());
    }

    public static boolean isMerchantMail(ReceiveModel model) {
        return notNull(model) && "1".equalsIgnoreCase(model.getMerchantsExpress());
    }

    public static boolean isNoFree(ReceiveModel model) {
        // True for settlement method company or VIP tag "1"; a null model gives false.
        return notNull(model) && (StringUtils.equals("company", model.getSettlementMethod()) || StringUtils.equals("1", model.getYzdVipTag()));
    }

    /**
     * 访问H5
     *
     * @param url
     */
    public static void GoH5(String url, String key, String value) {
        // Launches WebActivity from the foreground activity with the saved user's session fields
        // and the app version. The extra key is put last, so it replaces a standard parameter with
        // the same name. This variant names the employee fields empCode and empCompanyCode, while
        // the GoH5NoEmp family uses userNo and companyNo.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("empCode", mUser.getEmpid());
        paramsMap.put("empCompanyCode", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put(key, value);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /**
     * @param url
     * @param key
     * @param value
     * @param type
     * @param chooseDate
     */
    public static void GoH5(String url, String key, String value, String type, String chooseDate) {
        // Same parameters as GoH5, plus type and chooseDate. Both are put before key, so key can
        // still override them.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("empCode", mUser.getEmpid());
        paramsMap.put("empCompanyCode", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("type", type);
        paramsMap.put("chooseDate", chooseDate);
        paramsMap.put(key, value);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /**
     * 访问H5
     */
    public static void GoH5ResidueMailNO(String url, String key, String value) {
        // Same as GoH5, plus a fixed clientIp and version always set to "new". Both are put before
        // key.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("empCode", mUser.getEmpid());
        paramsMap.put("empCompanyCode", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("clientIp", "172.29.6.251");
        paramsMap.put("version", "new");
        paramsMap.put(key, value);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /**
     * 访问H5 新参数解决部分H5参数命名不一致
     *
     * @param url
     */
    public static void GoH5NoEmp(String url, String key, String value) {
        // Uses userNo and companyNo for the employee and company fields and adds industrialMobile;
        // key is put last.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("userNo", mUser.getEmpid());
        paramsMap.put("companyNo", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("industrialMobile", mUser.getIndustrialMobile());
        paramsMap.put(key, value);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /**
     * Adds mailno before key, so a key named mailno overrides the mail number.
     */
    public static void GoH5NoEmp(String url, String key, String value, String mailNo) {
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("userNo", mUser.getEmpid());
        paramsMap.put("companyNo", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("industrialMobile", mUser.getIndustrialMobile());
        paramsMap.put("mailno", mailNo);
        paramsMap.put(key, value);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /**
     * Fills the caller's map in place, or a new one when null. The user fields are put after the
     * caller's entries, so a caller value under token, userNo or another standard name is
     * overwritten.
     */
    public static void GoH5NoEmp(String url, HashMap<String, Object> paramsMap) {
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("userNo", mUser.getEmpid());
        paramsMap.put("companyNo", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("industrialMobile", mUser.getIndustrialMobile());
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }


    /**
     * @return 总费用
     */
    public static Double getTotalFee(ReceiveModel model, boolean b) {
        // When markingInfos is present, the full calculation below runs, including value-added
        // fees and the VIP discount. Without it, getBaseFee uses only freight, card discount and
        // premium. A null model gives 0.0.
        if (CommonUtil.notNull(model)) {
            if (CommonUtil.notNull(model.getMarkingInfos())) {
                return getTotalFee(model.getMarkingInfos(), model.getFreight(),
                        model.getCardInfo(), model.getOrderType(), model.getPremium(), b, model.getYzdDiscount());
            } else {
                return getBaseFee(model, b);
            }
        } else {
            return 0.0;
        }
    }

    /**
     * 获取费用保留两位小数
     *
     * @param fee
     * @return
     */
    public static String totalMoney(double fee) {
        // new BigDecimal(double) keeps the exact binary value, and rounding works on that: 1.005
        // is stored just below 1.005 and gives "1.00", while 2.5 gives "2.50". DecimalFormat then
        // pads the result to two decimals.
        BigDecimal bd = new BigDecimal(fee);
        //setScale方法可以设置精度
        //setScale第一个参数设置保留两位小数
        //第二个参数表示采用四舍五入模式
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(bd.doubleValue());
    }

    /**
     * Print-data variant that feeds price, card info, order type, premium and discount into the
     * string-based calculation.
     */
    public static Double getTotalFee(OrderPrintInfo printData, boolean b) {
        return getTotalFee(printData.getMarkingInfos(), printData.getPrice(),
                printData.getCardInfo(), printData.getOrder_type()
                , printData.getPremium(), b, printData.getYzdDiscount());
    }


    /**
     * Example with isFreight true: price "10", INSURED pay 2, COD pay 3, RETURN without pay
     * (counted as 5), cardInfo "x|y|1.5" and yzdDiscount "0.5" give 10 + 2 + 3 + 5 - 1.5 - 0.5 =
     * 18.0. The card discount applies only with isFreight; the VIP discount always does. A
     * negative total is returned as 0. Non-numeric amounts or malformed JSON throw.
     */
    public static Double getTotalFee(String markingInfos, String price, String cardInfo,
                                     String order_type, String premium, boolean isFreight, String yzdDiscount) {
        Double totalFee = 0.0;
        if (isFreight) {
            //总费用=运费+增值服务  实际支付费用=总费用-优惠卡优惠
            totalFee += notNull(price) ? Double.valueOf(price) : 0.0;
        }
        if (CommonUtil.notNull(markingInfos)) {
            // Hyphens are removed from the whole JSON text before parsing, so keys and values are
            // read without them.
            AddValueModel minfos = JSON.parseObject(markingInfos.replaceAll("-", ""), AddValueModel.class);
            RETURNBean mReturn = minfos.getRETURN();
            INSUREDBean mInsured = minfos.getINSURED();
            CODBean mCOD = minfos.getCOD();
            if (notNull(mInsured)) {
                totalFee += notNull(mInsured.getPay()) ? mInsured.getPay().doubleValue() : 0.0;
            }
            if (notNull(mCOD)) {
                totalFee += notNull(mCOD.getPay()) ? mCOD.getPay().intValue() : 0.0;
            }
            if (notNull(mReturn)) {
                // A RETURN entry without a pay amount still adds a flat 5.
                totalFee += notNull(mReturn.getPay()) ? mReturn.getPay().doubleValue() : 5.0;
            }
        } else if ("insured".equalsIgnoreCase(order_type)) {
            // The premium counts only for an "insured" order type that has no markingInfos; with
            // markingInfos, INSURED pay is used instead.
            totalFee += notNull(premium) ? Double.valueOf(premium) : 0.0;
        }
        if (isFreight && notNull(cardInfo)) {
            //实际支付费用=总费用-优惠卡优惠
            String discountFee = cardInfo.split("\\|").length == 3 ? cardInfo.split("\\|")[2] : null;
            if (notNull(discountFee)) {
                totalFee -= notNull(Double.valueOf(discountFee)) ? Double.valueOf(discountFee) : 0.0;
            }
        }
        //还要减去韵尊达优惠
        if (notNull(yzdDiscount)) {
            // The VIP discount comes off even when isFreight is false, so an add-ons-only total
            // can drop to the 0 floor below.
            totalFee -= Double.parseDouble(yzdDiscount);
        }
        return totalFee > 0.00 ? totalFee : 0.00;
    }

    /**
     * Freight minus the card discount when isFreight is true, plus the premium for insured order
     * types. There are no value-added or VIP discount terms, and a negative result becomes 0.
     */
    private static double getBaseFee(ReceiveModel mInfo, boolean isFreight) {
        Double totalFee = 0.0;
        if (isFreight) {
            totalFee += notNull(mInfo.getFreight()) ? Double.valueOf(mInfo.getFreight()) : 0.0;
            if (notNull(mInfo.getCardInfo())) {
                //实际支付费用=总费用-优惠卡优惠
                String discountFee = mInfo.getCardInfo().split("\\|").length == 3 ? mInfo.getCardInfo().split("\\|")[2] : null;
                if (notNull(discountFee)) {
                    totalFee -= notNull(Double.valueOf(discountFee)) ? Double.valueOf(discountFee) : 0.0;
                }
            }
        }
        if ("insured".equalsIgnoreCase(mInfo.getOrderType())) {
            totalFee += notNull(mInfo.getPremium()) ? Double.valueOf(mInfo.getPremium()) : 0.0;
        }
        return totalFee > 0.00 ? totalFee : 0.00;
    }

    /***
     * 获取优惠费用
     * @param cardInfo 获取优惠卡优惠费用
     * @param yzdDiscount 获取韵尊达的优惠费用
     * @return
     */
    public static Double getOptimizeFee(String cardInfo, String yzdDiscount) {

        // Sums the card discount (third of three |-separated fields) and the VIP discount. Unlike
        // the fee methods it does not clamp, and a non-numeric discount throws.
        Double totalFee = 0.00;
        if (notNull(cardInfo)) {
            //实际支付费用=总费用-优惠卡优惠
            String discountFee = cardInfo.split("\\|").length == 3 ? cardInfo.split("\\|")[2] : null;
            if (notNull(discountFee)) {
                totalFee = notNull(Double.valueOf(discountFee)) ? Double.valueOf(discountFee) : 0.00;
            }
        }
        if (notNull(yzdDiscount)) {
            totalFee = totalFee + Double.parseDouble(yzdDiscount);
        }
        return totalFee;

    }

    /**
     * 核价实名的金额
     *
     * @param mInfo
     * @return
     */
    public static double getAllFee(ReceiveModel mInfo) {
        // Freight plus insured, COD and return fees from markingInfos, with RETURN defaulting to 5
        // when it has no pay. No discounts are applied and nothing is clamped, so card or VIP
        // discounts never lower this amount.
        Double totalFee = 0.0;
        totalFee += notNull(mInfo.getFreight()) ? Double.valueOf(mInfo.getFreight()) : 0.0;
        if (notNull(mInfo.getMarkingInfos())) {
            AddValueModel minfos = JSON.parseObject(mInfo.getMarkingInfos().replaceAll("-", ""), AddValueModel.class);
            RETURNBean mReturn = minfos.getRETURN();
            INSUREDBean mInsured = minfos.getINSURED();
            CODBean mCOD = minfos.getCOD();

            if (notNull(mInsured)) {
                totalFee += notNull(mInsured.getPay()) ? mInsured.getPay().doubleValue() : 0.0;
            }
            if (notNull(mCOD)) {
                totalFee += notNull(mCOD.getPay()) ? mCOD.getPay().intValue() : 0.0;
            }
            if (notNull(mReturn)) {
                totalFee += notNull(mReturn.getPay()) ? mReturn.getPay().doubleValue() : 5.0;
            }
        }

        return totalFee;
    }


    /**
     * Picked positions shared by showSelectPop and showSortPop, kept between popups.
     * restartChecked resets all four to 0; the showSelectPop reset button resets all but
     * checkedSort.
     */
    private static int checkedSort = 0;
    private static int checkedDateSelect = 0;
    private static int checkedTypeSelect = 0;
    private static int checkedSelect = 0;

    /**
     * 创建选择排序方式
     *
     * @return
     */
    public static List<MySubData> setSortDataList() {
        // Three sort options with ids 1, 2 and 3. showSortPop saves the id while checkedSort holds
        // the position, so position 0 matches id 1.
        List<MyData> dataList = new ArrayList<>();
        List<MySubData> mySubDataList = new ArrayList<>();
        mySubDataList.add(new MySubData("默认排序", 1, false));
        mySubDataList.add(new MySubData("揽件剩余时间", 2, false));

        mySubDataList.add(new MySubData("客户下单时间", 3, false));
        return mySubDataList;
    }

    /**
     * Clears the saved sort map. On each click it stores the clicked option's id under orderSort
     * in hashMapSort, moves checkedSort to that position, refreshes the grid and dismisses the
     * popup if one was given. Clicking the current option again still saves and dismisses.
     */
    public static void showSortPop(View contentView, final Activity context, final PopupWindow mPopupWindow) {
        final SPController Instance = SPController.getInstance();
        // Until an option is clicked, readers of hashMapSort get no map, even though the grid
        // marks the position kept in checkedSort.
        Instance.saveHasMapInt("hashMapSort", null);
        final HashMap<String, Integer> hashMap = new HashMap<>();
        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
        final List<MySubData> myDataList = setSortDataList();
        rvList.setLayoutManager(new GridLayoutManager(context, 3));
        final CommonAdapter mySubDataCommonAdapter = new CommonAdapter<MySubData>(context, R.layout.item_content_list, myDataList) {
            @Override
            protected void convert(BaseViewHolder holder, final List<MySubData> mySubData, final int position) {
                holder.setText(R.id.tv_content, mySubData.get(position).name);

                if (CommonUtil.checkedSort == position) {
                    holder.isCheck(R.id.tv_content, true);
                } else {
                    holder.isCheck(R.id.tv_content, false);
                }

            }
        };
        rvList.setAdapter(mySubDataCommonAdapter);
        mySubDataCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int pos) {
                hashMap.put("orderSort", ((MySubData) mySubDataCommonAdapter.getDatas().get(pos)).id);
                Instance.saveHasMapInt("hashMapSort", hashMap);
                if (checkedSort != pos) {
                    //更新当前点击位置
                    checkedSort = pos;
                }
                mySubDataCommonAdapter.notifyDataSetChanged();
                if (null != mPopupWindow)
                    mPopupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, int pos) {
                return false;
            }


        });

    }

    /**
     * Position 0 is the all option in each filter list and the first sort option, id 1.
     */
    public static void restartChecked() {
        checkedDateSelect = 0;
        checkedTypeSelect = 0;
        checkedSelect = 0;
        checkedSort = 0;
    }

    //是否是拼多多 pdd_nx 订单且未核验取件码
    public static boolean isPddNX(ReceiveModel minfo) {
        // True for the pdd_nx partner id while no pick-up code check time is recorded; a null
        // model throws.
        return StringUtils.equals("pdd_nx", minfo.getPartnerId()) && StringUtils.isEmpty(minfo.getHdcodeCheckedTime());
    }

    /**
     * 根据手机的分辨率dp(converted) 单位为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating so positive values round to nearest: 5 dp at density 1.5 is
        // 7.5, plus 0.5 gives 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //解析裁切图片
    public static void setBitmapToImg(final ImageView img, Bitmap srcBitmap) {
        // Re-encodes the bitmap as JPEG, decodes it back in horizontal strips of at most 3000 px,
        // and draws the strips into one new bitmap shown in img. Height 7500 gives strips 0-3000,
        // 3000-6000 and 6000-7500. A null bitmap shows a toast and leaves img unchanged.
        try {
            if (srcBitmap == null) {
                UIUtils.showToastSafeCenter("图片解析失败!");
                return;
            }

            //大图切小图
            Rect rect = new Rect();
            BitmapRegionDecoder bitmapRegionDecoder;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // BitmapRegionDecoder reads encoded data, so the pixels are compressed first; JPEG
            // drops transparency, so transparent areas come back opaque.
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            //把压缩后的数据存放到baos中
            byte[] bb = out.toByteArray();
            InputStream isBm = new ByteArrayInputStream(bb);

            //可以读取指定的区域
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(isBm, true);

            int width = bitmapRegionDecoder.getWidth();
            int height = bitmapRegionDecoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();

            final int viewHeight = 3000;//单块裁剪高度

            // part counts only full 3000-px strips, and left holds the remainder; 7500 gives part
            // 2 and left 1500.
            int part = height / viewHeight;//切成几块

            int left = height % viewHeight;//未达到最佳裁剪高度剩余的高度

            final List<Bitmap> imgCutList = new ArrayList<Bitmap>();//切割后的图片

            // Under 3000 px the list holds srcBitmap itself, so the recycle in the drawing loop
            // frees the caller's bitmap, which must not be used afterwards.
            if (part == 0) {
                imgCutList.add(srcBitmap);
            } else {
                for (int i = 0; i < part; i++) {

                    //有多少块就切多少次
                    rect.set(0, i * viewHeight, width, (i + 1) * viewHeight);
                    Bitmap SubsectionBmp = bitmapRegionDecoder.decodeRegion(
                            rect, options);
                    imgCutList.add(SubsectionBmp);
                }

                if (left > 0) {
                    //如何有剩余的再切一次
                    rect.set(0, part * viewHeight, width, height);
                    Bitmap leftBmp = bitmapRegionDecoder.decodeRegion(rect,
                            options);
                    imgCutList.add(leftBmp);
                }

            }
            bitmapRegionDecoder.recycle();

            //重新拼成一张图片
            Bitmap bWallpaper = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            //在bWallpaper上画
            Canvas canvas = new Canvas(bWallpaper);

            Paint paint = new Paint();

            int left2 = 0;
            for (int i = 0; i < imgCutList.size(); i++) {

                Bitmap bm = imgCutList.get(i);
                canvas.drawBitmap(bm, 0, left2, paint);
                left2 += bm.getHeight();
                // Each strip is recycled right after drawing, so only the combined bitmap stays
                // alive.
                bm.recycle();

            }

            img.setImageBitmap(bWallpaper);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 访问H5（附带密码参数）
     *
     * @param url
     * @param key
     * @param value
     */
    public static void CommonGoH5(String url, String key, String value) {
        // Like GoH5NoEmp but adds the saved password and leaves out industrialMobile; key is put
        // last and may replace any of these.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("userNo", mUser.getEmpid());
        paramsMap.put("companyNo", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("password", mUser.getPass());
        paramsMap.put(key, value);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /**
     * Removes hyphens, then requires exactly 11 characters: 1, a second digit from 3 to 9, then
     * nine digits. "138-0000-1234" passes, and a 12-digit number fails.
     */
    public static boolean checkMsgMobile(String phone) {
        if (phone == null || "".equals(phone)) {
            return false;
        } else {
            String newphone = phone.replace("-", "");
            String regex = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(newphone);
            return m.matches();
        }
    }

    public static void registerCallFinshBroadcast(final Activity mContext) {
        context = mContext;
        mFinishReceiver = new CallFinshBroadcastReceiver() {
            @Override
            protected void onCallFinshBroadcast(String phoneNumberXY, String callData, String taskTag) {
                //展示电话结束面板
                new TodoSnackbarManager(mContext).toShowCallFinshUi(phoneNumberXY, callData, taskTag);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Local broadcasts stay inside this process; the sender must use LocalBroadcastManager
        // with this exact action string.
        intentFilter.addAction("COM.PRISALIN.RALVODEX.CALL_FINISH_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(mFinishReceiver, intentFilter);
    }

    public static void unRegisterCallFinshBroadcast() {
        // Unregisters the receiver stored by the last register call, then clears both statics so
        // the activity is no longer held here.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mFinishReceiver);
        mFinishReceiver = null;
        context = null;
    }

    /**
     * 检查是否存在悬浮窗权限
     *
     * @param context
     * @return boolean
     */
    public static boolean checkFloatPermission(Context context) {
        // Below API 19 the permission is treated as granted. From 19 to 22 AppOpsManager is
        // reached by reflection, and any reflection failure returns false. From 23 on,
        // Settings.canDrawOverlays answers.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        // 23以下通过反射调用AppOpsManager检查，23及以上使用系统接口
        if (Build.VERSION.SDK_INT < 23) {
            try {
                Class cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                // Static fields are read with the class object as receiver, which Field.get
                // ignores for static members.
                Object obj = declaredField.get(cls);
                if (!(obj instanceof String)) {
                    return false;
                }
                String serviceName = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(context, serviceName);
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // 检查悬浮窗权限
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                // MODE_ALLOWED is also read by reflection, so the comparison uses the platform's
                // own value rather than a copied constant.
                int mode = declaredField2.getInt(cls);
                return result == mode;
            } catch (Exception e) {
                return false;
            }
        } else {
            return Settings.canDrawOverlays(context);

        }
    }


    /**
     * Same parameters as GoH5NoEmp except industrialMobile, but opens DayTaskDialogActivity
     * instead of WebActivity.
     */
    public static void startDayTask(String url, String key, String value) {
        UserInfo mUser = CommonUtil.getCurrentUser();
        Context context = PrisaLinRALVODEX.getFrontActivity();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("userNo", mUser.getEmpid());
        paramsMap.put("companyNo", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put(key, value);
        DayTaskDialogActivity.launchH5Activity(context, url, true, paramsMap);
    }


    /**
     * 访问H5 新参数解决部分H5参数命名不一致
     *
     * @param url
     */
    public static void CommonGoH5New(String url, String key, String value, String key1, String value1) {
        // Sends the app version as appVersion rather than appver, and carries the saved password.
        // key1 is put after key, so it wins when both names are the same.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appVersion", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        paramsMap.put("userNo", mUser.getEmpid());
        paramsMap.put("companyNo", mUser.getCompany());
        paramsMap.put("userName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("password", mUser.getPass());
        paramsMap.put(key, value);
        paramsMap.put(key1, value1);
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }

    /***
     * 获取用户已选的应用快捷方式列表（JSON），为空时返回空串
     */
    public static String ExclusiveAppShortcutSelectedOneList() {
        // Returns Gson JSON of the selected shortcut list from AdapterDataManager, or "" when that
        // list is empty.
        AdapterDataManager adapterdata = new AdapterDataManager(PrisaLinRALVODEX.getContext());
        ArrayList<RebuildApplyTable> mList = adapterdata.getExclusiveAppWidgetDataOne();
        Gson gson = new Gson();
        if (ListUtils.isEmpty(mList)) {
            return "";
        }
        return gson.toJson(mList);
    }

    /**
     * 生成订单条码
     *
     * @param contents
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createBarcode(String contents, int width, int height) {
        // Encodes CODE_128 at the requested size. The rotation by 0 returns the same bitmap
        // unchanged, and empty contents or an encoding failure give null.
        Bitmap bmp = encodeAsBitmap(contents, BarcodeFormat.CODE_128, width, height);
        Bitmap notifyBmp = rotateBmp(bmp, 0);
        return notifyBmp;
    }

    /**
     * 释放对象（空实现）
     */
    public static void release(Object obj) {

    }

    /**
     * Margin 0 removes the quiet zone around the code. The bitmap size follows the returned
     * matrix, which the writer can make wider than desiredWidth when the content needs more
     * modules.
     */
    protected static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }

        BitMatrix result = null;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            Map<EncodeHintType, Object> hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, "0");
            result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Each matrix cell maps to one pixel, opaque black when set and opaque white
                // otherwise; offset is the start of row y in the flat array.
                pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Rotates about the centre with filtering. When a new bitmap is produced, the input is
     * recycled, so callers must use the returned one. An OutOfMemoryError keeps and returns the
     * unrotated input, and angle 0 or a null bitmap returns the input as is.
     */
    public static Bitmap rotateBmp(Bitmap tagerImg, int angle) {
        if (angle == 0 || tagerImg == null) {
            return tagerImg;
        }

        Matrix m = new Matrix();
        m.setRotate(angle, (float) tagerImg.getWidth() / 2, (float) tagerImg.getHeight() / 2);
        try {
            Bitmap bmp2 = Bitmap.createBitmap(tagerImg, 0, 0, tagerImg.getWidth(), tagerImg.getHeight(), m, true);
            if (tagerImg != bmp2) {
                tagerImg.recycle();
                tagerImg = bmp2;
            }
        } catch (java.lang.OutOfMemoryError ex) {
        }
        return tagerImg;

    }

    /**
     * Builds a multi-line share text from the waybill number, two name-and-address blocks (city
     * joined directly to address) and the share URL. A null city or address appears as "null" in
     * the text.
     */
    public static StringBuffer shareString(OrderDataBean data) {
        StringBuffer sb = new StringBuffer();
        String mailno = data.getMailno();
        String receiverName = data.getSenderName();
        String receiverCity = data.getSenderCity();
        String receiverAddress = data.getSenderAddress();
        String senderName = data.getReceiverName();
        String senderCity = data.getReceiverCity();
        String senderAddress = data.getReceiverAddress();
        String address1 = receiverCity + receiverAddress;
        String address2 = senderCity + senderAddress;
        String content = "韵达快递运单号:"+mailno+"\n\n"+"寄件人:"+receiverName+"\n"+"寄件地址:"+address1+"\n\n"+"收件人:"+senderName+"\n"+"收件地址:"+address2+"\n\n"+"点击查看物流信息:"+data.getShareUrl();
        sb.append(content);
        return sb;
    }

    /**
     * Shows "-" for empty input and caps the display at "999+", so 1000 shows "999+". Non-numeric
     * text throws NumberFormatException, and negative values print as they are.
     */
    public static String geCount(String order_count) {
        if (StringUtils.isEmpty(order_count)) {
            return "-";
        }
        int count = Integer.parseInt(order_count);
        if (count <= 999) {
            return count + "";
        } else {
            return "999+";
        }
    }


    /**
     * 判断是否是韵尊达的订单
     *
     * @return
     */
    public static boolean isYzdDiscountOrder(String yzdDiscount) {
        // Any positive numeric discount marks a VIP discount order. Null, empty, zero, negative or
        // non-numeric text gives false.
        try {
            if (StringUtils.strNotNull(yzdDiscount) && Double.parseDouble(yzdDiscount) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * 访问H5
     *
     * @param url
     */
    public static void GoH5Complaint(String url) {
        // Uses its own parameter names (loginSiteId, loginSiteName, salesmanId, salesmanName) and
        // takes no caller key. The site name comes from loadSavedUser, which falls back to the
        // area company name.
        Context context = PrisaLinRALVODEX.getFrontActivity();
        UserInfo mUser = CommonUtil.getCurrentUser();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginSiteId", mUser.getCompany());
        paramsMap.put("loginSiteName", mUser.getSiteName());
        paramsMap.put("salesmanId", mUser.getEmpid());
        paramsMap.put("salesmanName", mUser.getName());
        paramsMap.put("mobile", mUser.getMobile());
        paramsMap.put("deviceNo", mUser.getDev1());
        paramsMap.put("token", mUser.getToken());
        paramsMap.put("appver", AppInfoUtil.GetVersion(context));
        paramsMap.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        WebActivity.launchH5Activity(context, url, true, paramsMap);
    }


    /**
     * Share callback that shows a toast on success and on error, and does nothing on cancel.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

}
