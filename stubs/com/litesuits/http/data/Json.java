// Stand-in for LiteHttp Json: the JSON converter in use (FastJson unless one is set).
package com.litesuits.http.data;

import java.lang.reflect.Type;

public abstract class Json {

    private static Json json;

    public static synchronized Json get() {
        if (json == null) {
            json = new FastJson();
        }
        return json;
    }

    public static synchronized void set(Json newJson) {
        json = newJson;
    }

    public abstract String toJson(Object src);

    public abstract <T> T toObject(String json, Type type);
}
