package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeNewActivity;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.fragment.CollectedFragment;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Sign-for scan to a collection point and with sign photos: the courier picks one of his
 * points in the signer sheet, and the parcels scanned then are signed to it and reach the server with
 * its code on upload; a photo taken from the sheet with the phone's camera app goes with the next
 * parcel signed (kept for the photo upload), and only with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignScanPointAndPhotoTest {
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

    private void delivery(String mailNo) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"尤佳\","
                + "\"receiver_mobile\":\"13900006655\",\"receiver_address\":\"青浦区华新镇华志路12号\",\"modified_time\":\"2024-05-06 08:00:00\"}");
        scans.deleteScanInfoByShipNo(mailNo); // the phone has not signed it before (other tests share its database)
    }

    @Test
    public void parcelsSignedToAPickedCollectionPointReachTheServerWithIt() throws Exception {
        String[] mailNos = {"3160000000415", "3160000000426"};
        for (String mailNo : mailNos) {
            delivery(mailNo);
        }
        CourierLogin.logIn("13800000001", "123456");
        server.addCollectPoint("13800000001", "华志驿站", "04", "华新镇华志路188号");
        String code = server.addCollectPoint("13800000001", "嘉松门卫", "01", "华新镇嘉松北路66号");
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // 选择代收点: the picker lists the courier's points, he picks the second
        sheetTab(scan, NormalAndCollectSignScanRebuildFragment.class).getView().findViewById(R.id.tv_choose_code).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        GetCollectCodeNewActivity picker = Robolectric.buildActivity(GetCollectCodeNewActivity.class, pick).setup().get();
        CollectedFragment mine = mine(picker);
        mine.doSearch("");
        RecyclerView points = mine.getView().findViewById(R.id.rv_collect_list);
        CourierLogin.waitFor(() -> points.getAdapter().getItemCount() == 2);
        points.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        points.layout(0, 0, 480, 1600);
        View row = null;
        for (int i = 0; i < points.getChildCount(); i++) {
            row = shown(points.getChildAt(i)).contains("嘉松门卫") ? points.getChildAt(i) : row;
        }
        row.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(scan).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("嘉松门卫地址：华新镇嘉松北路66号", ((TextView) scan.findViewById(R.id.tv_top_content)).getText().toString());

        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        for (String mailNo : mailNos) {
            type(scan, mailNo);
            CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 10) != null && scans.queryScanInfo(mailNo, 10).getBusinessType() == 1);
            ScanModel signed = scans.queryScanInfo(mailNo, 10);
            assertEquals("01", signed.getCustName());
            assertEquals(code, signed.getRmkInf());
            assertEquals("DSQS", signed.getUDF1());
        }

        scan.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1001").contains(mailNos[0]) && server.uploadedScans("210001", "1001").contains(mailNos[1]));
        int found = 0;
        for (Object o : JSON.parseArray(server.uploadedScans("210001", "1001"))) {
            JSONObject up = (JSONObject) o;
            if (List.of(mailNos).contains(up.getString("ticketId"))) {
                assertEquals("1 " + code + " 01", up.getString("rmkID") + " " + up.getString("rmkInf") + " " + up.getString("custName"));
                found++;
            }
        }
        assertEquals(2, found);
    }

    @Test
    public void aPhotoFromTheSheetGoesWithTheNextParcelSignedOnly() throws Exception {
        String[] mailNos = {"3160000000437", "3160000000448"};
        for (String mailNo : mailNos) {
            delivery(mailNo);
        }
        CourierLogin.logIn("13800000001", "123456");
        // the phone's camera app, which writes the photo where it is asked to
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment signer = sheetTab(scan, NormalAndCollectSignScanRebuildFragment.class);
        View sheet = signer.getParentFragment().getView();

        // a shot cancelled in the camera app adds nothing; the next one is taken
        assertEquals(null, takePhoto(scan, sheet, false));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_show_pic_photo).getVisibility());
        String photo = takePhoto(scan, sheet, true);
        assertEquals(View.GONE, sheet.findViewById(R.id.iv_show_pic_photo).getVisibility());

        signer.getView().findViewById(R.id.tv_br).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("拍照", ((TextView) scan.findViewById(R.id.tv_pic_type)).getText().toString());
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ImgStreamModelDao images = new ImgStreamModelDao();
        type(scan, mailNos[0]);
        CourierLogin.waitFor(() -> !images.getImgByWaybill(mailNos[0]).isEmpty() && scans.queryScanInfo(mailNos[0], 10) != null
                && scans.queryScanInfo(mailNos[0], 10).getBusinessType() == 1);
        ScanModel withPhoto = scans.queryScanInfo(mailNos[0], 10);
        assertEquals("本人", withPhoto.getCustName());
        assertEquals("TP", withPhoto.getSealID());
        List<ImgStreamModel> kept = images.getImgByWaybill(mailNos[0]);
        assertEquals(1, kept.size());
        assertEquals("qstp", kept.get(0).getType());
        assertEquals("1", kept.get(0).getImageNumber());
        assertEquals(photo, kept.get(0).getImageCode());
        assertEquals(0, kept.get(0).getIsUpload()); // for the home's photo upload (BackgroundUploadTest)

        type(scan, mailNos[1]);
        CourierLogin.waitFor(() -> scans.queryScanInfo(mailNos[1], 10) != null && scans.queryScanInfo(mailNos[1], 10).getBusinessType() == 1);
        assertEquals("本人", scans.queryScanInfo(mailNos[1], 10).getCustName());
        assertNotEquals("TP", scans.queryScanInfo(mailNos[1], 10).getSealID());
        assertTrue(images.getImgByWaybill(mailNos[1]).isEmpty());

        scan.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1001").contains(mailNos[0]) && server.uploadedScans("210001", "1001").contains(mailNos[1]));
        assertTrue(server.uploadedScans("210001", "1001").contains(mailNos[1]));
    }

    /** 拍照 on the sheet: the photo screen runs the camera app, which takes the shot or is cancelled; gives the photo's path. */
    private static String takePhoto(RebuildSignScanActivity scan, View sheet, boolean shoot) throws Exception {
        sheet.findViewById(R.id.iv_show_pic_photo).performClick();
        Intent photoIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(PhotographForSignActivity.class.getName(), photoIntent.getComponent().getClassName());
        PhotographForSignActivity photo = Robolectric.buildActivity(PhotographForSignActivity.class, photoIntent).setup().get();
        Intent capture = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        if (shoot) {
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = new FileOutputStream(new File(new File(Environment.getExternalStorageDirectory(), "PrisaLin"), output.getLastPathSegment()))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(photo).receiveResult(capture, shoot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        assertTrue(photo.isFinishing());
        shadowOf(scan).receiveResult(photoIntent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        ShadowLooper.idleMainLooper();
        String path = shadowOf(photo).getResultIntent().getStringExtra("photoPathss");
        return path.isEmpty() ? null : path;
    }

    private static void type(RebuildSignScanActivity activity, String mailNo) {
        ((EditText) activity.findViewById(R.id.edt_signle)).setText(mailNo);
        activity.findViewById(R.id.btn_sure).performClick();
    }

    private static Fragment sheetTab(RebuildSignScanActivity activity, Class<?> tab) {
        BottomSheetSignScanFragment sheet = (BottomSheetSignScanFragment) activity.getSupportFragmentManager().findFragmentByTag("SignScan");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static CollectedFragment mine(GetCollectCodeNewActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectedFragment && f.getView() != null && f.getView().findViewById(R.id.tv_add_address).getVisibility() == View.VISIBLE) {
                return (CollectedFragment) f;
            }
        }
        throw new AssertionError("my points not shown");
    }

    private static String shown(View view) {
        return com.prisalin.ralvodex.function.distribution.Screens.shown(view);
    }
}
