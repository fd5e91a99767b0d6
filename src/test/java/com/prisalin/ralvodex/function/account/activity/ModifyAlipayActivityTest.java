package com.prisalin.ralvodex.function.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The Alipay account, from the Mine tab's account info: the account the courier's login
 * carries is shown masked and opens the change screen, which shows it in full. (Changing it signs an
 * authorisation request with the merchant's RSA key, which this copy holds only as a placeholder.)
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyAlipayActivityTest {
    private static final String MOBILE = "13900000081";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null); // a fresh process: the user is read from what login saves
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "abc123", "郑洁", "210001", "1081");
        server.setAccount(MOBILE, "alipay", "13987654321");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBoundAccountIsShownMaskedAndOpensItsChangeScreen() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "abc123")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.imageView).performClick();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, started(home, AccountInfoActivity.class)).setup().get();
        assertEquals("139****4321", ((TextView) info.findViewById(R.id.pay_account)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.tie).getVisibility());

        info.findViewById(R.id.rl_pay).performClick();
        ModifyAlipayActivity modify = Robolectric.buildActivity(ModifyAlipayActivity.class, started(info, ModifyAlipayActivity.class)).setup().get();
        EditText account = modify.findViewById(R.id.tv_apliy_account);
        assertEquals("13987654321", account.getText().toString());
        assertTrue(modify.findViewById(R.id.btn_modify).isSelected()); // an account is there to change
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
