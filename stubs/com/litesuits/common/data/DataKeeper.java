// Stand-in for LiteSuits common DataKeeper: key-value storage in SharedPreferences; objects are
// kept Java-serialized as Base64 text.
package com.litesuits.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DataKeeper {

    private final SharedPreferences sp;

    public DataKeeper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** A null value removes the key; text and int values are kept as they are. */
    public void put(String key, Object value) {
        if (value == null || value instanceof String) {
            put(key, (String) value);
            return;
        }
        if (value instanceof Integer) {
            put(key, ((Integer) value).intValue());
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot serialize " + key, e);
        }
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /** The stored object, or the stored value itself when it is not a serialized object. */
    public Object get(String key) {
        Object value = sp.getAll().get(key);
        if (value instanceof String) {
            try {
                byte[] bytes = Base64.decode((String) value, Base64.NO_WRAP);
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                return value;
            }
        }
        return value;
    }
}
