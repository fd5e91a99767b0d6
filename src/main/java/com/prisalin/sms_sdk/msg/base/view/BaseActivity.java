package com.prisalin.sms_sdk.msg.base.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prisalin.sms_sdk.R;

/**
 * 短信模块页面基类：依次调用 init（设置布局）、initActionBar（设置标题栏）、initView（初始化控件），
 * 并记录前台页面。标题栏布局放在内容之上，标题、左返回、右侧文字/图片由 setTop* 设置。
 */
public class BaseActivity extends FragmentActivity {

    public static BaseActivity mForegroundActivity;

    public final String TAG = getClass().getSimpleName();

    public Activity mContext;
    public LinearLayout mRootView;
    public LinearLayout mActionBar;
    public View mTopBarView;
    public TextView mTopTitleText;  //标题文字
    public ImageView mTopLeftImage;  //左边返回
    public View mTopLeft;  //左边按钮栏
    public TextView mTopRightText;  //右边文字区
    public ImageView mTopRightImage;  //右边按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initActionBar();
        initView();
    }

    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
        super.onPause();
    }

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * 初始化，子类在此设置布局
     */
    protected void init() {
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 初始化标题栏
     */
    protected void initActionBar() {
    }

    /**
     * 初始化UI
     */
    protected void initView() {
    }

    /**
     * 内容布局外包一层，上方留出标题栏位置
     */
    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(this).inflate(layoutResId, new LinearLayout(this), false));
    }

    @Override
    public void setContentView(View content) {
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mActionBar = new LinearLayout(this);
        mActionBar.setOrientation(LinearLayout.VERTICAL);
        mRootView.addView(mActionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(mRootView);
    }

    /**
     * 设置标题栏布局
     */
    public void setActionBar(int resLayout) {
        if (mActionBar != null) {
            mActionBar.removeAllViews();
            mTopBarView = LayoutInflater.from(this).inflate(resLayout, mActionBar, false);
            mActionBar.addView(mTopBarView);
        }
    }

    private <V extends View> V findTop(int id) {
        return mTopBarView == null ? null : (V) mTopBarView.findViewById(id);
    }

    public void setTopTitle(String title) {
        mTopTitleText = findTop(R.id.tv_title);
        if (mTopTitleText != null) {
            mTopTitleText.setText(title);
        }
    }

    /**
     * 标题和左边返回
     */
    public void setTopTitleAndLeft(String title) {
        setTopTitle(title);
        mTopLeftImage = findTop(R.id.iv_left);
        mTopLeft = mTopLeftImage;
        if (mTopLeftImage != null) {
            mTopLeftImage.setVisibility(View.VISIBLE);
            mTopLeftImage.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * 标题、左边返回和右边按钮区
     */
    public void setTopTitleAndLeftAndRight(String title) {
        setTopTitleAndLeft(title);
        mTopRightText = findTop(R.id.tv_right);
        mTopRightImage = findTop(R.id.iv_right);
    }

    public void setTopRightText(String txt) {
        mTopRightText = findTop(R.id.tv_right);
        if (mTopRightText != null) {
            mTopRightText.setText(txt);
            mTopRightText.setVisibility(View.VISIBLE);
        }
    }

    public void setTopRightImage(int res) {
        mTopRightImage = findTop(R.id.iv_right);
        if (mTopRightImage != null) {
            mTopRightImage.setImageResource(res);
            mTopRightImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTopRightText(boolean show) {
        mTopRightText = findTop(R.id.tv_right);
        if (mTopRightText != null) {
            mTopRightText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTopRightImage(boolean show) {
        mTopRightImage = findTop(R.id.iv_right);
        if (mTopRightImage != null) {
            mTopRightImage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 右边按钮区显示/隐藏
     */
    public void setTopRight(boolean show) {
        setTopRightImage(show);
        if (!show) {
            setTopRightText(false);
        }
    }

    /**
     * 右边按钮区：右边文字区作为右边按钮的计数角标，先隐藏
     */
    public void initRightRl() {
        setTopRightText(false);
    }

    /**
     * 右边计数角标，空或 0 时隐藏
     */
    public void setRigntCount(String count) {
        mTopRightText = findTop(R.id.tv_right);
        if (mTopRightText != null) {
            boolean show = !TextUtils.isEmpty(count) && !"0".equals(count.trim());
            mTopRightText.setText(show ? count : "");
            mTopRightText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
