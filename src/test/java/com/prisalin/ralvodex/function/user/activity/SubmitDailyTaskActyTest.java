package com.prisalin.ralvodex.function.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.manager.CheckUpdateManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Daily task proof (jobs §2, daily tasks): pictures picked in the album land in the grid, at most three in all. */
@RunWith(RobolectricTestRunner.class)
public class SubmitDailyTaskActyTest {

    @Test
    public void pickedPicturesFillTheGridUpToThree() throws Exception {
        CheckUpdateManagerTest.dropFileProviderRoots(); // the picker's FileProvider is to see this test's storage
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        CommonUtil.saveCurrentUser(user);
        // As on a device, the public Pictures folder (where a photo taken from the picker goes) lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        SubmitDailyTaskActy screen = Robolectric.buildActivity(SubmitDailyTaskActy.class,
                new Intent().putExtra("id", 7).putExtra("missionId", 3)).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_img_list);
        assertEquals(1, grid.getAdapter().getItemCount());

        ShadowActivity.IntentForResult chooser = tapAdd(screen, grid);
        Intent album = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertTrue(Arrays.asList(album.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("image/jpeg"));

        // The album hands back two pictures at once.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(picture(screen, "a.jpg")));
        two.addItem(new ClipData.Item(Uri.fromFile(picture(screen, "b.jpg"))));
        Intent result = new Intent();
        result.setClipData(two);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getItemCount());

        // One place is left, so the album now lets only one picture be chosen.
        Intent second = tapAdd(screen, grid).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(second.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    private static ShadowActivity.IntentForResult tapAdd(SubmitDailyTaskActy screen, RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        return pick;
    }

    private static File picture(SubmitDailyTaskActy screen, String name) throws Exception {
        File file = new File(screen.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
