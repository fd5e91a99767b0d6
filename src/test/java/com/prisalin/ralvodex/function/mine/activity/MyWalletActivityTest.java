package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.account.activity.MyBankCardActivityTest;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * My wallet ledger, from the Mine tab's 我的钱包: the taels the site refunded and the part
 * exchanged into the dispatch-fee account, listed and filtered; the fee account's balance, its
 * records and an exchange's detail; a withdrawal of part of it to the courier's card with the
 * safety password, more than the balance and a wrong password refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null); // a fresh process: the user is read from what login saves
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        if (walletScreen != null) {
            walletScreen.pause().stop().destroy(); // the screen closed: its pages are made anew next time
        }
        server.stop();
    }

    @Test
    public void theTaelsAndTheFeeAccountListWhatTheSiteRefundedAndWhatWasExchanged() throws Exception {
        server.register("13900000071", "abc123", "周航", "210001", "1071");
        server.sendFeeBack("13900000071", "100.00");
        server.sendFeeBack("13900000071", "30.50");
        String exchange = server.exchangeTaels("13900000071", "60.00");
        MyWalletActivity wallet = openWallet("13900000071");

        page(0).findViewById(R.id.tv_tael_detail).performClick();
        MyTaelsDetailActivity taels = Robolectric.buildActivity(MyTaelsDetailActivity.class, started(wallet, MyTaelsDetailActivity.class)).setup().get();
        RecyclerView taelsRows = taels.findViewById(R.id.recycleview);
        CourierLogin.waitFor(() -> taelsRows.getAdapter().getItemCount() == 4);
        assertEquals("[兑换汇付余额 兑换成功 -60.00, 派费直退 兑换成功 +30.50, 派费直退 兑换成功 +100.00]", rows(taelsRows).toString());
        taels.findViewById(R.id.title).performClick();
        popup().getContentView().findViewById(R.id.tv_choose_out).performClick();
        CourierLogin.waitFor(() -> taelsRows.getAdapter().getItemCount() == 2);
        assertEquals("[兑换汇付余额 兑换成功 -60.00]", rows(taelsRows).toString());

        wallet.findViewById(R.id.tv_my_hf).performClick();
        ShadowLooper.idleMainLooper();
        CourierLogin.waitFor(() -> "60.00".contentEquals(wallet.amountText.getText()));
        assertEquals("60.00", wallet.amountText.getText().toString());
        assertEquals("汇付总账户", ((TextView) wallet.findViewById(R.id.tv_account_total_name)).getText().toString());
        page(1).findViewById(R.id.tv_tael_detail).performClick();
        MyHfDetailActivity hf = Robolectric.buildActivity(MyHfDetailActivity.class, started(wallet, MyHfDetailActivity.class)).setup().get();
        RecyclerView hfRows = hf.findViewById(R.id.recycleview);
        CourierLogin.waitFor(() -> hfRows.getAdapter().getItemCount() == 2);
        assertEquals("[银票兑换 兑换成功 +60.00]", rows(hfRows).toString());
        row(hfRows, 1).performClick();
        Intent toDetail = started(hf, SendBackAndWithdrawDetailActivity.class);
        assertEquals(exchange, toDetail.getStringExtra("flowid"));
        SendBackAndWithdrawDetailActivity detail = Robolectric.buildActivity(SendBackAndWithdrawDetailActivity.class, toDetail).setup().get();
        TextView flowid = detail.findViewById(R.id.tv_flowid);
        CourierLogin.waitFor(() -> exchange.contentEquals(flowid.getText()));
        assertEquals("+60.00", ((TextView) detail.findViewById(R.id.tv_add_taels)).getText().toString());
        assertEquals("60.00", ((TextView) detail.findViewById(R.id.tv_to_hf_r)).getText().toString());
        assertEquals("兑换", ((TextView) detail.findViewById(R.id.tv_bill_type)).getText().toString());
    }

    @Test
    public void partOfTheFeeAccountIsWithdrawnToTheCardWithTheSafetyPassword() throws Exception {
        server.register("13900000072", "abc123", "吴迪", "210001", "1072");
        server.sendFeeBack("13900000072", "100.00");
        server.exchangeTaels("13900000072", "60.00");
        MyWalletActivity wallet = openWallet("13900000072");
        MyBankCardActivityTest.addCard(home, server, "6222021000123456781", "13912340072", "32050619900318402X");

        wallet.findViewById(R.id.tv_my_hf).performClick();
        ShadowLooper.idleMainLooper();
        CourierLogin.waitFor(() -> "60.00".contentEquals(wallet.amountText.getText()));
        page(1).findViewById(R.id.tv_tael_exchange).performClick();
        Intent toCash = started(wallet, WithdrawCashActivity.class);
        assertEquals("60.00", toCash.getStringExtra("totalTaels"));
        WithdrawCashActivity cash = Robolectric.buildActivity(WithdrawCashActivity.class, toCash).setup().get();
        TextView card = cash.findViewById(R.id.tv_card_nm);
        TextView arrival = cash.findViewById(R.id.tv_arrive_money);
        CourierLogin.waitFor(() -> card.getText().toString().startsWith("尾号") && arrival.getText().toString().startsWith("预计"));
        assertEquals("尾号:6781    储蓄卡", card.getText().toString());
        assertEquals("当前余额60.00元,可提现60.00元", ((TextView) cash.findViewById(R.id.can_withdraw)).getText().toString());
        assertTrue(arrival.getText().toString().startsWith("预计"));

        EditText money = cash.findViewById(R.id.et_withdraw_money);
        money.setText("80");
        ShadowToast.reset();
        cash.findViewById(R.id.tv_sure_withdraw).performClick();
        assertEquals("亲，您的账户余额不足,请核实后提现", ShadowToast.getTextOfLatestToast());
        money.setText("23.45");
        cash.findViewById(R.id.tv_sure_withdraw).performClick();
        EditText password = popup().getContentView().findViewById(R.id.et_psw);
        ShadowToast.reset();
        password.setText("135790");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("安全密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(6000, server.hfBalance("13900000072"));
        password.setText("246810");
        Intent toDone = started(cash, WithDrawCompleteActivity.class);
        assertEquals(3655, server.hfBalance("13900000072"));
        Activity done = Robolectric.buildActivity(WithDrawCompleteActivity.class, toDone).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.tv_time_complete)).getText().toString().startsWith("提交成功"));
        shadowOf(wallet).receiveResult(toCash, shadowOf(cash).getResultCode(), null); // back on the wallet
        assertEquals("36.55", wallet.amountText.getText().toString());

        page(1).findViewById(R.id.tv_tael_detail).performClick();
        MyHfDetailActivity hf = Robolectric.buildActivity(MyHfDetailActivity.class, started(wallet, MyHfDetailActivity.class)).setup().get();
        RecyclerView hfRows = hf.findViewById(R.id.recycleview);
        CourierLogin.waitFor(() -> hfRows.getAdapter().getItemCount() == 3);
        assertEquals("[提现 提现中 -23.45, 银票兑换 兑换成功 +60.00]", rows(hfRows).toString());
        row(hfRows, 1).performClick();
        SendBackAndWithdrawDetailActivity detail = Robolectric.buildActivity(SendBackAndWithdrawDetailActivity.class,
                started(hf, SendBackAndWithdrawDetailActivity.class)).setup().get();
        TextView status = detail.findViewById(R.id.tv_tranf_progress);
        CourierLogin.waitFor(() -> "提现中".contentEquals(status.getText()));
        assertEquals("-23.45", ((TextView) detail.findViewById(R.id.tv_add_taels)).getText().toString());
        assertEquals("36.55", ((TextView) detail.findViewById(R.id.tv_taels_bance)).getText().toString());
        assertEquals("中国银行（尾号6781）", ((TextView) detail.findViewById(R.id.tv_exchange_object)).getText().toString());
    }

    @Test
    public void pullingADetailListDownReloadsItFromTheFirstPage() throws Exception {
        server.register("13900000073", "abc123", "郑凯", "210001", "1073");
        server.sendFeeBack("13900000073", "100.00");
        MyWalletActivity wallet = openWallet("13900000073");
        page(0).findViewById(R.id.tv_tael_detail).performClick();
        MyTaelsDetailActivity taels = Robolectric.buildActivity(MyTaelsDetailActivity.class, started(wallet, MyTaelsDetailActivity.class)).setup().get();
        RecyclerView taelsRows = taels.findViewById(R.id.recycleview);
        CourierLogin.waitFor(() -> taelsRows.getAdapter().getItemCount() == 2);
        server.exchangeTaels("13900000073", "60.00"); // exchanged while the list is open
        taels.onRefresh();
        CourierLogin.waitFor(() -> taelsRows.getAdapter().getItemCount() == 3);
        assertEquals("[兑换汇付余额 兑换成功 -60.00, 派费直退 兑换成功 +100.00]", rows(taelsRows).toString());

        wallet.findViewById(R.id.tv_my_hf).performClick();
        ShadowLooper.idleMainLooper();
        page(1).findViewById(R.id.tv_tael_detail).performClick();
        MyHfDetailActivity hf = Robolectric.buildActivity(MyHfDetailActivity.class, started(wallet, MyHfDetailActivity.class)).setup().get();
        RecyclerView hfRows = hf.findViewById(R.id.recycleview);
        CourierLogin.waitFor(() -> hfRows.getAdapter().getItemCount() == 2);
        hf.onRefresh();
        hf.findViewById(R.id.title).performClick(); // a filter picked before the reload answers
        popup().getContentView().findViewById(R.id.tv_choose_in).performClick();
        CourierLogin.waitFor(() -> hfRows.getAdapter().getItemCount() == 2);
        assertEquals("[银票兑换 兑换成功 +60.00]", rows(hfRows).toString());
    }

    private Activity home;
    private ActivityController<MyWalletActivity> walletScreen;

    /** Logs in, opens the Mine tab and its 我的钱包. */
    private MyWalletActivity openWallet(String mobile) throws Exception {
        home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(mobile, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.ll_my_taels).performClick();
        walletScreen = Robolectric.buildActivity(MyWalletActivity.class, started(home, MyWalletActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return walletScreen.get();
    }

    /** The wallet's taels (0) or fee account (1) page. */
    private static View page(int position) {
        return MyWalletActivity.FragmentFactory.fragmentCache.get(position).getView();
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    /** The list laid out, its item rows as "content option score". */
    private static java.util.List<String> rows(RecyclerView list) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (list.getAdapter().getItemViewType(i) == 1) {
                shown.add(((TextView) row.findViewById(R.id.tv_content)).getText() + " " + ((TextView) row.findViewById(R.id.tv_option)).getText()
                        + " " + ((TextView) row.findViewById(R.id.tv_score)).getText());
            }
        }
        return shown;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
}
