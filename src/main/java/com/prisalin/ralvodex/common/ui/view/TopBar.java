/*
 * Inflates a title-bar layout into this RelativeLayout and offers setters for its title, its
 * right-side text or image, and the visibility of its back area. Every constructor stores the
 * context and calls init. Init must run before any setter, because the setters use the child views
 * it looks up. Taps on the right text or image go through onClick to a registered right-hand
 * callback, wrapped in click-tracking calls.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

public class TopBar extends RelativeLayout implements View.OnClickListener {
    private TextView tv_title, tv_btn_right;
    private ImageView iv_right;
    private RelativeLayout rl_back;
    private Context mContext;

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TopBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Attaching to this makes the inflated views direct children of TopBar, so findViewById on
        // this finds them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_topbar, this);
        tv_title = (TextView) findViewById(R.id.title);
        tv_btn_right = (TextView) findViewById(R.id.tv_btn_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // The right-hand views and the back area all use this listener.
        rl_back.setOnClickListener(this);
        tv_btn_right.setOnClickListener(this);
        iv_right.setOnClickListener(this);

    }

    public void setLeftTextVisiable(boolean isVisiable) {
        if (isVisiable) {
            rl_back.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the back area's space, so the title does not shift when it is
            // hidden.
            rl_back.setVisibility(View.INVISIBLE);
        }

    }

    public void setLeftText(String str) {
        // Unlike setLeftTextVisiable(false), GONE also removes the space the back area took.
        this.rl_back.setVisibility(GONE);
    }

    public void setTitle(String str) {
        this.tv_title.setText(str);
    }


    public void setRightImage(int resId) {
        iv_right.setImageDrawable(mContext.getResources().getDrawable(resId));
        // The image is shown once its drawable is set, whatever its earlier visibility.
        iv_right.setVisibility(View.VISIBLE);
    }


    public void setRightText(String str) {
        tv_btn_right.setText(str);
    }

    private OnClickRightListener onClickRightListener = null;
    private OnClickLeftListener onClickLeftListener = null;

    public void setClickRightListener(OnClickRightListener listener) {
        this.onClickRightListener = listener;
    }

    public void setClickLeftListener(OnClickLeftListener listener) {
        this.onClickLeftListener = listener;
    }

    public static interface OnClickRightListener {
        void onClickRight();
    }

    public static interface OnClickLeftListener {
        void onClickLeft();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, TopBar.class);
        // Both right-hand views share one callback, so the callback cannot tell which one was
        // tapped.
        if (v.getId() == R.id.iv_right || v.getId() == R.id.tv_btn_right) {
            //右边按钮执行逻辑
            if (onClickRightListener != null)
                onClickRightListener.onClickRight();

        } else if (v.getId() == R.id.rl_back) {
            if (onClickLeftListener != null)
                onClickLeftListener.onClickLeft();
        }
        // The end hook runs on every path, pairing with the enter call above.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consume the back key so it is not handled here
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true tells the framework the key was handled; every other key falls
            // through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
