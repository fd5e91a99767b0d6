/*
 * Wraps common reflection steps so that failures come back as a Result instead of exceptions:
 * loading a class by name, finding a public method or a field, invoking, reading a field, and
 * creating instances or interface proxies. Multi-step helpers chain these lookups and stop at the
 * first failed step, returning that step's Result, so its error code tells which stage went wrong.
 * getFieldValue reuses the Result of the field lookup and adds the value it read.
 */
package com.milavan.wireless.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ReflectionUtil {

	/**
	 * Error codes stored in Result by the failing step; 400 is also used when instantiating a
	 * class that did load fails.
	 */
	public final static int RESULT_CLASS_ERROR = 400;			//反射生成 class 对象失败
	public final static int RESULT_OBJECT_ERROR = 401;			//反射生成 对象失败
	public final static int RESULT_METHOD_ERROR = 402;			//反射生成 方法对象失败
	public final static int RESULT_FIELD_ERROR = 403;			//反射获取 成员值失败
	public final static int RESULT_INVOKE_ERROR = 404;			//反射调用 失败
	
	/**
	 * Outcome of one reflection step: a success flag, the object, class, method or field slot that
	 * the step fills, and on failure an error code and the exception message.
	 */
	public static class Result {
		private boolean success;
		private Object objResult;
		private Class<?> clsResult;
		private Method methodResult;
		private Field fieldResult;
		private int errorCode;
		private String errorMessage;
		
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public Object getObjResult() {
			return objResult;
		}
		public void setObjResult(Object objResult) {
			this.objResult = objResult;
		}
		public Class<?> getClsResult() {
			return clsResult;
		}
		public void setClsResult(Class<?> clsResult) {
			this.clsResult = clsResult;
		}
		public Method getMethodResult() {
			return methodResult;
		}
		public void setMethodResult(Method methodResult) {
			this.methodResult = methodResult;
		}
		public Field getFieldResult() {
			return fieldResult;
		}
		public void setFieldResult(Field fieldResult) {
			this.fieldResult = fieldResult;
		}
		public int getErrorCode() {
			return errorCode;
		}
		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
		public String getErrorMessage() {
			return errorMessage;
		}
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}
	
	public static Result exeStaticMethod(String className, String methodName, Object[] params){
		return exeStaticMethod(className, methodName, params, null);
	}
	
	public static Result exeStaticMethod(String className, String methodName, Object[] params, Class[] classs){
		// Passes a null target, which Method.invoke accepts only for static methods.
		return exeMethod(null, className, methodName, params, classs);
	}
	
	public static Result exeMethod(Object target, String methodName, Object[] params){
		// Looks the method up on the target's runtime class, so target must be non-null.
		return exeMethod(target, target.getClass().getName(), methodName, params, null);
	}
	
	public static Result exeMethod(Object target, String methodName, Object[] params, Class[] classs){
		return exeMethod(target, target.getClass().getName(), methodName, params, classs);
	}
	
	public static Result exeMethod(Object target, String className, String methodName, Object[] params, Class[] classs){
		Result result = getClassByName(className);
		if(result.isSuccess()){
			Class clazz = result.getClsResult();
			// When classs is null, parameter types come from the arguments' runtime classes, so
			// params must be non-null with no null elements. An ArrayList argument will then not
			// match a List parameter.
			classs = parseClasssByObjects(params, classs);
			result = getMethodByName(clazz, methodName, classs);
			if(result.isSuccess()){
				Method method = result.getMethodResult();
				result = exeMethod(method, target, params);
			}
		}
		return result;
	}

	public static Result getStaticFieldValue(String className, String fieldName){
		return getFieldValue(null, className, fieldName);
	}
	
	public static Result getFieldValue(Object target, String className, String fieldName){
		Result result = getClassByName(className);
		if(result.isSuccess()){
			Class clazz = result.getClsResult();
			result = getFieldByName(clazz, fieldName);
			if(result.isSuccess()){
				Field field = result.getFieldResult();
				try{
					// A null target reads a static field.
					Object value = field.get(target);
					result.setSuccess(true);
					result.setObjResult(value);
				}catch(Exception e){
					result.setSuccess(false);
					result.setErrorCode(RESULT_FIELD_ERROR);
					result.setErrorMessage(e.getMessage());
				}
			}
		}
		return result;
	}
	
	public static Result getClassByName(String name){
		Result result = new Result();
		try {
			// Class.forName resolves the name with this class's loader and initializes the class
			// on first load.
			Class clazz = Class.forName(name);
			result.setSuccess(true);
			result.setClsResult(clazz);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_CLASS_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}
	
	public static Result exeMethod(Method method, Object target, Object[] params){
		Result result = new Result();
		try {
			// Exceptions thrown by the called method arrive wrapped in InvocationTargetException,
			// so the stored message is the wrapper's and not the cause's.
			Object object = method.invoke(target, params);
			result.setSuccess(true);
			result.setObjResult(object);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_INVOKE_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}
	
	public static Result getMethodByName(Class<?> clazz, String name, Class[] classs){
		Result result = new Result();
		try {
			// getMethod finds only public methods, inherited ones included, and needs exact
			// parameter types.
			Method method = clazz.getMethod(name, classs);
			result.setSuccess(true);
			result.setMethodResult(method);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_METHOD_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		return result;
	}
	
	public static Result getFieldByName(Class<?> clazz, String name){
		Result result = new Result();
		try {
			// Public fields, inherited ones included, are tried first; on failure, any field
			// declared directly on this class is tried, and the error from that second attempt is
			// the one kept.
			Field field = clazz.getField(name);
			result.setSuccess(true);
			result.setFieldResult(field);
		} catch (Exception e) {
			result.setSuccess(false);
			result.setErrorCode(RESULT_FIELD_ERROR);
			result.setErrorMessage(e.getMessage());
		}
		if(!result.isSuccess()){
			try {
				Field field = clazz.getDeclaredField(name);
				result.setSuccess(true);
				result.setFieldResult(field);
			} catch (Exception e) {
				result.setSuccess(false);
				result.setErrorCode(RESULT_FIELD_ERROR);
				result.setErrorMessage(e.getMessage());
			}
		}
		return result;
	}
	
	public static Result createInterfaceProxyInstance(String clsName, BaseInvocationHandler handler){
		Result result = getClassByName(clsName);
		if(result.isSuccess()){
			// The class must be an interface; otherwise newProxyInstance throws
			// IllegalArgumentException, which is not caught here and reaches the caller.
			Object object = Proxy.newProxyInstance(result.getClsResult().getClassLoader(), new Class[]{result.getClsResult()}, handler);
			if(object != null){
				result.setSuccess(true);
				result.setObjResult(object);
			}else{
				result.setSuccess(false);
				result.setErrorCode(RESULT_OBJECT_ERROR);
				result.setErrorMessage("proxy.newProxyInstance error");
			}
		}
		return result;
	}

	public static Result createClassInstance(String clsName){
		Result result = getClassByName(clsName);
		if(result.isSuccess()){
			try{
				// Requires an accessible no-argument constructor.
				Object object = result.getClsResult().newInstance();
				result.setSuccess(true);
				result.setObjResult(object);
			}catch(Exception e){
				result.setSuccess(false);
				result.setErrorCode(RESULT_CLASS_ERROR);
				result.setErrorMessage(e.getMessage());
			}
		}
		return result;
	}
	
	public static Class[] parseClasssByObjects(Object[] objects, Class[] classs){
		if(classs == null){
			classs = new Class[objects.length];
			for(int i=0; i<objects.length; i++){
				Object object = objects[i];
				classs[i] = object.getClass();
			}
		}
		return classs;
	}
}
