/*
 * Routes calls made from page script through the WindVane bridge to native handlers. execute
 * matches the action name against eleven fixed strings. It hands the raw params and callback,
 * along with the plugin's context and web view, to a new handler object. Each handler is created
 * per call, so this class keeps no state between calls.
 */
package com.alibaba.security.rp.utils;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.jsbridge.CallTop;
import com.alibaba.security.rp.jsbridge.CancelUpload;
import com.alibaba.security.rp.jsbridge.DeviceInfo;
import com.alibaba.security.rp.jsbridge.Finish;
import com.alibaba.security.rp.jsbridge.Liveness;
import com.alibaba.security.rp.jsbridge.Option;
import com.alibaba.security.rp.jsbridge.RpTrace;
import com.alibaba.security.rp.jsbridge.SetTitle;
import com.alibaba.security.rp.jsbridge.TakePhoto;
import com.alibaba.security.rp.jsbridge.UploadPhoto;
import com.alibaba.security.rp.jsbridge.WuaToken;

public class RpBridgePlugin extends WVApiPlugin {

    // 实现webview中调用到呈现的接口
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // The web view and context go unchanged to every handler; the handler, not this method,
        // reads params and uses callback.
        IWVWebView wvWebView = this.mWebView;
        // Matching is exact and case-sensitive, and a null action matches nothing and ends in
        // false.
        if ("takePhoto".equals(action)) { // 摄像拍照
            TakePhoto takePhoto = new TakePhoto();
            takePhoto.execute(mContext, wvWebView, params, callback);
        } else if ("liveness".equals(action)) { // 活体检测
            Liveness liveness = new Liveness();
            liveness.execute(mContext, wvWebView, params, callback);
        } else if ("uploadPhoto".equals(action)) { // 上传图片
            UploadPhoto uploadPhoto = new UploadPhoto();
            uploadPhoto.execute(mContext, wvWebView, params, callback);
        } else if ("cancelUpload".equals(action)) { // 取消所有上传任务
            CancelUpload cancelUpload = new CancelUpload();
            cancelUpload.execute(mContext, wvWebView, params, callback);
        } else if ("rpTrace".equals(action)) { // 记录trace
            RpTrace rpTrace = new RpTrace();
            rpTrace.execute(mContext, wvWebView, params, callback);
        } else if ("getWuaToken".equals(action)) { // 获取token
            WuaToken wuaToken = new WuaToken();
            wuaToken.execute(mContext, wvWebView, params, callback);
        } else if ("option".equals(action)) { // 操作指示列表
            Option option = new Option();
            option.execute(mContext, wvWebView, params, callback);
        } else if ("callTop".equals(action)) { // 切换到前台
            CallTop callTop = new CallTop();
            callTop.execute(mContext, wvWebView, params, callback);
        } else if ("setTitle".equals(action)) { // 设置标题
            SetTitle setTitle = new SetTitle();
            setTitle.execute(mContext, wvWebView, params, callback);
        } else if ("finish".equals(action)) { // 识别操作结束
            Finish finish = new Finish();
            finish.execute(mContext, wvWebView, params, callback);
        } else if ("deviceInfo".equals(action)) { // 获取设备信息
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.execute(mContext, wvWebView, params, callback);
        } else {
            // An unknown action is reported as not handled.
            return false;
        }
        // True only means a handler was invoked; the handler's outcome is not reflected in this
        // return value.
        return true;
    }
}
