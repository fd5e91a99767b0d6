package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.prisalin.sms_sdk.msg.activity.MsgHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Balance and balance transfer: the messaging home's balance link shows the wallet and
 * what it buys of each service; the courier transfers part of it to a colleague, confirmed with
 * the code the platform sends to his phone. A wrong code is refused and the result screen tells of
 * the failure; with the right one both wallets change and the transfer is in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceActivityTest {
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
    public void partOfTheBalanceIsTransferredToAColleagueWithTheCodeSentToThePhone() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        platform.signedIn(SmsCourier.COMPANY, "1002", "13800000002", "13800000002");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_go_to_recharge).performClick();
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        TextView money = balance.findViewById(R.id.tv_money);
        CourierLogin.waitFor(() -> "10.00".contentEquals(money.getText()));
        assertEquals("10.00", money.getText().toString());
        assertEquals("200条", ((TextView) balance.findViewById(R.id.tv_msg_count)).getText().toString());
        assertEquals("125条", ((TextView) balance.findViewById(R.id.tv_voice_count)).getText().toString());
        assertEquals("100分钟", ((TextView) balance.findViewById(R.id.tv_call_count)).getText().toString());

        balance.findViewById(R.id.tv_transfer).performClick();
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        EditText account = transfer.findViewById(R.id.et_transfer_loginname);
        EditText amount = transfer.findViewById(R.id.et_transfer_money);
        // to himself
        account.setText("13800000001");
        amount.setText("3");
        transfer.findViewById(R.id.tv_confirm_transfer).performClick();
        assertEquals("请勿转让给自己！", ShadowToast.getTextOfLatestToast());

        account.setText("13800000002");
        transfer.findViewById(R.id.tv_confirm_transfer).performClick();
        TextView after = transfer.findViewById(R.id.tv_trasfered_balance);
        CourierLogin.waitFor(() -> after.getVisibility() == View.VISIBLE && after.getText().toString().startsWith("转让后"));
        assertEquals("转让后余额7.00元", after.getText().toString());
        assertEquals("13800000002(13800000002)", ((TextView) transfer.findViewById(R.id.tv_transfer_reciever)).getText().toString());
        String code = platform.smsCode(SmsCourier.COMPANY, SmsCourier.USER);

        // a mistyped code
        ((EditText) transfer.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        transfer.findViewById(R.id.tv_confirm_transfer).performClick();
        Intent failed = SmsCourier.nextScreen(transfer);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        TransferResultActivity failure = Robolectric.buildActivity(TransferResultActivity.class, failed).setup().get();
        assertEquals("转让失败", ((TextView) failure.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("10.00", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));

        ((EditText) transfer.findViewById(R.id.et_verify_code)).setText(code);
        transfer.findViewById(R.id.tv_confirm_transfer).performClick();
        TransferResultActivity result = Robolectric.buildActivity(TransferResultActivity.class, SmsCourier.nextScreen(transfer)).setup().get();
        assertEquals("13800000002(13800000002)", ((TextView) result.findViewById(R.id.tv_transfer_reciever)).getText().toString());
        assertEquals("3.00", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
        assertNotEquals("转让失败", ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("7.00", platform.wallet(SmsCourier.COMPANY, SmsCourier.USER));
        assertEquals("3.00", platform.wallet(SmsCourier.COMPANY, "1002"));

        transfer.findViewById(R.id.tv_right).performClick();
        TransferRecordActivity records = Robolectric.buildActivity(TransferRecordActivity.class, shadowOf(transfer).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rlv_all);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("3.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_transfer_money)).getText().toString());
        assertEquals("13800000002", ((TextView) list.getChildAt(0).findViewById(R.id.tv_transfer_account)).getText().toString());
        assertEquals("支付成功", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recharge_status)).getText().toString());
    }
}
