package com.prisalin.ralvodex.receiveModule.order.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * The pending order's detail (订单详情) opened from the pending list: an order without any value-added
 * service (marking types ",0,", no marking info) is switched to pay on delivery (到付).
 */
@RunWith(RobolectricTestRunner.class)
public class NotPlayOrderDetailActivityTest {
    private AppServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anOrderWithoutServicesIsSwitchedToPayOnDelivery() {
        NotPlayOrderDetailActivity screen = open(NotPlayOrderDetailActivity.class, detailIntent());
        ShadowDialog.reset();
        screen.findViewById(R.id.btn_topay).performClick();
        // the change goes to the server under the loading dialog
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
    }

    /** The intent the pending list sends for a tapped order (function 1). */
    private static Intent detailIntent() {
        ReceiveModel order = new ReceiveModel();
        order.setOrderId("OD20240001");
        order.setReceiveOrderId("R20240001");
        order.setRemarkId("13966660011");
        order.setSenderName("林静");
        order.setSenderMobile("13966660011");
        order.setSenderCity("浙江省,杭州市,西湖区");
        order.setSenderAddress("文一路115号");
        order.setReceiverName("周明");
        order.setReceiverMobile("13977770011");
        order.setReceiverCity("上海市,上海市,青浦区");
        order.setReceiverAddress("华新镇华志路300号");
        order.setWeight("1");
        order.setFreight("10");
        order.setGoodsName("文件");
        order.setPayType("cashpay");
        order.setOrderType("common");
        order.setMarkingTypes(",0,");
        order.setRealnameStatues("1");
        WaitPrintListModel group = new WaitPrintListModel();
        group.setRemarkId("13966660011");
        return new Intent(RuntimeEnvironment.getApplication(), NotPlayOrderDetailActivity.class)
                .putExtra("mPlayOrderModel", group)
                .putExtra("receiveModel", order);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
