package com.prisalin.configuration.registerlibrary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 配置节点监听的注册中心：register 时收集对象上带 {@link MultiLevelRegister} 的方法，
 * 配置中心保存配置后调用 dispatch，对值发生变化的节点回调对应方法
 */
public class RegisterManager {
    private static volatile RegisterManager instance;
    private final List<Registration> registrations = new ArrayList<>();

    private RegisterManager() {
    }

    public static RegisterManager getInstance() {
        if (instance == null) {
            synchronized (RegisterManager.class) {
                if (instance == null) {
                    instance = new RegisterManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Object target) {
        if (target == null) {
            return;
        }
        unregister(target);
        for (Method method : target.getClass().getMethods()) {
            MultiLevelRegister annotation = method.getAnnotation(MultiLevelRegister.class);
            if (annotation != null) {
                List<String> path = Arrays.asList(annotation.MultiLevelKey().split("\\."));
                registrations.add(new Registration(target, method, annotation.MainKey(), path));
            }
        }
    }

    public synchronized void unregister(Object target) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().target == target) {
                iterator.remove();
            }
        }
    }

    /**
     * 比较模块配置修改前后的内容，节点值变化时通知监听方法
     *
     * @param mainKey  配置模块名
     * @param oldValue 修改前的模块配置
     * @param newValue 修改后的模块配置
     */
    public void dispatch(String mainKey, String oldValue, String newValue) {
        List<Registration> matched = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.mainKey.equals(mainKey)) {
                    matched.add(registration);
                }
            }
        }
        for (Registration registration : matched) {
            String oldNode = nodeValue(oldValue, registration.path);
            String newNode = nodeValue(newValue, registration.path);
            if (newNode == null ? oldNode == null : newNode.equals(oldNode)) {
                continue;
            }
            try {
                registration.method.invoke(registration.target, mainKey, registration.path, newNode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String nodeValue(String moduleValue, List<String> path) {
        Object node;
        try {
            node = JSON.parse(moduleValue);
        } catch (Exception e) {
            return null;
        }
        for (String key : path) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).get(key);
        }
        if (node == null) {
            return null;
        }
        return node instanceof String ? (String) node : JSON.toJSONString(node);
    }

    private static final class Registration {
        final Object target;
        final Method method;
        final String mainKey;
        final List<String> path;

        Registration(Object target, Method method, String mainKey, List<String> path) {
            this.target = target;
            this.method = method;
            this.mainKey = mainKey;
            this.path = path;
        }
    }
}
