package com.milavan.sdk.common.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliveryorderlist.DeliveryOrderListActivity;
import com.milavan.sdk.sendrecord.SendRecordListActivity;
import com.milavan.sdk.smsrecord.SmsNotificationDetailActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import appserver.AppServer;
import sdkgateway.SdkGateway;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The SMS notice of a delivery order: from the delivery list the courier sends the
 * receiver a notice from the platform's pickup template, with the pickup place filled in; an order
 * with no phone can take none. The notice is then in the send records, whose detail shows each
 * receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsTemplateListActivityTest {

    private AppServer server;
    private SdkGateway gateway;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        gateway = new SdkGateway(7197);
        gateway.start();
    }

    @After
    public void tearDown() {
        CourierSDK.instance().logout();
        gateway.stop();
        server.stop();
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        texts(row, texts);
        return texts;
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = findButton(((ViewGroup) view).getChildAt(i), text);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void sendsThePickupNoticeWithThePlaceChosen() throws Exception {
        gateway.addSmsTemplate("{\"template_id\":\"T1\",\"template_name\":\"取件通知\",\"title\":\"取件通知短信\",\"type\":\"SYSTEM\","
                + "\"content\":\"您的快递${mailNo}已到${receiptPlace}，请及时取件\",\"parameters\":{\"parameter\":["
                + "{\"title\":\"receiptPlace\",\"desp\":\"取件地点\",\"type\":\"CLIENT_EDITABLE_PARAMETER\",\"value\":\"\"}]}}");
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        String order = gateway.addDeliveryOrder("{\"courier\":\"" + me + "\",\"mail_no\":\"3100000000031\","
                + "\"receiver_name\":\"钱宁\",\"receiver_phone\":\"13933330001\",\"receiver_address\":\"青浦区公园路10号\"}");
        gateway.addDeliveryOrder("{\"courier\":\"" + me + "\",\"mail_no\":\"3100000000032\","
                + "\"receiver_name\":\"冯雪\",\"receiver_address\":\"青浦区城中北路5号\"}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToDeliveryOrder(home);
        DeliveryOrderListActivity screen = Robolectric.buildActivity(DeliveryOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        CourierLogin.waitFor(() -> row(list, "冯雪") != null);

        // No phone, no notice.
        ShadowToast.reset();
        row(list, "冯雪").findViewById(R.id.action_send_message).performClick();
        assertEquals(screen.getString(R.string.cn_empty_receiver_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        row(list, "钱宁").findViewById(R.id.action_send_message).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        SmsTemplateListActivity templates = Robolectric.buildActivity(SmsTemplateListActivity.class, intent).setup().get();
        RecyclerView templateList = (RecyclerView) templates.findViewById(R.id.recyclerView);
        View place = row(templateList, "取件通知-小区门口");
        assertNotNull(place);
        place.findViewById(R.id.send_sms_button).performClick();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成").performClick();
        CourierLogin.waitFor(() -> JSON.parseObject(gateway.deliveryOrder(order)).getIntValue("notification_count") == 1);

        JSONObject sent = JSON.parseObject(gateway.deliveryOrder(order));
        assertEquals(1, sent.getIntValue("notification_count"));
        assertEquals("您的快递3100000000031已到小区门口，请及时取件", sent.getJSONArray("sms").getString(0));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(templates.isFinishing());

        // The send records list the notice; its detail shows each receiver.
        CourierSDK.instance().navigateToPage(home, "delivery_sms_send_record");
        SendRecordListActivity records = Robolectric.buildActivity(SendRecordListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView recordList = (RecyclerView) records.findViewById(R.id.recyclerView);
        CourierLogin.waitFor(() -> row(recordList, "取件通知-小区门口") != null);
        View record = row(recordList, "取件通知-小区门口");
        assertNotNull(record);
        record.findViewById(R.id.send_msg_info_tv).performClick();
        SmsNotificationDetailActivity detail = Robolectric.buildActivity(SmsNotificationDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        RecyclerView notices = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The page is asked for once its end comes into view: the courier scrolls down.
        CourierLogin.waitFor(() -> {
            notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
            row(notices, "");
            return ((ListRecyclerViewAdapter<?>) notices.getAdapter()).getList().size() == 1;
        });
        notices.scrollToPosition(2); // after the record and its count
        List<String> notice = rowTexts(row(notices, "运单号：3100000000031"));
        assertTrue(notice.toString(), notice.contains("钱宁") && notice.contains("发送成功"));
    }

    @Test
    public void addingATemplateWithNoneOnThePlatformOffersRetry() throws Exception {
        gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        EditTemplateActivity edit = Robolectric.buildActivity(EditTemplateActivity.class).setup().get();
        View retry = edit.findViewById(com.milavan.sdk.user.R.id.retry_lay);
        CourierLogin.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, edit.findViewById(com.milavan.sdk.user.R.id.save_btn).getVisibility());
    }
}
