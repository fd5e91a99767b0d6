package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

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
 * Express inquiry (快件查询, the home search box): a typed waybill's track comes from the server and
 * opens the track detail with its status, parties and the scans of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressInquiryActivityTest {
    private static final String MAIL_NO = "5340000000001";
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
    public void typedWaybillShowsItsTrack() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"" + MAIL_NO + "\",\"receiver_name\":\"钱宁\","
                + "\"receiver_mobile\":\"13933330001\",\"receiver_city\":\"上海市青浦区\",\"receiver_address\":\"公园路10号\","
                + "\"sender_name\":\"周平\",\"sender_mobile\":\"13911110003\",\"sender_city\":\"安徽省合肥市\",\"sender_address\":\"长江西路9号\"}");
        Intent home = CourierLogin.logIn("13800000001", "123456");
        // the courier has distributed it and uploaded the scan
        RebuildDistributeActy scan = Robolectric.buildActivity(RebuildDistributeActy.class).setup().get();
        scan.getToolFuncBar().findViewById(R.id.rb_input_white).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) scan.findViewById(R.id.edt_signle)).setText(MAIL_NO);
        scan.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> Screens.shown(scan.getWindow().getDecorView()).contains("立即上传(1)"));
        Screens.tap(scan.getWindow().getDecorView(), "立即上传(1)");
        CourierLogin.waitFor(() -> server.uploadedScans("210001", "1001").contains(MAIL_NO));

        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        homeScreen.findViewById(R.id.et_query_mailno).performClick();
        ExpressInquiryActivity inquiry = Robolectric.buildActivity(ExpressInquiryActivity.class,
                Screens.started(homeScreen, ExpressInquiryActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        inquiry.findViewById(R.id.tv_query).performClick();
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) inquiry.findViewById(R.id.et_waybill)).setText(MAIL_NO);
        inquiry.findViewById(R.id.tv_query).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(inquiry, RebuildGoodTrackActivity.class)) != null);

        RebuildGoodTrackActivity track = Robolectric.buildActivity(RebuildGoodTrackActivity.class, opened[0]).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("派送中", ((TextView) track.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(MAIL_NO, ((TextView) track.findViewById(R.id.tv_mail_no)).getText().toString());
        String shown = Screens.shown(Screens.laidOut(track));
        assertTrue(shown, shown.contains("【青浦一部】张立 已分发，派件员 张立（1001）正在派送"));
        assertEquals("", ((EditText) inquiry.findViewById(R.id.et_waybill)).getText().toString());
    }
}
