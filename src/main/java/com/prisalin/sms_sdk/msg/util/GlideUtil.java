package com.prisalin.sms_sdk.msg.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * 图片加载
 */
public class GlideUtil {

    public static void loadImage(RequestManager requestManager, String url, ImageView imageView) {
        requestManager.load(url).into(imageView);
    }
}
