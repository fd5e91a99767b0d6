/*
 * Collects device, OS, app and SDK facts into one shared object and flattens them into a string
 * map. On its first call, getInstance fills the values that stay fixed for the run, reading
 * package data through RPSDK.getContext(). loadDynamicInfo must be called separately to fill the
 * memory and liveness SDK fields, which stay empty strings until then. toMap copies whatever the
 * fields hold at that moment.
 */
package com.alibaba.security.rp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.security.rp.RPSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentInfo {

    static EnvironmentInfo instance = null;

    /**
     * Each field starts as an empty string, so a value that was never filled shows up in toMap as
     * empty rather than null.
     */
    public String appName = new String("");

    public String appVersion = new String("");

    public String cpuArch = new String("");

    public String mobileModel = new String("");

    public String manufacturer = new String("");

    public String osName = new String("");

    public String osVersion = new String("");

    public String rpSdkName = new String("");

    public String rpSdkVersion = new String("");

    public String clientType = new String("");

    public String livenessSdkName = new String("");

    public String livenessSdkVersion = new String("");

    public String availableMemory = new String("");

    public String totalMemory = new String("");

    public String appPackName = new String("");


    /**
     * Builds the instance only on the first call, and later calls return it unchanged.
     * RPSDK.getContext() must already return a Context here, because the package name is read from
     * it directly.
     */
    public static EnvironmentInfo getInstance() {
        if (instance == null) {
            instance = new EnvironmentInfo();

            instance.cpuArch = getCpuArch();
            instance.mobileModel = Build.MODEL;
            instance.manufacturer = Build.MANUFACTURER;
            instance.osName = "Android";
            instance.osVersion = Build.VERSION.RELEASE;

            instance.rpSdkName = "rpsdk";
            instance.rpSdkVersion = "1.3.0.0";
            instance.clientType = "H5";

            instance.appName = getAppName();
            instance.appVersion = getAppVersion();

            instance.appPackName = RPSDK.getContext().getPackageName();
        }

        return instance;
    }

    /**
     * Can be called again before each toMap to refresh memory readings. Both byte counts pass
     * through double, so a large value is written in exponent form: 4009398272 becomes
     * "4.009398272E9".
     */
    public void loadDynamicInfo() {
        double availableMemory = getAvailableMemory(RPSDK.getContext());
        double totalMemory = getTotalMemory(RPSDK.getContext());

        this.availableMemory = String.valueOf(availableMemory);
        this.totalMemory = String.valueOf(totalMemory);

        // 检查人脸 sdk 是否存在
        boolean valid = true;
        // Finding this class is taken to mean the face SDK is bundled; the two branches differ
        // only in the version string.
        try {
            Class.forName("com.alibaba.security.biometrics.face.auth.Setting");
        } catch (ClassNotFoundException e) {
            valid = false;
        }

        if (valid) {
            this.livenessSdkName = "Hisign";
            this.livenessSdkVersion = "1.4.0.15 20161114"; // 人脸 sdk 版本设置为 1.4.0.15 20161114
        } else {
            this.livenessSdkName = "Hisign";
            this.livenessSdkVersion = "";
        }
    }

    /**
     * Returns a new map holding all fifteen fields under keys equal to their field names.
     */
    public Map<String, String> toMap() {
        Map<String, String> stringStringMap = new HashMap<String, String>();
        stringStringMap.put("appName", this.appName);
        stringStringMap.put("appVersion", this.appVersion);
        stringStringMap.put("appPackName", this.appPackName);

        stringStringMap.put("cpuArch", this.cpuArch);
        stringStringMap.put("mobileModel", this.mobileModel);
        stringStringMap.put("manufacturer", this.manufacturer);
        stringStringMap.put("osName", this.osName);
        stringStringMap.put("osVersion", this.osVersion);

        stringStringMap.put("rpSdkName", this.rpSdkName);
        stringStringMap.put("rpSdkVersion", this.rpSdkVersion);
        stringStringMap.put("clientType", this.clientType);

        stringStringMap.put("livenessSdkName", this.livenessSdkName);
        stringStringMap.put("livenessSdkVersion", this.livenessSdkVersion);

        stringStringMap.put("availableMemory", this.availableMemory);
        stringStringMap.put("totalMemory", this.totalMemory);

        return stringStringMap;
    }

    /**
     * On API 21 and later, every supported ABI is followed by a semicolon, for example
     * "arm64-v8a;armeabi-v7a;". Older releases give the single CPU_ABI value with no separator.
     */
    public static String getCpuArch() {
        String cpuArch = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            StringBuffer stringBuffer = new StringBuffer();
            if (supportedAbis != null) {
                for (int i = 0; i < supportedAbis.length; ++i) {
                    stringBuffer.append(supportedAbis[i]).append(";");
                }
            }
            cpuArch = stringBuffer.toString();
        } else {
            cpuArch = Build.CPU_ABI;
        }

        return cpuArch;
    }

    /**
     * Free memory in bytes, as reported by ActivityManager at the moment of the call.
     */
    private long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // 当前系统的可用内存
        return mi.availMem;
    }

    /**
     * Returns the total in bytes, or 0 when reading the file throws an IOException.
     */
    public long getTotalMemory(Context context) {
        long result = 0;
        String path = "/proc/meminfo";
        String line;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader reader = new BufferedReader(fr, 2048);
            // Only the first line is read, and it is expected to hold MemTotal.
            line = reader.readLine();
            int i = line.indexOf("MemTotal:");
            line = line.substring(i);
            reader.close();

            // Strips every non-digit, so "MemTotal:  3915428 kB" becomes "3915428", and 3915428 *
            // 1024L gives 4009398272. The long multiplier keeps the product from overflowing int.
            line = line.replaceAll("\\D+", "");
            return Integer.parseInt(line) * 1024L;
        } catch (IOException e) {
        }
        return result;
    }

    // 获取 app 名称
    public static String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = RPSDK.getContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(RPSDK.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Falls back to an empty string when the package lookup fails.
        String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
        return applicationName;
    }

    // 获取 application version
    public static String getAppVersion() {
        // Returns versionName as stored, or an empty string when the package lookup throws.
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = RPSDK.getContext().getPackageManager();
            packageInfo = pm.getPackageInfo(RPSDK.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String application_version_name = "";
        if (packageInfo != null) {
            application_version_name = packageInfo.versionName;
        }
        return application_version_name;
    }

}
