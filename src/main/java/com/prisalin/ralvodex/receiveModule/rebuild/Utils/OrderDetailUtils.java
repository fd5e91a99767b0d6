/*
 * Shares a piece of text to WeChat through ShareSDK and switches a TextView between shown and
 * gone. One static listener, built once and reused by every wechatShare call, reports each share's
 * outcome as a toast: failure, success or cancel.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.HashMap;

public class OrderDetailUtils {
    /**
     * Single static instance shared by all shares, so every call gets the same three toasts
     * whatever was shared.
     */
    private static PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int arg1, Throwable arg2) {
            UIUtils.showToastSafe("分享失败");
        }

        @Override
        public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
            UIUtils.showToastSafe("分享成功");
        }

        @Override
        public void onCancel(Platform platform, int arg1) {
            UIUtils.showToastSafe("分享取消");
        }
    };

    public static void wechatShare(String takeCode) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Text-only share type, so only the given string is sent, such as a pickup code, with no
        // image or link.
        shareParams.setShareType(Platform.SHARE_TEXT);
        shareParams.setText(takeCode);

        ShareUtil.singlePlatform(Wechat.NAME, shareParams, shareListener);
    }

    public static void isShowTextView(TextView tv, boolean isShow) {
        if (isShow) {
            tv.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from layout, unlike INVISIBLE, so neighbouring views move
            // into its space.
            tv.setVisibility(View.GONE);
        }
    }
}
