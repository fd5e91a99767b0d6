package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.List;
import java.util.TreeMap;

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
 * Sign-for scan in batch mode on a PDA: the device's scanner broadcasts each
 * waybill it reads, the scan signs it for the chosen signer, and 立即上传 sends the signs to the
 * server, which then counts the parcels signed: the home tab shows them signed today and no longer
 * waiting for distribution.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildSignScanUploadTest {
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
    public void batchScansFromThePdaScannerReachTheServerSigned() throws Exception {
        String[] mailNos = {"520000024014690", "312123456789063"};
        for (String mailNo : mailNos) {
            server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"卫兰\","
                    + "\"receiver_mobile\":\"13900002222\",\"receiver_address\":\"青浦区外青松公路2号\",\"modified_time\":\"2024-05-06 08:00:00\"}");
        }
        ShadowBuild.setModel("M7(H)"); // a PDA with the broadcast scanner
        Intent home = CourierLogin.logIn("13800000001", "123456");
        ScanModelDao scans = new ScanModelDao();
        for (String mailNo : mailNos) {
            scans.deleteScanInfoByShipNo(mailNo); // the phone has not scanned them before (other tests share its database)
        }
        RebuildSignScanActivity activity = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        signerTab(activity).getView().findViewById(R.id.tv_br).performClick();
        ShadowLooper.idleMainLooper();
        activity.getToolFuncBar().findViewById(R.id.rb_batch_white).performClick();
        ShadowLooper.idleMainLooper();

        for (String mailNo : mailNos) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", mailNo));
            CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 10) != null && scans.queryScanInfo(mailNo, 10).getBusinessType() == 1);
        }
        assertEquals(2, activity.getRecyclerView().getAdapter().getItemCount());

        activity.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1001").contains(mailNos[1]) && server.uploadedScans("210001", "1001").contains(mailNos[0]));
        TreeMap<String, String> signed = new TreeMap<>();
        JSONArray uploaded = JSON.parseArray(server.uploadedScans("210001", "1001"));
        for (Object o : uploaded) {
            JSONObject scan = (JSONObject) o;
            if (!List.of(mailNos).contains(scan.getString("ticketId"))) {
                continue; // signs other tests left waiting on the phone go up with them
            }
            signed.put(scan.getString("ticketId"), scan.getIntValue("scanType") + " " + scan.getString("rmkID") + " " + scan.getString("custName"));
        }
        TreeMap<String, String> expected = new TreeMap<>();
        expected.put(mailNos[0], "10 1 本人");
        expected.put(mailNos[1], "10 1 本人");
        assertEquals(expected, signed);
        CourierLogin.waitFor(() -> scans.queryScanInfo(mailNos[0], 10).getIsUploaded() == 1); // marked once the answer is in
        assertEquals(1, scans.queryScanInfo(mailNos[0], 10).getIsUploaded());

        // back on the home tab: both signed today; of the courier's parcels only the seed's unsigned one waits for distribution
        RebuildHomeActivity tab = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        TextView signedToday = tab.findViewById(R.id.tv_signed_number);
        TextView undistributed = tab.findViewById(R.id.tv_not_pay_number);
        CourierLogin.waitFor(() -> signedToday.getText().toString().startsWith(" ") && undistributed.getText().toString().startsWith(" "));
        assertEquals(" 2", signedToday.getText().toString());
        assertEquals(" 1", undistributed.getText().toString());
    }

    @Test
    public void uploadingClearsTheTicksWithTheList() throws Exception {
        String[] mailNos = {"520000024014690", "312123456789063"};
        ShadowBuild.setModel("M7(H)");
        CourierLogin.logIn("13800000001", "123456");
        ScanModelDao scans = new ScanModelDao();
        for (String mailNo : mailNos) {
            scans.deleteScanInfoByShipNo(mailNo);
        }
        RebuildSignScanActivity activity = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        signerTab(activity).getView().findViewById(R.id.tv_br).performClick();
        ShadowLooper.idleMainLooper();
        activity.getToolFuncBar().findViewById(R.id.rb_batch_white).performClick();
        ShadowLooper.idleMainLooper();
        for (String mailNo : mailNos) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", mailNo));
            CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 10) != null);
        }
        CheckBox all = activity.findViewById(R.id.check_all);
        all.setPressed(true);
        all.performClick();
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // the list empties two seconds after the upload starts
        assertEquals(0, activity.getRecyclerView().getAdapter().getItemCount());
        ShadowToast.reset();
        activity.findViewById(R.id.tv_sign).performClick();
        assertEquals("请先勾选订单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Fragment signerTab(RebuildSignScanActivity activity) {
        BottomSheetSignScanFragment sheet = (BottomSheetSignScanFragment) activity.getSupportFragmentManager().findFragmentByTag("SignScan");
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof NormalAndCollectSignScanRebuildFragment) {
                return f;
            }
        }
        throw new AssertionError("signer tab not shown");
    }
}
