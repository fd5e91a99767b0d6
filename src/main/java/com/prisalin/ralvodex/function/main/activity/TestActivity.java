/*
 * A test screen that formats a phone number and lists returned ids. Tapping the button reads the
 * text field and, if it is not blank, shows the result of CommonUtil.returnPhone on it as a toast.
 * A result for request code 1001 appends each returned string to the text view. init sets the
 * layout and binds the views, and it must run before any click arrives.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtn;
    private TextView mTv;
    private EditText edt;
    /**
     * onActivityResult handles a result only when its request code equals this value.
     */
    private int REQUEST_CODE = 1001;
    private String key = "PLACEHOLDER_PUBLIC_KEY";
    private String pri = "PLACEHOLDER_PRIVATE_KEY";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_test_activity);
        mBtn = findViewById(R.id.btn);
        mTv = findViewById(R.id.tv);
        edt = findViewById(R.id.edt);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every exit path must close the click with onClickEventEnd and then trackViewOnClick,
        // matching this enter call. That includes the early return on empty input, so any new
        // return needs both calls.
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn) {
            // Trimming makes whitespace-only input count as empty. For example, "  " becomes ""
            // and returns with no toast.
            final String phone = edt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UIUtils.showToastSafe(CommonUtil.returnPhone(phone));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when all three checks pass. A cancelled result or a null Intent
        // is ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            // Each string goes on its own line after the text already shown, so repeated results
            // build up in the view.
            for (String id : result) {
                mTv.append(id + "\n");
            }
        }
    }
}
