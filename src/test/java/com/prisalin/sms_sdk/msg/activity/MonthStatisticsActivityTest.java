package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.AccountBalanceActivity;
import com.prisalin.sms_sdk.msg.SmsCourier;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Send statistics and fee history: the messaging home's 发送统计 counts each day's SMS
 * and voice notices sent, with those that failed (a number that is no mobile fails and costs
 * nothing); the recharge screen's 充值扣费记录 shows this month's charges by mode and by day.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthStatisticsActivityTest {
    private AppServer server;
    private SmsPlatform platform;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        platform = new SmsPlatform(SmsCourier.PLATFORM_PORT);
        platform.start();
    }

    @After
    public void tearDown() {
        platform.stop();
        server.stop();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView tab(ViewPager pager, int position) throws InterruptedException {
        pager.setCurrentItem(position);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.lv_list_info);
        CourierLogin.waitFor(() -> list.getAdapter().getCount() == 1);
        layOut(list);
        return list;
    }

    @Test
    public void todaysNoticesAreCountedByModeAndTheirChargesListed() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.send("0", null, "您的快递已到门卫室", "13800138000", "13700137000", "1380013800");
        SmsCourier.send("1", null, "您的快递已到门卫室", "13600136000");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_month_statistics).performClick();
        MonthStatisticsActivity statistics = Robolectric.buildActivity(MonthStatisticsActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = statistics.findViewById(R.id.view_pager);
        View sms = tab(pager, 0).getChildAt(0);
        assertEquals(today, text(sms, R.id.tv_date));
        assertEquals("当日发送3", text(sms, R.id.tv_send_today));
        assertEquals("成功2", text(sms, R.id.tv_send_success));
        assertEquals("失败1", text(sms, R.id.tv_send_fail));
        View voice = tab(pager, 1).getChildAt(0);
        assertEquals("当日发送1", text(voice, R.id.tv_send_today));
        assertEquals("失败0", text(voice, R.id.tv_send_fail));

        msgHome.findViewById(R.id.ll_go_to_recharge).performClick();
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        balance.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        recharge.findViewById(R.id.tv_right).performClick(); // 充值扣费记录
        DeductionRechargeActivity fees = Robolectric.buildActivity(DeductionRechargeActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().visible().get();
        TextView total = fees.findViewById(R.id.tv_total_fee);
        CourierLogin.waitFor(() -> "0.18元".contentEquals(total.getText()));
        assertEquals("0.10元", ((TextView) fees.findViewById(R.id.tv_sms_fee_detail)).getText().toString());
        assertEquals("0.08元", ((TextView) fees.findViewById(R.id.tv_voice_bill_detail)).getText().toString());
        assertEquals("0.00元", ((TextView) fees.findViewById(R.id.tv_call_fee_detail)).getText().toString());
        RecyclerView days = fees.findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> days.getAdapter().getItemCount() == 1);
        layOut(days);
        assertEquals(today, text(days.getChildAt(0), R.id.tv_date));
        ViewGroup modes = (LinearLayout) days.getChildAt(0).findViewById(R.id.lv_list_item);
        assertEquals(2, modes.getChildCount());
        View smsFee = modes.getChildAt(0);
        assertEquals("短信", text(smsFee, R.id.tv_sms_name));
        assertEquals("2条", text(smsFee, R.id.tv_sms_count));
        assertEquals("0.10元", text(smsFee, R.id.tv_sms_cost));
    }
}
