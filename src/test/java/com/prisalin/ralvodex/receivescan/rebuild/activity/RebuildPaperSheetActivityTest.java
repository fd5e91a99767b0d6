package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receivescan.rebuild.utils.InputMailnoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Paper-sheet order (纸质面单录单) from home menu 1005: the paper waybill number typed in its dialog
 * is checked as free (C436) and as a collect number; with sender, receiver and freight the order is
 * placed on that number (C435) and its collect scan reaches the server (C023).
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildPaperSheetActivityTest {
    private AppServer server;
    private Intent home;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        home = CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anOrderOnAPaperWaybillIsPlacedAndItsScanUploaded() throws Exception {
        server.addRealName("13966660003", "郑川", "330106198505120048", "01");
        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId("1005");
        new ItemClickManager().itemClick(homeScreen, item);
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildPaperSheetActivity.class.getName(), entry.getComponent().getClassName());
        RebuildPaperSheetActivity paper = open(RebuildPaperSheetActivity.class, entry);

        // a number another order already carries is not taken
        server.addOrder("{\"empid\":\"1002\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"周平\",\"mailno\":\"3160000007002\"}");
        typeMailNo(paper, "3160000007002");
        CourierLogin.waitFor(() -> "该运单号已使用，无法重复录单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该运单号已使用，无法重复录单", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(paper, R.id.tv_mail_no));

        typeMailNo(paper, "3160000007001");
        enterCustomer(paper, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "郑川", "13966660003", "赵巷镇业辉路5号");
        CourierLogin.waitFor(() -> "实名：郑川".equals(text(paper, R.id.tv_real_name_status)));
        enterCustomer(paper, R.id.rl_receive_info, new String[]{"上海市", "上海市", "徐汇区"}, "章敏", "13977770003", "漕溪北路10号");
        ((EditText) paper.findViewById(R.id.et_freight)).setText("8");
        assertEquals("3160000007001", text(paper, R.id.tv_mail_no));

        CommonUtil.setLastClickTime(); // a while after the last tap
        paper.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "录入成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("录入成功！", ShadowToast.getTextOfLatestToast());
        JSONArray orders = JSON.parseArray(server.pickupOrders("210001", "1001"));
        JSONObject order = null;
        for (int i = 0; i < orders.size(); i++) {
            if ("3160000007001".equals(orders.getJSONObject(i).getString("mailno"))) {
                order = orders.getJSONObject(i);
            }
        }
        assertNotNull(order);
        assertEquals("paperSheet", order.getString("source"));
        assertEquals("章敏", order.getString("receiver_name"));
        assertEquals("8.00", order.getString("freight"));
        assertTrue(server.uploadedScans("210001", "1001").contains("\"ticketId\":\"3160000007001\""));
    }

    /** Taps the mail number and confirms the number typed in the dialog it opens. */
    private static void typeMailNo(RebuildPaperSheetActivity paper, String mailNo) {
        paper.findViewById(R.id.tv_mail_no).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((InputMailnoDialogFragment) paper.getSupportFragmentManager().findFragmentByTag("InputMailno")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_mail_no)).setText(mailNo);
        dialog.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the sender or receiver row, fills the customer form it opens and hands its answer back. */
    private void enterCustomer(RebuildPaperSheetActivity scene, int row, String[] area, String name, String phone, String detail) throws Exception {
        scene.findViewById(row).performClick();
        Intent open = shadowOf(scene).getNextStartedActivityForResult().intent;
        assertEquals(ModifyOrNewCustomerInfoActivity.class.getName(), open.getComponent().getClassName());
        ModifyOrNewCustomerInfoActivity form = open(ModifyOrNewCustomerInfoActivity.class, open);
        form.findViewById(R.id.et_address).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, 13, new Intent()
                .putExtra("province_name", area[0]).putExtra("city_name", area[1]).putExtra("county_name", area[2]));
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_detail_address)).setText(detail);
        form.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        shadowOf(scene).receiveResult(open, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
