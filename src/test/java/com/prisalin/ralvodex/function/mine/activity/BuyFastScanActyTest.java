package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.distribution.Screens;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Fast-scan purchase, from Settings → 快速扫描: the products on sale come from the server;
 * the free trial opens once (the decoder's licence is then refused here, so fast scanning stays
 * off), a second trial is refused, and buying a product through WeChat leaves an unpaid order that
 * the purchase record does not list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyFastScanActyTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTrialOpensOnceAndAPurchaseStaysUnpaid() throws Exception {
        CourierLogin.logIn("13800000001", "123456");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a0c71e9b3d846"); // the phone's id
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        settings.findViewById(R.id.rl_fastscan).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BuyFastScanActy.class.getName(), next.getComponent().getClassName());
        BuyFastScanActy buy = Robolectric.buildActivity(BuyFastScanActy.class, next).setup().get();
        RecyclerView products = buy.findViewById(R.id.rv_order_list);
        CourierLogin.waitFor(() -> products.getAdapter().getItemCount() == 3);
        assertEquals(3, products.getAdapter().getItemCount());

        ShadowToast.reset();
        buyButton(products, 0).performClick(); // 试用: opened, then the decoder's licence is refused
        CourierLogin.waitFor(() -> "激活服务请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("激活服务请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(FastScanManager.getInstance().checkHoneyScan());
        ShadowToast.reset();
        buyButton(products, 0).performClick(); // a second trial, which the server refuses (the record keeps one)
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("开通失败", ShadowToast.getTextOfLatestToast());

        buyButton(products, 1).performClick(); // 极速扫描月卡
        Intent payIntent = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayFactScanActy.class.getName(), payIntent.getComponent().getClassName());
        PayFactScanActy pay = Robolectric.buildActivity(PayFactScanActy.class, payIntent).setup().get();
        assertTrue(Screens.shown(pay.getWindow().getDecorView()).contains("￥15"));
        ((CheckBox) pay.findViewById(R.id.cb_wx)).setChecked(false);
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.cb_wx)).setChecked(true);
        Thread.sleep(2100); // past the pay button's two-second double-click guard (wall clock)
        pay.findViewById(R.id.btn_pay).performClick();
        CourierLogin.waitFor(() -> "honeywell".equals(SPController.getInstance().getValue("wx_pay_order_type", "")));
        assertEquals("noPay", SPController.getInstance().getValue("WxPayHoney", "")); // WeChat never confirms the payment

        BuyHistoryActy history = Robolectric.buildActivity(BuyHistoryActy.class).setup().get();
        RecyclerView bought = history.findViewById(R.id.rv_buy_history);
        CourierLogin.waitFor(() -> bought.getAdapter().getItemCount() > 0);
        assertEquals(1, bought.getAdapter().getItemCount()); // the trial only
    }

    private static View buyButton(RecyclerView products, int position) {
        products.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 480, 1600);
        return products.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_buy);
    }
}
