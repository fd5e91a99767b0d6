package com.milavan.one.hybrid.weex.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.Consts;
import com.milavan.one.hybrid.common.utils.BitmapUtils;
import com.taobao.weex.bridge.JSCallback;

/**
 * Weex 页面的基类：页面模块打开其他页面（导航、拍照、相册）时留下回调，返回结果时交给它
 */
public class BaseWeexActivity extends AppCompatActivity {

    /**
     * 拍照和相册的请求码，与拍照模块一致
     */
    public static final int REQUEST_TAKE_PHOTO = 30003;

    public static final int REQUEST_SELECT_PHOTO = 30002;

    private JSCallback navigatorJSCallback;

    public void setNavigatorJSCallback(JSCallback callback) {
        this.navigatorJSCallback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JSCallback callback = navigatorJSCallback;
        if (callback == null) {
            return;
        }
        navigatorJSCallback = null;
        HybridResponse response;
        if (resultCode != Activity.RESULT_OK) {
            response = HybridResponse.newFailResponse(resultCode, "canceled");
        } else if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_SELECT_PHOTO) {
            Uri uri = data != null && data.getData() != null ? data.getData() : BitmapUtils.getUri(this, false);
            response = HybridResponse.newSuccessResponseWithKV("photoURL", uri.toString());
        } else {
            response = HybridResponse.newSuccessResponse(data == null ? null : data.getStringExtra(Consts.WEEX_JSON_MODEL));
        }
        callback.invoke(response);
    }
}
