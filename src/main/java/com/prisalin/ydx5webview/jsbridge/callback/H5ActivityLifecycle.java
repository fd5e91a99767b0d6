package com.prisalin.ydx5webview.jsbridge.callback;

import android.content.Intent;

/**
 * 承载 H5 页面的 Activity 生命周期
 */
public interface H5ActivityLifecycle {
    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    void onActivityBack();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
