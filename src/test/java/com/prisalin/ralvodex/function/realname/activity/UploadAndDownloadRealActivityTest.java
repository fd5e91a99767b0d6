package com.prisalin.ralvodex.function.realname.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Real-name sync (实名同步, the Mine tab): the customers this courier real-named come down from the
 * server (C256) into the local records; records downloaded again are marked to go up, and the
 * upload (C255) hands them to the server, which keeps them as the courier's.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadAndDownloadRealActivityTest {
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
        server.stop();
    }

    @Test
    public void theCouriersRealNamedCustomersComeDownAndGoBackUp() throws Exception {
        server.addRealName("210001", "1001", "13966660031", "冯雪", "440106198511223317", "01");
        server.addRealName("210001", "1001", "13966660032", "何军", "440106197703150011", "01");
        server.addRealName("210001", "1002", "13966660033", "沈涛", "440106199912310015", "01"); // another courier's

        RebuildHomeActivity homeScreen = open(RebuildHomeActivity.class, home);
        homeScreen.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        homeScreen.findViewById(R.id.tv_real_name_sync).performClick();
        Intent entry = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(UploadAndDownloadRealActivity.class.getName(), entry.getComponent().getClassName());
        UploadAndDownloadRealActivity sync = open(UploadAndDownloadRealActivity.class, entry);

        sync.findViewById(R.id.tv_real_name_download).performClick();
        CourierLogin.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        RealNameSaveModel feng = local("440106198511223317");
        assertEquals("冯雪", feng.getName());
        assertEquals("223317", feng.getFinallySixIdCard());
        assertEquals("1", feng.getIsLoad());
        assertNotNull(local("440106197703150011"));
        assertNull(local("440106199912310015"));

        sync.findViewById(R.id.tv_real_name_download).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("小哥，您点击过快了，请5秒后再试！", ShadowToast.getTextOfLatestToast());
        CommonUtils2.setLastClickTime(); // a while later
        sync.findViewById(R.id.tv_real_name_download).performClick(); // downloaded again: to be uploaded
        CourierLogin.waitFor(() -> "0".equals(local("440106198511223317").getIsLoad()));

        sync.findViewById(R.id.tv_real_name_upload).performClick();
        CourierLogin.waitFor(() -> "1".equals(local("440106198511223317").getIsLoad()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JSONArray kept = JSON.parseArray(server.oldCustomers("210001", "1001"));
        assertEquals(2, kept.size());
        JSONObject first = kept.getJSONObject(0);
        assertEquals("冯雪", first.getString("name"));
        assertEquals("440106198511223317", first.getString("id_card"));
    }

    /** The courier's local real-name record of this ID number, or null. */
    private static RealNameSaveModel local(String idCard) {
        for (String state : new String[]{"0", "1"}) {
            for (RealNameSaveModel model : new RealNameSaveDao().queryModelByIsUpLoad(state)) {
                if (idCard.equals(model.getIdCard())) {
                    return model;
                }
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
