/*
 * Base fragment that calls the subclass's loadData each time the fragment is reported visible to
 * the user, and offers helpers that hide the soft keyboard and show a prompt leading to the
 * download screen. Its onCreate, onStart and onPause overrides report tracing and session start
 * and stop to the NBS instrumentation classes under the fragment's class name.
 */
package com.prisalin.ralvodex.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;

/**
 * fragment基类,输入法处理，懒加载处理
 */
@NBSInstrumented
public abstract class LazyLoadFragment extends Fragment {
	private boolean userVisible;
	private InputMethodManager inputMethodManager;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// loadData runs on every change to visible, not only the first, so a subclass that must
		// load only once needs its own guard.
		if (isVisibleToUser) {
			userVisible = true;
			onUserVisible();
		} else {
			userVisible = false;
			onUserHidden();
		}
	}
	
	private void onUserVisible() {
		loadData();
	}
	
	protected abstract void loadData();
	
	private void onUserHidden() {
	
	}
	
	/**
	 * 隐藏输入法键盘<br>
	 */

	protected void hideKeyboard() {
		// The fragment must be attached, because getActivity is used directly; nothing is hidden
		// when no view has focus or the focused view has no window token.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	public void reminderDialog(Context context, String downloadType){
		final CustomDialog2 dialog = new CustomDialog2(context);
		dialog.setTitle("提示");
		// The download type name appears twice in the message, once as the missing type and once
		// at the end of the menu path for downloading it.
		dialog.setMessage("无法获取" +downloadType+"类型"+"，请在我的页面-->下载资料-->下载"+downloadType+"类型");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton("前往更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The intent is built from the given context but started through the fragment, and
				// the dialog is dismissed afterwards.
				Intent intent = new Intent(context, DownloadNewActivity.class);
				startActivity(intent);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dialog.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NBSTraceEngine.startTracing(this.getClass().getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
		super.onStart();
	}
}
