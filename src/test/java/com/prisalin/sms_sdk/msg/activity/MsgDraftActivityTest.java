package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Drafts: the send screen saves its receivers under a name the courier gives (not
 * without one) to the platform's drafts; the messaging home's 草稿箱 lists the draft, opens it on
 * the send screen with its receivers, which are then sent, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgDraftActivityTest {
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

    private static SendMsgActivity sendScreen(Intent intent) throws InterruptedException {
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();
        CourierLogin.waitFor(() -> (int) ReflectionHelpers.getField(send, "availableSms") > 0 && SmsCourier.noticeTypeRead(send));
        return send;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void receiversSavedAsADraftAreReopenedSentAndTheDraftDeleted() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_send_msg).performClick();
        SendMsgActivity send = sendScreen(shadowOf(msgHome).getNextStartedActivity());
        EditText input = send.findViewById(R.id.et_number_mailno);
        input.setText("13800138000");
        input.setText("13700137000");

        SmsCourier.laterTap();
        send.findViewById(R.id.tv_right).performClick(); // 保存至草稿箱
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        name.findViewById(R.id.tv_save_draf).performClick();
        assertEquals("请添加草稿名称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_draf_name)).setText("上午派件");
        name.findViewById(R.id.tv_save_draf).performClick();
        CourierLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) send.findViewById(R.id.lv_address_list)).getAdapter().getCount());

        msgHome.findViewById(R.id.ll_draft_msg).performClick();
        MsgDraftActivity drafts = Robolectric.buildActivity(MsgDraftActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        RecyclerView list = drafts.findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertEquals("上午派件", ((TextView) list.getChildAt(0).findViewById(R.id.tv_draft_name)).getText().toString());
        assertEquals("2条数据", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_count)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        SendMsgActivity fromDraft = sendScreen(SmsCourier.nextScreen(drafts));
        ListView receivers = fromDraft.findViewById(R.id.lv_address_list);
        assertEquals(2, receivers.getAdapter().getCount());
        SmsCourier.laterTap();
        fromDraft.findViewById(R.id.tv_send).performClick();
        CourierLogin.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray sent = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals(2, sent.size());
        assertEquals(new HashSet<>(Arrays.asList("13800138000", "13700137000")),
                new HashSet<>(Arrays.asList(sent.getJSONObject(0).getString("receiverMobile"), sent.getJSONObject(1).getString("receiverMobile"))));

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
