package com.prisalin.clddst.basecommon.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 顶部导航栏管理：左侧（R.id.left）返回图标、中间（R.id.title）标题、右侧（R.id.right）图标或文字。
 * 导航栏布局中没有这些控件时按上述 id 补建。
 */
public class YDPActionBarManager {
    public static final int COLOR_TRANSPARENT = Color.TRANSPARENT;

    private final LinearLayout mTopBar;
    public ViewGroup mTopLeft;
    public ImageView mTopLeftImage;
    public ViewGroup mTopTitle;
    public TextView mTopTitleText;
    public ViewGroup mTopRight;
    public ImageView mTopRightImage;
    public TextView mTopRightText;

    public YDPActionBarManager(LinearLayout topBar) {
        mTopBar = topBar;
        mTopLeft = findOrAddContainer(R.id.left, 0f);
        mTopLeftImage = findOrAddImage(mTopLeft);
        mTopTitle = findOrAddContainer(R.id.title, 1f);
        mTopTitleText = findOrAddText(mTopTitle);
        mTopRight = findOrAddContainer(R.id.right, 0f);
        mTopRightImage = findOrAddImage(mTopRight);
        mTopRightText = findOrAddText(mTopRight);
        if (mTopLeftImage.getDrawable() == null) {
            mTopLeftImage.setImageResource(R.drawable.ydp_left_arrow_blue);
        }
        mTopTitleText.setGravity(Gravity.CENTER);
        mTopTitle.setVisibility(View.GONE);
        mTopLeft.setVisibility(View.GONE);
        mTopRight.setVisibility(View.GONE);
        mTopRightImage.setVisibility(View.GONE);
        mTopRightText.setVisibility(View.GONE);
    }

    private ViewGroup findOrAddContainer(int id, float weight) {
        View view = mTopBar.findViewById(id);
        if (view instanceof ViewGroup) {
            return (ViewGroup) view;
        }
        LinearLayout container = new LinearLayout(mTopBar.getContext());
        container.setId(id);
        container.setGravity(Gravity.CENTER);
        int padding = YDPUIUtils.dip2px(mTopBar.getContext(), 12);
        container.setPadding(padding, 0, padding, 0);
        mTopBar.setOrientation(LinearLayout.HORIZONTAL);
        mTopBar.addView(container, new LinearLayout.LayoutParams(
                weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return container;
    }

    private static <T extends View> T findChild(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    private static ImageView findOrAddImage(ViewGroup parent) {
        ImageView imageView = findChild(parent, ImageView.class);
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            parent.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return imageView;
    }

    private static TextView findOrAddText(ViewGroup parent) {
        TextView textView = findChild(parent, TextView.class);
        if (textView == null) {
            textView = new TextView(parent.getContext());
            textView.setTextColor(YDPUIUtils.getColor(R.color.text_main_black));
            textView.setSingleLine(true);
            parent.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return textView;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void setTabBackground(int colorId) {
        mTopBar.setBackgroundColor(YDPUIUtils.getColor(colorId));
    }

    /**
     * 只显示标题
     */
    public void setTopTitle(String title) {
        mTopTitleText.setText(title);
        mTopTitle.setVisibility(View.VISIBLE);
        mTopLeft.setVisibility(View.INVISIBLE);
        mTopRight.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示标题和左侧返回
     */
    public void setTopTitleAndLeft(String title) {
        setTopTitle(title);
        mTopLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标题和右侧按钮
     */
    public void setTopTitleAndRight(String title) {
        setTopTitle(title);
        mTopRight.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标题、左侧返回和右侧按钮
     */
    public void setTopTitleAndLeftAndRight(String title) {
        setTopTitleAndLeft(title);
        mTopRight.setVisibility(View.VISIBLE);
    }

    public void setTopLeftImage(int resId) {
        mTopLeftImage.setImageResource(resId);
        mTopLeftImage.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧显示图标，隐藏文字
     */
    public void setTopRightImage(int resId) {
        mTopRightImage.setImageResource(resId);
        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightText.setVisibility(View.GONE);
    }

    /**
     * 右侧显示文字，隐藏图标
     */
    public void setTopRightText(String text) {
        mTopRightText.setText(text);
        mTopRightText.setVisibility(View.VISIBLE);
        mTopRightImage.setVisibility(View.GONE);
    }
}
