package com.prisalin.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.ydrouter.YdRouterManager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config centre tells the router (a @MultiLevelRegister listener on router/pages) when its pages change. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterHelperTest {
    private static final String PAGES = "{\"order/detail\":{\"type\":\"native\",\"android\":\"/order/detail\"}}";
    private YdRouterManager router;

    @Before
    public void setUp() {
        YdLocalConfigManage.getInstance().initConfig(RuntimeEnvironment.getApplication(), null, null, null, null);
        router = YdRouterManager.getInstance();
    }

    @Test
    public void savedRouterPagesReachTheRouter() {
        router.configCache = new HashMap<>();
        router.saveRouterConfig(PAGES);

        JSONObject route = router.configCache.get("order/detail");
        assertEquals("/order/detail", route.getString("android"));
        String[] stored = new String[1];
        ConfigCenterHelper.getInstance().getConfig("router", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                stored[0] = result;
            }

            @Override
            public void onFail(String errMsg) {
                stored[0] = "fail " + errMsg;
            }
        }, "pages", "order/detail", "android");
        assertEquals("/order/detail", stored[0]);
    }

    @Test
    public void onlyANotifiedChangeOfTheWatchedNodeIsPassedOn() {
        ConfigCenterHelper config = ConfigCenterHelper.getInstance();
        config.setConfig("router", PAGES, true, null, "pages");
        router.configCache = new HashMap<>();

        config.setConfig("router", "1", true, null, "other");
        config.setConfig("router", PAGES, true, null, "pages");
        config.setConfig("sms", "{\"x\":1}", true, null, "pages");
        config.setConfig("router", "{\"a\":{}}", false, null, "pages");
        assertTrue(router.configCache.isEmpty());

        config.setConfig("router", "{\"b\":{\"type\":\"h5\"}}", true, null, "pages");
        assertEquals("h5", router.configCache.get("b").getString("type"));
    }
}
