package com.prisalin.ralvodex.function.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.main.activity.MoreActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryOrderFaceActivity;
import com.prisalin.ralvodex.function.sign.activity.AddCollectPointActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryExpressActivity;
import com.prisalin.ralvodex.function.newsign.activity.HandoverListActy;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.upload.activity.RebuildUploadDataActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.activity.DailyTaskActy;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.hybrid.WebActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.activity.RebuildPaymentHistoryActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.MyTransferOfOrderActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildPaperSheetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Home-menu dispatch: the home grid hands its items to ItemClickManager, each id opens its screen, and
 * the pickup entries are gated by the arrears check, answered from the courier's state on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemClickManagerTest {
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
    public void homeMenuIdsOpenTheirScreens() throws Exception {
        SPController.getInstance().setValue("moreIconData", ""); // the default grid
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        CourierLogin.waitFor(() -> false == SPController.getInstance().getValue("arrears_ymd", "").isEmpty());
        RecyclerView grid = home.findViewById(R.id.rv_home);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        drain();
        grid.getChildAt(0).performClick(); // 待揽件, the first of the default grid
        assertEquals(RebuildReceiveActivity.class.getName(), next().getComponent().getClassName());

        ItemClickManager manager = new ItemClickManager();
        Object[][] menu = {{"1003", RebuildUploadDataActivity.class}, {"1004", ExpressInquiryActivity.class}, {"1005", RebuildPaperSheetActivity.class},
                {"1006", DailyTaskActy.class}, {"3003", HandoverListActy.class}, {"5001", RebuildDistributeActy.class},
                {"5002", RebuildSignScanActivity.class}, {"5003", RebuildCollectScanActivity.class}, {"5008", NewSignListActivity.class},
                {"6666", MoreActivity.class}, {"2005", WebActivity.class}, {"1007", RebuildPaymentHistoryActivity.class},
                {"2002", MyTransferOfOrderActivity.class}, {"3002", AddCollectPointActivity.class}, {"3007", QueryOrderFaceActivity.class},
                {"5007", RebuildSceneOrderActivity.class}, {"5009", RebuildReceiveActivity.class}, {"2006", WebActivity.class},
                {"2008", WebActivity.class}, {"2014", WebActivity.class}, {"3004", WebActivity.class}};
        for (Object[] item : menu) {
            manager.itemClick(home, item((String) item[0]));
            ShadowLooper.idleMainLooper();
            Intent started = next();
            assertNotNull((String) item[0], started);
            assertEquals((String) item[0], ((Class<?>) item[1]).getName(), started.getComponent().getClassName());
        }
        manager.itemClick(home, item("2009"));
        assertEquals("self_mailing_code", next().getStringExtra("HomeFragment"));
        manager.itemClick(home, item("5004"));
        Intent scan = next();
        assertEquals(ScanForHomeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("HomeFragment", scan.getStringExtra("HomeFragment"));
        manager.itemClick(home, item("3005"));
        Intent query = next();
        assertEquals(QueryExpressActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(2, query.getIntExtra("queryType", 0));
        manager.itemClick(home, item("1009")); // the courier's online-order QR page, its address from the server (C495)
        CourierLogin.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wechat = next();
        assertEquals(RebuildPublicHtmlActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals("http://127.0.0.1:7196/h5/wechatOrder?companyNo=210001&userNo=1001", wechat.getStringExtra("htmlUrl"));
        manager.itemClick(home, item("9999")); // an id the app doesn't know opens nothing
        assertNull(next());
    }

    @Test
    public void arrearsGateAnswersFromTheCourierAndTheSite() throws Exception {
        server.setArrears("210001", "1001", "12.5");
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        // the day's check at start keeps the courier's own arrears as a reminder
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("arrears_msg", "").isEmpty());
        assertEquals("您已欠费(12.50元)，请尽快缴费", SPController.getInstance().getValue("arrears_msg", ""));
        drain();

        ItemClickManager manager = new ItemClickManager();
        ShadowDialog.reset();
        manager.itemClick(home, item("5003"));
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已欠费(12.50元)，请尽快缴费"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(next());

        // paid: the pickup scan opens and the reminder is gone
        server.setArrears("210001", "1001", "0");
        manager.itemClick(home, item("5003"));
        CourierLogin.waitFor(() -> SPController.getInstance().getValue("arrears_msg", "").isEmpty());
        Intent started = next();
        assertEquals(RebuildCollectScanActivity.class.getName(), started.getComponent().getClassName());

        // the site in arrears stops the courier: confirming goes back to login
        server.setArrears("210001", null, "300");
        SPController.getInstance().setValue("arrears_msg", "您已欠费");
        ShadowDialog.reset();
        manager.itemClick(home, item("1005"));
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("网点已欠费(300.00元)，暂停揽件，请联系网点缴费"));
        findText(dialog.getWindow().getDecorView(), "确认").performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static RebuildApplyTable item(String id) {
        RebuildApplyTable table = new RebuildApplyTable();
        table.setId(id);
        return table;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops the screens started so far (the start-up popups). */
    private static void drain() {
        while (next() != null) {
            // next
        }
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
