/*
 * 微社区 web page opened from the home grid. It loads the community url stored under
 * "Community_url" into an X5 WebView, keeps every link inside that view and lets the page pick an
 * image file for upload: the chrome client stores the page's callback and chooseFile opens the
 * system picker, whose result is handed back in onActivityResult.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SharedPrefs;

/**
 * 微社区页面
 */
public class WebViewActivity extends BaseActivity {

    /** 选择文件的请求码 */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /** 单个文件的上传回调 */
    ValueCallback<Uri> uploadMessage;
    /** 多个文件的上传回调 */
    com.tencent.smtt.sdk.ValueCallback<Uri[]> uploadMessageAboveL;

    private WebView webView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("微社区");
        if (mTopLeft != null) {
            mTopLeft.setOnClickListener(new View.OnClickListener() {
                /**
                 * Closes the web page activity. Tracing calls wrap the finish.
                 */
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    WebViewActivity.this.finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        FrameLayout webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        webView = new WebView(getApplicationContext());
        webFrameLayout.addView(webView, 0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
            // file upload callback
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                chooseFile();
            }

            // file upload callback
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                chooseFile();
            }

            // file upload callback
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                chooseFile();
            }

            // file upload callback
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The multi-Uri callback goes to a separate field. Returning true means the
                // activity owns this callback and must later complete it.
                uploadMessageAboveL = filePathCallback;
                chooseFile();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            /**
             * Every navigation is loaded into this same view through loadUrl.
             */
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 返回true表示不会弹出外部浏览器，在本WebView内打开 返回false会调起外部浏览器对应该url打开
                return true;
            }
        });
        webView.loadUrl(SharedPrefs.getInstance().getValue("Community_url", ""));
    }

    /**
     * 打开系统图片选择
     */
    void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * 把选择结果交给页面，取消时回传空值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
