// Stand-in for LiteHttp StringRequest: a request built from a param model, answered as text.
// The uri comes from @HttpUri with each {name} filled by the @HttpReplace field,
// prefixed by the base url when relative; the method from @HttpMethod, else the
// default. Every other instance field of the model and its superclasses with a value is a
// query parameter, named by @HttpParam, unless marked @d; a_2 fields give their built value,
// objects their JSON. The param map is added last.
package com.litesuits.http.request;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.data.Json;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParam;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.request.param.HttpReplace;
import com.litesuits.http.request.param.a_2;
import com.litesuits.http.request.param.d;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringRequest {

    private final HttpParamModel model;
    private Map<String, String> paramMap;
    private String baseUrl;
    private HttpMethods defaultMethod = HttpMethods.Get;

    public StringRequest(HttpParamModel model) {
        this.model = model;
    }

    public StringRequest setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
        return this;
    }

    /** Called by LiteHttp with its config's base url and default method. */
    public void applyConfig(String baseUrl, HttpMethods defaultMethod) {
        this.baseUrl = baseUrl;
        this.defaultMethod = defaultMethod;
    }

    public HttpMethods getMethod() {
        for (Class<?> z = model.getClass(); z != null; z = z.getSuperclass()) {
            if (z.isAnnotationPresent(HttpMethod.class)) {
                return z.getAnnotation(HttpMethod.class).value();
            }
        }
        return defaultMethod;
    }

    public String createFullUri() {
        String uri = "";
        for (Class<?> z = model.getClass(); z != null; z = z.getSuperclass()) {
            if (z.isAnnotationPresent(HttpUri.class)) {
                uri = z.getAnnotation(HttpUri.class).value();
                break;
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        try {
            for (Class<?> z = model.getClass(); z != null && z != Object.class; z = z.getSuperclass()) {
                for (Field f : z.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(d.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(model);
                    String replace = f.isAnnotationPresent(HttpReplace.class) ? f.getAnnotation(HttpReplace.class).value() : null;
                    if (replace != null) {
                        uri = uri.replace("{" + replace + "}", String.valueOf(value));
                    } else if (value != null) {
                        String key = f.isAnnotationPresent(HttpParam.class) ? f.getAnnotation(HttpParam.class).value() : f.getName();
                        params.put(key, paramValue(value));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (paramMap != null) {
            params.putAll(paramMap);
        }
        StringBuilder sb = new StringBuilder();
        if (baseUrl != null && !uri.startsWith("http")) {
            sb.append(baseUrl);
        }
        sb.append(uri);
        char sep = uri.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String paramValue(Object value) {
        if (value instanceof a_2) {
            CharSequence built = ((a_2) value).buildValue();
            return built == null ? null : built.toString();
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return Json.get().toJson(value);
    }
}
