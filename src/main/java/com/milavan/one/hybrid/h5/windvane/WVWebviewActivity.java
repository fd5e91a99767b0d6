package com.milavan.one.hybrid.h5.windvane;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.milavan.weex.sdk.R;

public class WVWebviewActivity extends AppCompatActivity implements IWVWebviewView {

    private MyWVWebViewFragment fragment = null;
    private Handler mHandler = new Handler();
    public static final String KEY_URL = "url";
    public static final String KEY_SHOW_H5_TITLE = "showH5Title";
    public static final String KEY_TITLE = "title";
    protected static long URL_LOADING_TIMEOUT_VALUE = 20000;

    Toolbar mTitleBarView;

    private String titleString = "";

    private boolean showH5Title = true;

    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public static final String PARAM_TITLE = "title";

    /**
     * Pending file-chooser callbacks; onActivityResult delivers to whichever one is set and then
     * clears both.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageArray;
    private final static int FILECHOOSER_RESULTCODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cn_webview_fragementcontainer);
        initTitleBar();

        Intent intent = getIntent();
        Bundle bundle = null;
        // The data string takes priority over extras; a data string that yields no extracted url
        // falls back to the extras.
        if(null != intent&&!TextUtils.isEmpty(intent.getDataString())){
            String urlString = reBuildGuoGuoAddr(intent.getDataString());
            if(!TextUtils.isEmpty(urlString)){
                bundle = new Bundle();
                bundle.putString(WVWebViewFragment.URL, urlString);
            }else{
                bundle = intent.getExtras();
            }
        }else{
            bundle = intent.getExtras();
        }

        initWebView(bundle);
    }

    private void initTitleBar(){
        String title = getIntent().getStringExtra(KEY_TITLE);
        boolean isShowShareMenu = getIntent().getBooleanExtra("isShowShare", false);
        // Defaults to true when the extra is absent.
        showH5Title = getIntent().getBooleanExtra(KEY_SHOW_H5_TITLE, true);
        if(TextUtils.isEmpty(title)){
            setTitle("");
        }else{
            setTitle(title);
            titleString = title;
        }
    }

    private void initWebView(Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is built with its Activity constructor; the no-argument constructor is the
        // one fragment recreation requires.
        fragment = new MyWVWebViewFragment(this);
        fragment.setArguments(bundle);
        ft.add(R.id.browser_fragment_layout, fragment);
        ft.commit();
    }

    private String reBuildGuoGuoAddr(String url){
        String urlString = "";
        String perstr = "intent://guoguo/";
        String ref = "ref={\"url\":\"";
        String suffixStr = "\"}#Intent";
        if(url.startsWith(perstr)){
            int refIndex = url.indexOf(ref);
            int startTrip = refIndex+ref.length();
            int endtrip=url.indexOf(suffixStr);
            // refIndex is checked because a missing marker gives -1, and startTrip would then
            // point into the string anyway; a suffix found before the value start also yields an
            // empty result.
            if(refIndex < 0 || endtrip < startTrip){
                return urlString;
            }
            Log.e("WVWebviewActivity","shouldOverrideUrlLoading xxxx= "+url.substring(startTrip,endtrip));
            urlString = url.substring(startTrip,endtrip);
        }
        return urlString;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }


    @Override
    public void onBackPressed() {
        // A page with either of these two titles closes at once instead of stepping back through
        // web history.
        if(titleString.equals("送货上门")||titleString.equals("上门取件")){
            finish();
            return;
        }

        // The activity finishes only when the fragment reports that it did not consume the back
        // press.
        if (fragment != null && !fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            try {
                if (mUploadMessage != null) {

                    // A cancelled result or a missing intent delivers null to the callback.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                    mUploadMessage.onReceiveValue(result);
                } else if (mUploadMessageArray != null) {

                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                    if (null != result) {
                        mUploadMessageArray.onReceiveValue(new Uri[]{result, result});

                    }
                }

                // The same result is also forwarded to the fragment.
                if (null != fragment) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both callbacks are cleared even if delivery throws, so a later result never
                // reaches a callback that has already been served.
                mUploadMessage = null;
                mUploadMessageArray = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void gotoUrlPage(String title, String url) {
        WVNavhelper.gotoWVWebView(this, url, title);
    }

    @Override
    public void loginSuccess() {
        if (fragment != null) {
            Bundle arguments = fragment.getArguments();
            // The reload runs only when the fragment was started with a non-empty URL argument,
            // and it loads that original URL rather than the page currently shown.
            if (arguments != null && !TextUtils.isEmpty(arguments.getString(WVWebViewFragment.URL))) {
                // 登录成功后重新加载原页面
                fragment.getWVWebView().loadUrl(arguments.getString(WVWebViewFragment.URL));
            }
        }
    }

    public static void postNotificationToJS(WVWebView webView, String eventName, String data) {
        WVCallBackContext.fireEvent(webView, eventName, data);
    }

    public static class MyWVWebViewFragment extends WVWebViewFragment {

        /**
         * Returns null until onViewCreated has run with a WVWebView.
         */
        public WVWebView getWVWebView() {
            return mWVWebView;
        }

        private WVWebView mWVWebView;

        public MyWVWebViewFragment() {
        }

        @SuppressLint("ValidFragment")
        public MyWVWebViewFragment(Activity activity) {
            super(activity);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WebView webView = getWebView();
            // The settings are applied only when the container's web view is a WVWebView;
            // otherwise mWVWebView stays null.
            if (webView instanceof WVWebView) {
                mWVWebView = (WVWebView) webView;

                mWVWebView.setPadding(0, 0, 0, 0);
                mWVWebView.setVerticalScrollBarEnabled(false);

                // Overview mode combined with a wide viewport scales pages to fit the screen
                // width.
                mWVWebView.getSettings().setLoadWithOverviewMode(true);
                mWVWebView.getSettings().setUseWideViewPort(true);
                mWVWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

                mWVWebView.getSettings().setJavaScriptEnabled(true);
                mWVWebView.getSettings().setSavePassword(true);
            }
        }
    }



}
