package com.milavan.sdk.deliveryorderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.milavan.sdk.deliverycabinet.DeliveryLockerActivity;
import com.milavan.sdk.delivery.R;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Delivery orders: the host opens the SDK's delivery list (navigateToDeliveryOrder);
 * it shows the courier's orders to deliver from the gateway, and a long press on one finishes it
 * by hand, which the gateway keeps; the host's order-change listener hears the number to deliver.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderListActivityTest {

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
        CourierSDK.instance().unRegisterOrderChangeListener();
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

    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        texts(list, texts);
        return texts;
    }

    private static List<String> rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        texts(row, texts);
        return texts;
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsTheCouriersOrdersAndFinishesOneByHand() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        String other = gateway.addCourier("K_PRISALIN", "2100011002", "13800000002", "王敏");
        String first = gateway.addDeliveryOrder("{\"courier\":\"" + me + "\",\"mail_no\":\"3100000000001\","
                + "\"receiver_name\":\"钱宁\",\"receiver_phone\":\"13933330001\",\"receiver_address\":\"青浦区公园路10号\"}");
        gateway.addDeliveryOrder("{\"courier\":\"" + me + "\",\"mail_no\":\"3100000000002\","
                + "\"receiver_name\":\"冯雪\",\"receiver_phone\":\"13933330002\",\"receiver_address\":\"青浦区城中北路5号\"}");
        gateway.addDeliveryOrder("{\"courier\":\"" + other + "\",\"mail_no\":\"3100000000003\","
                + "\"receiver_name\":\"吴静\",\"receiver_phone\":\"13933330003\",\"receiver_address\":\"蜀山区长江西路9号\"}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());
        // The host follows the number of orders to deliver.
        List<Integer> toDeliver = new ArrayList<>();
        CourierSDK.instance().registerOrderChangeListener(toDeliver::add);

        CourierSDK.instance().navigateToDeliveryOrder(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        DeliveryOrderListActivity screen = Robolectric.buildActivity(DeliveryOrderListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        CourierLogin.waitFor(() -> shown(list).contains("钱宁"));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("钱宁") && texts.contains("冯雪"));
        assertTrue(texts.toString(), !texts.contains("吴静"));

        View row = row(list, "钱宁");
        assertNotNull(row);
        row.findViewById(R.id.order_cell).performLongClick();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成").performClick();
        CourierLogin.waitFor(() -> JSON.parseObject(gateway.deliveryOrder(first)).getIntValue("status") == 1);
        assertEquals(1, JSON.parseObject(gateway.deliveryOrder(first)).getIntValue("status"));
        CourierLogin.waitFor(() -> toDeliver.contains(1));
        assertEquals(2, (int) toDeliver.get(0));
        assertEquals(1, (int) toDeliver.get(toDeliver.size() - 1));
    }

    @Test
    public void aPlaceGroupOpensTheLockersNearIt() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        gateway.addDeliveryOrder("{\"courier\":\"" + me + "\",\"mail_no\":\"3100000000021\",\"poi_id\":\"P1\","
                + "\"poi_name\":\"公园路小区\",\"receiver_name\":\"钱宁\",\"receiver_phone\":\"13933330001\"}");
        gateway.addLocker("{\"group_id\":\"P1\",\"lockerName\":\"公园路1号柜\",\"address\":\"公园路1号\",\"distance\":300,\"freeTotal\":4,\"total\":20}");
        gateway.addLocker("{\"lockerName\":\"青浦总站柜\",\"address\":\"青浦区城中北路5号\",\"distance\":120,\"freeTotal\":2,\"total\":10}");
        gateway.addLocker("{\"group_id\":\"P2\",\"lockerName\":\"徐泾镇柜\",\"address\":\"徐泾镇诸光路1号\",\"distance\":80,\"freeTotal\":9,\"total\":9}");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToDeliveryOrder(home);
        DeliveryOrderListActivity screen = Robolectric.buildActivity(DeliveryOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The place's row shows the free boxes of the cabinets near it.
        CourierLogin.waitFor(() -> row(list, "公园路小区") != null && rowTexts(row(list, "公园路小区")).contains("4"));
        View group = row(list, "公园路小区");
        assertNotNull(shown(list).toString(), group);
        assertTrue(rowTexts(group).toString(), rowTexts(group).contains("4"));
        group.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("P1", intent.getData().getQueryParameter("group_id"));

        DeliveryLockerActivity lockers = Robolectric.buildActivity(
                DeliveryLockerActivity.class, intent).setup().get();
        RecyclerView lockerList = (RecyclerView) lockers.findViewById(R.id.recyclerView);
        CourierLogin.waitFor(() -> shown(lockerList).contains("公园路1号柜"));
        List<String> texts = shown(lockerList);
        assertTrue(texts.toString(), texts.contains("青浦总站柜"));
        assertTrue(texts.toString(), !texts.contains("徐泾镇柜"));
        // Nearest first.
        assertTrue(texts.toString(), texts.indexOf("青浦总站柜") < texts.indexOf("公园路1号柜"));
    }

    @Test
    public void theBillListFromTheMenuOpensOverHttpsWithTheSession() throws Exception {
        gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToDeliveryOrder(home);
        DeliveryOrderListActivity screen = Robolectric.buildActivity(DeliveryOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.more_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_item_bill_list).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        Uri page = Uri.parse(intent.getStringExtra(WVWebViewFragment.URL));
        assertEquals(page.toString(), "https", page.getScheme());
        assertTrue(page.toString(), page.getQueryParameter("user_id") != null
                && page.getQueryParameter("session_code") != null);
    }
}
