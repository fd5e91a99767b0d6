/*
 * Lists the current account's unsigned delivery orders (status "0") after syncing them from the
 * server. load and pull-to-refresh send a sign-list request with the account details and the
 * stored sync time. A successful non-empty reply is saved by PolicyDeliveryDao.saveAllData on a
 * pool thread, and every outcome, including failures and empty replies, ends in loadOrders reading
 * status "0" rows back from the table. Tapping a row opens the detail screen for a result, and
 * result code 101 starts a fresh request.
 */
package com.prisalin.ralvodex.function.guarantee.sign.fragment;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.guarantee.sign.activity.InsNotSignDetailActivity;
import com.prisalin.ralvodex.function.guarantee.sign.activity.InsSignListActivity;
import com.prisalin.ralvodex.function.guarantee.sign.adapter.InsNotSignAdapter;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;
import com.prisalin.ralvodex.function.guarantee.sign.net.InsGetSignListReq;
import com.prisalin.ralvodex.function.guarantee.sign.net.InsGetSignListRes;

import java.util.List;

/**
 * 类描述：未签收列表信息
 * 
 */
public class InsNotSignOrderFragment extends BaseLoadingFragment {
    
    private InsSignListActivity activity;
    private InsSignListActivity.OrderChangeListener2 notifier;

    /**
     * 用户信息对象
     */
    private UserInfo userInfo;
    
    private PolicyDeliveryDao policyDeliveryDao;
    
    //未处理
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private InsNotSignAdapter adapter;

    /**
     * 签收列表回调
     */
    private final HttpTask2<InsGetSignListReq, InsGetSignListRes> signListCallback = new HttpTask2<InsGetSignListReq, InsGetSignListRes>(
            context) {
        @Override
        public void onTrueMsg(InsGetSignListReq req,
                              InsGetSignListRes res) {
            
            // A null body shows the data-empty toast but still falls back to the rows already
            // stored.
            InsGetSignListRes.InsGetSignListResBean body = res.getBody();
            if (!CommonUtils2.notNull(body)) {
                ToastUtils.showToastSafe(activity.getString(R.string.data_is_empty));
                loadOrders();
            } else {
                
                final List<InsGetSignListRes.InsGetSignListResBean.DataBean> orders = body.getData();
                if (ListUtils2.isEmpty(orders)) {
                    /////////////////如果获取的工单数为空，直接在本地做查询////////
                    loadOrders();
                } else {
                    // Saving runs on ThreadPoolManager's short pool, and loadOrders follows
                    // saveAllData on the same thread, so the list shows the rows just saved;
                    // loadOrders posts its UI work to the main thread.
                    ThreadPoolManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            policyDeliveryDao.saveAllData(orders);
                            loadOrders();
                        }
                    });
                }
                
            }

        }

        // Both failure handlers show what is already stored locally, so the list still fills when
        // the request fails.
        @Override
        public void onFalseMsg(InsGetSignListReq req,
                InsGetSignListRes res) {
            /////////////////接口调用失败，直接在本地做查询////////
            loadOrders();
        }

        @Override
        public void onErrorMsg(InsGetSignListReq req) {
            /////////////////接口调用失败，直接在本地做查询////////
            loadOrders();
        }
    };
    
    @Override
    protected boolean isNeedLoadEveryTime()
    {
        return true;
    }
	
    @Override
    protected View createLoadedView()
    {
        return setContentView();
    }
    
    @Override
    protected void load()
    { 
        requestSignList();
    }
    
	/*初始化*/
    @Override
	protected void init()
	{
	    policyDeliveryDao = new PolicyDeliveryDao();
	    // userInfo is captured once here and supplies company, mobile, device and employee id to
	    // every request.
	    userInfo = CommonUtils2.getCurrentUser();
        activity = (InsSignListActivity) context;
        notifier = activity.dataChangeListener;
	}
	
    @Override
    protected View setContentView()
    {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }
	
	@Override
    protected void initView(View v)
    {
	    refreshLayout = (PullToRefreshLayout)v.findViewById(R.id.ptrl_order);
        listView = (PullableListView)v.findViewById(R.id.lv_order);

        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        addHeaderSpace();//给listView添加header
        adapter = new InsNotSignAdapter(context,"notSign");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The spacer header is position 0, so position 1 maps to adapter item 0. The
                // detail screen is started with request code 1, and its result is handled in
                // onActivityResult.
                if(position != 0){
                    PolicyDeliveryModel order = adapter.getItem(position-1);
                    Intent it = new Intent(context, InsNotSignDetailActivity.class);
                    it.putExtra("model", order);
                    it.putExtra("status",0);
                    startActivityForResult(it, 1);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
            {
                requestSignList();
                // refreshFinish is called as soon as the request is sent, not when the reply
                // arrives, so the list can update after the indicator has closed.
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                refreshLayout.loadmoreFinish(0);
            }
        });
    }
	
	/**
     * 添加头部空缺
     */
    private void addHeaderSpace(){
        Display disp = this.getActivity().getWindowManager().getDefaultDisplay();
        TextView headerSpace = new TextView(context);
        headerSpace.setHeight(ToastUtils.dip2px(context,5));
        headerSpace.setWidth(disp.getWidth());
        headerSpace.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(headerSpace);
    }
	
	/**
     * 
     * 功能描述：请求签收简表列表
     * 
     */
    private void requestSignList() {
        
        //请求服务
        InsGetSignListReq req = new InsGetSignListReq();
        InsGetSignListReq.InsGetSignListReqBean body = new InsGetSignListReq.InsGetSignListReqBean();

        body.setCompany(userInfo.getCompany());
        body.setMobile(userInfo.getMobile());
        body.setDevsn(userInfo.getDev1());
        body.setUser(userInfo.getEmpid());
        // Sends the latest distribution time that saveAllData stored under a key built from the
        // mobile number, or a fixed default timestamp when none is stored yet.
        body.setTime(PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "sign_update_time"+CommonUtils2.getCurrentUser().getMobile(), "2015-01-01 14:00:00"));
        
        req.setData(body);
        // Sent asynchronously with the "C260" code; the outcome arrives in one of
        // signListCallback's three handlers.
        signListCallback.sendPostStringAsyncRequest("C260", req, true);
    }
	
	/**
	 * 从数据库读取未签收订单并刷新列表
	 */
	private void loadOrders(){
        // Only status "0" is read, so orders moved to 1 or 2 by updateOrderStatus drop out of this
        // list.
        final List<PolicyDeliveryModel> orders = policyDeliveryDao.getSignOrderListByStatus("0");
        this.show(check(orders));
        ToastUtils.runInMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                adapter.setData(orders);
                notifier.notifyNotNoticeChange(adapter);
            }
        });
    }

	@Override
    public void onDestroy()
    {
        // The DAO is passed to CommonUtils2.release before the base class's onDestroy runs.
        CommonUtils2.release(policyDeliveryDao);
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as RESULT_CANCELED from a back press, leaves the list as it
        // is until the next load.
        if (resultCode == 101)
        {
            //详情页返回结果码101时重新获取签收列表
            requestSignList();
        }
    }
	
}
