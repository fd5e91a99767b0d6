/*
 * Drives the confirm step of a QR-code login: it reads the scanned URL from the launching intent,
 * takes its token query parameter, and asks the server to check that token. If the check succeeds,
 * the screen waits for the user to confirm or cancel. Confirming sends a confirm request and
 * closes the screen. Closing the screen any other way after a successful check sends a cancel
 * request for the same token. The isNeedCancel flag is the shared state between these paths, and
 * request failures end in a blocking error dialog whose button finishes the activity.
 */
package com.milavan.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.milavan.login.api.request.CancelAuthRequest;
import com.milavan.login.api.request.ComfirmAuthRequest;
import com.milavan.login.api.request.ScanQRCheckRequest;
import com.milavan.login.support.CNLog;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.ui.BaseActivity;
import com.milavan.ui.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * The user approves the token with btAuth and rejects it with btCancel.
 */
@NBSInstrumented
public class ScanAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The intent extra key under which action() passes the scanned URL.
     */
    private static final String KEY_SCAN_URL = "KEY_SCAN_URL";

    public static final String TAG = "ScanAuthActivity";

    private String url = null;

    /**
     * Stays null when the URL has no token or cannot be parsed. Every later request is skipped or
     * refused in that case.
     */
    String token = null;

    /**
     * An empty or null scanUrl is left out of the intent, so onCreate sees null and only shows the
     * empty-result toast.
     */
    public static void action(Context context, String scanUrl) {
        CNLog.i("action");
        Intent intent = new Intent(context, ScanAuthActivity.class);
        if (!TextUtils.isEmpty(scanUrl)) {
            intent.putExtra(KEY_SCAN_URL, scanUrl);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.milavan.login.R.layout.activity_scan_auth);
        url = getIntent().getStringExtra(KEY_SCAN_URL);
        // With no URL the buttons get no listeners and no request is made, so the screen stays
        // inert until the user leaves.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "扫描结果为空！", Toast.LENGTH_SHORT).show();
        } else {
            findViewById(com.milavan.login.R.id.btAuth).setOnClickListener(this);
            findViewById(com.milavan.login.R.id.btCancel).setOnClickListener(this);
            checkUrl();
        }
    }

    /**
     * Set only after the server accepts the scanned token. While it is true, finish() sends a
     * cancel request. A successful confirm or a failed check clears it.
     */
    private boolean isNeedCancel = false;

    private void checkUrl() {
        try {
            Uri uri = Uri.parse(url);
            token = uri.getQueryParameter("token");
        } catch (Exception e) {
            CNLog.e(Log.getStackTraceString(e));
        }
        // A missing token skips the check silently. The buttons stay active, and confirmAction
        // later reports the empty token.
        if (!TextUtils.isEmpty(token)) {
            try {
                // Showing the dialog is wrapped so that a failure to display it cannot stop the
                // check request.
                showProgressDialog("加载中...");
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            Flow.make().sub(new ScanQRCheckRequest(token).startAction())
                    .sub(new SinkFlow<TopDataWrap<Boolean>>() {
                        @Override
                        public void end(TopDataWrap<Boolean> topDataWrap) {
                            // From here on, leaving the screen without confirming must withdraw
                            // the pending authorization on the server.
                            isNeedCancel = true;
                            dismissProgressDialog();
                        }
                    }).onError(new ErrorCallback() {
                @Override
                public void onError(Throwable throwable) {
                    isNeedCancel = false;
                    try {
                        dismissProgressDialog();
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                    // Shows the server's sub_msg or a generic network message. The dialog's button
                    // then finishes the activity, which sends no cancel because the flag is false.
                    handleLoginException(throwable);
                }
            }).flow();
        }
    }

    private void confirmAction() {
        if (TextUtils.isEmpty(url)) {
            showErrorDialog("扫码结果为空");
        } else if (TextUtils.isEmpty(token)) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            showErrorDialog("参数错误,Token为空");
        } else {
            // The confirm result is delivered on the UI thread because it finishes the activity.
            Flow.make()
                    .sub(new ComfirmAuthRequest(token).startAction())
                    .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                        @Override
                        public void end(TopDataWrap<Boolean> topDataWrap) {
                            // Cleared before finish() so that the overridden finish does not send
                            // a cancel right after a successful confirm.
                            isNeedCancel = false;
                            ScanAuthActivity.this.finish();
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            CNLog.e(Log.getStackTraceString(throwable));
                            handleLoginException(throwable);
                        }
                    }).flow();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == com.milavan.login.R.id.btAuth) {
            confirmAction();
        } else if (v.getId() == com.milavan.login.R.id.btCancel) {
            // Goes through the overridden finish, which sends the cancel request when the check
            // had succeeded.
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Each path that closes the screen runs through here, including back, the cancel button and
     * the error dialog button, so the cancel decision lives in one place.
     */
    @Override
    public void finish() {
        if (isNeedCancel) {
            doCancel();
        }
        super.finish();
    }

    private synchronized void doCancel() {
        if (isNeedCancel && !TextUtils.isEmpty(token)) {
            // The flag is cleared before the request is started, and the method is synchronized,
            // so repeated finish calls send at most one cancel. The outcome of the cancel is only
            // logged.
            isNeedCancel = false;
            Flow.make()
                    .sub(new CancelAuthRequest(token).startAction())
                    .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                        @Override
                        public void end(TopDataWrap<Boolean> topDataWrap) {
                            CNLog.i("cancel auth success");
                        }
                    }).onError(new ErrorCallback() {
                @Override
                public void onError(Throwable throwable) {
                    CNLog.i("cancel auth error");
                }
            }).flow();
        }
    }

    /**
     * A TopException shows the server-supplied sub_msg. Any other throwable shows a fixed
     * network-error text.
     */
    protected void handleLoginException(Throwable e) {
        if (e instanceof TopException) {
            TopException topException = (TopException) e;
            showErrorDialog(topException.topError.sub_msg);
        } else {
            showErrorDialog("网络异常,请稍后重试");
        }
    }

    private void showErrorDialog(String message) {
        // Skips the dialog once the activity is finishing, so no dialog is shown on a closing
        // window.
        if (!this.isFinishing()) {
            try {
                // The dialog cannot be cancelled, so the user must press the button, and that
                // button always finishes the activity.
                new CustomDialog.Builder(this).setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ScanAuthActivity.this.finish();
                            }
                        })
                        .create().show();
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }
}
