package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;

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
 * Notice settings and help: the messaging home's 短信设置 shows the courier's default way
 * of notifying (SMS until he changes it); choosing voice with an SMS when the voice notice fails is
 * saved on the platform, so the settings and the send screen open with it. 常见问题 opens the
 * question tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSettingActivityTest {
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
    public void theDefaultNoticeTypeIsSavedAndTheSendScreenOpensWithIt() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1002");
        MsgHomeActivity msgHome = Robolectric.buildActivity(MsgHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        msgHome.findViewById(R.id.ll_setting_msg).performClick();
        Intent settingIntent = shadowOf(msgHome).getNextStartedActivity();
        MsgSettingActivity setting = Robolectric.buildActivity(MsgSettingActivity.class, settingIntent).setup().get();
        CheckBox sms = setting.findViewById(R.id.cb_msg);
        CourierLogin.waitFor(sms::isChecked);
        assertTrue(sms.isChecked());

        setting.findViewById(R.id.cb_voice).performClick();
        CourierLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isChecked());
        ShadowToast.reset();
        setting.findViewById(R.id.cb_supplement_msg).performClick();
        CourierLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        MsgSettingActivity again = Robolectric.buildActivity(MsgSettingActivity.class, settingIntent).setup().get();
        CheckBox voice = again.findViewById(R.id.cb_voice);
        CourierLogin.waitFor(voice::isChecked);
        assertTrue(voice.isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_supplement_msg)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_msg)).isChecked());

        msgHome.findViewById(R.id.ll_send_msg).performClick();
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        CheckBox sendVoice = send.findViewById(R.id.cb_voice);
        CourierLogin.waitFor(sendVoice::isChecked);
        assertTrue(sendVoice.isChecked());
        assertFalse(((CheckBox) send.findViewById(R.id.rb_msg)).isChecked());

        msgHome.findViewById(R.id.ll_question).performClick();
        CommonQuestionActivity questions = Robolectric.buildActivity(CommonQuestionActivity.class, shadowOf(msgHome).getNextStartedActivity()).setup().get();
        questions.findViewById(R.id.ll_question_2).performClick();
        QuestionDetailActivity answer = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(questions).getNextStartedActivity()).setup().get();
        assertEquals("短信如何计费", answer.getTitle().toString());
    }
}
