package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.distribution.rebuild.adapter.MailNoListAdapater;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;
import com.prisalin.ralvodex.function.download.activity.DownloadEmployeeActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Distribution scan (分发扫描): waybills typed, pasted as a batch or pulled in by their bag number are
 * assigned to the chosen deliverer and kept as type-24 scan rows waiting for upload; the online mark
 * check (C391) warns of a waybill with another delivery code and of one distributed before.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildDistributeActyTest {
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
    public void waybillsGoToTheChosenDelivererInTheirBagAndReachTheServer() throws Exception {
        String bag = "9300000000011";
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5310000000001\",\"receiver_name\":\"钱宁\"}");
        Intent home = CourierLogin.logIn("13800000001", "123456");
        // the site's couriers, as the screen's 更新资料 has them downloaded
        Robolectric.buildActivity(DownloadEmployeeActivity.class).setup();
        CourierLogin.waitFor(() -> new UserProfileDao().getUserProfileByUserID("1002") != null);

        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeScreen.findViewById(R.id.rl_distribute).performClick();
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildDistributeActy.class.getName(), entry.getComponent().getClassName());
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class, entry).setup().get();

        // deliverer 1002 with delivery code A02, bagged (集包分发); a bag number must start with 9
        scan.findViewById(R.id.tv_topcontent).performClick();
        Intent choose = shadowOf(scan).getNextStartedActivityForResult().intent;
        SelectFuncActivity select = Robolectric.buildActivity(SelectFuncActivity.class, choose).setup().get();
        select.findViewById(R.id.iv_del_psy).performClick();
        ((EditText) select.findViewById(R.id.edt_psy)).setText("1002");
        ((EditText) select.findViewById(R.id.edt_psm)).setText("A02");
        select.findViewById(R.id.tv_jbfa).performClick();
        ((EditText) select.findViewById(R.id.edt_func_details)).setText("8300000000011");
        select.onBackPressed();
        assertEquals("大包号不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        ((EditText) select.findViewById(R.id.edt_func_details)).setText(bag);
        select.onBackPressed();
        assertTrue(select.isFinishing());
        shadowOf(scan).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("派送员: 1002 王敏   派送码: A02   分发方式:集包分发 （集包号：9300000000011)",
                ((TextView) scan.findViewById(R.id.tv_topcontent)).getText().toString());

        // a typed waybill of courier 1001's delivery code: the mark check asks before it is kept
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText("53100000000");
        scan.findViewById(R.id.btn_sure).performClick();
        assertEquals("单号错误", ShadowToast.getTextOfLatestToast());
        ((EditText) scan.findViewById(R.id.edt_signle)).setText("5310000000001");
        scan.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> Screens.dialog() != null // the mark check's question, not a loading dialog
                && Screens.shown(Screens.dialog().getWindow().getDecorView()).contains("的派送码是A01,与你手动输入的A02不一致"));
        Dialog mismatch = Screens.dialog();
        assertTrue(Screens.shown(mismatch.getWindow().getDecorView()).contains("的派送码是A01,与你手动输入的A02不一致"));
        mismatch.findViewById(R.id.tv_continue).performClick();

        // two more pasted as a batch, one of them mistyped
        scan.findViewById(R.id.rb_batch_input).performClick();
        ((EditText) scan.findViewById(R.id.edt_batch)).setText("5310000000002,5310000000003，53100");
        scan.findViewById(R.id.btn_batch_sure).performClick();
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "只上传正确单号");
        assertEquals(List.of("5310000000002", "5310000000003", "5310000000001"), rows(scan));
        ScanNewDao scans = new ScanNewDao();
        for (String mailNo : rows(scan)) {
            assertEquals("1002", scans.queryScanInfo(mailNo, 24).getDelvEmp());
            assertEquals(bag, scans.queryScanInfo(mailNo, 24).getGRPShipID());
        }

        Screens.tap(scan.getWindow().getDecorView(), "立即上传(3)");
        CourierLogin.waitFor(() -> uploaded().size() == 3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1002/A02/" + bag, uploaded().get("5310000000002"));
        assertEquals("1002/A02/" + bag, uploaded().get("5310000000001"));
        assertEquals(0, rows(scan).size());

        // the bag number brings in its waybills (and itself) without a check each
        scan.findViewById(R.id.rb_single_input).performClick();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(bag);
        scan.findViewById(R.id.btn_sure).performClick();
        Screens.tap(Screens.dialog().getWindow().getDecorView(), "继续并查询");
        CourierLogin.waitFor(() -> rows(scan).size() == 4);
        assertEquals(bag, rows(scan).get(3));
        assertEquals(List.of("5310000000001", "5310000000002", "5310000000003"), rows(scan).subList(0, 3).stream().sorted().toList());

        // one distributed before is announced, and still kept
        ((EditText) scan.findViewById(R.id.edt_signle)).setText("5310000000003");
        ShadowToast.reset();
        scan.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("5310000000003已分发", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceInputReportsTheRecognizerRefused() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        ShadowToast.reset();
        scan.getToolFuncBar().findViewById(R.id.rb_voice_input_white).performClick();
        ShadowLooper.idleMainLooper();
        // the speech service is not authorised here: the screen says so and takes nothing
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("初始化失败，错误码："));
        assertEquals(0, rows(scan).size());
    }

    private static List<String> rows(RebuildDistributeActy scan) {
        List<String> out = new ArrayList<>();
        for (Object row : ((MailNoListAdapater) scan.getRecyclerView().getAdapter()).getData()) {
            out.add(((MailListBean) row).getMailNo());
        }
        return out;
    }

    /** The courier's uploaded distribution scans: waybill to deliverer/delivery code/bag. */
    private Map<String, String> uploaded() {
        Map<String, String> out = new TreeMap<>();
        for (Object o : JSON.parseArray(server.uploadedScans("210001", "1001"))) {
            String[] f = ((JSONObject) o).getString("scanData").split("\\|", -1);
            if (((JSONObject) o).getIntValue("scanType") == 24 && f[1].startsWith("531")) {
                out.put(f[1], f[30] + "/" + f[21] + "/" + f[2]);
            }
        }
        return out;
    }
}
