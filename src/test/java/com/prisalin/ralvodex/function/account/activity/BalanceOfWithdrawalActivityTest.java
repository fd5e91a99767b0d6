package com.prisalin.ralvodex.function.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Balance and withdrawal, from the Mine tab's 余额提现: a courier without an e-account is
 * asked to add a card, opens the account with a checked card, sees the pending amount (its page
 * opens from it), then withdraws part of the balance the server keeps; more than the balance is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceOfWithdrawalActivityTest {
    private static final String MOBILE = "13900000041";
    private static final String CARD = "6217001234567890122";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null); // a fresh process: the user is read from what login saves
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "abc123", "陈晨", "210001", "1041");
        server.setBalance(MOBILE, 12345, 5000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void courierOpensTheAccountWithACardThenWithdrawsWithinTheBalance() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ll_balance_of_withdrawal).performClick();
        BalanceOfWithdrawalActivity balance = Robolectric.buildActivity(BalanceOfWithdrawalActivity.class,
                started(home, BalanceOfWithdrawalActivity.class)).setup().get();
        TextView amount = balance.findViewById(R.id.tv_balance);
        CourierLogin.waitFor(() -> "50.00".contentEquals(amount.getText()));
        assertEquals("50.00", amount.getText().toString()); // before opening: the account's pending money

        balance.findViewById(R.id.rl_withdraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class,
                started(balance, BindBankCardActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.et_bank_card_num)).setText(CARD);
        ((EditText) bind.findViewById(R.id.et_phone).findViewById(R.id.et_common)).setText("13912345678");
        assertEquals("身份证号码无效", toastAfterSubmit(bind, "310115198805123017"));
        toastAfterSubmit(bind, "310115198805123016");
        Activity success = Robolectric.buildActivity(SuccessActivity.class, started(bind, SuccessActivity.class)).setup().get();
        assertEquals("绑定已完成", ((TextView) success.findViewById(R.id.tv_option_msg)).getText().toString());

        CourierLogin.waitFor(() -> "123.45".contentEquals(amount.getText()));
        assertEquals("123.45", amount.getText().toString());
        TextView pending = balance.findViewById(R.id.tv_un_settlement_money);
        assertEquals(View.VISIBLE, pending.getVisibility());
        assertEquals("待结算金额（元）：50.00", pending.getText().toString());
        pending.performClick(); // the pending amount's page
        ActivityController<UnbalanceActivity> unsettled = Robolectric.buildActivity(UnbalanceActivity.class,
                started(balance, UnbalanceActivity.class)).setup();
        assertEquals("待结算金额", ((TextView) unsettled.get().findViewById(R.id.tv_title)).getText().toString());
        unsettled.pause().stop().destroy();
        balance.findViewById(R.id.rl_withdraw).performClick();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, started(balance, WithdrawActivity.class)).setup().get();
        TextView card = withdraw.findViewById(R.id.tv_bank_na);
        CourierLogin.waitFor(() -> card.getText().toString().endsWith("（尾号0122）"));
        assertTrue(card.getText().toString().endsWith("（尾号0122）"));

        assertEquals("亲，您的账户余额不足,请核实后提现", toastAfterWithdraw(withdraw, "200"));
        assertEquals(12345, server.balance(MOBILE));
        assertEquals("提现成功", toastAfterWithdraw(withdraw, "23.45"));
        assertEquals(10000, server.balance(MOBILE));
        Activity done = Robolectric.buildActivity(SuccessActivity.class, started(withdraw, SuccessActivity.class)).setup().get();
        assertEquals("提现已完成", ((TextView) done.findViewById(R.id.tv_option_msg)).getText().toString());
    }

    @Test
    public void theAddCardPromptShowsItsTextsAgainAfterBackClosedIt() throws Exception {
        BalanceOfWithdrawalActivity balance = balanceScreen();
        balance.findViewById(R.id.rl_withdraw).performClick();
        ShadowDialog.getLatestDialog().cancel(); // closed with the back key
        ShadowLooper.idleMainLooper();
        balance.findViewById(R.id.rl_withdraw).performClick();
        assertEquals("添加银行卡", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok)).getText().toString());
        assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withdrawingWithoutTheAccountsCardIsRefusedWithAToast() throws Exception {
        balanceScreen(); // the balance (C295) answered: 123.45 may be withdrawn
        ShadowToast.reset();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null); // no card (C298): the account isn't open
        withdraw.findViewById(R.id.tv_all_withdraw).performClick();
        ShadowToast.reset();
        withdraw.findViewById(R.id.rl_sure_withdraw).performClick();
        assertEquals("获取银行列表请求失败!", ShadowToast.getTextOfLatestToast());
    }

    /** The balance screen opened from the Mine tab, once it shows the server's amount. */
    private static BalanceOfWithdrawalActivity balanceScreen() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ll_balance_of_withdrawal).performClick();
        BalanceOfWithdrawalActivity balance = Robolectric.buildActivity(BalanceOfWithdrawalActivity.class,
                started(home, BalanceOfWithdrawalActivity.class)).setup().get();
        TextView amount = balance.findViewById(R.id.tv_balance);
        CourierLogin.waitFor(() -> "50.00".contentEquals(amount.getText()));
        return balance;
    }

    /** The intent of the screen of this type that the app starts next (within 10 s), skipping the others. */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        CourierLogin.waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not started; " + ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }

    private static String toastAfterSubmit(BindBankCardActivity bind, String idNumber) {
        ShadowToast.reset();
        ((EditText) bind.findViewById(R.id.et_id_num)).setText(idNumber);
        bind.findViewById(R.id.btn_ne).findViewById(R.id.btn_common).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toastAfterWithdraw(WithdrawActivity withdraw, String yuan) throws InterruptedException {
        ShadowToast.reset();
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText(yuan);
        withdraw.findViewById(R.id.rl_sure_withdraw).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
