package com.milavan.wireless.im.module.monitor;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * IM 页面的点击埋点，经 UT 上报
 */
public class StatisticsModule {

    public void ctrlClick(String pageName, String ctrlName) {
        Map<String, String> hit = new UTHitBuilders.UTCustomHitBuilder(ctrlName).build();
        hit.put("page", pageName);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
