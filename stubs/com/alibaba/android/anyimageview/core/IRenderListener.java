// Stand-in for the AnyImageView render result listener.
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;
import android.view.View;

public interface IRenderListener {

    void onCompleted(String url, View view, Bitmap bitmap);

    void onFailed(String url, View view, Throwable throwable);
}
