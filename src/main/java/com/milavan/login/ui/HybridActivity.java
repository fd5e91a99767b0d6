/*
 * Hosts a HybridFragment web page whose URL and optional title come from the intent extras, and
 * finishes at once when no URL is given. A WebViewClient watches every navigation for a
 * havana_iv_token parameter. When one appears, the activity sends a local broadcast carrying the
 * token and closes itself. Pressing back sends the same broadcast marked as cancelled, so a
 * receiver registered for ARG_ACTION can tell the two outcomes apart through ARG_CANCEL.
 */
package com.milavan.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.milavan.login.R;

/**
 * Description: Activity for Hybrid
 */

public class HybridActivity extends AppCompatActivity {

    private HybridFragment hybridFragment;

    private Handler mDelayHandler;

    public static final String ARG_URL = "webview_url";
    public static final String ARG_TITLE = "hybrid_title";
    /**
     * Broadcast action. ARG_TOKEN serves both as the URL query parameter name and as the extra key
     * for the token, and ARG_CANCEL is the boolean extra that tells cancellation from success.
     */
    public static final String ARG_ACTION = "com.milavan.logins.Hybrid.Token";
    public static final String ARG_TOKEN = "havana_iv_token";
    public static final String ARG_CANCEL = "iv_cancelled";

    public static final String TAG = HybridActivity.class.getSimpleName();
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid);
        initData();
        // The Handler is only created on the URL path, which is the only path that uses it.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        } else {
            mDelayHandler = new Handler();
            initView();
            startFragment();
        }
    }

    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (TextUtils.isEmpty(mTitle)) {
                getSupportActionBar().setTitle(R.string.hybrid_activity_title_default);
            } else {
                getSupportActionBar().setTitle(mTitle);
            }
        }
    }

    private void initData() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(ARG_URL);
            mTitle = getIntent().getStringExtra(ARG_TITLE);
        }
    }

    public void startFragment() {
        hybridFragment = HybridFragment.newInstance(mUrl);
        hybridFragment.setWebChormeClient(new WVWebChromeClient());
        hybridFragment.setWebViewClient(new WVWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wvw, String s) {
                Log.i(HybridActivity.TAG, "HybridActivity shouldOverrideUrlLoading, url is " + s);
                if (!TextUtils.isEmpty(s) && s.contains(ARG_TOKEN + "=")) {
                    String token = null;
                    try {
                        Uri uri = Uri.parse(s);
                        if (uri != null) {
                            token = uri.getQueryParameter(ARG_TOKEN);
                        }
                    } catch (Exception e) {
                        Log.e(HybridActivity.TAG, "Error occurred during parsing url.");
                    }

                    Intent intent = new Intent(ARG_ACTION);
                    intent.putExtra(ARG_CANCEL, false);
                    intent.putExtra(ARG_TOKEN, token);
                    LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(intent);
                    Log.i(HybridActivity.TAG, "HybridActivity sendBroadcast.");

                    // Returning true keeps the WebView from loading the token URL, and the
                    // activity finishes 300 ms later.
                    mDelayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                    return true;
                }
                return super.shouldOverrideUrlLoading(wvw, s);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.webview_container, hybridFragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press sends the cancel broadcast before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ARG_ACTION);
            intent.putExtra(ARG_CANCEL, true);
            LocalBroadcastManager.getInstance(HybridActivity.this).sendBroadcast(intent);
            Log.i(TAG, "HybridActivity sendBroadcast.");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow only finishes, with no broadcast, so a listener hears neither a
            // token nor a cancellation on this path.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
