/*
 * Shows one sent message taken from the launching intent: the phone number as the title, the date
 * and content as text, and a status icon. All four values are read in init and are only displayed
 * after that.
 */
package gm.prisalin.com.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;

public class GmSmsHistoryDetailActivity extends BaseActivity {
    private TextView tv_date_time;
    private TextView tv_content;
    private ImageView iv_status;
    private String mPhoneNumber;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        // Uses mPhoneNumber, which init fills, so the title shows the number only if the base
        // class calls init before initActionBar.
        setTopTitleAndLeft(mPhoneNumber);
    }

    private String mContent;
    private String mDate;
    private String mSendStatus;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_sms_history_detail);
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mContent = getIntent().getStringExtra("content");
        mDate = getIntent().getStringExtra("date");
        mSendStatus = getIntent().getStringExtra("sendStatus");

    }

    @Override
    protected void initView() {
        super.initView();
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_date_time = (TextView) findViewById(R.id.tv_date_time);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        // TextUtils.equals is null-safe, so a missing status extra hides the icon; only the exact
        // string "0" shows it. INVISIBLE keeps the icon's space in the layout.
        if (TextUtils.equals(mSendStatus, "0")) {
            iv_status.setVisibility(View.VISIBLE);
        } else {
            iv_status.setVisibility(View.INVISIBLE);
        }

        tv_date_time.setText(mDate);
        tv_content.setText(mContent);
    }
}
