package com.milavan.sdk.top.model;

import com.litesuits.http.data.Json;
import com.litesuits.http.request.param.HttpParam;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.request.param.HttpReplace;
import com.litesuits.http.request.param.a_2;
import com.litesuits.http.request.param.d;
import com.milavan.sdk.top.ITopSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of one TOP call: its own fields are the business parameters, and
 * {@link #buildParams(String, ITopSign)} fills in the system parameters and the signature.
 *
 * @param <D> the type the reply is read into
 */
public abstract class ApiParam<D> implements HttpParamModel {

    public String method;
    public String app_key;
    public String timestamp;
    public String format = "json";
    public String v = "2.0";
    public String sign_method = "hmac";
    public String sign;

    @d
    public transient String responseKey;

    @d
    private transient Map<String, String> extraMap;

    /**
     * The TOP method name, e.g. "milavan.yima.order.cancel".
     */
    public abstract String methodName();

    /**
     * Whether a debug run also prints the whole response.
     */
    public boolean printDetail() {
        return false;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    /**
     * The type argument D as given by the subclass.
     */
    public Type getTopDataType() {
        Class<?> z = getClass();
        while (z != null && z != ApiParam.class) {
            Type type = z.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            z = z.getSuperclass();
        }
        return Object.class;
    }

    /**
     * Sets method, app_key and timestamp, and signs every parameter that is sent.
     *
     * @return the sent parameters, sorted by name, with the signature
     */
    public Map<String, String> buildParams(String appKey, ITopSign topSign) {
        method = methodName();
        responseKey = method.replace('.', '_') + "_response";
        app_key = appKey;
        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        sign = null;
        TreeMap<String, String> params = collectParams();
        if (extraMap != null) {
            params.putAll(extraMap);
        }
        if (topSign != null) {
            sign = topSign.sign(params);
            if (sign != null) {
                params.put("sign", sign);
            }
        }
        return params;
    }

    private TreeMap<String, String> collectParams() {
        TreeMap<String, String> params = new TreeMap<>();
        for (Class<?> z = getClass(); z != null && z != Object.class; z = z.getSuperclass()) {
            for (Field f : z.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(d.class) || f.isAnnotationPresent(HttpReplace.class)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(this);
                    if (value == null) {
                        continue;
                    }
                    String name = f.isAnnotationPresent(HttpParam.class) ? f.getAnnotation(HttpParam.class).value() : f.getName();
                    String text;
                    if (value instanceof a_2) {
                        CharSequence built = ((a_2) value).buildValue();
                        text = built == null ? null : built.toString();
                    } else if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                            || value instanceof Character || value instanceof Enum) {
                        text = value.toString();
                    } else {
                        text = Json.get().toJson(value);
                    }
                    if (text != null && !params.containsKey(name)) {
                        params.put(name, text);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    @Override
    public String toString() {
        return "ApiParam{method='" + method + "', app_key='" + app_key + "', timestamp='" + timestamp + "'}";
    }
}
