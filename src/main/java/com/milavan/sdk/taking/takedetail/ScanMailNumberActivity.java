/*
 * Scanner screen for capturing the waybill number of one order. onCreate takes the order id,
 * sender id and elapsed pickup time from a deep-link URI, or from intent extras when the URI
 * yields no order id, and shows the order id and time. A decoded barcode beeps, is set as the
 * activity result and is passed on to SubmitMailNumberActivity. The manual input button opens the
 * same screen with no code. Screen-off or close broadcasts finish the screen. Registrations made
 * in onCreate are undone in onDestroy, and the beep manager and inactivity timer follow resume and
 * pause.
 */
package com.milavan.sdk.taking.takedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Times;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.SubmitOrderReceiverManager;
import com.milavan.sdk.taking.capture.InactivityTimer;
import com.milavan.sdk.taking.capture.camera.BeepManager;
import com.milavan.sdk.taking.capture.uikit.CheckableImageButton;
import com.milavan.wireless.zbar.Result;
import com.milavan.wireless.zbar.ZBarScannerView;

import java.util.ArrayList;
import java.util.List;

public class ScanMailNumberActivity extends ToolbarActivity implements View.OnClickListener,
        ZBarScannerView.ResultHandler {

    private static final String TAG = ScanMailNumberActivity.class.getSimpleName();
    private LinearLayout wrapView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView orderNumText;
    private CheckableImageButton imgBtnTorch;
    private TextView leftTimeText;
    private Button handInputButton;

    private long spendTime;
    private String mOrderId;
    private String mSenderId;

    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;

    private List<String> mScanUrlRules;

    /**
     * Finishes the scanner whenever screen-off or the close action is delivered to it.
     */
    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "CaptureActivity receive screen off command ++");
            ScanMailNumberActivity.this.finish();
        }

    };

    @Override
    public String getPageName() {
        return "Page_CNDTakingSDK_scan";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_scan_mail_number;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mScanUrlRules = new ArrayList<>();
        mScanUrlRules.add(".*.taobao.com");
        mScanUrlRules.add(".*.taobao.net");
        mScanUrlRules.add(".*.milavan.com");


        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri.getQueryParameter("task");
            mOrderId = uri.getQueryParameter("order_id");
            mSenderId = uri.getQueryParameter("sender_id");

            String dueTime = uri.getQueryParameter("take_package_spend_time");
            // Long.parseLong throws NumberFormatException for a null or malformed value, so a
            // missing parameter leaves spendTime at 0.
            try {
                spendTime = Long.parseLong(dueTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Extras are used only when the URI gave no order id. All three values are then taken from
        // extras, with spend time defaulting to 0.
        if (mOrderId == null) {
            mOrderId = getIntent().getStringExtra("order_id");
            mSenderId = getIntent().getStringExtra("sender_id");
            spendTime = getIntent().getLongExtra("take_package_spend_time", 0);
        }

        findViews();

        // Must follow resolving mOrderId, because the submit-order receiver is registered for that
        // id.
        registReceiver();

        orderNumText.setText(mOrderId);
        // The elapsed time is formatted by Times.formatLeftTime into the cost-time string.
        leftTimeText.setText(getString(R.string.cn_order_take_cost_time, Times.formatLeftTime(spendTime)));
    }

    private void registReceiver() {
        SubmitOrderReceiverManager.register(this, mOrderId);

        final IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction("milavan.cpsdk.close.activity");
        //注册广播
        registerLocalReceiver(mScreenOffReceiver, screenFilter);
    }

    private void findViews() {
        wrapView = (LinearLayout) findViewById(R.id.wrapView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        orderNumText = (TextView) findViewById(R.id.orderNumText);
        imgBtnTorch = (CheckableImageButton) findViewById(R.id.imgBtnTorch);
        leftTimeText = (TextView) findViewById(R.id.leftTimeText);
        handInputButton = (Button) findViewById(R.id.handInputButton);

        imgBtnTorch.setOnClickListener(this);
        handInputButton.setOnClickListener(this);

        imgBtnTorch.setChecked(false);
        // Each torch toggle counts as activity for the inactivity timer. The torch state is then
        // passed to the scanner fragment found by its id.
        imgBtnTorch.setmOnCheckedChangeListener(new CheckableImageButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckableImageButton view, boolean isChecked) {
                inactivityTimer.onActivity();

                ScannerFragment scannerFragment = (ScannerFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.scanner_fragment);
                scannerFragment.torch(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Calling finish only schedules closing, so the submit screen still starts, with a null
        // scan result for manual entry.
        if (v == handInputButton) {
            CNStatisticHelper.customHit("Page_CNDTakingSDK_scan", "Input");
            finish();
            gotoSubmitMailNo(null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // The beep manager reloads its preferences on each resume and is closed in onPause. The
        // timer is paused and resumed in step with these.
        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "CaptureActivity onPause ++");
        inactivityTimer.onPause();
        beepManager.close();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in registReceiver and stops the timer.
        unregisterLocalReceiver(mScreenOffReceiver);
        inactivityTimer.shutdown();
        SubmitOrderReceiverManager.unregister();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Counts the scan as activity and beeps before returning the result.
        inactivityTimer.onActivity();

        beepManager.playBeepSoundAndVibrate();

        directReturn(rawResult);
    }

    private void directReturn(Result rawResult) {
        Intent data = new Intent();
        String content = rawResult.getContents();
        data.putExtra("scan_result", content);
        // The format extra is added only when both the format and its name are non-null. The
        // content is always added.
        if (rawResult.getBarcodeFormat() != null && rawResult.getBarcodeFormat().getName() != null) {
            data.putExtra("scan_result_format",
                    rawResult.getBarcodeFormat().getName());
        }

        // The caller gets RESULT_OK with the scanned content, and the submit screen is also opened
        // with it.
        setResult(RESULT_OK, data);
        finish();
        gotoSubmitMailNo(content);
    }

    private void gotoSubmitMailNo(String mailNo) {
        // Passes the same order id, sender id and spend time on, so the submit screen does not
        // need the deep link.
        Intent intent = new Intent(ScanMailNumberActivity.this, SubmitMailNumberActivity.class);
        intent.putExtra("order_id", mOrderId);
        intent.putExtra("sender_id", mSenderId);
        intent.putExtra("take_package_spend_time", spendTime);
        intent.putExtra("scan_result", mailNo);
        startActivity(intent);
    }
}
