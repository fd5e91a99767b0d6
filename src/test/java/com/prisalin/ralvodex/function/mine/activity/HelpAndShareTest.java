package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.weixin.activity.WechatOrderShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Help and share, from the Mine tab: the help page and the app's share page are the ones the server
 * gives (C050, C053); sharing hands the page to the device's share chooser. The courier's WeChat ordering page
 * (C119) opens in the share page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndShareTest {
    private AppServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register("13900000111", "help111", "袁芳", "210001", "1111");
        home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000111", "help111")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpOpensTheServersHelpPage() throws Exception {
        home.findViewById(R.id.tv_help).performClick();
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), entry.getComponent().getClassName());
        Activity help = Robolectric.buildActivity(AssistActivity.class, entry).setup().get();
        WebView page = (WebView) ((ViewGroup) help.findViewById(R.id.webFrameLayout)).getChildAt(0);
        CourierLogin.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:7196/h5/help", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shareShowsTheAppsSharePageAndSharesIt() throws Exception {
        home.findViewById(R.id.tv_share).performClick();
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), entry.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, entry).setup().get();
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) ((ViewGroup) share.findViewById(R.id.webFrameLayout)).getChildAt(0);
        CourierLogin.waitFor(() -> shadowOf((WebView) page.getView()).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:7196/h5/share/app", shadowOf((WebView) page.getView()).getLastLoadedUrl());

        share.topRightView.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("快递员揽派", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://127.0.0.1:7196/h5/share/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wechatShareOpensTheCouriersOrderPageWhichSendsItsLinkBySms() throws Exception {
        home.findViewById(R.id.tv_wechat_share).performClick();
        CourierLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(WechatOrderShareActivity.class.getName(), entry.getComponent().getClassName());
        WechatOrderShareActivity share = Robolectric.buildActivity(WechatOrderShareActivity.class, entry).setup().get();
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) ((ViewGroup) share.findViewById(R.id.webFrameLayout)).getChildAt(0);
        String url = shadowOf((WebView) page.getView()).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:7196/h5/wxorder", url.substring(0, url.indexOf('?')));
        Uri loaded = Uri.parse(url);
        assertEquals("210001", loaded.getQueryParameter("company"));
        assertEquals("1111", loaded.getQueryParameter("empid"));
        assertEquals("ralvodex", loaded.getQueryParameter("appid"));

        // the page hands its link to the SMS composer
        WechatOrderShareActivity.JsInteration bridge = share.new JsInteration();
        bridge.ybxCardJSToAPP("{\"type\":\"Message\",\"imgUrl\":\"" + url + "\"}");
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(url, sms.getStringExtra("sms_body"));

        // a link to another site opens without the bridge, and one back to the page's own site has it again
        WebView shown = (WebView) page.getView();
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/");
        assertEquals("https://www.example.com/", shadowOf(shown).getLastLoadedUrl());
        assertNull(shadowOf(shown).getJavascriptInterface("myjavascript"));
        page.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:7196/h5/wxorder");
        assertNotNull(shadowOf(shown).getJavascriptInterface("myjavascript"));
    }
}
