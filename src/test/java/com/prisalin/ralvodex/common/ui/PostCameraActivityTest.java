package com.prisalin.ralvodex.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;
import android.widget.Button;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.yunmai.cc.idcard.view.ViewfinderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The ID capture screens by camera open with the intents their entries send (the real-name form's
 * 拍照识别 for PostCameraActivity, the wallet's idCardScan bridge for PostIDOcrActivity): their
 * layouts give the preview, the viewfinder and the buttons they look up by name. The recognition
 * engine here refuses to start, so each closes telling so (the wallet's one by its broadcast too).
 */
@RunWith(RobolectricTestRunner.class)
public class PostCameraActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bothIdCameraScreensOpenWithTheirViewsAndCancel() {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("camera_sv", "id", RuntimeEnvironment.getApplication().getPackageName());
        int finder = RuntimeEnvironment.getApplication().getResources().getIdentifier("camera_finderView", "id", RuntimeEnvironment.getApplication().getPackageName());
        int cancel = RuntimeEnvironment.getApplication().getResources().getIdentifier("bt_cancel", "id", RuntimeEnvironment.getApplication().getPackageName());

        PostCameraActivity camera = Robolectric.buildActivity(PostCameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostCameraActivity.class)).create().get();
        assertTrue(camera.findViewById(id) instanceof SurfaceView);
        assertTrue(camera.findViewById(finder) instanceof ViewfinderView);
        assertTrue(camera.findViewById(cancel) instanceof Button);
        assertEquals("初始化失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());

        Intent ocr = new Intent(RuntimeEnvironment.getApplication(), PostIDOcrActivity.class).putExtra("type", "front")
                .putExtra("imgPath", RuntimeEnvironment.getApplication().getFilesDir() + "/img.jpg")
                .putExtra("headPath", RuntimeEnvironment.getApplication().getFilesDir() + "/head.jpg");
        PostIDOcrActivity wallet = Robolectric.buildActivity(PostIDOcrActivity.class, ocr).create().get();
        assertTrue(wallet.findViewById(id) instanceof SurfaceView);
        assertTrue(wallet.findViewById(finder) instanceof ViewfinderView);
        assertTrue(wallet.isFinishing());
        Intent told = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.facefr.activity.authactivity".equals(sent.getAction())) {
                told = sent;
            }
        }
        assertEquals("0", told.getStringExtra("pertraitData"));
    }
}
