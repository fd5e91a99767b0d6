package com.prisalin.h5zcache.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline H5 packages' local web server: pages of a package from its folder, 404 for anything else. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {
    private WebServer server;
    private File apps;

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        server = new WebServer(ctx, 0);
        // on a device this is the files dir the packages are unpacked into
        apps = new File(ctx.getFilesDir(), "yd_h5_download/apps");
        server.h5FileBaseDir = apps.getPath();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String get(String path, String referer, int status) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort() + path).openConnection();
        if (referer != null) {
            c.setRequestProperty("Referer", referer);
        }
        assertEquals(path, status, c.getResponseCode());
        try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void servesAPackagesPagesFromItsFolder() throws Exception {
        write(new File(apps, "sign/1.2/index.html"), "<p>签收</p>");
        write(new File(apps, "sign/1.2/js/app.js"), "var v=12;");
        write(new File(apps, "pay/2.0/js/app.js"), "var v=20;");

        assertEquals("<p>签收</p>", get("/ydH5?name=sign&version=1.2", null, 200));
        assertEquals("var v=12;", get("/js/app.js", null, 200));
        assertEquals("var v=20;", get("/js/app.js", "http://127.0.0.1/ydH5?name=pay&version=2.0", 200));
    }

    @Test
    public void missingOrOutsidePagesAre404() throws Exception {
        write(new File(apps, "sign/1.2/index.html"), "<p>签收</p>");
        write(new File(apps.getParentFile(), "x/index.html"), "outside");

        assertTrue(get("/ydH5?name=sign&version=9.9", null, 404).contains("Can't Found"));
        get("/ydH5?name=sign", null, 404);
        get("/ydH5?name=sign&version=1.2", null, 200);
        get("/missing.html", null, 404);
        get("/../../../x/index.html", null, 404);
        get("/ydH5?name=..&version=x", null, 404);
    }
}
