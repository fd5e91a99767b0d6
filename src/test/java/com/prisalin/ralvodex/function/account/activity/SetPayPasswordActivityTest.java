package com.prisalin.ralvodex.function.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Setting the withdrawal password: the password grid hands the sixth digit to the
 * screen, which then sends the password to the server (C113, binding the bank card) at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordActivityTest {

    @Test
    public void sixthDigitSubmitsThePasswordFiveDoNot() throws Exception {
        ConfigReader.environment = "DEV_ENVIRONMENT";
        ConfigReader.loadConfig(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setName("张立");
        user.setCompany("210001");
        user.setEmpid("1001");
        user.setToken("t1");
        CommonUtil.saveCurrentUser(user);
        CommonUtils2.setCurrentUser(null);
        AppServer server = new AppServer(7196);
        server.start();
        try {
            SetPayPasswordActivity activity = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
            EditText password = activity.findViewById(R.id.pswView);
            for (char digit : "12345".toCharArray()) {
                password.append(String.valueOf(digit));
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertNull(ShadowToast.getLatestToast()); // nothing sent yet
            assertFalse(activity.findViewById(R.id.btn_common).isClickable());

            password.append("6");
            assertTrue(activity.findViewById(R.id.btn_common).isClickable());
            for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // the server stand-in has no card binding, so it refuses the C113 it received
            assertEquals("获取绑定银行卡请求失败!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
