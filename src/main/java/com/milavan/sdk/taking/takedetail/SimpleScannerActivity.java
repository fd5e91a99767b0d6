/*
 * Runs the scan screen around ScannerFragment and acts as its result handler. A decoded barcode
 * triggers a beep, and the activity returns the contents and format name to its caller as
 * RESULT_OK, then finishes. It also finishes on screen-off broadcasts and from the mode button.
 * The torch button forwards its checked state to the fragment. Leaving with back or exit posts a
 * "finish" mail to SubmitOrderNumActivity unless the launch intent carried SHOULD_COME_BACK. The
 * description area's height is derived from the screen size and the viewfinder frame.
 */
package com.milavan.sdk.taking.takedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.CPBaseFragmentActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.capture.InactivityTimer;
import com.milavan.sdk.taking.capture.camera.BeepManager;
import com.milavan.sdk.taking.capture.uikit.CheckableImageButton;
import com.milavan.wireless.zbar.Result;
import com.milavan.wireless.zbar.ViewFinderView;
import com.milavan.wireless.zbar.ZBarScannerView;
import com.milavan.wireless.zbar.core.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;

/**
 * 扫描页
 *
 *
 */
public class SimpleScannerActivity extends CPBaseFragmentActivity implements
		ZBarScannerView.ResultHandler {

	private BeepManager beepManager;
	private InactivityTimer inactivityTimer;

	private static final String TAG = SimpleScannerActivity.class
			.getSimpleName();

	private List<String> mScanUrlRules;
	private final String CAPTURE_URL_RULE = "scan_url_rule";

	/**
	 * Registered in onCreate and unregistered in onDestroy; this pairing must stay balanced,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "CaptureActivity receive screen off command ++");
			finish();
		}
	};

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		setContentView(R.layout.cn_activity_simplescan);

		mScanUrlRules = new ArrayList<>();
		mScanUrlRules.add(".*.taobao.com");
		mScanUrlRules.add(".*.taobao.net");
		mScanUrlRules.add(".*.milavan.com");

		beepManager = new BeepManager(this);
		inactivityTimer = new InactivityTimer(this);

        initTorchView();
		initDescContainer();

        // 黑屏的时候，停止扫描
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mScreenOffReceiver, filter);

		findViewById(R.id.change_mode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initTorchView() {
		// The button starts unchecked, which matches the fragment's default of flash off.
		final CheckableImageButton flashButton = (CheckableImageButton) findViewById(R.id.imgBtnTorch);
		View exitButton = findViewById(R.id.cn_scanner_activity_exit);
		flashButton.setChecked(false);
		flashButton
				.setmOnCheckedChangeListener(new CheckableImageButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CheckableImageButton btn,
							boolean check) {
						// Any torch toggle counts as user activity for the inactivity timer; the
						// fragment is found by the layout id scanner_fragment.
						inactivityTimer.onActivity();
						((ScannerFragment) (getSupportFragmentManager()
								.findFragmentById(R.id.scanner_fragment)))
								.torch(check);
					}
				});

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exit button logs a statistics hit and then goes through onBackPressed, so it
				// also gets the "finish" mail logic.
				CNStatisticHelper.customHit("Page_CNDTakingSDK_scan", "Input");
				onBackPressed();
			}
		});
	}

	private void initDescContainer() {
		// scannerView实际显示的大小（全屏的宽度，高度减透明部分）
		int screenheight = DisplayUtils.getBarHeight(SimpleScannerActivity.this);
		Point ctreenReso = DisplayUtils.getScreenResolution(this);
		// 得到framingRect
		Rect framingRect = ViewFinderView.getViewFinderFramingRect(this,
				ctreenReso.x, ctreenReso.y);

		View descView = findViewById(R.id.scanner_desccontainer);
		ViewGroup.LayoutParams params = descView.getLayoutParams();
		// The description view gets half the vertical space left once the framing rect and bar
		// height are removed; e.g. screen 1920, frame 600, bar 72 gives (1920-600-72)/2 = 624.
		params.height = (ctreenReso.y - framingRect.height() - screenheight) / 2;
		descView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		beepManager.updatePrefs();
		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "CaptureActivity onPause ++");
		// These undo what onResume starts: the timer resumes and the beep prefs are re-read there.
		inactivityTimer.onPause();
		beepManager.close();
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mScreenOffReceiver);
		inactivityTimer.shutdown();
	}

	@Override
	public void handleResult(Result rawResult) {
		// Reached through the fragment's scanner view; a scan counts as activity before the page
		// closes.
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		directReturn(rawResult);
	}

	private void directReturn(Result rawResult) {
		Intent intent = new Intent();
		// "scan_result" is the key SubmitOrderNumActivity.onActivityResult reads to fill its
		// input.
		intent.putExtra("scan_result", rawResult.getContents());

		// The format name is added only when both the format and its name are non-null, so callers
		// must treat "scan_result_format" as optional.
		if (rawResult.getBarcodeFormat() != null
				&& rawResult.getBarcodeFormat().getName() != null) {
			intent.putExtra("scan_result_format", rawResult.getBarcodeFormat()
					.getName());
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public String getPageName() {
		return "Page_CNDTakingSDK_scan";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A missing "finish" extra defaults to -1, which equals SHOULD_NOT_COME_BACK. So backing
		// out of the scan opened automatically at submit-page creation also closes that page,
		// while a scan started from its scan button (333) returns to it.
		if (getIntent().getIntExtra("finish", -1) != SubmitOrderNumActivity.SHOULD_COME_BACK) {
			Mail message = new Mail("finish",
					SubmitOrderNumActivity.class);
			Mailbox.getInstance().post(message);
		}
	}
}
