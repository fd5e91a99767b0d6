package com.milavan.sdk.taking;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.MapNavigateUtil;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.Toasts;

/**
 * What the courier does for a taking order from its page: route to the sender, call the sender.
 */
public class TakingHelper {

    /**
     * Opens the route to the sender in Amap, else in Baidu map.
     */
    public static void navigationMap(Activity activity, Order order) {
        if (MapNavigateUtil.isAmapInstalled()) {
            com.milavan.sdk.common.helper.TakingHelper.navigationMapByType(activity, order,
                    com.milavan.sdk.common.helper.TakingHelper.MAP_AMAP);
        } else if (MapNavigateUtil.isBaiduMapInstalled()) {
            com.milavan.sdk.common.helper.TakingHelper.navigationMapByType(activity, order,
                    com.milavan.sdk.common.helper.TakingHelper.MAP_BAIDU);
        } else {
            Toasts.showShort("请先安装高德地图或百度地图");
        }
    }

    /**
     * Calls the sender on the number that hides the real one, else on the sender's phone.
     */
    public static void callAliPhone(Activity activity, Custom sender) {
        if (sender == null) {
            return;
        }
        String phone = !TextUtils.isEmpty(sender.getAliPhoneNo()) ? sender.getAliPhoneNo() : sender.getPhone();
        if (TextUtils.isEmpty(phone)) {
            Toasts.showShort("寄件人电话为空");
            return;
        }
        PhoneCallUtils.requestDial(activity, phone);
    }
}
