package com.prisalin.ralvodex.receiveModule.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Real-name sender info (实名寄件人信息) from the waybill's track screen (去实名): the camera OCR cannot
 * start here, so the courier types the ID card on the confirm screen; the name-ID check cannot be
 * verified and is skipped; the server keeps the sender's real name (C233) and the customer saved to
 * the address book (C229), and the track screen shows the sender as real-named.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameSendInfoActivityTest {
    private AppServer server;
    private Intent home;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        home = CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        EventBus.getDefault().removeStickyEvent(RealNameMessage.class);
        server.stop();
    }

    @Test
    public void theSenderIsRealNamedFromTheTrackScreen() throws Exception {
        RebuildGoodTrackActivity track = open(RebuildGoodTrackActivity.class, trackIntent("500000000123", "林静", "13966660011"));
        TextView badge = track.findViewById(R.id.tv_is_real_name);
        assertEquals("去实名", badge.getText().toString());
        badge.performClick();
        Intent entry = shadowOf(track).getNextStartedActivity();
        assertEquals(RealNameSendInfoActivity.class.getName(), entry.getComponent().getClassName());
        RealNameSendInfoActivity screen = open(RealNameSendInfoActivity.class, entry);
        assertEquals("林静", text(screen, R.id.tv_name));
        assertEquals("13966660011", text(screen, R.id.tv_phone));

        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("证件号码不能为空", ShadowToast.getTextOfLatestToast());

        // 拍照识别: the recognition engine is not here
        Dialog sheet = idCardSheet(screen);
        sheet.findViewById(R.id.tv_post_ocr).performClick();
        assertEquals("插件初始化失败:OCR engine not available", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // 大陆身份证输入: typed, a wrong check digit refused first
        sheet = idCardSheet(screen);
        sheet.findViewById(R.id.tv_china_input).performClick();
        Intent input = shadowOf(screen).getNextStartedActivity();
        assertEquals(IdCardRecogniConfirmActivity.class.getName(), input.getComponent().getClassName());
        IdCardRecogniConfirmActivity confirm = open(IdCardRecogniConfirmActivity.class, input);
        ((EditText) confirm.findViewById(R.id.et_user_name)).setText("林静");
        ((EditText) confirm.findViewById(R.id.et_province_card_num)).setText("330106198807150421");
        confirm.findViewById(R.id.bt_submit).performClick();
        assertFalse(confirm.isFinishing());
        assertEquals("身份证号码无效", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.et_province_card_num)).setText("330106198807150429");
        confirm.findViewById(R.id.bt_submit).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals("林静", text(screen, R.id.et_idcard_name));
        assertEquals("大陆居民身份证", text(screen, R.id.tv_idcard_type));
        assertFalse(text(screen, R.id.tv_idcard_num).contains("19880715"));

        screen.findViewById(R.id.iv_save_common_person_to_contact).performClick();
        ShadowDialog.reset();
        screen.findViewById(R.id.btn_ok).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // 暂不认证
        CourierLogin.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("已实名", badge.getText().toString());

        JSONObject record = JSON.parseObject(server.realName("13966660011"));
        assertEquals("林静", record.getString("name"));
        assertEquals("330106198807150429", record.getString("idCard"));
        assertEquals("01", record.getString("idCardType"));
        assertEquals("210001/1001", record.getString("registeredBy"));
        CourierLogin.waitFor(() -> "客户信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("客户信息上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** The intent the waybill query sends for a waybill this courier collected, whose sender is not real-named. */
    private static Intent trackIntent(String mailNo, String sender, String mobile) {
        GoodTrackRes.GoodTrackResponse.DataDTO.OrderInfoDTO order = new GoodTrackRes.GoodTrackResponse.DataDTO.OrderInfoDTO();
        order.setSenderName(sender);
        order.setSenderMobile(mobile);
        order.setSenderCity("浙江省,杭州市,西湖区");
        order.setSenderAddress("文一路115号");
        order.setReceiverName("周明");
        order.setReceiverMobile("13977770011");
        order.setReceiverAddress("上海市青浦区华新镇华志路300号");
        order.setRealNameStatus(false);
        GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO collected = new GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO();
        collected.setScanType("14");
        collected.setScanSite(210001);
        collected.setScanEmpId("1001");
        collected.setTraceDesc("已揽收");
        return new Intent(RuntimeEnvironment.getApplication(), RebuildGoodTrackActivity.class)
                .putExtra("orderStatus", "已揽收")
                .putExtra("traceList", (Serializable) new ArrayList<>(Collections.singletonList(collected)))
                .putExtra("mailNo", mailNo)
                .putExtra("hasPermission", false)
                .putExtra("orderInfo", order);
    }

    private static Dialog idCardSheet(Activity screen) {
        ShadowDialog.reset();
        screen.findViewById(R.id.iv_idcard).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
