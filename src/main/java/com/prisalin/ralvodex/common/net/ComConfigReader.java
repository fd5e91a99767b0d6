/*
 * Looks up module actions and versions in a properties file bundled as the raw resource
 * com_module_list. The file is loaded on first use into a static Properties shared by all callers.
 * Both getters return "" for a null or empty name or a failed load, and null when the key is
 * absent.
 */
package com.prisalin.ralvodex.common.net;

import android.content.Context;

import com.prisalin.ralvodex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>
 * Comments:配置文件访问类<br>
 * 提供通用模块版本的访问<br>
 * </p>
 */
public class ComConfigReader {

    /**
     * Set on the first lookup and reused afterwards, so the resource is read only once.
     */
    private static Properties moduleList = null;

    private ComConfigReader() {

    }

    /**
     * 读取模块版口，模块序号列表信息 加载失败返回false<br>
     */
    private static boolean loadModuleList(Context cxt) {
        InputStream instream = cxt.getResources().openRawResource(R.raw.com_module_list);
        moduleList = new Properties();
        try {
            moduleList.load(instream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The stream is closed whether or not loading succeeded.
                instream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 读取模块动作<br>
     */
    public static String getModuleAction(Context cxt, String moduleName) {
        // 读取不到返回空
        if (moduleName == null || "".equals(moduleName)) {
            return "";
        }

        // 配置文件未加载过
        if (moduleList == null) {
            // 配置文件加载失败
            if (!loadModuleList(cxt)) {
                return "";
            }
        }

        String action = moduleList.getProperty(moduleName);
        return action;
    }

    /**
     * 读取模块版本<br>
     * 
     * @return String 模块的版本号
     */
    public static String getModuleVersion(Context cxt, String moduleName) {
        // 读取不到返回空
        if (moduleName == null || "".equals(moduleName)) {
            return "";
        }

        // 配置文件未加载过
        if (moduleList == null) {
            // 配置文件加载失败
            if (!loadModuleList(cxt)) {
                return "";
            }
        }

        // Versions are stored under the module name plus "_v"; for example, "pay" is looked up as
        // "pay_v".
        moduleName += "_v";
        String action = moduleList.getProperty(moduleName);
        return action;
    }

}
