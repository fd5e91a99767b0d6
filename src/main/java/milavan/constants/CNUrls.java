package milavan.constants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import milavan.cpsdk.CNSDK;

public class CNUrls {

    public static final String NAV_URL_SCHEME = "cp://";

    public static final String NAV_URL_WEBVIEW = NAV_URL_SCHEME + "webview";

    public static final String NAV_URL_HOME_PAGE = NAV_URL_SCHEME + "home";

    public static final String NAV_URL_PICK_ORDER = NAV_URL_SCHEME + "pickorder";

    public static final String NAV_URL_PERSON_CENTER = NAV_URL_SCHEME + "personcenter";
    public static final String NAV_URL_ORDER_DETAIL = NAV_URL_SCHEME + "orderdetail";
    public static final String NAV_URL_SCAN = NAV_URL_SCHEME + "scan";
    public static final String NAV_URL_SCANMODE = NAV_URL_SCHEME + "scanmode";
    public static final String NAV_URL_SUBMIT_MAILNO = NAV_URL_SCHEME + "submitmailno";
    public static final String NAV_URL_CHOOSE_TEMPLATE = NAV_URL_SCHEME + "smstemplate";
    public static final String NAV_URL_CHOOSE_TEMPLATE_EDIT_MODE = NAV_URL_SCHEME + "smstemplateeditmode";
    public static final String NAV_URL_EDIT_TEMPLATE = NAV_URL_SCHEME + "editsmstemplate";
    public static final String NAV_URL_SEND_RECORD = NAV_URL_SCHEME + "sendrecord";

    public static final String NAV_URL_DELIVERY_ORDER_LIST = NAV_URL_SCHEME + "deliveryorderlist";

    public static final String NAV_URL_WAIT_COLLECT = NAV_URL_SCHEME + "waitcollect";
    public static final String NAV_URL_TAKE_MONEY = NAV_URL_SCHEME + "takemoney";

    public static final String NAV_URL_SMS_NOTIFICATION_DETAIL = NAV_URL_SCHEME +"smsnotificationdetail";

    public static final String NAV_URL_PERSON_INFO = NAV_URL_SCHEME + "personinfo";
    public static final String NAV_URL_STATMENT = NAV_URL_SCHEME+"statement";
    // 周拣件页面
    public static final String NAV_URL_WEEK_PICK_DETAIL = NAV_URL_SCHEME + "weekpickdetail";

    public static void nav2Page(Context context, final String nav_url){
        // Before initialization finishes, no page opens. The user gets a long toast instead, shown
        // through CNSDK's application context rather than the context that was passed in.
        if (CNSDK.instance().hasInitFinished()) {
            Uri uri = Uri.parse(nav_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no activity handles the address, startActivity throws ActivityNotFoundException
            // back to the caller.
            context.startActivity(intent);
        } else {
            Toast.makeText(CNSDK.instance().getApplicationContext(), "抢单模式初始化失败", Toast.LENGTH_LONG).show();
        }
    }



}
