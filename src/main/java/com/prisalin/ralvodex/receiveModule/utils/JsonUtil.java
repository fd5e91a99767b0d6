/*
 * Converts objects to and from JSON with one shared Gson instance, built once in the static
 * initializer with HTML escaping disabled, so characters such as < and = are written as they are.
 * objectToKV builds a query-style string from an object's fields by reflection instead. Null
 * inputs give an empty string in the writers, while parsing a null string throws.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Objects;

public class JsonUtil {
    private static Gson gson;

    static {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    private JsonUtil() {

    }

    /**
     * 解析json
     *
     * @param jsonStr
     * @return
     * @throws Exception
     */
    public static <T> T parseJson(String jsonStr, Class<T> type) throws Exception {
        return jsonToObject(jsonStr, type);
    }

    /**
     * 将对象转为json字符串
     *
     * @param object
     * @return
     */
    public static String objectToJson(Object object) {
        // Null gives an empty string; a Gson failure shows a debug toast and also gives an empty
        // string.
        if (object == null) {
            return "";
        }
        String json;
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            UIUtils.showToastDebug("转换json异常" + e.toString());
            json = "";
        }

        return json;
    }


    /**
     * 将对象转换为键值对
     *
     * @param object
     * @return
     */
    public static String objectToKV(Object object) {
        StringBuilder result = new StringBuilder();
        // Only fields declared on the object's own class are read, in getDeclaredFields order.
        // Primitive fields such as int are skipped, because only String and the boxed types match.
        Field[] fields = object.getClass().getDeclaredFields();
        int x = 0; //已拼接属性数量计数，拿来当分隔符标志位
        for (Field field : fields) {
            if (field.getType() == String.class
                    || field.getType() == Integer.class
                    || field.getType() == Long.class
                    || field.getType() == Boolean.class
                    || field.getType() == Double.class) {
                try {
                    field.setAccessible(true);
                    if (field.get(object) != null) {
                        // x counts the pairs already appended, so "&" goes only between pairs and
                        // null fields are skipped; e.g. name="a", age=null, id=3 gives
                        // "name=a&id=3". Values are not URL-encoded.
                        if (x != 0) {
                            result.append("&");
                        }
                        result.append(field.getName()).append("=").append(field.get(object).toString());
                        x++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    private static <T> T jsonToObject(String json, Class<T> type) {
        // A null json throws NullPointerException here before Gson runs; parseJson passes it on to
        // its callers.
        Objects.requireNonNull(json);
        return gson.fromJson(json, type);
    }


    /**
     * 将Map<String,String>转成json
     * @param map
     * @return a JSON string
     */
    public static <T> String mapToJson(ArrayMap<String,T> map){
        String jsonStr="";
        // A null map gives an empty string instead of "null".
        if (map == null){
            return jsonStr;
        }else{
            return gson.toJson(map);
        }
    }
}
