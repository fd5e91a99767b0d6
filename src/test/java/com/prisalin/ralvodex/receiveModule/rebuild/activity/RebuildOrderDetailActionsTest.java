package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.order.activity.InsuredDesActivity;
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
 * Pickup order detail: checking the take code, changing the pay type
 * and the weight, and the one-tap print of the waybill on the Bluetooth printer the courier
 * connected in the printer list; an abnormal report and its cancelling; the change of appointment,
 * the value-added services, the goods type and the freight check; batch print from the pickup list;
 * printing a printed order's waybill again.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildOrderDetailActionsTest {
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
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.disConnectDevice();
        manager.getDeviceInfoList().clear();
        PrinterFactoryNew.mMap.clear();
        PrinterConnectManager.getInstance().setPrinterType(null);
        server.stop();
    }

    @Test
    public void takeCodePayTypeAndWeightThenTheWaybillIsPrinted() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"hdcode\":\"6612\","
                + "\"sender_name\":\"钱多\",\"sender_mobile\":\"13911110011\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"华新镇华志路8号\","
                + "\"receiver_name\":\"孙莉\",\"receiver_mobile\":\"13922220002\",\"receiver_city\":\"江苏省苏州市\",\"receiver_address\":\"姑苏区人民路66号\","
                + "\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"12\"}");
        PipedInputStream printed = connectPrinter();
        RebuildReceiveOrderDetailActivity detail = openDetail(id);

        // the take code first: other changes are refused until it is checked
        assertEquals("输入取件码", text(detail, R.id.tv_ok));
        detail.findViewById(R.id.ll_pay_type).performClick();
        assertEquals("请先输入取件码！", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_ok).performClick();
        Dialog takeCode = dialog(detail, "PayType");
        ((TextView) takeCode.findViewById(R.id.et_take_code)).setText("1111");
        takeCode.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "取件码错误，请与寄件人核对".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取件码错误，请与寄件人核对", ShadowToast.getTextOfLatestToast());
        ((TextView) takeCode.findViewById(R.id.et_take_code)).setText("6612");
        takeCode.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "一键打印".equals(text(detail, R.id.tv_ok)));
        assertEquals("一键打印", text(detail, R.id.tv_ok));
        assertEquals("取件码  6612", text(detail, R.id.tv_take_code));

        // pay type: 到付
        detail.findViewById(R.id.ll_pay_type).performClick();
        Dialog payType = dialog(detail, "RebuildChangePaytypeFragment");
        RecyclerView types = payType.findViewById(R.id.rv_timelist);
        layOut(types);
        View arrive = types.getChildAt(1);
        assertEquals("到付", ((TextView) arrive.findViewById(R.id.tv_paytype)).getText().toString());
        arrive.findViewById(R.id.iv_select).performClick();
        payType.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("到付", text(detail, R.id.tv_pay_type));

        // weight: 0 is refused by the server, 2.5 kg taken
        detail.findViewById(R.id.tv_update_weight).performClick();
        Dialog weight = dialog(detail, "updateWeightBottomFragment");
        ((TextView) weight.findViewById(R.id.et_weight)).setText("0");
        weight.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "重量须在0到100kg之间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重量须在0到100kg之间", ShadowToast.getTextOfLatestToast());
        ((TextView) weight.findViewById(R.id.et_weight)).setText("2.5");
        weight.findViewById(R.id.btn_sure).performClick();
        CourierLogin.waitFor(() -> "文件,2.50kg".equals(text(detail, R.id.tv_good_info)));
        assertEquals("文件,2.50kg", text(detail, R.id.tv_good_info));

        // one-tap print, confirmed: the changes are saved, a waybill number given and the label printed
        detail.findViewById(R.id.tv_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        CourierLogin.waitFor(() -> "已打印".equals(text(detail, R.id.tv_order_status)));
        assertEquals("已打印", text(detail, R.id.tv_order_status));
        assertEquals("到付", text(detail, R.id.tv_pay_type));
        String mailNo = text(detail, R.id.tv_mail_no).replace("运单号", "").trim();
        assertTrue(mailNo, mailNo.matches("31\\d{11}"));
        StringBuilder label = new StringBuilder();
        CourierLogin.waitFor(() -> label.append(received(printed)).indexOf("PRINT") >= 0);
        assertTrue(label.toString(), label.toString().contains(mailNo));
        assertTrue(label.toString(), label.toString().contains("孙莉  139 2222 0002"));
        assertTrue(label.toString(), label.toString().contains("江苏省苏州市 姑苏区人民路6"));
        assertTrue(label.toString(), label.toString().contains("TEXT 24 0 20 45 到付")); // the pay type saved before printing
    }

    @Test
    public void anAbnormalReportTakesTheOrderToTheAbnormalOnesUntilItIsCancelled() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"receiver_name\":\"陈刚\",\"receiver_mobile\":\"13922220001\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        assertEquals("待打印", text(detail, R.id.tv_order_status));

        detail.findViewById(R.id.tv_abnormal_feed).performClick();
        Dialog report = dialog(detail, "RebuildAbnormalFeedbackFragment");
        report.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择异常类型", ShadowToast.getTextOfLatestToast());
        RecyclerView types = report.findViewById(R.id.rv_typelist);
        layOut(types);
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = types.getChildAt(i).findViewById(R.id.tv_item);
            if ("运费无法达成一致".equals(type.getText().toString())) {
                type.performClick();
            }
        }
        report.findViewById(R.id.tv_confirm).performClick();
        CourierLogin.waitFor(detail::isFinishing);
        assertEquals("异常反馈成功", ShadowToast.getTextOfLatestToast());

        RebuildReceiveOrderDetailActivity again = openDetail(id);
        assertEquals("异常单", text(again, R.id.tv_order_status));
        assertEquals("运费无法达成一致", text(again, R.id.tv_abnormal_cause));
        assertEquals("取消异常", text(again, R.id.tv_ok));
        again.findViewById(R.id.tv_ok).performClick();
        CourierLogin.waitFor(() -> "待打印".equals(text(again, R.id.tv_order_status)));
        assertEquals("待打印", text(again, R.id.tv_order_status));
        assertEquals(View.GONE, again.findViewById(R.id.tv_abnormal_cause).getVisibility());
    }

    @Test
    public void theAppointmentIsChangedOnlyAfterTheSenderWasCalled() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"何舟\",\"sender_mobile\":\"13911110009\","
                + "\"sendstarttime\":\"" + today + " 07:00:00\",\"sendendtime\":\"" + today + " 08:00:00\",\"telStatus\":%d}";
        RebuildReceiveOrderDetailActivity notCalled = openDetail(server.addOrder(String.format(order, 0)));
        notCalled.findViewById(R.id.tv_update_time).performClick();
        CourierLogin.waitFor(() -> "请先联系寄件人再改约时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先联系寄件人再改约时间", ShadowToast.getTextOfLatestToast());

        RebuildReceiveOrderDetailActivity detail = openDetail(server.addOrder(String.format(order, 1)));
        String before = text(detail, R.id.tv_booked);
        detail.findViewById(R.id.tv_update_time).performClick();
        Dialog change = dialog(detail, "RebuildChangeAppointTimeFragment");
        RecyclerView days = change.findViewById(R.id.rv_timelist);
        layOut(days);
        View lastDay = days.getChildAt(days.getChildCount() - 1);
        RecyclerView slots = lastDay.findViewById(R.id.rv_childList);
        layOut(slots);
        slots.getChildAt(0).findViewById(R.id.tv_item).performClick();
        change.findViewById(R.id.tv_confirm).performClick();
        CourierLogin.waitFor(() -> !before.equals(text(detail, R.id.tv_booked)));
        // the last day offered (the day after tomorrow), from 8 to 10
        assertEquals("预约上门  后天  08:00-10:00", text(detail, R.id.tv_booked));
    }

    @Test
    public void anAppointmentEndingOnAMonthsLastDayOffersTheFirstDaysOfTheNextMonthToo() throws Exception {
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.MONTH, 1);
        end.set(java.util.Calendar.DAY_OF_MONTH, end.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        String last = new java.text.SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        RebuildReceiveOrderDetailActivity detail = openDetail(server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"sendstarttime\":\"" + last + " 07:00:00\",\"sendendtime\":\"" + last + " 08:00:00\",\"telStatus\":1}"));
        detail.findViewById(R.id.tv_update_time).performClick();
        Dialog change = dialog(detail, "RebuildChangeAppointTimeFragment");
        // the last day of the month and the two days after it
        assertEquals(3, ((RecyclerView) change.findViewById(R.id.rv_timelist)).getAdapter().getItemCount());
    }

    @Test
    public void valueAddedServicesWithTheInsuranceFeeAreSavedWithTheOrder() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"receiver_name\":\"陈刚\",\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"浙江省杭州市\","
                + "\"receiver_address\":\"西湖区文三路20号\",\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"12\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.ll_add_service).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity.class.getName(), intent.getComponent().getClassName());
        com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity addValue =
                open(com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity.class, intent);
        // the receiver's address allows cash on delivery: all services are offered
        CourierLogin.waitFor(() -> addValue.findViewById(R.id.rl_cod).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, addValue.findViewById(R.id.rl_insured).getVisibility());

        // insurance: no value is refused; 2000 yuan costs 10 yuan
        addValue.findViewById(R.id.cb_insured).performClick();
        ShadowLooper.idleMainLooper();
        Dialog insured = ((DialogFragment) addValue.getSupportFragmentManager().findFragmentByTag("InsuredPay")).getDialog();
        insured.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入保价金额", ShadowToast.getTextOfLatestToast());
        // the insurance terms open from the dialog's note
        insured.findViewById(R.id.tv_des).performClick();
        Intent terms = shadowOf(addValue).getNextStartedActivity();
        assertEquals(InsuredDesActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("保价说明", text(open(InsuredDesActivity.class, terms), R.id.tv_title));
        ((TextView) insured.findViewById(R.id.et_insured_money)).setText("2000");
        insured.findViewById(R.id.btn_sure).performClick();
        TextView fee = insured.findViewById(R.id.tv_insured_pay);
        CourierLogin.waitFor(() -> "10.00元".equals(fee.getText().toString()));
        assertEquals("10.00元", fee.getText().toString());
        insured.findViewById(R.id.btn_sure).performClick();
        addValue.findViewById(R.id.cb_privacy).performClick();
        addValue.findViewById(R.id.btn_ok).performClick();
        assertTrue(addValue.isFinishing());
        shadowOf(detail).receiveResult(intent, shadowOf(addValue).getResultCode(), shadowOf(addValue).getResultIntent());
        String services = text(detail, R.id.tv_value_serve);
        assertTrue(services, services.contains("保价") && services.contains("2000"));

        // 核价揽收 saves them with the order and goes on to the freight check
        assertEquals("核价揽收", text(detail, R.id.tv_next));
        detail.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CheckFreightActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        RebuildReceiveOrderDetailActivity again = openDetail(id);
        assertEquals(services, text(again, R.id.tv_value_serve));
    }

    @Test
    public void cashOnDeliveryOnlyWhereTheReceiverMayPayItAndASignedReturnWithItsFee() throws Exception {
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"receiver_name\":\"%s\",\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"%s\","
                + "\"receiver_address\":\"%s\",\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"12\"}";
        // in Xinjiang no cash is collected on delivery: a signed return is asked for, with its fee
        RebuildReceiveOrderDetailActivity far = openDetail(server.addOrder(String.format(order, "艾力", "新疆维吾尔自治区乌鲁木齐市", "天山区解放北路8号")));
        com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity services = addValue(far);
        CourierLogin.waitFor(() -> services.findViewById(R.id.iv_no_cod).getVisibility() == View.VISIBLE && services.findViewById(R.id.rl_cod).getVisibility() == View.GONE);
        assertEquals(View.GONE, services.findViewById(R.id.rl_cod).getVisibility());
        services.findViewById(R.id.cb_return).performClick();
        CourierLogin.waitFor(() -> "服务费 3.00 元".equals(text(services, R.id.tv_return_fee)));
        assertEquals("服务费 3.00 元", text(services, R.id.tv_return_fee));
        assertEquals("签单返回;", saveServices(far, services));

        // in Zhejiang: the amount to collect is asked for (none typed is refused)
        String near = server.addOrder(String.format(order, "陈刚", "浙江省杭州市", "西湖区文三路20号"));
        RebuildReceiveOrderDetailActivity detail = openDetail(near);
        com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity cod = addValue(detail);
        CourierLogin.waitFor(() -> cod.findViewById(R.id.rl_cod).getVisibility() == View.VISIBLE);
        cod.findViewById(R.id.cb_cod).performClick();
        Dialog amount = dialog(cod, "CodPayDialog");
        amount.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入代收金额", ShadowToast.getTextOfLatestToast());
        ((TextView) amount.findViewById(R.id.et_cod_money)).setText("250");
        amount.findViewById(R.id.btn_sure).performClick();
        assertTrue(((android.widget.CheckBox) cod.findViewById(R.id.cb_cod)).isChecked());
        assertEquals("代收货款￥250.00;", saveServices(detail, cod));
        detail.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("代收货款￥250.00;", text(openDetail(near), R.id.tv_value_serve));
    }

    @Test
    public void cashOnDeliveryCancelledForTheReceiversAreaLeavesTheOrderWhenTheCourierGoesBack() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"receiver_name\":\"艾力\",\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"新疆维吾尔自治区乌鲁木齐市\","
                + "\"receiver_address\":\"天山区解放北路8号\",\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"12\","
                + "\"marking_types\":\",COD,\",\"marking_infos\":\"{\\\"COD\\\":{\\\"value\\\":250.0,\\\"pay\\\":0}}\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        assertTrue(text(detail, R.id.tv_value_serve), text(detail, R.id.tv_value_serve).contains("代收货款"));
        com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity services = addValue(detail);
        CourierLogin.waitFor(() -> "该单代收货款已取消!".equals(ShadowToast.getTextOfLatestToast()));
        services.onBackPressed();
        assertTrue(services.isFinishing());
        shadowOf(detail).receiveResult(services.getIntent(), shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        assertTrue(text(detail, R.id.tv_value_serve), !text(detail, R.id.tv_value_serve).contains("代收货款"));
    }

    private com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity addValue(RebuildReceiveOrderDetailActivity detail) {
        detail.findViewById(R.id.ll_add_service).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return open(com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity.class, intent);
    }

    /** Confirms the services and hands them back to the detail; returns what the detail shows. */
    private static String saveServices(RebuildReceiveOrderDetailActivity detail, com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildAddValueActivity services) throws Exception {
        long now = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > now + 1100); // a second confirm within a second is refused
        services.findViewById(R.id.btn_ok).performClick();
        assertTrue(services.isFinishing());
        shadowOf(detail).receiveResult(services.getIntent(), shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        return text(detail, R.id.tv_value_serve);
    }

    @Test
    public void theGoodsTypePickedRepricesTheInsuranceAndIsSavedWithTheOrder() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"receiver_name\":\"陈刚\",\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"浙江省杭州市\","
                + "\"receiver_address\":\"西湖区文三路20号\",\"goods_name\":\"食品\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"12\","
                + "\"marking_types\":\",INSURED,\",\"marking_infos\":\"{\\\"INSURED\\\":{\\\"value\\\":3000.0,\\\"pay\\\":1.0}}\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        assertEquals("食品,1.00kg", text(detail, R.id.tv_good_info));
        detail.findViewById(R.id.iv_next_good_info).performClick();
        Dialog goods = dialog(detail, "GoodsInfoBottom");
        RecyclerView types = goods.findViewById(R.id.rv_goods_type);
        layOut(types);
        View electronics = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView name = types.getChildAt(i).findViewById(R.id.tv_name);
            if ("电子产品".equals(name.getText().toString())) {
                electronics = name;
            }
        }
        electronics.performClick();
        goods.findViewById(R.id.btn_sure).performClick();
        // the insured value's fee is priced again for the goods (C433) before the sheet closes
        CourierLogin.waitFor(() -> text(detail, R.id.tv_good_info).startsWith("电子产品"));
        assertEquals("电子产品,1.0 kg", text(detail, R.id.tv_good_info));

        // 核价揽收 saves the goods with the order
        detail.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CheckFreightActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        com.alibaba.fastjson.JSONObject saved = null;
        for (Object o : com.alibaba.fastjson.JSON.parseArray(server.pickupOrders("210001", "1001"))) {
            if (id.equals(((com.alibaba.fastjson.JSONObject) o).getString("orderid"))) {
                saved = (com.alibaba.fastjson.JSONObject) o;
            }
        }
        assertEquals("电子产品", saved.getString("goods_name"));
        assertEquals("1", saved.getString("prod_type"));
        assertEquals(15.0, com.alibaba.fastjson.JSON.parseObject(saved.getString("marking_infos")).getJSONObject("INSURED").getDoubleValue("pay"), 0.001);
        assertEquals("电子产品,1.00kg", text(openDetail(id), R.id.tv_good_info));
    }

    @Test
    public void batchPrintPrintsTheTickedOrdersThatMayBePrinted() throws Exception {
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":30,\"sender_name\":\"%s\",\"sender_mobile\":\"%s\","
                + "\"receiver_name\":\"%s\",\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路20号\",%s\"weight\":1}";
        server.addOrder(String.format(order, "钱多", "13911110011", "孙一", ""));
        server.addOrder(String.format(order, "孔亮", "13911110012", "孙二", ""));
        server.addOrder(String.format(order, "卫东", "13911110013", "孙三", ""));
        // its take code not yet checked: not to be printed
        server.addOrder(String.format(order, "沈青", "13911110014", "孙四", "\"hdcode\":\"1234\","));
        PipedInputStream printed = connectPrinter();
        long connected = System.currentTimeMillis();
        RebuildReceiveActivity pickups = open(RebuildReceiveActivity.class, null);
        pickups.findViewById(R.id.tv_pay_history).performClick();
        Intent intent = shadowOf(pickups).getNextStartedActivity();
        assertEquals(BatchPrintActivity.class.getName(), intent.getComponent().getClassName());
        BatchPrintActivity batch = open(BatchPrintActivity.class, intent);
        RecyclerView rows = batch.findViewById(R.id.rv_batch_print_list);
        // with the seed's two waiting orders of the courier
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals(5, rows.getAdapter().getItemCount());

        batch.findViewById(R.id.tv_printer).performClick();
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        batch.findViewById(R.id.iv_check_all).performClick();
        assertEquals("已选(5/5)", text(batch, R.id.tv_check_all_num));
        // a print within 2.5 s of the tap that connected the printer counts as a double tap
        CourierLogin.waitFor(() -> System.currentTimeMillis() > connected + 2600);
        batch.findViewById(R.id.tv_printer).performClick();
        StringBuilder labels = new StringBuilder();
        CourierLogin.waitFor(() -> labels.append(received(printed)).toString().split("PRINT", -1).length > 5);
        for (String receiver : new String[]{"孙一", "孙二", "孙三"}) {
            assertTrue(labels.toString(), labels.toString().contains(receiver + "  139 2222 0001"));
        }
        // printed, they leave the list
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(!labels.toString().contains("孙四"));
    }

    @Test
    public void theFreightCheckedAtTheWeightTypedPricesTheOrder() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"重固镇福定路3号\",\"receiver_name\":\"陈刚\","
                + "\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路20号\",\"weight\":1,\"pay_type\":\"cashpay\",\"goods_name\":\"文件\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CheckFreightActivity check = open(CheckFreightActivity.class, intent);
        TextView freight = check.findViewById(R.id.edt_yf);
        // the order's 1 kg is quoted on opening, then 3 kg typed
        CourierLogin.waitFor(() -> "12.00".equals(freight.getText().toString()));
        assertEquals("12.00", freight.getText().toString());
        check.findViewById(R.id.et_weight).performClick();
        Dialog weight = dialog(check, "RebuildInputWeightFragment");
        ((TextView) weight.findViewById(R.id.et_weight_new)).setText("3");
        weight.findViewById(R.id.tv_sure).performClick();
        CourierLogin.waitFor(() -> "22.00".equals(freight.getText().toString()));
        assertEquals("22.00", freight.getText().toString());

        // more than the quote is refused; less is taken once the pay type is confirmed
        freight.setText("30");
        check.findViewById(R.id.tv_ok).performClick();
        assertEquals("不可超过公司定价22.00元,请修改!", ShadowToast.getTextOfLatestToast());
        long tapped = System.currentTimeMillis() + 1100; // the submit button takes one tap a second
        CourierLogin.waitFor(() -> System.currentTimeMillis() > tapped);
        freight.setText("12");
        check.findViewById(R.id.tv_ok).performClick();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        CourierLogin.waitFor(check::isFinishing);
        shadowOf(detail).receiveResult(intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        CourierLogin.waitFor(() -> "待打印".equals(text(detail, R.id.tv_order_status)));
        assertEquals("待打印", text(detail, R.id.tv_order_status));
        assertEquals("立即打印", text(detail, R.id.tv_ok));
        assertEquals("文件,3.00kg", text(detail, R.id.tv_good_info));
    }

    @Test
    public void aWeightTypedWithTwoPointsIsNotSteppedUp() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"重固镇福定路3号\",\"receiver_name\":\"陈刚\","
                + "\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路20号\",\"weight\":1,\"pay_type\":\"cashpay\",\"goods_name\":\"文件\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CheckFreightActivity check = open(CheckFreightActivity.class, shadowOf(detail).getNextStartedActivity());
        check.findViewById(R.id.et_weight).performClick();
        Dialog weight = dialog(check, "RebuildInputWeightFragment");
        TextView typed = weight.findViewById(R.id.et_weight_new);
        typed.setText("1.2.");
        weight.findViewById(R.id.iv_add_new).performClick();
        assertEquals("请重新输入正确的重量", ShadowToast.getTextOfLatestToast());
        assertEquals("1.2.", typed.getText().toString());
    }

    @Test
    public void aFreightTypedOverTheSelectedQuoteReplacesIt() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"何舟\","
                + "\"sender_mobile\":\"13911110009\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"重固镇福定路3号\",\"receiver_name\":\"陈刚\","
                + "\"receiver_mobile\":\"13922220001\",\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路20号\",\"weight\":1,\"pay_type\":\"cashpay\",\"goods_name\":\"文件\"}");
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        detail.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CheckFreightActivity check = open(CheckFreightActivity.class, shadowOf(detail).getNextStartedActivity());
        EditText freight = check.findViewById(R.id.edt_yf);
        CourierLogin.waitFor(() -> "12.00".equals(freight.getText().toString()));

        // the whole quote selected and 15 typed over it
        freight.getText().replace(0, freight.length(), "15");
        assertEquals("15", freight.getText().toString());
    }

    @Test
    public void withFreeCollectionSetInThePrintOptionsTheSendersCopyIsPrintedToo() throws Exception {
        String id = server.addOrder("{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":30,\"sender_name\":\"吕望\","
                + "\"sender_mobile\":\"13911110051\",\"sender_city\":\"上海市青浦区\",\"sender_address\":\"华新镇华志路10号\",\"receiver_name\":\"姜尚\",\"receiver_mobile\":\"13922220051\",\"receiver_city\":\"山东省淄博市\","
                + "\"receiver_address\":\"临淄区齐都镇1号\",\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"10\"}");
        PipedInputStream labels = connectPrinter();
        long connected = System.currentTimeMillis();
        RebuildReceiveOrderDetailActivity detail = openDetail(id);
        try {
            detail.findViewById(R.id.rl_bluetooth).performClick();
            Dialog options = dialog(detail, "PrintInfo");
            assertEquals("L31-HS", ((TextView) options.findViewById(R.id.tv_select_printer)).getText().toString());
            // free collection cannot go with three sheets: it is switched on once one sheet is chosen again
            options.findViewById(R.id.rb_three_sheet).performClick();
            options.findViewById(R.id.iv_send_league).performClick();
            options.findViewById(R.id.rb_one_sheet).performClick();
            options.findViewById(R.id.iv_send_league).performClick();
            options.findViewById(R.id.btn_sure).performClick();
            assertTrue(com.prisalin.ralvodex.common.db.SPController.getInstance().getBooleanValue("is_open_freed_order", false));
            assertTrue(com.prisalin.ralvodex.common.db.SPController.getInstance().getBooleanValue("is_open_one_order_set", false));

            CourierLogin.waitFor(() -> System.currentTimeMillis() > connected + 2600); // a print within 2.5 s of the connecting tap is a double tap
            detail.findViewById(R.id.tv_ok).performClick();
            CourierLogin.waitFor(() -> "已打印".equals(text(detail, R.id.tv_order_status)));
            StringBuilder printed = new StringBuilder();
            CourierLogin.waitFor(() -> printed.append(received(labels)).toString().split("PRINT", -1).length > 2);
            String[] copies = printed.toString().split("PRINT", -1);
            assertEquals(printed.toString(), 3, copies.length); // the waybill and the sender's copy
            assertTrue(copies[0], copies[0].contains("姜尚"));
            assertTrue(copies[1], copies[1].contains("姜尚"));
        } finally {
            com.prisalin.ralvodex.common.db.SPController.getInstance().setBooleanValue("is_open_freed_order", false);
        }
    }

    @Test
    public void aPrintedOrdersWaybillIsPrintedAgainAndOneNeverPrintedIsRefused() throws Exception {
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"sender_name\":\"%s\",\"sender_mobile\":\"13911110041\","
                + "\"receiver_name\":\"%s\",\"receiver_mobile\":\"13922220041\",\"receiver_city\":\"江苏省南京市\",\"receiver_address\":\"鼓楼区中山路1号\","
                + "\"goods_name\":\"文件\",\"weight\":1,\"pay_type\":\"cashpay\",\"freight\":\"10\",\"mailno\":\"%s\",%s}";
        String printed = server.addOrder(String.format(order, "杜衡", "许攸", "3100000090017", "\"status\":40,\"printedTime\":\"2024-05-06 10:00:00\""));
        String collected = server.addOrder(String.format(order, "杜衡", "许褚", "3100000090028", "\"collectTime\":\"2024-05-06 11:00:00\""));
        PipedInputStream labels = connectPrinter();
        long connected = System.currentTimeMillis();

        // collected on a paper waybill, never printed here: nothing to print again
        RebuildReceiveOrderDetailActivity paper = openDetail(collected);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.tv_reprint).getVisibility());
        CourierLogin.waitFor(() -> System.currentTimeMillis() > connected + 2600); // a print within 2.5 s of the connecting tap is a double tap
        paper.findViewById(R.id.tv_reprint).performClick();
        CourierLogin.waitFor(() -> "订单未打印过，不能重打".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单未打印过，不能重打", ShadowToast.getTextOfLatestToast());

        RebuildReceiveOrderDetailActivity detail = openDetail(printed);
        long tapped = System.currentTimeMillis();
        CourierLogin.waitFor(() -> System.currentTimeMillis() > tapped + 2600);
        detail.findViewById(R.id.tv_reprint).performClick();
        StringBuilder label = new StringBuilder();
        CourierLogin.waitFor(() -> label.append(received(labels)).indexOf("PRINT") >= 0);
        assertTrue(label.toString(), label.toString().contains("3100000090017"));
        assertTrue(label.toString(), label.toString().contains("许攸  139 2222 0041"));
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Connects the Bluetooth label printer in the printer list, as the courier does; returns what it will be sent. */
    private PipedInputStream connectPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterListActivity list = open(PrinterListActivity.class, null);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("L31-HS");
        PipedInputStream received = new PipedInputStream(1 << 20);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(received));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView rows = list.findViewById(R.id.rl_printer_list);
        CourierLogin.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        rows.getChildAt(0).findViewById(R.id.ll_print_remote).performClick();
        CourierLogin.waitFor(list::isFinishing);
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        return received;
    }

    private RebuildReceiveOrderDetailActivity openDetail(String receiveOrderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", receiveOrderId);
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, intent);
        String sender = com.alibaba.fastjson.JSON.parseArray(server.pickupOrders("210001", "1001")).stream().map(o -> (com.alibaba.fastjson.JSONObject) o)
                .filter(o -> receiveOrderId.equals(o.getString("orderid"))).findFirst().get().getString("sender_name");
        CourierLogin.waitFor(() -> text(detail, R.id.tv_send_name).contains(sender)); // the order's answer is in
        return detail;
    }

    private static Dialog dialog(androidx.fragment.app.FragmentActivity detail, String tag) {
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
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

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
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
