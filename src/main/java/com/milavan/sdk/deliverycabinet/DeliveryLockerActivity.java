/*
 * Lists pickup lockers for one group, whose id and name come from query parameters of the
 * launching intent's data URI. loadData requests the group through a Flow chain, unwraps the
 * response and hands it to parseData. parseData refills the shared mList with one header followed
 * by the lockers and notifies the adapter. onCreate, the swipe gesture and the toolbar refresh
 * button all go through loadData, and its success, null and error paths all end by turning the
 * refresh indicator off. Tapping a locker row stores it in the static extraLocker and opens the
 * detail route.
 */
package com.milavan.sdk.deliverycabinet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.api.GetLockerListParams;
import com.milavan.sdk.common.base.MTSimpleAdapter.adapter.RecyclerAdapter;
import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.CommonUtils;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryLocker;
import com.milavan.sdk.module.DeliveryLockerHeader;
import com.milavan.sdk.module.LockerGroup;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import workflow.branch.Transform;
import workflow.branch.SinkFlow;
import workflow.ErrorCallback;
import workflow.Flow;

/**
 * 自提柜列表
 */
public class DeliveryLockerActivity extends ToolbarActivity implements SwipeRefreshLayout. OnRefreshListener {

    public static final String TAG ="DeliveryLockerActivity";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LockerGroup lockerGroup;
    private RecyclerAdapter adapter;
    private List<IItemBean> mList;
    private String groupId;
    private String groupName;

    /**
     * Set just before navigating to the detail route and not cleared in this class, so it holds
     * the last tapped locker.
     */
    public static DeliveryLocker extraLocker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        mList = new ArrayList<>();
        // getData() must be non-null here. A missing parameter leaves groupId or groupName null,
        // and a null groupName shows up as the text "null" in the header address.
        groupId = getIntent().getData().getQueryParameter("group_id");
        groupName = getIntent().getData().getQueryParameter("group_name");
        // initView needs mList to exist for the adapter, and loadData needs the views and adapter,
        // so these steps keep this order.
        initView();
        loadData();
    }

    private void loadData() {
        if (null != mSwipeRefreshLayout && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // The response is unwrapped to its data field. A null group skips parseData and only stops
        // the indicator, which leaves the previous list on screen.
        Flow.make().sub(new GetLockerListParams(groupId).startAction())
              .next(new Transform<TopDataWrap<LockerGroup>, LockerGroup>() {
                  @Override
                  public LockerGroup call(TopDataWrap<LockerGroup> param) {
                      return param.data;
                  }
              })
              .ui(new SinkFlow<LockerGroup>() {
                  @Override
                  public void end(LockerGroup lockerGroup) {
                      if (lockerGroup != null) {
                          DeliveryLockerActivity.this.lockerGroup = lockerGroup;
                          parseData();
                      } else if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                          mSwipeRefreshLayout.setRefreshing(false);
                      }
                  }
              }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                // Failures stop the indicator and go to the shared API exception handler;
                // cancelWhen ties the chain to this activity through ApiHandler.defaultCancelable.
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ApiHandler.createExceptionHandler(true).handleException(e);
            }
        }).cancelWhen(ApiHandler.defaultCancelable(activity))
                                .flow();
    }

    private void parseData() {
        // mList is cleared and refilled in place because it is the list the adapter was built
        // with. With no wrap or an empty locker list it stays empty.
        mList.clear();
        if (lockerGroup.getWrap() == null || CommonUtils.isEmpty(lockerGroup.getWrap().getLockList())) {
            //这里将要显示空view，暂时不用处理
        } else {
            // When lockers exist the header always sits at position 0. For example, group name "A"
            // with totalCount 5 and freeCount 2 gives a header for "A附近自提柜" with 5 and 2, followed
            // by the lockers in getLockList order.
            DeliveryLockerHeader header = new DeliveryLockerHeader();
            header.address = groupName + "附近自提柜";
            header.totalCount = lockerGroup.totalCount;
            header.freeCount = lockerGroup.freeCount;
            mList.add(header);
            mList.addAll(lockerGroup.getWrap().getLockList());
        }
        adapter.notifyDataSetChanged();
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initToolbar() {
        getToolbar().setNavigationIcon(R.drawable.cn_icon_black_back);

        // The refresh icon lives inside the toolbar layout; a click records a statistics hit and
        // reloads.
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        View refresh = tb.findViewById(R.id.img_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_cabinetlist","reload");
                loadData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void mock(){
        mList = new ArrayList<>();
        DeliveryLockerHeader header = new DeliveryLockerHeader();
        header.address = "示例广场附近自提柜";
        header.totalCount = 10;
        header.freeCount = 20;
        mList.add(header);

        for (int i = 0; i < 10; i++) {
            DeliveryLocker m = new DeliveryLocker();
            m.setAddress("示例大厦18楼层测试11示例大厦10");
            m.setBigCount(1);
            m.setLockerName("示例柜-002");
            m.setDistance(10);
            m.setMiddleCount(2);
            m.setSmallCount(22);
            mList.add(m);
        }
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = new RecyclerAdapter(this, mList);
        adapter.setEmptyText("附近没有可用自提柜");
        adapter.addProvider(DeliveryLockerProvider.class);
        adapter.addProvider(DeliveryLockerHeaderProvider.class);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index straight into mList. The instanceof check skips the header row,
                // so only locker rows open details.
                IItemBean data = mList.get(position);
                if(data instanceof DeliveryLocker){
                    startLockerDetailActivity((DeliveryLocker) data);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void startLockerDetailActivity(DeliveryLocker data){
       // The locker is handed over through this static field rather than intent extras, before the
       // route is started.
       extraLocker = data;
       Phoenix.navigation(this,"delivery_locker_detail").start();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_delivery_locker;
    }




    @Override
    public void onRefresh() {
        // Clearing the indicator first makes loadData's not-refreshing check pass, so it switches
        // the indicator on again.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        loadData();
    }

    @Override
    public String getPageName() {
        // Same page name as the one used in the refresh statistics hit.
        return "Page_CNDDeliverSDK_cabinetlist";
    }
}
