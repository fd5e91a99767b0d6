package com.prisalin.ralvodex.function.newsign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的标签栏，每个标签为标题加一个数量角标
 */
public class LazySlidingTabLayout extends HorizontalScrollView {

    /**
     * 标签宽度随内容，可横向滑动
     */
    public static final int TAB_TYPE_SCROLL = 1;
    /**
     * 标签平分整行宽度
     */
    public static final int TAB_TYPE_AVERAGE = 2;

    private static final int COLOR_SELECT = Color.parseColor("#FD8904");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<TextView> countViews = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener onTabSelectListener;
    private int tabMargin;
    private int tabType = TAB_TYPE_SCROLL;
    private int currentTab;

    public LazySlidingTabLayout(Context context) {
        this(context, null);
    }

    public LazySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 按屏幕密度设置默认的标签间距
     */
    public void setTabMargin(Context context) {
        setTabMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
    }

    public void setTabMargin(int margin) {
        tabMargin = margin;
        notifyDataSetChanged();
    }

    public void setTabType(int type) {
        tabType = type;
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection();
            }
        });
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 第 position 个标签的数量角标
     */
    public TextView getCountView(int position) {
        return countViews.get(position);
    }

    /**
     * 按 ViewPager 的页数和标题重建标签，已有角标的文字保留
     */
    public void notifyDataSetChanged() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        List<CharSequence> oldCounts = new ArrayList<>();
        for (TextView countView : countViews) {
            oldCounts.add(countView.getText());
        }
        tabsContainer.removeAllViews();
        titleViews.clear();
        countViews.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i), i < oldCounts.size() ? oldCounts.get(i) : null);
        }
        updateTabSelection();
    }

    private void addTab(final int position, CharSequence title, CharSequence count) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.addView(titleView);

        TextView countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setText(count);
        tab.addView(countView);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == position) {
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelect(position);
                    }
                }
            }
        });

        LinearLayout.LayoutParams params = tabType == TAB_TYPE_AVERAGE
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = tabMargin;
        params.rightMargin = tabMargin;
        tabsContainer.addView(tab, params);
        titleViews.add(titleView);
        countViews.add(countView);
    }

    private void updateTabSelection() {
        for (int i = 0; i < titleViews.size(); i++) {
            boolean selected = i == currentTab;
            titleViews.get(i).setTextColor(selected ? COLOR_SELECT : COLOR_NORMAL);
            titleViews.get(i).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            countViews.get(i).setTextColor(selected ? COLOR_SELECT : COLOR_NORMAL);
        }
        if (currentTab >= 0 && currentTab < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(currentTab);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
