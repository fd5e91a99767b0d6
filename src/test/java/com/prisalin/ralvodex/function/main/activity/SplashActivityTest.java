package com.prisalin.ralvodex.function.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * App start: the splash screen routes by the saved login state; the first-run guide leads on to login.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @Test
    public void splashRoutesFirstRunToGuideReturningUserHomeAndLoggedOutUserToLogin() {
        assertEquals(WelcomeGuideActivity.class.getName(), nextScreen());

        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setName("张立");
        user.setToken("t1");
        CommonUtil.saveCurrentUser(user);
        SPController.getInstance().setValue("isHasLogin", "1");
        SPController.getInstance().setBooleanValue("login_in_home", true);
        SPController.getInstance().setValueint("mark_versioncode", CommonUtil.getVersionCode());
        assertEquals(RebuildHomeActivity.class.getName(), nextScreen());

        SPController.getInstance().setValue("isHasLogin", "2");
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void guideEntersLoginOnFirstRun() {
        Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNoScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static String nextScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
