/*
 * Wraps the native NativeEncryption library together with hex MD5, hex SHA-1 and Base64 helpers
 * behind one lazily created instance. initEncryptLib reads the stored user's token and public key.
 * It passes them, with the configured server host and port, to the native init call. Success is
 * recorded in the static mIsInitLib flag and in the public preferences. encrypt and decrypt fall
 * back to the input or an empty string when the native calls fail. The digest and Base64 helpers
 * do not touch that state.
 */
package com.prisalin.clddst.common.manager;

import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.crypto.NativeEncryption;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPPackageUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.config.YDPConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 数据加解密管理
 */
@NBSInstrumented
public class YDPEncryptManager {

    public final static String TAG = YDPEncryptManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static YDPEncryptManager mInstance = null;

    /**
     * Static, so every caller shares the outcome of the last initEncryptLib call. It starts false,
     * and only initEncryptLib changes it.
     */
    private static boolean mIsInitLib = false;

    private YDPEncryptManager() {

    }

    public boolean isInit() {
        return mIsInitLib;
    }

    public static YDPEncryptManager getInstance() {
        if (null == mInstance) {
            mInstance = new YDPEncryptManager();
        }
        return mInstance;
    }

    /**
     * Returns true when the native init returned 0 on this call or on an earlier one. A non-zero
     * return leaves the flag as it was. Empty credentials or any exception, such as a null stored
     * user, set it to false.
     */
    public boolean initEncryptLib() {
        try {
            String token = YDPSPManager.getInstance().getUser().getYdptoken();
            String pubKey = YDPSPManager.getInstance().getUser().getYdppublicKey();
            // Only whether the token is null reaches the log. The token text itself is replaced by
            // asterisks.
            YDPLogUtils.d("ydp", "log" + (token == null ? null : "***"));
            YDPLogUtils.d("ydp", "log" + pubKey);
            // When YDPStringUtils.isEmpty reports the token, key or version name as empty, the
            // native call is skipped and the flag is cleared.
            if (YDPStringUtils.isEmpty(token, pubKey, YDPPackageUtils.getVersionName())) {
                mIsInitLib = false;
            } else {

                YDPLogUtils.i(TAG, "start init lib encrypt");
                String ip = YDPConfig.getValue("server_ip_dn");
                String port = YDPConfig.getValue("server_port");
                // server_port must parse as an int. A non-numeric value throws
                // NumberFormatException, which the catch turns into a false flag. The current time
                // in milliseconds is passed as a String alongside the token and key.
                int rest = NativeEncryption.JNI_EDCodeInstance(
                        YDPConfig.getValue("server_ip_dn"), Integer.parseInt(YDPConfig.getValue("server_port")),
                        token, System.currentTimeMillis() + "",
                        pubKey, "ydp");
                if (0 == rest) {
                    mIsInitLib = true;
                    YDPLogUtils.i(TAG, "init lib encrypt success");
                    // Success is also persisted as IS_INIT in the public preferences.
                    YDPSPManager.getPublicSP().putBoolean("IS_INIT",true);
                }
            }

        } catch (Exception e) {
            mIsInitLib = false;
            YDPLogUtils.e(TAG, " init lib encrypt failed", e);
        }
        return mIsInitLib;
    }

    /**
     * Returns the native ciphertext when the call yields a non-empty string. Otherwise, including
     * null input or an exception, it returns value unchanged, so the result alone does not show
     * whether encryption happened.
     */
    public String encrypt(String value) {
        String restDatas = value;
        try {
            if (null != value) {
                String source = NativeEncryption.JNI_IEncrypt(restDatas, "ydp");
                if (!YDPStringUtils.isEmpty(source)) {
                    restDatas = source;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restDatas;
    }

    /**
     * Expects a JSON object whose body field holds ciphertext. On success the body is replaced by
     * the decrypted text parsed as JSON, so {"code":0,"body":"..."} comes back as
     * {"code":0,"body":{...}}. Null input, an empty body or an empty native result return "". A
     * parse failure, a missing body, or decrypted text that is not a JSON object return the input
     * unchanged.
     */
    public String decrypt(String value) {
        String decryptValue = "";
        if (null == value) {
            decryptValue = "";
        } else {
            JSONObject jsonObject=null;
            boolean isSuccess = false;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(value);
                String result = jsonObject.getString("body");
                if (YDPStringUtils.isEmpty(result)) {
                    decryptValue = "";
                } else {
                    String deResult = NativeEncryption.JNI_IDecrypt(result, "ydp");
                    if (YDPStringUtils.isEmpty(deResult)) {
                        decryptValue = "";
                    } else {
                        jsonObject.put("body", NBSJSONObjectInstrumentation.init(deResult));
                        YDPLogUtils.i(TAG, "decrypt data success");
                        isSuccess = true;
                        // Temporary value, replaced below by the rebuilt object because isSuccess
                        // is now true.
                        decryptValue = value;

                    }
                }
            } catch (Exception e) {
                YDPLogUtils.e("body----", "decrypt data failed----", e);
                decryptValue = value;
            }
            // isSuccess is set only after put succeeded, so jsonObject is non-null here.
            if (isSuccess) {
                decryptValue = jsonObject.toString();
            }

        }
        return decryptValue;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of source's bytes in the platform default
     * charset, or null if hashing fails. A null source throws inside the try and also yields null.
     */
    public String doMD5X32Encrypt(String source) {
        String signmsg = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source.getBytes());
            byte[] bDigest = md5.digest();
            int i;
            StringBuilder builder = new StringBuilder("");
            for (byte nDigest : bDigest) {
                i = nDigest;
                // Maps signed bytes to 0-255. For example, byte -1 becomes 255 and prints as ff.
                if (i < 0) {
                    i = 256 + i;
                }
                // Pads single hex digits so each byte takes two characters: 10 prints as 0a.
                if (i < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(i));
            }
            signmsg = builder.toString();
        } catch (Exception e) {
            YDPLogUtils.e(TAG, "md5 encrypt failed", e);
        }
        return signmsg;
    }

    /**
     * Returns 40 lowercase hex characters. Unlike the MD5 helper, a null strSrc throws
     * NullPointerException to the caller, because getBytes runs before the try.
     */
    public String doSHAR1Encrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;
        byte[] bt = strSrc.getBytes();
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(bt);
            strDes = bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strDes;

    }

    private String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp;
        for (int i = 0; i < bts.length; i++) {
            // The & 0xFF mask turns a negative byte such as -16 into 240, so toHexString yields f0
            // rather than the eight-digit form of a negative int.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() < 2) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * Base64.DEFAULT wraps lines at 76 characters and ends the output with a newline. Both Base64
     * helpers use the platform default charset.
     */
    public String doBase64Encrypt(String strSrc) {
        return Base64.encodeToString(strSrc.getBytes(), Base64.DEFAULT);
    }

    /**
     * Input that is not valid Base64 throws IllegalArgumentException to the caller.
     */
    public String doBase64Decrypt(String strSrc) {
        return new String(Base64.decode(strSrc.getBytes(), Base64.DEFAULT));
    }

}
