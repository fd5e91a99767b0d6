package com.prisalin.ralvodex.function.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.sign.activity.AddCollectPointActivity;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Auto-SMS settings (jobs §10), from Settings' 短信自动发送设置: the sign types' SMS and voice
 * switches come from the server, a tapped one is set there and shown so when the screen opens
 * again; with no collection point, the all-points switch tells there is none; once the courier
 * has added one, its SMS switch is set on the server, and so is the all-points one, it being the only point.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsAutoSendSettingActivityTest {
    private static final String MOBILE = "13900000082";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        server.register(MOBILE, "auto82", "周敏", "210001", "1082");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tab's list once the server's rows are in, laid out. */
    private static RecyclerView rows(SmsAutoSendSettingActivity screen, int tab, int count) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.sms_auto_send_tab_content);
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView list = page.getView().findViewById(R.id.rv_sms_auto_send_normal);
        CourierLogin.waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The courier adds a collection point of his own on the add-point screen. */
    private static void addPoint(String name) throws InterruptedException {
        AddCollectPointActivity form = Robolectric.buildActivity(AddCollectPointActivity.class).setup().get();
        PopupWindow types = null;
        for (int i = 0; i < 3 && (types == null || !types.isShowing()); i++) { // the types come from the server first
            form.findViewById(R.id.tv_collect_sign_type).performClick();
            CourierLogin.waitFor(() -> !new SignTypeListService().getSignTypeListByStatus(1).isEmpty());
            types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        withText(types.getContentView(), "驿站").performClick();
        types.getContentView().findViewById(R.id.btn_ensure).performClick();
        form.findViewById(R.id.et_collect_sign_street).performClick();
        Intent map = new Intent().putExtra("mProvinceName", "上海").putExtra("mCityName", "上海市").putExtra("mCountyName", "青浦区")
                .putExtra("snippet", "华新镇华志路88号");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 200, map);
        ((EditText) form.findViewById(R.id.et_collect_sign_name)).setText(name);
        CommonUtil.setLastClickTime();
        form.findViewById(R.id.tv_right).performClick();
        CourierLogin.waitFor(form::isFinishing);
    }

    @Test
    public void signTypeSwitchesAreSetOnTheServerAndReadBack() throws Exception {
        Activity home = Robolectric.buildActivity(RebuildHomeActivity.class, CourierLogin.logIn(MOBILE, "auto82")).setup().get();
        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.setting).performClick();
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_send_sms).performClick();
        Intent entry = shadowOf(settings).getNextStartedActivity();
        assertEquals(SmsAutoSendSettingActivity.class.getName(), entry.getComponent().getClassName());
        SmsAutoSendSettingActivity screen = Robolectric.buildActivity(SmsAutoSendSettingActivity.class, entry).setup().visible().get();

        // 正常: 家人代签's SMS on
        RecyclerView normal = rows(screen, 0, 4);
        View family = normal.getChildAt(1);
        assertEquals("家人代签", ((TextView) family.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(family.findViewById(R.id.tv_sms_notify_img).isSelected());
        family.findViewById(R.id.ll_sms_notify).performClick();
        CourierLogin.waitFor(() -> normal.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        // 自定义: 放前台's voice on
        RecyclerView custom = rows(screen, 2, 2);
        custom.getChildAt(1).findViewById(R.id.ll_voice_notify).performClick();
        CourierLogin.waitFor(() -> custom.getChildAt(1).findViewById(R.id.tv_voice_notify_img).isSelected());
        // 代收点: none yet, so no switch for all of them
        ViewPager pager = screen.findViewById(R.id.sms_auto_send_tab_content);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View points = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        points.findViewById(R.id.ll_sms_notify_all).performClick();
        assertEquals(screen.getString(R.string.sms_auto_send_empty), ShadowToast.getTextOfLatestToast());

        addPoint("华志南驿站");
        SmsAutoSendSettingActivity again = Robolectric.buildActivity(SmsAutoSendSettingActivity.class, entry).setup().visible().get();
        RecyclerView normalAgain = rows(again, 0, 4);
        assertTrue(normalAgain.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertFalse(normalAgain.getChildAt(1).findViewById(R.id.tv_voice_notify_img).isSelected());
        assertFalse(normalAgain.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        RecyclerView customAgain = rows(again, 2, 2);
        assertTrue(customAgain.getChildAt(1).findViewById(R.id.tv_voice_notify_img).isSelected());
        assertFalse(customAgain.getChildAt(1).findViewById(R.id.tv_sms_notify_img).isSelected());

        // 代收点: the point's SMS on, and with it all points'
        RecyclerView pointRows = rows(again, 1, 1);
        assertEquals("华志南驿站", ((TextView) pointRows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ViewGroup tab = (ViewGroup) ((FragmentPagerAdapter) ((ViewPager) again.findViewById(R.id.sms_auto_send_tab_content)).getAdapter()).getItem(1).getView();
        View allSms = null;
        for (int i = 0; i < tab.getChildCount(); i++) { // the tab's own, not a row's
            allSms = tab.getChildAt(i).getId() == R.id.tv_sms_notify_img ? tab.getChildAt(i) : allSms;
        }
        assertFalse(allSms.isSelected());
        pointRows.getChildAt(0).findViewById(R.id.ll_sms_notify).performClick();
        CourierLogin.waitFor(allSms::isSelected);
        assertTrue(allSms.isSelected());
        pointRows = rows(again, 1, 1);
        assertTrue(pointRows.getChildAt(0).findViewById(R.id.tv_sms_notify_img).isSelected());
        assertFalse(pointRows.getChildAt(0).findViewById(R.id.tv_voice_notify_img).isSelected());
    }
}
