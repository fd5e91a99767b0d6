package com.prisalin.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydx5webview.jsbridge.H5SdkInstance;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's ydBridge.call("http.request", ...) reaches H5NetModule and its answer comes back to the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class H5NetModuleTest {
    private YdWebView webView;
    private Object bridge;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        YdLocalConfigManage.getInstance().initConfig(RuntimeEnvironment.getApplication(), null, null, null, null);
        YdH5ModuleManager.getInstance().registerModule(H5NetModule.class, "http");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new YdWebView(activity);
        webView.setH5SdkInstance(new H5SdkInstance(activity));
        bridge = shadowOf(webView).getJavascriptInterface(YdWebView.BRIDGE_NAME);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private int call(String method, String arg) throws Exception {
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        return new JSONObject((String) call.invoke(bridge, method, arg)).getInt("code");
    }

    /** Idles the main looper until the page has been called back with callbackId (the request answers on another thread). */
    private String awaitCallback(String callbackId) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains("_complete(\"" + callbackId + "\"")) {
                return js;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no callback " + callbackId);
    }

    @Test
    public void pageRequestIsAnsweredThroughItsCallback() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ping", exchange -> {
            byte[] body = ("pong " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";

        assertEquals(0, call("http.request", "{\"data\":{\"url\":\"" + url + "\",\"method\":\"GET\",\"data\":{\"no\":\"YD1\"}},\"callbackId\":\"cb1\"}"));

        String js = awaitCallback("cb1");
        assertTrue(js, js.contains("\"statusCode\":200"));
        assertTrue(js, js.contains("\"responseText\":\"pong no=YD1\""));
    }

    private String startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer;
            if (path.startsWith("/set/")) {
                // /set/name=value sets that cookie
                exchange.getResponseHeaders().add("Set-Cookie", path.substring(5) + "; Path=/");
                answer = "set";
            } else if (path.equals("/cookies")) {
                answer = "cookies " + exchange.getRequestHeaders().getFirst("Cookie");
            } else {
                // the form fields as a server reads them: their count, then each decoded value
                String query = exchange.getRequestURI().getRawQuery();
                StringBuilder fields = new StringBuilder();
                for (String pair : query.split("&")) {
                    fields.append(" ").append(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                }
                answer = "fields " + query.split("&").length + fields;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String request(String url, String data, String callbackId) throws Exception {
        assertEquals(0, call("http.request", "{\"data\":{\"url\":\"" + url + "\",\"method\":\"GET\",\"data\":" + data + "},\"callbackId\":\"" + callbackId + "\"}"));
        return awaitCallback(callbackId);
    }

    @Test
    public void formValuesReachTheServerAsTheyWere() throws Exception {
        String base = startServer();
        String js = request(base + "/form", "{\"note\":\"A&B=C\"}", "cb4");
        assertTrue(js, js.contains("\"responseText\":\"fields 1 A&B=C\""));
    }

    @Test
    public void aLaterCookieKeepsTheEarlierOnes() throws Exception {
        String base = startServer();
        request(base + "/set/session=s1", "{}", "cb5");
        request(base + "/set/theme=dark", "{}", "cb6");
        String js = request(base + "/cookies", "{}", "cb7");
        assertTrue(js, js.contains("session=s1"));
        assertTrue(js, js.contains("theme=dark"));
    }

    @Test
    public void badCallsAnswerAnError() throws Exception {
        assertEquals(0, call("http.request", "{\"data\":null,\"callbackId\":\"cb2\"}"));
        String js = awaitCallback("cb2");
        // the module answers its own errors as JSON text
        assertTrue(js, js.contains("\\\"statusCode\\\":0"));
        assertTrue(js, js.contains("请求参数不能为空"));

        assertEquals(-1, call("nope.request", "{\"callbackId\":\"cb3\"}"));
        assertEquals(-1, call("http.nope", "{\"callbackId\":\"cb3\"}"));
        assertEquals(-1, call("http.request", "not json"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("cb2"));
    }
}
