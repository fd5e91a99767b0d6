/*
 * Prints a digital waybill for one order and then hands the order back to whoever needs it.
 * parseIntent reads order_id, user_id and predict_got_date from the intent, and a
 * DigitalMailPresenter is created that registers itself and connects if the adapter is on. Tapping
 * print asks the presenter to fetch the waybill (onRequesting and onRequestDone wrap the network
 * call) and print it. onPrinting starts an 8-second timer. onPrintSuccess, reached from the
 * presenter or from that timer, builds an Order, delivers it either through Mailbox or as the
 * activity result, and finishes. The toolbar action switches to ChooseMailNoModeActivity and
 * carries the same extras along.
 */
package com.milavan.sdk.user.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.user.R;
import com.milavan.wireless.guideview.GuideView;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;

/**
 * 蓝牙打印
 */

public class BluetoothPrintActivity extends ToolbarActivity implements View.OnClickListener,DigitalMailContract.View {
	public static final String TAG = BluetoothPrintActivity.class.getSimpleName();
	/**
	 * In milliseconds, used as both the duration and the interval of the print timer, so the
	 * timer's only effect is the single onFinish after 8 s.
	 */
	public static final int TIMEOUT_PRINT = 8000;
	private ImageView mPrinterStateImage;
	private TextView mPrinterStateText;
	private Button mConnectAction;
	private Button mPrintButton;
	private DigitalMailContract.Presenter mMailPresenter;
	private View mPrintFailedLayout;
	private TextView mPrintFailedTip;
	/**
	 * Created anew by each onPrinting call and cancelled by onPrintFailed and onDestroy.
	 */
	private CountDownTimer mPrintTimer;

	private String mSenderUserId;
	private String mOrderId;
	private long mPredictGotDate;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_bluetooth_print;
	}

	@Override
	public void setPresenter(BluetoothPrintContract.Presenter presenter) {
		// The cast succeeds because DigitalMailPresenter implements DigitalMailContract.Presenter;
		// any presenter that registers here must implement it too.
		this.mMailPresenter = (DigitalMailContract.Presenter) presenter;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private void parseIntent() {
		// All three extras must be present. If any is missing, none is read: the ids stay null and
		// mPredictGotDate stays 0, and those values go into the waybill request and the returned
		// Order.
		if (getIntent().hasExtra("order_id")
				&& getIntent().hasExtra("user_id")
				&& getIntent().hasExtra("predict_got_date")) {
			mOrderId = getIntentStringValueFromParam(getIntent(), "order_id");
			mSenderUserId = getIntentStringValueFromParam(getIntent(), "user_id");
			mPredictGotDate = getIntent().getLongExtra("predict_got_date", 0l);

			Log.d(TAG, "orderId: " + mOrderId + " senderUserId: " + mSenderUserId + " predictGotDate: " + mPredictGotDate);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView actionSetting = (TextView) findViewById(R.id.right_action);
		assert actionSetting != null;
		actionSetting.setText(R.string.cn_change);
		actionSetting.setOnClickListener(this);

		mPrinterStateImage = ((ImageView) findViewById(R.id.cn_image_printer_state));
		mPrinterStateText = (TextView) findViewById(R.id.cn_text_printer_state);
		mConnectAction = (Button) findViewById(R.id.connect_action);
		mPrintFailedLayout = findViewById(R.id.print_failed_layout);
		mPrintFailedTip = ((TextView) findViewById(R.id.print_fail_tip));

		mPrintButton = (Button) findViewById(R.id.print);

		parseIntent();

		// the presenter registers itself through setPresenter
		new DigitalMailPresenter(this);
		mMailPresenter.start();
		if (mMailPresenter.isAdapterEnabled()) {
			mMailPresenter.connect();
		}
	}
	@Override
	public void initState() {
		mPrinterStateImage.setImageResource(R.drawable.cn_bluetooth_print_no_connect);
		mPrinterStateText.setText(R.string.cn_print_no_connect);
		mConnectAction.setVisibility(View.VISIBLE);
		mPrintButton.setEnabled(false);
		// The listeners are attached here, not in onCreate, so the print and connect buttons do
		// nothing until the presenter has called initState.
		mPrintButton.setOnClickListener(this);
		mConnectAction.setOnClickListener(this);
		GuideView guideView = (GuideView) findViewById(R.id.cn_guide);
		assert guideView != null;
		guideView.showIfNeed();
	}

	@Override
	protected void onStart() {
		super.onStart();

		mMailPresenter.connectOnStartIfNeed();
	}

	@Override
	public void onConnecting() {
		mPrinterStateImage.setImageResource(R.drawable.cn_bluetooth_print_connecting);
		mPrinterStateText.setText(R.string.cn_print_connecting);
		mConnectAction.setVisibility(View.GONE);
		mPrintButton.setEnabled(false);
		mPrintButton.setText(R.string.cn_print);
	}

	@Override
	public void onConnectSuccess() {
		mPrinterStateImage.setImageResource(R.drawable.cn_bluetooth_print_connected);
		mPrinterStateText.setText(R.string.cn_print_connect_success);
		mConnectAction.setVisibility(View.GONE);
		mPrintButton.setText(R.string.cn_print);
		mPrintButton.setEnabled(true);
	}

	@Override
	public void hidePrintFailedTip() {
		mPrintFailedLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPrinting() {
		mPrinterStateImage.setImageResource(R.drawable.cn_bluetooth_print_connected);
		mPrinterStateText.setText(R.string.cn_print_connect_success);
		mConnectAction.setVisibility(View.GONE);
		mPrintButton.setEnabled(false);
		mPrintButton.setText(R.string.cn_printing);
		// on timeout the print is still treated as successful
		mPrintTimer = new CountDownTimer(TIMEOUT_PRINT, TIMEOUT_PRINT) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				Toasts.showLongX4(getString(R.string.tip_print_timeout));
				onPrintSuccess();
			}
		}.start();
	}

	@Override
	public void onPrintSuccess() {
		mPrintButton.setText(R.string.cn_print_success);
		mPrintButton.setEnabled(true);
		Toast.makeText(getApplicationContext(), "回单成功", Toast.LENGTH_SHORT).show();

		// The Order takes its ids and date from parseIntent, so they are null or 0 when the intent
		// lacked the extras.
		Order order = new Order();
		order.setOrderId(mOrderId);
		order.setSenderId(mSenderUserId);
		order.setOrderStatus(40L);
    	order.setPredictGotDate(mPredictGotDate);

		// The flag is set only by ChooseMailNoModeActivity.next, which starts this screen with
		// startActivity, so a result would have no receiver. The order is posted through Mailbox
		// to the class named here instead.
		if (getIntent().getBooleanExtra(ChooseMailNoModeActivity.USE_MAIL_OTTO, false)) {
			try {
				// The receiver class is looked up by name at runtime. If it is absent, the stack
				// trace is printed, no mail is posted, and the activity still finishes.
				Mail sendMailBusPostEvent = new Mail(order, Class.forName("com.milavan.sdk.taking.activity.WaitCollectActivity"));
				Mailbox.getInstance().post(sendMailBusPostEvent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			finish();
		} else {
			// Otherwise a caller that used startActivityForResult gets the Order under
			// "mailno_result" with RESULT_OK.
			Intent intent = new Intent();
			intent.putExtra("mailno_result", order);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onPrintFailed(String msg) {
		mPrintButton.setText(R.string.cn_print_failed);
		mPrintFailedLayout.setVisibility(View.VISIBLE);
		mPrintFailedTip.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		if (TextUtils.isEmpty(msg)) {
			mPrintFailedTip.setText("");
			// Any failure cancels the timeout timer, so it cannot call onPrintSuccess.
			if (mPrintTimer != null) {
				mPrintTimer.cancel();
			}
		} else {
			mPrintFailedTip.setText(msg);
			// Any failure cancels the timeout timer, so it cannot call onPrintSuccess.
			mPrintTimer.cancel();
		}
		mPrintButton.setEnabled(true);
		// Replaces the failed text set at the top of this method, so the button ends up labelled
		// "print again" and tappable for a retry.
		mPrintButton.setText(R.string.cn_print_again);
	}


	/**
	 * Left empty because this screen has no device-name or not-a-printer views to update.
	 */
	@Override
	public void onCurrentDeviceIsNotPrinter() {

	}

	@Override
	public void hideCurrentDeviceIsNotPrinterTip() {

	}

	@Override
	public void setCurrentDeviceName(String deviceName) {

	}

	@Override
	public void onRequesting() {
		showProgressDialog(R.string.requesting_digital_mail_no);
	}

	@Override
	public void onRequestDone(@Nullable String errMsg) {
		dismissProgressDialog();
		// DigitalMailPresenter passes null on success and the server message on failure, so a
		// toast appears only on failure.
		if (errMsg != null) {
			Toasts.showLong(errMsg);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.right_action) {
			// The current extras are forwarded so the chooser, and the screen it opens next, still
			// get order_id, user_id and predict_got_date. finish() keeps this screen out of the
			// back stack.
			startActivity(ChooseMailNoModeActivity.getIntent(getIntent()));
			finish();

		} else if (id == R.id.print) {
			// The first tap fetches the waybill; later taps reuse the cached mail and print
			// straight away.
			mMailPresenter.requestIfNeedAndPrint(mOrderId, mSenderUserId);
		} else if (id == R.id.connect_action) {
			mMailPresenter.connect();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1314: request to enable bluetooth
		if (requestCode == 1314) {
			if (resultCode == Activity.RESULT_OK) {
				Log.v(TAG, getString(R.string.bluetooth_open_success));
				mMailPresenter.connect();
			} else {
				Log.e(TAG, getString(R.string.bluetooth_open_fail));
				Toasts.showLong(R.string.bluetooth_open_fail);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mMailPresenter.stop();

		if (mPrintTimer != null) {
			// Stops a pending timer from calling onPrintSuccess, with its setResult and finish,
			// after the activity is gone.
			mPrintTimer.cancel();
		}
	}

}
