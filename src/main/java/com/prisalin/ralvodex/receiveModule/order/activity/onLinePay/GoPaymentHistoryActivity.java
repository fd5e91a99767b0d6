/*
 * Shows a paged, filterable list of payment records and keeps it in step with filter and detail
 * events. init reads an optional extra, initActionBar registers for EventBus, and initView binds
 * the views, creates the managers, installs the result callback and sends the first request. Every
 * request goes through initData to PaymentHistoryManager with the shared page, payStatus and time
 * fields, and each page of results is appended to allHistoryList. Pull-to-refresh, load-more and
 * the PayDetail and PayHistory events all change those fields and then call initData again;
 * onDestroy unregisters from EventBus.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.adapter.PaymentHistoryAdapter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PaymentHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.ScreenOrderManager;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类描述：去收款记录界面
 */
public class GoPaymentHistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, PaymentHistoryAdapter.OnClickLister, View.OnClickListener {

    private RelativeLayout rl_date;
    private TextView tv_today;
    private TextView tv_choose;
    private TextView tv_line;
    private RelativeLayout rl_choose;
    private SmartRefreshLayout srl_stay_pay_fragment;
    private LoadingLayout loading_stay_pay_fragment;
    private ListView lv_stay_pay_fragment;
    private PaymentHistoryAdapter paymentHistoryAdapter;
    //收款记录的集合
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> paymentHistoryList = new ArrayList<>();
    /**
     * Gathers every page received since the last refresh. The adapter is handed this list on the
     * initialize result, and later pages are only appended here and followed by
     * notifyDataSetChanged.
     */
    private List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> allHistoryList = new ArrayList<>();
    //收款记录的业务类
    private PaymentHistoryManager mPaymentHistoryManager;
    //筛选弹窗业务类
    private ScreenOrderManager mScreenOrderManager;
    /**
     * Page index starting at 1. Refresh resets it to 1 and load-more raises it by one before
     * sending the request.
     */
    private int page = 1;
    private String time = "";
    /**
     * Status filter sent with each request. It is null when the status label shows 全部, 0 when the
     * screen opens with the extra, and otherwise comes from a PayHistory event, where -1 becomes
     * null.
     */
    private Integer payStatus = null;
    /**
     * Extra read in init. Only its presence matters: when CommonUtil.notNull accepts it, the first
     * request filters by status 0.
     */
    private String string = "";
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.fragment_stay_pay);
        Intent intent = getIntent();
        string = intent.getStringExtra("GoPaymentHistoryActivity");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("收款记录");
        // The guard skips a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        tv_today = (TextView) findViewById(R.id.tv_today);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_line = (TextView) findViewById(R.id.tv_line);
        srl_stay_pay_fragment = (SmartRefreshLayout) findViewById(R.id.srl_stay_pay_fragment);
        loading_stay_pay_fragment = (LoadingLayout) findViewById(R.id.loading_stay_pay_fragment);
        lv_stay_pay_fragment = (ListView) findViewById(R.id.lv_stay_pay_fragment);
        // 数据适配器及监听
        paymentHistoryAdapter = new PaymentHistoryAdapter(mContext);
        paymentHistoryAdapter.setData(allHistoryList);
        lv_stay_pay_fragment.setAdapter(paymentHistoryAdapter);
        // The empty state stays up until the first non-empty result switches it to content.
        loading_stay_pay_fragment.showEmpty();
        srl_stay_pay_fragment.setOnRefreshListener(this);
        srl_stay_pay_fragment.setOnLoadMoreListener(this);
        loading_stay_pay_fragment.setEmptyText("暂无收款记录");
        paymentHistoryAdapter.setOnItemClickLister(this);
        rl_date.setOnClickListener(this);
        rl_choose.setOnClickListener(this);
        //初始化业务类
        mPaymentHistoryManager = new PaymentHistoryManager(this);
        //初始化筛选弹窗业务类
        mScreenOrderManager = new ScreenOrderManager(mContext);
        //初始化数据
        tv_today.setText("全部");
        tv_choose.setText("全部");
        // Installs the result callback before initData sends the first request, so that first page
        // has a listener to receive it.
        initResult();
        //传入了参数时默认筛选待支付
        if(CommonUtil.notNull(string)){
            payStatus = 0;
            tv_choose.setText("待支付");
        }
        initData("initialize");
    }
    /**
     * @功能描述:初始化数据
     */
    private void initData(String load) {
        // Only refresh clears the lists and restarts at page 1. "initialize" and "load" keep the
        // current page and the rows already gathered.
        if (StringUtils.equals("refresh",load)) {
            allHistoryList.clear();
            paymentHistoryList.clear();
            page = 1;
        }
        mPaymentHistoryManager.getPayHistoryList(page,load,"",payStatus,time,"");
    }

    private void initResult() {
        mPaymentHistoryManager.setOnResultLinster(new PaymentHistoryManager.OnResultListener() {
            @Override
            public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> dataBeans, String load) {
                // An empty page shows the empty state only when nothing has been gathered yet. For
                // example, if load-more asks for page 3 and gets nothing, the rows of pages 1 and
                // 2 stay visible and page stays at 3.
                if (ListUtils.isEmpty(dataBeans)) {
                    if (ListUtils.isEmpty(allHistoryList))
                        loading_stay_pay_fragment.showEmpty();
                    else
                        loading_stay_pay_fragment.showContent();
                } else {
                    // The adapter is attached to the ListView in initView, and the initialize result
                    // attaches it again. Refresh and load results just notify the adapter.
                    if (StringUtils.equals("initialize",load)) {
                        allHistoryList.addAll(dataBeans);
                        loading_stay_pay_fragment.showContent();
                        paymentHistoryAdapter.setData(allHistoryList);
                        lv_stay_pay_fragment.setAdapter(paymentHistoryAdapter);
                    } else {
                        allHistoryList.addAll(dataBeans);
                        loading_stay_pay_fragment.showContent();
                        paymentHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed request leaves the list, the page counter and the loading state as they
            // were.
            @Override
            public void payFail() {

            }
        });
    }

    /**
     * 接收EventBus
     *
     * @param eventCenter 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter != null) {
            String eventCode = eventCenter.getEventCode();
            // PayDetail data is an Integer. A value of 0 or more is a row index into
            // allHistoryList, and that row's status is set to "3" in place: a value of 2 updates
            // the third row. A negative value clears both filters and labels and reloads from page
            // 1.
            if (StringUtils.equals("PayDetail", eventCode)) {//刷新收款记录界面
                Integer streamStatus = (Integer) eventCenter.getData();
                if (streamStatus>=0) {
                    allHistoryList.get(streamStatus).setPayStatus("3");
                    paymentHistoryAdapter.notifyDataSetChanged();
                }else{
                    tv_today.setText("全部");
                    tv_choose.setText("全部");
                    time = "";
                    payStatus = null;
                    initData("refresh");
                }
            }
            // PayHistory data must contain a comma and has the form time,status. "X,1" sets time X
            // and status 1, while "X,-1" sets status null. "X," also splits to one part, because
            // split drops trailing empties, so it gives time X and status null. Text with no comma
            // is ignored, and three or more parts change nothing but still trigger a refresh.
            if (StringUtils.equals("PayHistory", eventCode)) {//点击筛选弹窗对应控件
                String string = (String) eventCenter.getData();
                if(CommonUtil.notNull(string) && string.contains(",")){
                    String[] split = string.split(",");
                    if(split.length == 1){
                        time = split[0];
                        payStatus = null;
                    }else if(split.length == 2){
                        time = split[0];
                        payStatus = Integer.parseInt(split[1])==-1?null:Integer.parseInt(split[1]);
                    }
                    initData("refresh");
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The one-second delay runs on the UI thread. The filters go back to 全部 before the refresh
        // request, and finishRefresh and showContent run as soon as the request is sent, not when
        // its result arrives.
        srl_stay_pay_fragment.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_today.setText("全部");
                tv_choose.setText("全部");
                time = "";
                payStatus = null;
                initData("refresh");
                srl_stay_pay_fragment.finishRefresh();
                loading_stay_pay_fragment.showContent();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        srl_stay_pay_fragment.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request and never lowered, even when that page
                // comes back empty or the request fails.
                page++;
                initData("load");
                srl_stay_pay_fragment.finishLoadMore();
                loading_stay_pay_fragment.showContent();
            }
        }, 1000);
    }
    /**
     * 收款记录点击事件
     */
    @Override
    public void onClickItem(int position ,PaymentHistoryRes.PaymentHistoryResponse.DataBean content) {
        getPayDetail(content,position);
    }
    /**
     * 订单状态及详情
     *
     */
    private void getPayDetail(PaymentHistoryRes.PaymentHistoryResponse.DataBean content,int position){
        // Opens the detail screen, passing the tapped record and its position in the list as
        // extras.
        Intent intent = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
        intent.putExtra("content",content);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Monitoring hooks bracket the click handling. The enter and end calls must stay paired
        // around the switch.
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rl_date://筛选弹窗里的日期选择
                // The last argument picks the date filter (true) or the status filter (false). The
                // manager is given the labels, loading view, adapter and list to update itself.
                mScreenOrderManager.payHistoryChoose(tv_line,tv_today,tv_choose,loading_stay_pay_fragment,paymentHistoryAdapter,lv_stay_pay_fragment,true);
                break;
            case R.id.rl_choose://筛选弹窗里的状态选择
                mScreenOrderManager.payHistoryChoose(tv_line,tv_today,tv_choose,loading_stay_pay_fragment,paymentHistoryAdapter,lv_stay_pay_fragment,false);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering PayDetail and PayHistory events to the
        // destroyed activity, which the registration in initActionBar would otherwise keep doing.
        super.onDestroy();
        //取消EventBus的订阅
        EventBus.getDefault().unregister(this);
    }
}
