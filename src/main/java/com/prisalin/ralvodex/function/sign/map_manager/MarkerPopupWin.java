/*
 * Wraps one Android PopupWindow around a view the caller supplies, and can dim or undim the host
 * Activity's window. The constructor captures the Activity's Window. initPopupWindow must run
 * before the show, dismiss and animation methods, because they all act on the popup it creates;
 * the show and dismiss calls do nothing while it is still null. setBackgroundAlpha changes the
 * alpha of the whole host window, and disMiss registers a listener that sets it back to full
 * opacity.
 */
package com.prisalin.ralvodex.function.sign.map_manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 描述：标记弹出框
 *
 * @类名：MarkerPopupWin
 */
public class MarkerPopupWin
{
	/**
	 * popupWindow
	 */
	private PopupWindow popupWindow;

	public Context mContext;

	private Window window;

	/**
	 * 构造方法
	 *
	 * @param context Context
	 */
	public MarkerPopupWin(Context context)
	{
		mContext = context;
		WeakReference<Context> mContextReference = new WeakReference<Context>(context);
		if (mContextReference.get() != null)
		{
			// The context must be an Activity; any other Context fails this cast with a
			// ClassCastException.
			window = ((Activity) (mContextReference.get())).getWindow();
		}
	}

	/**
	 * 初始化popupwindow
	 *
	 * @param mView mView
	 */
	public PopupWindow initPopupWindow(View mView)
	{
		// The popup is as wide as its parent and as tall as its content, and it is focusable, so
		// it receives key events such as back.
		popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Only this later soft input mode stays in effect, so the popup resizes around the
		// keyboard.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The ARGB value has alpha 0x00, so the background is fully transparent and only the
		// content view shows.
		ColorDrawable cd = new ColorDrawable(0x00ffffff);
		popupWindow.setBackgroundDrawable(cd);
		return popupWindow;
	}

	/**
	 * 显示
	 */
	public void showAsDropDown(View mView)
	{
		if (popupWindow != null) popupWindow.showAsDropDown(mView);
	}

	/**
	 * 在指定位置显示popupwindow
	 *
	 * @param mView
	 */
	public void showAtLocation(View mView)
	{
		if (popupWindow != null) popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 使其消失
	 */
	public void disMiss()
	{
		if (null != popupWindow && popupWindow.isShowing())
		{
			// The listener calls setBackgroundAlpha(1f), which undoes any dimming applied through
			// setBackgroundAlpha.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{

				@Override
				public void onDismiss()
				{
					setBackgroundAlpha(1f);
				}
			});
			popupWindow.dismiss();
		}
	}

	/**
	 * 设置popupwindow显示的动画
	 *
	 * @param style style
	 */
	public void setAnimation(int style)
	{
		// initPopupWindow must have run first, because popupWindow is used here without a null
		// check.
		popupWindow.setAnimationStyle(style);
	}

	// 设置背景透明度
	public void setBackgroundAlpha(float f)
	{
		if (window != null)
		{
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Applies to the whole Activity window: 1f is fully opaque and 0f is fully
			// transparent.
			layoutParams.alpha = f;
			window.setAttributes(layoutParams);
		}
	}

	private void setBackDismiss(View mView)
	{
	}
}
