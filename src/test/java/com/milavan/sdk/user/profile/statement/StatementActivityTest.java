package com.milavan.sdk.user.profile.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.CourierSDKTest;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.extend.module.CNWXUrlRouterModule;
import com.milavan.sdk.user.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.taobao.weex.WXSDKInstance;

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

/**
 * The wallet's statement: from the person centre (a weex page, driven through its url
 * router module) the courier opens the statement, which shows the balance and the settlements the
 * gateway holds for the courier.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {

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

    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        texts(list, texts);
        return texts;
    }

    @Test
    public void showsTheBalanceAndTheSettlementsOfTheCourier() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        String other = gateway.addCourier("K_PRISALIN", "2100011002", "13800000002", "王敏");
        gateway.addIncome(me, "TK1", "3100000000011", 12.5);
        gateway.addIncome(me, "TK2", "3100000000012", 7.5);
        gateway.addIncome(other, "TK3", "3100000000013", 3);
        Activity home = CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        CourierSDK.instance().navigateToPage(home, "personal_center");
        Intent center = shadowOf(home).getNextStartedActivity();
        assertNotNull(center);
        WXContainerActivity page = Robolectric.buildActivity(WXContainerActivity.class, center).setup().get();
        CNWXUrlRouterModule router = new CNWXUrlRouterModule();
        router.mWXSDKInstance = new WXSDKInstance(page);
        router.openURL("personal_statement");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull(intent);

        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) statement.findViewById(R.id.recyclerView);
        CourierLogin.waitFor(() -> shown(list).toString().contains("3100000000011"));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.toString().contains("3100000000011") && texts.toString().contains("3100000000012"));
        assertTrue(texts.toString(), !texts.toString().contains("3100000000013"));
        assertEquals("20.0", ((TextView) statement.findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void offersToBindAlipayWhenTheCourierHasNoneBound() throws Exception {
        String me = gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        gateway.addIncome(me, "TK1", "3100000000011", 12.5);
        gateway.unbindAlipay("K_PRISALIN", "2100011001");
        CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class).setup().get();
        RecyclerView list = (RecyclerView) statement.findViewById(R.id.recyclerView);
        CourierLogin.waitFor(() -> shown(list) != null && statement.findViewById(R.id.money) != null
                && "12.5".equals(((TextView) statement.findViewById(R.id.money)).getText().toString()));
        assertEquals(statement.getString(R.string.bind_self_alipay),
                ((TextView) statement.findViewById(R.id.action)).getText().toString());
    }

    @Test
    public void takesADigitTypedBeforeThePointOfTheAmount() throws Exception {
        gateway.addCourier("K_PRISALIN", "2100011001", "13800000001", "张立");
        CourierSDKTest.tapSdkEntry("13800000001", "123456");
        CourierLogin.waitFor(() -> CourierSDK.instance().isLogin());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeMoneyActivity.class)
                .putExtra(TakeMoneyActivity.TOTAL_DEPOSIT, "200");
        TakeMoneyActivity page = Robolectric.buildActivity(TakeMoneyActivity.class, intent).setup().get();
        EditText amount = (EditText) page.findViewById(R.id.cn_take_money_num);
        amount.setText("12.34");
        amount.getText().insert(0, "1");
        assertEquals("112.34", amount.getText().toString());
    }
}
