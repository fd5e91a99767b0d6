package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.adapter.HistoryPageAdapter;
import com.prisalin.sms_sdk.msg.adapter.MsgHistoryVpAdapter;
import com.prisalin.sms_sdk.msg.fragment.HistoryPageFragment;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * SMS history and replies: the messaging home's history lists the courier's messages as
 * the platform keeps them, newest first, with the receiver's reply; a message's detail shows its
 * replies, and one that was cancelled is sent again from its detail and charged.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgHistoryActivityTest {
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

    private static RecyclerView allTab(MsgHistoryActivity history) {
        ViewPager pages = history.findViewById(R.id.view_pager);
        HistoryPageFragment sms = (HistoryPageFragment) ((HistoryPageAdapter) pages.getAdapter()).getItem(0);
        ViewPager tabs = sms.getView().findViewById(R.id.child_view_pager);
        Fragment all = ((MsgHistoryVpAdapter) tabs.getAdapter()).getItem(0);
        return all.getView().findViewById(R.id.rlv_all);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void historyShowsRepliesAndACancelledMessageIsSentAgain() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.send("0", null, "您的快递已到门卫室", "13800138000/4312345678901", "13700137000");
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 10:00:00";
        SmsCourier.send("0", tomorrow, "明天上午送达", "13600136000");
        JSONArray messages = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        String scheduledId = messages.getJSONObject(2).getString("id");
        cancel(scheduledId);
        platform.reply("13800138000", "好的，放门卫室");

        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_msg_history).performClick();
        MsgHistoryActivity history = Robolectric.buildActivity(MsgHistoryActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = allTab(history);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        // newest first: the cancelled one, then the two sent at once
        assertEquals("已取消", ((TextView) list.getChildAt(0).findViewById(R.id.tv_send_time)).getText().toString());
        assertEquals("136****6000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_receive_mobile)).getText().toString());
        assertEquals("客户回复:好的，放门卫室", ((TextView) list.getChildAt(2).findViewById(R.id.tv_reply)).getText().toString());

        // the detail of the answered message lists the reply
        list.getChildAt(2).findViewById(R.id.rl_item).performClick();
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        MsgNewDetailActivity detail = Robolectric.buildActivity(MsgNewDetailActivity.class, detailIntent).setup().get();
        ListView replies = detail.findViewById(R.id.lv_custom_list);
        CourierLogin.waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals("4312345678901", ((TextView) detail.findViewById(R.id.tv_mail_no)).getText().toString());
        assertEquals(1, replies.getAdapter().getCount());

        // the cancelled one is sent again
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        MsgNewDetailActivity cancelled = Robolectric.buildActivity(MsgNewDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        TextView resend = cancelled.findViewById(R.id.tv_resend);
        TextView content = cancelled.findViewById(R.id.tv_send_msg);
        CourierLogin.waitFor(() -> "明天上午送达".contentEquals(content.getText())); // the detail has come
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        CourierLogin.waitFor(() -> "已重发".equals(resend.getText().toString()));
        assertEquals("已重发", ShadowToast.getTextOfLatestToast());
        messages = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(4, messages.size());
        JSONObject again = messages.getJSONObject(3);
        assertEquals("13600136000", again.getString("receiverMobile"));
        assertEquals("明天上午送达", again.getString("content"));
        assertEquals(1, again.getIntValue("status"));
        assertEquals("2", messages.getJSONObject(2).getString("extra1"));
        assertEquals("9.85", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER)); // three sent, one refunded
    }

    private static void cancel(String id) throws InterruptedException {
        DeleteDelaySmsReq.Request request = new DeleteDelaySmsReq.Request();
        request.setSmsIds(Collections.singletonList(id));
        AtomicBoolean done = new AtomicBoolean();
        YYSmsSdk.getInstance().deleteDelaySms(RuntimeEnvironment.getApplication(), request, new YYSmsResultListener<DeleteDelaySmsRes.Response>() {
            @Override
            public void onSuccess(DeleteDelaySmsRes.Response response) {
                done.set(response.isResult());
            }

            @Override
            public void onFalse(DeleteDelaySmsRes.Response response) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        CourierLogin.waitFor(done::get);
        assertEquals(true, done.get());
    }
}
