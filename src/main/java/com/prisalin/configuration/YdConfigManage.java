/*
 * Loads key/value configuration from a bundled asset JSON or from a remote service and writes each
 * entry through ConfigCenterHelper. The asset is applied again only when the app's version name or
 * code differs from what SpUtils recorded after the last successful load. Remote pulls post the
 * device id, app key and a fixed global version, start deleting the listed modules, then save the
 * returned config. saveConfig starts one async save per key and reports a single overall result
 * through shared atomic counters. The Application comes from YdLocalConfigManage, which must be
 * initialized first.
 */
package com.prisalin.configuration;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.bean.ConfigResponse;
import com.prisalin.configuration.util.AppUtil;
import com.prisalin.configuration.util.FileUtils;
import com.prisalin.checkinstall.utils.SpUtils;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.ydsimplehttp.SimpleHttpManager;
import com.prisalin.ydsimplehttp.net.SimpleNet;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds no state besides the singleton; stored values live in ConfigCenterHelper and SpUtils.
 */
public class YdConfigManage {
    /**
     * Used when setDefaultConfig gets no name, an empty name or a null name.
     */
    private final String DEFAULT_CONFIG_NAME = "wt_remote_config.json";

    /**
     * Null until YdLocalConfigManage holds an Application; the loading methods check this before
     * reading anything.
     */
    public Application getmApp() {
        return YdLocalConfigManage.getInstance().getApplication();
    }

    /**
     * volatile makes the double-checked locking in getInstance correct, so no thread sees a
     * half-built instance.
     */
    private static volatile YdConfigManage instance;

    private YdConfigManage() {
    }

    public static YdConfigManage getInstance() {
        if (instance == null) {
            synchronized (YdConfigManage.class) {
                if (instance == null) {
                    instance = new YdConfigManage();
                }
            }
        }
        return instance;
    }

    /**
     * 获取默认配置文件中的配置信息
     */
    public void setDefaultConfig() {
        setDefaultConfig(DEFAULT_CONFIG_NAME);
    }

    /**
     * 获取默认配置文件中的配置信息
     *
     * @param fileName 配置文件名称
     */
    public void setDefaultConfig(String fileName) {
        // Without an Application no asset or preference can be read, so it logs and returns.
        if (getmApp() == null) {
            LogUtils.getInstance().i("配置初始化异常，请先初始化YDLocalConfig");
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = DEFAULT_CONFIG_NAME;
        }
        String versionName = AppUtil.getAppVersionName(getmApp());
        String versionCode = AppUtil.getAppVersionCode(getmApp());
        // With the "0" defaults, a first run loads the asset unless the app itself reports "0".
        // The keys hold Strings written by startSetConfig, matching the String cast.
        String lastVersionName = (String) SpUtils.get(getmApp(), "versionName", "0");
        String lastVersionCode = (String) SpUtils.get(getmApp(), "versionCode", "0");
        // Example: stored 1.2.0/12 and app now 1.3.0/13 triggers a reload; equal values skip it,
        // so the asset is applied once per version.
        if (!versionName.equals(lastVersionName) || !versionCode.equals(lastVersionCode)) {
            startSetConfig(fileName);
        }
    }

    /**
     * Public and unchecked, so calling it directly loads the asset regardless of the stored
     * version.
     */
    public void startSetConfig(String fileName) {
        if (getmApp() != null) {
            try {
                // Asset read and JSON parse errors land in the catch below and are only logged.
                JSONObject config = JSONObject.parseObject(FileUtils.getAssetsFile(fileName, getmApp()));
                if (config != null) {
                    // Versions are recorded only in onSuccess, so a failed load is tried again on
                    // the next setDefaultConfig call.
                    saveConfig(config, new OnPullConfigListener() {
                        @Override
                        public void onSuccess(String message) {
                            String versionName = AppUtil.getAppVersionName(getmApp());
                            String versionCode = AppUtil.getAppVersionCode(getmApp());
                            // 设置成功后 更新本地版本信息
                            SpUtils.put(getmApp(), "versionName", versionName);
                            // Saved as Strings, matching the String defaults used when reading
                            // them back.
                            SpUtils.put(getmApp(), "versionCode", versionCode);
                        }

                        @Override
                        public void onFail(String message) {
                            LogUtils.getInstance().i("预置初始化配置失败：" + message);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.getInstance().i("预置初始化配置失败:" + e.toString());
            }
        }
    }


    /**
     * 拉去云平台对应配置
     *
     * @param pullPrams      拉取参数，可以放自定义参数，注意等异步回调的时候可能变化，对比用对象
     * @param configListener 回调监听
     */
    public void pullConfig(Map<String, Object> pullPrams, OnPullConfigListener configListener) {
        // Without a listener no request is sent.
        if (configListener == null) {
            return;
        }

        // Adds fields to the caller's own map; a null map is posted without them.
        if (pullPrams != null) {
            pullPrams.put("deviceId", YdLocalConfigManage.getInstance().getDeviceId());
            pullPrams.put("appKey", YdLocalConfigManage.getInstance().getAppKey());
            pullPrams.put("globalVersion", "0");
        }
        SimpleHttpManager.getInstance().post(pullPrams, Contans.SERVER_ACTION, "V1.0", ConfigResponse.class, new SimpleNet.HttpHandler<ConfigResponse>() {
            @Override
            public void onSuccess(ConfigResponse response) {
                // A failure flag, a missing body or missing data each end the call with
                // response.getMsg() as the reason.
                if (!response.isSuccess()) {
                    if (configListener != null) {
                        configListener.onFail(response.getMsg());
                    }
                    return;
                }

                if (response.getBody() == null) {
                    if (configListener != null) {
                        configListener.onFail(response.getMsg());
                    }
                    return;
                }

                if (response.getBody().getData() == null) {
                    if (configListener != null) {
                        configListener.onFail(response.getMsg());
                    }
                    return;
                }

                // Deletions are started before the returned config is saved.
                ArrayList<String> deleteModules = response.getBody().getData().getDeleteModules();
                if (deleteModules != null) {
                    //删除存在的配置项
                    deletConfig(deleteModules);
                }
                JSONObject config = response.getBody().getData().getConfig();
                // This case reports the body's message rather than the top-level one.
                if (config == null) {
                    if (configListener != null) {
                        configListener.onFail(response.getBody().getMsg());
                    }
                    return;
                }
                if (response != null) {
                    saveConfig(config, configListener);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (configListener != null) {
                    configListener.onFail(errorMsg);
                }
            }
        });
    }

    /**
     * For each module two deletes are issued: the plain key and the entry under the fixed
     * "_common_" channel. Results are only logged and never reach the pull listener.
     */
    private void deletConfig(ArrayList<String> deleteModules) {
        for (String deletkey : deleteModules) {
            //删除普通key配置，未分渠道设置的参数
            ConfigCenterHelper.getInstance().deleteConfig(deletkey, true, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.getInstance().i("删除" + deletkey + " 配置成功");
                }

                @Override
                public void onFail(String result) {
                    LogUtils.getInstance().i("删除" + deletkey + " 配置失败");
                }
            });
            //删除_common_渠道下对应的配置项
            //key不可改变
            ConfigCenterHelper.getInstance().deleteConfig("_common_", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.getInstance().i("删除通用配置" + deletkey + " 成功");
                }

                @Override
                public void onFail(String result) {
                    LogUtils.getInstance().i("删除通用配置" + deletkey + " 失败");
                }
            }, deletkey);
        }
    }

    private void saveConfig(JSONObject config, OnPullConfigListener configListener) {
        LogUtils.getInstance().i("saveConfig: " + config.toJSONString());

        // An empty config counts as success with an empty message, so startSetConfig still records
        // the version.
        if (config.isEmpty()) {
            if (configListener != null) {
                configListener.onSuccess("");
            }
            return;
        }
        // remaining counts saves not yet answered; failed ensures one failure ends the overall
        // result.
        final AtomicInteger remaining = new AtomicInteger(config.size());
        final AtomicBoolean failed = new AtomicBoolean(false);
        for (String key : config.keySet()) {
            // Each value is stored as its toString, so nested JSON objects are saved as JSON text;
            // a null value throws NullPointerException and stops the loop.
            ConfigCenterHelper.getInstance().saveConfig(key, config.get(key).toString(), true, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    // Example with 3 keys: remaining goes 3→2→1→0, and only the third success,
                    // with no failure seen, reports success with that save's result.
                    if (remaining.decrementAndGet() == 0 && !failed.get() && configListener != null) {
                        configListener.onSuccess(result);
                    }
                }

                @Override
                public void onFail(String result) {
                    // compareAndSet lets onFail fire once even when several saves fail; because
                    // failed is set before the decrement, onSuccess cannot fire afterwards.
                    if (failed.compareAndSet(false, true) && configListener != null) {
                        configListener.onFail(result);
                    }
                    // Still counted so remaining tracks every answered save.
                    remaining.decrementAndGet();
                }
            });
        }

    }

    /**
     * When each key's save answers once, saveConfig fires at most one of these per call.
     */
    public interface OnPullConfigListener {
        void onSuccess(String result);

        void onFail(String msg);
    }
}
