/*
 * Holds a string-to-string map of extension values and serialises it either to a JSON string or to
 * a Parcel. The map is created lazily, so callers of the getter always get a non-null map. In the
 * Parcel layout, an int count comes first, then each key and value string in the map's iteration
 * order. The Parcel constructor reads that same sequence back into a new HashMap.
 */
package com.milavan.wireless.locus;

import android.os.Parcel;
import android.os.Parcelable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扩展信息
 */
@NBSInstrumented
public class ExtendParams implements Parcelable {

    /**
     * Stays null until the map constructor, the setter or the first getter call assigns it.
     */
    private Map<String, String> extendinfo;

    public ExtendParams() {
    }

    public ExtendParams(Map<String, String> extendinfo) {
        this.extendinfo = extendinfo;
    }

    /**
     * Lazily replaces a null map with an empty HashMap, so later calls and addParams write into
     * the same instance that was returned.
     */
    public Map<String, String> getExtendinfo() {
        if (extendinfo == null) {
            extendinfo = new HashMap<String, String>();
        }
        return extendinfo;
    }

    public void setExtendinfo(Map<String, String> extendinfo) {
        this.extendinfo = extendinfo;
    }

    public void addParams(String key, String value) {
        Map<String, String> map = getExtendinfo();
        map.put(key, value);
    }

    /**
     * Returns "" rather than "{}" when the map is empty; after addParams("a","1"), for example,
     * the result is {"a":"1"}.
     */
    public String getStringExtendInfo() {
        String extendInfo = "";
        if (getExtendinfo().size() != 0) {
            JSONObject jsonObject = new JSONObject(getExtendinfo());
            extendInfo = NBSJSONObjectInstrumentation.toString(jsonObject);
        }
        return extendInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count must come before the pairs because the Parcel constructor uses it to know how
        // many pairs to read.
        dest.writeInt(getExtendinfo().size());
        Iterator<Map.Entry<String, String>> iterator = getExtendinfo().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<ExtendParams> CREATOR = new Creator<ExtendParams>() {
        @Override
        public ExtendParams createFromParcel(Parcel in) {
            return new ExtendParams(in);
        }

        @Override
        public ExtendParams[] newArray(int size) {
            return new ExtendParams[size];
        }
    };

    protected ExtendParams(Parcel in) {
        int size = in.readInt();
        String key;
        String value;
        // Presizes the map with the read count; the result is non-null even when the count is 0.
        extendinfo = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            key = in.readString();
            value = in.readString();
            extendinfo.put(key, value);
        }
    }
}
