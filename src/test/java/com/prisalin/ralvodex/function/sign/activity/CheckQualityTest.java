package com.prisalin.ralvodex.function.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * The quality page (no screen of the app starts it; it opens by its own name): the page and the
 * courier's cookies go to its site over https.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckQualityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePageAndTheCouriersCookiesGoOverHttps() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        String token = CommonUtil.getCurrentUser().getToken();
        CheckQuality page = Robolectric.buildActivity(CheckQuality.class).setup().get();
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((FrameLayout) page.findViewById(R.id.webFrameLayout)).getChildAt(0);
        assertEquals("https://tkex.example:30016/tkex1", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("https://tkex.example:30016/tkex1");
        assertTrue(cookies, cookies.contains("token=" + token) && cookies.contains("empCode=1001"));
    }
}
