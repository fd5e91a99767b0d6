/*
 * Shows the state of a Bluetooth printer link and lets the user connect, open settings and print a
 * fixed test page. onCreate builds a BluetoothPrintPresenter, which hands itself back through
 * setPresenter; the activity then starts it and connects at once if the adapter is already on.
 * From then on the presenter drives the screen by calling the view callbacks (initState,
 * onConnecting, onConnectSuccess, onPrinting, onPrintSuccess, onPrintFailed), which switch view
 * visibility and enable or disable the print button. onStart lets the presenter reconnect, and
 * onDestroy stops it.
 */
package com.milavan.sdk.user.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.user.R;
import com.milavan.wireless.bluetooth.PrintModel;

/**
 * 绑定蓝牙打印机
 */

public class BindBluetoothActivity extends ToolbarActivity implements View.OnClickListener,BluetoothPrintContract.View {
	public static final String TAG = BindBluetoothActivity.class.getSimpleName();
	private TextView mBluetoothName;
	private TextView mState;
	private Button mPrint;
	private View mTipsPrint;

	private View mOpen;
	private TextView mTipCurrentDeviceIsNotPrinter;
	private RelativeLayout mBluetoothBar;
	private ImageView mImage;
	private TextView mChangeAction;
	private TextView mTipOpenBluetooth;
	/**
	 * Null until the presenter's constructor calls setPresenter; the lifecycle methods and click
	 * handling all dereference it.
	 */
	private BluetoothPrintContract.Presenter mPresenter;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_bind_bluetooth;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setPresenter(BluetoothPrintContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTipCurrentDeviceIsNotPrinter = ((TextView) findViewById(R.id.tip_current_device_is_not_printer));
		mTipOpenBluetooth = ((TextView) findViewById(R.id.tip_open_bluetooth));
		mBluetoothBar = ((RelativeLayout) findViewById(R.id.bluetooth_bar));
		mBluetoothName = (TextView) findViewById(R.id.bluetooth_name);
		mChangeAction = (TextView) findViewById(R.id.change_action);
		mImage = (ImageView) findViewById(R.id.image);
		mState = (TextView) findViewById(R.id.state);
		mPrint = (Button) findViewById(R.id.print);
		mOpen = findViewById(R.id.open_action);
		mTipsPrint = findViewById(R.id.tips_print);
		mPrint.setOnClickListener(this);
		mOpen.setOnClickListener(this);
		mChangeAction.setOnClickListener(this);
		// the presenter registers itself through setPresenter
		new BluetoothPrintPresenter(this);
		// Works only because the registration on the line above has already filled mPresenter;
		// moving start() earlier would dereference null.
		mPresenter.start();
		// With the adapter off no connect is attempted here; the user starts one with the
		// open_action button, which calls connect in onClick.
		if (mPresenter.isAdapterEnabled()) {
			mPresenter.connect();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart also runs right after onCreate and on every return to the foreground; whether it
		// actually reconnects is left to the presenter.
		mPresenter.connectOnStartIfNeed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.open_action) {
			mPresenter.connect();
		} else if (id == R.id.change_action) {
			mPresenter.openSetting();
		} else if (id == R.id.print) {
			// Prints the fixed model from PrintModel.getDefaultPrintModel, not any order data, so
			// this screen only checks that the printer works.
			mPresenter.print(PrintModel.getDefaultPrintModel());
		}
	}

	/**
	 * The disconnected layout: the enable tip and open button show, the device bar, state text and
	 * image hide, and printing is blocked. It also dismisses any progress dialog left by
	 * onConnecting.
	 */
	@Override
	public void initState(){
		mTipOpenBluetooth.setVisibility(View.VISIBLE);
		mOpen.setVisibility(View.VISIBLE);
		mBluetoothBar.setVisibility(View.GONE);
		mState.setVisibility(View.GONE);
		mImage.setVisibility(View.GONE);
		mPrint.setEnabled(false);
		dismissProgressDialog();
	}

	@Override
	public void onConnecting() {
		mPrint.setEnabled(false);
		// The print button stays disabled and the dialog stays up until onConnectSuccess or
		// initState undoes both.
		showProgressDialog(R.string.cn_print_connecting);
	}

	@Override
	public void onConnectSuccess() {
		dismissProgressDialog();
		mPrint.setEnabled(true);
		mOpen.setVisibility(View.GONE);
		mTipOpenBluetooth.setVisibility(View.GONE);
		mBluetoothBar.setVisibility(View.VISIBLE);
		mImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPrinting() {
		mState.setVisibility(View.VISIBLE);
		setState(R.color.cn_state_unable, R.string.cn_printing);
		mPrint.setEnabled(false);
	}

	@Override
	public void onPrintSuccess() {
		setState(R.color.cn_state_normal, R.string.cn_print_success);
		mPrint.setEnabled(true);
	}

	@Override
	public void onPrintFailed(String msg) {
		setState(R.color.cn_state_failed, R.string.cn_print_failed);
		mTipsPrint.setVisibility(View.VISIBLE);
		mPrint.setEnabled(true);
		mPrint.setText(R.string.cn_print_again);

	}

	@Override
	public void hidePrintFailedTip() {
		mTipsPrint.setVisibility(View.GONE);
	}

	@Override
	public void onCurrentDeviceIsNotPrinter() {
		mTipCurrentDeviceIsNotPrinter.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideCurrentDeviceIsNotPrinterTip() {
		mTipCurrentDeviceIsNotPrinter.setVisibility(View.GONE);
	}

	@Override
	public void setCurrentDeviceName(String deviceName) {
		mBluetoothName.setText(deviceName);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1314: request to enable bluetooth
		if (requestCode == 1314) {
			// The user accepted the system prompt to turn Bluetooth on, so the connect that
			// onCreate skipped is retried here.
			if (resultCode == Activity.RESULT_OK) {
				Log.v(TAG, getString(R.string.bluetooth_open_success));

				mPresenter.connect();
			} else {
				Log.e(TAG, getString(R.string.bluetooth_open_fail));
				Toasts.showLong(R.string.bluetooth_open_fail);
			}
		}
	}

	/**
	 * Both arguments are resource ids: textColor is resolved through getResources().getColor, and
	 * msg is a string resource.
	 */
	private void setState(int textColor, int msg) {
		mState.setTextColor(getResources().getColor(textColor));
		mState.setText(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the start() call made in onCreate.
		mPresenter.stop();
	}

}
