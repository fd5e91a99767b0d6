/*
 * Base for fragment activities that wraps each screen in a shared shell layout. onCreate inflates
 * the shell through initRootView, calls initData and initListeners, then registers the activity in
 * a static list. setContentView inflates the caller's layout into the shell's content container
 * and installs the whole shell; the title, back and right-button helpers fill in the shell's
 * action bar. Static members track the foreground activity, set on resume and cleared on pause,
 * and all live activities in creation order, which finishAll, getCurrentActivity and exitApp use.
 */
package com.prisalin.ralvodex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.spinview.SpinView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 所有Activity的父类
 * 
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Simple name of the runtime subclass; subclasses use it as their log tag.
	 */
	public final String className = this.getClass().getSimpleName();

	public Activity activity;
	public ViewGroup rootView; // activity的根容器View
	public MessageDialog dialog;
	public ViewGroup contentLayout; // content容器
	public View leftView; // 返回按钮
	public View rightView; // 右边按钮
	public ImageView rightImageView; // 右边按钮
	public TextView rightTextView; // 右边按钮
	public TextView titleView; // title
	public ViewGroup actionBarLayout; // actionBar容器
	public InputMethodManager inputMethodManager;
	/**
	 * Defaults to the normal theme layout in initRootView; a subclass can change it by calling
	 * setActivityLayoutId from initConfig, which runs before the inflate.
	 */
	private int layoutId; // acitivity layout Id

	public static BaseActivity foregroundActivity = null;
	/**
	 * Readers copy the list under its lock before iterating, because finishing activities remove
	 * themselves in onDestroy.
	 */
	public final static List<BaseActivity> activities = new LinkedList<BaseActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.initRootView();
		this.initData();
		this.initListeners();

		// Added last, so getCurrentActivity returns the most recently created activity that is
		// still alive.
		activities.add(this);
	}

	@Override
	protected void onResume() {
		BaseActivity.foregroundActivity = this;
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaseActivity.foregroundActivity = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		synchronized (activities) {
			activities.remove(this);
		}
		super.onDestroy();
	}

	/**
	 * 初始化RootView
	 */
	protected void initRootView() {
		activity = this;

		layoutId = R.layout.theme_acitity_normal;
		// initConfig runs between setting the default layout and inflating it, which is the only
		// window in which setActivityLayoutId changes the shell.
		this.initConfig();

		// Inflated with no parent, so rootView exists only in memory until setContentView installs
		// it.
		rootView = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
		contentLayout = (ViewGroup) rootView.findViewById(R.id.ll_content);

		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 初始化配置文件
	 */
	protected void initConfig() {

	}

	/**
	 * 设置Activity的LayoutId
	 * 
	 * @param layoutId
	 */
	public void setActivityLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Relies on initRootView having run in onCreate; each call adds another child to
		// contentLayout and installs rootView again.
		View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		contentLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentLayout.setVisibility(View.VISIBLE);

		// The window's content becomes the whole shell rather than the caller's layout.
		super.setContentView(rootView);
	}

	/**
	 * 初始化监听器
	 */
	protected void initListeners() {

	}

	/**
	 * 初始化基础数据
	 */
	protected void initData() {

	}

	/**
	 * 添加标题栏布局
	 * 
	 * @param actionBarLayoutId
	 */
	protected void addActionBarLayout(int actionBarLayoutId) {
		// The shell's action-bar container stays hidden until a subclass supplies a layout for it
		// here.
		actionBarLayout = (ViewGroup) rootView.findViewById(R.id.ll_action_bar);
		actionBarLayout.setVisibility(View.VISIBLE);

		View actionBarView = LayoutInflater.from(this).inflate(actionBarLayoutId, null);
		actionBarLayout.addView(actionBarView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置activity的title
	 * 
	 * @param title
	 */
	public void setTopTitle(String title) {
		// Only the first call sets the text; once titleView is cached, later calls leave the title
		// unchanged.
		if (titleView == null) {
			titleView = (TextView) rootView.findViewById(R.id.title);
			titleView.setText(title);
		}
	}

	/**
	 * 设置activity的title和leftview
	 * 
	 * @param title
	 */
	public void setTopTitleAndLeft(String title) {
		this.setTopTitle(title);

		// 配置左边按钮
		if (leftView == null) {
			// The back button calls onBackPressed, which this class overrides to finish the
			// activity.
			leftView = rootView.findViewById(R.id.left);
			leftView.setVisibility(View.VISIBLE);
			leftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onBackPressed();
				}
			});
		}
	}

	/**
	 * 设置activity的title和leftview和rightview
	 * 
	 * @param title
	 */
	public void setTopTitleAndLeftAndRight(String title) {
		this.setTopTitleAndLeft(title);

		// 配置右边按钮
		if (rightView == null) {
			// The right button is only made visible here; its image or text comes from
			// setTopRightImage or setTopRightText.
			rightView = rootView.findViewById(R.id.right);
			rightView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置activity的右侧图标
	 * 
	 * @param imageResId
	 */
	public void setTopRightImage(int imageResId) {
		// Unlike the title, these views are looked up and set again on every call.
		rightImageView = (ImageView) rootView.findViewById(R.id.iv_right);
		rightImageView.setImageResource(imageResId);
		rightImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置activity的右侧文字
	 * 
	 * @param title
	 */
	public void setTopRightText(String title) {
		rightTextView = (TextView) rootView.findViewById(R.id.tv_right);
		rightTextView.setText(title);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyBoard() {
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
	 * 关闭所有的activity
	 */
	public static void finishAll() {
		List<BaseActivity> activs = null;
		synchronized (activities) {
			// Iterating a copy matters because finish leads to onDestroy, which removes the
			// activity from activities.
			activs = new ArrayList<BaseActivity>(activities);
		}
		for (BaseActivity a : activs) {
			a.finish();
		}
	}

	/**
	 * 关闭所有的activity,但是指定的activity除外
	 */
	public static void finishAll(BaseActivity exceptActivity) {
		List<BaseActivity> activs = null;
		synchronized (activities) {
			activs = new ArrayList<BaseActivity>(activities);
		}
		for (BaseActivity a : activs) {
			// Compared by reference, so only that exact instance is spared.
			if (a != exceptActivity)
				a.finish();
		}
	}

	/**
	 * 检查activity栈中的activity是否大于0
	 * 
	 * @return
	 */
	public static boolean hasActivity() {
		return activities.size() > 0;
	}

	/**
	 * 获取前台Activity
	 * 
	 * @return
	 */
	public static BaseActivity getForegroundActivity() {
		return foregroundActivity;
	}

	/**
	 * 获取当前Activity
	 * 
	 * @return
	 */
	public static BaseActivity getCurrentActivity() {
		BaseActivity activity = null;

		List<BaseActivity> activs = null;
		synchronized (activities) {
			activs = new ArrayList<BaseActivity>(activities);
		}
		// Returns null when no activity is registered; otherwise the last one added that is still
		// alive.
		if (activs.size() > 0) {
			activity = activs.get(activs.size() - 1);
		}
		return activity;
	}

	/**
	 * 退出应用
	 */
	public void exitApp() {
		// finishAll only requests finishing, and the process is killed right after, so those
		// activities' destroy callbacks may not get to run.
		this.finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 显示Dialog
	 * 
	 * @param msg
	 */
	public void showDialog(String msg) {
		// Dismisses any previous dialog first, so at most one spinner from this activity is
		// showing at a time.
		hideDialog();
		dialog = new MessageDialog(this);
		dialog.setTitle(msg);
		SpinView spinView = new SpinView(this);
		dialog.setContentView(spinView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 隐藏当前Dialog
	 */
	public void hideDialog() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always just finishes this activity.
		finish();
	}

	public void backgroundAlpha(float bgAlpha) {
		    // Sets the whole window's alpha, from 0f for fully transparent to 1f for opaque; for
		    // example, 0.5f renders it half transparent.
		    WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.alpha = bgAlpha;
	        getWindow().setAttributes(lp);
	}
}
