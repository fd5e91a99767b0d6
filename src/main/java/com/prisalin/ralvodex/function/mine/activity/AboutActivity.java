/*
 * Shows the About screen: a version line, two rows that open PrisalinNewsActivity with a url
 * extra, an inert version row, and two rows that act as hidden tap counters. Each click runs
 * inside onClick between the Bonree enter and end calls, then ends with a Sensors Data click
 * record. Both counter rows share the one clickNum field.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.FileUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 *         <p>
 *         功能：关于
 *         </p>
 *         <p>
 *         模块：我的->关于
 *         </p>
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Tap counter shared by txt_copy_db and rl_alert_table. It only ever grows, so a debug action
	 * fires at most once per screen instance, on the tap that finds it at exactly 10, which is the
	 * eleventh tap across both rows.
	 */
	private int clickNum = 0;
	@Override
	protected void init()
	{
		super.init();
		setContentView(R.layout.activity_about_new);
	}

	@Override
	protected void initActionBar()
	{
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft(getResources().getString(R.string.aboutus));
	}

	@Override
	protected void initView()
	{
		super.initView();
		TextView sversion = (TextView) findViewById(R.id.tv_app_version);
		TextView txt_copy_db = (TextView) findViewById(R.id.txt_copy_db);
		RelativeLayout linear_account = (RelativeLayout) findViewById(R.id.linear_account);
		RelativeLayout linear_account1 = (RelativeLayout) findViewById(R.id.linear_account1);
		RelativeLayout linear_versions = (RelativeLayout) findViewById(R.id.linear_versions);
		findViewById(R.id.rl_alert_table).setOnClickListener(this);
		// The version text is the versin string with AppInfoUtil's version appended directly; no
		// separator is added here.
		String versionVal = AppInfoUtil.GetVersion(getApplicationContext());
		sversion.setText(getString(R.string.versin) + versionVal);
		linear_account.setOnClickListener(this);
		linear_account1.setOnClickListener(this);
		linear_versions.setOnClickListener(this);
		txt_copy_db.setOnClickListener(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket super.onCreate so the Bonree trace covers the work
        // done inside it.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

	@Override
	public void onClick(View v)
	{
		MethodInfo.onClickEventEnter(v, this);
		// One intent is built for every click, but only the two account rows start it, each
		// passing its page address in the url extra.
		Intent intent = new Intent(this, PrisalinNewsActivity.class);
		switch (v.getId())
		{
			case R.id.linear_versions:
				break;
			case R.id.linear_account:
				intent.putExtra("url", "http://www.courier.example");
				startActivity(intent);
				break;
			case R.id.linear_account1:
				intent.putExtra("url", "http://weibo.com/courier_express_official");
				startActivity(intent);
				break;
		    case R.id.txt_copy_db:
		        // hidden debug action: in a debuggable build, after ten taps the database is copied to the SD card
		        if (10 == clickNum && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
		            FileUtils.copyDBToSDcrad();
                    FileUtils.copyDBToSDcradNew();

                }
		        // The toast shows the count before it is incremented, so the first tap shows 0 and
		        // the copy happens on the tap that shows 10.
		        UIUtils.showToastSafe(String.valueOf(clickNum));
		        clickNum++;
		        break;
			case R.id.rl_alert_table:
				 // hidden debug action: in a debuggable build, after ten taps the database is restored from the SD card
				 if (10 == clickNum && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
		                FileUtils.copyDBFromSDcrad();
	                }
				 UIUtils.showToastSafe(String.valueOf(clickNum));
				 clickNum++;
				 break;
		}
		MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
