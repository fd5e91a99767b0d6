package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignListRebuildFragment;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Signing with a verification code and with photo evidence: a parcel
 * whose receiver has a sign code is signed from its detail through the code screen. The right
 * code signs it, and the receiver's other parcel is signed with it in one batch. Without the code,
 * an on-site photo taken with the phone's camera app signs it and is kept for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class SignCodeActivityTest {
    private AppServer server;
    private final ScanModelDao scans = new ScanModelDao();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void delivery(String mailNo, String name, String userId, String signCode) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"" + name
                + "\",\"receiver_mobile\":\"13900007788\",\"receiver_address\":\"青浦区赵巷镇" + name + "家\",\"userId\":\"" + userId
                + "\",\"signCode\":\"" + signCode + "\",\"modified_time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"}");
        scans.deleteScanInfoByShipNo(mailNo); // the phone has not signed it before (other tests share its database)
    }

    @Test
    public void theRightCodeSignsTheParcelAndTheReceiversOtherParcelWithIt() throws Exception {
        delivery("3130000000118", "韩梅", "R7701", "5827");
        delivery("3130000000129", "韩梅", "R7701", "");
        CourierLogin.logIn("13800000001", "123456");
        NewSignListActivity list = Robolectric.buildActivity(NewSignListActivity.class).setup().get();
        RecyclerView rows = childOf(list).getView().findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (Screens.shown(holder.itemView).contains("3130-0000-0011-8")) { // shown in groups of digits
                row = holder;
            }
        }
        row.itemView.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(RebuildSignDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        SignCodeActivity code = openSignCode(detailIntent);

        type(code, "1234");
        assertEquals("验证码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, scans.queryScanInfo("3130000000118", 10));

        type(code, "5827");
        CourierLogin.waitFor(() -> dialogShowing("批量签收") != null);
        Screens.tap(dialogShowing("批量签收"), "批量签收");
        CourierLogin.waitFor(code::isFinishing);
        assertEquals("BatchSignByUserId", shadowOf(code).getResultIntent().getStringExtra("BatchSignByUserId"));
        for (String mailNo : new String[]{"3130000000118", "3130000000129"}) {
            ScanModel signed = scans.queryScanInfo(mailNo, 10);
            assertEquals("本人", signed.getCustName());
            assertEquals(0, signed.getIsUploaded());
        }
        assertEquals("5827", scans.queryScanInfo("3130000000118", 10).getUDF5());
    }

    @Test
    public void withoutTheCodeAnOnSitePhotoSignsTheParcel() throws Exception {
        delivery("3130000000131", "李雷", "R7702", "4096");
        CourierLogin.logIn("13800000001", "123456");
        com.prisalin.ralvodex.common.bean.model.DistributeModel parcel = new com.prisalin.ralvodex.common.bean.model.DistributeModel();
        parcel.setMailNo("3130000000131");
        parcel.setRecName("李雷");
        parcel.setUserId("R7702");
        parcel.setSignCode("4096");
        SignCodeActivity code = openSignCode(new Intent(RuntimeEnvironment.getApplication(), RebuildSignDetailsActivity.class)
                .putExtra("DistributeModel", parcel));

        code.findViewById(R.id.tv_choose_no_code).performClick();
        code.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先上传截图或拍照", ShadowToast.getTextOfLatestToast());

        // the phone's camera app, which writes the photo where it is asked to
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, cameraFilter());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        code.findViewById(R.id.rl_camera).performClick();
        Intent photoIntent = shadowOf(code).getNextStartedActivity();
        assertEquals(PhotographForSignActivity.class.getName(), photoIntent.getComponent().getClassName());
        PhotographForSignActivity photo = Robolectric.buildActivity(PhotographForSignActivity.class, photoIntent).setup().get();
        Intent capture = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(new File(Environment.getExternalStorageDirectory(), "PrisaLin"), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(photo.isFinishing());
        shadowOf(code).receiveResult(photoIntent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        ShadowLooper.idleMainLooper();

        code.findViewById(R.id.btn_commit).performClick();
        CourierLogin.waitFor(code::isFinishing);
        ScanModel signed = scans.queryScanInfo("3130000000131", 10);
        assertEquals("本人", signed.getCustName());
        assertEquals("TP", signed.getSealID());
        ImgStreamModel image = null;
        for (ImgStreamModel m : new ImgStreamModelDao().getImgByWaybill("3130000000131")) {
            image = "qstp".equals(m.getType()) ? m : image;
        }
        assertNotNull(image);
        assertEquals(shadowOf(photo).getResultIntent().getStringExtra("photoPathss"), image.getImageCode());
    }

    /** From the parcel's detail: the receiver signs (本人), and the commit, which reads 验证码签收, opens the code screen. */
    private static SignCodeActivity openSignCode(Intent detailIntent) {
        RebuildSignDetailsActivity detail = Robolectric.buildActivity(RebuildSignDetailsActivity.class, detailIntent).setup().get();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.tv_br).performClick();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_commit_details).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignCodeActivity.class.getName(), next.getComponent().getClassName());
        SignCodeActivity code = Robolectric.buildActivity(SignCodeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return code;
    }

    /** The view of a dialog on screen that shows this text, or null. */
    private static View dialogShowing(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.shown(d.getWindow().getDecorView()).contains(text)) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    private static IntentFilter cameraFilter() {
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    /** Keys the digits into the code boxes one at a time, as the soft keyboard does. */
    private static void type(SignCodeActivity code, String digits) {
        ShadowToast.reset();
        EditText field = code.findViewById(R.id.p_code).findViewById(R.id.et_code);
        for (char c : digits.toCharArray()) {
            field.setText(String.valueOf(c));
        }
        ShadowLooper.idleMainLooper();
    }

    private static NotSignListRebuildFragment childOf(NewSignListActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.List.<androidx.fragment.app.Fragment>of()) {
                if (c instanceof NotSignListRebuildFragment) {
                    return (NotSignListRebuildFragment) c;
                }
            }
        }
        throw new AssertionError("not-signed list not shown");
    }
}
