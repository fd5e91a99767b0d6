package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.adapter.ChooseMsgAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Numbering: with the platform's numbered template chosen, the send
 * screen's 编号设置 takes the number to go on from, and the receivers typed next are numbered from
 * it in the messages sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberSettingActivityTest {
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
        SPController.getInstance().setValueint("rh_send_msg_artno", 1); // the device's numbering as other tests find it
        platform.stop();
        server.stop();
    }

    @Test
    public void receiversAreNumberedFromTheNumberSet() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_send_msg).performClick();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        CourierLogin.waitFor(() -> (int) ReflectionHelpers.getField(send, "availableSms") > 0 && SmsCourier.noticeTypeRead(send));

        send.findViewById(R.id.tv_change_model).performClick();
        Intent chooseIntent = shadowOf(send).getNextStartedActivityForResult().intent;
        ChooseMsgActivity choose = Robolectric.buildActivity(ChooseMsgActivity.class, chooseIntent).setup().visible().get();
        ViewPager pager = choose.findViewById(R.id.view_pager);
        pager.setCurrentItem(1); // 派件模板
        RecyclerView templates = ((ChooseMsgAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> templates.getAdapter().getItemCount() == 3);
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 1920);
        assertEquals("驿站取件码", ((TextView) templates.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        templates.getChildAt(2).findViewById(R.id.ll_item).performClick();
        shadowOf(send).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        send.findViewById(R.id.iv_setting_number).performClick();
        Intent numberIntent = shadowOf(send).getNextStartedActivityForResult().intent;
        NumberSettingActivity numbering = Robolectric.buildActivity(NumberSettingActivity.class, numberIntent).setup().get();
        numbering.findViewById(R.id.tv_start_number).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_input_number)).setText("25");
        edit.findViewById(R.id.tv_true).performClick();
        assertEquals("0025", ((TextView) numbering.findViewById(R.id.tv_start_number)).getText().toString());
        numbering.finish();
        shadowOf(send).receiveResult(numberIntent, shadowOf(numbering).getResultCode(), shadowOf(numbering).getResultIntent());

        String day = new SimpleDateFormat("dd").format(new Date());
        EditText input = send.findViewById(R.id.et_number_mailno);
        input.setText("13800138055");
        input.setText("13700137055");
        ListView receivers = send.findViewById(R.id.lv_address_list);
        assertEquals(day + "0025", ((MsgInfoListBean) receivers.getAdapter().getItem(0)).getArtNo());
        assertEquals(day + "0026", ((MsgInfoListBean) receivers.getAdapter().getItem(1)).getArtNo());

        SmsCourier.laterTap();
        send.findViewById(R.id.tv_send).performClick();
        CourierLogin.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray sent = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(2, sent.size());
        String contents = sent.getJSONObject(0).getString("content") + sent.getJSONObject(1).getString("content");
        assertTrue(contents, contents.contains("取件编号" + day + "0025，") && contents.contains("取件编号" + day + "0026，"));
    }
}
