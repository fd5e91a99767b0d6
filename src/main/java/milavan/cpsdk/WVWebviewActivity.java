package milavan.cpsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.test.WVThreadtest;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toolbar;

import milavan.base.ToolbarActivity;
import milavan.helper.WVNavhelper;
import milavan.util.Log;
import milavan.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 所有采用WebView技术的页面特地的Activity
 *
 */
public class WVWebviewActivity extends ToolbarActivity implements IWVWebviewView {


    // 标题
    public static final String PARAM_TITLE = "title";

    /**
     * Request code shared by all three file choosers; onActivityResult matches it to know that
     * mUploadMessage is waiting for an answer.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Set in initWebView and null before that; the timeout, back, result and login paths all check
     * it for null first.
     */
    private MyWVWebViewFragment fragment=null;

    private Handler mHandler = new Handler();

    /**
     * 超时时间20秒
     */
    protected static long URL_LOADING_TIMEOUT_VALUE = 20 * 1000;

    /**
     * Pending upload callback from the page. Only one is kept, so a new chooser replaces one that
     * has not been answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds only the title extra from the intent and stays empty when the default app name is
     * used; onBackPressed compares it, and page titles never change it.
     */
    private String titleString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);

        // 此Activity同时支持外部wvwebview Scheme跳转的需求
        Intent intent = getIntent();
        Bundle arg = null;
        // Intent data takes precedence only when it is a guoguo link that yields a URL; otherwise
        // the extras are passed on unchanged as the fragment arguments.
        if (intent != null && StringUtil.isNotBlank(intent.getDataString())) {
            String url = reBuildGuoGuoAddr(intent.getDataString());
            if (StringUtil.isNotBlank(url)) {
                arg = new Bundle();
                arg.putString(WVWebViewFragment.URL,url);
            } else {
                arg = intent.getExtras();
            }
        } else {
            arg = intent.getExtras();
        }
        initWebView(arg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_webview_fragementcontainer;
    }

    Toolbar mTitleBarView;

    private void initTitleBar() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(PARAM_TITLE);

        intent.getBooleanExtra("isShowShare", false);

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.cn_app_name);
            setTitle(title);
        } else {
            setTitle(title);
            titleString = title;
        }

    }

    private void initWebView(Bundle arg) {
        WVEventService.getInstance().addEventListener(new WVThreadtest());
        WVURLInterceptService.registerWVURLInterceptHandler(new WVURLIntercepterHandlerImp(this));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        fragment = new MyWVWebViewFragment(this);
        // Three openFileChooser overloads match the chooser signatures the web view may call. The
        // no-type and three-argument ones ask for images, the two-argument one for any type, and
        // all of them start the chooser from the fragment's activity with FILECHOOSER_RESULTCODE.
        fragment.setWebchormeClient(new WVWebChromeClient(this) {
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WVWebviewActivity.this.fragment.getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WVWebviewActivity.this.fragment.getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WVWebviewActivity.this.fragment.getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty page title replaces the toolbar title, while titleString is left
                // alone.
                if (!StringUtil.isEmpty(title)) {
                    WVWebviewActivity.this.setTitle(title);
                }
            }
        });

        fragment.setWebViewClient(new WVWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (StringUtil.isNotBlank(url)) {
                    try {
                        // A guoguo intent link is not followed as is; the URL inside its ref
                        // parameter is loaded in this same web view instead.
                        if (url.startsWith("intent://guoguo/")) {
                            webView.loadUrl(reBuildGuoGuoAddr(url));
                            return true;
                        }

                        // Used only as a parse check: java.net.URL throws MalformedURLException
                        // for schemes it has no handler for, such as tel:, and those URLs are then
                        // sent to an external app.
                        new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        try {
                            // 打开外部工具
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK is required because the intent is started from the
                            // application context, not the activity; EXCLUDE_FROM_RECENTS keeps
                            // the new task out of the recent-apps list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            WVWebviewActivity.this.getApplicationContext().startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Returns true even when no app could take the URL, so the web view never
                        // tries to load it itself.
                        return true;

                    }
                }

                return super.shouldOverrideUrlLoading(webView,url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 隐藏进度条
                WVWebviewActivity.this.dismissProgressDialog();

                // Each page start posts another copy of the timeout. None is removed when a page
                // finishes, only in onDestroy, and the runnable does nothing unless the progress
                // dialog is showing.
                mHandler.postDelayed(mTimeoutRunnable, URL_LOADING_TIMEOUT_VALUE);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WVWebviewActivity.this.dismissProgressDialog();
                // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME; such URLs go to an external app
                // the same way as in shouldOverrideUrlLoading.
                if (-10 == errorCode) {// 打开外部工具
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        WVWebviewActivity.this.getApplicationContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WVWebviewActivity.this.dismissProgressDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                WVWebviewActivity.this.dismissProgressDialog();
            }
        });

        fragment.setArguments(arg);
        tx.add(R.id.browser_fragment_layout, fragment);
        tx.commit();
    }

    /**
     * 整理抢单详情跳转的链接，取出其中ref参数里的url
     * @param url
     * @return
     */
    private String reBuildGuoGuoAddr(String url) {
        String result = "";
        if (url.startsWith("intent://guoguo/")) {
            int refIndex = url.indexOf("ref={\"url\":\"");
            int startIndex = refIndex+"ref={\"url\":\"".length();
            int endIndex = url.indexOf("\"}#Intent");
            // A missing end marker makes endIndex -1, which is below startIndex (always at least
            // 12 here), so that case also returns empty.
            if (refIndex < 0 || endIndex < startIndex) {
                return result;
            }
            Log.e("cnweb","shouldOverrideUrlLoading xxxx= "+url.substring(startIndex, endIndex));
            result = url.substring(startIndex, endIndex);
        }
        return result;
    }


    /**
     * 超时任务
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only if the progress dialog is showing when the delay ends; it then closes the
            // dialog and loads WindVane's error page.
            if (isShowProgressDialog()) {
                WVWebviewActivity.this.dismissProgressDialog();
                if(fragment != null && fragment.getWebView() != null ){
                    fragment.getWVWebView().getWvUIModel().loadErrorPage();
                }

            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending copy of the timeout so none fires against a destroyed page.
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onBackPressed() {
        //针对送货上门和上门取件
        if(titleString.equals("送货上门") || titleString.equals("上门取件")){
            // For these two intent-supplied titles, back closes the page at once without letting
            // the web view step back through its history.
            finish();
        }else {
            // Otherwise the fragment handles back first, and the page finishes only when the
            // fragment reports it did not handle it. With no fragment, back does nothing.
            if (fragment != null && fragment.onBackPressed() == false) {
                // 容器不为空且不处理返回事件
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null)
                return;
            // A cancelled pick or missing data still answers the page, with null. The callback is
            // then cleared so it is answered exactly once.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

        if(fragment != null){
            // Every result, whether from the chooser or not, is also passed on to the fragment.
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void gotoUrlPage(String title, String url) {
        // Opens the URL as a new page through WVNavhelper, then sets the transition so the page
        // being left plays cn_anim_webview_out.
        WVNavhelper.gotoWVWebView(WVWebviewActivity.this, url, title);

        overridePendingTransition(R.anim.cn_anim_webview_none, R.anim.cn_anim_webview_out);
    }

    @Override
    public void loginSuccess() {
        // Reloads the start URL kept in the fragment arguments; if the fragment, the arguments or
        // the URL is missing, nothing happens.
        if (fragment == null) {
            return;
        }

        Bundle arg = fragment.getArguments();

        if (arg == null ) {
            return;
        }

        String url = arg.getString(WVWebViewFragment.URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        fragment.getWVWebView().loadUrl(url);
    }

    public static void postNotificationToJS(WVWebView webView, String notificationName, String notificationData) {
        // Fires the named event with its data into the page's JavaScript through WindVane's
        // bridge.
        WVCallBackContext.fireEvent(webView, notificationName, notificationData);
    }

    public static class MyWVWebViewFragment extends WVWebViewFragment{
        /**
         * Set in onViewCreated only when the web view is a WVWebView; it is null before then or
         * otherwise, so getWVWebView can return null.
         */
        private WVWebView mWVWebView;
        public  WVWebView getWVWebView(){
            return mWVWebView;
        }

        /**
         * The no-argument constructor lets the system recreate the fragment after a configuration
         * change or process restore.
         */
        public MyWVWebViewFragment(){}
        @SuppressLint("ValidFragment")
        public MyWVWebViewFragment(Activity activity){
            super(activity);
        }
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WebView webView = getWebView();
            if(webView instanceof WVWebView){
                mWVWebView = (WVWebView)webView;
                mWVWebView.setPadding(0,0,0,0);
                mWVWebView.setVerticalScrollBarEnabled(false);
                // Overview mode together with the wide viewport lays the page out at its viewport
                // width and zooms out to fit the screen.
                mWVWebView.getSettings().setLoadWithOverviewMode(true);
                mWVWebView.getSettings().setUseWideViewPort(true);
                mWVWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                mWVWebView.getSettings().setJavaScriptEnabled(true);
                mWVWebView.getSettings().setSavePassword(false);
            }

        }
    }

    @Override
    public void showDialogDial(final String phone, final boolean isUseDial) {
        // With isUseDial, the user chooses between calling and texting the number; otherwise the
        // number is called straight away.
        if(isUseDial) {

            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setItems(new String[]{"拨打电话", "发送短信"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case 0:
                            // List index 0 is call and 1 is text. ACTION_CALL places the call
                            // without the dialer asking first and needs the CALL_PHONE permission.
                            Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                            startActivity(dial);

                            break;
                        case 1:
                            Intent sms = new Intent( Intent.ACTION_VIEW, Uri.parse( "smsto:"+phone) );
                            startActivity( sms );
                            break;
                        default:
                            break;
                    }
                }
            });
            builder.show();
        }
        else{
            Intent intent  = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
            startActivity(intent);
        }

    }
}
