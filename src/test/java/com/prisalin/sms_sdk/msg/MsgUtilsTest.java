package com.prisalin.sms_sdk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.MsgHomeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The messaging entry (home menu 1002 and shipment lists) and the rules the SMS notice
 * rests on: filling a template's placeholders for one recipient and the batch-number format.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgUtilsTest {

    @Test
    public void templatePlaceholdersAreFilledForEachRecipient() {
        // The sender's mobile is the SMS module's current user, stored by RhApplication.init.
        SPController.getInstance().setValue(SPController.PrefKeys.USER_MOBILE, "13912345678");
        String template = "快递{运单号********}(尾号{尾号})已到，取件码{编号**}，电话{手机号******}";

        MsgInfoListBean bean = new MsgInfoListBean("13800138000", "4312345678901");
        bean.setArtNo("170003");
        assertEquals("快递4312345678901(尾号8901)已到，取件码170003，电话13912345678",
                MsgUtils.replaceContent(template, bean));

        // A mobile-only recipient leaves the waybill parts empty.
        MsgInfoListBean phoneOnly = new MsgInfoListBean("13800138000", null);
        assertEquals("快递(尾号)已到，取件码，电话13912345678", MsgUtils.replaceContent(template, phoneOnly));
        // Waybill numbers shorter than five have no tail.
        assertEquals("快递1234(尾号)已到，取件码，电话13912345678",
                MsgUtils.replaceContent(template, new MsgInfoListBean("13800138000", "1234")));

        // The pickup-code form prefixes the number and leaves {尾号} as it is.
        assertEquals("快递4312345678901(尾号{尾号})已到，取件码取件码170003，电话13912345678",
                MsgUtils.replaceContentWithPickupCode(template, bean));
    }

    @Test
    public void batchNumbersArePaddedToFourDigits() {
        assertEquals("0007", MsgUtils.getNumberString(7));
        assertEquals("0042", MsgUtils.getNumberString(42));
        assertEquals("0999", MsgUtils.getNumberString(999));
        assertEquals("9999", MsgUtils.getNumberString(9999));
        assertEquals("0000", MsgUtils.getNumberString(12345));
        assertEquals("05", MsgUtils.getBatchNumber("5"));
        assertEquals("A", MsgUtils.getBatchNumber("A"));
        assertEquals("12", MsgUtils.getBatchNumber("12"));
        assertEquals("123", MsgUtils.substringYdTab("ABCDEF123"));
        assertEquals("ABC", MsgUtils.substringYdTab("ABC"));
    }

    @Test
    public void messagingEntryOpensHomeOrTemplateChoiceAndRefusesOver1000() throws Exception {
        // The SMS platform can't be had: its requests go to a closed local port and fail at once.
        YYSmsSdk.getInstance().init(new YYSmsData.Builder().setContext(RuntimeEnvironment.getApplication())
                .setUrl("http://127.0.0.1:9/gateway/interface").setEnvironment("PRO_ENVIRONMENT").build());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Home menu 1002: the balance pop-up can't be fetched, so the messaging home opens.
        new RhCheckBalanceManager(host).check(true, null);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(MsgHomeActivity.class.getName(), intent.getComponent().getClassName());

        // From a list of shipments, the template choice opens with the recipients.
        SPController.getInstance().setBooleanValue(SPController.PrefKeys.SMS_RECHARGE_TIPS, true);
        ArrayList<MsgInfoListBean> list = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            list.add(new MsgInfoListBean("1380013" + String.format("%04d", i), ""));
        }
        new RhCheckBalanceManager(host).check(true, list);
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseMsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1000, intent.getParcelableArrayListExtra(MsgConstant.MSG_INFO_LIST).size());

        list.add(new MsgInfoListBean("13900139000", ""));
        MsgUtils.JumpMsgChoose(host, list);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("批量发短信不能超过1000条", ShadowToast.getTextOfLatestToast());
    }
}
