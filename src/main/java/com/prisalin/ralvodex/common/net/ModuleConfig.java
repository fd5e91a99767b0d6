/*
 * Maps a module id to its action string and its version string by reading a raw properties
 * resource into a static table. The action is looked up under the id itself and the version under
 * the id with "_v" appended. The table is loaded lazily by whichever lookup runs first, and a
 * failed load makes that lookup return an empty string.
 */
package com.prisalin.ralvodex.common.net;

import android.content.Context;

import com.prisalin.ralvodex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 通过模块id获取module_action工具类
 *
 */
public class ModuleConfig {

    /**
     * 保存模块配置
     */
    private static Properties p;

    /**
     * 加载模块配置
     *
     * @return 是否加载成功
     */
    private static boolean loadProperties(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.com_module_list);
        p = new Properties();
        try {
            p.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 获取模块的action
     */
    public static String getModuleAction(Context context, String module_id) {
        if (module_id != null && !"".equals(module_id)) {
            if (p == null) {
                if (!loadProperties(context)) {
                    return "";
                }
            }
            // Properties.getProperty returns null, not an empty string, when the id has no entry,
            // so callers can get either.
            return p.getProperty(module_id);
        }
        return "";
    }

    /**
     * 获取模块的版本
     */
    public static String getModuleVersion(Context context, String module_id) {
        if (module_id != null && !"".equals(module_id)) {
            if (p == null) {
                if (!loadProperties(context)) {
                    return "";
                }
            }
            // Example: module id "A1" reads the key "A1_v".
            return p.getProperty(module_id + "_v");
        }
        return "";
    }
}
