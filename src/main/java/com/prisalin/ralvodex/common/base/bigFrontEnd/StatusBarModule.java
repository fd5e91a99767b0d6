/*
 * JavaScript bridge methods for the hosting page: one restyles the activity's status bar, and the
 * other places a phone call through RhAiCallManager. Both act only when the bridge argument is an
 * org.json JSONObject. Any other type, including a string of JSON text, is silently ignored.
 */
package com.prisalin.ralvodex.common.base.bigFrontEnd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.ArrayList;

import org.json.JSONObject;

public class StatusBarModule extends BaseH5Module {

    /**
     * 设置顶部状态栏
     * @param object
     * bgColor 状态栏背景色
     * isDarkFont 是否深色字体
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setStatusBarStyle(Object object) {
        if (object instanceof  JSONObject){
            JSONObject params =  (JSONObject)object;
            String bgColor = params.optString("bgColor");
            boolean isDarkFont = params.optBoolean("isDarkFont");
            try {
                // Only an Activity context has a window to change; with any other context the call
                // does nothing.
                if (getH5SdkInstance().getContext() instanceof Activity) {
                    Activity activity = ((Activity) getH5SdkInstance().getContext());
                    // Window and decor view changes must run on the UI thread, so they are posted
                    // there rather than made on the calling thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //5.0以上修改状态栏
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = activity.getWindow();
                                //清除透明状态栏标志
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                //由窗口绘制状态栏背景
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                //设置状态栏背景色
                                try {
                                    // A missing bgColor arrives as the empty string from
                                    // optString, and parseColor throws on it. The catch then keeps
                                    // the previous color while the flag changes above still apply.
                                    // Accepted forms include #RRGGBB and #AARRGGBB.
                                    window.setStatusBarColor(Color.parseColor(bgColor));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //设置状态栏字体颜色6.0以上生效
                                View decor = activity.getWindow().getDecorView();
                                // setSystemUiVisibility replaces the whole flag set, so either
                                // branch also clears any system UI flags set earlier. The
                                // light-status-bar flag darkens the icons only from API 23.
                                if (isDarkFont){
                                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                } else {
                                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 拨打电话
     * @param object
     * tel  电话号码
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void cloudCallPhone(Object object) {
        if (object instanceof  JSONObject) {
            JSONObject params =  (JSONObject)object;
            String phone = params.optString("tel");
            // A missing tel comes back as "" from optString; the call is made only when
            // CommonUtil.notNull accepts the value.
            if(CommonUtil.notNull(phone)){
                // Hyphens are stripped before dialing, so "010-1234-5678" becomes "01012345678".
                RhAiCallManager.getInstance().callPhone(getContext(), "",  phone.replaceAll("-",""), "",
                        "", "", "", "",7,"", null, new ArrayList<>(), "", "0");
            }
        }
    }
}
