package com.prisalin.ralvodex.function.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Device binding: a courier whose account is bound to no device is sent from login to the
 * binding screen, binds this device (DEV0001, stored by CourierLogin) with the SMS code, and logs in
 * straight away afterwards; against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceNewActivityTest {
    private static final String MOBILE = "13900000021";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "abc123", "许诺", "210001", "1021", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unboundCourierBindsThisDeviceWithTheSmsCodeThenLogsInStraightOn() throws Exception {
        BindDeviceNewActivity bind = bindScreenAfterLogin();
        requestSmsCode(bind);
        ((EditText) bind.findViewById(R.id.et_sms)).setText(server.smsCode(MOBILE));
        bind.findViewById(R.id.btn_true).performClick();
        CourierLogin.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);

        assertEquals("DEV0001", server.boundDevice(MOBILE));
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RebuildHomeActivity.class.getName(), CourierLogin.logIn(MOBILE, "abc123").getComponent().getClassName());
    }

    @Test
    public void bindingWantsAWellFormedSmsCodeAndTheServerTheOneItSent() throws Exception {
        BindDeviceNewActivity bind = bindScreenAfterLogin();
        assertEquals("请先获取验证码", toastAfterConfirm(bind, "123456"));
        requestSmsCode(bind);
        assertEquals("短信验证码不能为空", toastAfterConfirm(bind, ""));
        assertEquals(ToastTip.TIP_VERIFY_CODE_WRONG, toastAfterConfirm(bind, "12a"));
        String wrong = server.smsCode(MOBILE).equals("000000") ? "111111" : "000000";
        ShadowToast.reset();
        ((EditText) bind.findViewById(R.id.et_sms)).setText(wrong);
        bind.findViewById(R.id.btn_true).performClick();
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.boundDevice(MOBILE));
        assertFalse(bind.isFinishing());
    }

    /** Logs in with the unbound account and opens the screen login sends it to. */
    private BindDeviceNewActivity bindScreenAfterLogin() throws Exception {
        Intent next = CourierLogin.logIn(MOBILE, "abc123");
        assertEquals(BindDeviceNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1021", next.getStringExtra("userNo"));
        return Robolectric.buildActivity(BindDeviceNewActivity.class, next).setup().get();
    }

    /** Asks for the SMS code: the picture code dialog, filled with the code the server drew. */
    private void requestSmsCode(BindDeviceNewActivity bind) throws Exception {
        bind.findViewById(R.id.btn_sms).performClick();
        CourierLogin.waitFor(() -> server.pictureCode(MOBILE) != null);
        Dialog picture = ShadowDialog.getLatestDialog();
        ((EditText) picture.findViewById(R.id.et_image)).setText(server.pictureCode(MOBILE));
        button(picture.getWindow().getDecorView(), "确定").performClick();
        CourierLogin.waitFor(() -> server.smsCode(MOBILE) != null && !bind.findViewById(R.id.btn_sms).isEnabled());
        assertFalse(bind.findViewById(R.id.btn_sms).isEnabled());
    }

    private static String toastAfterConfirm(BindDeviceNewActivity bind, String code) {
        ShadowToast.reset();
        ((EditText) bind.findViewById(R.id.et_sms)).setText(code);
        bind.findViewById(R.id.btn_true).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText()) && root.getVisibility() == View.VISIBLE) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
