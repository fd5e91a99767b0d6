package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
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
 * Batch on-site orders (批量打单) from the on-site order: one real-named sender, the receivers the
 * courier imported from Excel (a row with a wrong phone shown as an error and deleted) and one typed
 * on the customer form; the server quotes each (C507), one row's goods are made heavier on the
 * goods screen, and saving places every order (C434), which the server keeps among the courier's
 * pickup orders.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSceneOrderActivityTest {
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
    public void aBatchOfOrdersForOneSenderIsSaved() throws Exception {
        server.addRealName("13966660041", "韩梅", "310101199001011234", "01");
        server.importExcel("210001", "1001", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("receiverName", "赵一").fluentPut("receiverPhone", "13977770041")
                        .fluentPut("receiverCity", "广东省,深圳市,南山区").fluentPut("receiverAddress", "科技园1号"))
                .fluentAdd(new JSONObject().fluentPut("receiverName", "孙二").fluentPut("receiverPhone", "1397777004")
                        .fluentPut("receiverCity", "江苏省,苏州市,姑苏区").fluentPut("receiverAddress", "人民路2号")).toJSONString());

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.rl_sender_order).performClick();
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, shadowOf(homeScreen).getNextStartedActivity());
        scene.findViewById(R.id.tv_right).performClick(); // 批量打单
        Intent entry = shadowOf(scene).getNextStartedActivity();
        assertEquals(BatchSceneOrderActivity.class.getName(), entry.getComponent().getClassName());
        BatchSceneOrderActivity batch = open(BatchSceneOrderActivity.class, entry);

        batch.findViewById(R.id.tv_add_receive_address).performClick();
        assertEquals("请先输入寄件人信息", ShadowToast.getTextOfLatestToast());
        enterCustomer(batch, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "韩梅", "13966660041", "华新镇华志路300号");
        CourierLogin.waitFor(() -> "实名：韩梅".equals(text(batch, R.id.tv_real_name_status)));
        assertEquals("立即打印", text(batch, R.id.btn_printer));

        // the Excel rows: one with a phone number too short
        ShadowDialog.reset();
        batch.findViewById(R.id.tv_excel_book).performClick();
        Dialog imported = waitForDialog();
        imported.findViewById(R.id.btn_cancel).performClick(); // 使用
        CourierLogin.waitFor(() -> "1条错误订单".equals(text(batch, R.id.tv_receive_total_count)));
        batch.findViewById(R.id.tv_delete_error).performClick();
        assertEquals("1条订单", text(batch, R.id.tv_receive_total_count));
        CourierLogin.waitFor(() -> "12.00".equals(text(batch, R.id.tv_total_fee)));

        enterCustomer(batch, R.id.tv_add_receive_address, new String[]{"浙江省", "杭州市", "西湖区"}, "周三", "13977770042", "文三路88号");
        assertEquals("2条订单", text(batch, R.id.tv_receive_total_count));
        CourierLogin.waitFor(() -> "24.00".equals(text(batch, R.id.tv_total_fee)));

        // the first row (周三) weighs 2.5 kg
        row(batch, 0).findViewById(R.id.rl_good_info).performClick();
        Intent goods = shadowOf(batch).getNextStartedActivityForResult().intent;
        assertEquals(GoodInfoActivity.class.getName(), goods.getComponent().getClassName());
        GoodInfoActivity goodInfo = open(GoodInfoActivity.class, goods);
        goodInfo.findViewById(R.id.rl_goods_info).performClick();
        ShadowLooper.idleMainLooper();
        Dialog weight = ((SetGoodsInfoDialogFragment) goodInfo.getSupportFragmentManager().findFragmentByTag("GoodsInfo")).getDialog();
        ((EditText) weight.findViewById(R.id.et_weight)).setText("2.5");
        weight.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "22.00".equals(text(goodInfo, R.id.et_freight)));
        // and are insured for 2000 yuan (10 yuan)
        goodInfo.findViewById(R.id.rl_add_value).performClick();
        Intent services = shadowOf(goodInfo).getNextStartedActivityForResult().intent;
        assertEquals(BatchSceneOrderAddValueActivity.class.getName(), services.getComponent().getClassName());
        BatchSceneOrderAddValueActivity addValue = open(BatchSceneOrderAddValueActivity.class, services);
        addValue.findViewById(R.id.cb_insured).performClick();
        ShadowLooper.idleMainLooper();
        Dialog insured = ((DialogFragment) addValue.getSupportFragmentManager().findFragmentByTag("InsuredPay")).getDialog();
        ((TextView) insured.findViewById(R.id.et_insured_money)).setText("2000");
        insured.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "10.00元".equals(((TextView) insured.findViewById(R.id.tv_insured_pay)).getText().toString()));
        insured.findViewById(R.id.btn_sure).performClick();
        addValue.findViewById(R.id.btn_ok).performClick();
        assertTrue(addValue.isFinishing());
        shadowOf(goodInfo).receiveResult(services, shadowOf(addValue).getResultCode(), shadowOf(addValue).getResultIntent());
        assertTrue(text(goodInfo, R.id.tv_add_value), text(goodInfo, R.id.tv_add_value).contains("保价"));
        CommonUtil.setLastClickTime();
        goodInfo.findViewById(R.id.btn_confirm).performClick();
        assertTrue(goodInfo.isFinishing());
        shadowOf(batch).receiveResult(goods, shadowOf(goodInfo).getResultCode(), shadowOf(goodInfo).getResultIntent());
        CourierLogin.waitFor(() -> "34.00".equals(text(batch, R.id.tv_total_fee)));
        String rowGoods = ((TextView) row(batch, 0).findViewById(R.id.tv_good_info)).getText().toString();
        assertTrue(rowGoods, rowGoods.startsWith("服装鞋帽,2.5kg,") && rowGoods.contains("保价"));

        ShadowDialog.reset();
        CommonUtil.setLastClickTime(); // a while after the last tap
        batch.findViewById(R.id.btn_save).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.btn_cancel).performClick(); // 确定: 先存后打
        CourierLogin.waitFor(() -> batch.findViewById(R.id.ll_receive_guide).getVisibility() == View.VISIBLE);

        JSONObject zhou = order("周三");
        assertNotNull(zhou);
        assertEquals("韩梅", zhou.getString("sender_realname"));
        assertEquals("2.5", zhou.getString("weight"));
        assertEquals("22.00", zhou.getString("freight"));
        assertTrue(zhou.toJSONString(), zhou.toJSONString().contains("INSURED"));
        JSONObject zhao = order("赵一");
        assertNotNull(zhao);
        assertEquals("12.00", zhao.getString("freight"));
        assertTrue(!zhao.getString("mailno").equals(zhou.getString("mailno")));
    }

    /**
     * Receivers from the address book (选择收件人, many at once): two are added to the book there (C229,
     * listed again by C164), ticked after their address check (C429) and handed to the batch, which
     * quotes them (C507); 立即打印 on the connected printer places both orders (C434) and prints both
     * waybills.
     */
    @Test
    public void receiversPickedFromTheAddressBookArePrintedInOneBatch() throws Exception {
        server.addRealName("13966660071", "冯远", "310101199001011234", "01");
        PipedInputStream printed = connectPrinter();
        BatchSceneOrderActivity batch = open(BatchSceneOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), BatchSceneOrderActivity.class));
        enterCustomer(batch, R.id.rl_send_info, new String[]{"上海市", "上海市", "青浦区"}, "冯远", "13966660071", "华新镇华志路303号");
        CourierLogin.waitFor(() -> "实名：冯远".equals(text(batch, R.id.tv_real_name_status)));

        batch.findViewById(R.id.tv_receive_address_book).performClick();
        Intent pick = shadowOf(batch).getNextStartedActivity();
        assertEquals(ChooseCustomerAddressActivity.class.getName(), pick.getComponent().getClassName());
        ChooseCustomerAddressActivity book = open(ChooseCustomerAddressActivity.class, pick);
        enterCustomer(book, R.id.iv_right, new String[]{"浙江省", "杭州市", "西湖区"}, "褚青", "13977770071", "文三路71号");
        enterCustomer(book, R.id.iv_right, new String[]{"上海市", "上海市", "徐汇区"}, "卫兰", "13977770072", "漕溪北路72号");
        ListView rows = book.findViewById(R.id.lv_address);
        CourierLogin.waitFor(() -> rows.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View tick = rows.getAdapter().getView(i, null, rows).findViewById(R.id.iv_single_check);
            tick.performClick();
            CourierLogin.waitFor(tick::isSelected);
        }
        book.findViewById(R.id.btn_confirm).performClick();
        assertTrue(book.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("2条订单", text(batch, R.id.tv_receive_total_count));
        CourierLogin.waitFor(() -> "20.00".equals(text(batch, R.id.tv_total_fee))); // 12 to 浙江, 8 within 上海

        ShadowDialog.reset();
        CommonUtil.setLastClickTime();
        batch.findViewById(R.id.btn_printer).performClick(); // 立即打印
        Dialog print = ShadowDialog.getLatestDialog();
        print.findViewById(R.id.btn_cancel).performClick(); // 确定
        JSONObject[] orders = new JSONObject[2];
        StringBuilder labels = new StringBuilder();
        CourierLogin.waitFor(() -> {
            labels.append(received(printed));
            orders[0] = order("褚青");
            orders[1] = order("卫兰");
            return orders[0] != null && orders[1] != null
                    && labels.indexOf(orders[0].getString("mailno")) >= 0 && labels.indexOf(orders[1].getString("mailno")) >= 0;
        });
        assertEquals("冯远", orders[0].getString("sender_realname"));
        assertEquals("12.00", orders[0].getString("freight"));
        assertEquals("8.00", orders[1].getString("freight"));
    }

    /**
     * An order insured for 2000 yuan and collecting 500 yuan on delivery: the courier switches both
     * services off on its value-added screen and confirms, and the order comes back with neither
     * service nor its amount.
     */
    @Test
    public void servicesSwitchedOffComeBackWithoutTheirAmounts() throws Exception {
        OrderDataBean order = new OrderDataBean();
        order.setReceiverCity("浙江省,杭州市,西湖区");
        order.setReceiverAddress("文三路88号");
        order.setMarkingTypes(",INSURED,COD,");
        order.setMarkingInfos("{\"INSURED\":{\"pay\":10.0,\"value\":2000.0},\"COD\":{\"pay\":0,\"value\":500.0}}");
        order.setInsuredValue(2000);
        order.setCodValue(500);
        BatchSceneOrderAddValueActivity addValue = open(BatchSceneOrderAddValueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatchSceneOrderAddValueActivity.class).putExtra("receiveModel", order));
        CheckBox insured = addValue.findViewById(R.id.cb_insured);
        CheckBox cod = addValue.findViewById(R.id.cb_cod);
        CourierLogin.waitFor(() -> insured.isChecked() && cod.isChecked()); // the address's COD check has come
        insured.performClick();
        cod.performClick();
        CommonUtil.setLastClickTime();
        addValue.findViewById(R.id.btn_ok).performClick();
        assertTrue(addValue.isFinishing());
        OrderDataBean back = shadowOf(addValue).getResultIntent().getParcelableExtra("mReceiveModel");
        assertEquals(",0,", back.getMarkingTypes());
        assertEquals(0, back.getInsuredValue(), 0);
        assertEquals(0, back.getCodValue(), 0);
    }

    /** The courier's pickup order to the receiver, as the server holds it, or null. */
    private JSONObject order(String receiver) {
        JSONArray orders = JSON.parseArray(server.pickupOrders("210001", "1001"));
        for (int i = 0; i < orders.size(); i++) {
            if (receiver.equals(orders.getJSONObject(i).getString("receiver_name"))) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    private static View row(BatchSceneOrderActivity batch, int position) {
        RecyclerView list = batch.findViewById(R.id.rv_receive_address_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog waitForDialog() throws InterruptedException {
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row, fills the customer form it opens and hands its answer back. */
    private void enterCustomer(Activity screen, int row, String[] area, String name, String phone, String detail) throws Exception {
        screen.findViewById(row).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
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
        shadowOf(screen).receiveResult(open, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Connects the Bluetooth label printer in the printer list, as the courier does; returns what it will be sent. */
    private PipedInputStream connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterListActivity list = open(PrinterListActivity.class, null);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:57");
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

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
