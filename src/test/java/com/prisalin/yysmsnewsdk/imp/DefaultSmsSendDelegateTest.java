package com.prisalin.yysmsnewsdk.imp;

import static org.junit.Assert.assertEquals;

import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing in to the SMS platform (getLoginSecret) against a platform gateway started here.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultSmsSendDelegateTest {
    private final Semaphore answered = new Semaphore(0);
    private HttpServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.setExecutor(Executors.newCachedThreadPool());
        // The gateway takes the request but its answer carries no body.
        gateway.createContext("/gateway/interface", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] answer = "{\"success\":true,\"code\":\"200\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
            answered.release();
        });
        gateway.start();
        YYSmsSdk.getInstance().init(new YYSmsData.Builder().setContext(RuntimeEnvironment.getApplication())
                .setUrl("http://127.0.0.1:" + gateway.getAddress().getPort() + "/gateway/interface")
                .setEnvironment("PRO_ENVIRONMENT").setCompany("210001").setUser("1001").build());
    }

    @After
    public void tearDown() {
        gateway.stop(0);
    }

    private boolean signInAnswered() throws InterruptedException {
        YYSmsSdk.getInstance().getLoginSecret(RuntimeEnvironment.getApplication());
        boolean got = answered.tryAcquire(5, TimeUnit.SECONDS);
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return got;
    }

    @Test
    public void aSignInAnsweredWithoutABodyCanBeTriedAgain() throws Exception {
        int asked = 0;
        if (signInAnswered()) asked++;
        if (signInAnswered()) asked++;
        assertEquals(2, asked);
    }
}
