package com.prisalin.clddst.basecommon.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Json 转换工具（Gson）
 */
public class YDPJsonUtils {
    private static final Gson GSON = new Gson();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseJson(String json, Class<?> clazz) {
        return (T) GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * 对象的第一层字段转为 key=value&key=value 形式，嵌套对象取其 json 文本
     */
    public static String objectToKV(Object object) {
        JsonObject jsonObject = GSON.toJsonTree(object).getAsJsonObject();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return sb.toString();
    }
}
