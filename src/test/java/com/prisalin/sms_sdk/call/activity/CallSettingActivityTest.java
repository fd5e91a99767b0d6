package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.SmsCourier;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import smsplatform.SmsPlatform;

/**
 * Call settings: from the calling home's 设置 the courier turns hands-free on, which the
 * platform keeps, so the settings open with it on; the linked call-back numbers are added (a number
 * that is no mobile is refused), one is made the current one and another removed. The call
 * assistant tells which of its permissions are missing, opens their settings, tells them granted
 * once the courier is back, and opens the self-start and VoLTE help.
 */
@RunWith(RobolectricTestRunner.class)
public class CallSettingActivityTest {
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

    /** The settings screen once it has read the hands-free flag (the switch listens only then). */
    private static CallSettingActivity settings(Intent intent) throws InterruptedException {
        CallSettingActivity settings = Robolectric.buildActivity(CallSettingActivity.class, intent).setup().get();
        SwitchButton speaker = settings.findViewById(R.id.sb_speaker);
        CourierLogin.waitFor(() -> ReflectionHelpers.getField(speaker, "onCheckedChangeListener") != null);
        return settings;
    }

    private static void addNumber(RelationNumberActivity numbers, String number) {
        numbers.findViewById(R.id.tv_add_number).performClick();
        ((EditText) numbers.findViewById(R.id.et_number)).setText(number);
        numbers.findViewById(R.id.tv_save).performClick();
    }

    private static ListView laidOut(RelationNumberActivity numbers, int count) throws InterruptedException {
        ListView list = numbers.findViewById(R.id.lv_number);
        CourierLogin.waitFor(() -> list.getAdapter().getCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void handsFreeIsKeptAndCallBackNumbersAreLinkedChosenAndRemoved() throws Exception {
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        SmsCourier.tapMenu(home, "1001");
        RhInternetHomeActivity callHome = Robolectric.buildActivity(RhInternetHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        callHome.findViewById(R.id.tv_right).performClick();
        Intent settingsIntent = shadowOf(callHome).getNextStartedActivity();
        CallSettingActivity settings = settings(settingsIntent);
        SwitchButton speaker = settings.findViewById(R.id.sb_speaker);
        assertFalse(speaker.isChecked());
        speaker.toggle(false);
        assertTrue(settings(settingsIntent).<SwitchButton>findViewById(R.id.sb_speaker).isChecked());

        settings.findViewById(R.id.tv_set_callback).performClick();
        Intent numbersIntent = shadowOf(settings).getNextStartedActivity();
        RelationNumberActivity numbers = Robolectric.buildActivity(RelationNumberActivity.class, numbersIntent).setup().get();
        addNumber(numbers, "1390013900");
        CourierLogin.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        addNumber(numbers, "13900139000");
        laidOut(numbers, 1);
        addNumber(numbers, "13900139001");
        ListView list = laidOut(numbers, 2);

        list.performItemClick(list.getChildAt(1), 1, 1); // the second becomes the current one
        CourierLogin.waitFor(() -> list.getChildAt(1).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        laidOut(numbers, 1);

        RelationNumberActivity again = Robolectric.buildActivity(RelationNumberActivity.class, numbersIntent).setup().get();
        ListView kept = laidOut(again, 1);
        assertEquals("13900139001", ((TextView) kept.getChildAt(0).findViewById(R.id.tv_callback_number)).getText().toString());
        assertEquals(View.VISIBLE, kept.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void theCallAssistantTellsItsPermissionsOpensTheirSettingsAndItsHelp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        platform.paidRecharge(SmsCourier.COMPANY, SmsCourier.USER, "1");
        Activity home = SmsCourier.home();
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        SmsCourier.tapMenu(home, "1001");
        RhInternetHomeActivity callHome = Robolectric.buildActivity(RhInternetHomeActivity.class, SmsCourier.nextScreen(home)).setup().get();
        callHome.findViewById(R.id.tv_right).performClick();
        CallSettingActivity settings = settings(shadowOf(callHome).getNextStartedActivity());
        settings.findViewById(R.id.iv_coming_call).performClick();
        ActivityController<CallAssistantActivity> assistant = Robolectric.buildActivity(CallAssistantActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        TextView overlay = assistant.get().findViewById(R.id.tv_float_call);
        TextView callLog = assistant.get().findViewById(R.id.tv_call_status);
        assertEquals("未开启", overlay.getText().toString());
        assertEquals("未开启", callLog.getText().toString());

        overlay.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        callLog.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        assistant.pause().resume();
        assertEquals("已开启", overlay.getText().toString());
        assertEquals("已开启", callLog.getText().toString());

        assistant.get().findViewById(R.id.tv_start_self).performClick();
        Intent selfStart = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfStartActivity.class.getName(), selfStart.getComponent().getClassName());
        Robolectric.buildActivity(SelfStartActivity.class, selfStart).setup();
        assistant.get().findViewById(R.id.tv_phone_volte).performClick();
        Intent volte = shadowOf(app).getNextStartedActivity();
        assertEquals(VolteAcitivity.class.getName(), volte.getComponent().getClassName());
        Robolectric.buildActivity(VolteAcitivity.class, volte).setup();
    }
}
