package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetDao;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetModel;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Handover sheets: parcels signed in the sign scan are ticked and put on one sheet; the
 * sheet lists them with the receivers' addresses from the server (C025), the customer signs it by
 * hand, the courier names the signer, and the sheet's picture is kept for upload before the
 * success screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignSheetListActivityTest {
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
    public void signedParcelsGoOnASheetTheCustomerSigns() throws Exception {
        String[] mailNos = {"3160000000117", "3160000000228"};
        for (String mailNo : mailNos) {
            server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"吴桐\","
                    + "\"receiver_mobile\":\"13900003333\",\"receiver_address\":\"徐泾镇明珠路" + mailNo.substring(10, 12) + "号\",\"modified_time\":\"2024-05-06 08:00:00\"}");
        }
        ShadowBuild.setModel("M7(H)"); // a PDA with the broadcast scanner
        CourierLogin.logIn("13800000001", "123456");
        ScanModelDao scans = new ScanModelDao();
        for (String mailNo : mailNos) {
            scans.deleteScanInfoByShipNo(mailNo);
        }
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(scan).clearNextStartedActivities(); // the scan guide, shown until it has been read
        BottomSheetSignScanFragment sheet = (BottomSheetSignScanFragment) scan.getSupportFragmentManager().findFragmentByTag("SignScan");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof NormalAndCollectSignScanRebuildFragment) {
                f.getView().findViewById(R.id.tv_br).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        scan.getToolFuncBar().findViewById(R.id.rb_batch_white).performClick();
        ShadowLooper.idleMainLooper();
        for (String mailNo : mailNos) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", mailNo));
            CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 10) != null);
        }

        ShadowToast.reset();
        scan.findViewById(R.id.tv_sign).performClick();
        assertEquals("请先勾选订单", ShadowToast.getTextOfLatestToast());
        CheckBox all = scan.findViewById(R.id.check_all);
        all.setPressed(true);
        all.performClick();
        scan.findViewById(R.id.tv_sign).performClick();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(SignSheetListActivity.class.getName(), next.getComponent().getClassName());

        SignSheetListActivity list = Robolectric.buildActivity(SignSheetListActivity.class, next).setup().get();
        CourierLogin.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        RecyclerView rows = list.findViewById(R.id.rv_all);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        assertTrue(Screens.shown(rows), Screens.shown(rows).contains("徐泾镇明珠路11号") && Screens.shown(rows).contains("徐泾镇明珠路22号"));

        Intent signIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(HandoverSheetSignActivity.class.getName(), signIntent.getComponent().getClassName());
        HandoverSheetSignActivity pad = Robolectric.buildActivity(HandoverSheetSignActivity.class, signIntent).setup().get();
        View signView = pad.findViewById(R.id.sign_view);
        signView.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 120, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 60, 0));
        pad.findViewById(R.id.tv_confirm_sign).performClick();
        assertTrue(pad.isFinishing());
        shadowOf(list).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());

        list.findViewById(R.id.tv_confirm_sign).performClick();
        PopupWindow names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) names.getContentView().findViewById(R.id.et_input_user)).setText("前台李姐");
        names.getContentView().findViewById(R.id.tv_true).performClick();
        for (int i = 0; i < 100 && shadowOf(list).peekNextStartedActivity() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the sheet's picture is taken a second after it shows
            Thread.sleep(20);
        }
        Intent done = shadowOf(list).getNextStartedActivity();
        assertEquals(HandoverSheetSucceededActivity.class.getName(), done.getComponent().getClassName());
        String picPath = done.getStringExtra("picPath");
        assertTrue(new File(picPath).exists());
        String batchNo = scans.queryScanInfo(mailNos[0], 10).getUDF6(); // the sheet's number, on each of its signs
        assertEquals(batchNo, scans.queryScanInfo(mailNos[1], 10).getUDF6());
        ImgStreamModel sheetPicture = new ImgStreamModelDao().getImgByWaybill(batchNo).get(0);
        assertEquals("jjdtp", sheetPicture.getType());
        assertEquals(picPath, sheetPicture.getImageCode());
        for (String mailNo : mailNos) { // the sheet's lines: signer and address
            HandoverSheetModel line = new HandoverSheetDao().find(mailNo, batchNo, sheetPicture.getScanTime());
            assertEquals("前台李姐", line.getCustomName());
            assertEquals("徐泾镇明珠路" + mailNo.substring(10, 12) + "号", line.getAddress());
        }
        Robolectric.buildActivity(HandoverSheetSucceededActivity.class, done).setup();
    }

    @Test
    public void aSheetTheServerKnowsNoAddressesForStillGoesToTheSignPad() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        HandoverSheet parcel = new HandoverSheet();
        parcel.setMailNo("3160000000339"); // not one of the courier's deliveries: C025 answers no address
        ArrayList<HandoverSheet> sheets = new ArrayList<>(java.util.List.of(parcel));
        SignSheetListActivity list = Robolectric.buildActivity(SignSheetListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignSheetListActivity.class).putParcelableArrayListExtra("HandoverSheetList", sheets)).setup().get();
        CourierLogin.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertTrue(next != null && HandoverSheetSignActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
