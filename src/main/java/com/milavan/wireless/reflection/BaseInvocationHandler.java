/*
 * Backs a java.lang.reflect.Proxy for an interface named at runtime. Each interface call is routed
 * to a method of the same name on the handler subclass. setClsName, run from the constructor,
 * loads the interface and builds the proxy with this handler. Before each call, subclasses can map
 * parameter types and arguments to local classes through convertToLocalClass. Failures of the
 * routed call are logged and become a null return instead of an exception.
 */
package com.milavan.wireless.reflection;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.locus.util.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public abstract class BaseInvocationHandler implements InvocationHandler {
    private String clsName;
    private Class<?> proxyClass;
    private Object proxyObject;

    public BaseInvocationHandler(String clsName) {
        super();
        this.setClsName(clsName);
    }

    @Override
    public Object invoke(Object object, Method method, Object[] objects) throws Throwable {
        Class<?>[] paramTypes = method.getParameterTypes();
        paramTypes = this.dealRemoteClassToLocalClass(paramTypes);

        objects = this.dealRemoteObjsToLocalObjs(objects);

        Object result = null;

        // Looks the method up on the handler's own runtime class with getMethod, so the target
        // method must be public and take exactly the parameter types, after any mapping.
        ReflectionUtil.Result resultObj = ReflectionUtil.exeMethod(this, method.getName(), objects, paramTypes);
        if (resultObj.isSuccess()) {
            LogUtil.d(getClass().getSimpleName(), "exe handler method success:" + method.getName());
            result = resultObj.getObjResult();
        } else {
            LogUtil.d(getClass().getSimpleName(), "exe handler method error:" + method.getName());
        }

        return result;
    }

    /**
     * Hook for subclasses; returning null keeps the type as it is.
     */
    protected Class<?> convertToLocalClass(Class<?> clazz) {
        return null;
    }

    private Class<?>[] dealRemoteClassToLocalClass(Class<?>[] paramTypes) {
        if (paramTypes == null) {
            paramTypes = new Class[0];
        }
        for (int i = 0, len = paramTypes.length; i < len; i++) {
            Class<?> localClass = this.convertToLocalClass(paramTypes[i]);
            if (localClass != null) {
                paramTypes[i] = localClass;
            }
        }

        return paramTypes;
    }

    private Object[] dealRemoteObjsToLocalObjs(Object[] objs) {
        if (objs == null) {
            objs = new Object[0];
        }

        for (int i = 0, len = objs.length; i < len; i++) {
            Object obj = objs[i];
            if (obj != null) {
                Class<?> localCls = this.convertToLocalClass(obj.getClass());
                if (localCls != null) {
                    // The fastjson round trip copies matching properties into a new object of the
                    // local class; the argument array is changed in place.
                    String json = JSON.toJSONString(obj);
                    obj = JSON.parseObject(json, localCls);
                    objs[i] = obj;
                }
            }
        }

        return objs;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
        // A blank name leaves proxyClass and proxyObject null, and so does a name that fails to
        // load.
        if (!StringUtils.isBlank(this.clsName)) {
            ReflectionUtil.Result result = ReflectionUtil.getClassByName(this.clsName);
            if (result.isSuccess()) {
                Class<?> cls = result.getClsResult();
                this.proxyClass = cls;
            }

            result = ReflectionUtil.createInterfaceProxyInstance(this.getClsName(), this);
            if (result.isSuccess()) {
                Object proxyObject = result.getObjResult();
                this.proxyObject = proxyObject;
            }
        }
    }

    public String getClsName() {
        return clsName;
    }

    public Class<?> getProxyClass() {
        return proxyClass;
    }

    public Object getProxyObject() {
        return proxyObject;
    }
}
