package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Batch import on the send screen: mobiles typed together, one entry neither a mobile
 * nor a waybill (the screen asks whether to go on without it), are listed on the send screen and
 * sent. (A typed waybill's mobile is checked on a screen of its own, whose list the import empties
 * once started; under Robolectric the started intent holds that same list, so that leg is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class MsgNumImportActivityTest {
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
    public void typedMobilesAreImportedWithoutTheBadEntryAndSent() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_send_msg).performClick();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        CourierLogin.waitFor(() -> (int) ReflectionHelpers.getField(send, "availableSms") > 0 && SmsCourier.noticeTypeRead(send));

        send.findViewById(R.id.iv_batch_import).performClick();
        Intent importIntent = shadowOf(send).getNextStartedActivityForResult().intent;
        MsgNumImportActivity batch = Robolectric.buildActivity(MsgNumImportActivity.class, importIntent).setup().get();
        ((EditText) batch.findViewById(R.id.et_content)).setText("13700137044,1234,13600136044,13500135044");
        batch.findViewById(R.id.tv_confirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("格式错误,是否继续", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.btn_sms_positive).performClick();

        assertEquals(103, shadowOf(batch).getResultCode());
        shadowOf(send).receiveResult(importIntent, 103, shadowOf(batch).getResultIntent());
        assertEquals(3, ((ListView) send.findViewById(R.id.lv_address_list)).getAdapter().getCount());

        SmsCourier.laterTap();
        send.findViewById(R.id.tv_send).performClick();
        CourierLogin.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray sent = JSON.parseArray(platform.messages(SmsCourier.COMPANY, SmsCourier.USER));
        Set<String> mobiles = new HashSet<>();
        for (int i = 0; i < sent.size(); i++) {
            mobiles.add(sent.getJSONObject(i).getString("receiverMobile"));
        }
        assertEquals(new HashSet<>(Arrays.asList("13700137044", "13600136044", "13500135044")), mobiles);
    }

    @Test
    public void aDigitTypedOverTheWholeTextReplacesIt() throws Exception {
        SmsCourier.home();
        MsgNumImportActivity batch = Robolectric.buildActivity(MsgNumImportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgNumImportActivity.class)).setup().get();
        EditText content = batch.findViewById(R.id.et_content);
        content.setText("13700137044");
        content.selectAll();
        content.getText().replace(0, content.length(), "1");
        assertEquals("1", content.getText().toString());
    }
}
