package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.SignCodeActivity;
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
 * Sign-for scan with the server's reminder for each waybill (C425): a signed-return parcel
 * asks for its receipt's photo before it is signed, a parcel whose receiver has a sign code goes to the
 * sign-code screen, an intercepted one warns first, and an ordinary one is signed at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SignScanRemindTest {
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

    private void delivery(String mailNo, String flags) {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"柏青\","
                + "\"receiver_mobile\":\"13900004411\",\"receiver_address\":\"青浦区徐泾镇明珠路8号\",\"modified_time\":\"2024-05-06 08:00:00\"" + flags + "}");
        scans.deleteScanInfoByShipNo(mailNo); // the phone has not signed it before (other tests share its database)
    }

    /** The sign scan with 本人 chosen on its sheet and typed input. */
    private RebuildSignScanActivity openScan() throws Exception {
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        sheetTab(scan, NormalAndCollectSignScanRebuildFragment.class).getView().findViewById(R.id.tv_br).performClick();
        ShadowLooper.idleMainLooper();
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        return scan;
    }

    @Test
    public void signedReturnParcelAsksForItsReceiptPhotoFirst() throws Exception {
        String mailNo = "3160000000512";
        delivery(mailNo, ",\"receiptPhoto\":\"1\"");
        CourierLogin.logIn("13800000001", "123456");
        // the phone's camera app, which writes the photo where it is asked to
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RebuildSignScanActivity scan = openScan();

        // the receipt's shot cancelled in the camera app: the parcel is not signed
        type(scan, mailNo);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        press(dialogWith("请将客户签署或盖章的单据拍照上传后再签收"), "去拍照");
        receiptPhoto(scan, mailNo, false);
        assertNull(scans.queryScanInfo(mailNo, 10));

        type(scan, mailNo);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        press(dialogWith("请将客户签署或盖章的单据拍照上传后再签收"), "去拍照");
        receiptPhoto(scan, mailNo, true);
        CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 10) != null && scans.queryScanInfo(mailNo, 10).getBusinessType() == 1);
        ScanModel signed = scans.queryScanInfo(mailNo, 10);
        assertEquals("本人", signed.getCustName());
        assertEquals(mailNo, signed.getScanPic());
        assertEquals(1, new ImgStreamModelDao().getImgByWaybill(mailNo).size());
        assertEquals("qdfh", new ImgStreamModelDao().getImgByWaybill(mailNo).get(0).getType()); // kept as the receipt's photo
    }

    @Test
    public void parcelWithASignCodeGoesToTheSignCodeScreen() throws Exception {
        String mailNo = "3160000000523";
        delivery(mailNo, ",\"signCode\":\"4821\"");
        CourierLogin.logIn("13800000001", "123456");
        RebuildSignScanActivity scan = openScan();
        type(scan, mailNo);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        CourierLogin.waitFor(() -> shadowOf(scan).peekNextStartedActivityForResult() != null);
        Intent code = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(SignCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("scan", code.getStringExtra("from"));
        DistributeModel parcel = (DistributeModel) code.getParcelableExtra("distributeModel");
        assertEquals(mailNo, parcel.getMailNo());
        assertEquals("4821", parcel.getSignCode());
        assertNull(scans.queryScanInfo(mailNo, 10)); // signed on the code screen, not here

        SignCodeActivity screen = Robolectric.buildActivity(SignCodeActivity.class, code).setup().get();
        ShadowLooper.idleMainLooper();
        typeCode(screen, "1234");
        assertEquals("验证码错误，请重试", ShadowToast.getTextOfLatestToast());
        typeCode(screen, "4821");
        CourierLogin.waitFor(screen::isFinishing);
        assertEquals(mailNo, shadowOf(screen).getResultIntent().getStringExtra("waybill"));
        ScanModel signed = scans.queryScanInfo(mailNo, 10);
        assertEquals("本人", signed.getCustName());
        assertEquals("4821", signed.getUDF5());
    }

    /** Keys the digits into the code boxes one at a time, as the soft keyboard does. */
    private static void typeCode(SignCodeActivity code, String digits) {
        ShadowToast.reset();
        EditText field = code.findViewById(R.id.p_code).findViewById(R.id.et_code);
        for (char c : digits.toCharArray()) {
            field.setText(String.valueOf(c));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ordinaryParcelIsSignedAtOnceAndSpecialOnesWarnFirst() throws Exception {
        String ordinary = "3160000000534";
        String returned = "3160000000545";
        String signedReturn = "3160000000556";
        delivery(ordinary, "");
        delivery(returned, "");
        delivery(signedReturn, ",\"markingTypes\":\"RETURN\"");
        server.addIntercept(returned, "thj");
        CourierLogin.logIn("13800000001", "123456");
        RebuildSignScanActivity scan = openScan();

        type(scan, ordinary);
        CourierLogin.waitFor(() -> scans.queryScanInfo(ordinary, 10) != null && scans.queryScanInfo(ordinary, 10).getBusinessType() == 1);
        assertEquals("本人", scans.queryScanInfo(ordinary, 10).getCustName());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续签收") == null);

        type(scan, returned);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        press(dialogWith("该件为退回件,请交由问题件管理员处理"), "取消");
        assertNull(scans.queryScanInfo(returned, 10));
        type(scan, returned);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        press(dialogWith("该件为退回件,请交由问题件管理员处理"), "继续签收");
        CourierLogin.waitFor(() -> scans.queryScanInfo(returned, 10) != null && scans.queryScanInfo(returned, 10).getBusinessType() == 1);
        assertEquals("本人", scans.queryScanInfo(returned, 10).getCustName());

        // a signed return: the courier confirms he has the receipt
        type(scan, signedReturn);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        press(dialogWith("签单返回,请确认拿到回执!"), "继续签收");
        CourierLogin.waitFor(() -> scans.queryScanInfo(signedReturn, 10) != null && scans.queryScanInfo(signedReturn, 10).getBusinessType() == 1);
        assertEquals("本人", scans.queryScanInfo(signedReturn, 10).getCustName());
    }

    @Test
    public void aCancelledReturnLeavesTheNextParcelUnmarked() throws Exception {
        String ordinary = "3160000000567";
        String returned = "3160000000578";
        delivery(ordinary, ",\"modified_time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"");
        CourierLogin.logIn("13800000001", "123456");
        // the courier's list of parcels to sign is on the phone; a return comes in later
        Robolectric.buildActivity(NewSignListActivity.class).setup();
        CourierLogin.waitFor(() -> new DistributeInfoDao().queryDistributeInfoByMailNo(ordinary) != null);
        delivery(returned, "");
        server.addIntercept(returned, "thj");
        RebuildSignScanActivity scan = openScan();

        type(scan, returned);
        press(dialogWith("该订单未做分发，请您先做分发扫描后再签收，谢谢！"), "继续签收");
        press(dialogWith("该件为退回件,请交由问题件管理员处理"), "取消");
        type(scan, ordinary);
        CourierLogin.waitFor(() -> scans.queryScanInfo(ordinary, 10) != null && scans.queryScanInfo(ordinary, 10).getBusinessType() == 1);
        assertEquals("", new DistributeInfoDao().queryDistributeInfoByMailNo(ordinary).getLjjTag());
    }

    /** The photo screen the receipt's dialog opened runs the camera app, which takes the shot or is cancelled. */
    private static void receiptPhoto(RebuildSignScanActivity scan, String mailNo, boolean shoot) throws Exception {
        Intent photoIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(PhotographForSignActivity.class.getName(), photoIntent.getComponent().getClassName());
        assertEquals(mailNo, photoIntent.getStringExtra("picID"));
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
    }

    /** The dialog showing this text, once the answer that raises it has come. */
    private static Dialog dialogWith(String text) throws InterruptedException {
        CourierLogin.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(text, withText(d.getWindow().getDecorView(), text));
        return d;
    }

    private static void press(Dialog dialog, String button) {
        withText(dialog.getWindow().getDecorView(), button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}
