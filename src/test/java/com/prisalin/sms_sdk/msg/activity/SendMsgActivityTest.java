package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sending an SMS notice: the send screen shows the chosen template with its billing,
 * keeps it as the default for the next launch, numbers each typed recipient and, with no SMS
 * balance, offers the recharge screen before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMsgActivityTest {

    private static final String CONTENT = "您的快递 {运单号********} 已到，取件编号{编号**}，有问题请联系 13912345678";

    @Before
    public void pointTheSdkAtNoServer() {
        // The SMS platform can't be had: its requests go to a closed local port and fail at once.
        YYSmsSdk.getInstance().init(new YYSmsData.Builder().setContext(RuntimeEnvironment.getApplication())
                .setUrl("http://127.0.0.1:9/gateway/interface").setEnvironment("PRO_ENVIRONMENT").build());
    }

    private static GetSmsTemplateRes.Response.DataBean template(String name, String content) {
        GetSmsTemplateRes.Response.DataBean bean = new GetSmsTemplateRes.Response.DataBean();
        bean.setId("7");
        bean.setTemplateName(name);
        bean.setTemplateContent(content);
        return bean;
    }

    private static String text(SendMsgActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typedMobilesAreNumberedAndTheTemplateIsKeptForTheNextLaunch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class)
                .putExtra("msg_model", template("到件通知", CONTENT));
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("到件通知", text(activity, R.id.tv_msg_title));
        assertEquals("此条短信按1条收费", text(activity, R.id.tv_sms_count));
        assertEquals((CONTENT.length() + 6) + "/134", text(activity, R.id.tv_letter_count));

        String day = new SimpleDateFormat("dd").format(new Date());
        EditText input = activity.findViewById(R.id.et_number_mailno);
        input.setText("13800138000");
        input.setText("1380013");            // not yet a mobile: nothing is added
        input.setText("13700137000");

        ListView list = activity.findViewById(R.id.lv_address_list);
        assertEquals(2, list.getAdapter().getCount());
        MsgInfoListBean first = (MsgInfoListBean) list.getAdapter().getItem(0);
        MsgInfoListBean second = (MsgInfoListBean) list.getAdapter().getItem(1);
        assertEquals("13800138000", first.getNumber());
        assertEquals(day + "0001", first.getArtNo());
        assertEquals(day + "0002", second.getArtNo());
        assertEquals("待添加编号:" + day + "-0003", text(activity, R.id.tv_next_input));
        assertEquals("", input.getText().toString());

        // A second launch without a template reads back the one shown last, and numbering goes on.
        SendMsgActivity again = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        assertEquals("到件通知", text(again, R.id.tv_msg_title));
        assertEquals("待添加编号:" + day + "-0003", text(again, R.id.tv_next_input));
    }

    @Test
    public void sendingWithNoBalanceOffersTheRechargeScreen() {
        ArrayList<MsgInfoListBean> list = new ArrayList<>();
        list.add(new MsgInfoListBean("13800138000", "1234567890123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class)
                .putExtra("msg_model", template("派件通知", CONTENT.replace("{编号**}", "")))
                .putParcelableArrayListExtra("msg_info_list", list);
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_address_list)).getAdapter().getCount());

        activity.findViewById(R.id.tv_send).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no recharge prompt", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("去充值", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
