/*
 * Lets the user pick a province, city and county and shows them in the address field. Tapping the
 * field starts ChooseAreaAddressActivity with request code 13, and onActivityResult joins the
 * returned names with spaces into the field. The confirm button checks only that the trimmed field
 * is not blank, then empties it.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;

@NBSInstrumented
public class QueryBranchActivity extends BaseActivity implements View.OnClickListener {

	private EditText addressInput;
	
	/**
	 * Names returned by the area picker, overwritten by each result that carries result code 13.
	 */
	private String province;
	private String city;
	private String county;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_query_branch);

	}

	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("无网点查询");
	}

	@Override
	protected void initView() {
		super.initView();
		addressInput = (EditText) findViewById(R.id.et_address);
		TextView tvSure = (TextView) findViewById(R.id.tv_sure);

		addressInput.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {

		case R.id.tv_sure:
			String address = addressInput.getText().toString().trim();
			if (StringUtils2.isEmpty(address)) {
				ToastUtils.showToastSafe("请选择地址");
				// The early return skips the exit call at the end of the method, so it is made
				// here to keep the trace enter and exit paired.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			clearAddress(address);
			break;
		case R.id.et_address:
			Intent intent = new Intent(context, ChooseAreaAddressActivity.class);
			startActivityForResult(intent, 13);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void clearAddress(String address) {
		// Empties the field after a non-blank confirm.
		addressInput.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 13; any other result leaves the field
		// as it was. For example, names A, B and C are shown as "A B C".
		if (13 == requestCode) {
			switch (resultCode) {
			case 13:

				province = data.getStringExtra("province_name");
				city = data.getStringExtra("city_name");
				county = data.getStringExtra("county_name");

				StringBuilder sb = new StringBuilder("");
				sb.append(province + " ").append(city + " ").append(county);
				addressInput.setText(sb);
				break;
			}
		}
	}

}
