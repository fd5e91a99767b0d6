package com.prisalin.ralvodex.function.sign.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.newsign.activity.AbnormalDetailActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.newsign.fragment.AbnormalSignForListFragment;
import com.prisalin.ralvodex.function.sign.activity.QueryAbSignInterActivity;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.download.activity.DownloadAbsignTypeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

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
 * The sign scan with an abnormal reason: the reasons come from the server (C017, fetched
 * when the phone has none), the courier picks one, and a scanned parcel is signed abnormally with
 * that reason's code, which reaches the server on upload; the abnormal tab then lists it and its
 * record opens. Voice input is refused by the dictation
 * engine here and signs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalSignScanTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        SPController.getInstance().setBooleanValue("signedFlag", false); // as the other tests' courier has it
    }

    @Test
    public void aParcelSignedWithAnAbnormalReasonReachesTheServerWithItsCode() throws Exception {
        String mailNo = "3160000000337";
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + mailNo + "\",\"receiver_name\":\"冯远\","
                + "\"receiver_mobile\":\"13900004444\",\"receiver_address\":\"赵巷镇嘉松路9号\",\"modified_time\":\"2024-05-06 08:00:00\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"3160000000348\",\"receiver_name\":\"冯远\","
                + "\"receiver_mobile\":\"13900004444\",\"receiver_address\":\"赵巷镇嘉松路9号\",\"modified_time\":\"2024-05-06 08:00:00\"}"); // not scanned
        ShadowBuild.setModel("M7(H)"); // a PDA with the broadcast scanner
        Intent homeIntent = CourierLogin.logIn("13800000001", "123456");
        ScanModelDao scans = new ScanModelDao();
        scans.deleteScanInfoByShipNo(mailNo);
        RebuildSignScanActivity scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(scan).clearNextStartedActivities(); // the scan guide, shown until it has been read

        scan.getToolFuncBar().findViewById(R.id.rb_voice_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        scan.findViewById(R.id.speechview).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("听写失败,错误码："));
        assertEquals(0, scan.getRecyclerView().getAdapter().getItemCount());

        BottomSheetSignScanFragment sheet = (BottomSheetSignScanFragment) scan.getSupportFragmentManager().findFragmentByTag("SignScan");
        sheet.getView().findViewById(R.id.tv_abnormal_sign).performClick();
        ShadowLooper.idleMainLooper();
        AbnormalSignScanRebuildFragment reasons = null;
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            reasons = f instanceof AbnormalSignScanRebuildFragment ? (AbnormalSignScanRebuildFragment) f : reasons;
        }
        Intent download = shadowOf(scan).getNextStartedActivity();
        if (download != null) { // the phone has no reasons yet: they are fetched from the server
            assertEquals(DownloadAbsignTypeActivity.class.getName(), download.getComponent().getClassName());
            DownloadAbsignTypeActivity got = Robolectric.buildActivity(DownloadAbsignTypeActivity.class, download).setup().get();
            CourierLogin.waitFor(got::isFinishing);
            reasons.onActivityResult(324, Activity.RESULT_OK, shadowOf(got).getResultIntent());
        }
        Screens.tap(reasons.getView(), "电话无人接听");
        ShadowLooper.idleMainLooper();

        scan.getToolFuncBar().findViewById(R.id.rb_batch_white).performClick();
        ShadowLooper.idleMainLooper();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", mailNo));
        CourierLogin.waitFor(() -> scans.queryScanInfo(mailNo, 10) != null);
        assertEquals("A3", scans.queryScanInfo(mailNo, 10).getRmkID());

        scan.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1001").contains(mailNo));
        JSONObject uploaded = null;
        for (Object o : JSON.parseArray(server.uploadedScans("210001", "1001"))) {
            uploaded = mailNo.equals(((JSONObject) o).getString("ticketId")) ? (JSONObject) o : uploaded;
        }
        assertEquals("A3", uploaded.getString("rmkID"));

        // the abnormal tab, from the server as the company's switch has it (C133), and the record's detail
        server.setAccount("13800000001", "signedFlag", "true");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, homeIntent).setup().get();
        CourierLogin.waitFor(() -> SPController.getInstance().getBooleanValue("signedFlag", false));
        TextView unsigned = home.findViewById(R.id.tv_not_sign_number);
        CourierLogin.waitFor(() -> "2".contentEquals(unsigned.getText()));
        // the parcel signed (abnormally) no longer waits; the one not scanned and the courier's seeded one do
        assertEquals("2", unsigned.getText().toString());
        home.findViewById(R.id.ll_not_sign).performClick();
        NewSignListActivity lists = Robolectric.buildActivity(NewSignListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewPager) lists.findViewById(R.id.view_pager)).setCurrentItem(3);
        View tab = null;
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            tab = f instanceof AbnormalSignForListFragment ? f.getView() : tab;
        }
        RecyclerView rows = tab.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            row = Screens.shown(rows.getChildAt(i)).contains("3160-0000-0033-7") ? rows.getChildAt(i) : row;
        }
        row.performClick();
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(AbnormalDetailActivity.class.getName(), next.getComponent().getClassName());
        AbnormalDetailActivity detail = Robolectric.buildActivity(AbnormalDetailActivity.class, next).setup().get();
        String shown = Screens.shown(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("冯远") && shown.contains("电话无人接听"));

        // the abnormal tab's search, by waybill
        lists.findViewById(R.id.ll_search_parent).performClick();
        Intent search = shadowOf(lists).getNextStartedActivity();
        assertEquals(QueryAbSignInterActivity.class.getName(), search.getComponent().getClassName());
        QueryAbSignInterActivity query = Robolectric.buildActivity(QueryAbSignInterActivity.class, search).setup().get();
        EditText field = query.findViewById(R.id.et_mailno);
        field.setText(mailNo);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = query.findViewById(R.id.rv_all);
        CourierLogin.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
