package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.view.TableView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Notice centre: for each past month with charges the platform has a bill notice; the
 * messaging home's bell counts the unread ones, the centre lists them newest first, a notice's
 * detail loads that month's bill and marks it read, and 全部已读 marks the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyCenterActivityTest {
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

    private static String monthTitle(int back) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -back);
        return (calendar.get(Calendar.MONTH) + 1) + "月账单";
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void billNoticesAreCountedListedOpenedWithTheirBillAndMarkedRead() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.send("1", null, "您的快递已到门卫室", "13800138000");
        platform.monthEarlier(SmsCourier.COMPANY, SmsCourier.USER);
        SmsCourier.send("0", null, "您的快递已到门卫室", "13800138000", "13700137000");
        platform.monthEarlier(SmsCourier.COMPANY, SmsCourier.USER); // a voice notice two months ago, two SMS last month

        SmsCourier.tapMenu(home, "1002");
        ActivityController<MsgHomeActivity> msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup();
        TextView badge = msgHome.get().findViewById(R.id.tv_right);
        CourierLogin.waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        msgHome.get().findViewById(R.id.iv_right).performClick();
        NotifyCenterActivity centre = Robolectric.buildActivity(NotifyCenterActivity.class, shadowOf(msgHome.get()).getNextStartedActivity()).setup().get();
        RecyclerView list = centre.findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ViewGroup newest = (ViewGroup) list.getChildAt(0);
        assertEquals(monthTitle(1), text(newest.getChildAt(0)));
        assertEquals(monthTitle(2), text(((ViewGroup) list.getChildAt(1)).getChildAt(0)));

        newest.performClick();
        NotifyCenterDetailActivity detail = Robolectric.buildActivity(NotifyCenterDetailActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals(monthTitle(1), text(detail.findViewById(R.id.tv_notify_title)));
        detail.findViewById(R.id.tv_load_more).performClick();
        TableView table = detail.findViewById(R.id.tv_table);
        CourierLogin.waitFor(() -> table.getChildCount() == 5);
        assertEquals("0.10元", text(((ViewGroup) table.getChildAt(1)).getChildAt(1))); // 短信
        assertEquals("0.0元", text(((ViewGroup) table.getChildAt(2)).getChildAt(1))); // 语音: not that month
        assertEquals("0.10元", text(((ViewGroup) table.getChildAt(4)).getChildAt(3))); // 合计

        msgHome.pause().resume();
        CourierLogin.waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals("1", badge.getText().toString());

        centre.findViewById(R.id.tv_right).performClick(); // 全部已读
        CourierLogin.waitFor(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        msgHome.pause().resume();
        CourierLogin.waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
