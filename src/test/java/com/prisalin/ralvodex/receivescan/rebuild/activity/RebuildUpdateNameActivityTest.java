package com.prisalin.ralvodex.receivescan.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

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
 * Update a customer's real-name record (更新客户实名信息): registering it on the server; the certificate type is picked in a bottom
 * sheet whose view comes from its generated data binding; it marks the current type, and the
 * picked type comes back to the form's label.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildUpdateNameActivityTest {
    private AppServer server;
    private Intent home;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        home = CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registering a customer's real name from the home menu 2015: the name-ID check (C424) cannot be
     * verified here, the courier registers without it, and the server keeps the record (C438) with
     * the ID number it decrypts; a missing name or an ID number that does not fit the type is
     * refused on the form.
     */
    @Test
    public void aCustomersRealNameIsRegisteredOnTheServer() throws Exception {
        RebuildHomeActivity homeScreen = Robolectric.buildActivity(RebuildHomeActivity.class, home).setup().get();
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId("2015");
        new ItemClickManager().itemClick(homeScreen, item);
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(RebuildUpdateNameActivity.class.getName(), entry.getComponent().getClassName());
        RebuildUpdateNameActivity screen = Robolectric.buildActivity(RebuildUpdateNameActivity.class, entry).setup().get();

        ((EditText) screen.findViewById(R.id.et_update_mobile)).setText("13966660002");
        ((EditText) screen.findViewById(R.id.et_update_card_id)).setText("310115199003071239");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("姓名不可为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_update_name)).setText("郑洋");
        ((EditText) screen.findViewById(R.id.et_update_card_id)).setText("31011519900307");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("证件号码与证件类型不符！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_update_card_id)).setText("310115199003071239");
        ShadowDialog.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals("暂不认证", ((TextView) check.findViewById(R.id.btn_cancel)).getText().toString());
        check.findViewById(R.id.btn_cancel).performClick();
        CourierLogin.waitFor(() -> "实名成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("实名成功!", ShadowToast.getTextOfLatestToast());
        JSONObject record = JSON.parseObject(server.realName("13966660002"));
        assertEquals("郑洋", record.getString("name"));
        assertEquals("310115199003071239", record.getString("idCard"));
        assertEquals("01", record.getString("idCardType"));
        assertEquals("", ((TextView) screen.findViewById(R.id.et_update_name)).getText().toString());

        // The ID number the server now holds is checked against its name: another name is refused
        // and nothing is kept; the recorded name passes and registers without asking.
        ((EditText) screen.findViewById(R.id.et_update_mobile)).setText("13966660003");
        ((EditText) screen.findViewById(R.id.et_update_name)).setText("郑阳");
        ((EditText) screen.findViewById(R.id.et_update_card_id)).setText("310115199003071239");
        openSheet(screen.findViewById(R.id.tv_card_type)).findViewById(R.id.rl_certificate_id_card).performClick(); // the label was reset to "-"
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_info) != null);
        check = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) check.findViewById(R.id.tv_show_info)).getText().toString().contains("错误编码: 1002"));
        check.findViewById(R.id.btn_ok).performClick();
        assertEquals(null, server.realName("13966660003"));
        ((EditText) screen.findViewById(R.id.et_update_name)).setText("郑洋");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        CourierLogin.waitFor(() -> "实名成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("郑洋", JSON.parseObject(server.realName("13966660003")).getString("name"));
    }

    @Test
    public void picksTheCertificateTypeInTheBoundSheet() {
        RebuildUpdateNameActivity screen = Robolectric.buildActivity(RebuildUpdateNameActivity.class).setup().get();
        TextView type = screen.findViewById(R.id.tv_card_type);
        assertEquals("大陆居民身份证", type.getText().toString());

        Dialog sheet = openSheet(type);
        assertTrue(sheet.findViewById(R.id.cb_certificate_id_card).isSelected());
        assertFalse(sheet.findViewById(R.id.cb_certificate_hk_id_card).isSelected());
        sheet.findViewById(R.id.rl_certificate_hk_id_card).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        assertEquals("港澳台身份证", type.getText().toString());

        // Opened again, the sheet marks the type picked last; cancel keeps it.
        sheet = openSheet(type);
        assertTrue(sheet.findViewById(R.id.cb_certificate_hk_id_card).isSelected());
        assertFalse(sheet.findViewById(R.id.cb_certificate_id_card).isSelected());
        sheet.findViewById(R.id.rl_certificate_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("港澳台身份证", type.getText().toString());
    }

    private static Dialog openSheet(TextView type) {
        type.performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }
}
