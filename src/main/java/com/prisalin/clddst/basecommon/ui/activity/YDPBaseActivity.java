/*
 * Wraps each screen's layout in a shared frame that holds a status-bar strip, an action bar area
 * and a content area, and adds helpers for titles, fragments, the keyboard, a loading dialog and
 * window dimming. onCreate runs init, initActionBar and initView in that order. initActionBar
 * reads mRootView, which only setContentView assigns, so a subclass must call setContentView
 * inside its init override, after super.init. setActionBar then fills the action bar and creates
 * the YDPActionBarManager that the title setters use. The static mForegroundActivity is set on
 * resume and cleared on pause.
 */
package com.prisalin.clddst.basecommon.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPActionBarManager;
import com.prisalin.clddst.basecommon.ui.YDPBaseApplication;
import com.prisalin.clddst.basecommon.ui.widget.dialog.YDPCustomDialog;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * Activity基类
 */
public abstract class YDPBaseActivity extends RxAppCompatActivity {
    /**
     * Simple name of the runtime subclass, so log lines from each screen carry that screen's own
     * class name.
     */
    public final String TAG = this.getClass().getSimpleName();

    public Activity mContext; //上下文

    /**
     * Static, so one slot is shared by every instance; getForegroundActivity returns it.
     */
    public static YDPBaseActivity mForegroundActivity = null; //前台Activity

    /*activity layout的布局id */
    public int mActivityLayoutId;
    /*状态栏高度 */
    private int mStatusHeight;
    /*activity root view */
    public ViewGroup mRootView;
    /*activity content view */
    public LinearLayout mContentView;
    /*action bar view */
    public LinearLayout mActionBar;
    /*activity 状态栏view,用于实现沉浸式*/
    public LinearLayout mStatusBarView;
    /*actionbar管理类*/
    public YDPActionBarManager mActionBarManager;
    /*顶部导航栏view*/
    private LinearLayout mTopBarView;


    /**
     * Only one dialog is held at a time: showDialog replaces it and onDestroy dismisses it.
     */
    public YDPCustomDialog mDialog;//自定义对话框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YDPLogUtils.i(TAG, "activity on create");

        // Order matters: init picks the frame layout and is where a subclass calls setContentView,
        // initActionBar then searches mRootView for the action bar, and initView runs last, once
        // those views exist.
        init();
        initActionBar();
        initView();
    }

    /**
     * 初始化
     */
    protected void init() {
        // The activity itself serves as the Context passed to the helpers below.
        mContext = this;
        //竖向设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //该layout是基类的activity layout，包含actionbar,content view
        mActivityLayoutId = R.layout.ydp_theme_acitity_normal;
        // Runs after the default frame id is set, so a subclass can change it here through
        // setActivityLayoutId before setContentView reads it.
        initActivityTheme();
    }

    /**
     * 设置content view
     * 1、获取根布局的Id
     * 2、加入content view(子类实际内容)
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The given layout is not set directly: the frame named by mActivityLayoutId is inflated
        // first and the layout goes inside it, so setActivityLayoutId must be called before this.
        YDPLogUtils.i(TAG, "set content view");

        //1、获取根布局的Id
        mRootView = (ViewGroup) YDPUIUtils.inflate(this, mActivityLayoutId);

        // If the frame cannot be inflated, the subclass layout is set on its own with no frame.
        if (mRootView != null) {
            mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_content);
            // Without an ll_content child, the frame is still shown but the subclass layout is
            // never inflated.
            if (mContentView != null) {
                //2、加入content view(子类实际内容)
                View view = YDPUIUtils.inflate(this, layoutResID);
                mContentView.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mContentView.setVisibility(View.VISIBLE);
            }
            // The frame, now holding the subclass view, becomes the window content.
            super.setContentView(mRootView);

        } else {
            super.setContentView(layoutResID);
        }

    }

    /**
     * 初始化actionbar,加入statusbar,actionbar
     * 设置根布局是否适应系统属性
     */
    protected void initActionBar() {
        YDPLogUtils.i(TAG, "init action bar");
        //设置根布局是否适应系统属性
        Window window = getWindow();
        // Read before the version branches because setViewFitSystem uses it for the negative top
        // margin.
        mStatusHeight = YDPActionBarManager.getStatusBarHeight(mContext);
        //android4.4、android5.0 设置半透明状态栏背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lollipop and later: the layout extends under the status and navigation bars, and the
            // window paints the status bar transparent, so whatever is drawn at the top, such as
            // the strip added by setActionBar, is seen behind it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(YDPActionBarManager.COLOR_TRANSPARENT);
        } else {
            // Before KitKat the status bar stays opaque, so the content is not fitted and its top
            // margin is set to zero.
            setViewFitSystem(mContentView, false);
        }

        //actionbar控制
        mActionBar = (LinearLayout) mRootView.findViewById(R.id.ll_action_bar);
        // Null when the frame has no ll_action_bar; the action bar helpers below check for that.
        if (mActionBar != null) {
            mActionBar.setVisibility(View.VISIBLE);
            // Vertical, so the status strip and the top bar added by setActionBar stack one above
            // the other.
            mActionBar.setOrientation(LinearLayout.VERTICAL);
        }

    }


    /**
     * Turns system-window fitting on or off for the given group and sets its top margin to minus
     * the status bar height when on, or zero when off; with a 24px status bar, for example, the
     * margin becomes -24. The margin is changed only when the layout params support margins.
     * clipToPadding is false so children can draw into the padding that fitting adds.
     */
    public void setViewFitSystem(ViewGroup mContentView, boolean isFitWindows) {
        if (mContentView != null) {
            mContentView.setFitsSystemWindows(isFitWindows);
            mContentView.setClipToPadding(false);
            //适应系统窗口时上移一个状态栏高度
            if (mContentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mContentView.getLayoutParams()).setMargins(0, isFitWindows ? -mStatusHeight : 0, 0, 0);
                mContentView.requestLayout();
            }
        }
    }


    /**
     * 设置Action Bar，加入statusbar和layout.action_bar_linearlayout,
     * 并初始化上下左右view
     *
     * @param actionBarLayoutId
     */
    public void setActionBar(int actionBarLayoutId) {
        // Does nothing unless initActionBar found ll_action_bar, so call it after onCreate's
        // initActionBar, for example from initView.
        if (mActionBar != null) {
            //statusbar
            this.initStatusBar(null);
            mActionBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Both branches add the strip, so it is attached on KitKat and later; below that it is
            // created but never added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.addView(mStatusBarView);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.addView(mStatusBarView);
            }

            //actionbar
            mTopBarView = (LinearLayout) LayoutInflater.from(this).inflate(actionBarLayoutId, null);
            // After this the manager wraps the top bar; setTopTitle and the other title setters
            // depend on it.
            mActionBar.addView(mTopBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 初始化上下左右view
            mActionBarManager = new YDPActionBarManager(mTopBarView);

        }
    }



    /**
     * 设置自定义Action Bar Statusbar，设置自定义view
     *
     * @param statusBarView
     */
    public void setCustomStatusBar(LinearLayout statusBarView) {
        // A null view is ignored; otherwise the view becomes mStatusBarView with the default
        // strip's color and height, shown on KitKat and later and hidden below that.
        if (statusBarView != null) {

            //statusbar
            this.initStatusBar(statusBarView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                statusBarView.setVisibility(View.VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarView.setVisibility(View.VISIBLE);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 初始化statusbar
     *
     * @param statusBarView
     */
    public void initStatusBar(LinearLayout statusBarView) {
        // Adopts the given view or creates a new one, then overwrites its background and layout
        // params, so any earlier params on a custom view are replaced with full width and the
        // status bar height.
        YDPLogUtils.i(TAG, "init status bar");
        //系统statusbar
        if (statusBarView == null) {
            mStatusBarView = new LinearLayout(mContext);
        } else {
            mStatusBarView = statusBarView;
        }
        mStatusBarView.setBackgroundColor(YDPUIUtils.getColor(R.color.half_alpha2));
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight));

    }

    /**
     * 初始化statusbar背景
     *
     * @param color
     */
    public void initStatusBarBackground(int color) {
        // Has no effect until setActionBar or setCustomStatusBar has created the strip; color is a
        // resource id resolved through YDPUIUtils.getColor.
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(YDPUIUtils.getColor(color));
        }
    }

    /**
     * 主题设置
     */
    protected void initActivityTheme() {
    }

    /**
     * 页面啊控件初始化，子类管理
     */
    protected void initView() {
    }


    /**
     * 前台可见
     */
    @Override
    protected void onResume() {
        // Set here and cleared in onPause, so getForegroundActivity returns this instance only
        // between resume and pause.
        mForegroundActivity = this;
        super.onResume();
        YDPLogUtils.i(TAG, "activity on resume");
    }


    /**
     * 前台不可见
     */
    @Override
    protected void onPause() {
        super.onPause();
        mForegroundActivity = null;
        YDPLogUtils.i(TAG, "activity on pause");
    }

    @Override
    protected void onDestroy() {


        YDPLogUtils.i(TAG, "activity on destroy");
        // Dismisses any loading dialog before the activity is torn down.
        hideDialog();

        super.onDestroy();

    }


    /**
     * 返回按钮
     */
    public void backPress() {
        // Default back action finishes the activity; the back key and the left top-bar button both
        // call it, so overriding it changes both.
        finish();
    }


    /**
     * 虚拟按键点击
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // 返回键
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            YDPLogUtils.i(TAG, "activity on key down");
            backPress();

            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }


        return res;


    }

    /**
     * 设置顶部标题
     *
     * @param title
     */
    public void setTopTitle(String title) {
        // Guarded only by mActionBar; mActionBarManager is assigned in setActionBar, so that must
        // run first.
        if (mActionBar != null) {
            mActionBarManager.setTopTitle(title);
        }
    }


    /**
     * 设置顶部标题+右边按钮
     *
     * @param title
     */
    public void setTopTitleAndRight(String title) {
        if (mActionBar != null) {
            mActionBarManager.setTopTitleAndRight(title);
        }
    }

    /**
     * 设置顶部标题+左边按钮
     *
     * @param title
     */
    public void setTopTitleAndLeft(String title) {
        if (mActionBar != null) {
            // The left top-bar button is wired to backPress, so it closes the screen like the back
            // key.
            mActionBarManager.setTopTitleAndLeft(title);
            //关闭
            mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NBSEventTraceEngine calls bracket the handler for click tracing, with
                    // backPress run between them.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    //关闭
                    backPress();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    /**
     * 设置顶部标题+左边按钮
     *
     * @param title
     * @param isList
     */
    public void setTopTitleAndLeft(String title, Boolean isList) {
        if (mActionBar != null) {
            // Same layout as the one-argument version, but no click listener is set on the left
            // button, leaving that to the caller.
            mActionBarManager.setTopTitleAndLeft(title);

        }
    }

    /**
     * 设置顶部标题+左边右边
     *
     * @param title
     */
    public void setTopTitleAndLeftAndRight(String title) {
        if (mActionBar != null) {
            // As in setTopTitleAndLeft, the left button is wired to backPress.
            mActionBarManager.setTopTitleAndLeftAndRight(title);
            //关闭
            mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    //关闭
                    backPress();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 设置顶部actionbar的背景色
     *
     * @param colorId
     */
    public void setmActionBarBackground(int colorId) {
        if (mActionBar != null) {
            // colorId is handed to the manager's setTabBackground.
            mActionBarManager.setTabBackground(colorId);

        }
    }


    /**
     * 设置activity layout
     *
     * @param activityLayoutId
     */
    public void setActivityLayoutId(int activityLayoutId) {
        // Only takes effect if called before setContentView, which reads this id to inflate the
        // frame.
        mActivityLayoutId = activityLayoutId;
    }


    /**
     * 利用Fragment来切换Activity
     *
     * @param fragment        Fragment
     * @param containerViewId view的id
     * @param first           是否是添加到第一个页面
     */
    protected void replaceFragment(Fragment fragment, int containerViewId, boolean first) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is added with no back stack entry; later ones replace it and record
        // the transaction, so popFragment can bring the previous one back.
        if (first) {  // 第一个页面直接添加，不加入回退栈
            transaction.add(containerViewId, fragment);
        } else {

            transaction.replace(containerViewId, fragment);
            transaction.addToBackStack(null);
        }
        // 提交修改
        transaction.commit();

    }


    /**
     * 添加Fragment
     *
     * @param fragment
     * @param containerViewId
     */
    protected void addFragment(Fragment fragment, int containerViewId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds without replacing and without a back stack entry, so several fragments can share
        // one container.
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }


    public void popFragment() {
        // Pops the last transaction that replaceFragment recorded; the back key does not do this,
        // since onKeyDown sends it to backPress.
        getSupportFragmentManager().popBackStack();
    }


    /**
     * Returns the instance last resumed and not yet paused, or null.
     */
    public static YDPBaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }




    /**
     * 退出App
     */
    public void exitApp() {
        // Sets the application flag, then kills this process; the kill does not return.
        YDPBaseApplication.isExit = true;
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole window, for example 0.5f while a popup is open; 1f restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Inner class so it can call this activity's backgroundAlpha; attached to a PopupWindow, it
     * undoes the dimming when the popup closes.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }


    /**
     * 隐藏虚拟键盘
     *
     * @param editText
     */
    public void hideKeyboard(View editText) {
        //判断当前键盘是否弹出
        if(YDPKeyBoardUtils.isShow()) {
            // Acts only when YDPKeyBoardUtils reports the keyboard as showing, and showKeyboard
            // only when it does not, so repeated calls do not toggle it.
            YDPKeyBoardUtils.hideKeyboard(editText);
        }
    }

    /**
     * 弹出虚拟键盘
     *
     * @param editText
     */
    public void showKeyboard(View editText) {
        //判断当前键盘是否弹出
        if (!YDPKeyBoardUtils.isShow()){
            YDPKeyBoardUtils.showKeyboard(editText);
        }
    }


    /*************************** 弹出框 ***************************/

    /**
     * 显示交互Dailog
     */
    public void showDialog(String title) {

        // A new dialog is made on every call, replacing mDialog; any earlier one is dismissed
        // first.
        hideDialog();
        // Each call inflates the loading layout anew as the message view, with the title shown
        // with it.
        mDialog = new YDPCustomDialog(mContext);
        View messageView = YDPUIUtils.inflate(mContext, R.layout.ydp_layout_loading_dialog);
        mDialog.setMessageView(messageView);
        mDialog.setTitle(title);
        mDialog.show();
    }

    /**
     * 关闭交互Dailog
     */
    public void hideDialog() {
        // Dismisses but keeps the reference, so mDialog stays non-null after hiding.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
