package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** The problem-parcel form: a photo taken for it is shown, and its delete button takes it off again. */
@RunWith(RobolectricTestRunner.class)
public class EditWorkerOrderActyTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deletingTheAttachedPhotoLeavesTheShownPictureUsable() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        EditWorkerOrderActy form = Robolectric.buildActivity(EditWorkerOrderActy.class, new Intent()).setup().get();
        form.findViewById(R.id.iv_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photograph).performClick();
        Intent camera = Screens.started(form, PhotographForSignActivity.class);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isPhotoed", true).putExtra("photoPathss", photo()));
        View delete = form.findViewById(R.id.iv_delete_pic);
        CourierLogin.waitFor(() -> delete.getVisibility() == View.VISIBLE);
        ImageView picture = form.findViewById(R.id.iv_pic);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();

        delete.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(shown.isRecycled());
    }

    /** A photo as the camera screen leaves it. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "worker_order_photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
