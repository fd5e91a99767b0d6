package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receivescan.rebuild.utils.SetGoodsInfoDialogFragment;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.PrinterFactoryNew;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * On-site order (现场揽件): the sender and receiver entered on the customer form, the sender's real
 * name looked up, the goods' weight, the freight quoted by the server; saving places the order,
 * which the server keeps among the courier's pickup orders with a new waybill number and its freight
 * to collect.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildSceneOrderActivityTest {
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
        BluetoothManager.getInstance().disConnectDevice();
        BluetoothManager.getInstance().getDeviceInfoList().clear();
        PrinterFactoryNew.mMap.clear();
        PrinterConnectManager.getInstance().setPrinterType(null);
        server.stop();
    }

    @Test
    public void anOrderEnteredOnSiteIsQuotedAndSaved() throws Exception {
        server.addRealName("13966660001", "郑海", "310101199001011234", "01");
        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.rl_sender_order).performClick();
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildSceneOrderActivity.class.getName(), entry.getComponent().getClassName());
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, entry);

        enterCustomer(scene, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "郑海", "13966660001", "华新镇华志路300号");
        CourierLogin.waitFor(() -> "实名：郑海".equals(text(scene, R.id.tv_real_name_status)));
        assertEquals("实名：郑海", text(scene, R.id.tv_real_name_status));
        assertEquals("立即打印", text(scene, R.id.btn_printer));

        enterCustomer(scene, R.id.rl_receive_info, new String[]{"浙江省", "杭州市", "西湖区"}, "陈立", "13977770001", "文三路88号");
        CourierLogin.waitFor(() -> "12.00".equals(text(scene, R.id.et_freight)));
        assertEquals("12.00", text(scene, R.id.et_freight)); // other province, first kilogram

        // the goods weigh 2.5 kg: two more kilograms at 5
        scene.findViewById(R.id.rl_goods_info).performClick();
        ShadowLooper.idleMainLooper();
        Dialog goods = ((SetGoodsInfoDialogFragment) scene.getSupportFragmentManager().findFragmentByTag("GoodsInfo")).getDialog();
        ((EditText) goods.findViewById(R.id.et_weight)).setText("2.5");
        goods.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "22.00".equals(text(scene, R.id.et_freight)));
        assertEquals("22.00", text(scene, R.id.et_freight));

        // more than the quote is not taken
        ((EditText) scene.findViewById(R.id.et_freight)).setText("30");
        assertEquals("运费不可超过公司定价", ShadowToast.getTextOfLatestToast());
        assertEquals("22.00", text(scene, R.id.et_freight));
        ((EditText) scene.findViewById(R.id.et_freight)).setText("20");

        CommonUtil.setLastClickTime(); // a while after the last tap
        scene.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(() -> "数据保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(scene, R.id.tv_receive_name)); // ready for the next order

        JSONObject order = sceneOrder("陈立");
        assertNotNull(order);
        assertEquals("郑海", order.getString("sender_realname"));
        assertEquals("20.00", order.getString("freight"));
        assertEquals("2.5", order.getString("weight"));
        assertEquals(30, order.getIntValue("status"));
        assertTrue(order.getString("mailno").matches("5000\\d{9}"));
        // the freight is to be collected: an unpaid payment order for it
        CourierLogin.waitFor(() -> !JSON.parseArray(server.payRecords("210001", "1001")).isEmpty());
        JSONObject pay = JSON.parseArray(server.payRecords("210001", "1001")).getJSONObject(0);
        assertEquals("0", pay.getString("payStatus"));
        assertEquals(order.getString("orderid"), pay.getString("orderId"));
        assertEquals("20.00", pay.getString("amount"));
    }

    /**
     * 立即打印 on the Bluetooth printer the courier connected: the order is placed (C434), its print
     * fed back (C456, the server marks it printed) and the label printed with its waybill number.
     */
    @Test
    public void anOrderIsPrintedOnTheConnectedPrinter() throws Exception {
        server.addRealName("13966660051", "宋宁", "310101199001011234", "01");
        PipedInputStream printed = connectPrinter();
        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.rl_sender_order).performClick();
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, shadowOf(homeScreen).getNextStartedActivity());
        enterCustomer(scene, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "宋宁", "13966660051", "华新镇华志路301号");
        CourierLogin.waitFor(() -> "实名：宋宁".equals(text(scene, R.id.tv_real_name_status)));
        enterCustomer(scene, R.id.rl_receive_info, new String[]{"上海市", "上海市", "徐汇区"}, "杜平", "13977770051", "漕溪北路9号");
        CourierLogin.waitFor(() -> "8.00".equals(text(scene, R.id.et_freight))); // same province

        CommonUtil.setLastClickTime();
        scene.findViewById(R.id.btn_printer).performClick(); // 立即打印
        StringBuilder label = new StringBuilder();
        CourierLogin.waitFor(() -> label.append(received(printed)).indexOf("PRINT") >= 0);
        JSONObject order = sceneOrder("杜平");
        assertEquals(40, order.getIntValue("status"));
        assertTrue(label.toString(), label.toString().contains(order.getString("mailno")));
        assertTrue(label.toString(), label.toString().contains("杜**") && label.toString().contains("漕溪")); // a privacy sheet
        assertEquals("", text(scene, R.id.tv_receive_name)); // ready for the next order
    }

    /** 到付 chosen on the pay-type sheet: the order is saved as paid by the receiver (the 到付 service marked). */
    @Test
    public void anOrderTheReceiverPaysForIsSavedAsSuch() throws Exception {
        server.addRealName("13966660061", "韩信", "310101199001011234", "01");
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), RebuildSceneOrderActivity.class));
        enterCustomer(scene, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "韩信", "13966660061", "华新镇华志路302号");
        CourierLogin.waitFor(() -> "实名：韩信".equals(text(scene, R.id.tv_real_name_status)));
        enterCustomer(scene, R.id.rl_receive_info, new String[]{"浙江省", "杭州市", "西湖区"}, "萧何", "13977770061", "文三路90号");
        CourierLogin.waitFor(() -> "12.00".equals(text(scene, R.id.et_freight)));

        scene.findViewById(R.id.rl_pay_type).performClick();
        ShadowLooper.idleMainLooper();
        Dialog payType = ((androidx.fragment.app.DialogFragment) scene.getSupportFragmentManager().findFragmentByTag("PayType")).getDialog();
        payType.findViewById(R.id.iv_topay).performClick();
        payType.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("到付", text(scene, R.id.tv_pay_type));

        CommonUtil.setLastClickTime(); // a while after the last tap
        scene.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(() -> "数据保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = sceneOrder("萧何");
        assertEquals("arrivepay", order.getString("payType"));
        assertTrue(order.getString("markingTypes"), order.getString("markingTypes").contains("DF"));
    }

    /**
     * 寄付月结 on the pay-type sheet: the courier's monthly-account customers are listed (C437) and the one
     * picked is named on the order placed.
     */
    @Test
    public void anOrderOnAMonthlyAccountCarriesTheAccountPicked() throws Exception {
        server.addRealName("13966660091", "周正", "310101199001011234", "01");
        server.addMonthlyAccount("210001", "1001", "YJ20001", "青浦服饰");
        server.addMonthlyAccount("210001", "1001", "YJ20002", "华新电子");
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), RebuildSceneOrderActivity.class));
        enterCustomer(scene, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "周正", "13966660091", "华新镇华志路309号");
        CourierLogin.waitFor(() -> "实名：周正".equals(text(scene, R.id.tv_real_name_status)));
        enterCustomer(scene, R.id.rl_receive_info, new String[]{"浙江省", "杭州市", "西湖区"}, "吴越", "13977770091", "文三路91号");
        CourierLogin.waitFor(() -> "12.00".equals(text(scene, R.id.et_freight)));

        scene.findViewById(R.id.rl_pay_type).performClick();
        ShadowLooper.idleMainLooper();
        Dialog payType = ((androidx.fragment.app.DialogFragment) scene.getSupportFragmentManager().findFragmentByTag("PayType")).getDialog();
        payType.findViewById(R.id.iv_lunar_knot).performClick();
        RecyclerView accounts = payType.findViewById(R.id.rv_lunar_knot_ids);
        CourierLogin.waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getItemCount() == 2);
        layOut(accounts);
        assertEquals("YJ20002,华新电子", ((TextView) accounts.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        accounts.getChildAt(1).findViewById(R.id.tv_name).performClick();
        layOut(accounts);
        payType.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("寄付月结", text(scene, R.id.tv_pay_type));

        CommonUtil.setLastClickTime(); // a while after the last tap
        scene.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(() -> "数据保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = sceneOrder("吴越");
        assertEquals("mo_pay", order.getString("payType"));
        assertEquals("YJ20002", order.getString("enterpriseId"));
    }

    /**
     * 增值服务 on the on-site order: the goods insured for 2000 yuan (10 yuan) and a signed return (3 yuan) are
     * added to the freight's total and saved with the order.
     */
    @Test
    public void valueAddedServicesAreAddedToTheTotalAndSavedWithTheOrder() throws Exception {
        server.addRealName("13966660081", "陆明", "310101199001011234", "01");
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), RebuildSceneOrderActivity.class));
        enterCustomer(scene, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "陆明", "13966660081", "华新镇华志路308号");
        CourierLogin.waitFor(() -> "实名：陆明".equals(text(scene, R.id.tv_real_name_status)));
        enterCustomer(scene, R.id.rl_receive_info, new String[]{"浙江省", "杭州市", "西湖区"}, "邵华", "13977770081", "文三路81号");
        CourierLogin.waitFor(() -> "12.00".equals(text(scene, R.id.et_freight)));

        scene.findViewById(R.id.rl_add_value).performClick();
        Intent services = shadowOf(scene).getNextStartedActivityForResult().intent;
        assertEquals(RebuildAddValueActivity.class.getName(), services.getComponent().getClassName());
        RebuildAddValueActivity addValue = open(RebuildAddValueActivity.class, services);
        CourierLogin.waitFor(() -> addValue.findViewById(R.id.rl_cod).getVisibility() == View.VISIBLE); // the receiver's area answered
        addValue.findViewById(R.id.cb_insured).performClick();
        ShadowLooper.idleMainLooper();
        Dialog insured = ((androidx.fragment.app.DialogFragment) addValue.getSupportFragmentManager().findFragmentByTag("InsuredPay")).getDialog();
        ((TextView) insured.findViewById(R.id.et_insured_money)).setText("2000");
        insured.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "10.00元".equals(((TextView) insured.findViewById(R.id.tv_insured_pay)).getText().toString()));
        insured.findViewById(R.id.btn_sure).performClick();
        addValue.findViewById(R.id.cb_return).performClick();
        CourierLogin.waitFor(() -> "服务费 3.00 元".equals(text(addValue, R.id.tv_return_fee)));
        addValue.findViewById(R.id.btn_ok).performClick();
        assertTrue(addValue.isFinishing());
        shadowOf(scene).receiveResult(services, shadowOf(addValue).getResultCode(), shadowOf(addValue).getResultIntent());
        String chosen = text(scene, R.id.tv_add_value);
        assertTrue(chosen, chosen.contains("保价") && chosen.contains("签单返回"));
        assertEquals("25.00", text(scene, R.id.tv_total_fee));

        CommonUtil.setLastClickTime(); // a while after the last tap
        ShadowDialog.reset();
        scene.findViewById(R.id.btn_save).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_next) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick(); // the signed return's packing note read
        CourierLogin.waitFor(() -> "数据保存成功".equals(ShadowToast.getTextOfLatestToast())); // the answer taken, not only kept
        JSONObject order = sceneOrder("邵华");
        assertEquals("12.00", order.getString("freight"));
        assertTrue(order.toJSONString(), order.getString("markingTypes").contains("INSURED") && order.getString("markingTypes").contains("RETURN"));
        assertTrue(order.toJSONString(), order.getString("markingInfos").contains("2000"));
    }

    /** Connects the Bluetooth label printer in the printer list, as the courier does; returns what it will be sent. */
    private PipedInputStream connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterListActivity list = open(PrinterListActivity.class, null);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:56");
        shadowOf(printer).setName("L31-HS");
        PipedInputStream received = new PipedInputStream(1 << 20);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView rows = list.findViewById(R.id.rl_printer_list);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).findViewById(R.id.ll_print_remote).performClick();
        CourierLogin.waitFor(list::isFinishing);
        return received;
    }

    /** Measures and lays out a list the way the screen shows it, so its rows are bound. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** What the printer has been sent since the last call. */
    private static String received(PipedInputStream in) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            while (in.available() > 0) {
                bytes.write(in.read());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return new String(bytes.toByteArray(), Charset.forName("GBK"));
    }

    /** The courier's on-site order to the receiver, as the server holds it, or null. */
    private JSONObject sceneOrder(String receiver) {
        JSONArray orders = JSON.parseArray(server.pickupOrders("210001", "1001"));
        for (int i = 0; i < orders.size(); i++) {
            if (receiver.equals(orders.getJSONObject(i).getString("receiver_name"))) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /** Taps the sender or receiver row, fills the customer form it opens and hands its answer back. */
    private void enterCustomer(RebuildSceneOrderActivity scene, int row, String[] area, String name, String phone, String detail) throws Exception {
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
