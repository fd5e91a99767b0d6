/*
 * JavaScript bridge methods that let an H5 page open native screens: a generic H5 container, an
 * in-app web page, or a WeChat mini program. Each method turns the bridge argument into text with
 * toString and parses it as a fastjson object, so params must be non-null and print as a JSON
 * object. Missing keys are read as null rather than causing a failure.
 */
package com.prisalin.ralvodex.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

public class YDWebH5FindModule extends BaseH5Module {

    /**
     * H5容器统一动态跳转
     * 参数
     * {
     *     from:""
     * }
     * @param params
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void h5Container(Object params){
        // Only "from" is read, and it is passed on under the fixed key "from" with the fixed
        // project name; any other key in params is dropped.
        JSONObject postParams =  JSONObject.parseObject(params.toString());
        String from = postParams.getString("from");
        CommonUtil.CommonGoH5("ybx-projects-h5","from",from);
    }

    /**
     * 跳转h5页面
     * @param params
     * 参数
     * {
     *     url:"",
     *     title:"",
     *     leftIcon:"",
     *     showNav:是否显示标题栏 true/false
     * }
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void nativeWebview(Object params){
        // url, title and leftIcon are forwarded as extras even when absent, in which case each
        // extra holds null.
        JSONObject postParams =  JSONObject.parseObject(params.toString());
        String htmlUrl = postParams.getString("url");
        String title = postParams.getString("title");
        String leftIcon = postParams.getString("leftIcon");
        Boolean showNav = postParams.getBoolean("showNav");
        Intent intent = new Intent(getContext(), RebuildPublicHtmlActivity.class);
        intent.putExtra("htmlUrl",htmlUrl);
        intent.putExtra("title",title);
        intent.putExtra("leftIcon",leftIcon);
        // showNav is added only when present, so an omitted flag leaves the receiving activity on
        // its own default instead of forcing false.
        if (showNav != null) {
            intent.putExtra("showNav",showNav.booleanValue());
        }
        // This extra is set on every call, whatever params contain.
        intent.putExtra("nativeWebview","nativeWebview");
        UIUtils.startActivity(intent);
    }

    /**
     * 打开微信小程序
     * @param params
     * 参数
     * {
     *     wxAppId:"",
     *     path:"",//可不传
     * }
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void wxapplet(Object params) {
        JSONObject postParams =  JSONObject.parseObject(params.toString());
        String wxAppId = postParams.getString("wxAppId");
        String path = postParams.getString("path");
        // An empty or missing wxAppId ends in a toast, and nothing is launched.
        if(!StringUtils.isEmpty(wxAppId)){
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            // When WeChat is installed, its launcher activity is started first as a new task. The
            // mini-program request below is sent whether or not this launch happened.
            if (launchIntent != null) {
                Intent intent =new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(launchIntent.getComponent());
                UIUtils.startActivity(intent);
            }
            //跳转小程序
            IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            //拉起小程序
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //小程序原始ID
            req.userName = wxAppId;
            //拉起小程序页面路径
            req.path = CommonUtil.notNull(path) ? path :"";
            //拉起小程序的类型 0正式版 1测试版 2体验版
            req.miniprogramType = 0;
            // The request carries wxAppId as the mini program's original id and an empty path when
            // none was given. The boolean result of sendReq is not checked, and the page gets no
            // return value.
            mWXApi.sendReq(req);
        }else{
            UIUtils.showToastSafe("小程序信息获取失败");
        }
    }

}
