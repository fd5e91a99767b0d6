package com.prisalin.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.hybrid.utils.SerializableMap;
import com.prisalin.hybrid.view.H5TitleBar;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.QRCodeScanModule;
import com.prisalin.ralvodex.common.base.YDWebH5FindModule;
import com.prisalin.ralvodex.common.base.bigFrontEnd.StatusBarModule;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The H5 container: an offline package named in the config centre is downloaded and unpacked, and the
 * container opens its pages (by action name, by an online URL of the package, by a router address) from
 * the local web server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    static final String MODULE = "ybx-projects-h5";
    static final String INDEX = "<html><head><title>已揽件记录</title><script src=\"js/app.js\"></script></head><body></body></html>";
    static final String APP_JS = "ydBridge.call('navigator.setNavBarTitle',{title:'已揽件'});";

    private AppServer server;
    private HttpServer packages;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        if (packages != null) {
            packages.stop(0);
        }
    }

    /** Serves an H5 package (a zip of index.html and js/app.js) and names it in the config centre, as a pulled config is saved. */
    static HttpServer publishPackage(String version) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write(INDEX.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("js/app.js"));
            out.write(APP_JS.getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = zip.toByteArray();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/h5/" + MODULE + ".zip", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/h5/" + MODULE + ".zip";
        ConfigCenterHelper config = ConfigCenterHelper.getInstance();
        config.saveConfig("router", "{\"pages\":{\"" + MODULE + "\":{\"type\":\"h5\",\"js\":\"" + MODULE + "/index.html\"}}}", true, null);
        config.saveConfig("h5Config", "{\"apps\":[{\"name\":\"" + MODULE + "\",\"version\":\"" + version + "\",\"url\":\"" + url
                + "\",\"md5\":\"" + md5 + "\",\"onlineUrl\":\"https://h5.example/online/" + MODULE + "/index.html\",\"preLoad\":\"1\"}]}", true, null);
        CourierLogin.waitFor(() -> "2".equals(state()));
        return http;
    }

    static String state() {
        String[] got = new String[1];
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }

            @Override
            public void onFail(String errMsg) {
            }
        }, "h5_app_download_state", MODULE, "state");
        return got[0];
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != 200) {
            return c.getResponseCode() + "";
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the container with the intent given and waits until its web view has loaded a page; returns that address. */
    static WebActivity open(Intent intent) throws Exception {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        CourierLogin.waitFor(() -> shadowOf(page.getYdx5Web()).getLastLoadedUrl() != null);
        return page;
    }

    static String loaded(WebActivity page) {
        return shadowOf(page.getYdx5Web()).getLastLoadedUrl();
    }

    /** A page's ydBridge.call(method, data) as the injected bridge passes it. */
    static int call(WebActivity page, String method, String data) throws Exception {
        Object bridge = shadowOf(page.getYdx5Web()).getJavascriptInterface(YdWebView.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        int code = new JSONObject((String) call.invoke(bridge, method, "{\"data\":" + data + ",\"callbackId\":\"cb1\"}")).getInt("code");
        ShadowLooper.idleMainLooper();
        return code;
    }

    @Test
    public void theHomeTabsPickupRecordOpensTheOfflinePackagesPage() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        packages = publishPackage("1.0.3");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeActivity.findViewById(R.id.ll_purchased_parts).performClick();
        Intent next = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity page = open(next);
        String url = loaded(page);
        assertTrue(url, url.startsWith("http://localhost:" + HybridInit.getInstance().getWebServerPort() + "/ydH5?name=" + MODULE + "&version=1.0.3"));
        assertEquals(INDEX, fetch(url));
        assertEquals(APP_JS, fetch("http://localhost:" + HybridInit.getInstance().getWebServerPort() + "/js/app.js"));
        String info = (String) invoke(shadowOf(page.getYdx5Web()).getJavascriptInterface("navigatorInfo"), "getNavigatorInfo");
        assertEquals("pickupRecord", new JSONObject(info).getString("from"));
    }

    /** The Discover tab shows the package's find page in its own web view, with the courier's details. */
    @Test
    public void theDiscoverTabShowsTheOfflinePackagesFindPage() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        packages = publishPackage("1.0.6");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeActivity.findViewById(R.id.rl_discovery).performClick();
        ShadowLooper.idleMainLooper();
        WebView[] view = new WebView[1];
        CourierLogin.waitFor(() -> (view[0] = webView(homeActivity.findViewById(R.id.web_view))) != null && shadowOf(view[0]).getLastLoadedUrl() != null);
        String url = shadowOf(view[0]).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:" + HybridInit.getInstance().getWebServerPort() + "/ydH5?name=" + MODULE + "&version=1.0.6"));
        assertEquals(INDEX, fetch(url));
        JSONObject info = new JSONObject((String) invoke(shadowOf(view[0]).getJavascriptInterface("navigatorInfo"), "getNavigatorInfo"));
        assertEquals("findPage", info.getString("from"));
        assertEquals("1001", info.getString("userNo"));
        assertEquals("210001", info.getString("companyNo"));
    }

    static WebView webView(View view) {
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

    @Test
    public void aPackagePageOpensByItsOnlineAddressAndByItsRouterAddress() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        packages = publishPackage("1.0.4");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        String local = "http://localhost:" + HybridInit.getInstance().getWebServerPort() + "/ydH5?name=" + MODULE + "&version=1.0.4";

        // an online address of the package's pages is served from the offline copy; any other address is loaded as it is
        WebActivity.launchH5Activity(homeActivity, "https://h5.example/online/" + MODULE + "/index.html", false, new HashMap<>());
        assertTrue(loaded(open(shadowOf(homeActivity).getNextStartedActivity())).startsWith(local));
        WebActivity.launchH5Activity(homeActivity, "https://h5.example/help.html", false, new HashMap<>());
        assertEquals("https://h5.example/help.html", loaded(open(shadowOf(homeActivity).getNextStartedActivity())));

        // the router address: its h5 route opens the container on the package page, with the page's info
        assertTrue(YdRouterManager.getInstance().push(homeActivity, MODULE, "{\"from\":\"taskList\"}"));
        Intent routed = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), routed.resolveActivity(homeActivity.getPackageManager()).getClassName());
        WebActivity page = open(routed);
        assertTrue(loaded(page), loaded(page).startsWith(local));
        assertEquals(INDEX, fetch(loaded(page)));
        String info = (String) invoke(shadowOf(page.getYdx5Web()).getJavascriptInterface("navigatorInfo"), "getNavigatorInfo");
        assertEquals("taskList", new JSONObject(info).getString("from"));

        // an address the router does not know opens nothing
        assertTrue(!YdRouterManager.getInstance().push(homeActivity, "ybx-unknown", null));
        assertEquals(null, shadowOf(homeActivity).getNextStartedActivity());
    }

    /** A package page whose module the h5 config does not name (yet) opens from its online address. */
    @Test
    public void aPackagePageMissingFromTheH5ConfigOpensOnline() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        ConfigCenterHelper.getInstance().saveConfig("router", "{\"pages\":{\"" + MODULE + "\":{\"type\":\"h5\",\"js\":\"" + MODULE + "/index.html\"}}}", true, null);
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        String online = "https://h5.example/online/" + MODULE + "/index.html";
        WebActivity.launchH5Activity(homeActivity, online, false, new HashMap<>());
        assertEquals(online, loaded(open(shadowOf(homeActivity).getNextStartedActivity())));
    }

    @Test
    public void thePagesCallsReachTheNativeModules() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        packages = publishPackage("1.0.5");
        RebuildHomeActivity homeActivity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeActivity.findViewById(R.id.ll_purchased_parts).performClick();
        WebActivity page = open(shadowOf(homeActivity).getNextStartedActivity());
        Application app = RuntimeEnvironment.getApplication();
        // The app registers its own modules in its main process (BaseApplication); here the main
        // thread's id is not the process id, so they are registered as that branch does.
        YdH5ModuleManager.getInstance().registerModule(StatusBarModule.class, "statusBar");
        YdH5ModuleManager.getInstance().registerModule(QRCodeScanModule.class, "YdlH5ScanModule");
        YdH5ModuleManager.getInstance().registerModule(YDWebH5FindModule.class, "YDWebH5FindModule");

        // navigator: the title bar and a toast
        assertEquals(0, call(page, "navigator.setNavBarTitle", "{\"title\":\"已揽件\"}"));
        H5TitleBar bar = (H5TitleBar) YdH5SdkManager.getInstance().getActivityNavBarSetter(page.hashCode());
        assertEquals("已揽件", ((TextView) bar.findViewById(com.prisalin.hybrid.R.id.yd_h5_tv_title)).getText().toString());
        call(page, "navigator.toast", "\"已复制单号\"");
        assertEquals("已复制单号", ShadowToast.getTextOfLatestToast());
        // statusBar: the status bar's colour
        call(page, "statusBar.setStatusBarStyle", "{\"bgColor\":\"#FF8800\",\"isDarkFont\":true}");
        assertEquals(Color.parseColor("#FF8800"), page.getWindow().getStatusBarColor());
        // YdlH5ScanModule: the scanner, for the page's answer
        shadowOf(app).clearNextStartedActivities();
        assertEquals(0, call(page, "YdlH5ScanModule.callQRCodeScan", "{}"));
        assertEquals(CaptureNewActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // YDWebH5FindModule: another page of the package, and a plain web page
        call(page, "YDWebH5FindModule.h5Container", "{\"from\":\"bigSearch\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MODULE, next.getStringExtra("h5Url"));
        assertEquals("bigSearch", options(next).get("from"));
        call(page, "YDWebH5FindModule.nativeWebview", "{\"url\":\"https://h5.example/notice.html\",\"title\":\"公告\",\"showNav\":true}");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(RebuildPublicHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/notice.html", web.getStringExtra("htmlUrl"));
        // navigator.push: the page action goes through the router to the container
        shadowOf(app).clearNextStartedActivities();
        call(page, "navigator.push", "{\"pageAction\":\"" + MODULE + "\",\"params\":{\"from\":\"countData\"}}");
        Intent pushed = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), pushed.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals("{\"from\":\"countData\"}", pushed.getStringExtra("navigatorInfo"));
        // a module the container does not have is refused
        assertEquals(-1, call(page, "camera.open", "{}"));
    }

    static Map<String, Object> options(Intent intent) {
        return ((SerializableMap) intent.getSerializableExtra("options")).getMap();
    }

    static Object invoke(Object target, String method) throws Exception {
        return target.getClass().getMethod(method).invoke(target);
    }
}
