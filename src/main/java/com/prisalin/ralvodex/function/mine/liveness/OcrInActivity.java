/*
 * Serves as the entry screen for the liveness check. Tapping the start view opens
 * MotionLivenessActivity and closes this screen, once CheckPermServer confirms the required
 * permissions on API 23 and later. When permissions must be requested, the answer comes back
 * through onRequestPermissionsResult. It continues only if request code 0 returns all grants;
 * otherwise it shows a dialog whose button sets result 1 and finishes. Back and toolbar navigation
 * both call callBackData(false).
 */
package com.prisalin.ralvodex.function.mine.liveness;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.mine.liveness.util.CheckPermServer;

public class OcrInActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private Toolbar toolbar;
    private TextView tvStartOcr;
    private CheckPermServer mCheckPermServer;

    public static void launch(Context context) {
        Intent intent = new Intent(context, OcrInActivity.class);
        intent.putExtra("", "");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocrin);
        tvStartOcr = (TextView) findViewById(R.id.tv_start_ocr);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,OcrInActivity.class);
                callBackData(false);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tvStartOcr.setOnClickListener(this);
        // The dialog listener is created once and used by showMissingPermissionDialog; its button
        // ends the screen with result code 1 rather than asking again.
        mCheckPermServer = new CheckPermServer(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(1);
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        ActivityInfo.endTraceActivity(getClass().getName());
    }
    @Override
    public void onBackPressed() {
        // Unlike FailActivity, super.onBackPressed is never called here; only callBackData(false)
        // runs.
        callBackData(false);
    }
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,this);
        if (v.getId() == R.id.tv_start_ocr) {
            // Runtime permission requests exist only from API 23, so on older versions the check
            // is skipped and the flow continues directly.
            if (Build.VERSION.SDK_INT >= 23) {
                // A false return from permissionSet is taken to mean nothing is left to request,
                // so the flow continues at once; otherwise the outcome arrives in
                // onRequestPermissionsResult.
                if (!mCheckPermServer.permissionSet(this, CheckPermServer.PERMISSION_BODY)) {
                    onNext();
                }
            } else {
                onNext();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onNext() {
        Intent intent = new Intent();
        intent.setClass(OcrInActivity.this, MotionLivenessActivity.class);
        OcrInActivity.this.startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or any single denial, shows the missing-permission dialog; for
        // example, two grants and one denial still show it.
        if (requestCode == 0 && mCheckPermServer.hasAllPermissionGranted(grantResults)) {
            onNext();
        } else {
            mCheckPermServer.showMissingPermissionDialog();
        }

    }
}
