package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * The send screen's 通知方式: the page of the two QR codes receivers follow to be
 * notified; a long press saves one to the album, only with the storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMethodActivityTest {
    private AppServer server;
    private SmsPlatform platform;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        platform = new SmsPlatform(SmsCourier.PLATFORM_PORT);
        platform.start();
    }

    @After
    public void tearDown() {
        platform.stop();
        server.stop();
    }

    @Test
    public void aQrCodeIsSavedToTheAlbumOnlyWithTheStoragePermission() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_send_msg).performClick();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        CourierLogin.waitFor(() -> (int) ReflectionHelpers.getField(send, "availableSms") > 0);
        send.findViewById(R.id.tv_notification).performClick();
        Intent intent = shadowOf(send).getNextStartedActivity();
        assertEquals(NotificationMethodActivity.class.getName(), intent.getComponent().getClassName());
        NotificationMethodActivity page = Robolectric.buildActivity(NotificationMethodActivity.class, intent).setup().get();

        Application app = RuntimeEnvironment.getApplication();
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        album.mkdirs();
        int before = album.list().length;
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(page.findViewById(R.id.iv_yd_QR).performLongClick());
        assertEquals(before, album.list().length);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(page.findViewById(R.id.iv_menber_QR).performLongClick());
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, album.list().length);
    }
}
