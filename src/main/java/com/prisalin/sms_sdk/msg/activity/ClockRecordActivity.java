/*
 * Lists scheduled messages on two tabs, each a ClockRecordFragment held in page0 and page1 and
 * shown through a ViewPager with an XTabLayout. The search box, the top-right delete toggle and
 * EventBus refresh events all act on whichever tab is current. The activity registers with
 * EventBus in init() and unregisters in onDestroy(). While it is registered, a "refreshClock"
 * event, such as the one ClockDetailActivity posts when it closes, reloads the current tab through
 * editSearch().
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ClockPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.EventCenter;
import com.prisalin.sms_sdk.msg.fragment.ClockRecordFragment;
import com.prisalin.sms_sdk.msg.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 文件描述：闹钟记录
 * <p>
 */
public class ClockRecordActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager view_pager;
    private ClockPageAdapter adapter;
    private EditText et_search;

    /**
     * Fragments taken from the adapter once in initView(); every later search, refresh and
     * delete-toggle call goes to these same references.
     */
    private ClockRecordFragment page0;
    private ClockRecordFragment page1;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_msg_top_tab_bar);
        setTopTitleAndLeftAndRight("");
        // The label starts as 删除 and is then kept in step with the current tab by
        // refreshRightText().
        setTopRightText("删除");
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_clock_record);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        XTabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        et_search = findViewById(R.id.et_search);
        adapter = new ClockPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both fragments alive while switching tabs.
        view_pager.setOffscreenPageLimit(1);
        page0 = (ClockRecordFragment)adapter.getItem(0);
        page1 = (ClockRecordFragment)adapter.getItem(1);
        tab_layout.setupWithViewPager(view_pager);
        //输入框改变监听，是分页和搜索联动的
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs only when the raw text reaches exactly four characters; shorter or
                // longer input leaves the list as it is.
                if (s.toString().length() == 4) {
                    if(view_pager.getCurrentItem() == 0){
                        page0.editSearch();
                    }else{
                        page1.editSearch();
                    }
                }
            }
        });
        //页面发生改变了，刷新删除按钮状态
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //滑动到哪个页面就获取哪个页面展示状态,用于删除按钮展示
                if (position == 0) {
                    // Each tab keeps its own delete-mode flag, so the button label is read again
                    // from the newly selected tab.
                    refreshRightText(page0.getShowFlag());
                } else if (position == 1) {
                    refreshRightText(page1.getShowFlag());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取输入框查询内容
     */
    public String getSearchContent() {
        // Anything other than exactly four characters after trimming yields an empty string, e.g.
        // "12" or "12345" give "" while " 1234 " gives "1234".
        String searchContent = et_search.getText().toString().trim();
        return searchContent.length() == 4 ? searchContent : "";
    }

    /**
     * EventBus 全局接收方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        if (eventCenter != null) {
            //刷新删除后数据
            if (StringUtils.equals("refreshClock", eventCenter.getEventCode())) {
                if(view_pager.getCurrentItem() == 0){
                    page0.editSearch();
                }else{
                    page1.editSearch();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ClockRecordActivity.class);
        if (v.getId() == R.id.tv_right) {
            if (view_pager.getCurrentItem() == 0) {
               // The flag returned by the current tab's showDelete() decides the new label.
               boolean showFlag = page0.showDelete();
               refreshRightText(showFlag);
            } else {
                boolean showFlag =  page1.showDelete();
                refreshRightText(showFlag);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 刷新展示删除按钮和取消
     * @param showFlag
     */
    public void refreshRightText(boolean showFlag){
        // true means delete mode is on, so the button offers 取消; false shows 删除.
        mTopRightText.setText(showFlag?"取消":"删除");
    }
}
