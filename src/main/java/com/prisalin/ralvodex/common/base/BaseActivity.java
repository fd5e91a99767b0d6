/*
 * Wraps each screen's layout in a shared frame layout, draws the window behind a transparent
 * status bar and offers helpers for the title bar, loading dialogs and the soft keyboard. onCreate
 * runs init, then initActionBar with initTopBar, initTitleBar, initWindow and afterInit, then
 * initView with initViews and findViews. initActionBar only does work if setContentView has
 * already set mContentView, so a subclass that wants the action bar must call setContentView
 * before initActionBar runs, for example from an overridden init after super.init(). The title-bar
 * setters look their view up in mRootView on every call, so they need setContentView to have
 * installed the frame first. Two static fields track the live and foreground instances across all
 * screens.
 */
package com.prisalin.ralvodex.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.tools.StatusBarManager;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.ActivityUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StatusBarUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.base.RebuildBaseScanVoiceInputActivity;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.getui.PushUtil;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;
import com.prisalin.sms_sdk.msg.base.view.WindowDensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 全局父类
 */
public class BaseActivity extends FragmentActivity implements CancelAdapt {

    /**
     * Uses the runtime class, so log lines name the concrete subclass, not BaseActivity.
     */
    public final String TAG = getClass().getSimpleName();
    public Activity mContext;
    public Activity context;
    /**
     * Frame layout that setContentView inflates around the subclass layout; init sets the default
     * and setActivityLayoutId can replace it, but only before setContentView runs.
     */
    protected int mActivityLayoutId;

    /**
     * Created on the first showDialog call and reused after that; hideDialog only dismisses it and
     * never clears the reference.
     */
    public MaterialDialog mDialog;
    public CustomDialog2 dialog;

    /**
     * Stays null until setContentView inflates the frame, and also stays null if that inflation
     * fails, in which case every title-bar setter that reads it throws.
     */
    public ViewGroup mRootView;
    public LinearLayout mContentView;
    public LinearLayout mActionBar;
    protected LinearLayout mTopBarView;
    protected View mStatusBarView;
    /**
     * Height in pixels written by initStatusBar and used as the fixed height of the status-bar
     * spacer.
     */
    protected int mStatusHeight;

    /**
     * Shared by every BaseActivity; each instance is added in onCreate and removed in onDestroy,
     * so it holds a strong reference to a screen until that screen is destroyed.
     */
    public static List<Activity> mActivities = new ArrayList<Activity>();

    /**
     * Set in onResume and cleared in onPause, so it is null whenever no BaseActivity is between
     * those two callbacks.
     */
    public static BaseActivity mForegroundActivity;

    public ImageView mTopRightImage;  //右边按钮
    public ImageView mTopRightSwitch;  //右边按钮切换
    public View mTopTitle;  //标题栏
    public View mTopLeft;  //左边按钮栏
    public View mTopRight;  //右边按钮栏
    public View topRightView;
    public TextView mTopLeftText;  //左边文字区
    public ImageView mTopLeftImage;   //左边图片
    public ImageView mTopTitleImage;  //标题图片
    public TextView mTopTitleText; //标题文字
    public TextView mTopRightText;  //右边文字区
    public TextView mTopRightTextOne;
    public TextView mTopRightTextCabinet;  //右边计数
    public ImageView iv_left_set;

    /**
     * Set in init; hideKeyBoard, showKeyBoard and onTouchEvent dereference it, so they rely on
     * init having run.
     */
    public InputMethodManager mInputManager;

    protected NewFuncFragment newFuncFragment;

    /**
     * Replaced on every showLoading call, so hideLoading can only reach the most recently shown
     * instance.
     */
    protected CommonDialog mCommonDialog;//全局loading框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowDensityUtil.setCustomDensity(this);
        ActivityUtil.getInstance().addActivity(this);
        // init must come first because it sets mContext and mInputManager, which onResume and the
        // keyboard helpers use.
        init();
        initActionBar();
        initTopBar();
        initTitleBar();
        initWindow();
        afterInit();

        StatusBarUtil.setLightStatusBar(this, true);//设置状态栏颜色
        mActivities.add(this);
        // Runs after initActionBar, so a layout set here is not seen by the action-bar setup done
        // in onCreate.
        initView();
        initViews();
        findViews();
        checkShowGuideWindow();
    }

    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();

        // Any pending push-message count is emptied in place and the launcher badge is reset to 0
        // each time any screen comes to the foreground.
        if (DemoIntentService.messageNumber.length() > 0) {
            DemoIntentService.messageNumber.replace(0, DemoIntentService.messageNumber.length(), "");
            PushUtil.setBadge(mContext.getApplicationContext(), 0);
        }

        // The page name is the same fixed string for every subclass, so page statistics do not
        // tell screens apart.
        MobclickAgent.onPageStart("ActivityBaseScreen");
        MobclickAgent.onResume(this);

    }

    protected String getSafeTxt(String str) {
        // Returns "" whenever StringUtils.isEmpty judges str empty; otherwise str is returned
        // unchanged.
        return StringUtils.isEmpty(str) ? "" : str;
    }

    @Override
    protected void onPause() {
        mForegroundActivity = null;
        super.onPause();

        MobclickAgent.onPageEnd("ActivityBaseScreen");
        MobclickAgent.onPause(this);

    }

    /**
     * 初始化主题
     */
    protected void initActivityTheme() {
    }

    /**
     * 初始化UI
     */
    protected void initView() {
    }

    /**
     * 标题栏，在initActionBar之后调用
     */
    protected void initTopBar() {
    }

    protected void initTitleBar() {
    }

    protected void initWindow() {
    }

    protected void afterInit() {
    }

    /**
     * 控件，在initView之后调用
     */
    protected void initViews() {
    }

    protected void findViews() {
    }

    /**
     * mActivityLayoutId gets its default before initActivityTheme runs, so an override of that
     * hook can call setActivityLayoutId to choose another frame.
     */
    protected void init() {
        mContext = context = this;
        mActivityLayoutId = R.layout.theme_acitity_normal;
        initActivityTheme();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setActivityLayoutId(int activityLayoutId) {
        mActivityLayoutId = activityLayoutId;
    }

    /**
     * Builds the view tree in two steps: it inflates the frame mActivityLayoutId, then inflates
     * layoutResId into the frame's ll_content at full width and height. If the frame cannot be
     * inflated, it falls back to the plain layout and mRootView stays null. If the frame has no
     * ll_content, layoutResId is never inflated and only the frame is shown.
     */
    @Override
    public void setContentView(int layoutResId) {
        LogUtils.i(TAG, "set content view");
        mRootView = (ViewGroup) UIUtils.inflate(this, mActivityLayoutId);
        if (mRootView != null) {
            mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_content);
            if (mContentView != null) {
                // activity布局
                View genericLayout = UIUtils.inflate(this, layoutResId);
                mContentView.addView(genericLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mContentView.setVisibility(View.VISIBLE);
            }

            super.setContentView(mRootView);
        } else {
            super.setContentView(layoutResId);
        }
    }

    /**
     * 实例化actionBar
     */
    protected void initActionBar() {

        // Without the frame's content container there is nothing to adjust, so the window flags
        // and the action bar are left untouched.
        if (mContentView == null) {
            return;
        }

        LogUtils.i(TAG, "init action bar");

        Window window = getWindow();
        // On API 21 and above the content fits system windows and is pulled up under the status
        // bar by setViewFitSystem, while the window draws a transparent status bar over it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setViewFitSystem(mContentView, true);

            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(StatusBarManager.COLOR_TRANSPARENT);
        } else {
            setViewFitSystem(mContentView, false);
        }
        // Vertical orientation stacks the status-bar spacer above the top bar that setActionBar
        // adds later.
        mActionBar = (LinearLayout) mRootView.findViewById(R.id.ll_action_bar);
        if (mActionBar != null) {
            mActionBar.setVisibility(View.VISIBLE);
            mActionBar.setOrientation(LinearLayout.VERTICAL);
        }

    }



    /**
     * 实例化状态栏
     */
    public void initStatusBar(LinearLayout mSatusBarView) {

        LogUtils.i(TAG, "init status bar");

        // The spacer's height equals the real status-bar height, so it takes the place of the area
        // the content was pulled up under; a new LinearLayout is created when no view is passed
        // in.
        mStatusHeight = StatusBarManager.getStatusBarHeight(mContext);
        if (mSatusBarView == null) {
            this.mStatusBarView = new LinearLayout(mContext);
        } else {
            this.mStatusBarView = mSatusBarView;
        }

        mStatusBarView.setBackgroundColor(UIUtils.getColor(R.color.white));
        mStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusHeight));
    }

    /**
     * When hasFitSystemWindows is true, the top margin becomes the negative status-bar height. For
     * example, a 24 px bar gives a top margin of -24, or -29 for
     * RebuildBaseScanVoiceInputActivity, and that subclass gets -5 when the flag is false. Margins
     * change only if the layout params are MarginLayoutParams; otherwise only the fit and clip
     * flags are set.
     */
    public void setViewFitSystem(ViewGroup fitSystemWindowLayout,
                                 boolean hasFitSystemWindows) {
        if (fitSystemWindowLayout == null) {
            return;
        }
        fitSystemWindowLayout.setFitsSystemWindows(hasFitSystemWindows);
        // Turning off padding clipping lets children draw into the padding that fitsSystemWindows
        // adds.
        fitSystemWindowLayout.setClipToPadding(false);
        if (fitSystemWindowLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams) fitSystemWindowLayout
                    .getLayoutParams();
            layoutparams.setMargins(0, hasFitSystemWindows ? -StatusBarManager.getStatusBarHeight(mContext) : 0, 0, 0);
            // This check runs after the generic margin is set, so for that subclass it overrides
            // the value.
            if (this instanceof RebuildBaseScanVoiceInputActivity) {
                layoutparams.setMargins(0, hasFitSystemWindows ? (-StatusBarManager.getStatusBarHeight(mContext) - 5) : -5, 0, 0);
            }
            fitSystemWindowLayout.requestLayout();
        }

    }

    /**
     * 设置actionBar
     *
     * @param resLayout
     */
    public void setActionBar(int resLayout) {

        // Does nothing until initActionBar has found ll_action_bar. Each call appends a new spacer
        // and top bar, so calling it twice stacks two bars.
        if (mActionBar != null) {
            initStatusBar(null);
            mActionBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both branches add the spacer, so the effect is that the spacer exists only on API 19
            // and above; older devices get the top bar alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.addView(mStatusBarView);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.addView(mStatusBarView);
            }
            // The root of resLayout must be a LinearLayout, because the result is cast to one.
            mTopBarView = (LinearLayout) UIUtils.inflate(this, resLayout);
            mActionBar.addView(mTopBarView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 设置自定义状态栏
     */
    public void setCustomStatusBar(LinearLayout mSatusBarView) {
        // A null view is ignored, and mStatusBarView keeps whatever it held before.
        if (mSatusBarView == null) {
            return;
        }

        initStatusBar(mSatusBarView);
        // The passed view is shown on API 19 and above and hidden below that, in line with when
        // setActionBar adds its spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mSatusBarView.setVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSatusBarView.setVisibility(View.VISIBLE);
        } else {
            mSatusBarView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialog kinds are dismissed here so that neither outlives the window of a destroyed
        // screen.
        hideDialog();
        hideLoading();
        mActivities.remove(this);
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * 设置 topbar 标题 无左边右边按钮
     *
     * @param title
     */
    public void setTopTitle(String title) {

        // The lookup is repeated on every call, and a frame without title or tv_title is skipped
        // silently; mRootView itself must not be null.
        mTopTitle = mRootView.findViewById(R.id.title);
        if (mTopTitle != null) {
            mTopTitleText = (TextView) mTopTitle.findViewById(R.id.tv_title);

            if (mTopTitleText != null) {
                mTopTitleText.setText(title);
            }
        }
    }

    /**
     * 设置 topbar 标题和左边按钮 无右边按钮
     *
     * @param title
     */
    public void setTopTitleAndLeft(String title) {
        setTopTitle(title);
        mTopLeft = mRootView.findViewById(R.id.left);
        if (mTopLeft != null) {
            mTopLeft.setVisibility(View.VISIBLE);
            // Tapping the left area calls onBackPressed, which hides the keyboard and finishes.
            // The MethodInfo and SensorsDataAutoTrackHelper calls only wrap the click for
            // monitoring.
            mTopLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, BaseActivity.class);
                    onBackPressed();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 显示左边图片
     */
    public void setLeftImage() {
        // Shows iv_left_set with whatever image it already has; unlike the overload below, it has
        // no null check.
        iv_left_set = (ImageView) mRootView.findViewById(R.id.iv_left_set);
        iv_left_set.setVisibility(View.VISIBLE);
    }

    /**
     * 重新设置左边图片
     */
    public void setLeftImage(int img) {
        iv_left_set = (ImageView) mRootView.findViewById(R.id.iv_left_set);
        if (iv_left_set != null) {
            iv_left_set.setImageResource(img);
            iv_left_set.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 topbar 标题和左额右边按钮
     *
     * @param title
     */
    public void setTopTitleAndLeftAndRight(String title) {
        // Builds on setTopTitleAndLeft, so the title and back behaviour are set before the right
        // area is shown.
        setTopTitleAndLeft(title);
        mTopRight = topRightView = mRootView.findViewById(R.id.right);
        if (mTopRight != null) {
            mTopRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置topBar标题图片
     *
     * @param res
     */
    public void setTopTitleImage(int res) {
        mTopTitleImage = (ImageView) mRootView.findViewById(R.id.iv_title);
        if (mTopTitleImage != null) {
            mTopTitleImage.setImageResource(res);
            mTopTitleImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题栏主题色
     *
     * @param color
     */
    public void setThemeColor(int color) {
        // Only colours the status-bar spacer, so it has no effect until initStatusBar has run
        // through setActionBar or setCustomStatusBar.
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(color);
        }
    }


    /**
     * 设置 topBar 左边按钮图片
     *
     * @param res
     */
    public void setTopLeftImage(int res) {
        mTopLeftImage = (ImageView) mRootView.findViewById(R.id.iv_left);
        if (mTopLeftImage != null) {
            mTopLeftImage.setImageResource(res);
            mTopLeftImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示 topBar 左边按钮图片
     */
    public void setTopLeftImage() {
        mTopLeftImage = (ImageView) mRootView.findViewById(R.id.iv_left);
        mTopLeftImage.setVisibility(View.VISIBLE);
    }

    /**
     * 左边按钮设置文本
     *
     * @param txt
     */
    public void setTopLeftText(String txt) {
        mTopLeftText = (TextView) mRootView.findViewById(R.id.tv_left);
        if (mTopLeftText != null) {
            mTopLeftText.setText(txt);
            mTopLeftText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右边按钮设置文本
     *
     * @param txt
     */
    public void setTopRightTextOne(String txt) {
        mTopRightTextOne = (TextView) mRootView.findViewById(R.id.tv_right_one);
        if (mTopRightTextOne != null) {
            mTopRightTextOne.setText(txt);
            mTopRightTextOne.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 topBar 右边按钮图片
     *
     * @param res
     */
    public void setTopRightImage(int res) {
        mTopRightImage = (ImageView) mRootView.findViewById(R.id.iv_right);
        if (mTopRightImage != null) {
            mTopRightImage.setImageResource(res);
            mTopRightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 topBar 右边按钮切换图片
     *
     * @param res
     */
    public void setTopRightSwitch(int res) {
        mTopRightSwitch = (ImageView) mRootView.findViewById(R.id.iv_switch);
        if (mTopRightSwitch != null) {
            mTopRightSwitch.setImageResource(res);
            mTopRightSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右边按钮设置文本
     *
     * @param txt
     */
    public void setTopRightText(String txt) {
        mTopRightText = (TextView) mRootView.findViewById(R.id.tv_right);
        if (mTopRightText != null) {
            mTopRightText.setText(txt);
            mTopRightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 TopBar 右边计数
     *
     * @param txt
     */
    public void setTopRightTextCabinet(String txt) {
        mTopRightTextCabinet = (TextView) mRootView.findViewById(R.id.tv_right_cabinet);
        if (mTopRightTextCabinet != null) {
            mTopRightTextCabinet.setText(txt);
            mTopRightTextCabinet.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyBoard() {
        // The keyboard can only be hidden through the token of a view that has focus and is
        // attached to a window; otherwise nothing happens.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyBoard(EditText et) {
        mInputManager.showSoftInput(et, 0);
    }

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * 显示加载对话框
     */
    public void showDialog(String title) {
        // The title passed on the first call is used to create the dialog; later calls reuse that
        // dialog and only update its title.
        if (mDialog == null) {
            mDialog = DialogUtils.loaddingDialog(this, title);
        }

        mDialog.setTitle(title);
        mDialog.show();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        finish();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window, so anything behind it shows through when the
        // value is below 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Takes a View so it fits a click-handler signature; unlike onBackPressed, it finishes without
     * hiding the keyboard.
     */
    public void doBack(View view) {
        finish();
    }

    /**
     * 返回键触发 onBackPressed，所有按键事件均被消费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    /**
     * 点击频幕隐藏软键盘关闭
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach this method; each ACTION_DOWN hides the
        // keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // While any view has focus, the result of the hide call is returned and super.onTouchEvent
        // is skipped; only when nothing has focus does the default handling run.
        if (null != this.getCurrentFocus()) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置音量键不会弹出以前的音量管理
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys never reach super.dispatchKeyEvent, so views and onKeyDown never see them.
        // An ACTION_UP returns true (handled) and an ACTION_DOWN returns false (unhandled); every
        // other key is dispatched as usual.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {

            // 音量加
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;

            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 打开loading框
     */
    public void showLoading() {
        // A fragment dialog is shown only while the manager is alive and has not saved its state,
        // which keeps a commit away from a state-saved manager. Each call dismisses any previous
        // instance and creates a new one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (CommonUtil.notNull(fragmentManager) && !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            hideLoading();
            mCommonDialog = CommonDialog.newInstance("loading");
            mCommonDialog.setOutCancel(false);
            mCommonDialog.show(fragmentManager);
        }
    }

    public void showLoading(String content) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Same rules as showLoading(), with a plain null check instead of CommonUtil.notNull and
        // with content set before showing.
        if (fragmentManager != null && !fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            hideLoading();
            mCommonDialog = CommonDialog.newInstance("loading");
            mCommonDialog.setContent(content);
            mCommonDialog.setOutCancel(false);
            mCommonDialog.show(fragmentManager);
        }
    }

    /**
     * 关闭loading框
     */
    public void hideLoading() {
        // Dismisses only when getManagerState() returns false; rebuildHideLoading below dismisses
        // without that check.
        if (mCommonDialog != null && !mCommonDialog.getManagerState()) {
            mCommonDialog.dismiss();
        }
    }

    public void rebuildHideLoading() {
        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
        }
    }

    /**
     * 检查是否展示应用内引导弹窗
     */
    private void checkShowGuideWindow() {

    }


}
