package com.prisalin.ralvodex.common.manager;

import com.prisalin.configuration.YdConfigManage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查离线存储（登录信息备份）是否开启：从配置中心拉取按场景命名的配置模块，
 * 其中 isOpen 为 true 时回调 tldSuccess，否则或拉取失败时回调 tldFail
 */
public class CheckTldOssManager {

    public interface TldResultListener {
        void tldSuccess();

        void tldFail();
    }

    private TldResultListener tldListener;

    public void setTldListener(TldResultListener tldListener) {
        this.tldListener = tldListener;
    }

    /**
     * @param scene 场景，如 login
     */
    public void checkRedisIsOpen(final String scene) {
        List<String> modules = new ArrayList<>();
        modules.add(scene);
        Map<String, Object> params = new HashMap<>();
        params.put("modules", modules);
        YdConfigManage.getInstance().pullConfig(params, new YdConfigManage.OnPullConfigListener() {
            @Override
            public void onSuccess(String json) {
                boolean open = false;
                try {
                    JSONObject object = new JSONObject(json);
                    JSONObject module = object.optJSONObject(scene);
                    open = (module != null ? module : object).optBoolean("isOpen", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tldListener != null) {
                    if (open) {
                        tldListener.tldSuccess();
                    } else {
                        tldListener.tldFail();
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (tldListener != null) {
                    tldListener.tldFail();
                }
            }
        });
    }
}
