package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * The customer H5 pages the Customers tab opens (its entries: RebuildClientFragmentTest): the page's
 * address with the courier's token, and the courier handed to it in cookies, his name left out where the entry
 * asks so (flag -1, the agreement customers); the page's calls through its myjavascript bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildPublicHtmlActivityTest {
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
    public void customerPagesOpenWithTheCourierHandedOver() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        String token = CommonUtil.getCurrentUser().getToken();

        String fans = "http://127.0.0.1:7196/h5/fans?companyNo=210001&userNo=1001";
        RebuildPublicHtmlActivity page = open(fans, 0);
        assertEquals(fans + "&token=" + token, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(fans);
        assertTrue(cookies, cookies.contains("empCode=1001") && cookies.contains("empCompanyCode=210001") && cookies.contains("token=" + token));
        assertTrue(cookies, cookies.contains("userName=张立") && cookies.contains("appid=ralvodex"));

        String agreement = "http://127.0.0.1:7196/h5/agreement?companyNo=210001&userNo=1001";
        page = open(agreement, -1);
        assertEquals(agreement + "&token=" + token, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertFalse(CookieManager.getInstance().getCookie(agreement).contains("userName="));
    }

    @Test
    public void aPageWithoutAQueryGetsTheTokenAsItsQuery() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        String page = "http://127.0.0.1:7196/h5/fans";
        assertEquals(page + "?token=" + CommonUtil.getCurrentUser().getToken(),
                shadowOf(webView(open(page, 0).getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void thePagesCallsThroughItsBridgeReachTheApp() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        RebuildPublicHtmlActivity page = open("http://127.0.0.1:7196/h5/fans?companyNo=210001&userNo=1001", 0);
        Object bridge = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("myjavascript");

        // another page, in the page screen with its title and bar
        call(bridge, "JumpAction", "https://h5.example/rule.html", "活动规则", true, "");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpecialHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/rule.html", next.getStringExtra("url"));
        assertEquals("活动规则", next.getStringExtra("title"));
        assertTrue(next.getBooleanExtra("showNavigation", false));

        // a call and a text message to the number the page names
        call(bridge, "ybx_callPhone", "{\"telephoneNum\":\"13900001111\"}");
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, next.getAction());
        assertEquals("tel:13900001111", next.getDataString());
        call(bridge, "ybx_senderSmS", "{\"telephoneNum\":\"13900002222\"}");
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("smsto:13900002222", next.getDataString());

        // the status bar in the page's colour, the app's own where the page's words are no colour
        call(bridge, "ybx_modifyStatusBarColor", "{\"color\":\"#3366FF\"}");
        assertEquals(Color.parseColor("#3366FF"), page.getWindow().getStatusBarColor());
        call(bridge, "ybx_modifyStatusBarColor", "blue");
        assertEquals(Color.parseColor("#f6d85f"), page.getWindow().getStatusBarColor());

        // back from the page closes it
        call(bridge, "kdyHistoryBack");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageTheJumpOpensGetsTheAppsIdInItsCookies() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        RebuildPublicHtmlActivity page = open("http://127.0.0.1:7196/h5/fans?companyNo=210001&userNo=1001", 0);
        call(shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("myjavascript"), "JumpAction", "https://h5.example/rule.html", "活动规则", true, "");
        Robolectric.buildActivity(SpecialHtmlActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        String cookies = CookieManager.getInstance().getCookie("https://h5.example/rule.html");
        assertTrue(cookies, cookies.contains("appid=ralvodex") && cookies.contains("empCode=1001"));
    }

    @Test
    public void theBridgeGoesOnlyWithThePagesOwnSite() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        WebView web = webView(open("http://127.0.0.1:7196/h5/fans?companyNo=210001&userNo=1001", 0).getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:7196/h5/rule");
        assertNotNull(shadowOf(web).getJavascriptInterface("myjavascript"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/rule.html");
        assertNull(shadowOf(web).getJavascriptInterface("myjavascript"));
    }

    /** A page's call of a bridge method, by its name. */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.invoke(bridge, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static RebuildPublicHtmlActivity open(String url, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildPublicHtmlActivity.class).putExtra("htmlUrl", url).putExtra("flag", flag);
        return Robolectric.buildActivity(RebuildPublicHtmlActivity.class, intent).setup().get();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
