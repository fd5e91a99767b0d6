package com.prisalin.ralvodex.function.mytools.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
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
 * Privacy-waybill lookup (隐私详单查询, home menu 3006): the receiver's phone and name of a masked
 * waybill are shown to the courier who delivers it, and refused for another courier's waybill.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryPrivateActyTest {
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
    public void receiverIsShownOnlyForTheCouriersOwnDelivery() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5350000000001\",\"receiver_name\":\"钱宁\",\"receiver_mobile\":\"13933330001\"}");
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5350000000002\",\"receiver_name\":\"冯雪\",\"receiver_mobile\":\"13933330002\"}");
        QueryPrivateActy query = openQuery();
        EditText waybill = query.findViewById(R.id.et_waybill);

        waybill.setText("535000");
        query.findViewById(R.id.btn_search).performClick();
        assertEquals(ToastTip.TIP_MAIL_NO_ERROR, ShadowToast.getTextOfLatestToast());

        waybill.setText("5350000000002");
        ShadowToast.reset();
        query.findViewById(R.id.btn_search).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该运单不由你派送，无权查看收件人信息", ShadowToast.getTextOfLatestToast());

        waybill.setText("5350000000001");
        query.findViewById(R.id.btn_search).performClick();
        TextView phone = query.findViewById(R.id.tv_result);
        CourierLogin.waitFor(() -> "13933330001".contentEquals(phone.getText()));
        assertEquals("13933330001", phone.getText().toString());
        assertEquals("钱宁", ((TextView) query.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aFullReceiverAfterOneWithOnlyANameShowsThePhoneAgain() throws Exception {
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5350000000003\",\"receiver_name\":\"陈晨\"}");
        server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"delivery\",\"mailno\":\"5350000000004\",\"receiver_name\":\"周洋\",\"receiver_mobile\":\"13933330004\"}");
        QueryPrivateActy query = openQuery();
        EditText waybill = query.findViewById(R.id.et_waybill);
        TextView phone = query.findViewById(R.id.tv_result);
        TextView name = query.findViewById(R.id.tv_name);

        waybill.setText("5350000000003");
        query.findViewById(R.id.btn_search).performClick();
        CourierLogin.waitFor(() -> "陈晨".contentEquals(name.getText()));
        assertEquals(View.GONE, phone.getVisibility());

        waybill.setText("5350000000004");
        query.findViewById(R.id.btn_search).performClick();
        CourierLogin.waitFor(() -> "13933330004".contentEquals(phone.getText()));
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(View.VISIBLE, query.findViewById(R.id.iv_call).getVisibility());
    }

    /** Opens the privacy lookup from the home's tool menu (item 3006), logged in as courier 1001. */
    private QueryPrivateActy openQuery() throws Exception {
        RebuildHomeActivity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13800000001", "123456")).setup().get();
        RebuildApplyTable menu = new RebuildApplyTable();
        menu.setId("3006");
        new ItemClickManager().itemClick(home, menu);
        return Robolectric.buildActivity(QueryPrivateActy.class, Screens.started(home, QueryPrivateActy.class)).setup().get();
    }
}
