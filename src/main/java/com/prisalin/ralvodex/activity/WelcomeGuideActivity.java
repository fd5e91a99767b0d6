/*
 * Shows a three-page swipeable introduction with a row of dot indicators and leaves for
 * LauncherActivity from a button on the last page. onCreate inflates each page layout, hands the
 * pages to GuideViewPagerAdapter, and ties page changes and dot taps to updateIndicator through
 * the shared currentIndex. Pausing for any reason, including after the enter button, sets the
 * SHOW_GUIDE preference to false and finishes the activity.
 */
package com.prisalin.ralvodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisalin.ralvodex.LauncherActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.GuideViewPagerAdapter;
import com.prisalin.ralvodex.base.db.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity implements View.OnClickListener {

    // 获取引导页
    private final static int[] GUIDE_LAYOUTS = new int[]{R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3};

    private ViewPager viewPager;
    private GuideViewPagerAdapter pagerAdapter;
    private List<View> guideViews;
    // 按钮
    private Button enterButton;
    // 小点图片
    private ImageView[] indicators;

    // 记录当前页
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        guideViews = new ArrayList<View>();

        View view;
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            view = LayoutInflater.from(this).inflate(GUIDE_LAYOUTS[i], null);
            // We set the last page click listener for button here, no need to
            // create an inner class to implementation the same listener code
            if (i == GUIDE_LAYOUTS.length - 1) {
                enterButton = (Button) view.findViewById(R.id.btn_login);
                // The string tag lets onClick tell this button apart from the dots, whose tags are
                // Integer page indexes.
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
            }
            guideViews.add(view);
        }

        // init viewPager
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pagerAdapter = new GuideViewPagerAdapter(guideViews);
        viewPager.setAdapter(pagerAdapter);
        // Swipes reach updateIndicator through onPageSelected, which keeps the highlighted dot on
        // the visible page.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // init indicators
        initIndicators();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because every pause clears the flag and finishes, the guide ends as soon as it leaves
        // the foreground, with or without the enter button.
        SettingsStore.getInstance().setBooleanValue(SettingsStore.PrefKey.SHOW_GUIDE, false);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化指示点
     */
    private void initIndicators() {
        // The dots are taken by position as the first three children of the ll layout, so that
        // layout must hold at least as many ImageView children as there are pages.
        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);
        indicators = new ImageView[GUIDE_LAYOUTS.length];
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            // 设置默认图片为原点
            indicators[i].setEnabled(false);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }

        // Starts with only the first dot enabled and sets currentIndex to 0 to match.
        indicators[currentIndex = 0].setEnabled(true);
    }

    /**
     * 切换到指定页
     */
    private void setCurrentPage(int position) {
        // Indexes outside 0 to 2 are ignored.
        if (position < 0 || position > GUIDE_LAYOUTS.length - 1) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * 改变指示点
     */
    private void updateIndicator(int index) {
        // Enables the new dot before disabling the old one and then records the new index. Going
        // from page 0 to 2, dot 2 turns on, dot 0 turns off and currentIndex becomes 2. Passing
        // the current index does nothing.
        if (index < 0 || index > GUIDE_LAYOUTS.length || currentIndex == index) {
            return;
        }

        indicators[index].setEnabled(true);
        indicators[currentIndex].setEnabled(false);
        currentIndex = index;
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        if (v.getTag().equals("enter")) { // 点击进入按钮
            enterLauncher();
        } else { // 记录当前进度
            // A dot's tag is its page index, so tapping the second dot moves the pager to page 1
            // and moves the highlight there.
            int pos = (Integer) v.getTag();
            setCurrentPage(pos);
            updateIndicator(pos);
        }
    }

    /**
     * 进入启动界面
     */
    private void enterLauncher() {
        Intent mIntent = new Intent(this, LauncherActivity.class);
        startActivity(mIntent);
        SettingsStore.getInstance().setBooleanValue(SettingsStore.PrefKey.SHOW_GUIDE, false);
        finish();
    }

    /**
     * 页面滑动监听
     *
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int pos) {

        }

        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            updateIndicator(pos);
        }
    }
}
