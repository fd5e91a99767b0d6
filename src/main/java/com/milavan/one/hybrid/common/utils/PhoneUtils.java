package com.milavan.one.hybrid.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /**
     * 打开拨号界面，号码已填好
     */
    public static void requestCall(Activity activity, String phoneNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        activity.startActivity(intent);
    }
}
