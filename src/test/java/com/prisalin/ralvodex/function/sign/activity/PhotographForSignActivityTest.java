package com.prisalin.ralvodex.function.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import appserver.AppServer;

/**
 * The sign photo: the photo screen runs the phone's camera app and gives back the shot it
 * took, also when the system recreates the screen while the camera app is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotographForSignActivityTest {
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
    public void aShotTakenWhileThePhotoScreenIsRecreatedComesBack() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<PhotographForSignActivity> photo = Robolectric.buildActivity(PhotographForSignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotographForSignActivity.class)).setup();
        Intent capture = shadowOf(photo.get()).getNextStartedActivity();

        // the system recreates the photo screen while the camera app is in front: no second camera starts
        photo.recreate();
        assertNull(shadowOf(photo.get()).getNextStartedActivity());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(new File(Environment.getExternalStorageDirectory(), "PrisaLin"), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo.get()).receiveResult(capture, Activity.RESULT_OK, null);
        Intent result = shadowOf(photo.get()).getResultIntent();
        assertTrue(result.getBooleanExtra("isPhotoed", false));
        assertEquals(shot.getPath(), new File(result.getStringExtra("photoPathss")).getPath());
    }
}
