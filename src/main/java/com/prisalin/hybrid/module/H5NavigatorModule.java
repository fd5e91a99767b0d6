/*
 * Exposes native page navigation, toasts and action-bar control to page JavaScript through
 * @JavascriptInterface methods. The nav-bar setters turn an org.json.JSONObject argument into its
 * string form and pass it to a listener from YdH5SdkManager, looked up by the hosting Activity's
 * hashCode. setNavBarHidden instead shows or hides the action bar itself on the UI thread. push
 * stores its completion handler in a field and launches a page with request code 100.
 * onActivityResult later answers through that stored handler, so a newer push that reaches the
 * Activity check replaces the handler of an earlier one.
 */
package com.prisalin.hybrid.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.hybrid.AbstractNavigatorDispatcher;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.callback.IH5ActionBarListener;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.lang.reflect.Method;

/**
 * 功能描述:本地跳转
 */
public class H5NavigatorModule extends BaseH5Module {

    /**
     * Key in the push JSON whose value names the page for YdRouterManager; it takes precedence
     * over the js/type pair.
     */
    public static final String PAGE_ACTION = "pageAction";
    public static final String JS = "js";
    public static final String PARAMS = "params";
    /**
     * Passed by push when launching a page and matched in onActivityResult to recognise the reply.
     */
    public static final int REQUEST_CODE_ACTIVITY = 100;
    /**
     * Sent by pop as the result code and required by onActivityResult before the stored handler is
     * answered.
     */
    public static final int RESULT_CODE_ACTIVITY = 1;
    public static final String UI_CONFIG_BUNDLE_KEY = "pushUiConfig";

    public static final String TYPE = "type";
    public static final String HIDDEN = "hidden";
    public static final String ANIMATED = "animated";
    /**
     * Handler of the latest push that found an Activity context; null until then, and read only by
     * onActivityResult.
     */
    private YdCompletionHandler<JSONObject> callback;
    public static final String MESSAGE_CODE = "messageCode";
    public static final String MESSAGE_INFO = "messageInfo";

    /**
     * 设置导航栏背景色
     */
    @JavascriptInterface
    public void setNavBarBackgroundColor(Object params) {

        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                // The Activity's hashCode is the key for the listener lookup and is passed to the
                // listener again, so it knows which page to change.
                int contextCode = (context).hashCode();
                String paraStr = "";
                // Only an org.json.JSONObject is accepted, not the fastjson JSONObject imported
                // above; any other argument leaves paraStr empty and the call does nothing.
                if (params instanceof org.json.JSONObject) {
                    paraStr = params.toString();
                }
                if (!TextUtils.isEmpty(paraStr)) {
                    IH5ActionBarListener BarSetter = YdH5SdkManager.getInstance().getActivityNavBarSetter(contextCode);
                    // No listener registered for this Activity, so the request is dropped and
                    // JavaScript gets no reply.
                    if (BarSetter == null) {
                        return;
                    }
                    BarSetter.setActionBarBackground(contextCode, paraStr);
                }
            }

        } catch (Exception e) {
            // Failures are only printed; the page is never told the call failed.
            e.printStackTrace();
        }
    }

    /**
     * 设置右上角按钮
     */
    @JavascriptInterface
    public void setNavBarRightItem(Object params) {

        // Same lookup and checks as setNavBarBackgroundColor, forwarding to setNavBarRightItem.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                int contextCode = (context).hashCode();
                String paraStr = "";
                if (params instanceof org.json.JSONObject) {
                    paraStr = params.toString();
                }
                if (!TextUtils.isEmpty(paraStr)) {
                    IH5ActionBarListener BarSetter = YdH5SdkManager.getInstance().getActivityNavBarSetter(contextCode);
                    if (BarSetter == null) {
                        return;
                    }
                    BarSetter.setNavBarRightItem(contextCode, paraStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setNavBarTitle(Object params) {

        // Same lookup and checks as setNavBarBackgroundColor, forwarding to setNavBarTitle.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                int contextCode = (context).hashCode();
                String paraStr = "";
                if (params instanceof org.json.JSONObject) {
                    paraStr = params.toString();
                }
                if (!TextUtils.isEmpty(paraStr)) {
                    IH5ActionBarListener BarSetter = YdH5SdkManager.getInstance().getActivityNavBarSetter(contextCode);
                    if (BarSetter == null) {
                        return;
                    }
                    BarSetter.setNavBarTitle(contextCode, paraStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置左上角返回按钮
     */
    @JavascriptInterface
    public void setNavBarLeftItem(Object params) {
        // Same lookup and checks as setNavBarBackgroundColor, forwarding to setNavBarLeftItem.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                int contextCode = (context).hashCode();
                String paraStr = "";
                if (params instanceof org.json.JSONObject) {
                    paraStr = params.toString();
                }
                if (!TextUtils.isEmpty(paraStr)) {
                    IH5ActionBarListener BarSetter = YdH5SdkManager.getInstance().getActivityNavBarSetter(contextCode);
                    if (BarSetter == null) {
                        return;
                    }
                    BarSetter.setNavBarLeftItem(contextCode, paraStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除左上角item
     */
    @JavascriptInterface
    public void clearNavBarLeftItem(Object params) {

        // Same lookup and checks; the argument must still be a non-empty JSON object even though
        // this only clears the item.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                int contextCode = (context).hashCode();
                String paraStr = "";
                if (params instanceof org.json.JSONObject) {
                    paraStr = params.toString();
                }
                if (!TextUtils.isEmpty(paraStr)) {
                    IH5ActionBarListener BarSetter = YdH5SdkManager.getInstance().getActivityNavBarSetter(contextCode);
                    if (BarSetter == null) {
                        return;
                    }
                    BarSetter.clearNavBarLeftItem(contextCode, paraStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除右上角item
     */
    @JavascriptInterface
    public void clearNavBarRightItem(Object params) {

        // Same lookup and checks as clearNavBarLeftItem, forwarding to clearNavBarRightItem.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                int contextCode = (context).hashCode();
                String paraStr = "";
                if (params instanceof org.json.JSONObject) {
                    paraStr = params.toString();
                }
                if (!TextUtils.isEmpty(paraStr)) {
                    IH5ActionBarListener BarSetter = YdH5SdkManager.getInstance().getActivityNavBarSetter(contextCode);
                    if (BarSetter == null) {
                        return;
                    }
                    BarSetter.clearNavBarRightItem(contextCode, paraStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换标题栏显示或隐藏
     *
     * @param options
     *            {"hidden":0/1,"animated":true/false}
     */
    @JavascriptInterface
    public void setNavBarHidden(Object options) {
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                String paraStr = "";
                // For any argument that is not an org.json.JSONObject, paraStr stays empty, the
                // constructor below throws, and the inner catch leaves the bar unchanged.
                if (options instanceof org.json.JSONObject) {
                    paraStr = options.toString();
                }
                try {
                    org.json.JSONObject optionsJson = new org.json.JSONObject(paraStr);
                    // Defaults apply when a key is absent: {"animated":false} shows the bar
                    // without animation, and {"hidden":1} hides it with animation.
                    int hidden = 0;
                    boolean animated = true;
                    if (optionsJson != null) {
                        if (optionsJson.has(HIDDEN)) {
                            // optInt converts a numeric string such as "1" to 1; values other than
                            // 0 or 1 reach hiddenActionBar but change nothing there.
                            hidden = optionsJson.optInt(HIDDEN);
                        }
                        if (optionsJson.has(ANIMATED)) {
                            animated = optionsJson.optBoolean(ANIMATED);
                        }
                    }
                    hiddenActionBar(context, hidden, animated);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 是否显示actionbar
     */
    private void hiddenActionBar(final Activity activity, final int hidden, final boolean animated) {

        // Action-bar changes are posted to the Activity's UI thread, since bridge calls may arrive
        // on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // AppCompat activities keep their bar in the support ActionBar; other
                    // activities use the platform ActionBar.
                    if (activity instanceof AppCompatActivity) {
                        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                        if (actionBar == null) {
                            return;
                        }
                        try {
                            // getDeclaredMethod searches only the runtime class itself. If that
                            // class inherits the method instead of declaring it, the lookup
                            // throws, the animation setting stays as it was, and show/hide below
                            // still runs.
                            Method setShowHideAnimationEnabledMethod = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", new Class[]{Boolean.TYPE});
                            setShowHideAnimationEnabledMethod.setAccessible(true);
                            setShowHideAnimationEnabledMethod.invoke(actionBar, animated);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (hidden == 0) {
                            // Checking isShowing first means a request matching the current state
                            // does nothing.
                            if (!actionBar.isShowing()) {
                                actionBar.show();
                            }
                        } else if (hidden == 1) {
                            if (actionBar.isShowing()) {
                                actionBar.hide();
                            }
                        }
                    } else {

                        android.app.ActionBar actionBar = activity.getActionBar();
                        if (actionBar == null) {
                            return;
                        }
                        try {
                            // Same reflective animation toggle as the AppCompat branch, applied to
                            // the platform bar.
                            Method setShowHideAnimationEnabledMethod = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", new Class[]{Boolean.TYPE});
                            setShowHideAnimationEnabledMethod.setAccessible(true);
                            setShowHideAnimationEnabledMethod.invoke(actionBar, animated);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (hidden == 0) {
                            if (!actionBar.isShowing()) {
                                actionBar.show();
                            }
                        } else if (hidden == 1) {
                            if (actionBar.isShowing()) {
                                actionBar.hide();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * finish page
     *
     * @param params: 页面关闭参数
     */
    @JavascriptInterface
    public void finishPage(Object params) {

        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                // The params argument is ignored; the hosting Activity is simply finished.
                Activity context = (Activity) getH5SdkInstance().getContext();
                context.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toast
     *
     * @param params: 吐司内容，String类型处理
     */
    @JavascriptInterface
    public void toast(Object params) {


        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                Activity context = (Activity) getH5SdkInstance().getContext();
                if (params != null) {
                    // Only String arguments are shown as a toast; JSON objects or numbers are
                    // ignored without a reply.
                    if (params instanceof String) {
                        Toast.makeText(context, params.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基于pageAction方式
     * 使用params传递参数
     *
     * @param params:      jsonobject对象字符串，包含pageAction和params
     * @param completion: 页面关闭回调
     */
    @JavascriptInterface
    public void push(Object params, YdCompletionHandler<JSONObject> completion) {
        Activity activity = null;
        // Uses getContext() directly, unlike the nav-bar methods, which go through
        // getH5SdkInstance().
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        // Without an Activity nothing can be launched, so the handler is answered at once with
        // messageCode -1.
        if (activity == null) {
            sendMeg2Weex(completion, -1, "环境异常");
            return;
        }
        // Stored before dispatching so onActivityResult can reply once the launched page returns.
        this.callback = completion;

        try {
            // A registered dispatcher gets the first chance. If it returns true, routing stops
            // here, and the handler is answered only if a matching activity result arrives.
            AbstractNavigatorDispatcher navigatorDispatcher = HybridInit.getInstance().getNavigatorDispatcher();
            // A null params throws here; the catch reports it with code -1.
            if (navigatorDispatcher != null && !TextUtils.isEmpty(params.toString())) {
                if (navigatorDispatcher.pushDispatcher(params.toString(), activity)) {
                    return;
                }
            }
            JSONObject json = JSONObject.parseObject(params.toString());

            String paramStr = null;
            if (json.containsKey("params")) {
                // The nested "params" value is forwarded as its string form, unparsed; it is null
                // when the key is absent.
                paramStr = json.get("params").toString();
            }
            if (json.containsKey(PAGE_ACTION)) {
                String pageAction = json.get(PAGE_ACTION).toString();
                YdRouterManager.getInstance().push(activity, pageAction, paramStr, REQUEST_CODE_ACTIVITY);
            } else {
                // With no pageAction and not both js and type, nothing is launched and the handler
                // is not called.
                if (json.containsKey(JS) && json.containsKey(TYPE)) {
                    String js = json.get(JS).toString();
                    String type = json.get(TYPE).toString();
                    YdRouterManager.getInstance().pushJs(activity, type, js, paramStr, REQUEST_CODE_ACTIVITY);
                }

            }

        } catch (Exception e) {
            // Parse or routing errors reach JavaScript as messageCode -1 with the exception text
            // appended, e.g. params "abc" fails to parse here.
            sendMeg2Weex(completion, -1, "执行失败:" + e.toString());
        }

    }

    /**
     * 基于pageAction方式关闭
     *
     * @param params: 关闭的参数，jsonobject字符串
     */
    @JavascriptInterface
    public void pop(Object params) {

        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        // No Activity means nothing to close; the call returns without any reply.
        if (activity == null) {
            return;
        }
        // Passes the raw params text with result code 1, the value onActivityResult checks for.
        YdRouterManager.getInstance().pop(activity, params.toString(), RESULT_CODE_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a different request code or result code are ignored, and the stored handler
        // is left waiting.
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == RESULT_CODE_ACTIVITY) {
            String nativeInfo = data.getStringExtra("NativeInfo");
            // The "NativeInfo" extra from the returning page is delivered as messageInfo with
            // messageCode 0.
            sendMeg2Weex(callback, 0, nativeInfo);
        }
    }

    private void sendMeg2Weex(YdCompletionHandler<JSONObject> completion, int messageCode, String messageInfo) {

        // Builds the reply object, e.g. (0, "ok") becomes {"messageCode":0,"messageInfo":"ok"}.
        JSONObject objdata = new JSONObject();
        objdata.put(MESSAGE_CODE, messageCode);
        objdata.put(MESSAGE_INFO, messageInfo);
        completion.complete(objdata);
    }
}
