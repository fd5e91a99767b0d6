/*
 * Keeps app-wide static state and assorted helpers in one class. The signed-in user is cached in a
 * static field. saveCurrentUser writes it to SharedPrefs, and loadSavedUser rebuilds it from the
 * same keys; getCurrentUser calls loadSavedUser lazily. initToken reads the token and public key
 * from preferences and mirrors them to YDPSPManager, and both must be present before initEncyptLib
 * calls the native encryption library. encrypt and decrypt call that same library with the same
 * "ralvodex" argument. The other methods are independent helpers: hashing and Base64, a
 * batch-number check digit, click debouncing, a single auto-closing dialog, a camera check, view
 * measuring and snapshots, gallery saving, regex coloring and screen size.
 */
package com.prisalin.ralvodex.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.config.AppConfig;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.crypto.NativeEncryption;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 常用辅助代码
 */
@NBSInstrumented
public class CommonUtils2 {

    /**
     * Every field here is static, so a value set from one screen is seen by all callers until it
     * is overwritten. Only what saveCurrentUser, saveAccountId and initToken write outlives the
     * process.
     */
    private static boolean debugMode = false;
    private static String version = "";
    private static int versionCode;

    /**
     * The upload flags, the auto-upload switch and guoguoInited change only through the plain
     * accessors below; no other code in this class reads or sets them.
     */
    private static boolean enableAutoUpload = false;
    private static boolean uploading = false;
    private static boolean uploadingFee = false;
    private static boolean uploadingOldReal = false;
    private static boolean uploadingNewReal = false;
    private static boolean uploadingScanModel = false;
    /**
     * Null until setCurrentUser runs or getCurrentUser loads it from preferences.
     */
    private static UserInfo currentUser;
    /**
     * Filled by initToken or by the setters; initEncyptLib refuses to run while either value is
     * null or empty.
     */
    private static String token, publicKey;
    /**
     * Set true only by a successful initEncyptLib or by setEncypt; a later failed init leaves it
     * unchanged.
     */
    public static boolean encrypted = false;
    private static boolean guoguoInited = false;

    public static boolean isGuoguoInited() {
        return guoguoInited;
    }

    public static void setIsGuoguoInited(boolean isInited) {
        CommonUtils2.guoguoInited = isInited;
    }

    public static boolean isUploading() {
        return uploading;
    }

    public static void setIsUploading(boolean uploadStatus) {
        CommonUtils2.uploading = uploadStatus;
    }

    public static boolean isUploadingFee() {
        return uploadingFee;
    }

    public static void setIsUploadingFee(boolean uploadingFee) {
        CommonUtils2.uploadingFee = uploadingFee;
    }

    public static boolean isUploadingOldReal() {
        return uploadingOldReal;
    }

    public static void setIsUploadingOldReal(boolean uploadingOldReal) {
        CommonUtils2.uploadingOldReal = uploadingOldReal;
    }

    public static boolean isUploadingNewReal() {
        return uploadingNewReal;
    }

    public static void setIsUploadingNewReal(boolean uploadingNewReal) {
        CommonUtils2.uploadingNewReal = uploadingNewReal;
    }

    public static boolean isUploadingScanModel() {
        return uploadingScanModel;
    }

    public static void setIsUploadingScanModel(
            boolean uploadingScanModel) {
        CommonUtils2.uploadingScanModel = uploadingScanModel;
    }

    public static boolean isEnableAutoUpload() {
        return enableAutoUpload;
    }

    public static void setEnableAutoUpload(boolean enableAutoUpload) {
        CommonUtils2.enableAutoUpload = enableAutoUpload;
    }

    /**
     * Asks the package manager for this app's own versionCode on every call, independent of the
     * cached versionCode field. It returns 0 if the lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static UserInfo getCurrentUser() {
        // The first call after startup rebuilds the user from preferences. loadSavedUser always
        // installs a new non-null UserInfo, so this never returns null.
        if (currentUser == null)
            loadSavedUser();
        return currentUser;
    }

    public static boolean notNull(Object obj) {
        // Returns true for any non-null object except the listed placeholder strings. Only these
        // exact spellings are rejected, so "NULL" counts as a real value, and a non-string object
        // such as a JSONObject always passes.
        return !"null".equals(obj) && !"".equals(obj)
                && null != obj && "" != obj && !"(null)".equals(obj)
                && !" null".equals(obj) && !"null ".equals(obj) && !"<null>".equals(obj);

    }

    public static float parseFloat(String str) {
        // Unlike notNull, these checks ignore case, so "NULL" or "<NULL>" also give 0. A null str
        // makes every equalsIgnoreCase call return false, and it is then caught by the null
        // comparison.
        if ("null".equalsIgnoreCase(str) || "".equalsIgnoreCase(str)
                || null == str || "" == str || "(null)".equalsIgnoreCase(str)
                || " null".equalsIgnoreCase(str) || "null ".equalsIgnoreCase(str) || "<null>".equalsIgnoreCase(str)) {
            return 0f;
        } else {
            // Any other non-numeric text, such as "abc" or "1,5", throws NumberFormatException to
            // the caller.
            return Float.parseFloat(str);
        }
    }

    public static void setCurrentUser(UserInfo currentUser) {
        CommonUtils2.currentUser = currentUser;
    }

    public static void saveCurrentUser() {
        // Requires currentUser to be set; a null user throws NullPointerException. Each key
        // written here is read back by loadSavedUser, so renaming a key needs the same change in
        // both methods.
        SharedPrefs.getInstance().setValue("user_token", currentUser.getToken());
        SharedPrefs.getInstance().setValue("user_publickey", currentUser.getPublicKey());
        SharedPrefs.getInstance().setValue("user_company", currentUser.getCompany());
        SharedPrefs.getInstance().setValue("user_dev1", currentUser.getDev1());
        SharedPrefs.getInstance().setValue("user_dev2", currentUser.getDev2());
        SharedPrefs.getInstance().setValue("user_empid", currentUser.getEmpid());
        SharedPrefs.getInstance().setValue("user_devst", currentUser.getDevst());
        SharedPrefs.getInstance().setValue("user_mobile", currentUser.getMobile());
        SharedPrefs.getInstance().setValue("user_pass", currentUser.getPass());
        SharedPrefs.getInstance().setValue("user_passst", currentUser.getPassst());
        SharedPrefs.getInstance().setValue("user_name", currentUser.getName());
        SharedPrefs.getInstance().setValue("pay_account", currentUser.getAlipay());
        SharedPrefs.getInstance().setValue("key_openid", currentUser.getOpenid());
        SharedPrefs.getInstance().setValueint("key_upload", currentUser.getUploadLimit());
        SharedPrefs.getInstance().setValue(SharedPrefs.PrefKeys.headPicPath, currentUser.getHeadUrl());
        // The area is saved only when present. loadSavedUser still attaches an AreaBean whose two
        // names default to empty strings when nothing was saved.
        if (notNull(currentUser.getArea())) {
            SharedPrefs.getInstance().setValue("key_area_city_name", currentUser.getArea().getCity_name());
            SharedPrefs.getInstance().setValue("key_area_company_name", currentUser.getArea().getCompany_name());

        }
    }

    public static void saveAccountId() {
        // saveCurrentUser does not write this id, so callers must invoke this method after
        // changing it. loadSavedUser restores it together with the other user fields.
        SharedPrefs.getInstance().setValue("note_accountId", currentUser.getNoteAccountId());

    }

    public static void loadSavedUser() {
        // This local shadows the static field and becomes the cached user only through
        // setCurrentUser at the end. Missing string keys default to "" and the upload limit to 0,
        // so a fresh install yields an empty but non-null user.
        UserInfo currentUser = new UserInfo();
        currentUser.setToken(SharedPrefs.getInstance().getValue("user_token", ""));
        currentUser.setPublicKey(SharedPrefs.getInstance().getValue("user_publickey", ""));
        currentUser.setCompany(SharedPrefs.getInstance().getValue("user_company", ""));
        currentUser.setDev1(SharedPrefs.getInstance().getValue("user_dev1", ""));
        currentUser.setDev2(SharedPrefs.getInstance().getValue("user_dev2", ""));
        currentUser.setEmpid(SharedPrefs.getInstance().getValue("user_empid", ""));
        currentUser.setDevst(SharedPrefs.getInstance().getValue("user_devst", ""));
        currentUser.setMobile(SharedPrefs.getInstance().getValue("user_mobile", ""));
        currentUser.setPass(SharedPrefs.getInstance().getValue("user_pass", ""));
        currentUser.setPassst(SharedPrefs.getInstance().getValue("user_passst", ""));
        currentUser.setName(SharedPrefs.getInstance().getValue("user_name", ""));
        currentUser.setAlipay(SharedPrefs.getInstance().getValue("pay_account", ""));
        currentUser.setNoteAccountId(SharedPrefs.getInstance().getValue("note_accountId", ""));
        currentUser.setOpenid(SharedPrefs.getInstance().getValue("key_openid", ""));
        currentUser.setUploadLimit(SharedPrefs.getInstance().getValueint("key_upload", 0));
        currentUser.setHeadUrl(SharedPrefs.getInstance().getValue(SharedPrefs.PrefKeys.headPicPath, ""));
        UserInfo.AreaBean areaBean = new UserInfo.AreaBean();
        areaBean.setCompany_name(SharedPrefs.getInstance().getValue("key_area_company_name", ""));
        areaBean.setCity_name(SharedPrefs.getInstance().getValue("key_area_city_name", ""));
        currentUser.setArea(areaBean);
        setCurrentUser(currentUser);
    }

    public static void setVersionCode(int version) {
        CommonUtils2.versionCode = version;
    }

    public static boolean isAutoLogin() {
        // Reads the stored "autologin" preference; the default is false when it was never written.
        return SharedPrefs.getInstance().getBooleanValue("autologin", false);
    }

    public static void initToken() {
        // Unlike loadSavedUser, missing keys give null here, which initEncyptLib treats the same
        // as empty. The pair is then copied into the public YDPSPManager store under that store's
        // own key names.
        token = SharedPrefs.getInstance().getValue("user_token", null);
        publicKey = SharedPrefs.getInstance().getValue("user_publickey", null);
        YDPSPManager.getPublicSP().putString("ydp_user_token", token);
        YDPSPManager.getPublicSP().putString("user_public_key", publicKey);
    }

    /**
     * 初始化加密库
     *
     * @return 初始化结果
     */
    public static boolean initEncyptLib() {
        // Precondition: initToken, or setToken and setPublicKey, must have supplied both values.
        // Otherwise this returns false without calling the native library.
        if (token == null || "".equals(token) || publicKey == null || "".equals(publicKey)) {
            return false;
        }
        int code;
        try {
            LogUtils2.i("RALVODEX", "start to init lib encypt");
            AppConfig.getConfig("SERVERIPDN");
            Integer.parseInt(AppConfig.getConfig("SERVERPORT"));
            // Passes the server host and port from AppConfig, the token, the public key and the
            // version string from setVersion, not the numeric version code. A missing or
            // non-numeric SERVERPORT throws inside the try, and the method returns false.
            code = NativeEncryption.JNI_EDCodeInstance(AppConfig.getConfig("SERVERIPDN"), Integer.parseInt(AppConfig.getConfig("SERVERPORT")), token, version, publicKey, "ralvodex");
        } catch (Exception e) {
            LogUtils2.e("RALVODEX", "failed to init encypt:" + e.toString());
            return false;
        }
        // A native result of 0 means success; any other code is logged and reported as false.
        if (code == 0) {
            // 初始化成功
            LogUtils2.i("RALVODEX", "init encypt successfully");
            encrypted = true;
            return true;
        } else {
            // 初始化失败
            LogUtils2.e("RALVODEX", "failed to init encypt ,code:" + code);
            return false;
        }
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        CommonUtils2.version = version;
    }

    public static void initDebugMode(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Follows the debuggable flag of the installed build; until this runs, isDebugMode
            // returns false.
            debugMode = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CommonUtils2.token = token;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(String publicKey) {
        CommonUtils2.publicKey = publicKey;
    }

    public static void setEncypt(boolean encypt) {
        CommonUtils2.encrypted = encypt;
    }

    public static void hideKeyBoard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Works only when context is an Activity with a focused view. Otherwise the cast or
            // the null focus throws, the exception is only printed, and the keyboard stays as it
            // was.
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showKeyBoard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's own context supplies the input service; flag 0 requests the keyboard with
        // no extra options.
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 复制SparseArray
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static SparseArray getCloneSparseArray(SparseArray sparseArray) {
        // Both branches return a new SparseArray with the same keys. The fallback loop copies key
        // and value pairs, so the stored value objects are shared with the source rather than
        // duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return sparseArray.clone();
        } else {
            SparseArray sparseArrayNew = new SparseArray();
            for (int i = 0; i < sparseArray.size(); i++) {
                sparseArrayNew.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
            }
            return sparseArrayNew;
        }
    }

    /**
     * 获得下一下位置的值（向靠近目标方向移动），不超过目标值
     *
     * @param actualValue 物体实际X/Y的值
     * @param targetValue 物体目标X/Y的值
     */
    public static float getNextStepForwardTarget(float actualValue, float targetValue) {
        // Moves halfway toward the target while the gap is larger than 5. For example, actual 20
        // and target 0 gives 10, then 5. At a gap of 5 or less it returns actual unchanged, so
        // repeated calls settle within 5 of the target, not exactly on it.
        if (Math.abs(actualValue - targetValue) > 5) {
            return targetValue + (actualValue - targetValue) * 0.5f;
        } else {
            return actualValue;
        }
    }

    /**
     * 加密
     *
     * @param data 原始 String类型
     * @return 加密
     */
    public static String encrypt(String data) {
        // A null input comes back as null. The result equals the plaintext whenever the native
        // call returns an empty string or throws.
        String en_data;
        en_data = data;
        try {
            if (null != data) {
                en_data = NativeEncryption.JNI_IEncrypt(data, "ralvodex");
                if (StringUtils2.isEmpty(en_data)) {
                    en_data = data;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return en_data;
    }


    public static String decrypt(String data) {
        String result = "";
        // A null or empty input returns "" without parsing.
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            // Expects a JSON object whose "body" field holds the native-encrypted text. Invalid
            // JSON, a missing body, or a decrypted payload that is not a JSON object throws, and
            // the catch returns the original data unchanged.
            String srcStr = "body";
            JSONObject jsondata = NBSJSONObjectInstrumentation.init(data);
            if (notNull(jsondata)) {
                String strcReq = jsondata.getString(srcStr);
                if (StringUtils2.isEmpty(strcReq)) {
                    return "";
                }

                String decryptStr = NativeEncryption.JNI_IDecrypt(strcReq, "ralvodex");
                if (StringUtils2.isEmpty(decryptStr)) {
                    return "";
                }
                JSONObject jsonNew = NBSJSONObjectInstrumentation.init(decryptStr);
                // Replaces the encrypted string with the parsed object, so {"body":"<cipher>"}
                // becomes {"body":{...}} and the whole envelope is returned.
                jsondata.put("body", jsonNew);

                LogUtils2.i("TAG", "decrypt data success");
                return !(jsondata instanceof JSONObject) ? jsondata.toString() : NBSJSONObjectInstrumentation.toString(jsondata);
            }
        } catch (Exception ex) {
            LogUtils2.e("TAG", "decrypt data failed", ex);
            result = data;
        }
        return result;
    }

    /**
     * 执行md5加密
     */
    public static String doMD5X32Encrypt(String input) {
        String re_md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null input throws
            // NullPointerException, which this method does not catch.
            md.update(input.getBytes());
            byte[] b = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get
                // a leading zero, so 10 becomes "0a", and a successful result is 32 lowercase hex
                // digits.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;
    }

    /**
     * 执行SHA-1加密
     *
     * @param val 加密字符
     * @return 加密后的字符串
     */
    public static String doSHAR1Encrypt(String val) {
        String re_sha1 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(val.getBytes());
            byte[] m = md.digest();// 加密
            StringBuffer sb = new StringBuffer();
            for (int offset = 0; offset < m.length; offset++) {
                // Masking with 0xFF gives the same unsigned conversion as the MD5 loop. With the
                // zero padding, a successful result is 40 lowercase hex digits.
                String shaHex = Integer.toHexString(m[offset] & 0xFF);
                if (shaHex.length() < 2) {
                    sb.append(0);
                }
                sb.append(shaHex);
            }
            re_sha1 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_sha1;
    }

    /**
     * Base64加密
     *
     * @param data 待加密的数据
     * @return 返回加密后的字符串
     */
    public static String doBase64Encrypt(String data) {
        // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline, so the
        // returned text contains line breaks; the input bytes use the default charset.
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }

    /**
     * 执行BASE64解密
     *
     * @param decrypt_data 需要解密的字符串
     * @return 返回解密成功的明文
     */
    public static String doBase64Decrypt(String decrypt_data) {
        // Decoding accepts the line breaks that DEFAULT encoding adds, and the bytes become a
        // String in the default charset. Malformed Base64 throws IllegalArgumentException.
        return new String(Base64.decode(decrypt_data.getBytes(), Base64.DEFAULT));
    }

    /**
     * 获取批次号，校验位不符时返回空串
     */
    public static String getBatchID(String str) {
        if (str == null || "".equals(str)) {
            return "";
        }
        // Only all-digit strings of length 18 or 24 pass.
        Pattern regex18 = Pattern.compile("^\\d{18}$");
        Pattern regex24 = Pattern.compile("^\\d{24}$");
        Matcher matcher18 = regex18.matcher(str);
        Matcher matcher24 = regex24.matcher(str);
        if (!(matcher18.matches() || matcher24.matches())) {
            return "";
        }
        if (!(str.length() == 18 || str.length() == 24)) {
            return "";
        }
        // Digits 0 to 12 are the base, and digits 13 to 16 are the time field that is returned.
        // The check digit is at index 17 for 18-digit input and at index 23 for 24-digit input, so
        // digits 17 to 22 of the longer form are not used.
        String temp = str.substring(0, 13);
        String time = str.substring(13, 17);
        String lastNumberTemp = "";
        if (str.length() > 18) {
            lastNumberTemp = str.substring(23, 24);
        } else {
            lastNumberTemp = str.substring(17, 18);
        }
        int batchTemp = 0;
        // The check digit must equal (digit sum of the base times the time value) mod 10. For
        // "100000000000000077" the base sum is 1 and the time is 7; 1*7=7 matches the final 7, so
        // "0007" is returned. The largest product, 117*9999, fits in an int.
        for (int i = 0; i < temp.length(); i++) {
            batchTemp += Integer.parseInt(temp.substring(i, i + 1)) * Integer.parseInt(time);
        }
        int checkLastNumber = Integer.parseInt(lastNumberTemp);
        if (checkLastNumber != (batchTemp % 10)) {
            return "";
        } else {
            return time;
        }
    }

    private static long lastClickTime;
    private static String lastClickTag = "CommonUtil";

    /**
     * 是否是快速点击
     *
     * @param intervalTime 间隔时间
     * @param crntTag      点击的当前tag
     * @return 是否是快速点击
     */
    public static boolean isFastDoubleClick(int intervalTime, String crntTag) {
        // A click with the same tag within intervalTime ms of the last recorded click returns true
        // and is not recorded, so a burst is measured from its first accepted click. With 500:
        // clicks at 0 and 300 ms give false then true, and a click at 600 gives false and becomes
        // the new reference.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // timeD must be positive, so a repeat within the same millisecond, or after the clock
        // steps backwards, is not treated as fast.
        if (lastClickTag.equals(crntTag) && 0 < timeD && timeD < intervalTime) {
            LogUtils2.i("CommonUtil", String.valueOf(lastClickTag));
            return true;
        }
        // A different tag always passes and becomes the new reference.
        lastClickTag = crntTag;
        lastClickTime = time;
        return false;
    }

    /**
     * 手动重置快速点击间隔时间
     */
    public static void setLastClickTime() {
        // Zeroing the time makes the next gap far larger than any practical interval, so the next
        // click passes.
        lastClickTime = 0;
    }

    /**
     * The handler runs the delayed dismissal; dialog holds only the most recently shown dialog.
     */
    static SafeHandler handler = new SafeHandler();
    private static AlertDialog dialog;

    /**
     * 显示提示对话框
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static Dialog showDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示信息");
        builder.setMessage(message);
        // Overwrites the stored dialog, so autoCloseDialog can no longer reach an earlier one.
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 自动隐藏对话框
     */
    public static void autoCloseDialog(int duration) {
        // The delay is in milliseconds. When it fires, it dismisses whichever dialog is stored at
        // that moment, possibly one shown after this call, and skips a dialog that is already
        // closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    LogUtils2.i("--", "autoCloseDialog:" + Thread.currentThread().getName());
                    dialog.dismiss();
                }
            }
        }, duration);
    }

    public static void release(Object object) {
    }

    /**
     * 判断相机是否可以调用
     *
     * @return true: 可以调用
     */
    public static boolean isCameraCanUse() {
        // Opens the default camera and writes back its own parameters. Any failure lands in the
        // catch and reports false, including the NullPointerException that follows when
        // Camera.open returns null because there is no back camera.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // The camera is released whether or not the check passed, so the caller can open it
        // afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return isCanUse;
    }

    /**
     * 测量并布局View
     *
     * @param layoutView  需要布局的View
     * @param rWidth      最大宽度
     * @param rHeight     最大高度
     */
    public static void layoutView(@NonNull View layoutView, int rWidth, int rHeight) {
        // The first layout gives the view full bounds before measuring. AT_MOST lets it measure
        // smaller than rWidth by rHeight, and the final layout pins that measured size to the
        // top-left corner.
        layoutView.layout(0, 0, rWidth, rHeight);
        // 整个View的大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(rWidth,
                View.MeasureSpec.AT_MOST);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(rHeight,
                View.MeasureSpec.AT_MOST);
        // 这个View的大小
        layoutView.measure(measuredWidth, measuredHeight);
        // 设置这个View的位置（让其显示在最左方）
        layoutView.layout(0, 0, layoutView.getMeasuredWidth(),
                layoutView.getMeasuredHeight());
    }

    public static Bitmap convertViewToBitmap(View view, int bgColor) {
        // Uses the view's current size, so the view must already be laid out; layoutView can do
        // this for an off-screen view. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first, so transparent parts of the view show bgColor in the
        // bitmap.
        canvas.drawColor(bgColor);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // White is the default background.
        return convertViewToBitmap(view, Color.WHITE);
    }

    /**
     * 保存bitmap到本地
     */
    public static boolean saveImageToGallery(Context context, Bitmap mBitmap, String name) {
        boolean isSuccess = true;
        // The target folder is PrisaLin under external storage; mkdir creates only that last
        // level.
        String savePath = getImageSavePath();
        File fileDir;
        File filePic;

        fileDir = new File(savePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        filePic = new File(fileDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);
            // Always written as a JPEG at quality 100, whatever extension name has, and an
            // existing file with that name is overwritten. Any write error returns false before
            // the gallery steps run.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // insertImage adds a separate copy of the file to the media store; only its
            // FileNotFoundException turns the result false.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePic.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        // The scan broadcast is sent even when the media store insert failed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePic)));
        return isSuccess;
    }

    /**
     * 业务获取图片保存地址
     */
    public static String getImageSavePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/";
    }

    public static SpannableString matcherString(int color, String source, List<String> regxs) {
        SpannableString spannableString = new SpannableString(source);
        // Each pattern in the list is applied in turn to the whole source, and every match gets
        // its own color span; matches from different patterns can overlap. For example, "abc123"
        // with "\\d+" colors indices 3 to 6. An invalid pattern throws PatternSyntaxException.
        for (int i = 0; i < regxs.size(); i++) {
            String regx = regxs.get(i);
            Pattern pattern = Pattern.compile(regx);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a match
                // from taking the color.
                spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager vm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window manager is only checked for availability; the width itself comes from the
        // context's resource display metrics. Returns 0 when no window service is available.
        if (vm != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels; //宽度
            return screenWidth;
        }
        return 0;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager vm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Same lookup as getScreenWidth, returning heightPixels instead.
        if (vm != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels; //高度
            return screenHeight;
        }

        return 0;
    }


}
