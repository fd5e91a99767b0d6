/*
 * Shows, hides or toggles the soft keyboard for a view through the system InputMethodManager. It
 * acts either at once or after a short delay on a java.util.Timer.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软键盘
 *
 */
public class KeyBoardUtils {

	/**
	 * 隐藏软键盘
	 * 
	 * @param v
	 *            当前视图
	 */
	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hiding is tried only when isActive reports the input method active, and it uses the
		// application window token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 显示软键盘
	 * @param v 当前视图
	 */
	public static void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		imm.showSoftInput(v,  InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 延迟隐藏软键盘
	 */
	public static void timerHideKeyboard(final View v) {
		// Each call creates a new Timer, whose task runs on that Timer's own background thread
		// after 10 ms.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		}, 10L);
	}

	public static void ToggleKeyboard(final EditText txtSearchKey,
			final String status) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager ims = (InputMethodManager) txtSearchKey
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Only the exact string open shows the keyboard; any other value hides it. A null
				// status throws when the task runs 100 ms later.
				if (status.equals("open")) {
					ims.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
				} else {
					ims.hideSoftInputFromWindow(txtSearchKey.getWindowToken(),
							0);
				}
			}

		}, 100L);
	}

	/**
	 * 是否启用键盘
	 * @param ed
	 * @return true启用/false未启用
	 */
	public static boolean isShow(EditText ed) {
		InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The result is the no-argument isActive of the manager.
		boolean isOpen = imm.isActive();
		return isOpen;
	}
}
