/*
 * Converts objects to and from JSON through one shared Gson instance, and flattens an object's
 * simple fields into a key=value string.
 */
package com.prisalin.ralvodex.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Objects;

public class JsonUtils {

	/**
	 * With HTML escaping off, characters such as <, > and & are written literally instead of as
	 * unicode escapes.
	 */
	private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private JsonUtils() {
		// do nothing
	}

	public static <T> T parseJson(String json, Class<T> tClass) {
		return jsonToObject(json, tClass);
	}

	public static String objectToJson(Object jsonObject) {
		if (jsonObject == null) {
			return "";
		} else {
			return gson.toJson(jsonObject);
		}
	}

	/**
	 * 将对象中非空的简单类型字段拼接为 key=value&key=value 形式
	 */
	public static String objectToKV(Object object) {
		// Only fields declared on the runtime class are read, not inherited ones, and
		// getDeclaredFields gives no fixed order. Primitive fields and null values are skipped,
		// and values are not URL-encoded, so name="a" and age=3 give name=a&age=3.
		StringBuilder sb = new StringBuilder();

		Class<?> cls = object.getClass();
		Field[] fields = cls.getDeclaredFields();

		int count = 0;
		for (Field field : fields) {
			if (field.getType() == String.class || field.getType() == Integer.class || field.getType() == Long.class
					|| field.getType() == Boolean.class || field.getType() == Double.class) {
				try {
					field.setAccessible(true);

					if (field.get(object) != null) {
						if (count != 0) {
							sb.append("&");
						}

						sb.append(field.getName());
						sb.append("=");
						sb.append(field.get(object).toString());
						++count;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}

	private static <T> T jsonToObject(String jsonString, Class<T> tty) {
		// A null JSON string throws NullPointerException here before it reaches Gson.
		Objects.requireNonNull(jsonString);
		return gson.fromJson(jsonString, tty);
	}
}
