/*
 * Wraps one shared Gson, built with HTML escaping off so characters such as < and & stay literal,
 * to convert between JSON text and objects. It also flattens an object's simple fields into a
 * key=value string joined with & by reflection. Serialising and parsing both go through the NBS
 * instrumentation helpers with that Gson.
 */
package gm.prisalin.com.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;

@NBSInstrumented
public class JsonUtils {

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtils() {

    }

    /**
     * Declared to throw Exception. A null string raises NullPointerException, and malformed JSON
     * raises a Gson parsing exception.
     */
    public static <T> T parseJson(String jsonStr, Class<T> clazz)
            throws Exception {
        T value = null;
        value = jsonToObject(jsonStr, clazz);
        return value;
    }

    public static String objectToJson(Object o) {
        // Null is rejected up front with NullPointerException instead of being serialised.
        if (o == null) {
            throw new NullPointerException();
        }
        return !(gson instanceof Gson) ? gson.toJson(o) : NBSGsonInstrumentation.toJson(gson, o);
    }

    public static String objectToKV(Object object) {
        StringBuilder kv = new StringBuilder();
        // Reads only fields declared on the runtime class, not inherited ones, and only String and
        // boxed Integer, Long, Boolean or Double, so a primitive int field is skipped. Null values
        // are left out and values are not URL-encoded. For example, name "a" and Integer age 3
        // give name=a&age=3, in getDeclaredFields order.
        Field[] fields = object.getClass().getDeclaredFields();
        int i = 0;
        for (Field field : fields) {

            if (field.getType() == String.class ||
                    field.getType() == Integer.class ||
                    field.getType() == Long.class ||
                    field.getType() == Boolean.class ||
                    field.getType() == Double.class) {
                try {
                    field.setAccessible(true);
                    if (field.get(object) != null) {
                        // The counter counts fields actually written, so no & leads the string
                        // even when earlier fields were null.
                        if (i != 0) {
                            kv.append("&");
                        }
                        kv.append(field.getName()).append("=").append(field.get(object).toString());
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return kv.toString();
    }

    // -------------------- 如果有需要使用其他json解析，在这里添加相应方法 --------------------

    private static <T> T jsonToObject(String jsonStr, Class<T> clazz) {
        if (jsonStr == null) {
            throw new NullPointerException();
        }
        return !(gson instanceof Gson) ? gson.fromJson(jsonStr, clazz) : NBSGsonInstrumentation.fromJson(gson, jsonStr, clazz);
    }

}
