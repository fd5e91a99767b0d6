/*
 * Builds the request body for a one-shot device and app report. Construction does all the work:
 * makeData sets the session type extra, takes a snapshot of device, OS, app, account and SDK
 * details in a UA object, and, when asked, fills page_version_map from the router's cached remote
 * page targets. Values are read from CourierSDK and the platform at that moment, so the request
 * reflects state at construction time rather than at send time.
 */
package com.milavan.sdk.user.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.milavan.phoenix.Target;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.top.model.ApiModel;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.litesuits.http.request.param.HttpParam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uploads device and app details, and optionally router page versions, under method
 * milavan.yima.app.data.upload.
 */
public class InfoUploadRequest extends ApiBaseParam<InfoUploadResponse> {

    /**
     * Field initialisers run each time a UA is created; cp_code calls getCpCode on the result of
     * userInfo(), so building a UA when that returns null throws a NullPointerException.
     */
    public static class UA implements ApiModel{

        @HttpParam("device_model")
        public String device_model = android.os.Build.MODEL;
        @HttpParam("os_version")
        public String os_version = android.os.Build.VERSION.RELEASE;
        @HttpParam("app_name")
        public String app_name = getAppName();
        @HttpParam("device_name")
        public String device_name = android.os.Build.BRAND;
        @HttpParam("package_name")
        public String package_name = CourierSDK.instance().getApplicationContext().getPackageName();
        @HttpParam("utdid")
        public String utdid = Environment.deviceID(CourierSDK.instance().getApplicationContext());
        /**
         * Sent as the string 1 or 0 rather than as a boolean.
         */
        @HttpParam("app_debug")
        public String app_debug = isApkDebugable() ? "1" : "0";
        @HttpParam("cp_code")
        public String cp_code = CourierSDK.instance().accountService().userInfo().getCpCode();
        @HttpParam("app_version")
        public String app_version = CourierSDK.instance().getAppVersion();
        @HttpParam("sdk_debug")
        public String sdk_debug = "0";
        @HttpParam("client_type")
        public String client_type = "android";
        @HttpParam("sdk_version")
        public String sdk_version = CourierSDK.instance().getSdkVersion();
        /**
         * is2RD true gives 2rd, false gives 3rd.
         */
        @HttpParam("sdk_type")
        public String sdk_type = CourierSDK.instance().is2RD()?"2rd":"3rd";
    }

    @HttpParam("manual")
    public Boolean manual = false;

    @HttpParam("user_agent")
    public UA user_agent;

    /**
     * Stays null unless the constructor was asked for page versions.
     */
    @HttpParam("page_version_map")
    public HashMap<String,String> page_version_map;

    public InfoUploadRequest(boolean manual,boolean isNeedPageVersion){
        this.manual = manual;
        makeData(isNeedPageVersion);
    }

    private void makeData(boolean isNeedPageVersion){
        Map<String,String> extraMap = new HashMap<>();
        extraMap.put("bizSessionType","type_session_person");
        setExtraMap(extraMap);
        user_agent = new UA();

        if(isNeedPageVersion){
            page_version_map = new HashMap<>();
            getPageConfig();
        }
    }

    // h5 pages report their URL, other pages the version found in it (or the URL if none)
    private void getPageConfig(){
        Map<String,Target> targets = CourierSDK.instance().getRouterPresenter().getRemoteMergedMapsFromCache();
        // With no cached targets, the map stays empty but non-null.
        if (targets != null) {
            // Matches digits followed by at least one dotted group, so a URL containing 2.4.1 maps
            // to 2.4.1, while one holding only 3 with no dot has no match and is stored whole.
            Pattern p = Pattern.compile("\\d+(\\.\\d+)+");
            Iterator<Map.Entry<String,Target>> iterator = targets.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String,Target> next = iterator.next();
                Target target = next.getValue();
                String significatedValue = target.getPageUrl();
                if("cp://h5".equals(target.getHandleName())) {
                    page_version_map.put(next.getKey(),significatedValue);
                }else{
                    Matcher matcher = p.matcher(significatedValue);
                    // find() takes the first match, so when 1.0 and 2.3 both appear in the URL the
                    // earlier 1.0 is stored.
                    if (matcher.find()) {
                        page_version_map.put(next.getKey(),matcher.group());
                    } else {
                        page_version_map.put(next.getKey(),significatedValue);
                    }
                }
            }
            Log.e("","");
        }
    }

    public static boolean isApkDebugable() {
        try {
            ApplicationInfo info= CourierSDK.instance().getApplicationContext().getApplicationInfo();
            // Tests the debuggable bit in the application flags; any exception is swallowed and
            // the method reports false.
            return (info.flags& ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {

        }
        return false;
    }

    public static String getAppName(){
        String name = null;
        try {
            Context context = CourierSDK.instance().getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            // Resolves the app label through its resource id. A missing package prints the trace
            // and returns null, which then goes out as app_name.
            name = context.getResources().getString(packageManager.getPackageInfo(context.getPackageName(),0).applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public String methodName() {
        return "milavan.yima.app.data.upload";
    }

    @Override
    public String toString() {
        return "BindAlipayForceRequest{" +
                "manual='" + manual + '\'' +
                "} " + super.toString();
    }
}
