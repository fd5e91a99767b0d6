package com.prisalin.ralvodex.function.realname.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Real-name codes from the home screen's scan (扫一扫): a customer's 安易递 code is looked up on the
 * server (C255), its head portrait screen opens and its next step starts the on-site order with the
 * sender and receiver the code carries; the sender, not yet real-named there, is real-named at once
 * (立即实名) with the name and ID number of an Alipay real-name code scanned on the real-name
 * screen, which the server registers (C438).
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameHeadSculptureShowActivityTest {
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
    public void aRealNameCodeStartsAnOnSiteOrderAndRealNamesItsSender() throws Exception {
        server.addRealNameCode("https://ayd.example/q?ayd_qrcode_public=7Q2K9", "4", new JSONObject()
                .fluentPut("name", "吴芳").fluentPut("sid", "320102199203044120").fluentPut("phone", "13966660021")
                .fluentPut("province", "江苏省").fluentPut("city", "南京市").fluentPut("district", "玄武区").fluentPut("address", "中山路18号")
                .fluentPut("receiver_name", "钱伟").fluentPut("receiver_phone", "13977770021").fluentPut("receiver_province", "广东省")
                .fluentPut("receiver_city", "广州市").fluentPut("receiver_district", "天河区").fluentPut("receiver_address", "体育西路9号").toJSONString());
        server.addRealNameCode("https://qr.alipay.com/rn5X8Y2", "5", new JSONObject()
                .fluentPut("user_name", "吴芳").fluentPut("cert_no", "320102199203044120").toJSONString());

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        RebuildApplyTable item = new RebuildApplyTable();
        item.setId("5004");
        new ItemClickManager().itemClick(homeScreen, item);
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(ScanForHomeActivity.class.getName(), entry.getComponent().getClassName());
        ScanForHomeActivity scan = open(ScanForHomeActivity.class, entry);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the scan's error sound
        scan.processScanResult("https://ayd.example/q?ayd_qrcode_public=0000", false); // no platform issued it
        CourierLogin.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("无法识别的二维码"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("无法识别的二维码"));

        scan.processScanResult("https://ayd.example/q?ayd_qrcode_public=7Q2K9", false);
        Intent head = waitForStarted(scan);
        assertEquals(RealNameHeadSculptureShowActivity.class.getName(), head.getComponent().getClassName());
        RealNameHeadSculptureShowActivity portrait = open(RealNameHeadSculptureShowActivity.class, head);
        portrait.findViewById(R.id.tv_next_step).performClick();
        assertTrue(portrait.isFinishing());
        Intent order = shadowOf(portrait).getNextStartedActivity();
        assertEquals(RebuildSceneOrderActivity.class.getName(), order.getComponent().getClassName());
        RebuildSceneOrderActivity scene = open(RebuildSceneOrderActivity.class, order);
        assertEquals("吴芳  139****0021", text(scene, R.id.tv_send_name));
        assertEquals("钱伟  139****0021", text(scene, R.id.tv_receive_name));
        assertEquals("未实名", text(scene, R.id.tv_real_name_status));

        scene.findViewById(R.id.btn_printer).performClick(); // 立即实名
        Intent realName = shadowOf(scene).getNextStartedActivityForResult().intent;
        assertEquals(RealNameActivity.class.getName(), realName.getComponent().getClassName());
        RealNameActivity form = open(RealNameActivity.class, realName);
        assertEquals("吴芳", text(form, R.id.tv_name));
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());

        ShadowDialog.reset();
        form.findViewById(R.id.ll_idcard_num).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_scan_real_name).performClick();
        Intent codeScan = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ScanForHomeActivity.class.getName(), codeScan.getComponent().getClassName());
        ScanForHomeActivity alipay = open(ScanForHomeActivity.class, codeScan);
        alipay.processScanResult("https://qr.alipay.com/rn5X8Y2", false);
        CourierLogin.waitFor(alipay::isFinishing);
        assertEquals("吴芳", text(form, R.id.tv_idcard_name));
        assertEquals("大陆居民身份证", text(form, R.id.tv_idcard_type));

        ShadowDialog.reset();
        form.findViewById(R.id.btn_ok).performClick();
        CourierLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null); // the check's question, not a loading dialog
        Dialog check = ShadowDialog.getLatestDialog();
        check.findViewById(R.id.btn_cancel).performClick(); // 暂不认证
        CourierLogin.waitFor(form::isFinishing);
        assertEquals("实名成功!", ShadowToast.getTextOfLatestToast());
        shadowOf(scene).receiveResult(realName, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("实名：吴芳", text(scene, R.id.tv_real_name_status));
        assertEquals("立即打印", text(scene, R.id.btn_printer));

        JSONObject record = JSON.parseObject(server.realName("13966660021"));
        assertEquals("吴芳", record.getString("name"));
        assertEquals("320102199203044120", record.getString("idCard"));
    }

    private static Intent waitForStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        CourierLogin.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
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
