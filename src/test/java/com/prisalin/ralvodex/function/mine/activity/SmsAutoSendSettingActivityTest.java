package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
 * Automatic notices on signing, from the settings' 短信自动发送设置: the SMS and voice switches of the
 * normal and the custom sign kinds are kept by the server (C516, C514) and read back when the screen opens again;
 * where the site forces the SMS on, it is not switched off. The collection points of the site are switched one by
 * one (C515) or all together.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsAutoSendSettingActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
        server.register("13900000075", "auto75", "包丽", "210001", "1075");
        server.register("13900000076", "auto76", "常青", "210009", "1076");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSwitchesOfEachSignKindAreKeptByTheServer() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000075", "auto75")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.setting).performClick();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_send_sms).performClick();
        Intent entry = shadowOf(settings).getNextStartedActivity();
        assertEquals(SmsAutoSendSettingActivity.class.getName(), entry.getComponent().getClassName());
        SmsAutoSendSettingActivity screen = Robolectric.buildActivity(SmsAutoSendSettingActivity.class, entry).setup().get();
        RecyclerView normal = list(screen, 0);
        CourierLogin.waitFor(() -> normal.getChildCount() == 3);
        assertEquals("他人代签", text(normal.getChildAt(1), R.id.tv_name));
        assertFalse(normal.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());

        // the SMS of 他人代签 and the voice of 本人签收 on, and the SMS of a custom kind
        normal.getChildAt(1).findViewById(R.id.ll_sms_notify).performClick();
        CourierLogin.waitFor(() -> normal.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        normal.getChildAt(0).findViewById(R.id.ll_voice_notify).performClick();
        CourierLogin.waitFor(() -> normal.getChildAt(0).findViewById(R.id.tv_voice_notify_img).isSelected());
        RecyclerView custom = list(screen, 2);
        CourierLogin.waitFor(() -> custom.getChildCount() == 2);
        assertEquals("订制件签收", text(custom.getChildAt(0), R.id.tv_name));
        custom.getChildAt(0).findViewById(R.id.ll_sms_notify).performClick();
        CourierLogin.waitFor(() -> custom.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());

        SmsAutoSendSettingActivity again = Robolectric.buildActivity(SmsAutoSendSettingActivity.class).setup().get();
        RecyclerView kept = list(again, 0);
        CourierLogin.waitFor(() -> kept.getChildCount() == 3);
        assertFalse(kept.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertTrue(kept.getChildAt(0).findViewById(R.id.tv_voice_notify_img).isSelected());
        assertTrue(kept.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertFalse(kept.getChildAt(2).findViewById(R.id.tv_sms_notify_img).isSelected());
        RecyclerView keptCustom = list(again, 2);
        CourierLogin.waitFor(() -> keptCustom.getChildCount() == 2);
        assertTrue(keptCustom.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertFalse(keptCustom.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
    }

    @Test
    public void aSiteThatForcesTheSmsKeepsItOn() throws Exception {
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000076", "auto76")).setup();
        SmsAutoSendSettingActivity screen = Robolectric.buildActivity(SmsAutoSendSettingActivity.class).setup().get();
        RecyclerView normal = list(screen, 0);
        CourierLogin.waitFor(() -> normal.getChildCount() == 3);
        assertTrue(normal.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        ShadowToast.reset();
        normal.getChildAt(0).findViewById(R.id.ll_sms_notify).performClick();
        assertEquals(screen.getString(R.string.sms_auto_send_force_open_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(normal.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        // the custom kinds are not forced at this site
        RecyclerView custom = list(screen, 2);
        CourierLogin.waitFor(() -> custom.getChildCount() == 2);
        custom.getChildAt(1).findViewById(R.id.ll_sms_notify).performClick();
        CourierLogin.waitFor(() -> custom.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertTrue(custom.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
    }

    @Test
    public void theCollectionPointsAreSwitchedOneByOneAndAllTogether() throws Exception {
        server.register("13900000077", "auto77", "费南", "210001", "1077");
        server.addCollectPoint("13900000075", "青湖门卫", "01", "华新镇青湖路1号");
        server.addCollectPoint("13900000075", "华志驿站", "04", "华新镇华志路188号");
        server.addCollectPoint("13900000077", "凤溪快递柜", "03", "华新镇凤溪路9号");
        Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn("13900000075", "auto75")).setup();
        SmsAutoSendSettingActivity screen = Robolectric.buildActivity(SmsAutoSendSettingActivity.class).setup().get();
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView points = list(screen, 1);
        CourierLogin.waitFor(() -> points.getChildCount() == 2); // the courier's own points
        assertEquals("华志驿站", text(points.getChildAt(1), R.id.tv_name));
        points.getChildAt(1).findViewById(R.id.ll_sms_notify).performClick();
        CourierLogin.waitFor(() -> points.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertFalse(page.findViewById(R.id.tv_sms_notify_img).isSelected()); // not every point of the site yet

        // the site's other points; then the SMS of all of them at once
        page.findViewById(R.id.tv_tab_two).performClick();
        CourierLogin.waitFor(() -> points.getChildCount() == 1);
        assertEquals("凤溪快递柜", text(points.getChildAt(0), R.id.tv_name));
        page.findViewById(R.id.ll_sms_notify_all).performClick();
        CourierLogin.waitFor(() -> page.findViewById(R.id.tv_sms_notify_img).isSelected());
        CourierLogin.waitFor(() -> points.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());

        SmsAutoSendSettingActivity again = Robolectric.buildActivity(SmsAutoSendSettingActivity.class).setup().get();
        RecyclerView kept = list(again, 1);
        CourierLogin.waitFor(() -> kept.getChildCount() == 2);
        assertTrue(kept.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertTrue(kept.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertFalse(kept.getChildAt(0).findViewById(R.id.tv_voice_notify_img).isSelected());
    }

    private static RecyclerView list(SmsAutoSendSettingActivity screen, int page) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.rv_sms_auto_send_normal);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
