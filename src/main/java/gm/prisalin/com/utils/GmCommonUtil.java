/*
 * Holds app-wide static state and helpers: the logged-in user, saved field by field through
 * SPController; the token and public key that set up the native encryption library; upload and
 * init flags; and the last dialog shown. Callers load the token with initToken or the setters,
 * then call initEncyptLib. Only after that returns true do encrypt and decrypt make native calls;
 * before it, they return the text unchanged. The other methods are standalone helpers for hashing,
 * Base64, barcode batch extraction, click throttling, the soft keyboard, the camera and dialogs.
 */
package gm.prisalin.com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.crypto.NativeEncryption;

import gm.prisalin.com.config.ConfigReader;
import gm.prisalin.com.db.SPController;
import gm.prisalin.com.db.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GmCommonUtil {

    /**
     * Set only by initDebugMode from the debuggable flag, so it stays false until that method
     * runs.
     */
    private static boolean isDebugMode = false;


    /**
     * 版本号
     */
    private static int versionCode;

    /**
     * 版本名
     */
    private static String version = "";

    /**
     * 接口版本
     */
    public static String httpVersion = "V2.5";

    /**
     * 短信接口版本
     */
    public static String httpSMSVersion = "v1.0.1";


    /**
     * Filled lazily by getCurrentUser from saved preferences; saveCurrentUser writes it back to
     * preferences.
     */
    private static UserInfo currentUser;

    /**
     * 是否开启自动上传
     */
    private static boolean enableAutoUpload = false;
    /**
     * Plain static flags with no locking; each is read and written only through its own getter and
     * setter pair.
     */
    private static boolean isUploading = false;
    private static boolean isUploadingFee = false;
    private static boolean isUploadingOldReal = false;
    private static boolean isUploadingNewReal = false;
    private static boolean isUploadingScanModel = false;

    //上次点击时间
    private static long lastClickTime = 0;

    public static boolean isGuoguoInited() {
        return isGuoguoInited;
    }

    public static void setIsGuoguoInited(boolean isGuoguoInited) {
        GmCommonUtil.isGuoguoInited = isGuoguoInited;
    }

    //Guoguo 是否初始化完成
    private static boolean isGuoguoInited = false;
    //上次快速点击事件
    private static String lastClickEvent = GmCommonUtil.class.getSimpleName();

    public static boolean isUploading() {
        return isUploading;
    }

    public static void setIsUploading(boolean isUploading) {
        GmCommonUtil.isUploading = isUploading;
    }

    public static boolean isUploadingFee() {
        return isUploadingFee;
    }

    public static void setIsUploadingFee(boolean isUploadingFee) {
        GmCommonUtil.isUploadingFee = isUploadingFee;
    }

    public static boolean isUploadingOldReal() {
        return isUploadingOldReal;
    }

    public static void setIsUploadingOldReal(boolean isUploadingOldReal) {
        GmCommonUtil.isUploadingOldReal = isUploadingOldReal;
    }

    public static boolean isUploadingNewReal() {
        return isUploadingNewReal;
    }

    public static void setIsUploadingNewReal(boolean isUploadingNewReal) {
        GmCommonUtil.isUploadingNewReal = isUploadingNewReal;
    }

    public static boolean isUploadingScanModel() {
        return isUploadingScanModel;
    }

    public static void setIsUploadingScanModel(boolean isUploadingScanModel) {
        GmCommonUtil.isUploadingScanModel = isUploadingScanModel;
    }

    public static boolean isEnableAutoUpload() {
        return enableAutoUpload;
    }

    public static void setEnableAutoUpload(boolean enableAutoUpload) {
        GmCommonUtil.enableAutoUpload = enableAutoUpload;
    }

    /**
     * Asks the package manager for this package's versionCode on every call, separately from the
     * cached versionCode field, and returns 0 if the lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Loads the user from preferences on first use. After loadSavedUser the field is never null,
     * so later calls return the same object until setCurrentUser replaces it.
     */
    public static UserInfo getCurrentUser() {
        if (currentUser == null) {
            loadSavedUser();
        }
        return currentUser;
    }

    /**
     * Treats null, the empty string and the literal text "null" as absent; any other object counts
     * as present.
     */
    public static boolean notNull(Object o) {
        if ("null".equals(o) || "".equals(o) || o == null || "" == o) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for the same absent values that notNull rejects; other text goes to
     * Float.parseFloat, which throws NumberFormatException for non-numeric input such as "abc".
     */
    public static float parseFloat(String s) {
        if ("null".equals(s) || "".equals(s) || s == null || "" == s) {
            return 0;
        }

        return Float.parseFloat(s);
    }

    public static void setCurrentUser(UserInfo currentUser) {
        GmCommonUtil.currentUser = currentUser;
    }

    /**
     * Writes each user field under its own preference key. currentUser must be set first, because
     * a null user throws NullPointerException on the first getter.
     */
    public static void saveCurrentUser() {
        SPController.getInstance().setValue("gm_user_token", currentUser.getToken());
        SPController.getInstance().setValue("gm_user_publickey", currentUser.getPublicKey());
        SPController.getInstance().setValue("gm_user_company", currentUser.getCompany());
        SPController.getInstance().setValue("gm_user_dev1", currentUser.getDev1());
        SPController.getInstance().setValue("gm_user_dev2", currentUser.getDev2());
        SPController.getInstance().setValue("gm_user_empid", currentUser.getEmpid());
        SPController.getInstance().setValue("gm_user_devst", currentUser.getDevst());
        SPController.getInstance().setValue("gm_user_mobile", currentUser.getMobile());
        SPController.getInstance().setValue("gm_user_pass", currentUser.getPass());
        SPController.getInstance().setValue("gm_user_passst", currentUser.getPassst());
        SPController.getInstance().setValue("gm_user_name", currentUser.getName());
    }

    /**
     * Missing keys come back as empty strings, so a user that was never saved yields a UserInfo
     * with every field empty rather than null.
     */
    public static void loadSavedUser() {
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(SPController.getInstance().getValue("gm_user_token", ""));
        userInfo.setPublicKey(SPController.getInstance().getValue("gm_user_publickey", ""));
        userInfo.setCompany(SPController.getInstance().getValue("gm_user_company", ""));
        userInfo.setDev1(SPController.getInstance().getValue("gm_user_dev1", ""));
        userInfo.setDev2(SPController.getInstance().getValue("gm_user_dev2", ""));
        userInfo.setEmpid(SPController.getInstance().getValue("gm_user_empid", ""));
        userInfo.setDevst(SPController.getInstance().getValue("gm_user_devst", ""));
        userInfo.setMobile(SPController.getInstance().getValue("gm_user_mobile", ""));
        userInfo.setPass(SPController.getInstance().getValue("gm_user_pass", ""));
        userInfo.setPassst(SPController.getInstance().getValue("gm_user_passst", ""));
        userInfo.setName(SPController.getInstance().getValue("gm_user_name", ""));
        setCurrentUser(userInfo);
    }

    public static void setVersionCode(int versionCode) {
        GmCommonUtil.versionCode = versionCode;
    }

    /**
     * Reads with a null default, unlike loadSavedUser, so initEncyptLib can tell a missing token
     * or key apart from a saved one.
     */
    public static void initToken() {
        token = SPController.getInstance().getValue("gm_user_token", null);
        publicKey = SPController.getInstance().getValue("gm_user_publickey", null);
    }

    /**
     * Needs a non-empty token and public key. It picks the server host and port from
     * ConfigReader.environment, passes the current time in milliseconds as text, and sets the
     * encypt flag only when the native call returns 0.
     */
    public static boolean initEncyptLib() {
        if (token == null || "".equals(token) || publicKey == null || "".equals(publicKey)) {
            return false;
        }
        int returnCode = -1;
        try {
            LogUtils.i("EncyptLib", "start to init lib encypt");
            String serverIP = ConfigReader.environment == "UAT_ENVIRONMENT" ? "uat.server.example" : "app.server.example";
            String severPort = ConfigReader.environment == "UAT_ENVIRONMENT" ? "16120" : "7196";
            // If Integer.parseInt or the native call throws, control lands in the catch below and
            // the encypt flag is left as it was.
            returnCode = NativeEncryption.JNI_EDCodeInstance(serverIP, Integer.parseInt(severPort), token,
                    System.currentTimeMillis() + "", publicKey, "gm");

        } catch (Exception e) {
            LogUtils.e("EncyptLib", "failed to init encypt:" + e.toString());
            return false;
        }

        if (returnCode == 0) {
            LogUtils.i("EncyptLib", "init encypt successfully");
            encypt = true;
            return true;
        }

        LogUtils.e("EncyptLib", "failed to init encypt ,code:" + returnCode);
        return false;
    }

    public static int getVersionCode() {

        return versionCode;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        GmCommonUtil.version = version;
    }


    /**
     * The debuggable bit of the application flags decides the mode; if reading it throws, the
     * previous value stays.
     */
    public static void initDebugMode(Context context) {
        try {
            isDebugMode = (0 != (context.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isDebugMode() {
        return isDebugMode;
    }


    /**
     * Filled by initToken or by setToken and setPublicKey, and read by initEncyptLib.
     */
    private static String token;
    private static String publicKey;
    /**
     * Turned on by a successful initEncyptLib or by setEncypt; it gates the native calls in
     * encrypt and decrypt.
     */
    private static boolean encypt = false;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        GmCommonUtil.token = token;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(String publicKey) {
        GmCommonUtil.publicKey = publicKey;
    }

    private static boolean isEncypt() {
        return encypt;
    }

    public static void setEncypt(boolean encypt) {
        GmCommonUtil.encypt = encypt;
    }

    private static String[] siteReceiveTypeConverts;
    public static String[] orderTypeConverts;
    public static String[] objectTypeConverts;
    private static String[] abnReasonTypeConverts;

    /**
     * The context must be an Activity with a focused view. A ClassCastException, or a
     * NullPointerException when nothing has focus, is caught and printed, and the keyboard is left
     * as it was.
     */
    public static void hideKeyBoard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 14 the platform clone is used. Earlier versions copy each key and value pair into a
     * new array, so the value objects are shared with src.
     */
    public static SparseArray getCloneSparseArray(SparseArray src) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            SparseArray clone = src.clone();
            return clone;
        }
        SparseArray dst = new SparseArray();
        for (int i = 0; i < src.size(); i++) {
            int key = src.keyAt(i);
            dst.put(key, src.valueAt(i));
        }
        return dst;
    }

    /**
     * Moves nextTarget halfway toward currTarget while they differ by more than 5, and otherwise
     * snaps it to currTarget. For example, curr 20 and next 0 give 10, while curr 3 and next 0
     * give 3.
     */
    public static float getNextStepForwardTarget(float currTarget, float nextTarget) {//后面目标
        float diff = Math.abs(currTarget - nextTarget);
        if (diff > 5f) {
            nextTarget += (currTarget - nextTarget) * 0.5f;
        } else {
            nextTarget = currTarget;
        }
        return nextTarget;
    }

    public static void release(Object o) {
    }

    /**
     * Returns the native ciphertext only when the library is initialised and the result is
     * non-empty. In every other case the input comes back unchanged, so the return value alone
     * does not show whether encryption happened.
     */
    public static String encrypt(String plainText) {
        if (isEncypt()) {
            String encodeText = null;
            encodeText = NativeEncryption.JNI_IEncrypt(plainText, "gm");
            if (encodeText != null && !"".equals(encodeText)) {
                return encodeText;
            } else {
                return plainText;
            }
        } else
            LogUtils.e("EncyptLib", "encypt lib has not inited");
        return plainText;
    }

    /**
     * Expects a JSON object whose "body" string is ciphertext; the decrypted text is parsed as
     * JSON and put back under "body". A missing body, non-JSON input or non-JSON plaintext raises
     * JSONException, and the input is returned unchanged. A null or empty native result returns
     * null.
     */
    public static String decrypt(String encodeText) {

        String returnString = null;

        if (isEncypt()) {

            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(encodeText);
                String body = object.getString("body");
                if (body == null || "".equals(body)) {
                    return encodeText;
                }
                String plainText = NativeEncryption.JNI_IDecrypt(body, "gm");
                if (plainText != null && !"".equals(plainText)) {
                    object.put("body", NBSJSONObjectInstrumentation.init(plainText));
                    returnString = (!(object instanceof JSONObject))?object.toString():NBSJSONObjectInstrumentation.toString(object);

                    return returnString;
                } else {
                    return returnString;
                }
            } catch (JSONException e) {

                return encodeText;
            }
        } else
            LogUtils.e("EncyptLib", "encrypt lib has not inited");
        return encodeText;
    }

    /**
     * Builds the 32-character lowercase hex form of the MD5 digest of the text's bytes in the
     * platform default charset, and returns null if MD5 is unavailable.
     */
    public static String doMD5X32Encrypt(String text) {
        String result = null;
        MessageDigest mDigest;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(text.getBytes());
            byte[] digest = mDigest.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < digest.length; offset++) {
                // Bytes are signed, so negative values are shifted into 0 to 255 and values below
                // 16 get a leading zero; for example, -1 becomes ff and 10 becomes 0a.
                i = digest[offset];

                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));

            }
            result = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same hex encoding as doMD5X32Encrypt but over SHA-1, giving 40 characters; the &
     * 0xFF mask does the unsigned conversion.
     */
    public static String doSHAR1Encrypt(String scrStr) {
        String result = null;
        try {
            //指定sha1算法
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(scrStr.getBytes());
            //获取字节数组
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64.DEFAULT wraps output lines and ends with a newline, so the result can contain line
     * breaks.
     */
    public static String doBase64Encrypt(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }

    public static String doBase64Decrypt(String value) {
        // The decoded bytes become a String in the platform default charset.
        return new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
    }

    /**
     * 根据条码截取批次号
     * 条码为18位或24位数字，前13位与第14-17位计算校验和，校验和个位须等于末位校验码
     */
    public static String getBatchID(String orderNum) {
        // Null or empty input returns an empty string, as does any check below that fails.
        if (orderNum == null || "".equals(orderNum))
            return "";

        //先判断条码是否合法,18位或24位
        Pattern p1 = Pattern.compile("^\\d{18}$");
        Pattern p2 = Pattern.compile("^\\d{24}$");
        Matcher m1 = p1.matcher(orderNum);
        Matcher m2 = p2.matcher(orderNum);
        if (!m1.matches() && !m2.matches())
            return "";

        //返回的批次号
        String result = "";

        if (orderNum.length() == 18 || orderNum.length() == 24) {

            // Digits 1 to 13 feed the checksum, digits 14 to 17 are the batch, and the check digit
            // is always the last character, so in 24-digit codes digits 18 to 23 are not used.
            String codeNum = orderNum.substring(0, 13);
            String batchID = orderNum.substring(13, 17);
            String lastNum = "";

            if (orderNum.length() > 18) {
                lastNum = orderNum.substring(23, 24);
            } else {
                lastNum = orderNum.substring(17, 18);
            }
            // Each of the 13 digits is multiplied by the whole batch number, so code equals the
            // digit sum times the batch. For example, 1000000000000, then batch 0007, then check
            // digit 7 gives 1 × 7 = 7; its last digit matches, so the method returns "0007".
            int code = 0;
            for (int i = 0; i < codeNum.length(); i++) {
                int a = Integer.parseInt(codeNum.substring(i, i + 1));
                int b = Integer.parseInt(batchID);
                code += a * b;
            }
            if (code % 10 == Integer.parseInt(lastNum)) {
                result = batchID;
            } else {
                result = "";
            }


        }
        return result;
    }

    //处理快速点击逻辑
    public static boolean isFastDoubleClick(int interval, String eventName) {
        // Reports a repeat only for the same event name within interval milliseconds of the last
        // accepted click. A repeat does not move lastClickTime, so the window counts from the
        // first click. With interval 500, clicks at 1000 and 1300 give false then true, and a
        // click at 1600 gives false and restarts the window.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (GmCommonUtil.lastClickEvent.equals(eventName) && 0 < timeD && timeD < interval) {
            LogUtils.i(GmCommonUtil.class.getSimpleName(), String.valueOf(GmCommonUtil.lastClickEvent));
            return true;
        }
        GmCommonUtil.lastClickEvent = eventName;
        lastClickTime = time;
        return false;
    }

    public static void setLastClickTime() {
        // Zeroing the stored time makes the next call's time difference very large, so the next
        // click is accepted.
        lastClickTime = 0;
    }

    //初始化dialog
    private static AlertDialog dialog;

    static WeakHandler handler = new WeakHandler();


    /**
     * Each call overwrites the shared dialog field, so autoCloseDialog acts only on the most
     * recent dialog.
     */
    public static Dialog showDialog(Context mContext, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示信息");
        builder.setMessage(msg);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static void autoCloseDialog(int mSecond) {
        //设置自动关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    LogUtils.i("--", "autoCloseDialog:" + Thread.currentThread().getName());
                    dialog.dismiss();
                }
            }
        }, mSecond);
    }

    /**
     * Opens the default camera and round-trips its parameters; any exception, such as the camera
     * being in use, gives false. The camera is released in both cases so later opens are not
     * blocked by this one.
     */
    public static boolean isCameraCanUse() {
        Camera mCam = null;
        boolean returnFlag = false;
        try {
            mCam = Camera.open();
            Camera.Parameters myParam = mCam.getParameters();
            mCam.setParameters(myParam);
            returnFlag = true;
        } catch (Exception e) {
        }
        if (mCam != null) {
            try {
                mCam.release();
                mCam = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnFlag;
    }
}
