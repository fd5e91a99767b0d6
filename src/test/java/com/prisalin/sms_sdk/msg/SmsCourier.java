package com.prisalin.sms_sdk.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test steps shared by the SMS and call module's screens: courier 1001 (seed.json) logs in with his
 * password and the home screen signs him in to the module (RhApplication.init), which then posts to
 * the platform stand-in on 7198 (SmsPlatformUrl in devconfig.properties).
 */
public final class SmsCourier {
    public static final String COMPANY = "210001";
    public static final String USER = "1001";
    public static final int PLATFORM_PORT = 7198;

    private SmsCourier() {
    }

    /** Logs courier 1001 in and opens the home screen that login starts. */
    public static Activity home() throws Exception {
        Intent home = CourierLogin.logIn("13800000001", "123456");
        Activity activity = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        // the recharge reminders are the module's own per-device flags; none shown yet on this device
        SPController.getInstance().setBooleanValue(SPController.PrefKeys.SMS_RECHARGE_TIPS, false);
        SPController.getInstance().setBooleanValue(SPController.PrefKeys.CALL_RECHARGE_TIPS, false);
        return activity;
    }

    /**
     * Sends a notice through the module's SDK as the send screen does, to receivers given as
     * "mobile" or "mobile/waybill", at once (delay null) or at the delay; returns the platform's answer.
     */
    public static SendSmsRes.Response send(String mode, String delay, String content, String... receivers) throws InterruptedException {
        SendSmsReq.Request request = new SendSmsReq.Request();
        request.setSource(4);
        request.setSendStatus(delay == null ? "0" : "1");
        request.setDelaySendTime(delay == null ? "" : delay);
        request.setSendType("0");
        request.setSendMode(new ArrayList<>(Collections.singletonList(mode)));
        List<SendSmsReq.Request.ReqBean> beans = new ArrayList<>();
        for (String receiver : receivers) {
            SendSmsReq.Request.ReqBean bean = new SendSmsReq.Request.ReqBean();
            bean.setReceiverMobile(receiver.split("/")[0]);
            bean.setMailNo(receiver.contains("/") ? receiver.split("/")[1] : "");
            bean.setContent(content);
            beans.add(bean);
        }
        request.setReq(beans);
        AtomicReference<SendSmsRes.Response> answer = new AtomicReference<>();
        YYSmsSdk.getInstance().sendSms(RuntimeEnvironment.getApplication(), request, new YYSmsResultListener<SendSmsRes.Response>() {
            @Override
            public void onSuccess(SendSmsRes.Response response) {
                answer.set(response);
            }

            @Override
            public void onFalse(SendSmsRes.Response response) {
                answer.set(response);
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        });
        CourierLogin.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** The send screen has read the courier's default notice type, which checks the modes it sends in. */
    public static boolean noticeTypeRead(Activity send) {
        return ((CheckBox) send.findViewById(R.id.rb_msg)).isChecked() || ((CheckBox) send.findViewById(R.id.cb_voice)).isChecked();
    }

    /** The next tap comes well after the last (the module's screens refuse a second tap within a few seconds). */
    public static void laterTap() {
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
    }

    /** Taps the home menu item with this id (1001 calls, 1002 messaging). */
    public static void tapMenu(Activity home, String id) {
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId(id);
        new ItemClickManager().itemClick(home, item);
    }

    /** Runs the main looper until home starts a screen; returns its intent. */
    public static Intent nextScreen(Activity from) throws InterruptedException {
        CourierLogin.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
