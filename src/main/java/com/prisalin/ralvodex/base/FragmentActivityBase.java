/*
 * Base class for portrait FragmentActivity screens. It makes the framework lifecycle and key
 * callbacks final, and each one calls an empty hook method at a fixed point that subclasses can
 * override. onResume registers the activity as current with the shared AppManager and onPause
 * clears it, so AppManager holds only the screen in the foreground. The keyboard helpers use the
 * input method manager fetched in onCreate, and the progress-dialog helpers share one dialog
 * field.
 */
package com.prisalin.ralvodex.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.spinview.SpinView;

public class FragmentActivityBase extends FragmentActivity {
	/**
	 * Static, so all subclasses share it. Each onCreate assigns it again from
	 * AppManager.getInstance().
	 */
	private static AppManager appManager;
	protected InputMethodManager inputMethodManager;
	private MessageDialog dialog;

	protected void onInit(Bundle savedInstanceState) {

	}

	/**
	 * Final, so the portrait lock and the manager setup run before the subclass's onInit receives
	 * the bundle.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		this.initManagers(this);
		onInit(savedInstanceState);
	}

	private void initManagers(Context context) {
		appManager = AppManager.getInstance();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	protected void onAfterResume() {

	}

	@Override
	public final void onResume() {
		super.onResume();
		// The activity is registered after super.onResume and before onAfterResume, so the hook
		// already finds this activity current.
		appManager.setCurrentActivity(this);
		onAfterResume();
	}

	protected void onBeforePause() {

	}

	@Override
	public final void onPause() {
		// The hook runs while this activity is still registered as current, and before
		// super.onPause.
		onBeforePause();
		appManager.setCurrentActivity(null);
		super.onPause();
	}

	protected void onBeforeDestroy() {

	}

	@Override
	public final void onDestroy() {
		onBeforeDestroy();
		super.onDestroy();
	}

	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so repeats of a held key (repeat count above zero) are consumed without
		// reaching handleKeyDown.
		boolean result = true;
		if (event.getRepeatCount() == 0) {
			result = this.handleKeyDown(keyCode, event);
			// The defaults apply only when the subclass left the key unhandled. Back finishes the
			// activity, Menu is consumed with no action, and any other key returns false so the
			// framework processes it.
			if (!result) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
					result = true;
					break;
				case KeyEvent.KEYCODE_MENU:
					result = true;
					break;
				default:
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Final entry point that passes the same arguments to the overridable OnTrigger.
	 */
	public final void onTrigger(int i, TriggerEvent triggerEvent) {
		OnTrigger(i, triggerEvent);
	}

	public void OnTrigger(int i, TriggerEvent triggerEvent) {
	}

	protected void showToast(String content, int length) {
		appManager.showToast(content, length);
	}

	public void doBack(View v) {
		this.finish();
	}

	public void hideKeyBoard() {
		// When no view has focus, or the focused view has no window token, nothing is hidden.
		// HIDE_NOT_ALWAYS leaves up a keyboard that was opened with SHOW_FORCED.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showKeyBoard(final EditText editView) {
		inputMethodManager.showSoftInput(editView, 0);
	}

	/**
	 * Each call dismisses any earlier dialog and builds a new one.
	 */
	public void showDialog(String title) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new MessageDialog(this);
		dialog.setTitle(title);
		SpinView spinView = new SpinView(this);
		dialog.setContentView(spinView);
		dialog.show();
	}

	public void hideDialog() {
		dialog.dismiss();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach this method. Each such press-down hides the
		// keyboard of the focused view, and then the default handling runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
