package com.prisalin.ralvodex.function.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.prisalin.crypto.NativeConfig;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.net.LoginSafeExRes;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/**
 * Login against the server stand-in; the DEV environment points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        server = new AppServer(7196);
        server.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginStoresTheCourierTheServerSignedIn() throws Exception {
        login("13800000001", "123456");
        CourierLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        UserInfo user = CommonUtil.getCurrentUser();
        assertEquals("13800000001", user.getMobile());
        assertEquals("张立", user.getName());
        assertEquals("1001", user.getEmpid());
        assertEquals("210001", user.getCompany());
        assertFalse(user.getPublicKey().isEmpty());
        // the answer is kept for the offline login
        LoginSafeExRes.LoginSafeExResBean backup = (LoginSafeExRes.LoginSafeExResBean) ShaPreHelper.readObjectForTld(activity, "back_up_userinfo");
        assertEquals(user.getToken(), backup.getToken());
        // the new platform's key exchange with the server succeeded, and the home screen follows
        assertTrue(SPController.getInstance().getBooleanValue("is_init_encyptlib", false));
        assertEquals(RebuildHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSessionKeysAreFilledByTheCouriersOwnSecret() throws Exception {
        login("13800000001", "123456");
        CourierLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // each key is the courier's random part and then the server's 12 digits, which the public key opens;
        // 3DES takes the first 24 bytes
        assertFalse(NativeConfig.sessionKeys.isEmpty());
        for (String key : NativeConfig.sessionKeys.values()) {
            String own = key.substring(0, key.length() - 12);
            assertTrue(own, own.length() >= 24 && !own.matches("\\d+"));
        }
    }

    @Test
    public void theDeviceNumberKeptInTheSettingsIsUsedWhenItsFileIsMissing() throws Exception {
        // BindDeviceManager keeps the number in the settings when it cannot write the file
        new File(Environment.getExternalStorageDirectory(), "yundabmapp/devsn_new.txt").delete();
        SPController.getInstance().setValue("devsn", CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt(CommonUtil.doBase64Encrypt("DEV0001"))));
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login("13800000001", "123456");
        CourierLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // the bound device is recognised, so the home screen follows and not the device binding
        assertEquals(RebuildHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        login("13800000001", "111111");
        CourierLogin.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPController.getInstance().getValue("user_token", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginFormRejectsMissingOrMalformedInputAndQuickRepeats() {
        activity.findViewById(R.id.rl_password).performClick();
        assertEquals("手机号不能为空", toastAfterSubmit("", "123456"));
        assertEquals("密码不能为空", toastAfterSubmit("13800000001", ""));
        assertEquals(ToastTip.TIP_ACCOUNT_WRONG, toastAfterSubmit("1380000000", "123456"));
        assertEquals(ToastTip.TIP_ACCOUNT_WRONG, toastAfterSubmit("23800000001", "123456"));
        activity.findViewById(R.id.btn_go).performClick(); // again within 5 s
        ShadowLooper.idleMainLooper();
        assertEquals("请勿快速点击", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_message).performClick(); // SMS-code login
        assertEquals("验证码不能为空", toastAfterSubmit("13800000001", ""));
        assertTrue(activity.findViewById(R.id.tv_get_message_code).isClickable());
        ((EditText) activity.findViewById(R.id.id_phone)).setText("12800000001");
        assertFalse(activity.findViewById(R.id.tv_get_message_code).isClickable());
        assertEquals("", SPController.getInstance().getValue("user_token", ""));
    }

    @Test
    public void aNewCodeCanBeAskedAfterTheCountdownOnceThePhoneIsEdited() throws Exception {
        activity.findViewById(R.id.rl_message).performClick();
        View getCode = activity.findViewById(R.id.tv_get_message_code);
        ((EditText) activity.findViewById(R.id.id_phone)).setText("13800000001");
        getCode.performClick();
        CourierLogin.waitFor(() -> !getCode.isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        ((EditText) activity.findViewById(R.id.id_phone)).setText("13800000002");
        assertTrue(getCode.isEnabled() && getCode.isClickable());
    }

    private void login(String phone, String password) {
        activity.findViewById(R.id.rl_password).performClick();
        submit(phone, password);
    }

    private void submit(String phone, String secret) {
        ((EditText) activity.findViewById(R.id.id_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.id_password)).setText(secret);
        activity.findViewById(R.id.btn_go).performClick();
    }

    private String toastAfterSubmit(String phone, String secret) {
        CommonUtil.setLastClickTime(); // the last tap on the button is more than 5 s ago
        submit(phone, secret);
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
