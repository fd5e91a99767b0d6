/*
 * Template base activity whose lifecycle and key entry points are final and forward to overridable
 * hooks. onCreate fixes sensor portrait orientation, fetches the shared AppHelper and the input
 * method service, then calls initData2. onResume and onPause set or clear the helper's current
 * activity, call the hooks and report page start and end to the Umeng MobclickAgent analytics. Key
 * presses go to handleKeyDown first, with fallback handling for menu and back. It also offers
 * toast, keyboard and spinner-dialog helpers and hides the keyboard on a touch down.
 */
package com.prisalin.ralvodex.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.spinview.SpinView;

public class ActivityBase extends Activity {

	protected InputMethodManager inputMethodManager;
	/**
	 * Static, so every instance shares one AppHelper; it is set in onCreate and read by onResume,
	 * onPause and showToast.
	 */
	private static AppHelper appHelper;
	/**
	 * Holds only the most recent dialog from showDialog, so hideDialog can dismiss just that one.
	 */
	private MessageDialog dialog;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 修改activity 横屏竖屏方式
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// 初始化服务变量
		this.initServices(this);
		// 子类重写
		this.initData2(savedInstanceState);

	}

	/**
	 * 初始化服务变量
	 * 
	 * @param applicationContext
	 */
	private void initServices(final Context applicationContext) {
		appHelper = AppHelper.getInstance();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 子类重写
	 * 
	 * @param bundle
	 */
	protected void initData2(Bundle bundle) {

	}

	/**
	 * 处理按键
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held key are reported as handled and never reach handleKeyDown.
		int repeatCount = event.getRepeatCount();
		if (repeatCount == 0) {
			// 子类重写
			boolean handled = handleKeyDown(keyCode, event);
			// When the subclass declines, menu is consumed with no action and back goes to doBack,
			// which finishes; other keys return false so the system handles them.
			if (!handled) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					return true;
				case KeyEvent.KEYCODE_BACK:
					doBack(null);
					return true;
				}
			}
			return handled;
		}
		return true;
	}

	/**
	 * 子类重写
	 */
	protected void onResumeHook() {

	}

	/**
	 * 子类重写
	 */
	protected void onPauseHook() {

	}

	/**
	 * 子类重写
	 */
	protected void OnDestroy() {

	}

	/**
	 * 子类重写
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (null != appHelper) {
			appHelper.setCurrentActivity(this);
		}
		onResumeHook();
		MobclickAgent.onPageStart("ActivityBaseScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The pause hook runs before the current activity is cleared from the helper.
		onPauseHook();
		appHelper.setCurrentActivity(null);
		MobclickAgent.onPageEnd("ActivityBaseScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// OnDestroy, with a capital O, is the subclass hook, distinct from the final onDestroy
		// lifecycle method.
		OnDestroy();
	}

	/**
	 * 显示提示消息
	 * 
	 * @param msg
	 * @param duration
	 */
	protected void showToast(String msg, int duration) {
		appHelper.showToast(msg, duration);
	}

	/*
	 * 处理接收到的事件
	 * 
	 * @param confId
	 * 
	 * @param evt
	 */
	public final void onTrigger(int confId, TriggerEvent evt) {
		// onTrigger is final; subclasses receive events by overriding OnTrigger.
		OnTrigger(confId, evt);
	}

	/**
	 * 子类重写
	 * 
	 * @param confId
	 * @param evt
	 */
	public void OnTrigger(int confId, TriggerEvent evt) {

	}

	public void doBack(View view) {
		this.finish();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyBoard() {
		// Without a focused view that has a window token there is nothing to hide, so the call is
		// skipped.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示键盘
	 * 
	 * @param editText
	 */
	public void showKeyBoard(EditText editText) {
		inputMethodManager.showSoftInput(editText, 0);
	}

	/**
	 * 显示Dialog
	 * 
	 * @param msg
	 * @return
	 */
	public MessageDialog showDialog(String msg) {
		// Each call creates a new dialog with a SpinView as its content and stores it; touches
		// outside the dialog do not cancel it.
		dialog = new MessageDialog(this);
		dialog.setTitle(msg);
		SpinView spinView = new SpinView(this);
		dialog.setContentView(spinView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 隐藏当前Dialog
	 */
	public void hideDialog() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	/**
	 * 处理触摸屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent et) {
		// Only the press-down part of a touch that reaches the activity hides the keyboard; the
		// event still goes on to the default handling.
		if (et.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(et);
	}
}
