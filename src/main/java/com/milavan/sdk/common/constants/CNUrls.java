package com.milavan.sdk.common.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.model.DialogModel;

public class CNUrls {

    public static final String NAV_DELIVERY_ORDER = "cp://deliveryorderlist";
    /**
     * The home URI with the query key KEY_HOME_TAB set to the value JUMP_MY_ORDRE_LIST.
     */
    public static final String NAV_MY_ORDER_LIST = "cp://home?tab=orderlist";
    public static final String NAV_TAKING_HOME = "cp://home";

    /**
     * Shared prefix of every navigation URI declared in this class.
     */
    public static final String NAV_URL_SCHEME = "cp://";
    public static final String NAV_URL_SCAN = "cp://scan";
    public static final String NAV_URL_CHOOSE_MAIL_NO_MODE = "cp://choosemailnomode";
    public static final String NAV_URL_ORDER_DETAIL = "cp://orderdetail";
    public static final String NAV_URL_SUBMIT_MAILNO = "cp://submitmailno";
    public static final String NAV_URL_TAKING_GUIDE = "cp://guide.taking";
    public static final String NAV_URL_TAKE_MONEY = "cp://takemoney";
    public static final String NAV_URL_STATMENT = "cp://statement";
    public static final String NAV_URL_PUNISH_DETAIL = "cp://punishdetail";
    public static final String NAV_URL_WEEK_PICK_DETAIL = "cp://weekpickdetail";
    public static final String NAV_URL_PERSON_INFO = "cp://personinfo";
    public static final String NAV_URL_PERSON_ACCOUNT = "cp://personaccount";
    public static final String NAV_URL_PERSON_CENTER = "cp://personcenter";
    public static final String NAV_URL_WEBVIEW = "cp://webview";
    public static final String NAV_URL_WAIT_COLLECT = "cp://waitcollect";
    /**
     * Opened only through nav2Dialog, which attaches a DialogModel as the "dialog_model" extra.
     */
    public static final String NAV_URL_DIALOG = "cp://appdialog";
    public static final String NAV_URL_SEND_RECORD = "cp://sendrecord";
    public static final String NAV_URL_BLUETOOTH_PRINT = "cp://bluetoothprint";
    public static final String NAV_URL_BIND_BLUETOOTH_PRINT = "cp://bindbluetoothprint";


    public static final String NAV_URL_CHOOSE_TEMPLATE = "cp://smstemplate";
    public static final String NAV_URL_CHOOSE_TEMPLATE_EDIT_MODE = "cp://smstemplateeditmode";
    public static final String NAV_URL_EDIT_TEMPLATE = "cp://editsmstemplate";
    public static final String NAV_URL_SMS_NOTIFICATION_DETAIL = "cp://smsnotificationdetail";

    public static final String NAV_URL_DELIVERY_ORDER_DETAIL = "cp://delivery/order/detail";

    public static final String NAV_URL_DELIVERY_MAP = "cp://deliverymap";

    /*
    我的订单列表
     */
    public static final String JUMP_MY_ORDRE_LIST = "orderlist";

    public static final String KEY_HOME_TAB = "tab";

    public static final String NAV_URL_SCANMODE = "cp://scanmode";

    /**
     * The URI is parsed and handed to whichever activity declares a matching intent filter, and
     * the intent is started from the given context with no extra flags. Nothing is started until
     * the SDK reports that init has finished.
     */
    public static void nav2Page(Context context, String url) {
        if (CourierSDK.instance().hasInitFinished()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } else {
            Toast.makeText(CourierSDK.instance().getApplicationContext(), "\u62a2\u5355\u6a21\u5f0f\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the dialog page through NAV_URL_DIALOG under the same init gate as nav2Page, passing
     * the model as an extra.
     */
    public static void nav2Dialog(Context context, DialogModel dialogModel) {
        if (CourierSDK.instance().hasInitFinished()) {
            Intent dialogIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NAV_URL_DIALOG));
            dialogIntent.putExtra("dialog_model", dialogModel);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces any earlier flags instead of adding to them. For an Activity
            // context the intent ends up with only CLEAR_TOP. Any other context keeps NEW_TASK,
            // which Android needs to start an activity from outside an activity.
            if (context instanceof Activity) {
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(dialogIntent);
        } else {
            Toast.makeText(CourierSDK.instance().getApplicationContext(), "\u62a2\u5355\u6a21\u5f0f\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The caller's value is concatenated onto the query unencoded. The taking and delivery
     * variants differ only in their source value.
     */
    public static String getTakingFeedbackUrl(String param) {
        return "https://feedback.taobao.com/h5/m/feedbacks?productId=1082&source=AndroidTaking&cfs_100716=" + param;
    }

    public static String getDeliveryFeedbackUrl(String param) {
        return "https://feedback.taobao.com/h5/m/feedbacks?productId=1082&source=AndroidDelivery&cfs_100716=" + param;
    }

    /**
     * isDaily is checked before isPreOnline, so a daily environment wins if both report true. Any
     * other environment gets the production page.
     */
    public static String getSMSStaticsH5Url() {
        String homePageUrl;
        if (CourierSDK.instance().getSdkEnv().isDaily()) {
            homePageUrl = "http://h5.waptest.taobao.com/guoguo/sms-statics/index.html";
        } else if (CourierSDK.instance().getSdkEnv().isPreOnline()) {
            homePageUrl = "http://h5.wapa.taobao.com/guoguo/sms-statics/index.html";
        } else {
            homePageUrl = "http://h5.m.taobao.com/guoguo/sms-statics/index.html";
        }
        return homePageUrl;
    }
}
