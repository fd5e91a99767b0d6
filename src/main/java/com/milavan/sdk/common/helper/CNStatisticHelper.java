/*
 * Thin static wrappers that report page views and custom events to the UT analytics SDK. Page
 * calls go to the UTPageHitHelper singleton and swallow any exception, so tracking failures never
 * reach callers. Custom hits are built with UTCustomHitBuilder and sent only when UTAnalytics and
 * its default tracker both exist. One customHit overload throttles repeats by storing send times
 * in the SDK's SharedPreferences.
 */
package com.milavan.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import com.milavan.sdk.CourierSDK;

import java.util.HashMap;
import java.util.Map;

public class CNStatisticHelper {
	public static void pageDisAppear(Activity page) {
		try {
			UTPageHitHelper.getInstance().pageDisAppear(page);
		} catch (Exception e) {

		}
	}

	public static void pageAppear(Activity page) {
		try {
			UTPageHitHelper.getInstance().pageAppear(page);
		} catch (Exception e) {

		}
	}

	/**
	 * The single string becomes a property key with an empty value; null or empty input sends
	 * nothing.
	 */
	public static void updatePageProperties(String properties) {
		try {
			if (!TextUtils.isEmpty(properties)) {
				Map<String, String> pageProperties = new HashMap<String, String>();
				pageProperties.put(properties, "");
				UTPageHitHelper.getInstance().updatePageProperties(pageProperties);
			}
		} catch (Exception e) {

		}
	}
    /**
     * Skipped when the key is null or empty; the value is passed through as is, including null.
     */
    public static void updatePageProperties(String key,String value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                Map<String, String> pageProperties = new HashMap<String, String>();
                pageProperties.put(key, value);
                UTPageHitHelper.getInstance().updatePageProperties(pageProperties);
            }
        } catch (Exception e) {

        }
    }
	public static void updatePageProperties(HashMap<String, String> pageProperties) {
		try {
				UTPageHitHelper.getInstance().updatePageProperties(pageProperties);
		} catch (Exception e) {

		}
	}
    /**
     * The button name is used directly as the event name, with no page property attached.
     */
    public static void customHit(String buttonName) {
        if(UTAnalytics.getInstance()!=null&&UTAnalytics.getInstance().getDefaultTracker()!=null){
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder(buttonName);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }

    public static void customHit(String pageName, String action) {
        customHit(pageName, action, null);
    }

    /**
     * A control hit of the page, with the given properties.
     */
    public static void customHit(String pageName, String action, Map<String, String> properties) {
        if (UTAnalytics.getInstance() != null && UTAnalytics.getInstance().getDefaultTracker() != null) {
            // Event name is page and action joined by an underscore, e.g. "Home" and "scan" give
            // "Home_scan". The page name is also added under "page", and caller properties are
            // added afterwards, so a "page" entry in them replaces it.
            Map<String, String> hit = new UTHitBuilders.UTCustomHitBuilder(UTControlHitBuilder.getFullControlName(pageName, action)).build();
            hit.put("page", pageName);
            if (properties != null) {
                hit.putAll(properties);
            }
            UTAnalytics.getInstance().getDefaultTracker().send(hit);
        }
    }

    /**
     * Like {@link #customHit(String, String, Map)}, but the same hit (page, action and properties)
     * is sent at most once within the interval, in ms.
     */
    public static void customHit(String pageName, String action, Map<String, String> properties, long interval) {
        // The key covers page, action and the map's toString, so the same event with different
        // properties is throttled separately.
        String key = "cn_hit_" + pageName + "_" + action + (properties == null ? "" : properties.toString());
        android.content.SharedPreferences sp = CourierSDK.instance().preferences();
        long now = System.currentTimeMillis();
        long last = sp.getLong(key, 0);
        // A stored time of 0 means never sent. Example: interval 5000, last send at 1000, now
        // 4000: 3000 < 5000, so the hit is dropped; at 7000 it is sent and 7000 is stored.
        if (last > 0 && now - last < interval) {
            return;
        }
        // The time is stored before sending, so the hit counts as sent even when no tracker exists
        // and nothing goes out.
        sp.edit().putLong(key, now).apply();
        customHit(pageName, action, properties);
    }

    public static void pageAppear(Activity page, String pageName) {
        updatePageName(page, pageName);
    }

    /**
     * Tracks the activity as the page of the given name.
     */
    public static void updatePageName(Activity page, String pageName) {
        // The page is reported as shown before the "pageName" property is set.
        pageAppear(page);
        updatePageProperties("pageName", pageName);
    }

    public static class UTControlHitBuilder {

        /**
         * The event name of a control on a page: "Page_X_control".
         */
        public static String getFullControlName(String pageName, String controlName) {
            return pageName + "_" + controlName;
        }
    }
}
