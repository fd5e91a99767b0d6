package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.InternetHomePageAdapter;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * A call's detail: the records tab's arrow opens the detail
 * screen, which loads the platform's detail page for that call with a token the platform gives;
 * the page's call-back calls the receiver again and its SMS button opens the message choice for him.
 */
@RunWith(RobolectricTestRunner.class)
public class CallDetailActivityTest {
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

    /** The call screen places the call, which the SIP stand-in never connects, and closes. */
    private static void callEnds(Activity from) throws InterruptedException {
        Intent call = SmsCourier.nextScreen(from);
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<RhCustomerServiceActivity> callScreen = Robolectric.buildActivity(RhCustomerServiceActivity.class, call).setup();
        CourierLogin.waitFor(() -> callScreen.get().isFinishing());
    }

    private static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aRecordedCallsDetailPageIsLoadedAndCallsOrTextsTheReceiver() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1001");
        RhInternetHomeActivity callHome = Robolectric.buildActivity(RhInternetHomeActivity.class, SmsCourier.nextScreen(home)).setup().visible().get();
        ViewPager pager = callHome.findViewById(R.id.view_pager);
        InternetHomePageAdapter pages = (InternetHomePageAdapter) pager.getAdapter();
        View dial = pages.getItem(0).getView();
        ((EditText) dial.findViewById(R.id.txt_pay_amount)).setText("13800138033");
        SmsCourier.laterTap();
        dial.findViewById(R.id.tv_call).performClick();
        callEnds(callHome);

        pager.setCurrentItem(1);
        RecyclerView records = pages.getItem(1).getView().findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 1080, 1920);
        records.getChildAt(0).findViewById(R.id.iv_right).performClick();
        Intent detailIntent = shadowOf(callHome).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        CallDetailActivity detail = Robolectric.buildActivity(CallDetailActivity.class, detailIntent).setup().get();
        WebView web = detail.findViewById(R.id.wv_detail);
        CourierLogin.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String shown = page(shadowOf(web).getLastLoadedUrl());
        assertTrue(shown, shown.contains("138****8033") && shown.contains("响铃0秒 未接通"));

        CallDetailActivity.AndroidtoJs bridge = (CallDetailActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("CallDetail");
        SmsCourier.laterTap();
        bridge.recordDetailMakeCall();
        callEnds(detail);
        assertEquals(2, JSON.parseArray(platform.calls(SmsCourier.COMPANY, SmsCourier.USER)).size());

        bridge.recordDetailSendSms();
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseMsgActivity.class.getName(), choose.getComponent().getClassName());
        ArrayList<MsgInfoListBean> receivers = choose.getParcelableArrayListExtra("msg_info_list");
        assertEquals("13800138033", receivers.get(0).getNumber());
    }
}
