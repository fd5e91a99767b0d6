package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * A network call put in the background: a floating window stands
 * in for the call screen, hidden while the call screen is in front; when the call screen closes,
 * the window goes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RhMiniCusServiceActivityTest {

    @Test
    public void minimisedCallFloatsOverOtherScreensAndGoesWhenTheCallEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        UserInfo courier = new UserInfo();
        courier.setEmpid("1001");
        courier.setCompany("210001");
        courier.setMobile("13800000001");
        courier.setName("张立");
        courier.setToken("t1");
        CommonUtil.saveCurrentUser(courier);
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class).setup().get(); // the float's host
        SPController.getInstance().setValue("InternetPhoneActivity", "13800000002");

        ActivityController<RhMiniCusServiceActivity> call = Robolectric.buildActivity(RhMiniCusServiceActivity.class).setup();
        assertNull(floatView(home));
        call.get().findViewById(R.id.iv_minimize).performClick();
        call.pause().stop();
        View ball = floatView(home);
        assertEquals(View.VISIBLE, ball.getVisibility());

        call.restart().resume(); // back on the call screen: no float over it
        assertEquals(View.GONE, ball.getVisibility());
        call.get().findViewById(R.id.iv_minimize).performClick();
        assertEquals(View.VISIBLE, ball.getVisibility());

        // the call ends (here the VoIP service can't be reached): the screen closes and the float goes
        ShadowLooper.idleMainLooper();
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
        assertNull(floatView(home));
    }

    /** The window added over the app that holds the float's layout. */
    private static View floatView(Activity host) {
        WindowManager windowManager = (WindowManager) host.getSystemService(Activity.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && view.findViewById(R.id.ll_floatball_bottom) != null) {
                return view;
            }
        }
        return null;
    }
}
