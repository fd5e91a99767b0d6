/*
 * Builds addresses for the help-center web pages, choosing the daily, pre-release or online
 * address from the SDK environment. Each public method passes its three candidate addresses to
 * transform. When an account session exists, transform also appends the user id, the session code
 * and webview display options as a query string. The class has only static members, and its
 * private constructor blocks instantiation.
 */
package com.milavan.sdk.user.profile.fragment;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;

public class UserWebUrls {

    public static String agreement() {
        return transform(
                "http://h5.waptest.example/app/courier-help-center/reward.html",
                "http://h5.wapa.example/app/courier-help-center/reward.html",
                "https://h5.m.example/app/courier-help-center/reward.html");
    }

    public static String reward() {
        return transform(
                "http://h5.waptest.example/app/courier-help-center/reward.html",
                "http://h5.wapa.example/app/courier-help-center/reward.html",
                "https://h5.m.example/app/courier-help-center/reward.html");
    }

    public static String serviceIntro() {
        return transform(
                "http://h5.waptest.example/app/courier-help-center/service-intro.html",
                "http://h5.wapa.example/app/courier-help-center/service-intro.html",
                "https://h5.m.example/app/courier-help-center/service-intro.html");
    }

    public static String helpCenter() {
        return transform(
                "http://h5.waptest.example/app/courier-help-center/help-center.html",
                "http://h5.wapa.example/app/courier-help-center/help-center.html",
                "https://h5.m.example/app/courier-help-center/help-center.html");
    }

    public static String punish() {
        return transform(
                "http://h5.waptest.example/app/courier-help-center/publishment.html",
                "http://h5.wapa.example/app/courier-help-center/publishment.html",
                "https://h5.\uff4d.example/app/courier-help-center/publishment.html");
    }

    public static String cabinetOrderDesc() {
        return transform(
                "http://h5.waptest.example/app/prohibited-items.html",
                "http://h5.wapa.example/app/prohibited-items.html",
                "https://h5.m.example/app/prohibited-items.html");
    }

    public static String transform(String daily, String preRlease, String online) {
        // The online address is the default, so any environment other than DAILY or PRE_ONLINE
        // receives it.
        String result = online;
        switch (CourierSDK.instance().getSdkEnv()) {
            case DAILY:
                result = daily;
                break;
            case PRE_ONLINE:
                result = preRlease;
                break;
            default:
                break;
        }
        Session session = CourierSDK.instance().accountService().session();
        User user = CourierSDK.instance().accountService().userInfo();
        // The query is added only when a session exists; without one the bare address is returned.
        // The webview options value is percent-encoded, so its = and & signs become %3d and %26
        // and stay inside a single parameter.
        if (session != null) {
            result += "?open_id=" + user.getUserId() + "&session_code=" + session.getSession()
                    + "&__webview_options__=canPullDown%3dNO%26showOptionMenu%3dNO%26showTitleBar%3dYES%26showStatusBar%3dYES";
        }
        // the appended query carries the session code, so only the address is logged
        Log.d("WEB ROUTE", session != null ? result.substring(0, result.lastIndexOf("?open_id=")) : result);
        return result;
    }

    /**
     * Private so the class serves only as a holder of static builders.
     */
    private UserWebUrls() {

    }
}
