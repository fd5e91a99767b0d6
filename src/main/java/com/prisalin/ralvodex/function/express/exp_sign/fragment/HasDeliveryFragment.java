/*
 * Shows orders whose sign state is 1 from the local express-delivery table in a pull-to-refresh
 * list, and opens a detail screen for the tapped order. init must run before initView and load,
 * because it creates the DAO and takes the count listener from the hosting
 * ListForDeliveryActivity. loadData then reads the table, sets the loading state, and on the main
 * thread fills the adapter and passes it to that listener. isNeedLoadEveryTime returns true,
 * asking the base class to reload each time.
 */
package com.prisalin.ralvodex.function.express.exp_sign.fragment;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.express.exp_sign.activity.HasDeliveryDetailActivity;
import com.prisalin.ralvodex.function.express.exp_sign.activity.ListForDeliveryActivity;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.ExpressNotNoticeAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;

import java.util.List;

/**
 * 快递已揽件订单列表界面
 */
public class HasDeliveryFragment extends BaseLoadingFragment {

    private ExpressDeliveryDao deliveryDao;
    private ListForDeliveryActivity activity;
    private PullToRefreshLayout refreshLayout;
    private ExpressNotNoticeAdapter adapter;
    private ListForDeliveryActivity.CountChangeListener listener;
    private PullableListView listView;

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
        loadData();
    }

    @Override
    protected void init() {
        deliveryDao = new ExpressDeliveryDao();
        // The cast requires the fragment to be hosted by ListForDeliveryActivity; that activity's
        // countListener receives the adapter after each load.
        activity = (ListForDeliveryActivity) this.mContext;
        setListener(activity.countListener);
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        // Only pull-down is enabled, so onLoadMore below just closes the footer.
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // Added before setAdapter, which older ListView versions require for header views; the
        // header shifts list positions one above adapter positions.
        addHeaderSpacer();
        adapter = new ExpressNotNoticeAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项是列表头部的占位视图
                if (position != 0) {
                    // Position 1 maps to adapter item 0 because of the spacer header; only the
                    // dispatch number is passed to the detail screen.
                    ExpressDeliveryModel expressDeliveryModel = adapter.getItem(position - 1);
                    String dispatchNO = expressDeliveryModel.getDispatchNO();
                    Intent intent = new Intent(mContext, HasDeliveryDetailActivity.class);
                    intent.putExtra("dispatchNO",dispatchNO);
                    startActivity(intent);
                }
            }

        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // loadData reads the database synchronously, so the refresh indicator is closed
                // right after it with result 0.
                loadData();
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshLayout.loadmoreFinish(0);
            }
        });
    }

    private void setListener(ListForDeliveryActivity.CountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 加载已揽件订单数据
     */
    private void loadData() {
        // The loading state is decided here on the calling thread from the query result, while the
        // adapter update and the count notification are posted to the main thread. The list is
        // final so the Runnable can use it.
        final List<ExpressDeliveryModel> list = deliveryDao.findListBySignState(1);
        LoadingLayout.LoadResult result = check(list);
        show(result);
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(list);
                listener.notifyHasDeliveryChange(adapter);
            }
        });
    }

    /**
     * 给ListView添加一个布局
     */
    private void addHeaderSpacer() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        TextView textView = new TextView(mContext);
        // 5 dp tall and as wide as the display, converted to pixels for this context.
        textView.setHeight(ToastUtils.dip2px(this.mContext, 5));
        textView.setWidth(display.getWidth());
        textView.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(textView);
    }
}
