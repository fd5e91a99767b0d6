package com.prisalin.ralvodex.function.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Change password for the logged-in courier, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {
    private static final String MOBILE = "13900000012";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "old123", "高远", "210001", "1012");
        assertNotNull(CourierLogin.logIn(MOBILE, "old123"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changeChecksTheOldPasswordThenReplacesIt() throws Exception {
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        ShadowToast.reset();
        submit(activity, "wrong1", "new789");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        submit(activity, "old123", "new789");
        CourierLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals("账号或密码错误", CourierLogin.refusedLogin(MOBILE, "old123"));
        assertNotNull(CourierLogin.logIn(MOBILE, "new789"));
    }

    private static void submit(UpdatePwdActivity activity, String old, String fresh) {
        ((EditText) activity.findViewById(R.id.id_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.id_new_password1)).setText(fresh);
        ((EditText) activity.findViewById(R.id.id_new_password2)).setText(fresh);
        activity.findViewById(R.id.btn_go).performClick();
    }
}
