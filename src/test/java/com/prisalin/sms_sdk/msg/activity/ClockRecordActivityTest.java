package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.adapter.ClockPageAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Scheduled messages: the messaging home's 定时消息 lists the courier's scheduled SMS as
 * the platform keeps them; from a message's detail the whole batch is moved to another time, and
 * one is deleted, which the platform refunds.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockRecordActivityTest {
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

    private static String day(int ahead) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + ahead * 86400000L));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void aScheduledBatchIsMovedAndOneMessageDeletedAndRefunded() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.send("0", day(1) + " 10:00:00", "明天上午十点前送达", "13800138000", "13700137000");
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_clock_msg).performClick();
        ClockRecordActivity records = Robolectric.buildActivity(ClockRecordActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = records.findViewById(R.id.view_pager);
        RecyclerView list = ((ClockPageAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals("待发送", ((TextView) list.getChildAt(0).findViewById(R.id.tv_send_status)).getText().toString());
        assertEquals(day(1) + " 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_clock_time)).getText().toString());

        // move the batch to the day after tomorrow, 09:30
        list.getChildAt(0).findViewById(R.id.ll_item_view).performClick();
        ClockDetailActivity detail = Robolectric.buildActivity(ClockDetailActivity.class, shadowOf(records).getNextStartedActivityForResult().intent).setup().get();
        detail.findViewById(R.id.tv_set_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        ((NumberPicker) wheels.get(0)).setValue(2);
        ((NumberPicker) wheels.get(1)).setValue(9);
        ((NumberPicker) wheels.get(2)).setValue(30);
        List<View> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        for (View text : texts) {
            if ("确定".equals(((TextView) text).getText().toString())) {
                text.performClick();
            }
        }
        // one of a batch of two: the courier changes the whole batch
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_update).performClick();
        CourierLogin.waitFor(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONArray messages = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(day(2) + " 09:30:00", messages.getJSONObject(0).getString("delaySendTime"));
        assertEquals(day(2) + " 09:30:00", messages.getJSONObject(1).getString("delaySendTime"));

        // delete the other one from its detail
        list.getChildAt(1).findViewById(R.id.ll_item_view).performClick();
        ClockDetailActivity other = Robolectric.buildActivity(ClockDetailActivity.class, shadowOf(records).getNextStartedActivityForResult().intent).setup().get();
        other.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(other::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        messages = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(4, messages.getJSONObject(1).getIntValue("status"));
        assertEquals(3, messages.getJSONObject(0).getIntValue("status"));
        assertEquals("9.95", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));
    }

    @Test
    public void aSearchAfterLoadingMoreListsTheMatchesFromTheirFirstPage() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        String[] receivers = new String[21];
        for (int i = 0; i < receivers.length; i++) {
            receivers[i] = String.format("137%08d", i + 1);
        }
        SmsCourier.send("0", day(1) + " 10:00:00", "明天上午十点前送达", receivers);
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_clock_msg).performClick();
        ClockRecordActivity records = Robolectric.buildActivity(ClockRecordActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = records.findViewById(R.id.view_pager);
        View page = ((ClockPageAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // pull up for the second page, on a screen tall enough to show the whole first page
        View refresh = page.findViewById(R.id.ref_view);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 40000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 500, 0));
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());

        // a search lists its matches from their first page, in place of what was shown
        ((EditText) records.findViewById(R.id.et_search)).setText("0021");
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
