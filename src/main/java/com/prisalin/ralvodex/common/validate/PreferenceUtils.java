/*
 * Wraps SharedPreferences in two ways: plain string values in a file the caller names, and whole
 * objects stored per user. saveObject Java-serializes an object, turns the bytes into an uppercase
 * hex string with bytesToHexString, and stores it in a preferences file named after the current
 * user's mobile number. readObject reverses this with StringToBytes and deserialization, and must
 * be called with the same user active to find the value. Failures are printed and swallowed, so
 * readObject yields null for a missing key, an empty value or a failed read.
 */
package com.prisalin.ralvodex.common.validate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.util.CommonUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 描述: SharedPreferences工具类
 */
public class PreferenceUtils {
    /**
     * 写入SharedPreferences
     */
    public static void writeShaPre(String filename, String key, String str) {
        // The application context is used so callers need no Context; apply updates memory at once
        // and writes to disk in the background.
        Context mCtx  = PrisaLinRALVODEX.getContext();
        SharedPreferences.Editor editor = mCtx.getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
        editor.putString(key, str);
        editor.apply();//提交修改
    }

    /**
     * 读取SharedPreferences，不存在时返回空字符串
     */
    public static String readShaPre(String filename, String key, Context mCtx) {
        return mCtx.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Unlike the overload above, the caller chooses the value returned for a missing key.
     */
    public static String readShaPre(String filename, String key, String defaultValue) {
        return PrisaLinRALVODEX.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void saveObject(Context context, String key, Object obj) {
        try {
            // The file name comes from the current user's mobile number, so each user's objects
            // are kept apart.
            SharedPreferences preferences = context.getSharedPreferences(CommonUtils2.getCurrentUser().getMobile(),
                    Context.MODE_PRIVATE);
            // 获取SharedPreferences对象
            SharedPreferences.Editor editor = preferences.edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // 创建字节对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成十六进制字符串
            String objectStr = bytesToHexString(baos.toByteArray());
            // object序列化后的字符串
            editor.putString(key, objectStr);
            // commit writes synchronously, unlike the apply used in writeShaPre.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits two hex digits per byte; null input gives null and an empty array gives "". Example:
     * byte 10 gives "a", padded to "0A"; byte -1 gives "FF".
     */
    public static String bytesToHexString(byte[] src) {

        if (src == null) {
            return null;
        }

        if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String temp;
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops sign extension, which would turn byte -1 into "ffffffff"
            // instead of "ff".
            temp = Integer.toHexString(src[i] & 0xFF);
            if (temp.length() < 2) {
                // append(int) writes the digit 0, the leading pad for values below 16.
                stringBuffer.append(0);
            }
            stringBuffer.append(temp.toUpperCase());
        }
        return stringBuffer.toString();
    }


    public static Object readObject(Context context, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(CommonUtils2.getCurrentUser().getMobile(),
                    Context.MODE_PRIVATE);

            if (sp.contains(key)) {
                String objectStr = sp.getString(key, "");
                if (TextUtils.isEmpty(objectStr)) {
                    return null;
                }
                // 将十六进制字符串解码成字节
                byte[] mobileBytes = StringToBytes(objectStr);

                // 创建字节数组输入流
                ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
                // 创建字节对象输入流
                ObjectInputStream ois = new ObjectInputStream(bais);
                // 返回对象
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inverse of bytesToHexString: input is uppercased and trimmed, odd length or any non-hex
     * character returns null. Example: "0A" gives 0*16+10 = 10; "FF" gives 15*16+15 = 255.
     */
    public static byte[] StringToBytes(String str) {

        str = str.toUpperCase().trim();
        if (str.length() % 2 != 0) {
            return null;
        }
        byte[] bArray = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i = i + 2) {
            int b = str.charAt(i);
            // 48 to 57 are the ASCII codes of '0' to '9' and 65 to 70 those of 'A' to 'F'; the
            // high digit is multiplied by 16.
            if (b >= 48 && b <= 57) {
                b = (b - 48) * 16;
            } else if (b >= 65 && b <= 70) {
                b = (b - 65 + 10) * 16;
            } else {
                return null;
            }
            int s = str.charAt(i + 1);
            if (s >= 48 && s <= 57) {
                s = s - 48;
            } else if (s >= 65 && s <= 70) {
                s = s - 65 + 10;
            } else {
                return null;
            }
            // The cast wraps sums above 127 into negative bytes, so 255 is stored as -1, the byte
            // that bytesToHexString writes as "FF".
            bArray[i / 2] = (byte) (b + s);
        }
        return bArray;
    }

}
