package com.prisalin.ralvodex.common.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mine.activity.SettingNewActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.nio.charset.StandardCharsets;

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
 * The connectivity watchers' shutdown receiver: an update download the phone's shutdown cut off no
 * longer keeps the settings' version check refused ("正在下载中...") once the phone is up again: the check asks
 * the server for the newest release.
 */
@RunWith(RobolectricTestRunner.class)
public class ShutdownReceiverTest {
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
    public void shutdownEndsTheUpdateDownloadUnderWay() throws Exception {
        server.publishRelease(8991, "8.19.1", 0, "1. 揽件扫描提速", "a package of 8.19.1".getBytes(StandardCharsets.UTF_8));
        SPController.getInstance().setValue(SPController.PreferenceKeys.updateLog, "");
        CourierLogin.logIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.UPDATING_NOW, true); // as the update download leaves it while it runs
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_versions).performClick();
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        ShadowLooper.idleMainLooper();
        assertFalse(SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.UPDATING_NOW, true));
        ShadowToast.reset();
        CommonUtil.setLastClickTime();
        settings.findViewById(R.id.rl_versions).performClick();
        assertEquals(null, ShadowToast.getLatestToast());
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue(SPController.PreferenceKeys.updateLog, "").isEmpty());
        assertEquals("1. 揽件扫描提速", SPController.getInstance().getValue(SPController.PreferenceKeys.updateLog, ""));
    }
}
