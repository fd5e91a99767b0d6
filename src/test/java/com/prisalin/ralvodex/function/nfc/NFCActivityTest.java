package com.prisalin.ralvodex.function.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.order.activity.RealNameSendInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

/**
 * NFC ID card read (NFC读取), offered on the real-name sender screen of an M7 terminal: the screen
 * waits for the card and hands the card it touches to the reader, which needs the vendor's card
 * server to decode it; the card server's host is not known here, so the reader tells there is no
 * server, and the courier cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class NFCActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
        CourierLogin.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCardTouchedIsReadThroughTheCardServer() throws Exception {
        ShadowBuild.setModel("M7(H)");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Intent sender = new Intent(RuntimeEnvironment.getApplication(), RealNameSendInfoActivity.class)
                .putExtra("name", "林静").putExtra("phone", "13966660011").putExtra("city", "浙江省,杭州市,西湖区")
                .putExtra("address", "文一路115号").putExtra("goodTrack", "goodTrack");
        ActivityController<RealNameSendInfoActivity> form = Robolectric.buildActivity(RealNameSendInfoActivity.class, sender).setup();
        ShadowDialog.reset();
        form.get().findViewById(R.id.iv_idcard).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View nfc = sheet.findViewById(R.id.tv_nfc);
        assertEquals(View.VISIBLE, nfc.getVisibility());
        nfc.performClick();
        Intent read = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        assertEquals(NFCActivity.class.getName(), read.getComponent().getClassName());

        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ActivityController<NFCActivity> controller = Robolectric.buildActivity(NFCActivity.class, read).setup();
        NFCActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("请确保身份证贴于手机前端正下方", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        Tag card = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{1}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        ShadowDialog.reset();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));
        ShadowLooper.idleMainLooper();
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        assertEquals("没有连接到服务器！", ((TextView) told.findViewById(android.R.id.message)).getText().toString());

        screen.findViewById(R.id.iv_cancel).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        form.pause().stop().destroy();
    }
}
