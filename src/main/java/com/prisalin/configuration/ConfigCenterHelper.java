package com.prisalin.configuration;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.localconfig.YdLocalConfigManage;

/**
 * 本地配置中心：每个配置模块（如 h5Config、router）以一段 JSON 存在 SharedPreferences 中，
 * 可按节点路径读取、修改、删除。带 notify 参数为 true 的写操作会通知 {@link RegisterManager} 中的节点监听。
 * 回调在调用线程中同步执行，onSuccess 返回读取到的节点或写入后的整个模块配置
 */
public class ConfigCenterHelper {
    private static final String SP_NAME = "yd_config_center";
    private static volatile ConfigCenterHelper instance;

    private ConfigCenterHelper() {
    }

    public static ConfigCenterHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigCenterHelper.class) {
                if (instance == null) {
                    instance = new ConfigCenterHelper();
                }
            }
        }
        return instance;
    }

    public interface ConfigListener {
        void onSuccess(String result);

        void onFail(String errMsg);
    }

    /**
     * 读取配置模块，或模块内 path 指定的节点
     */
    public void getConfig(String module, ConfigListener listener, String... path) {
        String value;
        synchronized (this) {
            SharedPreferences sp = getSp();
            if (sp == null) {
                fail(listener, "配置中心未初始化，请先初始化YdLocalConfig");
                return;
            }
            value = sp.getString(module, null);
        }
        if (value == null) {
            fail(listener, "配置 " + module + " 不存在");
            return;
        }
        if (path == null || path.length == 0) {
            success(listener, value);
            return;
        }
        Object node = parse(value);
        for (String key : path) {
            if (!(node instanceof JSONObject) || !((JSONObject) node).containsKey(key)) {
                fail(listener, "配置 " + module + " 中不存在节点 " + key);
                return;
            }
            node = ((JSONObject) node).get(key);
        }
        success(listener, node == null ? null : node instanceof String ? (String) node : JSON.toJSONString(node));
    }

    public void setConfig(String module, String value, ConfigListener listener, String... path) {
        setConfig(module, value, false, listener, path);
    }

    /**
     * 将 value 写入模块内 path 指定的节点（path 为空时替换整个模块），中间节点不存在时创建
     */
    public void setConfig(String module, String value, boolean notify, ConfigListener listener, String... path) {
        String oldValue;
        String newValue;
        synchronized (this) {
            SharedPreferences sp = getSp();
            if (sp == null) {
                fail(listener, "配置中心未初始化，请先初始化YdLocalConfig");
                return;
            }
            oldValue = sp.getString(module, null);
            if (path == null || path.length == 0) {
                newValue = value;
            } else {
                Object root = parse(oldValue);
                JSONObject rootObj = root instanceof JSONObject ? (JSONObject) root : new JSONObject();
                JSONObject parent = rootObj;
                for (int i = 0; i < path.length - 1; i++) {
                    Object child = parent.get(path[i]);
                    if (!(child instanceof JSONObject)) {
                        child = new JSONObject();
                        parent.put(path[i], child);
                    }
                    parent = (JSONObject) child;
                }
                Object leaf = parse(value);
                parent.put(path[path.length - 1], leaf == null ? value : leaf);
                newValue = rootObj.toJSONString();
            }
            sp.edit().putString(module, newValue).commit();
        }
        afterWrite(module, oldValue, newValue, notify, listener);
    }

    /**
     * 保存拉取到的模块配置：新旧配置都是 JSON 对象时按顶层 key 合并，保留本地写入的其他节点；否则整体替换
     */
    public void saveConfig(String module, String value, boolean notify, ConfigListener listener) {
        String oldValue;
        String newValue = value;
        synchronized (this) {
            SharedPreferences sp = getSp();
            if (sp == null) {
                fail(listener, "配置中心未初始化，请先初始化YdLocalConfig");
                return;
            }
            oldValue = sp.getString(module, null);
            Object oldObj = parse(oldValue);
            Object newObj = parse(value);
            if (oldObj instanceof JSONObject && newObj instanceof JSONObject) {
                ((JSONObject) oldObj).putAll((JSONObject) newObj);
                newValue = ((JSONObject) oldObj).toJSONString();
            }
            sp.edit().putString(module, newValue).commit();
        }
        afterWrite(module, oldValue, newValue, notify, listener);
    }

    /**
     * 删除整个配置模块
     */
    public void deleteConfig(String module, boolean notify, ConfigListener listener) {
        String oldValue;
        synchronized (this) {
            SharedPreferences sp = getSp();
            if (sp == null) {
                fail(listener, "配置中心未初始化，请先初始化YdLocalConfig");
                return;
            }
            oldValue = sp.getString(module, null);
            if (oldValue == null) {
                fail(listener, "配置 " + module + " 不存在");
                return;
            }
            sp.edit().remove(module).commit();
        }
        afterWrite(module, oldValue, null, notify, listener);
    }

    /**
     * 删除模块内 path 指定的节点
     */
    public void deleteConfig(String module, ConfigListener listener, String... path) {
        if (path == null || path.length == 0) {
            deleteConfig(module, false, listener);
            return;
        }
        String newValue;
        synchronized (this) {
            SharedPreferences sp = getSp();
            if (sp == null) {
                fail(listener, "配置中心未初始化，请先初始化YdLocalConfig");
                return;
            }
            Object node = parse(sp.getString(module, null));
            JSONObject root = node instanceof JSONObject ? (JSONObject) node : null;
            for (int i = 0; i < path.length - 1 && node instanceof JSONObject; i++) {
                node = ((JSONObject) node).get(path[i]);
            }
            if (!(node instanceof JSONObject) || ((JSONObject) node).remove(path[path.length - 1]) == null) {
                fail(listener, "配置 " + module + " 中不存在节点 " + path[path.length - 1]);
                return;
            }
            newValue = root.toJSONString();
            sp.edit().putString(module, newValue).commit();
        }
        success(listener, newValue);
    }

    private void afterWrite(String module, String oldValue, String newValue, boolean notify, ConfigListener listener) {
        if (notify) {
            RegisterManager.getInstance().dispatch(module, oldValue, newValue);
        }
        success(listener, newValue == null ? module : newValue);
    }

    private SharedPreferences getSp() {
        Application application = YdLocalConfigManage.getInstance().getApplication();
        return application == null ? null : application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * JSON 对象或数组解析为 fastjson 对象，其他内容返回 null
     */
    private static Object parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String trimmed = value.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return null;
        }
        try {
            Object parsed = JSON.parse(trimmed);
            return parsed instanceof JSONObject || parsed instanceof JSONArray ? parsed : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void success(ConfigListener listener, String result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    private static void fail(ConfigListener listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }
}
