/*
 * Handles messages from WeChat through ShareSDK's WechatHandlerActivity base. A get-message
 * request opens this app's own launch screen. A show-message request displays the extInfo text in
 * a toast when the payload is an app-extend object.
 */
package com.prisalin.ralvodex.function.weixin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.prisalin.ralvodex.common.util.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage cmd) {
        PackageManager packageManager = getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(getPackageName());
        startActivity(it);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage command) {
        // A null message, a null payload or any other media type is ignored. Only a
        // WXAppExtendObject carries the extInfo text that is shown.
        if (command != null && command.mediaObject != null
                && (command.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) command.mediaObject;
            ToastUtils.showToastSafe(obj.extInfo);
        }
    }

}
