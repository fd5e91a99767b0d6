package com.prisalin.ralvodex.function.sign.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import appserver.AppServer;

/**
 * The SMS template picker: with no template list from the server the built-in ones are offered, and
 * the one picked is sent for the waybill with its own id and fill-in text.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsTemplatesActivityTest {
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
    public void builtInProblemTemplateIsSentWithItsIdAndReason() throws Exception {
        DistributeModel waybill = new DistributeModel();
        waybill.setMailNo("1000000000001");
        waybill.setRecTel("13900000001");
        ArrayList<DistributeModel> list = new ArrayList<>();
        list.add(waybill);
        Intent intent = new Intent("sms").putParcelableArrayListExtra("sms_list", list);
        SmsTemplatesActivity activity = Robolectric.buildActivity(SmsTemplatesActivity.class, intent).setup().get();
        ExpandableListView templates = activity.findViewById(R.id.expandlv_sms_tem);
        // the server has no template list: the three built-in ones are shown, one under each group
        CourierLogin.waitFor(() -> templates.getCount() == 6);
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 4000);
        templates.performItemClick(templates.getChildAt(5), 5, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.but_sure).performClick();

        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RequestCaller")) {
            if (item.msg.startsWith("reqContent : ") && item.msg.contains("\"problem\"")) {
                sent = item.msg;
            }
        }
        assertTrue(sent, sent.contains("\"expand_field\":\"天气原因\"") && sent.contains("\"template_id\":\"2017000000000213800000001\""));
    }
}
