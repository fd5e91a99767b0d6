package com.prisalin.ralvodex.function.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.myClient.activity.MyFansClientActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Customers and Discover tabs and the fan QR of the home's avatar: the counts of the courier's customers,
 * his pages on the server, his customers' list, and the Discover page with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildClientFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void customersTabShowsTheCourierCustomersAndOpensHisPages() throws Exception {
        server.setCustomer("210001", "1001", "13911110001", "agreement");
        server.setCustomer("210001", "1001", "13911110002", "agreementPending");
        server.setCustomer("210001", "1001", "13911110003", "agreementPending");
        server.setCustomer("210001", "1001", "13911110004", "fan");
        server.setCustomer("210001", "1002", "13911110005", "fan");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();

        // the avatar on the home tab opens the courier's fan QR page
        home.findViewById(R.id.iv_user_info).performClick();
        CourierLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null
                && RebuildPublicHtmlActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("http://127.0.0.1:7196/h5/fansQrcode?companyNo=210001&userNo=1001", shadowOf(home).getNextStartedActivity().getStringExtra("htmlUrl"));

        home.findViewById(R.id.rl_client).performClick();
        CourierLogin.waitFor(() -> "2".equals(text(home, R.id.protocol_right_count)));
        assertEquals("1", text(home, R.id.protocol_count));
        assertEquals("1", text(home, R.id.fans_count));
        assertEquals("0", text(home, R.id.tv_prospective_customer_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.protocol_right_count).getVisibility());

        home.findViewById(R.id.rl_business_card).performClick(); // 微信名片, with the source appended
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(RebuildPublicHtmlActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("http://127.0.0.1:7196/h5/card?companyNo=210001&userNo=1001&from=ybxClient", card.getStringExtra("htmlUrl"));
        assertEquals(1, card.getIntExtra("flag", -2));
        home.findViewById(R.id.rl_customer_address).performClick();
        assertEquals(MyFansClientActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the Discover tab loads the H5 project from the app's local H5 server, handing it the find page and the courier
        home.findViewById(R.id.rl_discovery).performClick();
        CourierLogin.waitFor(() -> lastUrl(home) != null);
        assertTrue(lastUrl(home), lastUrl(home).startsWith("http://localhost:9986/ydH5"));
        String cookies = CookieManager.getInstance().getCookie(lastUrl(home));
        assertTrue(cookies, cookies.contains("from=findPage"));
        assertTrue(cookies, cookies.contains("userNo=1001"));
    }

    private static String lastUrl(RebuildHomeActivity home) {
        View container = home.findViewById(R.id.web_view);
        WebView web = container == null ? null : findWebView(container);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(RebuildHomeActivity home, int id) {
        TextView view = home.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
