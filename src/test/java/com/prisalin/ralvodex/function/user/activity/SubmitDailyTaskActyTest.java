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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.manager.CheckUpdateManagerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import appserver.AppServer;

/**
 * Daily task proof: pictures picked in the album land in the grid, at most three in all; a task
 * listed on 每日任务 is done with two pictures sent to the picture upload and a waybill number.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitDailyTaskActyTest {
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
    public void aTaskIsDoneWithItsUploadedPicturesAndAWaybill() throws Exception {
        CheckUpdateManagerTest.dropFileProviderRoots();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        server.addDailyTask("210001", "1001", "邀请客户好评", 2);
        CourierLogin.logIn("13800000001", "123456");
        // 每日任务 (home menu 1006) lists the task; 去完成 opens its proof screen
        DailyTaskActy tasks = Robolectric.buildActivity(DailyTaskActy.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_task_list_acty);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TextView done = row(list).findViewById(R.id.tv_donecount_acty);
        assertEquals("已完成0/2", done.getText().toString());
        row(list).findViewById(R.id.tv_do_type).performClick();
        ShadowActivity.IntentForResult open = shadowOf(tasks).getNextStartedActivityForResult();
        SubmitDailyTaskActy screen = Robolectric.buildActivity(SubmitDailyTaskActy.class, open.intent).setup().get();

        // two pictures from the album go to the upload at once
        RecyclerView grid = screen.findViewById(R.id.rv_img_list);
        ShadowActivity.IntentForResult chooser = tapAdd(screen, grid);
        ClipData two = ClipData.newRawUri("", Uri.fromFile(picture(screen, "c.jpg")));
        two.addItem(new ClipData.Item(Uri.fromFile(picture(screen, "d.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        CourierLogin.waitFor(() -> "图片上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        // a number that is no waybill is refused on the screen
        EditText mailNo = screen.findViewById(R.id.edt_mailno);
        mailNo.setText("12345");
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确的运单号", ShadowToast.getTextOfLatestToast());
        long apart = System.currentTimeMillis() + 2100; // a second tap within 2 s counts as a double tap
        CourierLogin.waitFor(() -> System.currentTimeMillis() > apart);
        mailNo.setText("5000000000041");
        screen.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // back on the list, the task counts one more done
        shadowOf(tasks).receiveResult(open.intent, Activity.RESULT_OK, null);
        CourierLogin.waitFor(() -> "已完成1/2".equals(((TextView) row(list).findViewById(R.id.tv_donecount_acty)).getText().toString()));
        assertEquals("已完成1/2", ((TextView) row(list).findViewById(R.id.tv_donecount_acty)).getText().toString());
    }

    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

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
