package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * COD lookup (代收货款查询, home menu 3005): a waybill's collection on delivery is looked up and its
 * record shown; a waybill without one says so.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryExpressActivityTest {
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
    public void codRecordOfAWaybillIsShown() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5360000000001\",\"cod\":\"58.00\",\"receiver_name\":\"钱宁\","
                + "\"receiver_mobile\":\"13933330001\",\"receiver_city\":\"上海市青浦区\",\"receiver_address\":\"公园路10号\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5360000000002\",\"receiver_name\":\"冯雪\"}");
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("3005");
        new ItemClickManager().itemClick(home, menu);
        QueryExpressActivity query = Robolectric.buildActivity(QueryExpressActivity.class, Screens.started(home, QueryExpressActivity.class)).setup().get();
        EditText waybill = query.findViewById(R.id.et_waybill);

        waybill.setText("5360000000002");
        ShadowToast.reset();
        query.findViewById(R.id.btn_search).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该件无COD信息", ShadowToast.getTextOfLatestToast());

        waybill.setText("5360000000001");
        query.findViewById(R.id.btn_search).performClick();
        Intent[] opened = new Intent[1];
        CourierLogin.waitFor(() -> (opened[0] = Screens.startedOrNull(query, ShowCodInfoActy.class)) != null);
        ShowCodInfoActy cod = Robolectric.buildActivity(ShowCodInfoActy.class, opened[0]).setup().get();
        assertEquals("5360000000001", ((TextView) cod.findViewById(R.id.tv_codnum)).getText().toString());
        assertEquals("58.00元", ((TextView) cod.findViewById(R.id.tv_codamount)).getText().toString());
        assertEquals("未收款", ((TextView) cod.findViewById(R.id.tv_codstate)).getText().toString());
        assertEquals("公园路10号", ((TextView) cod.findViewById(R.id.tv_coddetailsaddress)).getText().toString());
    }
}
