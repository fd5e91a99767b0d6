/*
 * Wraps one shared Gson instance for JSON parsing and serialization, and builds key=value strings
 * from an object's fields by reflection.
 */
package com.prisalin.ralvodex.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;

@NBSInstrumented
public class JsonUtil2 {
	private static Gson gson;
	static {
		// HTML escaping is off, so characters such as <, > and = are written literally instead of
		// as unicode escapes.
		gson = new GsonBuilder().disableHtmlEscaping().create();
	}

	/**
	 * json字符串转换成对象的泛型方法
	 * @param json
	 * @param t
	 * @param <T>
	 * @return 对象
	 * @throws Exception
	 */
	public static <T> T parseJson(String json, Class<T> t) throws Exception {
		return fromJson(json, t);
	}

	/**
	 * 将对象转换为JSON字符串
	 * 
	 * @param object
	 *            需要序列化化的对象
	 */
	public static String objectToJson(Object object) {
		if (object == null) throw new NullPointerException();
		Gson gson = JsonUtil2.gson;
		// gson is assigned only in the static block, so the instanceof test holds and the call
		// goes through NBSGsonInstrumentation.
		return ((gson instanceof Gson) ? NBSGsonInstrumentation.toJson(gson, object) : gson.toJson(object));
	}
	
	/**
     * 将对象转换成Key=Value形式   只序列化String、Integer、Long、Boolean、Double类型的字段
     * @param object
     * @return Key1=Value1&Key2=Value2&...
     */
	public static String objectToKV(Object object){
		int flag = 0;
		StringBuilder sb = new StringBuilder();
		// Only fields declared on the object's own class are read, and the type test matches boxed
		// types only, so primitive int or double fields are skipped.
		Field[] fields = object.getClass().getDeclaredFields();
		for(Field field:fields){
			if(field.getType() == String.class || field.getType() == Integer.class || field.getType() == Long.class || field.getType() == Boolean.class || field.getType() == Double.class){
				try{
					field.setAccessible(true);
					if(field.get(object) == null){
						//null不采集
					}else{
						// flag counts pairs written so far, so "&" goes only between pairs; null
						// values and fields whose read throws are left out.
						if(flag != 0 ) sb.append("&");
						sb.append(field.getName()).append("=").append(field.get(object).toString());
						flag ++;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 将json格式的字符串转换为相应的对象
	 * 
	 * @param json
	 *            json格式的字符串
	 * @param t
	 *            相应对象的类型
	 * @return 相应的对象
	 */
	private static <T> T fromJson(String json, Class<T> t) {
		if (json == null) throw new NullPointerException();
		Gson gson = JsonUtil2.gson;
		return ((gson instanceof Gson) ? NBSGsonInstrumentation.fromJson(gson, json, t) : gson.fromJson(json, t));
	}
}
