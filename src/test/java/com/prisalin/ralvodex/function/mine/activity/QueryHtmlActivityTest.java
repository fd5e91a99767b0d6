package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** The query H5 page: its myjavascript bridge goes with the page's own site only. */
@RunWith(RobolectricTestRunner.class)
public class QueryHtmlActivityTest {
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
    public void theBridgeGoesOnlyWithThePagesOwnSite() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        QueryHtmlActivity page = Robolectric.buildActivity(QueryHtmlActivity.class).setup().get();
        // the address the server names for the query
        Method loadWeb = QueryHtmlActivity.class.getDeclaredMethod("loadWeb", String.class);
        loadWeb.setAccessible(true);
        loadWeb.invoke(page, "http://127.0.0.1:7196/h5/query");
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) ((FrameLayout) page.findViewById(R.id.webFrameLayout)).getChildAt(0)).getView();

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:7196/h5/query/detail");
        assertNotNull(shadowOf(web).getJavascriptInterface("myjavascript"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/rule.html");
        assertNull(shadowOf(web).getJavascriptInterface("myjavascript"));
    }
}
