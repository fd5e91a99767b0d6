/*
 * Gives wallet screens a common frame. onCreate runs initActionBar, init, initView and
 * initActionBarClick in that order, and subclasses call setContentView inside init after
 * super.init() so the status bar height is already known. setContentView wraps the subclass layout
 * in a shared frame with a status bar spacer, back button, title and right text. The setters find
 * those views again through mRootView. The static mActivities and mForegroundActivity are shared
 * by every instance. The back key and the back button both finish the screen, volume keys are
 * swallowed, and touches hide the soft keyboard.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.tools.StatusBarManager;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StatusBarUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.getui.PushUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * <p>
 * 功能描述：builder baseActivity 功能
 * <p>
 */
public class WalletBaseActivity extends FragmentActivity implements CustomAdapt {
    public final String TAG = getClass().getSimpleName();
    private int mActivityLayoutId;
    /**
     * Shared by all instances: a screen is added in onCreate and removed in onDestroy, so the list
     * holds each screen until it is destroyed.
     */
    public static List<Activity> mActivities = new ArrayList<>();
    public Activity mContext;
    public InputMethodManager mInputManager;
    public ViewGroup mRootView;
    public ImageView mTopLeft;
    public TextView mTopCenter;
    public TextView mTopRight;
    public View mTopLeftClickView;
    public View mTopRightClickView;
    private ConstraintLayout mContentView;
    /**
     * Filled by initStatusBar during init and read by setContentView; zero here means the spacer
     * gets no height.
     */
    private int mStatusHeight;
    private View mStatusBarView;

    /**
     * Set in onResume and cleared in onPause, so it is null whenever no wallet screen is resumed.
     */
    public static WalletBaseActivity mForegroundActivity;

    private ConstraintLayout mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        // Window flags are set before init so that the frame inflated from init already lays out
        // under the transparent status bar.
        initActionBar();
        init();
        // 设置状态栏
        StatusBarUtil.setLightStatusBar(this, true);
        mActivities.add(this);
        // Runs after init has called setContentView, because subclasses look up title views
        // through mRootView.
        this.initView();
        // Attaches the back listener only if setContentView took the frame branch and found the
        // left click view.
        this.initActionBarClick();
    }

    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
        // If DemoIntentService.messageNumber holds any text, it is emptied and the launcher badge
        // is reset to zero whenever a wallet screen comes to the front. mContext here was set in
        // init.
        if (DemoIntentService.messageNumber.length() > 0) {
            DemoIntentService.messageNumber.replace(0, DemoIntentService.messageNumber.length(), "");
            PushUtil.setBadge(mContext.getApplicationContext(), 0);
        }

        MobclickAgent.onPageStart("WalletBaseScreen"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        mForegroundActivity = null;
        super.onPause();
        MobclickAgent.onPageEnd("WalletBaseScreen"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    protected void init() {
        // mContext must be set before initStatusBar below, which reads the status bar height
        // through it.
        mContext = this;
        mActivityLayoutId = R.layout.theme_acitity_wallet;
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.initStatusBar();
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void setContentView(int layoutResID) {
        LogUtils.i(TAG, "set content view mStatusHeight: " + mStatusHeight);
        // Example: a subclass layout is inflated into ll_content of this frame, and the frame
        // becomes the window content. If the frame inflates to null, the subclass layout is used
        // directly with no title bar or spacer.
        mRootView = (ViewGroup) UIUtils.inflate(this, mActivityLayoutId);
        if (mRootView != null) {
            mStatusBarView = mRootView.findViewById(R.id.status_bar_bg);
            ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
            // The spacer takes the status bar height so the action bar starts below the
            // transparent status bar that initActionBar set up.
            params.height = mStatusHeight;
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.setVisibility(View.VISIBLE);
            mActionBar = (ConstraintLayout) mRootView.findViewById(R.id.ll_action_bar);
            mTopLeft = mActionBar.findViewById(R.id.left_img);
            mTopLeftClickView = mActionBar.findViewById(R.id.left_img_view);
            mTopLeft.setImageResource(R.drawable.back_left);
            mTopRight = mActionBar.findViewById(R.id.right_txt);
            mTopRightClickView = mActionBar.findViewById(R.id.right_txt_view);
            mActionBar.setVisibility(View.VISIBLE);
            mContentView = (ConstraintLayout) mRootView.findViewById(R.id.ll_content);
            // Without ll_content the subclass layout is not inflated at all, and only the frame is
            // shown.
            if (mContentView != null) {
                LayoutInflater.from(this).inflate(layoutResID, mContentView);
            }
            super.setContentView(mRootView);
        } else {
            super.setContentView(layoutResID);
        }

    }

    /**
     * 初始化点击事件监听
     */
    protected void initActionBarClick() {
        if (mTopLeftClickView != null) {
            mTopLeftClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, WalletBaseActivity.class);
                    onBackPressed();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    // 透明状态栏，内容延伸到状态栏下方
    protected void initActionBar() {
        LogUtils.i(TAG, "init action bar: " + Build.VERSION.SDK_INT);
        Window window = getWindow();
        // API 19 and 20 only get the translucent status flag. From API 21 the layout flags put
        // content under the status bar, and its color is set to transparent. Below API 19 nothing
        // is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(StatusBarManager.COLOR_TRANSPARENT);
        }
    }

    protected void initView() {

    }

    public void initStatusBar() {
        LogUtils.i(TAG, "init status bar");
        mStatusHeight = StatusBarManager.getStatusBarHeight(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivities.remove(this);
    }

    /**
     * 设置中间TITLE
     *
     * @param name 标题名
     */
    public void setCenterTitle(String name) {
        // The action bar is looked up again each time. mRootView must be non-null, so these
        // setters only work after setContentView has inflated the frame.
        mActionBar = (ConstraintLayout) mRootView.findViewById(R.id.ll_action_bar);
        if (mActionBar != null) {
            mTopCenter = mActionBar.findViewById(R.id.center_title);
            mTopCenter.setText(name);
        }
    }

    /**
     * 设置中间TITLE颜色
     *
     * @param color 颜色值
     */
    public void setCenterTitleColor(String color) {
        mActionBar = (ConstraintLayout) mRootView.findViewById(R.id.ll_action_bar);
        if (mActionBar != null) {
            mTopCenter = mActionBar.findViewById(R.id.center_title);
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse.
            mTopCenter.setTextColor(Color.parseColor(color));
        }
    }

    public void setLeftImageResource(int resId) {
        // mTopLeft is set only by the frame branch of setContentView, so before that this call
        // does nothing.
        if (mTopLeft != null) {
            mTopLeft.setImageResource(resId);
        }
    }


    public void setActionBarVisible(int visibility) {
        mActionBar = (ConstraintLayout) mRootView.findViewById(R.id.ll_action_bar);
        if (mActionBar != null) {
            mActionBar.setVisibility(visibility);
        }
    }

    public void setActionBarbackground(String color) {
        // The status bar spacer is recolored too, so both bars show the same color. Both views are
        // expected to exist in the frame.
        mActionBar = (ConstraintLayout) mRootView.findViewById(R.id.ll_action_bar);
        mStatusBarView = mRootView.findViewById(R.id.status_bar_bg);
        mActionBar.setBackgroundColor(Color.parseColor(color));
        mStatusBarView.setBackgroundColor(Color.parseColor(color));
    }

    public void setRightBtnText(String msg) {
        mActionBar = (ConstraintLayout) mRootView.findViewById(R.id.ll_action_bar);
        if (mActionBar != null) {
            mTopRight = mActionBar.findViewById(R.id.right_txt);
            mTopRight.setVisibility(View.VISIBLE);
            mTopRight.setText(msg);

        }
    }


    /**
     * 获取当前最新的一个活动 activity
     */
    public static Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    @Override
    public void onBackPressed() {
        // This finishes the screen instead of calling super, then drops it from the UIUtils list
        // it joined in onCreate.
        this.finish();
        UIUtils.removeActivity(this);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha ranges from 0 to 1. For example, 0.5 dims the whole window to half opacity and 1
        // restores it.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key press reaches the default onKeyDown handling; the
        // back key calls onBackPressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.onBackPressed();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch down with a focused view the keyboard is hidden. Then, for any event while
        // something has focus, it is hidden again and that result is returned instead of calling
        // super.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Volume keys never reach super.dispatchKeyEvent: up events report handled and down events
        // report not handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:// 音量键上
                return action == KeyEvent.ACTION_UP;
            case KeyEvent.KEYCODE_VOLUME_DOWN:// 音量键下
                return action == KeyEvent.ACTION_UP;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, AndroidAutoSize scales layouts so that the screen width equals
        // 375 dp.
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
