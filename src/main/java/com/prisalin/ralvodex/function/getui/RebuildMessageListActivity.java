/*
 * Shows stored push messages in four tabs (揽件, 签收, 短信, 系统) using a ViewPager and a TabLayout, with
 * a per-tab count read from PushInformationService. init builds the title and fragment lists, and
 * initActionBar calls initData, which registers for EventBus, creates the service and loads the
 * stored messages. initView needs the two lists, and showCount needs the service, so the base
 * class must run init and initActionBar before initView. selPage refreshes the counts and reloads
 * only the selected fragment; it runs on a page change, after clearing, and on an "updateMessage"
 * event such as those PushDemoReceiver posts. The top-right text deletes all stored messages after
 * confirmation.
 */
package com.prisalin.ralvodex.function.getui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebuildMessageListActivity extends BaseActivity
{
    public final String TAG = getClass().getSimpleName();
    // 订单ViewPager
    private ViewPager vp_order;
    // 标题列表
    private ArrayList<String> mTitleList;
    // fragment集合
    private List<Fragment> mFragmentList;
    // 加载数据的适配器
    private OrderListAdapter orderListAdapter;
    private TabLayout tl_order_rebuild;
    private ImageView img_title_icon;
    private TextView txt_title;
    /**
     * Index of the page last reported by onPageSelected. It starts at 0, matching
     * setCurrentItem(0), and decides which fragment selPage reloads.
     */
    private int selPosition;
    private PushInformationService mPushInformationService;
    /**
     * Snapshot of stored messages that is filled only in initData. It only decides whether the
     * clear button has anything to clear, so messages that arrive later are not reflected in it.
     */
    private List<PushModel> pushModelList = new ArrayList<>();

    private MessageManager mMessageManager;
    /**
     * Passed to cancelRedPoint when a "hideRedDot" event arrives.
     */
    public static final String YDP_URL = "ralvodex://capp-waitOrder";

    @Override
    protected void init()
    {
        // The layout must be set before the two lists are built, because initView later looks up
        // views in this layout and feeds both lists to the adapter.
        super.init();
        setContentView( R.layout.activity_not_receive_order_rebuild );
        // 初始化标题集合
        initTitle();
        // 初始化fragment集合
        initFragment();
    }

    // 初始化Head
    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar( R.layout.common_top_bar );
        setTopTitleAndLeftAndRight( "消息" );
        setTopRightText( getResources().getString( R.string.information_empty ) );
        mTopRightText.setOnClickListener( mClickListener );
        // EventBus registration and service creation happen here. The registration is paired with
        // unregister in onDestroy.
        initData();
    }


    /** 点击事件：清空通知消息 */
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Each onClickEventEnter is matched by onClickEventEnd on every path through this
            // handler.
            MethodInfo.onClickEventEnter( v, RebuildMessageListActivity.class );
            // The dialog only appears when the snapshot has entries; otherwise a toast says there
            // is nothing to clear.
            if (!ListUtils.isEmpty( pushModelList ))
            {
                DialogUtils.createDialog( mContext, getString( R.string.tip ), "确定清理通知消息？", getString( R.string.sure ), getString( R.string.cancel ), new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        MethodInfo.onClickEventEnter( view, RebuildMessageListActivity.class );
                        // The in-memory list is cleared before the database delete, so it stays
                        // empty even when deletAllinfo returns false.
                        pushModelList.clear();
                        if (mPushInformationService.deletAllinfo())
                        {
                            // After a successful delete, the counts and the visible list are
                            // refreshed so the empty store shows at once.
                            selPage();
                            UIUtils.showToastSafe( "清空完成" );
                        } else
                        {
                            UIUtils.showToastSafe( "清空失败" );
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick( view );
                    }
                }, null ).show();
            } else
            {
                UIUtils.showToastSafe( "已无数据需要清空" );
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick( v );
        }
    };

    private void initData()
    {
        // EventBus requires a @Subscribe method on the registered object; onEvent below provides
        // it.
        EventBus.getDefault().register( this );
        mMessageManager = new MessageManager( this );
        mPushInformationService = new PushInformationService();
        List<PushModel> pushlist = mPushInformationService.findPushInfo();
        pushModelList.addAll( pushlist );

    }

    /** 显示各标签的消息数 */
    private void showCount()
    {
        // Tabs 0 to 2 are counted by the type codes REC, DISPATCH and MSG, and tab 3 by the system
        // count. These indexes must match the order of mTitleList and mFragmentList.
        CommonUtilRebuild.setMessageCount( tl_order_rebuild.getTabAt( 0 ), mPushInformationService.getPushInfoCount( "REC" ) );
        CommonUtilRebuild.setMessageCount( tl_order_rebuild.getTabAt( 1 ), mPushInformationService.getPushInfoCount( "DISPATCH" ) );
        CommonUtilRebuild.setMessageCount( tl_order_rebuild.getTabAt( 2 ), mPushInformationService.getPushInfoCount( "MSG" ) );
        CommonUtilRebuild.setMessageCount( tl_order_rebuild.getTabAt( 3 ), mPushInformationService.getSysPushInfoCount() );
    }

    /**
     * Casts fragments by index from the fragment manager, so getFragments() must hold the four
     * pages in adapter order. The offscreen limit set in initView keeps all four pages created.
     */
    private void selPage()
    {

        showCount();
        switch (selPosition)
        {
            case 0:
                ((ReceiveMessageFragment)getSupportFragmentManager().getFragments().get( 0 )).upListViewData();
                break;

            case 1:
                ((SignMessageFragment)getSupportFragmentManager().getFragments().get( 1 )).upListViewData();
                break;
            case 2:
                ((MessageFragment)getSupportFragmentManager().getFragments().get( 2 )).upListViewData();
                break;

            case 3:
                ((SystemMessageFragment)getSupportFragmentManager().getFragments().get( 3 )).upListViewData();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the main thread because it touches views. A null event and any title other than the
     * two handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent WeexEvent)
    {
        if (!CommonUtil.notNull( WeexEvent ))
        {
            return;
        }
        switch (WeexEvent.getTitle())
        {
            case "updateMessage":
                selPage();
                break;
            case "hideRedDot":
                mMessageManager.cancelRedPoint( YDP_URL );
                break;
        }
    }

    // 初始化iconTitel
    private void initTitle()
    {
        // This order fixes the tab positions that showCount and selPage rely on.
        mTitleList = new ArrayList<String>();
        mTitleList.add( "揽件" );
        mTitleList.add( "签收" );
        mTitleList.add( "短信" );
        mTitleList.add( "系统" );

    }

    // 初始化要跳转的fragment的集合
    private void initFragment()
    {
        // Must be in the same order as the titles, because the adapter pairs them by index and
        // selPage casts by position.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add( new ReceiveMessageFragment() );
        mFragmentList.add( new SignMessageFragment() );
        mFragmentList.add( new MessageFragment() );
        mFragmentList.add( new SystemMessageFragment() );
    }


    @Override
    protected void onResume()
    {
        // The resume trace calls bracket super.onResume. The counts are refreshed on every return
        // to the screen because messages may have been read or added meanwhile.
        ActivityInfo.resumeActivity( this.getClass().getName() );
        super.onResume();
        showCount();
        ActivityInfo.endResumeTrace( this.getClass().getName() );
    }

    @Override
    protected void initView()
    {
        super.initView();
        vp_order = (ViewPager)findViewById( R.id.vp_order );
        // tl_order 绑定
        tl_order_rebuild = (TabLayout)findViewById( R.id.tl_order_rebuild );
        // fixed
        tl_order_rebuild.setTabMode( TabLayout.MODE_FIXED );
        // 设置适配器
        orderListAdapter = new OrderListAdapter( getSupportFragmentManager(), mFragmentList, mTitleList );
        vp_order.setAdapter( orderListAdapter );
        vp_order.setCurrentItem( 0 );
        // With a limit of 4 and four pages, every page stays in memory, so selPage always finds
        // each fragment by index.
        vp_order.setOffscreenPageLimit( mTitleList.size() );
        // tl_order 绑定到vp_order
        tl_order_rebuild.setupWithViewPager( vp_order );

        // 遍历titlelist
        for (int i = 0; i < mTitleList.size(); i++)
        {
            // 将自定义 view加入tab中
            tl_order_rebuild.getTabAt( i ).setCustomView( getTabView( i ) );
        }
        /**
         * tab选择监听器，选中时显示下划线，未选中时隐藏
         */
        tl_order_rebuild.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener()
        {

            /**
             *
             * 选中
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {

                // Shows the underline in the selected tab's custom view. onTabUnselected hides the
                // underline on the tab being left, so only one underline is visible.
                Log.i( TAG, "onTabSelected..." + tab.getText() );
                // 重新装载自定义布局
                View customView = tab.getCustomView();

                // 将默认自定义布局 中的 ImageView 找到
                ImageView tabLine = (ImageView)customView.findViewById( R.id.iv_tab_line );
                // 如果图片存在
                if (tabLine != null)
                {
                    // 选中时显示
                    tabLine.setVisibility( View.VISIBLE );

                }
                // Reports the tab selection to the analytics helper after the view change.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected( this, tab );
            }

            /**
             * 未选中
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // 重新装载自定义布局
                View customView = tab.getCustomView();
                // 将默认自定义布局 中的 ImageView 找到
                ImageView tabLine = (ImageView)customView.findViewById( R.id.iv_tab_line );
                // 如果图片存在
                if (tabLine != null)
                {
                    // 隐藏
                    tabLine.setVisibility( View.GONE );

                }
            }

            /**
             * 重复选中
             */
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        } );

        // 对ViewPager的监听
        vp_order.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            /**
             * 监听页面滚动状态
             */
            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            /**
             * 监听滑动的像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            /**
             * 监听选中的位置
             */
            @Override
            public void onPageSelected(int position)
            {
                Log.i( TAG, "onPageSelected..." + position );
                // Stored before selPage so that the fragment for the new position is the one
                // reloaded.
                selPosition = position;
                if (tl_order_rebuild != null)
                {
                    // The tab bar is made visible again if it was hidden, then the counts and the
                    // new page are refreshed.
                    if (tl_order_rebuild.getVisibility() != View.VISIBLE)
                        tl_order_rebuild.setVisibility( View.VISIBLE );
                    selPage();
                }

            }
        } );
        // Runs once all tabs exist, because setMessageCount needs the Tab objects from getTabAt.
        showCount();
    }

    /**
     *
     * 加载自定义布局R.layout.item_tab
     *
     * @param i
     * @return
     */
    public View getTabView(int i)
    {
        // Builds one tab view. Only tab 0 starts with its underline visible, matching
        // setCurrentItem(0), and the tab listener toggles the underline afterwards. img_title_icon
        // and txt_title are overwritten on each call, so they end up pointing at the last tab
        // built.
        View view = LayoutInflater.from( this ).inflate( R.layout.item_tab, null );
        // 找到其中的ImageView
        img_title_icon = (ImageView)view.findViewById( R.id.iv_tab_line );
        // 找到其中的TextView
        txt_title = (TextView)view.findViewById( R.id.tv_tab );
        // 绑定标题集合中的item
        txt_title.setText( mTitleList.get( i ) );
        // 默认第一个尾布局首先显示
        if (i == 0)
        {
            img_title_icon.setVisibility( View.VISIBLE );
        } else
        {
            img_title_icon.setVisibility( View.GONE );

        }
        // 返回自定义的布局对象
        return view;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the subscription made in initData, so no further events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister( this );
    }
}
