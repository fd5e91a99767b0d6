package com.milavan.login.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.milavan.login.R;
import com.milavan.login.api.HighLightError;
import com.milavan.login.api.SessionDO;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import sdkgateway.SdkGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding Alipay: a courier whose Alipay account is not certified yet certifies it in Alipay and
 * then has the gateway check it ("already certified").
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayBindActivityTest {

    private SdkGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new SdkGateway(7197);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void aRefusedCertificationCheckIsToldAndTheScreenStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PersonalLoginResponse login = new PersonalLoginResponse();
        login.sessionDO = new SessionDO();
        login.sessionDO.session_code = "expired-session";
        AlipayBindActivity.action(app, login, null);
        AlipayBindActivity screen = Robolectric.buildActivity(AlipayBindActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The bind answer: the Alipay account is not certified yet, so the screen asks to certify it.
        HighLightError uncertified = new HighLightError();
        uncertified.error_code = HighLightError.CODE_UN_CERTIFIED;
        screen.onBoundFailed(uncertified);
        screen.findViewById(R.id.bindAlipayButton).performClick();

        // Back from Alipay, the check is refused: the courier is told why and may try again.
        screen.findViewById(R.id.alreadyCertified).performClick();
        CourierLogin.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
