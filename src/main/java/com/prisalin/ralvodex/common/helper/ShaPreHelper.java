package com.prisalin.ralvodex.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.ralvodex.common.validate.PreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 与 common.validate.PreferenceUtils 为同一个偏好读写类，供以此名引用的调用方使用；
 * 另可把对象存到不随登录用户变化的文件中（ForTld）
 */
public class ShaPreHelper extends PreferenceUtils {

    private static final String TLD_FILE = "tld_backup";

    /**
     * 序列化保存对象（不按用户区分）
     */
    public static void saveObjectForTld(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
            context.getSharedPreferences(TLD_FILE, Context.MODE_PRIVATE).edit()
                    .putString(key, bytesToHexString(baos.toByteArray())).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 saveObjectForTld 保存的对象，没有时返回 null
     */
    public static Object readObjectForTld(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(TLD_FILE, Context.MODE_PRIVATE);
        String objectStr = sp.getString(key, "");
        if (objectStr == null || objectStr.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = StringToBytes(objectStr);
            if (bytes == null) {
                return null;
            }
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
