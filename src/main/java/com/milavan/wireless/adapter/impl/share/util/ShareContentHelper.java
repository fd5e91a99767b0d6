/*
 * Builds ShareContent values for sharing. The overloads copy the given title, text, link, remote
 * image URL and local image path into a new object. The text-only form sets shareType to 1 and the
 * image-only form sets it to 2. genLogoImagePath turns a drawable resource into a local image path
 * through ShareUtils, so a bundled logo can be shared as an image. Each call returns a new object,
 * and the methods share no state.
 */
package com.milavan.wireless.adapter.impl.share.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.milavan.wireless.adapter.share.ShareContent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class ShareContentHelper {

    /**
     * Leaves shareType at the ShareContent default, unlike the other overloads.
     */
    public static ShareContent genShareContent(String title, String content, String uri, String imageUrl,
                                               String sharePic
                                              ) {

        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.content = content;
        shareContent.url = uri;
        shareContent.imageUrl = imageUrl;
        shareContent.imagePath = sharePic;
        return shareContent;
    }

    public static ShareContent genShareContent(String title, String content, String uri, String imageUrl,
                                               String sharePic, int shareType) {

        ShareContent shareContent = new ShareContent();
        shareContent.title = title;
        shareContent.content = content;
        shareContent.url = uri;
        shareContent.imageUrl = imageUrl;
        shareContent.imagePath = sharePic;
        shareContent.shareType = shareType;
        return shareContent;
    }

    /**
     * Text-only share: only content is filled in and shareType is 1; title, link and images stay
     * unset.
     */
    public static ShareContent genShareContent(String content) {

        ShareContent shareContent = new ShareContent();
        shareContent.content = content;
        shareContent.shareType = 1;
        return shareContent;
    }

    /**
     * Image-only share: only the URL and the local path are filled in, and shareType is 2.
     */
    public static ShareContent genShareContent(String imageUrl, String imagePath) {

        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = imageUrl;
        shareContent.imagePath = imagePath;
        shareContent.shareType = 2;
        return shareContent;
    }

    /**
     * Returns null when resourceId is not positive, or when decoding the bitmap or writing it out
     * throws. The exception is logged and not rethrown, so callers must handle a null path.
     */
    public static String genLogoImagePath(Activity activity, int resourceId) {

        String imagePath = null;
        if (resourceId > 0) {
            try {
                Bitmap logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), resourceId);

                imagePath = ShareUtils.generateImagePath(activity.getBaseContext(), logoBitmap);
            } catch (Exception e) {
                Log.e("", "bitmap fail", e);
            }
        }

        return imagePath;
    }
}
