package com.prisalin.ralvodex.receiveModule.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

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
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Adding sub-sheets (分单) to an order not yet printed: the original parent sheet (原有母单) is listed
 * with the new ones, and stays listed when the courier fills every new sheet at once (应用到全部).
 */
@RunWith(RobolectricTestRunner.class)
public class ReinsurancePolicyPrintNextActivityTest {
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
    public void theParentSheetStaysWhenEveryNewSheetIsFilledAtOnce() {
        ReceiveModel order = new ReceiveModel();
        order.setReceiveOrderId("R202601010001");
        order.setSenderName("林静");
        order.setSenderMobile("13966660011");
        order.setSenderCity("浙江省,杭州市,西湖区");
        order.setSenderAddress("文一路115号");
        order.setReceiverName("周明");
        order.setReceiverMobile("13977770011");
        order.setReceiverCity("上海市,上海市,青浦区");
        order.setReceiverAddress("华新镇华志路300号");
        order.setWeight("1.00");
        order.setFreight("10");
        order.setGoodsName("文件");
        // a new order: no waybill yet and no printed flag
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), ReinsurancePolicyPrintNextActivity.class)
                .putExtra("receiveModel", order)
                .putExtra("mIsUpdateOrderInfo", false)
                .putExtra("mIsOpenSendOrder", false)
                .putParcelableArrayListExtra("mPhotographModelNews", null)
                .putExtra("singular", 2);
        ActivityController<ReinsurancePolicyPrintNextActivity> controller =
                Robolectric.buildActivity(ReinsurancePolicyPrintNextActivity.class, entry).setup();
        opened.add(controller);
        ReinsurancePolicyPrintNextActivity screen = controller.get();
        RecyclerView sheets = screen.findViewById(R.id.rv_son_sheets);
        sheets.measure(0, 0);
        sheets.layout(0, 0, 1080, 4000);
        assertEquals(3, sheets.getAdapter().getItemCount());

        ShadowDialog.reset();
        sheets.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor.isShowing());
        ((EditText) editor.findViewById(R.id.et_weight)).setText("2");
        ((EditText) editor.findViewById(R.id.et_freight)).setText("12");
        ((EditText) editor.findViewById(R.id.et_goods_name)).setText("衣服");
        editor.findViewById(R.id.iv_choose).performClick();
        editor.findViewById(R.id.btn_ok).performClick();

        assertEquals(3, sheets.getAdapter().getItemCount());
    }
}
