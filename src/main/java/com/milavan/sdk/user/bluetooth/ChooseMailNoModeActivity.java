package com.milavan.sdk.user.bluetooth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.user.R;

/**
 * 选择免单号或绑定打印机
 */

public class ChooseMailNoModeActivity extends ToolbarActivity {
	public static final String SHOW_CHOOSE_MAIL_NO_MODE_PAGE = "show_choose_mail_no_mode_page";
	public static final String USE_MAIL_OTTO = "use_mail_otto";
	private String mTargetUrl;

	public static Intent getIntent(Intent intent) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://choosemailnomode"));
		myIntent.putExtras(intent);
		return myIntent;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_choose_mail_no_mode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.choose_mail_no_mode_normal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTargetUrl = "cp://submitmailno";
				ChooseMailNoModeActivity.this.next();
			}
		});

		findViewById(R.id.choose_mail_no_mode_digital).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTargetUrl = "cp://bluetoothprint";
				ChooseMailNoModeActivity.this.next();
			}
		});
	}

	private void next() {
		// remember the chosen mode
		CourierSDK.instance().preferences().edit().putString(SHOW_CHOOSE_MAIL_NO_MODE_PAGE, mTargetUrl).apply();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mTargetUrl));
		intent.putExtras(getIntent());
        // Makes BluetoothPrintActivity deliver its Order through Mailbox rather than setResult.
        intent.putExtra(USE_MAIL_OTTO, true);

		startActivity(intent);
		finish();
	}

}
