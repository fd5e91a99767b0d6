package com.milavan.sdk.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.model.DialogModel;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.user.entity.UserInfo;

/**
 * Opens the SDK's pages by route key.
 */
public class Routers {

    /**
     * Opens the route once the SDK has a logged-in courier; otherwise tells the courier it is not
     * ready.
     */
    public static void startIfInitialised(Activity activity, String routerKey) {
        if (CourierSDK.instance().hasInitFinished()) {
            Phoenix.navigation(activity, routerKey).start();
        } else {
            Toast.makeText(CourierSDK.instance().getApplicationContext(), "\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_LONG).show();
        }
    }

    public static void showDialogIfInitialised(Context context, DialogModel dialogModel) {
        CNUrls.nav2Dialog(context, dialogModel);
    }

    /**
     * The detail page of a taking order; backKey is the route to return to.
     */
    public static void startTakingOrderDetail(Context context, String orderId, String backKey) {
        Phoenix.navigation(context, "order_detail_new")
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("backpage", backKey)
                .start();
    }

    /**
     * The page that scans the waybill number of a taken order.
     */
    public static void startScanMailNoActivity(Activity activity, Order order) {
        Uri uri = Uri.parse(CNUrls.NAV_URL_SCAN).buildUpon()
                .appendQueryParameter("order_id", order.getOrderId())
                .appendQueryParameter("sender_id", order.getSenderId())
                .appendQueryParameter("take_package_spend_time", String.valueOf(order.takePackageSpendTime))
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void startDeliveryFeedback(Context context, UserInfo user) {
        WVNavhelper.gotoWVWebView(context, CNUrls.getDeliveryFeedbackUrl(user.getUserId()));
    }
}
