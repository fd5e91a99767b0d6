/*
 * Converts any object to JSON text with a new Gson instance; a null object gives an empty string.
 */
package com.prisalin.ralvodex.common.utils;

import com.google.gson.Gson;

public class ReplaceUtil {

    public static String objectToJson(Object object) {
        if (null == object) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
