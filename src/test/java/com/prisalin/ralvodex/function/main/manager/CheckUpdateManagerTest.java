package com.prisalin.ralvodex.function.main.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.AppPathConfig;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.activity.ShowUpdateActivity;
import com.prisalin.ralvodex.function.mine.activity.SettingNewActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * App update from Settings: the version row asks the server for the newest release, the package is
 * downloaded in the background, and the prompt with its change log hands it to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateManagerTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        dropFileProviderRoots();
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        dropFileProviderRoots();
    }

    /**
     * The installer's FileProvider and the app's paths keep the storage they first saw for the process, which
     * is another test's here: each test has its own, as a new process would.
     */
    public static void dropFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        synchronized (roots.get(null)) {
            ((Map<?, ?>) roots.get(null)).clear();
        }
        Field paths = AppPathConfig.class.getDeclaredField("instance");
        paths.setAccessible(true);
        paths.set(null, null);
    }

    @Test
    public void settingsVersionRowDownloadsTheNewestReleaseAndOffersToInstallIt() throws Exception {
        byte[] apk = "a package of 8.19.0".getBytes(StandardCharsets.UTF_8);
        server.publishRelease(8990, "8.19.0", 0, "1. 签收扫描支持连续拍照", apk);
        server.publishRelease(8986, "8.18.11", 0, "1. 修复问题件计数", "older".getBytes(StandardCharsets.UTF_8));
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.downloadComplete, false);
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.UPDATING_NOW, false);
        SPController.getInstance().setValueint(SPController.PreferenceKeys.DOWNLOAD_APP_VERSION, -1);
        CourierLogin.logIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_versions).performClick();
        Intent[] prompt = new Intent[1];
        CourierLogin.waitFor(() -> {
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null && prompt[0] == null;
                 next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                prompt[0] = ShowUpdateActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return prompt[0] != null;
        });
        File downloaded = new File(SPController.getInstance().getValue(SPController.PreferenceKeys.downloadUpdateApkFilePath, ""));
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertEquals(8990, SPController.getInstance().getValueint(SPController.PreferenceKeys.DOWNLOAD_APP_VERSION, -1));

        ShowUpdateActivity update = Robolectric.buildActivity(ShowUpdateActivity.class, prompt[0]).setup().get();
        assertEquals("1. 签收扫描支持连续拍照", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
        update.findViewById(R.id.btn_ok).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.downloadComplete, false);
    }
}
