/*
 * Shows the onboarding pager and then sends the user on to the next screen. init inflates each
 * layout in pics into a list of views and hands that list to GuideViewPagerAdapter on vp_guide.
 * Only the last page's btn_login is wired, and it carries the tag "enter". Tapping it reads the
 * "login_in_home" preference and opens RebuildHomeActivity when it is true, otherwise
 * LoginActivity. The guide is then finished. Any other view routed to onClick must carry an
 * Integer page index as its tag, which setCurView uses to jump to that page.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.main.adapter.GuideViewPagerAdapter;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = WelcomeGuideActivity.class.getSimpleName();
    /**
     * Array order is page order. The last layout must contain btn_login because init looks it up
     * there. With one entry, that single page is both first and last.
     */
    private static final int[] pics = {
            R.layout.guid_view3
    };// 引导页面的资源ID

    private List<View> views;// 将引导页添加到这个界面
    private ViewPager vp;// 引导界面的viewpager
    private GuideViewPagerAdapter adapter;// 引导页适配器
    private ImageView startBtn;// 进入应用按钮

    @Override
    protected void init() {
        super.init();
        LogUtils.i(TAG, "init");
        setContentView(R.layout.activity_guide);
        views = new ArrayList<>();

        // 初始化引导页视图列表
        for (int i = 0; i < pics.length; i++) {
            View temp;


            LayoutInflater inflater = LayoutInflater.from(this);
            // The view is inflated with no parent, so it is left unattached here and only
            // collected into views.
            temp = inflater.inflate(pics[i], null);


            // Only the final page gets the entry button, its "enter" tag and this activity as its
            // click listener.
            if (i == pics.length - 1) {
                startBtn = temp.findViewById(R.id.btn_login);
                startBtn.setTag("enter");
                startBtn.setOnClickListener(this);
            }
            views.add(temp);
        }
        vp = findViewById(R.id.vp_guide);
        // 初始化adapter
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);
        // 绑定回调
        vp.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置当前view
     */
    private void setCurView(int position) {
        // Indexes outside 0 to pics.length - 1 are ignored. With the single page defined here,
        // only 0 is accepted.
        if (position < 0 || position >= pics.length) {
            return;
        }
        vp.setCurrentItem(position);
    }

    /**
     * 页面点击事件处理
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // The "enter" tag marks the entry button. Every other view that reaches this handler is
        // cast to an Integer page index below.
        if (v.getTag().equals("enter")) {
            enterMainActivity();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // 设置当前view
        setCurView((Integer) v.getTag());
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 进入主界面
     */
    private void enterMainActivity() {
        Intent intent = new Intent();
        // A missing preference reads as false, so a first run goes to the login screen.
        boolean loginIn = SPController.getInstance().getBooleanValue("login_in_home", false);
        if (loginIn == true) {
            intent.setClass(WelcomeGuideActivity.this, RebuildHomeActivity.class);
        } else {
            intent.setClass(WelcomeGuideActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * pageView改变监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
