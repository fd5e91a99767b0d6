// Stand-in for the AnyImageView URL helper: asks for the image at the view's size by adding
// "w" and "h" query parameters (left as it is when the size is not known yet).
package com.alibaba.android.anyimageview;

import android.net.Uri;

public class ImageUtils {

    public static String getAdaptUrl(String url, int width, int height) {
        if (url == null || width <= 0 || height <= 0) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .build().toString();
    }
}
