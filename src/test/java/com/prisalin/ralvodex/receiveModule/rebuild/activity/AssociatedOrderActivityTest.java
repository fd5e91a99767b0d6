package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Freight check of related orders: from an order's detail to the sender's other
 * orders waiting for their freight, all of them quoted at their weights, then at one weight set for all,
 * and priced together; they then wait to be printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociatedOrderActivityTest {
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
    public void theSendersOrdersArePricedTogetherAtOneWeight() throws Exception {
        String order = "{\"empid\":\"1001\",\"code\":\"210001\",\"kind\":\"pickup\",\"status\":20,\"sender_name\":\"蒋勤\",\"sender_mobile\":\"13911117001\","
                + "\"sender_city\":\"上海市青浦区\",\"sender_address\":\"香花桥街道2号\",\"receiver_name\":\"%s\",\"receiver_mobile\":\"13922227001\","
                + "\"receiver_city\":\"浙江省杭州市\",\"receiver_address\":\"西湖区文三路20号\",\"goods_name\":\"文件\",\"weight\":%s,\"pay_type\":\"cashpay\"}";
        String id = server.addOrder(String.format(order, "华一", "1"));
        server.addOrder(String.format(order, "华二", "2.5"));
        server.addOrder(String.format(order, "华三", "4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RebuildReceiveOrderDetailActivity.class).putExtra("receiveOrderId", id);
        RebuildReceiveOrderDetailActivity detail = open(RebuildReceiveOrderDetailActivity.class, intent);
        TextView related = detail.findViewById(R.id.tv_check_other_order);
        CourierLogin.waitFor(() -> related.getVisibility() == View.VISIBLE && related.getText().toString().startsWith("查看"));
        assertEquals("查看2个关联订单", related.getText().toString());
        related.performClick();
        CourierLogin.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssociatedOrderActivity.class.getName(), started.getComponent().getClassName());

        // the sender's two other orders waiting for their freight, and this one
        AssociatedOrderActivity associated = open(AssociatedOrderActivity.class, started);
        RecyclerView receivers = associated.findViewById(R.id.rv_receivers);
        CourierLogin.waitFor(() -> receivers.getAdapter().getItemCount() >= 3);
        assertEquals("批量核价", text(associated, R.id.btn_one));
        associated.findViewById(R.id.btn_one).performClick();
        Intent check = shadowOf(associated).getNextStartedActivity();
        assertEquals(RebuildFreightMeasureListActivity.class.getName(), check.getComponent().getClassName());

        // each quoted at its weight at the seed's other-province rate: 12 yuan the first kg, 5 each further one begun
        RebuildFreightMeasureListActivity freights = open(RebuildFreightMeasureListActivity.class, parceled(check));
        RecyclerView rows = freights.findViewById(R.id.rv_freight_measure);
        CourierLogin.waitFor(() -> rows(rows).contains("华三 4.00 27.00"));
        assertEquals(List.of("华一 1.00 12.00", "华三 4.00 27.00", "华二 2.50 22.00"), rows(rows));

        // one weight for all: 0 is refused, 3 kg quoted again
        freights.findViewById(R.id.tv_right_one).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        ((TextView) weight.findViewById(R.id.et_weight)).setText("0");
        weight.findViewById(R.id.btn_ok).performClick();
        assertEquals("重量不可为0", ShadowToast.getTextOfLatestToast());
        ((TextView) weight.findViewById(R.id.et_weight)).setText("3");
        weight.findViewById(R.id.btn_ok).performClick();
        CourierLogin.waitFor(() -> rows(rows).equals(List.of("华一 3.00 22.00", "华三 3.00 22.00", "华二 3.00 22.00")));
        assertEquals(List.of("华一 3.00 22.00", "华三 3.00 22.00", "华二 3.00 22.00"), rows(rows));

        freights.findViewById(R.id.btn_confirm_freight).performClick();
        CourierLogin.waitFor(freights::isFinishing);
        JSONArray mine = JSON.parseArray(server.pickupOrders("210001", "1001"));
        List<String> priced = new ArrayList<>();
        for (int i = 0; i < mine.size(); i++) {
            JSONObject o = mine.getJSONObject(i);
            if ("13911117001".equals(o.getString("sender_mobile"))) {
                priced.add(o.getString("receiver_name") + " " + o.getString("status") + " " + o.getString("weight") + " " + o.getString("freight"));
            }
        }
        Collections.sort(priced);
        assertEquals(List.of("华一 30 3.0 22.00", "华三 30 3.0 22.00", "华二 30 3.0 22.00"), priced);

        // back on the related orders: now to be printed
        shadowOf(associated).receiveResult(check, shadowOf(freights).getResultCode(), shadowOf(freights).getResultIntent());
        CourierLogin.waitFor(() -> "批量打印".equals(text(associated, R.id.btn_two)));
        assertEquals("批量打印", text(associated, R.id.btn_two));
    }

    /** Each row as "receiver weight freight", sorted. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String receiver = ((TextView) row.findViewById(R.id.tv_receiver_info)).getText().toString();
            shown.add(receiver.substring(receiver.indexOf('(') + 1, receiver.indexOf(' ', receiver.indexOf('('))) + " "
                    + ((TextView) row.findViewById(R.id.et_weight)).getText() + " " + ((TextView) row.findViewById(R.id.et_freight)).getText());
        }
        Collections.sort(shown);
        return shown;
    }

    /** The intent as Android hands it to the screen it starts: its orders are copies, not the sender's own. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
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
