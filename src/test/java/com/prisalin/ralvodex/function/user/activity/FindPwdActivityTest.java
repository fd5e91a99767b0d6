package com.prisalin.ralvodex.function.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;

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
 * Forgot password: phone and picture code, SMS code, new password, through the real screens
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    private static final String MOBILE = "13900000011";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "old123", "林海", "210001", "1011");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetPasswordWithTheSmsCodeReplacesTheLoginPassword() throws Exception {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_phone)).setText(MOBILE);
        find.findViewById(R.id.btn_two).performClick();
        CourierLogin.waitFor(() -> server.pictureCode(MOBILE) != null);
        Dialog picture = ShadowDialog.getLatestDialog();
        ImageView shown = picture.findViewById(R.id.code_pic);
        CourierLogin.waitFor(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable()); // the code's picture shows
        ((EditText) picture.findViewById(R.id.et_image)).setText(server.pictureCode(MOBILE));
        button(picture.getWindow().getDecorView(), "确定").performClick();
        CourierLogin.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("mobile"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        EditText codeBox = reset.findViewById(R.id.et_code);
        for (char digit : server.smsCode(MOBILE).toCharArray()) {
            codeBox.setText(String.valueOf(digit));
        }
        CourierLogin.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        next = shadowOf(reset).getNextStartedActivity();
        assertEquals(InputPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.smsCode(MOBILE), next.getStringExtra("sms_code"));

        InputPasswordActivity input = Robolectric.buildActivity(InputPasswordActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.et_pwd)).setText("new456");
        ((EditText) input.findViewById(R.id.et_pwd_again)).setText("new456");
        input.findViewById(R.id.btn_commit).performClick();
        CourierLogin.waitFor(input::isFinishing);
        assertTrue(input.isFinishing());
        assertNull(server.smsCode(MOBILE)); // the code was used up

        assertEquals("账号或密码错误", CourierLogin.refusedLogin(MOBILE, "old123"));
        assertNotNull(CourierLogin.logIn(MOBILE, "new456"));
    }

    @Test
    public void theResendCountdownStopsWhenTheCodeScreenIsClosed() throws Exception {
        long before = countdownThreads();
        Intent intent = new Intent().putExtra("mobile", MOBILE);
        Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().pause().stop().destroy();
        for (int i = 0; i < 30 && countdownThreads() > before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before, countdownThreads());
    }

    /** The live threads that tick the code screen's resend countdown. */
    private static long countdownThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().equals(ResetPasswordActivity.class.getName() + "$SMSTimerThread"))
                .count();
    }

    @Test
    public void newPasswordMustBeFilledWellFormedAndTypedTwiceAlike() {
        Intent intent = new Intent().putExtra("mobile", MOBILE).putExtra("smsType", "sms").putExtra("sms_code", "123456").putExtra("token", "t");
        InputPasswordActivity input = Robolectric.buildActivity(InputPasswordActivity.class, intent).setup().get();
        EditText pwd = input.findViewById(R.id.et_pwd);
        EditText again = input.findViewById(R.id.et_pwd_again);
        assertEquals("新密码不能为空", toastAfterCommit(input, "", "abc123"));
        assertEquals("新密码的确认密码不能为空", toastAfterCommit(input, "abc123", ""));
        assertEquals(ToastTip.TIP_TWO_PASSWORD_NOT_EQUAL, toastAfterCommit(input, "abc123", "abc124"));
        assertEquals("", pwd.getText().toString());
        for (String bad : new String[] {"ab12", "abc12!", "abcdefghij0123456789x"}) { // too short, not letters/digits, too long
            toastAfterCommit(input, bad, bad);
            assertEquals("", pwd.getText().toString());
            assertEquals("", again.getText().toString());
        }
        assertFalse(input.isFinishing());
    }

    private static String toastAfterCommit(InputPasswordActivity input, String pwd, String again) {
        ShadowToast.reset();
        ((EditText) input.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) input.findViewById(R.id.et_pwd_again)).setText(again);
        input.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    static Button button(View root, String text) {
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
