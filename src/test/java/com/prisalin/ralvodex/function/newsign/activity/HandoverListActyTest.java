package com.prisalin.ralvodex.function.newsign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.distribution.activity.PostHouseActy;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.SelectFuncActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.newsign.fragment.BottomShowQrCodeFragment;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.download.activity.DownloadEmployeeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Post-station handover (待交接列表, home menu 3003): waybills distributed to a post station (先分后扫)
 * and uploaded form today's handover batch for that station, shown with the combined QR code and the
 * batch's waybills.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverListActyTest {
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
    public void waybillsHandedToAPostStationFormItsBatch() throws Exception {
        server.addPostHouse("210001", "华新驿站", "HX01", "210001");
        server.addPostHouse("210001", "赵巷驿站", "ZX02", "210001");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5370000000001\",\"receiver_name\":\"钱宁\",\"receiver_address\":\"公园路10号\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5370000000002\",\"receiver_name\":\"冯雪\",\"receiver_address\":\"城中北路5号\"}");
        Intent login = CourierLogin.logIn("13800000001", "123456");
        // the site's couriers, as the distribution screen's 更新资料 has them downloaded
        Robolectric.buildActivity(DownloadEmployeeActivity.class).setup();
        CourierLogin.waitFor(() -> new UserProfileDao().getUserProfileByUserID("1001") != null);

        // distributed 先分后扫 to 华新驿站, and uploaded
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        scan.findViewById(R.id.tv_topcontent).performClick();
        Intent choose = Screens.started(scan, SelectFuncActivity.class);
        SelectFuncActivity select = Robolectric.buildActivity(SelectFuncActivity.class, choose).setup().get();
        select.findViewById(R.id.tv_xfhs).performClick();
        select.findViewById(R.id.edt_func_details).performClick();
        Intent pick = Screens.started(select, PostHouseActy.class);
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, pickStation(pick, "华新驿站"));
        select.onBackPressed();
        shadowOf(scan).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("派送员: 1001 张立   分发方式:先分后扫 （驿站编码：HX01)", ((TextView) scan.findViewById(R.id.tv_topcontent)).getText().toString());
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        String[] mailNos = {"5370000000001", "5370000000002"};
        for (int i = 0; i < mailNos.length; i++) {
            String kept = "立即上传(" + (i + 1) + ")";
            ((EditText) scan.findViewById(R.id.edt_signle)).setText(mailNos[i]);
            scan.findViewById(R.id.btn_sure).performClick();
            CourierLogin.waitFor(() -> Screens.shown(scan.getWindow().getDecorView()).contains(kept));
        }
        Screens.tap(scan.getWindow().getDecorView(), "立即上传(2)");
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1001").contains("5370000000002"));

        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, login).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("3003");
        new ItemClickManager().itemClick(home, menu);
        HandoverListActy handover = Robolectric.buildActivity(HandoverListActy.class, Screens.started(home, HandoverListActy.class)).setup().get();
        handover.findViewById(R.id.rl_select_yz).performClick();
        Intent station = Screens.started(handover, PostHouseActy.class);
        shadowOf(handover).receiveResult(station, Activity.RESULT_OK, pickStation(station, "华新驿站"));
        handover.findViewById(R.id.rb_jt).performClick(); // today's
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(handover)).contains("交接批次号"));
        String shown = Screens.shown(Screens.laidOut(handover));
        assertTrue(shown, shown.contains("批次 2单快递"));
        assertTrue(shown, shown.contains("待交接"));

        handover.findViewById(R.id.tv_open_or_close).performClick();
        assertEquals("1个批次2单单快递", ((TextView) handover.findViewById(R.id.tv_all_count_info)).getText().toString());
        assertNotNull(((ImageView) handover.findViewById(R.id.iv_scancode)).getDrawable());

        // one batch's own QR code, and its waybills
        RecyclerView batches = handover.findViewById(R.id.rv_handover_list);
        batches.getChildAt(0).findViewById(R.id.iv_code).performClick();
        ShadowLooper.idleMainLooper();
        BottomShowQrCodeFragment qr = (BottomShowQrCodeFragment) handover.getSupportFragmentManager().findFragmentByTag("showQr");
        assertNotNull(((ImageView) qr.getView().findViewById(R.id.iv_qr_code)).getDrawable());
        qr.dismiss();
        ShadowLooper.idleMainLooper();
        Screens.laidOut(handover);
        batches.getChildAt(0).performClick();
        HandoverDetailsListActy detail = Robolectric.buildActivity(HandoverDetailsListActy.class, Screens.started(handover, HandoverDetailsListActy.class)).setup().get();
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(detail)).contains("5370000000002"));
        String waybills = Screens.shown(Screens.laidOut(detail));
        assertTrue(waybills, waybills.contains("5370000000001") && waybills.contains("钱宁") && waybills.contains("城中北路5号"));
    }

    /** Opens the post-station list a screen started, waits for the site's stations and taps one; returns what it answers. */
    private static Intent pickStation(Intent started, String name) throws Exception {
        PostHouseActy list = Robolectric.buildActivity(PostHouseActy.class, started).setup().get();
        CourierLogin.waitFor(() -> Screens.shown(Screens.laidOut(list)).contains(name));
        Screens.tap(list.getWindow().getDecorView(), name);
        assertTrue(list.isFinishing());
        return shadowOf(list).getResultIntent();
    }
}
