package com.prisalin.ralvodex.function.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Avatar: a new photo is shrunk to 320x240 before it is shown and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AccountHeadActivityTest {

    @Test
    public void takenPhotoIsCompressedBeforeItIsShown() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setCompany("210001");
        user.setEmpid("1001");
        CommonUtil.saveCurrentUser(user);
        CommonUtils2.setCurrentUser(null);
        AccountHeadActivity screen = Robolectric.buildActivity(AccountHeadActivity.class).setup().get();

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // What the camera screen broadcasts when its photo is saved.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("com.prisalin.IS_PHOTOGRAPH_FINISHED").putExtra("is_photograph_finish", "TRUE").putExtra("photoPathss", photo.getPath()));
        ShadowLooper.idleMainLooper();

        File compressed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head_photo.jpg");
        assertTrue(compressed.isFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        assertEquals(320, bounds.outWidth);
        assertEquals(240, bounds.outHeight);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(compressed)) {
            in.read(head);
        }
        assertEquals("JPEG", (byte) 0xFF, head[0]);
        assertEquals("JPEG", (byte) 0xD8, head[1]);

        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_headportrait)).getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        assertEquals(240, shown.getHeight());
    }
}
