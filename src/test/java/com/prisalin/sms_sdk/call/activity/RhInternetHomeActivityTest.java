package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.InternetHomePageAdapter;
import com.prisalin.sms_sdk.msg.SmsCourier;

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
 * Network calls: home menu 1001 opens the calling home; a typed mobile gets the SIP
 * channel from the platform and the call screen places the call through the SIP stand-in, which
 * never connects, so the call ends and the platform records it as not connected, as the records
 * tab then shows. A number the platform can't reach is refused before any call.
 */
@RunWith(RobolectricTestRunner.class)
public class RhInternetHomeActivityTest {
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

    @Test
    public void aTypedMobileIsCalledOverSipAndRecordedAsNotConnected() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1001");
        Intent intent = SmsCourier.nextScreen(home);
        assertEquals(RhInternetHomeActivity.class.getName(), intent.getComponent().getClassName());
        RhInternetHomeActivity callHome = Robolectric.buildActivity(RhInternetHomeActivity.class, intent).setup().visible().get();
        ViewPager pager = callHome.findViewById(R.id.view_pager);
        InternetHomePageAdapter pages = (InternetHomePageAdapter) pager.getAdapter();
        View dial = pages.getItem(0).getView();

        // a waybill number the platform has sent no notice for has no number to call
        ((EditText) dial.findViewById(R.id.txt_pay_amount)).setText("4312345678901");
        SmsCourier.laterTap();
        dial.findViewById(R.id.tv_call).performClick();
        CourierLogin.waitFor(() -> "未查到该运单的收件人电话".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未查到该运单的收件人电话", ShadowToast.getTextOfLatestToast());

        ((EditText) dial.findViewById(R.id.txt_pay_amount)).setText("13800138000");
        SmsCourier.laterTap();
        dial.findViewById(R.id.tv_call).performClick();
        Intent call = SmsCourier.nextScreen(callHome);
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<RhCustomerServiceActivity> callScreen = Robolectric.buildActivity(RhCustomerServiceActivity.class, call).setup();
        CourierLogin.waitFor(() -> callScreen.get().isFinishing());
        assertEquals(true, callScreen.get().isFinishing());

        JSONArray calls = JSON.parseArray(platform.calls(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(1, calls.size());
        assertEquals("13800138000", calls.getJSONObject(0).getString("receiverMobile"));
        assertEquals("0", calls.getJSONObject(0).getString("status"));

        pager.setCurrentItem(1);
        RecyclerView records = pages.getItem(1).getView().findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 1080, 1920);
        assertEquals("响铃0秒 未接通", ((TextView) records.getChildAt(0).findViewById(R.id.tv_calling_time)).getText().toString());
    }
}
