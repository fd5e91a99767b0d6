package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

/**
 * 直接结算's card form against the wallet gateway (devconfig's YDPayUrl), which answers the card only after
 * the courier has left the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SetSettlementCardActivityTest {
    private final CountDownLatch left = new CountDownLatch(1);
    private final CountDownLatch answered = new CountDownLatch(1);
    private HttpServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 7196), 0);
        gateway.setExecutor(Executors.newCachedThreadPool());
        gateway.createContext("/gateway/interface", exchange -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] answer = "{\"body\":{\"success\":false,\"message\":\"银行卡校验失败\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
            answered.countDown();
        });
        gateway.start();
        // The build's environment is production; devconfig's YDPayUrl is the local gateway started here.
        ConfigReader.environment = "DEV_ENVIRONMENT";
        ConfigReader.loadConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        gateway.stop(0);
    }

    @Test
    public void anAnswerAfterTheFormWasLeftShowsNoDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSettlementCardActivity.class).putExtra("settle_name", "直接结算");
        ActivityController<SetSettlementCardActivity> controller = Robolectric.buildActivity(SetSettlementCardActivity.class, intent).setup();
        SetSettlementCardActivity form = controller.get();
        ((EditText) form.findViewById(R.id.bank_card_edit_input)).setText("6222021234567890123");
        ((EditText) form.findViewById(R.id.phone_num_edit_input)).setText("13812345678");
        form.findViewById(R.id.confirm_btn).performClick();

        form.onBackPressed();
        controller.pause().stop().destroy();
        left.countDown();
        answered.await(10, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedCardShowsTheResultDialogWithTheGatewaysMessage() throws Exception {
        left.countDown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSettlementCardActivity.class).putExtra("settle_name", "直接结算");
        SetSettlementCardActivity form = Robolectric.buildActivity(SetSettlementCardActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.bank_card_edit_input)).setText("6222021234567890123");
        ((EditText) form.findViewById(R.id.phone_num_edit_input)).setText("13812345678");
        form.findViewById(R.id.confirm_btn).performClick();

        answered.await(10, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("银行卡校验失败", ((TextView) dialog.findViewById(R.id.direct_settle_result_txt)).getText().toString());
    }
}
