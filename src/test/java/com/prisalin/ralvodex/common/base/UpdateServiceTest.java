package com.prisalin.ralvodex.common.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.receiver.NetworkTypes;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.manager.CheckUpdateManagerTest;
import com.prisalin.ralvodex.function.user.activity.GestureLockActivity;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * App update (程序升级): the home screen starts the update service with the apk's address; the
 * service downloads it into the download folder with progress in a notification, keeps the
 * downloaded version, and on a mobile-network update opens the installer. The apk is served
 * locally.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private static final byte[] APK = new byte[50000];

    private NanoHTTPD server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if ("/app.apk".equals(session.getUri())) {
                    return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                            new ByteArrayInputStream(APK), APK.length);
                }
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such file");
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the service as the home screen's update dialog does and waits for its last notification. */
    private UpdateService download(String path, String updateType, String lastText) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("apkUrl", "http://127.0.0.1:" + server.getListeningPort() + path);
        intent.putExtra("versioncode", 321);
        intent.putExtra("updateType", updateType);
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
        // As Android does, the intent is handled on the service's worker thread, which stays in it
        // until the download ends.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        await(() -> lastText.equals(notificationText(service)));
        worker.join(10000);
        assertFalse("the intent was still being handled", worker.isAlive());
        return service;
    }

    private static String notificationText(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        CharSequence text = notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? null : text.toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("the download did not end", done.getAsBoolean());
    }

    @Test
    public void downloadsTheApkKeepsItsVersionAndInstallsIt() throws Exception {
        CheckUpdateManagerTest.dropFileProviderRoots();
        UpdateService service = download("/app.apk", NetworkTypes.TYPE_MOBILE, "文件下载已完成");

        File apk = new File(AppPathConfig.getInstance().localDownloadDir, "PrisaLinRalvodex.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(321, SharedPrefs.getInstance().getValueint("download_app_version", -1));
        assertFalse(SharedPrefs.getInstance().getBooleanValue("updating_now", true));
        Intent install = shadowOf(service).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer gets the package through the app's FileProvider, from the service and from the notification
        assertEquals(FileProvider.getUriForFile(service, "com.prisalin.ralvodex.fileprovider", apk), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertTrue(shadowOf(shadowOf(manager).getNotification(0).contentIntent).isImmutable()); // Android 12+ refuses it otherwise
        assertEquals(install.getData(), tapped.getData());
        assertTrue((tapped.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A failed download tells so, clears the updating flag and installs nothing.
        SharedPrefs.getInstance().setValueint("download_app_version", 0);
        service = download("/missing.apk", NetworkTypes.TYPE_MOBILE, "文件下载失败");
        assertFalse(SharedPrefs.getInstance().getBooleanValue("updating_now", true));
        assertEquals(0, SharedPrefs.getInstance().getValueint("download_app_version", -1));
        assertEquals(null, shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void anApkDownloadedOnWifiIsInstalledThroughTheFileProvider() throws Exception {
        CheckUpdateManagerTest.dropFileProviderRoots();
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        CommonUtil.saveCurrentUser(user);
        CommonUtils2.setCurrentUser(null);
        download("/app.apk", NetworkTypes.TYPE_WIFI, "文件下载已完成");
        SharedPrefs.getInstance().setValueint("download_app_version", CommonUtils2.getVersionCode() + 1);

        // the lock screen asks whether to install the newer package, and the courier says yes
        Activity lock = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lock.getString(R.string.update_ok)).performClick();
        Intent install = shadowOf(lock).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = findButton(((ViewGroup) view).getChildAt(i), text);
            if (button != null) {
                return button;
            }
        }
        return null;
    }
}
