/*
 * Shows a courier's pickup orders on a three-page ViewPager (not received, received, abnormal),
 * keeps the counts on the three tab labels in step with the local database, and offers a text
 * search and a filter popup over those lists. The page fragments come from the static
 * FragmentFactory map: setupViewPager fills it, and the pager adapter, page listener, search
 * popup, click listeners and EventBus handler all read it back by position 0, 1 or 2; onDestroy
 * clears it. EventBus TitledContent events trigger list refreshes and count updates. The
 * refreshNotify field records the filter chosen in the "all" popup (0, 2, 3 or 4), and both
 * refreshNotReceiveList and the count listener read it, so a refresh keeps the active filter. A
 * 60-second countdown held in static fields gates each full resync (syncNoEmBraHttp): two Handlers
 * tick it and mirror it into a shared TextView.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.UploadFloatButton;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ScreenUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.grabSingles.activity.ConfirmFreightActivity;
import com.prisalin.ralvodex.function.mine.activity.SyncListActivity;
import com.prisalin.ralvodex.function.order.adapter.ReceiveOrderAdapter;
import com.prisalin.ralvodex.function.order.adapter.ScanOrderAdapter;
import com.prisalin.ralvodex.function.order.adapter.UnreceivedOrderAdapter;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.fragment.AbnormalReceiveOrderListFragment;
import com.prisalin.ralvodex.function.order.fragment.HasReceiveOrderListFragment;
import com.prisalin.ralvodex.function.order.fragment.NotReceiveOrderListNewFragment;
import com.prisalin.ralvodex.function.receive.db.ReceiveInfoDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveInfoNewDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class MyOrderActivity extends BaseScannerActivity
{
    private ViewPager viewPager;
    /**
     * Tab labels for the three pages; each shows an Html-formatted string resource with the page's
     * record count.
     */
    private TextView notReceiveCountView, hasReceiveCountView, abnormalCountView;
    private ImageView redDotView;
    private RelativeLayout allLayout;
    /**
     * Children of this layout are ViewGroups whose first child carries the selected state; the
     * page listener depends on that shape.
     */
    private LinearLayout pageIndicatorLayout;// 页签布局
    /**
     * Index of the page selected before the latest page change. The page listener reads it to
     * clear the old tab, then overwrites it.
     */
    private int currentPage;// 当前所在页
    private PopupWindow allPopupWindow;// 全部筛选弹出窗口
    private UploadFloatButton notUploadBadgeView;
    /**
     * Static so the handlers and their click listeners, which reach it through the class, use the
     * view of the latest instance. It is bound in initViews and cleared in onDestroy only when it
     * still belongs to the closing activity.
     */
    private static TextView countdownView;// 倒计时
    private FragmentManager fragmentManager; // fragment管理类
    private RelativeLayout allFilterLayout;// 筛选布局
    /**
     * Static label showing which filter from the "all" popup is active; the popup's options set
     * its text.
     */
    public static TextView showAllView;// 显示全部的view
    private UserInfo currentUser; // 当前登录的用户
    /**
     * Seconds left before another full resync may start. It is static, so it outlives the
     * activity: onCreate resumes ticking while it is above zero. The tick chain stops it at -1.
     */
    public static int countdown = 0;// 倒计时计数器
    private OrderReceiveService orderReceiveService;// 寄件相关数据库管理类
    /**
     * Page 0 fragment, taken from FragmentFactory in setupViewPager; the "all" popup's options
     * load their results into its adapter.
     */
    private NotReceiveOrderListNewFragment notReceiveFragment;// 未接
    /**
     * The same page 0 fragment, but assigned only once a search runs on page 0, so it stays null
     * until then. The cancel button and orderItemClickListener rely on that assignment.
     */
    private NotReceiveOrderListNewFragment notReceiveListFragment;// 未接
    private HasReceiveOrderListFragment hasReceiveListFragment;// 已接
    private PopupWindow searchPopupWindow;// 搜索弹出窗口
    private ReceiveInfoDao receiveInfoDao;
    /**
     * Created on each page 0 search, but the search list is bound to the fragment's own adapter.
     */
    private UnreceivedOrderAdapter searchAdapter;// 待揽收列表适配器
    private ScanOrderAdapter searchScanAdapter;// 已揽收列表适配器
    /**
     * Replaced on each abnormal-page search; abnormalItemClickListener reads items from whatever
     * instance is current.
     */
    public ReceiveOrderAdapter abnormalAdapter;// 揽件异常列表适配器
    private EditText searchEditText;// 查询编辑框
    private ListView searchListView;// 查询数据列表
    private TextView noSearchDataView;// 无查询数据展示
    private ReceiveInfoNewDao receiveInfoNewDao;
    /**
     * Active filter for page 0: 0 means all records, 2, 3 and 4 are the popup's other options. It
     * decides which query refreshNotReceiveList uses and whether notifyNotReceiveChange updates
     * the count label.
     */
    private int refreshNotify = 0;
    /**
     * Created lazily with new on the first resync request, then reused for later requests from the
     * refresh button and the countdown view.
     */
    private SyncListActivity syncListActivity = null;
    /**
     * Callbacks that take a list adapter after its data changes and write the adapter's item count
     * into the matching tab label.
     */
    public interface ReceiveCountListener
    {
        public void notifyNotReceiveChange(BaseListAdapter<ReceiveModel> adapter);
        
        public void notifyHasReceiveChange(BaseListAdapter<ScanModel> adapter);
        
        public void notifyAbReceiveChange(BaseListAdapter<ReceiveModel> adapter);
    }
    
    /**
     * Shared implementation. The "all" popup's options call the not-received callback here; the
     * other callbacks take adapters of the received and abnormal lists.
     */
    public ReceiveCountListener receiveCountListener = new ReceiveCountListener()
    {
        
        @Override
        public void notifyNotReceiveChange(BaseListAdapter<ReceiveModel> adapter)
        {

                // The count label changes only while no filter is active (0). Under filters 2 to 4
                // it keeps its last value, even though the adapter then holds the filtered rows.
                if (getRefreshNotify()==0)
                {
                    List<ReceiveModel> data = adapter.getData();
                    notReceiveCountView.setText(Html.fromHtml(getResources().getString(R.string.not_receive_count, String.valueOf(data.size()))));
                }

            // The filter trigger is shown only while the pager is on page 0, because only that
            // page's list is filtered.
            if (viewPager.getCurrentItem() == 0)
            {
                allLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                allLayout.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void notifyHasReceiveChange(BaseListAdapter<ScanModel> adapter)
        {
            List<ScanModel> data = adapter.getData();
            hasReceiveCountView.setText(Html.fromHtml(getResources().getString(R.string.has_receive_count, String.valueOf(data.size()))));
            // The received and abnormal pages have no filter, so the trigger is hidden whenever
            // their counts change.
            allLayout.setVisibility(View.GONE);
        }
        
        @Override
        public void notifyAbReceiveChange(BaseListAdapter<ReceiveModel> adapter)
        {
            List<ReceiveModel> data = adapter.getData();
            abnormalCountView.setText(Html.fromHtml(getResources().getString(R.string.ab_receive_count, String.valueOf(data.size()))));
            allLayout.setVisibility(View.GONE);
        }
    };
    // 每隔1秒更新倒计时
    public Handler countdownHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {

            MyOrderActivity.countdown--;
            // At 0 the view still shows "0"; only the step to -1 ends the countdown.
            if (MyOrderActivity.countdown >=0)
            {
                
                MyOrderActivity.countdownView.setText(MyOrderActivity.countdown+"");  
            }
            else
            {
                MyOrderActivity.countdownView.setText("");
                MyOrderActivity.countdownView.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // A blank view makes Integer.valueOf throw, so a tap after the countdown
                        // ends lands in the catch block, which restarts the counter at 60. In this
                        // listener the sync call then runs there as well.
                        String countdown_activity = MyOrderActivity.countdownView.getText().toString();
                        int countdown_v = 0;
                        try
                        {
                            countdown_v = Integer.valueOf(countdown_activity);
                            // The "0" path restarts the counter before the sync call below; any
                            // other number shows the one-minute notice and returns without
                            // syncing.
                            if (countdown_v ==0 )
                            {
                                MyOrderActivity.countdown = 60;
                                MyOrderActivity.countdownView.setText(MyOrderActivity.countdown+"");  
                                // Restarts the self-reposting tick chain; the catch path below
                                // also starts refreshRunnable, this path does not.
                                countdownHandler.postDelayed(countdownRunnable, 1000);
                            }
                            else
                            {
                                ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");
                                return;
                            }
                            if(syncListActivity==null){
                                syncListActivity = new SyncListActivity();
                            }
                            syncListActivity.syncNoEmBraHttp();
                        }
                        catch (Exception e)
                        {
                            if(syncListActivity==null){
                                syncListActivity = new SyncListActivity();
                            }
                            syncListActivity.syncNoEmBraHttp();
                            MyOrderActivity.countdown = 60;
                            MyOrderActivity.countdownView.setText(MyOrderActivity.countdown+"");  
                            countdownHandler.postDelayed(countdownRunnable, 1000);
                            countdownHandler.postDelayed(refreshRunnable, 1000);
                        }   
                    }
                });
                // countdownRunnable always reposts through countdownHandler, so removing it here
                // ends the chain and leaves countdown at -1.
                countdownHandler.removeCallbacks(countdownRunnable);
            }
        }
    };
    
    /**
     * Sends one tick message, then posts itself again a second later. Each postDelayed call with
     * this runnable starts its own chain, and only countdownHandler.removeCallbacks or onDestroy
     * stops it.
     */
    private Runnable countdownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // 向Handler发送执行指令

            countdownHandler.obtainMessage(1).sendToTarget();
            countdownHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Display-only counterpart of countdownHandler: it never changes countdown, it copies it into
     * the view once a second. When countdown is negative it blanks the view and installs the
     * resync listener.
     */
    public Handler refreshHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {

            if (MyOrderActivity.countdown >=0)
            {
                MyOrderActivity.countdownView.setText(MyOrderActivity.countdown+"");   
            }
            else
            {
                MyOrderActivity.countdownView.setText("");
                MyOrderActivity.countdownView.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {

                        String countdown_activity = MyOrderActivity.countdownView.getText().toString();
                        int countdown_v = 0;
                        try
                        {
                            // Here the sync runs before parsing, for a blank view or 0. Any other
                            // text only shows the one-minute notice.
                            if(!"".equals(countdown_activity) && !"0".equals(countdown_activity)){
                                ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");
                                return;
                            }
                            if(syncListActivity==null){
                                syncListActivity = new SyncListActivity();
                            }
                            syncListActivity.syncNoEmBraHttp();
                            
                            // Reached only for blank or "0" text. A blank value makes
                            // Integer.valueOf throw, so the catch block restarts the counter and
                            // both chains; "0" restarts them here.
                            countdown_v = Integer.valueOf(countdown_activity);
                            if (countdown_v ==0  )
                            {
                                MyOrderActivity.countdown = 60;
                                MyOrderActivity.countdownView.setText(MyOrderActivity.countdown+"");
                                countdownHandler.postDelayed(countdownRunnable, 1000);
                                countdownHandler.postDelayed(refreshRunnable, 1000);
                            }

                          
                        }
                        catch (Exception e)
                        {
                            MyOrderActivity.countdown = 60;
                            MyOrderActivity.countdownView.setText(MyOrderActivity.countdown+"");
                            countdownHandler.postDelayed(countdownRunnable, 1000);
                            countdownHandler.postDelayed(refreshRunnable, 1000);
                        }

               
                    }
                });
                // Stops the display chain once the countdown has ended, so it does not keep
                // reinstalling the listener every second.
                refreshHandler.removeCallbacks(refreshRunnable);
            }
        }
    };
    
    /**
     * Asks refreshHandler to redraw the countdown, then reposts itself.
     */
    private Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // 向Handler发送执行指令

            refreshHandler.obtainMessage(1).sendToTarget();
            // Reposting through refreshHandler moves the chain onto that handler even when the
            // first post went through countdownHandler. That is why refreshHandler.removeCallbacks
            // is able to stop it.
            refreshHandler.postDelayed(this, 1000);
        }
    };
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_my_order);
        fragmentManager = getSupportFragmentManager();
        // Database helper for pickup records; the count queries, filter queries and item click
        // listeners all go through it.
        orderReceiveService = new OrderReceiveService(context);// 寄件相关数据库管理类
        receiveInfoNewDao = new ReceiveInfoNewDao();
        // The user's mobile number is read later in onResume to decide whether the red dot shows.
        currentUser = CommonUtils2.getCurrentUser();
        receiveInfoDao = new ReceiveInfoDao(context);
        // Screen width and height, less two dimension resources, are handed to the floating upload
        // button's constructor.
        int screenWidth = (int)(CommonUtils2.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dimen_80));
        int screenHeight = (int)(CommonUtils2.getScreenHeight(context) - context.getResources().getDimension(R.dimen.dimen_100));
        notUploadBadgeView = new UploadFloatButton(context, screenWidth, screenHeight);
        // The same AppConstants.status value is pushed again whenever a "notUploadCount" event
        // arrives.
        notUploadBadgeView.setNotUploadCount(AppConstants.status);
        LogUtils2.i("mFragmentMap1", FragmentFactory.fragments.size() + "");
    }
    
    @Override
    protected void initTopBar()
    {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);// 设置顶部工具条布局
        setTopTitleAndLeftAndRight(getResources().getString(R.string.my_order));// 设置标题
        setTopRightImage(R.drawable.dailanjian_search_icon);
        setTopRightTextOne("");
        // The first right-hand text slot becomes the manual refresh button. Its listener starts a
        // full resync only when the countdown has finished.
        mTopRightTextOne.setBackgroundResource(R.drawable.refreshbutton);
        mTopRightTextOne.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                //主动点击的更新
              LogUtils2.i("syncReceiveTime.....",""+ MyOrderActivity.countdown);
              // Both 0 and -1 count as finished: the tick chain stops at -1, and a fresh activity
              // starts from 0.
              if(MyOrderActivity.countdown ==0 || -1 == MyOrderActivity.countdown){
                  if(syncListActivity==null){
                      syncListActivity = new SyncListActivity();
                  }
                  syncListActivity.syncNoEmBraHttp();
                  
                  countdownHandler.postDelayed(refreshRunnable, 1000);
                  // Reached with countdown at 0 or -1, so the counter is set to 60 and the tick
                  // chain restarted. The extra refreshRunnable posts start display chains that
                  // only redraw the value.
                  if(MyOrderActivity.countdown<=0){
                      MyOrderActivity.countdown = 60;
                      countdownHandler.postDelayed(countdownRunnable, 1000);
                      countdownHandler.postDelayed(refreshRunnable, 1000);
                  }
                  else {
                      countdownHandler.postDelayed(refreshRunnable, 1000);
                  }
              }
              else{
                  // A second request inside the 60-second window gets the one-minute notice and no
                  // sync.
                  ToastUtils.showToastSafe("全量更新间隔期为1分钟，倒计时结束方可再次更新");
                  return;
              }
             
               
            }
        });
         mTopRightImage.setOnClickListener(new View.OnClickListener()
         {
             
             @Override
             public void onClick(View v)
             {

                 // Opens a fresh search popup on each tap; the fields it assigns are overwritten
                 // each time.
                 showSearchPopup();
             }
         });
    }
    
    @Override
    protected void initViews()
    {
        super.initViews();
        pageIndicatorLayout = (LinearLayout)findViewById(R.id.ll_order);
        notReceiveCountView = (TextView)findViewById(R.id.tv_not_receive_order);
        hasReceiveCountView = (TextView)findViewById(R.id.tv_has_receive_order);
        abnormalCountView = (TextView)findViewById(R.id.tv_abnormal_receive_order);
        allLayout = (RelativeLayout)findViewById(R.id.rela_all);
        viewPager = (ViewPager)findViewById(R.id.vp_receive_order);
        redDotView = (ImageView)findViewById(R.id.iv_red);
        countdownView = (TextView)findViewById(R.id.tv_right_one);
        showAllView = (TextView)findViewById(R.id.tv_showAll);
        // The filter label starts on the "all" text, matching the initial refreshNotify of 0.
        showAllView.setText(getResources().getString(R.string.choose_all));
        allFilterLayout = (RelativeLayout)findViewById(R.id.rl_all);
        // All three counts start at "0". The received and abnormal counts are read from the
        // database just below; the not-received count waits for the count listener or a refresh
        // event.
        notReceiveCountView.setText(Html.fromHtml(getResources().getString(R.string.not_receive_count, "0")));
        hasReceiveCountView.setText(Html.fromHtml(getResources().getString(R.string.has_receive_count, "0")));
        abnormalCountView.setText(Html.fromHtml(getResources().getString(R.string.ab_receive_count, "0")));
        notReceiveCountView.setOnClickListener(tabClickListener);
        hasReceiveCountView.setOnClickListener(tabClickListener);
        abnormalCountView.setOnClickListener(tabClickListener);
        // Only registers the click on the filter trigger; the popup itself is built on each tap.
        setAllClickListener();
        updateHasReceiveCount();
        updateAbnormalCount();
        
    }
    
    /**
     * 搜索弹出窗口
     */
    private void showSearchPopup()
    {
        final LinearLayout container = (LinearLayout)findViewById(R.id.container);
        final View popView = getLayoutInflater().inflate(R.layout.pop_search, container, false);
        // 创建弹出窗体
        searchPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchPopupWindow.setFocusable(true);
        searchPopupWindow.setOutsideTouchable(true);
        TextView cancelSearchView = (TextView)popView.findViewById(R.id.tv_cancel_search);
        searchEditText = (EditText)popView.findViewById(R.id.et_search_info);
        // Translucent dark backdrop; the text watcher restores it whenever the box is emptied.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        searchPopupWindow.setBackgroundDrawable(dw);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it opens with the popup without a tap on the text box.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        cancelSearchView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // 隐藏键盘
                InputMethodManager inputManager =
                    (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchPopupWindow.dismiss();
                // A page 0 search loads its results into that fragment's own adapter, so the
                // fragment's normal list is reloaded from the database when the popup closes. It
                // is skipped when no page 0 search ever ran.
                if (notReceiveListFragment != null)
                    notReceiveListFragment.showDBdata();
            }
        });
        noSearchDataView = (TextView)popView.findViewById(R.id.tv_no_search_data);
        searchListView = (ListView)popView.findViewById(R.id.lv_order_search);
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Empty text hides both the result list and the "no data" view, leaving only the
                // backdrop.
                if (StringUtils2.isEmpty(s.toString()))
                {
                    noSearchDataView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.GONE);
                    ColorDrawable dw = new ColorDrawable(0xB0000000);
                    searchPopupWindow.setBackgroundDrawable(dw);
                }
                else
                {
                    // The pager page picks the table and adapter: 0 searches not-received records,
                    // 1 received scan records, 2 abnormal records.
                    switch (viewPager.getCurrentItem())
                    {
                        case 0:
                            // Stored in the field so the cancel button and orderItemClickListener
                            // reach the same fragment.
                            notReceiveListFragment =
                                (NotReceiveOrderListNewFragment)FragmentFactory.fragments.get(0);
                            List<ReceiveModel> notRecList = new ArrayList<ReceiveModel>();
                            if (!StringUtils2.isEmpty(s.toString()))
                            {
                                notRecList.clear();
                                searchListView.setBackgroundColor(Color.parseColor("#ffffff"));
                                List<ReceiveModel> notRecListInput =
                                    receiveInfoDao.queryNotReceiveOrderByInput(s.toString(), 0);
                                notRecList.addAll(notRecListInput);
                                if (CommonUtils2.notNull(notRecList))
                                {
                                    searchAdapter = new UnreceivedOrderAdapter(context);
                                    // The result list is bound to the page 0 fragment's adapter
                                    // and given its selection list, so any selection made in the
                                    // results lands in that fragment's selectedList.
                                    searchListView.setAdapter(notReceiveListFragment.adapter);
                                    notReceiveListFragment.adapter.setSelectedList(notReceiveListFragment.selectedList);
                                    notReceiveListFragment.adapter.setData(notRecList);
                                    notReceiveListFragment.sortReceiveList(notRecList);
                                    searchListView.setOnItemClickListener(orderItemClickListener);
                                    // An empty result hides the list and shows the white "no data"
                                    // view; return skips the lines that would show the list again.
                                    if (notRecList.size() == 0)
                                    {
                                        searchListView.setVisibility(View.GONE);
                                        noSearchDataView.setVisibility(View.VISIBLE);
                                        noSearchDataView.setBackgroundColor(Color.parseColor("#ffffff"));
                                        return;
                                    }
                                    searchListView.setVisibility(View.VISIBLE);
                                    noSearchDataView.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 1:
                            ScanInfoDao scanInfoDao = new ScanInfoDao(context);
                            List<ScanModel> hasRecList = new ArrayList<ScanModel>();
                            if (!StringUtils2.isEmpty(s.toString()))
                            {
                                hasRecList.clear();
                                searchListView.setBackgroundColor(Color.parseColor("#ffffff"));
                                List<ScanModel> hasRecListInput =
                                    scanInfoDao.queryHasRecScanModellike(s.toString(),14);
                                hasRecList.addAll(hasRecListInput);
                                // A new adapter on every keystroke. scanItemClickListener reads
                                // searchScanAdapter, so both always refer to the rows currently
                                // shown.
                                searchScanAdapter = new ScanOrderAdapter(context);
                                searchListView.setAdapter(searchScanAdapter);
                                searchScanAdapter.setData(hasRecListInput);
                                searchListView.setOnItemClickListener(scanItemClickListener);
                                if (hasRecList.size() == 0)
                                {
                                    searchListView.setVisibility(View.GONE);
                                    noSearchDataView.setVisibility(View.VISIBLE);
                                    noSearchDataView.setBackgroundColor(Color.parseColor("#ffffff"));
                                    return;
                                }
                                searchListView.setVisibility(View.VISIBLE);
                                noSearchDataView.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            List<ReceiveModel> abnormaList = new ArrayList<ReceiveModel>();
                            if (!StringUtils2.isEmpty(s.toString()))
                            {
                                abnormaList.clear();
                                searchListView.setBackgroundColor(Color.parseColor("#ffffff"));
                                List<ReceiveModel> abnormalListInput =
                                    receiveInfoDao.queryNotReceiveOrderByInput(s.toString(), 2);
                                abnormaList.addAll(abnormalListInput);
                                // Assigned to the public field because abnormalItemClickListener
                                // fetches the clicked row from it.
                                abnormalAdapter = new ReceiveOrderAdapter(context);
                                searchListView.setAdapter(abnormalAdapter);
                                abnormalAdapter.setData(abnormaList);
                                searchListView.setOnItemClickListener(abnormalItemClickListener);
                                if (abnormaList.size() == 0)
                                {
                                    searchListView.setVisibility(View.GONE);
                                    noSearchDataView.setVisibility(View.VISIBLE);
                                    noSearchDataView.setBackgroundColor(Color.parseColor("#ffffff"));
                                    return;
                                }
                                searchListView.setVisibility(View.VISIBLE);
                                noSearchDataView.setVisibility(View.GONE);
                            }
                            break;
                        
                    }
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                
            }
        });
        
        // Shown last, after all views and listeners inside the popup are wired.
        searchPopupWindow.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setupViewPager uses viewPager and notReceiveCountView, so both must already be bound
        // when super.onCreate returns.
        setupViewPager();
        // Registered here and unregistered in onDestroy; onEvent receives the TitledContent posts.
        EventBus.getDefault().register(this);
        // A countdown still running from an earlier instance, whose callbacks onDestroy removed,
        // resumes here from its static value.
        if (countdown > 0)
        {
            countdownHandler.postDelayed(countdownRunnable, 1000);
            countdownHandler.postDelayed(refreshRunnable, 1000);
        }
        
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Any record for the current user's mobile number turns the red dot on; an empty list
        // hides it.
        List<ReceiveModel> list = receiveInfoNewDao.queryReceiveListByUser(currentUser.getMobile());
        if (list.size() > 0)
        {// 小红点展示
            redDotView.setVisibility(View.VISIBLE);
            
        }
        else
        {
            redDotView.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Creates all three fragments before the adapter is set, so the later
     * FragmentFactory.fragments.get(0), get(1) and get(2) lookups find them. It also marks page
     * 0's tab as selected.
     */
    private void setupViewPager()
    {
        // 创建fragment并设置ViewPager
        FragmentFactory.createFragment(0);
        FragmentFactory.createFragment(1);
        FragmentFactory.createFragment(2);
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        notReceiveCountView.setSelected(true);
        // The cast holds because position 0 always creates a NotReceiveOrderListNewFragment.
        notReceiveFragment =
            (NotReceiveOrderListNewFragment)FragmentFactory.fragments.get(0);
    }
    
    /**
     * fragment缓存
     * 
     */
    public static class FragmentFactory
    {
        /**
         * 保存创建的fragment对象
         */
        public static final Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
        
        /**
         * 创建fragment对象
         * @param position position
         * @return 该位置的fragment
         */
        public static BaseFragment createFragment(int position)
        {
            
            // Returns the cached instance when one exists, so every caller shares a single
            // fragment per position for as long as the map is not cleared.
            BaseFragment fragment = fragments.get(position);
            
            if (fragment == null)
            {
                // Only positions 0, 1 and 2 build a fragment; any other position returns null and
                // stores null under that key.
                switch (position)
                {
                    case 0:
                        fragment = new NotReceiveOrderListNewFragment();
                        break;
                    case 1:
                        fragment = new HasReceiveOrderListFragment();
                        break;
                    case 2:
                        fragment = new AbnormalReceiveOrderListFragment();
                        break;
                    default:
                        break;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Clearing the static map makes the next instance of the activity build new fragments
        // instead of reusing ones tied to this instance.
        LogUtils2.i("mFragmentMap2", FragmentFactory.fragments.size() + "");
        if (FragmentFactory.fragments != null)
            FragmentFactory.fragments.clear();
        LogUtils2.i("mFragmentMap3", FragmentFactory.fragments.size() + "");
        // A null token removes every pending message and runnable on both handlers, so no tick
        // touches views of a closed activity. countdown keeps its value for the next instance.
        countdownHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
        // Compares against this activity's own view, so a static view belonging to a newer
        // instance is left in place.
        if (countdownView == findViewById(R.id.tv_right_one))
            countdownView = null;
        CommonUtils2.release(orderReceiveService);
        CommonUtils2.release(pageIndicatorLayout);
        CommonUtils2.release(pageIndicatorLayout);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * Three fixed pages whose fragments come from FragmentFactory, so the pager shows the same
     * instances the activity reads from the map.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter
    {
        
        
        public OrderPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }
        
        @Override
        public int getCount()
        {
            // Must match the three positions FragmentFactory can build and the three tabs in
            // pageIndicatorLayout.
            return 3;
        }
        
        @Override
        public BaseFragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when the page's fragment is not yet attached,
            // and the factory hands back the cached instance.
            return FragmentFactory.createFragment(position);
        }
        
        /**
         * 返回POSITION_NONE，使notifyDataSetChanged()时页面重新加载
         * @param object
         * @return
         * @see androidx.viewpager.widget.PagerAdapter#getItemPosition(java.lang.Object)
         */
        @Override
        public int getItemPosition(Object object)
        {
            return PagerAdapter.POSITION_NONE;
        }
        
    }
    
    /**
     * 待揽收搜索结果item点击事件
     */
    private final AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener()
    {
        
        // Opens order details for a not-received search result, except when orderStatus is 3,
        // which gets the "order cancelled" toast instead.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            OrderInfo orderInfo =
                orderReceiveService.convertDBModelToInfo(notReceiveListFragment.adapter.getItem(position));
            if (3 != orderInfo.orderStatus)
            {
                Intent intent = new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("extra_order_info", orderInfo);
                startActivity(intent);
            }
            else
            {
                ToastUtils.showToastSafe("订单已取消");
            }
         
        }
    };
    
    /**
     * 已揽收搜索结果item点击事件
     */
    private final AdapterView.OnItemClickListener scanItemClickListener = new AdapterView.OnItemClickListener()
    {
        
        // Handles a tap on a received search result. An order ID whose first receive record has
        // cancel equal to 0 goes to the freight confirmation screen with that record's fields.
        // Every other case fills an OrderInfo and opens SingleFaceMakeUpActivity.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Guards against a tap landing after the results were emptied.
            if (ListUtils2.isEmpty(searchScanAdapter.getData()))
                return;
            ScanModel scanInfo = searchScanAdapter.getItem(position);
            OrderInfo orderInfo = new OrderInfo();
            CustomerAddressInfo sender = new CustomerAddressInfo();
            CustomerAddressInfo receiver = new CustomerAddressInfo();
            // Empty address objects are attached first so the fragment's init methods, or the
            // details screen, can fill them.
            orderInfo.senderAddressInfo = sender;
            orderInfo.receiverAddressInfo = receiver;
            hasReceiveListFragment =
                (HasReceiveOrderListFragment)FragmentFactory.fragments.get(1);
            if (!StringUtils2.isEmpty(scanInfo.getOrderID()))
            {
                List<ReceiveModel> recInfoList =
                    orderReceiveService.queryReceiveByOrderId(scanInfo.getOrderID());
                if (!ListUtils2.isEmpty(recInfoList) && CommonUtils2.notNull(recInfoList.get(0))
                    && CommonUtils2.notNull(recInfoList.get(0).getCancel())
                    && (recInfoList.get(0).getCancel() == 0))
                {
                    // The "isNeed" flag is written to shared preferences before the confirmation
                    // screen starts.
                    SharedPrefs.getInstance().setBooleanValue("isNeed", true);
                    Intent intent = new Intent(context, ConfirmFreightActivity.class);
                    intent.putExtra("mailNo", recInfoList.get(0).getMailNo());
                    intent.putExtra("weight", recInfoList.get(0).getWeight());
                    intent.putExtra("grabbilltime", recInfoList.get(0).getGrabbillTime());
                    intent.putExtra("orderID", recInfoList.get(0).getOrderID());
                    intent.putExtra("payment", recInfoList.get(0).getSettleMentmodes());
                    intent.putExtra("OrderType", recInfoList.get(0).getOrderType());
                    intent.putExtra("isFromHasRece", "true");
                    startActivity(intent);
                    return;
                }
                else if (!CommonUtils2.notNull(recInfoList) || (recInfoList.size() <= 0))
                {
                    hasReceiveListFragment.initOrderInfo2(scanInfo, orderInfo);
                }
                else
                {
                    ReceiveModel model = recInfoList.get(0);
                    // The record is copied in only when its RePrintCount is 11 or less. With 12
                    // the OrderInfo keeps just its empty address objects.
                    if (11 >= model.getRePrintCount())
                    {
                        hasReceiveListFragment.initOrderInfo1(orderInfo, model);
                    }
                }
            }
            else
            {
                // A blank order ID cannot be looked up, so the scan row alone fills the OrderInfo.
                hasReceiveListFragment.initOrderInfo2(scanInfo, orderInfo);
            }
            Intent intent =
                new Intent(context,
                    SingleFaceMakeUpActivity.class);
            intent.putExtra("extra_Receive_info", orderInfo);
            startActivity(intent);
        }
    };
    
    /**
     * 揽件异常 订单列表item点击事件
     */
    private AdapterView.OnItemClickListener abnormalItemClickListener = new AdapterView.OnItemClickListener()
    {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            
            // Reads from the adapter of the latest abnormal search; a null row still opens the
            // details screen with an empty OrderInfo.
            ReceiveModel receiveInfo = abnormalAdapter.getItem(position);
            OrderInfo orderInfo = new OrderInfo();
            if (receiveInfo != null)
            {
                CustomerAddressInfo sender = new CustomerAddressInfo();
                CustomerAddressInfo receiver = new CustomerAddressInfo();
                orderInfo.senderAddressInfo = sender;
                orderInfo.receiverAddressInfo = receiver;
                orderInfo.mailNo = receiveInfo.getMailNo();
                orderInfo.orderID = receiveInfo.getOrderID();
                orderInfo.senderAddressInfo.name = receiveInfo.getSendName();
                orderInfo.senderAddressInfo.phone = receiveInfo.getSendMobile();
                orderInfo.senderAddressInfo.address = receiveInfo.getSendCity();
                orderInfo.senderAddressInfo.detailAddress = receiveInfo.getSendStreet();
                orderInfo.receiverAddressInfo.name = receiveInfo.getRecName();
                orderInfo.receiverAddressInfo.phone = receiveInfo.getRecMobile();
                orderInfo.receiverAddressInfo.address = receiveInfo.getRecCity();
                orderInfo.receiverAddressInfo.detailAddress = receiveInfo.getRecStreet();
                orderInfo.subscribeStartTime = receiveInfo.getsStartTime();
                // The create time comes from the allocation time, and the pickup time below comes
                // from the record's update time.
                orderInfo.subscribeCreateTime = receiveInfo.getAllocTime();
                orderInfo.OrderType = receiveInfo.getOrderType();
                orderInfo.orderGoods = receiveInfo.getObjectName();
                orderInfo.weight = receiveInfo.getWeight();
                orderInfo.subscribeEmbracePartsTime = receiveInfo.getUpdateTime();
                orderInfo.printType = receiveInfo.getPrintType();
                // The abnormal reason code and description travel with the order so the details
                // screen can show them.
                orderInfo.abnormalReasonCode = receiveInfo.getAbnoramlCode();
                orderInfo.abnormalReasonDesc = receiveInfo.getAbnoramlDesc();
                orderInfo.objectType = receiveInfo.getObjectType();
                orderInfo.RePrintCount = receiveInfo.getRePrintCount();
            }
            Intent intent = new Intent(context, AbnormalEmbraceDetails.class);
            intent.putExtra("extra_abnormal_info", orderInfo);
            startActivity(intent);
        }
    };
    /**
     * viewpager 页面切换事件
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        
        // On each page change it toggles the page 0-only widgets, moves the tab highlight from
        // currentPage to the new page and asks a loading fragment to show itself. Only then does
        // it store the new page.
        @Override
        public void onPageSelected(int position)
        {
            LogUtils2.i(TAG, "on page selected");
            if (position == 0)
            {
                // The floating upload button belongs to the not-received list, so it shows only on
                // page 0.
                notUploadBadgeView.setVisibility(View.VISIBLE);
            }
            else
            {
                notUploadBadgeView.setVisibility(View.GONE);
            }
            
            if (position == 0)
            {
                allFilterLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                allFilterLayout.setVisibility(View.GONE);
            }
            
            // currentPage still holds the previous page here; it changes only at the end of this
            // method.
            ViewGroup currentIndicator = (ViewGroup)pageIndicatorLayout.getChildAt(currentPage);
            ViewGroup nextIndicator = (ViewGroup)pageIndicatorLayout.getChildAt(position);
            
            // The new tab is selected before the old one is cleared. Were both positions equal,
            // the clear would win and leave no tab highlighted.
            nextIndicator.getChildAt(0).setSelected(true);
            currentIndicator.getChildAt(0).setSelected(false);
            // Returns the cached fragment, so no new instance is built on a page change.
            BaseFragment fragment = FragmentFactory.createFragment(position);
            
            if (fragment instanceof BaseLoadingFragment)
            {
                ((BaseLoadingFragment)fragment).show();
            }
            
            currentPage = position;
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }
        
        @Override
        public void onPageScrollStateChanged(int state)
        {
            
        }
    };
    
    /**
     * 页签点击事件
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            // Moves the pager to the tapped tab. The filter layout is set here as well as in the
            // page listener, because setCurrentItem on the current page fires no page change.
            switch (v.getId())
            {
                case R.id.tv_not_receive_order:
                    viewPager.setCurrentItem(0);
                    mTopRightTextOne.setVisibility(View.VISIBLE);
                    allFilterLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_has_receive_order:
                    viewPager.setCurrentItem(1);
                    mTopRightTextOne.setVisibility(View.VISIBLE);
                    allFilterLayout.setVisibility(View.GONE);
                    break;
                case R.id.tv_abnormal_receive_order:
                    viewPager.setCurrentItem(2);
                    mTopRightTextOne.setVisibility(View.VISIBLE);
                    allFilterLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent content)
    {
        // Null events are ignored. The title chooses the action, and the payload is read only for
        // "receivedatachange".
        if (CommonUtils2.notNull(content))
        {
            String title = content.getTitle();
            
            // 接收到数据变化通知时，刷新页面
            if ("receivedatachange".equals(title))
            {
                // The payload must be an Integer: 0 refreshes the not-received list, 1 also
                // reloads the received count, 2 also reloads the abnormal count.
                int refresh = (Integer)content.getContent();
                switch (refresh)
                {
                    case 0:
                        refreshNotReceiveList();
                        break;
                    case 1:
                        refreshNotReceiveList();
                        updateHasReceiveCount();
                        allLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        refreshNotReceiveList();
                        updateAbnormalCount();
                        allLayout.setVisibility(View.GONE);
                        break;
                    
                    default:
                        break;
                }
            }
            else if ("notUploadCount".equals(title))
            {
                // Pushes the latest AppConstants.status value into the floating button's badge.
                notUploadBadgeView.setNotUploadCount(AppConstants.status);
                
            }
            // Checked on its own rather than as another else-if, although the titles above exclude
            // each other. It resets page 0's selection state and reloads its list from the
            // database.
            if ("refreshNotReceiveOrderList".equals(title))
            {
                NotReceiveOrderListNewFragment fragment =
                    (NotReceiveOrderListNewFragment)FragmentFactory.fragments.get(0);
                fragment.selectedList.clear();
                // allSelected is set before selectedState runs, and the select-all box is then
                // unchecked and the selection counter set to zero.
                fragment.allSelected = true;
                fragment.selectedState();
                fragment.checkAllBox.setChecked(false);
                fragment.realnameUnprintedList.clear();
                fragment.selectNumView.setText("(" + 0 + ")");
                fragment.showDBdata();
                fragment.setPrintButtonColor();
            }
        }
    }
    
    /**
     * 刷新揽件异常数目
     */
    private void updateAbnormalCount()
    {
        // Status 2 is the abnormal status, the same value the abnormal-page search passes.
        long abCount = orderReceiveService.queryReceiveListCountByStatus(2);
        abnormalCountView.setText(Html.fromHtml(getResources().getString(R.string.ab_receive_count,
            String.valueOf(abCount))));
    }
    
    /**
     * 刷新已揽件数目
     */
    private void updateHasReceiveCount()
    {
        // Counts received records by scan type 14, matching the received-page search.
        long completeCount = orderReceiveService.queryReceiveListCountOfByScanType(14);
        hasReceiveCountView.setText(Html.fromHtml(getResources().getString(R.string.has_receive_count,
            String.valueOf(completeCount))));
        
    }
    
    /**
     * 刷新未揽件列表
     */
    private void refreshNotReceiveList()
    {
        LogUtils2.e("needRefreshnot", "走了   "+ getRefreshNotify());
        NotReceiveOrderListNewFragment fragment =
            (NotReceiveOrderListNewFragment)FragmentFactory.fragments.get(0);
        
        
        // Filter 2 runs the same query as the popup's second option, (0, 0); filter 3 below uses
        // (0, 1), matching the third option.
        if (2 == getRefreshNotify())
        {
                List<ReceiveModel> receiveModelList =
                    orderReceiveService.queryNotReceiveListByStatusAndIsPrinted(0, 0);
                
                if (ListUtils2.isEmpty(receiveModelList))
                {
                    fragment.show(fragment.check(receiveModelList));
                }
                else
                {
                    fragment.adapter.setData(fragment.getRealnameNoIspritedInfo(receiveModelList));
                }
        }
        else if (3 == getRefreshNotify())
        {
            List<ReceiveModel> receiveModelList =
                orderReceiveService.queryNotReceiveListByStatusAndIsPrinted(0, 1);
            if (ListUtils2.isEmpty(receiveModelList))
            {
                fragment.show(fragment.check(receiveModelList));
            }
            else
            {
                fragment.adapter.setData(fragment.getRealnameNoIspritedInfo(receiveModelList));
            }
        }
        else if (4 == getRefreshNotify())
        {
            // Filter 4 runs the same dispersed-scan-type query as the popup's last option.
            List<ReceiveModel> receiveModelList =
                orderReceiveService.queryNotReceiveListByStatusAndDispersedScanType(0, 1);
            if (ListUtils2.isEmpty(receiveModelList))
            {
                fragment.show(fragment.check(receiveModelList));
            }
            else
            {
                fragment.adapter.setData(fragment.getRealnameNoIspritedInfo(receiveModelList));
            }
        }
        else
        {
                // With no filter (0 or any other value) it loads records whose status is
                // OrderStatus.NotReceive.
                List<ReceiveModel> receiveModelList =
                    orderReceiveService.queryReceiveListByStatus(OrderStatus.NotReceive.getCode());
                if (ListUtils2.isEmpty(receiveModelList))
                {
                    fragment.show(fragment.check(receiveModelList));
                }
                else
                {
                    List<ReceiveModel> data = fragment.sortReceiveList(receiveModelList);
                    // Records of status 3 are appended after the sorted not-received records, so
                    // they appear at the end of the list.
                    data.addAll(orderReceiveService.queryNotReceiveListByStatus(3));
                    fragment.adapter.setData(fragment.getRealnameNoIspritedInfo(data));
                }
                // Only this branch writes the count label, and it uses the size of
                // receiveModelList. Under filters the label keeps its earlier value, just as in
                // notifyNotReceiveChange.
                notReceiveCountView.setText(Html.fromHtml(getResources().getString(R.string.not_receive_count,
                    String.valueOf(receiveModelList.size()))));
        }
    }
    
    private void setAllClickListener()
    {
        
        allLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                showAllPopup();
            }
        });
    }
    
    /**
     * 全部布局弹出窗口
     */
    private void showAllPopup()
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_notrec_popwimage, null);
        // Two fifths of the screen width: on a 1080-pixel screen the popup is 432 pixels wide.
        int dimen = (int)(ScreenUtils2.getWidth() * 2.0 / 5.0);// 按比例设置弹出窗宽度
        allPopupWindow = new PopupWindow(contentView, dimen, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        allPopupWindow.setFocusable(true);
        allPopupWindow.setOutsideTouchable(true);
        ColorDrawable background = new ColorDrawable(255);
        allPopupWindow.setBackgroundDrawable(background);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed while the popup is open; the dismiss listener restores full opacity
        // however the popup closes.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        
        allPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                resetWindowAlpha();
            }
        });
        contentView.measure(0, 0);
        // Centres the popup under the trigger. With a trigger 300 wide and a popup 432 wide, the
        // offset is 150 - 216 = -66, shifting it 66 pixels left.
        int xOffSet = allLayout.getWidth() / 2 - dimen / 2;// 设置弹出窗位置
        allPopupWindow.showAsDropDown(allLayout, xOffSet, 0);
        TextView tvAllText = (TextView)contentView.findViewById(R.id.tv_aboutall);
        TextView tvNotPrint = (TextView)contentView.findViewById(R.id.tv_not_print);
        tvNotPrint.setText(getResources().getString(R.string.not_bund));
        TextView tvHasPrint = (TextView)contentView.findViewById(R.id.tv_has_print);
        tvHasPrint.setText(getResources().getString(R.string.has_bund));
        TextView tvHasIndividual = (TextView)contentView.findViewById(R.id.tv_individual);
        tvHasIndividual.setText(getResources().getString(R.string.has_individual));
        
        tvAllText.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Set to 0 before the network load so that count updates through
                // notifyNotReceiveChange, and later refresh events, go back to the unfiltered
                // path.
                setRefreshNotify(0);
                notReceiveFragment.getOrderListFromNet();
                // The loading state is shown straight away while the network request runs.
                notReceiveFragment.show(LoadingLayout.LoadResult.LOADING);
                showAllView.setText(getResources().getString(R.string.choose_all));
                allPopupWindow.dismiss();
            }
        });
        
        tvNotPrint.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {

                // Set before loading so that later data-change events in refreshNotReceiveList
                // rerun this same query.
                setRefreshNotify(2);
                if (notReceiveFragment != null && notReceiveFragment.adapter != null)
                {
                    notReceiveFragment.adapter.clear();
                }
                List<ReceiveModel> receiveModelList =
                    orderReceiveService.queryNotReceiveListByStatusAndIsPrinted(0, 0);
                notReceiveFragment.adapter.setData(notReceiveFragment.getRealnameNoIspritedInfo(receiveModelList));
                // With refreshNotify now 2, this call leaves the count label unchanged and only
                // sets the trigger's visibility for page 0.
                receiveCountListener.notifyNotReceiveChange(notReceiveFragment.adapter);
                // check turns the result list into the state the fragment's loading layout
                // displays, covering the empty case.
                notReceiveFragment.show(notReceiveFragment.check(receiveModelList));
                showAllView.setText(getResources().getString(R.string.not_bund));
                allPopupWindow.dismiss();
            }
        });
        
        tvHasPrint.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                // Filter 3 uses the same query as its branch in refreshNotReceiveList, with the
                // second argument 1.
                setRefreshNotify(3);
                if (notReceiveFragment != null && notReceiveFragment.adapter != null)
                {
                    notReceiveFragment.adapter.clear();
                }
                List<ReceiveModel> receiveModelList =
                    orderReceiveService.queryNotReceiveListByStatusAndIsPrinted(0, 1);
                
                notReceiveFragment.adapter.setData(notReceiveFragment.getRealnameNoIspritedInfo(receiveModelList));
                
                receiveCountListener.notifyNotReceiveChange(notReceiveFragment.adapter);
                notReceiveFragment.show(notReceiveFragment.check(receiveModelList));
                showAllView.setText(getResources().getString(R.string.has_bund));
                allPopupWindow.dismiss();
            }
        });
        
        tvHasIndividual.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {

                // Filter 4 maps to the dispersed-scan-type query in both this listener and
                // refreshNotReceiveList.
                setRefreshNotify(4);
                if (notReceiveFragment != null && notReceiveFragment.adapter != null)
                {
                    notReceiveFragment.adapter.clear();
                }
                List<ReceiveModel> receiveModelList = orderReceiveService.queryNotReceiveListByStatusAndDispersedScanType(0, 1);
                
                notReceiveFragment.adapter.setData(notReceiveFragment.getRealnameNoIspritedInfo(receiveModelList));
                
                receiveCountListener.notifyNotReceiveChange(notReceiveFragment.adapter);
                notReceiveFragment.show(notReceiveFragment.check(receiveModelList));
                showAllView.setText(getResources().getString(R.string.has_individual));
                allPopupWindow.dismiss();
            }
        });
    }
    
    /**
     * 重置窗体透明度
     */
    private void resetWindowAlpha()
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }
    /**
     * Read by notifyNotReceiveChange and refreshNotReceiveList to decide counting and which query
     * to run.
     */
    public int getRefreshNotify()
    {
        return refreshNotify;
    }
    
    public void setRefreshNotify(int refreshNotify)
    {
        this.refreshNotify = refreshNotify;
    }
}
