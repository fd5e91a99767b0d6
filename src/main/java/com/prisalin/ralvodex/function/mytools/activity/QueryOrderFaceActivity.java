/*
 * Scans QR codes with the camera, turns each code's text into a mail number, asks the server for
 * that order's sender and receiver details, and shows them in a popup. When a code arrives, the
 * barcode callback pauses the CaptureManager. Every path that ends without a popup resumes it: a
 * decryption failure, an empty or negative response, a network error or all-empty fields. Closing
 * the popup resumes it as well, so scanning stays stopped while a lookup or popup is pending. The
 * lifecycle methods pass their calls on to the CaptureManager that onCreate builds, and the flash
 * button toggles the torch.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.RC4Util;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.net.GetorderINfoReq;
import com.prisalin.ralvodex.function.mytools.net.GetorderINfoRes;

import java.util.List;

/**
 * Description: 订单地址解密
 */
public class QueryOrderFaceActivity extends BaseActivity implements View.OnClickListener {
	private DecoratedBarcodeView bv_barcode;
	private CaptureManager capture;
	private UserInfo userInfo;
	/**
	 * Checks run in order: response, body, the body's result flag, data, then the contact fields.
	 * Any failure resumes scanning and shows a toast. A false result flag shows the server's
	 * remark instead of the generic no-data text.
	 */
	private HttpTask<GetorderINfoReq, GetorderINfoRes> getorderINfoHttpTask = new HttpTask<GetorderINfoReq, GetorderINfoRes>(this) {
		@Override
		public void onTrueMsg(GetorderINfoReq req, GetorderINfoRes result) {
			if (!CommonUtil.notNull(result)) {
				capture.onResume();
				UIUtils.showToastSafe("暂无数据");
				return;
			}
			GetorderINfoRes.GetorderINfoResBean resBean = result.getBody();
			if (!CommonUtil.notNull(resBean)) {
				capture.onResume();
				UIUtils.showToastSafe("暂无数据");
				return;
			}
			if (!resBean.isResult()) {
				capture.onResume();
				UIUtils.showToastSafe(resBean.getRemark());
				return;
			}
			GetorderINfoRes.GetorderINfoResBean.DataBean dataBean = resBean.getData();
			if (CommonUtil.notNull(dataBean)) {
				// Only a record whose eight contact fields are all empty counts as no data. A
				// single non-empty field, such as the sender name alone, is enough to open the
				// popup.
				if (StringUtils.isEmpty(dataBean.getReceiverMobile()) &&
						StringUtils.isEmpty(dataBean.getReceiverPhone()) &&
						StringUtils.isEmpty(dataBean.getReceiverName()) &&
						StringUtils.isEmpty(dataBean.getReceiverDetailAddress()) &&
						StringUtils.isEmpty(dataBean.getSenderPhone()) &&
						StringUtils.isEmpty(dataBean.getSenderMobile()) &&
						StringUtils.isEmpty(dataBean.getSenderName()) &&
						StringUtils.isEmpty(dataBean.getSenderDetailAddress())) {
					capture.onResume();
					UIUtils.showToastSafe("暂无数据");
					return;
				}
				showPopWindow(dataBean);
			} else {
				capture.onResume();
				UIUtils.showToastSafe("暂无数据");
			}
		}

		// After the base error handling, scanning resumes so the user can try another code.
		@Override
		public void onErrorMsg(GetorderINfoReq req) {
			super.onErrorMsg(req);
			capture.onResume();
			UIUtils.showToastSafe("暂无数据");
		}
	};
	/**
	 * Torch state, changed only by the flash button; it starts off.
	 */
	private boolean mIsLight = false;

	private void showPopWindow(GetorderINfoRes.GetorderINfoResBean.DataBean dataBean) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.order_info, null);
		// The popup is neither focusable nor closed by outside touches, so in this code only
		// iv_close dismisses it.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		// The popup is 80% of the display width; for example, a 1080 px wide display gives 864 px.
		int windWidth = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		popupWindow.setWidth(windWidth);
		TextView tv_receive_name = (TextView) contentView.findViewById(R.id.tv_receive_name);
		TextView tv_receive_phone = (TextView) contentView.findViewById(R.id.tv_receive_phone);
		TextView tv_receive_address = (TextView) contentView.findViewById(R.id.tv_receive_address);
		TextView tv_send_name = (TextView) contentView.findViewById(R.id.tv_send_name);
		TextView tv_send_phone = (TextView) contentView.findViewById(R.id.tv_send_phone);
		TextView tv_send_address = (TextView) contentView.findViewById(R.id.tv_send_address);
		ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
		tv_receive_name.setText("收件人: " + dataBean.getReceiverName());
		String receiverPhone = dataBean.getReceiverPhone();
		String receiverMobile = dataBean.getReceiverMobile();
		if (StringUtils.isEmpty(receiverPhone) && StringUtils.isEmpty(receiverMobile)) {
			tv_receive_phone.setText("收件人电话: ");
		} else {
			// When both numbers are present, the mobile number wins; the phone number shows only
			// when mobile is empty.
			tv_receive_phone.setText("收件人电话: " + (!StringUtils.isEmpty(receiverMobile) ? receiverMobile : receiverPhone));
		}
		tv_receive_address.setText("收件人地址: " + dataBean.getReceiverDetailAddress());
		tv_send_name.setText("发件人: " + dataBean.getSenderName());
		String senderPhone = dataBean.getSenderPhone();
		String senderMobile = dataBean.getSenderMobile();
		if (StringUtils.isEmpty(senderPhone) && StringUtils.isEmpty(senderMobile)) {
			tv_send_phone.setText("发件人电话: ");
		} else {
			tv_send_phone.setText("发件人电话: " + (!StringUtils.isEmpty(senderMobile) ? senderMobile : senderPhone));
		}
		tv_send_address.setText("发件人地址: " + dataBean.getSenderDetailAddress());
		// The popup is centred and shifted 40 px upward by the negative y offset.
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, -40);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, QueryOrderFaceActivity.class);
				popupWindow.dismiss();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// After a successful lookup, this listener is the only place scanning resumes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				capture.onResume();
			}
		});
	}

	@Override
	protected void init() {
		super.init();
		userInfo = CommonUtil.getCurrentUser();
		setContentView(R.layout.activity_scan_zxing);
		if (ListUtils.isEmpty(mActivities)) {
			mActivities.add(this);
		} else {
			mActivities.clear();
		}
		setContentView(R.layout.activity_scan_zxing);
	}

	@Override
	protected void initView() {
		super.initView();
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		ImageView iv_flash = (ImageView) findViewById(R.id.iv_flash);
		iv_back.setOnClickListener(this);
		iv_flash.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);

		// On Lollipop and later, the status bar turns white and uses the light-status-bar flag for
		// dark icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.WHITE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		bv_barcode = (DecoratedBarcodeView) findViewById(R.id.bv_barcode);
		capture = new CaptureManager(this, bv_barcode);
		// The CaptureManager reads scan options from the launching intent and the saved state.
		// decodeContinuous then calls barcodeCallback for every decoded code until capture is
		// paused.
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		bv_barcode.decodeContinuous(barcodeCallback);
		// Without the zxing scan action, this instance launches itself again through
		// IntentIntegrator with that action, QR-only decoding, a prompt, camera 0 and a beep. The
		// relaunched instance carries the action and skips this block, so it does not repeat.
		if (!Intents.Scan.ACTION.equals(getIntent().getAction())) {
			new IntentIntegrator(this)
					.setCaptureActivity(QueryOrderFaceActivity.class)
					.setDesiredBarcodeFormats("QR_CODE")
					.setPrompt("请对准二维码进行扫描")
					.setCameraId(0)
					.setBeepEnabled(true)
					.initiateScan();
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName());
		super.onResume();
		// The camera preview restarts on every resume, including a return from the background.
		capture.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		capture.onPause();
		ActivityInfo.endPauseActivity(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		capture.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		capture.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The barcode view gets the key event first; the default activity handling runs only if it
	 * returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		capture.onDestroy();
		return bv_barcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	private BarcodeCallback barcodeCallback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			// A null result is rejected with the same message used for unreadable codes.
			if (result == null) {
				UIUtils.showToastSafe("扫描无权限");
				return;
			}
			//TODO:暂停扫描
			capture.onPause();
			String decry_RC4 = "";
			// The QR text is Base64-decoded and then RC4-decrypted into the mail number. Any
			// exception rejects the scan and resumes capture.
			try {
				// QR content is Base64 of RC4-encrypted mail number
				decry_RC4 = RC4Util.decry_RC4(Base64.decode(result.getText().getBytes(), Base64.DEFAULT), "RC4_KEY_PLACEHOLDER");
				LogUtils.d("1111111111111111111111111111" + decry_RC4);
			} catch (Exception e) {
				UIUtils.showToastSafe("扫描无权限");
				//TODO:回复扫描
				capture.onResume();
				return;
			}
			// Decryption that yields an empty string is treated like a failed decryption.
			if (StringUtils.isEmpty(decry_RC4)) {
				UIUtils.showToastSafe("扫描无权限");
				capture.onResume();
				return;
			}
			GetorderINfoReq getorderINfoReq = new GetorderINfoReq();
			GetorderINfoReq.GetorderINfoReqBean getorderINfoReqBean = new GetorderINfoReq.GetorderINfoReqBean();
			getorderINfoReqBean.setMailNo(decry_RC4);
			getorderINfoReq.setData(getorderINfoReqBean);
			// The mail number goes out as request code C407. The reply arrives in
			// getorderINfoHttpTask's callbacks, which either show the popup or resume scanning.
			getorderINfoHttpTask.sendPostJsonAsyncRequest("C407", getorderINfoReq, true);
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {

		}
	};

	@Override
	public void onClick(View v) {
		MethodInfo.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.iv_back:
				// Capture is torn down before the activity finishes.
				capture.onDestroy();
				finish();
				break;
			case R.id.iv_flash:
				// Each tap flips mIsLight and switches the torch to match.
				if (mIsLight) {
					bv_barcode.setTorchOff();
					mIsLight = false;
				} else {
					mIsLight = true;
					bv_barcode.setTorchOn();
				}
				break;
		}
		MethodInfo.onClickEventEnd();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
