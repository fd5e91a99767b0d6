/*
 * Answers a bridge request with one JSON object describing the user and device. It holds user and
 * branch codes from CommonUtil.getCurrentUser(), a fixed app id, this app's version code, and the
 * Android release, model and brand. The incoming data is only logged, and the reply goes out at
 * once on the calling thread.
 */
package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.BridgeHandler;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.CallBackFunction;
import com.prisalin.ralvodex.function.mine.liveness.util.JsonUtil;

import org.json.JSONObject;

/**
 * @desc 个人信息给H5提供（userCode、branchCode、）
 */
public class PersonalInfoBridgeHandler implements BridgeHandler {
    private final String TAG = "PersonalInfoBridgeHandler";
    private Activity mActivity;
    private CallBackFunction callBackFunction;

    public PersonalInfoBridgeHandler(Activity activity) {
        LogUtils.d(TAG, "construct");
        this.mActivity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        LogUtils.d(TAG, "PersonalInfoBridgeHandler handler data : " + data);
        // Stored in a field, but the reply below uses the parameter directly.
        this.callBackFunction = callBackFunction;
        JSONObject json = new JSONObject();
        JsonUtil.jsonPutString(json, "userCode", CommonUtil.getCurrentUser().getEmpid());
        JsonUtil.jsonPutString(json, "branchCode", CommonUtil.getCurrentUser().getCompany());
        JsonUtil.jsonPutString(json, "appId", "YOUR_APP_ID");
        // getVersionCode gives 0 when the lookup fails, so the page then sees "0".
        JsonUtil.jsonPutString(json, "appVersion", String.valueOf(getVersionCode(mActivity)));
        JsonUtil.jsonPutString(json, "phoneVersion", Build.VERSION.RELEASE);
        JsonUtil.jsonPutString(json, "phoneModel", Build.MODEL);
        JsonUtil.jsonPutString(json, "phoneBrand", Build.BRAND);
        callBackFunction.onCallBack(json.toString());
    }

    /**
     * 获取版本信息
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Looks up this app's own package and takes the integer versionCode, not the version
            // name. NameNotFoundException leaves 0.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
