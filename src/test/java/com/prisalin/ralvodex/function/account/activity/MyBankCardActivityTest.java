package com.prisalin.ralvodex.function.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.OpenAccountInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

/**
 * Bank cards and the safety password, from the Mine tab: the first card is added with
 * its bank, checked against the courier's ID and reserved phone, confirmed with the SMS code and
 * the new safety password; the password is then changed with the old one, and reset with the ID
 * number and an SMS code when forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {
    private static final String MOBILE = "13900000051";
    private static final String CARD = "6222021000123456781";
    private static final String CARD_PHONE = "13912340051";
    private static final String ID_NUMBER = "32050619900318402X";
    private AppServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null); // a fresh process: the user is read from what login saves
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "abc123", "林青", "210001", "1051");
        home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstCardIsAddedWithTheCheckedOwnerTheSmsCodeAndTheSafetyPassword() throws Exception {
        MyBankCardActivity cards = addCard();
        TextView number = cards.findViewById(R.id.tv_card_no);
        assertEquals(CARD, number.getText().toString());
        assertEquals("中国银行", ((TextView) cards.findViewById(R.id.tv_bank_name)).getText().toString());
        ShadowToast.reset();
        cards.findViewById(R.id.right).performClick();
        assertEquals("暂不支持第二张银行卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardIsUnboundWithACodeSentToItsReservedPhone() throws Exception {
        MyBankCardActivity cards = addCard();
        TextView unbind = text(cards.findViewById(R.id.left_swip), "解绑");
        assertNotNull(unbind);
        unbind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号与绑卡预留的手机号不符", unbind(cards, dialog, "13912349999"));
        assertEquals(null, unbind(cards, dialog, CARD_PHONE));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_add_help).getVisibility());

        MyBankCardActivity reopened = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        CourierLogin.waitFor(() -> reopened.findViewById(R.id.tv_add_help).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.left_swip).getVisibility());
    }

    /** On the unbind dialog of the cards screen: a code sent to this phone, typed and confirmed; returns the toast, or null when the card was unbound. */
    private String unbind(MyBankCardActivity cards, Dialog dialog, String phone) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.et_band_mobile)).setText(phone);
        Object before = ReflectionHelpers.getField(cards, "smsSeqId");
        dialog.findViewById(R.id.et_verification_send_sms).performClick();
        CourierLogin.waitFor(() -> server.walletCode(phone, "CardUnbindReq") != null
                && !Objects.equals(before, ReflectionHelpers.getField(cards, "smsSeqId"))); // the screen has the code's answer
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_verification_number)).setText(server.walletCode(phone, "CardUnbindReq"));
        dialog.findViewById(R.id.btn_unbind_confirm).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null || !dialog.isShowing());
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** The text view under root that shows exactly this text, or null. */
    private static TextView text(View root, String shown) {
        if (root instanceof TextView && shown.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void safetyPasswordIsChangedWithTheOldOneAndResetWithTheIdAndAnSmsCode() throws Exception {
        addCard();
        home.findViewById(R.id.imageView).performClick();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, started(home, AccountInfoActivity.class)).setup().get();
        CourierLogin.waitFor(() -> CARD.contentEquals(((TextView) info.findViewById(R.id.tv_bankcard)).getText()));
        assertEquals(CARD, ((TextView) info.findViewById(R.id.tv_bankcard)).getText().toString());
        info.findViewById(R.id.reset_secupassword).performClick();
        ResetPswdActivity reset = Robolectric.buildActivity(ResetPswdActivity.class, started(info, ResetPswdActivity.class)).setup().get();

        // remembered: the old password gives a ticket for the new one
        reset.findViewById(R.id.rl_rember_psd).performClick();
        IdentityTestActivity identity = Robolectric.buildActivity(IdentityTestActivity.class, started(reset, IdentityTestActivity.class)).setup().get();
        assertEquals("获取校验提现密码请求失败!", checkPassword(identity, "111111"));
        assertEquals(null, checkPassword(identity, "246810"));
        ModifyPswdActivity modify = Robolectric.buildActivity(ModifyPswdActivity.class, started(identity, ModifyPswdActivity.class)).setup().get();
        assertEquals("两次密码输入不一致,请重新输入", newPassword(modify, "135790", "135791"));
        newPassword(modify, "135790", "135790");
        assertEquals("新安全密码设置成功", resultText());
        assertEquals("获取校验提现密码请求失败!", checkPassword(identity, "246810"));
        assertEquals(null, checkPassword(identity, "135790"));

        // forgotten: the listed card, the ID number and reserved phone checked, then the code sent to the courier
        OpenAccountInfo.cardno = null; // what adding the card left is gone in a later process
        reset.findViewById(R.id.rl_forget_psd).performClick();
        IdentityTestForget forget = Robolectric.buildActivity(IdentityTestForget.class, started(reset, IdentityTestForget.class)).setup().get();
        TextView cardHint = forget.findViewById(R.id.tv_fill_bank);
        CourierLogin.waitFor(() -> cardHint.getText().toString().contains("6781"));
        assertEquals("填写中国银行储蓄卡卡号（尾号为6781)", cardHint.getText().toString());
        ((EditText) forget.findViewById(R.id.et_id_num)).setText(ID_NUMBER);
        ((EditText) forget.findViewById(R.id.et_phone).findViewById(R.id.et_common)).setText(CARD_PHONE);
        forget.findViewById(R.id.btn_nt).findViewById(R.id.btn_common).performClick();
        Intent toPhone = started(forget, CheckPhoneActivity.class);
        assertEquals(2, toPhone.getIntExtra("ActivityFlag", 0));
        CheckPhoneActivity phone = Robolectric.buildActivity(CheckPhoneActivity.class, toPhone).setup().get();
        phone.findViewById(R.id.btn_get_code).performClick();
        CourierLogin.waitFor(() -> server.walletCode(MOBILE, "resetpaypwd") != null);
        ((EditText) phone.findViewById(R.id.et_input_code)).setText(server.walletCode(MOBILE, "resetpaypwd"));
        phone.findViewById(R.id.btn_nxt).findViewById(R.id.btn_common).performClick();
        ModifyPswdActivity renew = Robolectric.buildActivity(ModifyPswdActivity.class, started(phone, ModifyPswdActivity.class)).setup().get();
        newPassword(renew, "975310", "975310");
        assertEquals("新安全密码设置成功", resultText());
        assertEquals("获取校验提现密码请求失败!", checkPassword(identity, "135790"));
        assertEquals(null, checkPassword(identity, "975310"));
    }

    private MyBankCardActivity addCard() throws Exception {
        return addCard(home, server, CARD, CARD_PHONE, ID_NUMBER);
    }

    /**
     * Adds the courier's first card (of 中国银行) from the Mine tab's bank cards, with the safety password 246810; returns the
     * card list reopened after it.
     */
    public static MyBankCardActivity addCard(Activity home, AppServer server, String card, String cardPhone, String idNumber) throws Exception {
        home.findViewById(R.id.ll_bank_card).performClick();
        Intent toCards = started(home, MyBankCardActivity.class);
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class, toCards).setup().get();
        CourierLogin.waitFor(() -> cards.findViewById(R.id.tv_add_help).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_add_help).getVisibility());
        cards.findViewById(R.id.right).performClick();

        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, started(cards, AddBankCardActivity.class)).setup().get();
        Spinner banks = add.findViewById(R.id.sp_bank_name);
        Spinner cities = add.findViewById(R.id.sp_bank_city);
        CourierLogin.waitFor(() -> banks.getCount() > 0 && cities.getCount() > 0);
        banks.setSelection(2);
        ShadowLooper.idleMainLooper();
        EditText cardNo = add.findViewById(R.id.et_phon).findViewById(R.id.et_common);
        View next = add.findViewById(R.id.btn_com).findViewById(R.id.btn_common);
        cardNo.setText("6222021000123456782");
        assertTrue(!next.isClickable()); // a wrong check digit
        cardNo.setText(card);
        next.performClick();

        Intent toFill = started(add, FillBankActivity.class);
        assertEquals(card, toFill.getStringExtra("bankCardNum"));
        FillBankActivity fill = Robolectric.buildActivity(FillBankActivity.class, toFill).setup().get();
        assertEquals("中国银行 储蓄卡", ((TextView) fill.findViewById(R.id.tv_card_type)).getText().toString());
        ((EditText) fill.findViewById(R.id.et_id_num)).setText(idNumber);
        ((EditText) fill.findViewById(R.id.et_phone).findViewById(R.id.et_common)).setText(cardPhone);
        fill.findViewById(R.id.btn_ne).findViewById(R.id.btn_common).performClick();

        CheckPhoneActivity phone = Robolectric.buildActivity(CheckPhoneActivity.class, started(fill, CheckPhoneActivity.class)).setup().get();
        phone.findViewById(R.id.btn_get_code).performClick();
        CourierLogin.waitFor(() -> server.walletCode(cardPhone, "bindbankcard") != null);
        ((EditText) phone.findViewById(R.id.et_input_code)).setText(server.walletCode(cardPhone, "bindbankcard"));
        phone.findViewById(R.id.btn_nxt).findViewById(R.id.btn_common).performClick();

        SetPayPasswordActivity password = Robolectric.buildActivity(SetPayPasswordActivity.class, started(phone, SetPayPasswordActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.pswView)).append("246810");
        assertEquals("银行卡添加成功", resultText());

        MyBankCardActivity listed = Robolectric.buildActivity(MyBankCardActivity.class, toCards).setup().get();
        CourierLogin.waitFor(() -> listed.findViewById(R.id.tv_card_no) != null);
        assertNotNull(listed.findViewById(R.id.tv_card_no));
        return listed;
    }

    /** Types the safety password on the identity check and confirms; returns the toast, or null when it went on. */
    private static String checkPassword(IdentityTestActivity identity, String password) throws InterruptedException {
        ShadowLooper.idleMainLooper(); // what the last result dialog starts once dismissed
        ShadowToast.reset();
        shadowOf(identity).clearNextStartedActivities();
        EditText field = identity.findViewById(R.id.gw_psw_test);
        field.setText("");
        field.append(password);
        identity.findViewById(R.id.btn_next_step).findViewById(R.id.btn_common).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(identity).peekNextStartedActivity() != null);
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    private static String newPassword(ModifyPswdActivity modify, String password, String again) {
        ShadowToast.reset();
        ((EditText) modify.findViewById(R.id.et_input_newpass).findViewById(6)).setText(password);
        ((EditText) modify.findViewById(R.id.et_sure_newpass).findViewById(7)).setText(again);
        modify.findViewById(R.id.bt_reset_next).findViewById(R.id.btn_common).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the result dialog the screen shows once the server has answered. */
    private static String resultText() throws InterruptedException {
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_sucess) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tv_pop_sucess).getVisibility() == View.VISIBLE
                ? dialog.findViewById(R.id.tv_pop_sucess) : dialog.findViewById(R.id.tv_pop_fail);
        String shown = text.getText().toString();
        dialog.dismiss();
        return shown;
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
