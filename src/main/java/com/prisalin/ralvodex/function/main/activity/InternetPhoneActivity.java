/*
 * A phone dialer screen in which on-screen keypad images send synthesized key events to an
 * EditText whose soft keyboard is suppressed, so digits, star, pound and delete edit its text as a
 * hardware keyboard would. One shared click listener routes every tap by view id. The call area
 * checks the trimmed text as a mobile number, applies a 5000 ms repeat-click check, dials through
 * CallHelper and clears the field. The title bar's right text opens the call records screen.
 * initViews looks up views in the layout that init sets as the content view.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;

import java.lang.reflect.Method;

/**
 * ClassName: InternetPhoneActivity <br/>
 * Description: 网络电话 <br/>
 */

@SuppressWarnings("ConstantConditions")
public class InternetPhoneActivity extends BaseActivity
{
	/**
	 * Keypad images; keyClickListener maps each one, by its view id, to a single KeyEvent key
	 * code.
	 */
	private ImageView key1, key2, key3, key4, key5, key6, key7, key8, key9,
					key0, keyStar, keyHash;
	private ImageView deleteKey;
	private LinearLayout callLayout;
	/**
	 * Receives the synthesized key events; its trimmed text is the number that gets dialed.
	 */
	private EditText amountInput;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_internet_phone);
	}

	/**
	 * 初始化顶部标题
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("韵呼宝");
		setTopRightText("通话记录");
		// The right title view shares keyClickListener, where its tv_right id opens
		// CallRecordsActivity.
		topRightView.setOnClickListener(keyClickListener);
	}

	@Override
	protected void initViews() {
		super.initViews();
		key1 = (ImageView) findViewById(R.id.btn_1);
		key2 = (ImageView) findViewById(R.id.btn_2);
		key3 = (ImageView) findViewById(R.id.btn_3);
		key4 = (ImageView) findViewById(R.id.btn_4);
		key5 = (ImageView) findViewById(R.id.btn_5);
		key6 = (ImageView) findViewById(R.id.btn_6);
		key7 = (ImageView) findViewById(R.id.btn_7);
		key8 = (ImageView) findViewById(R.id.btn_8);
		key9 = (ImageView) findViewById(R.id.btn_9);
		key0 = (ImageView) findViewById(R.id.btn_0);
		keyStar = (ImageView) findViewById(R.id.btn_x);
		keyHash = (ImageView) findViewById(R.id.btn_z);

		deleteKey = (ImageView) findViewById(R.id.tv_delete);
		amountInput = (EditText) findViewById(R.id.txt_pay_amount);
		callLayout = (LinearLayout) findViewById(R.id.ll_call);

		callLayout.setOnClickListener(keyClickListener);
		key1.setOnClickListener(keyClickListener);
		key2.setOnClickListener(keyClickListener);
		key3.setOnClickListener(keyClickListener);
		key4.setOnClickListener(keyClickListener);
		key5.setOnClickListener(keyClickListener);
		key6.setOnClickListener(keyClickListener);
		key7.setOnClickListener(keyClickListener);
		key8.setOnClickListener(keyClickListener);
		key9.setOnClickListener(keyClickListener);
		key0.setOnClickListener(keyClickListener);
		keyStar.setOnClickListener(keyClickListener);
		keyHash.setOnClickListener(keyClickListener);
		deleteKey.setOnClickListener(keyClickListener);
		// A long press vibrates for 50 ms and clears the whole field. It returns false, so the
		// long press is not marked as consumed.
		deleteKey.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View view) {
				((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(50);
				amountInput.setText("");
				return false;
			}
		});

		// On API 10 and below, nulling the input type keeps the keyboard away. Newer versions hide
		// it at window level and call setShowSoftInputOnFocus(false) through reflection. A failure
		// there is only printed, and the field still takes keypad events.
		if (Build.VERSION.SDK_INT <= 10)
		{
			amountInput.setInputType(InputType.TYPE_NULL);
		}
		else
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try
			{
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class });
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(amountInput, new Object[]{false });
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 生成按 kCode 的键事件
	 *
	 * @param kCode 按键代码
	 */
	private void pressKey(int kCode) {
		// Only a down event is sent, straight to the EditText's onKeyDown, so the text changes at
		// the current cursor just as it would for a hardware key.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, kCode);

		amountInput.onKeyDown(kCode, event);
	}

	/**
	 * 给某个电话拨打电话
	 *
	 * @param name        联系人的名字
	 * @param phoneNumber 拨打的手机号码
	 */
	private void dialNumber(String name, String phoneNumber) {
		// The first argument and the contact name are empty strings. Both callbacks are empty, so
		// this screen does nothing further on success or failure.
		CallHelper.callPhone(context, "", name, phoneNumber, "delivery", "webmobile", new CallHelper.CallCallback()
		{
			@Override
			public void callSuccess() {

			}

			@Override
			public void callFailed() {
			}
		});
	}

	private final View.OnClickListener keyClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// The trace enter and exit calls bracket the whole switch, so every click, even one
			// with an unmatched id, is recorded.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			String number;
			switch (v.getId())
			{

				case R.id.tv_delete:
					pressKey(KeyEvent.KEYCODE_DEL);
					break;
				case R.id.btn_1:
					pressKey(KeyEvent.KEYCODE_1);
					break;
				case R.id.btn_2:
					pressKey(KeyEvent.KEYCODE_2);
					break;
				case R.id.btn_3:
					pressKey(KeyEvent.KEYCODE_3);
					break;
				case R.id.btn_4:
					pressKey(KeyEvent.KEYCODE_4);
					break;
				case R.id.btn_5:
					pressKey(KeyEvent.KEYCODE_5);
					break;
				case R.id.btn_6:
					pressKey(KeyEvent.KEYCODE_6);
					break;
				case R.id.btn_7:
					pressKey(KeyEvent.KEYCODE_7);
					break;
				case R.id.btn_8:
					pressKey(KeyEvent.KEYCODE_8);
					break;
				case R.id.btn_9:
					pressKey(KeyEvent.KEYCODE_9);
					break;
				case R.id.btn_x:
					pressKey(KeyEvent.KEYCODE_STAR);
					break;
				case R.id.btn_0:
					pressKey(KeyEvent.KEYCODE_0);
					break;
				case R.id.btn_z:
					pressKey(KeyEvent.KEYCODE_POUND);
					break;
				case R.id.ll_call:
					// Trimming drops stray spaces before the mobile-number check.
					number = amountInput.getText().toString().trim();
					if (BarCodeChecker.checkMobile(number, true))
					{
						// The check uses a 5000 ms window keyed by "ll_call". A true result shows
						// the wait toast instead of dialing.
						boolean isFastClick = CommonUtils2.isFastDoubleClick(5000, "ll_call");
						if (!isFastClick)
						{
							dialNumber("", number);//拨打电话
							// The field is cleared only after a dial attempt. Invalid or throttled
							// input stays so the user can edit it.
							amountInput.setText("");
						}
						else
						{
							ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
						}
					}
					else
					{
						ToastUtils.showToastSafe("你输入的手机号有误！");
					}
					break;
				case R.id.tv_right:
					startActivity(new Intent(InternetPhoneActivity.this, CallRecordsActivity.class));
					break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * 延时提示语句
	 *
	 * @param hint  提示内容
	 * @param delay 延时
	 */
	public static void delayHint(final String hint, int delay) {
		// The Handler is created on the calling thread, so that thread needs a Looper. The toast
		// appears after delay milliseconds.
		new Handler().postDelayed(new Runnable()
		{
			public void run() {
				//弹出延时语句
				ToastUtils.showToastSafe(hint);
			}
		}, delay);
	}
}
