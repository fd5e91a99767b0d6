package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.adapter.ChooseMsgAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Filling a platform template: on the send screen the courier changes to the platform's
 * 派件到驿站 template, whose pick-up place he fills on the edit screen (it can't be left empty); the
 * place he adds is kept by the platform and offered again, and the message sent carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateEditActivityTest {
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

    /** Taps the place label of the template's one slot and waits for the sheet of saved places. */
    private static ViewGroup placesSheet(TemplateEditActivity edit) throws InterruptedException {
        ListView slots = edit.findViewById(R.id.lv_blueList);
        layOut(slots);
        slots.getChildAt(0).findViewById(R.id.tv_tab_select).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tfl_item) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.tfl_item);
    }

    @Test
    public void aPickUpPlaceIsAddedOfferedAgainAndSent() throws Exception {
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
        layOut(templates);
        assertEquals("派件到驿站", ((TextView) templates.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        templates.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent editIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(TemplateEditActivity.class.getName(), editIntent.getComponent().getClassName());
        TemplateEditActivity edit = Robolectric.buildActivity(TemplateEditActivity.class, editIntent).setup().get();

        // the place left empty
        edit.findViewById(R.id.tv_next).performClick();
        assertEquals("取件地址不能为空", ShadowToast.getTextOfLatestToast());

        // no place saved yet: the courier adds one
        ViewGroup places = placesSheet(edit);
        assertEquals(0, places.getChildCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(add).getView()).setText("小区东门驿站");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CourierLogin.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // offered again from the platform
        places = placesSheet(edit);
        assertEquals(1, places.getChildCount());
        TextView place = (TextView) places.getChildAt(0);
        assertEquals("小区东门驿站", place.getText().toString());
        place.performClick();

        edit.findViewById(R.id.tv_next).performClick();
        CourierLogin.waitFor(edit::isFinishing);
        assertEquals(101, shadowOf(edit).getResultCode());
        shadowOf(send).receiveResult(chooseIntent, 101, shadowOf(edit).getResultIntent());

        ((EditText) send.findViewById(R.id.et_number_mailno)).setText("13800138000");
        SmsCourier.laterTap();
        send.findViewById(R.id.tv_send).performClick();
        CourierLogin.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray sent = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(1, sent.size());
        String content = sent.getJSONObject(0).getString("content");
        assertTrue(content, content.contains("已到小区东门驿站，请及时领取，有问题请联系13800000001"));
    }
}
