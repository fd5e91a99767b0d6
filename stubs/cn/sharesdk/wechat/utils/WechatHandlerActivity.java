// Stand-in for ShareSDK's WeChat callback activity, which an app subclasses as its WXEntryActivity.
// No WeChat request reaches it, so the callbacks are not called.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
