package com.milavan.sdk.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's WindVane plugins as a web page of the SDK calls them: "WVRequest" answers
 * the logged-in courier, "cncNavigation" opens a route and says when there is no such page. The
 * answer goes back to the page as the call's success or error event.
 */
@RunWith(RobolectricTestRunner.class)
public class WVRequestTest {

    private AppServer server;
    private SdkGateway gateway;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        gateway = new SdkGateway(7197);
        gateway.start();
    }

    @After
    public void tearDown() {
        CourierSDK.instance().logout();
        gateway.stop();
        server.stop();
    }

    /** A page's web view: keeps the scripts the bridge runs in it. */
    private static IWVWebView page(Activity activity, List<String> scripts) {
        return new IWVWebView() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void loadUrl(String url) {
                scripts.add(url);
            }
        };
    }

    @Test
    public void answersTheCourierAndOpensRoutes() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());
        List<String> scripts = new ArrayList<>();
        IWVWebView view = page(home, scripts);

        WVRequest request = new WVRequest() {
            {
                mContext = home;
                mWebView = view;
            }
        };
        assertTrue(request.execute("request", "{\"api\":\"userInfo\"}", new WVCallBackContext(view, "7")));
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).contains("WV.Success.7"));
        assertTrue(scripts.get(0), scripts.get(0).contains(me) && scripts.get(0).contains("K_PRISALIN"));
        request.execute("request", "{\"api\":\"orders\"}", new WVCallBackContext(view, "8"));
        assertTrue(scripts.get(1), scripts.get(1).contains("WV.Error.8") && scripts.get(1).contains("UNKNOWN_API"));

        PushUrlRequest navigation = new PushUrlRequest() {
            {
                mContext = home;
                mWebView = view;
            }
        };
        navigation.execute("push", "{\"url\":\"personal_statement\"}", new WVCallBackContext(view, "9"));
        assertTrue(scripts.get(2), scripts.get(2).contains("WV.Success.9"));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("cp://statement", opened.getDataString());
        navigation.execute("push", "{\"url\":\"no_such_page\"}", new WVCallBackContext(view, "10"));
        assertTrue(scripts.get(3), scripts.get(3).contains("WV.Error.10"));
    }
}
