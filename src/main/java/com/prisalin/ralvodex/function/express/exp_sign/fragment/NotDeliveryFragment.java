/*
 * Lists orders with sign state 0 from the local express-delivery table and opens
 * ExpressOrderDetailActivity for a tapped order. The list is refreshed on pull, on resume and on a
 * matching EventBus event. init runs first to create the DAO and take the count listener from the
 * hosting ListForDeliveryActivity. getDataFromDB then queries the table and, on the main thread,
 * sets the loading state, fills the adapter and reports the adapter to that listener. The detail
 * screen is started with fromPage 101, and a TitledContent event titled fromPage with content 101
 * reloads the same state-0 list.
 */
package com.prisalin.ralvodex.function.express.exp_sign.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.ExpressNotifyAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ExpressOrderDetailActivity;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ListForDeliveryActivity;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递待揽件订单列表界面
 */
public class NotDeliveryFragment extends BaseLoadingFragment {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private ExpressNotifyAdapter adapter;
    private UserInfo userInfo;
    private ExpressDeliveryDao deliveryDao;
    private ListForDeliveryActivity activity;
    private ListForDeliveryActivity.CountChangeListener listener;

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void load() {
        getDataFromDB();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume shows changes made in the detail screen after returning. On first
        // display this can run together with load, so the list may load twice.
        getDataFromDB();
    }

    @Override
    protected void init() {
        userInfo = CommonUtils2.getCurrentUser();
        deliveryDao = new ExpressDeliveryDao();
        // Requires a ListForDeliveryActivity host; its countListener is notified with the adapter
        // after each load.
        activity = (ListForDeliveryActivity) this.mContext;
        setListener(activity.countListener);
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.fragment_order_list);

    }

    @Override
    protected void initView(View view) {
        Log.d("TAG", "NotDeliveryFragment");
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        // The spacer header is added before setAdapter, and it makes list positions one higher
        // than adapter positions.
        addHeaderSpacer();
        adapter = new ExpressNotifyAdapter(mContext);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The database read is synchronous, so the refresh indicator is closed immediately
                // afterwards with result 0. Load-more is never triggered in pull-down mode and
                // only closes the footer.
                getDataFromDB();
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshLayout.loadmoreFinish(0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项是列表头部的占位视图
                if (position != 0) {
                    // Subtracting one skips the spacer header; both ids are handed to the detail
                    // screen to identify the order.
                    ExpressDeliveryModel expressDeliveryModel = adapter.getItem(position - 1);
                    String mainShipID = expressDeliveryModel.getMainShipID();
                    String dispatchNO = expressDeliveryModel.getDispatchNO();
                    Intent intent = new Intent(mContext, ExpressOrderDetailActivity.class);
                    intent.putExtra("mainShipID", mainShipID);
                    intent.putExtra("dispatchNO", dispatchNO);
                    // 101 marks this list as the caller, and it is the same code onEvent matches
                    // to reload; request code 1 is used for the result.
                    intent.putExtra("fromPage", 101);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * 从本地数据库获取运单列表
     */
    public void getDataFromDB() {
        //从DB获取数据
        final List<ExpressDeliveryModel> list = deliveryDao.findListBySignState(0);
        // Unlike HasDeliveryFragment, the loading state is set inside the main-thread Runnable,
        // together with the adapter and the count update.
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                LoadingLayout.LoadResult result = check(list);
                show(result);
                adapter.setData(list);
                listener.notifyNotDeliveryChange(adapter);
            }
        });
    }

    /**
     * 给ListView添加一个布局
     */
    private void addHeaderSpacer() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // A 5 dp strip, as wide as the display with a white background, used only as top spacing.
        TextView textView = new TextView(mContext);
        textView.setHeight(ToastUtils.dip2px(this.mContext, 5));
        textView.setWidth(display.getWidth());
        textView.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(textView);
    }

    /**
     * 调用activity中的方法设置监听
     * @param listener
     */
    private void setListener(ListForDeliveryActivity.CountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * EventBus一对多时事后更新UI
     * @param event 信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // Only non-null events titled fromPage are handled, and their content must be an Integer
        // or the cast throws.
        if (CommonUtils2.notNull(event) && "fromPage".equals(event.getTitle())) {
            int getCode = (Integer) event.getContent();//按返回的title来获取返回数值
            switch (getCode) {
                // Code 101 re-queries state 0 and updates the adapter directly, without changing
                // the loading state or notifying the count listener; other codes are ignored.
                case 101://待揽件
                    List<ExpressDeliveryModel> sourceList = deliveryDao.findListBySignState(0);
                    adapter.setData(sourceList);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
