/*
 * Lists the receive records whose order state is "1", ordered by the hosting activity's
 * sortReceiveList, in a pull-down list whose rows open HasReveiveDetailActivity. init binds the
 * InsuranveReceiveActivity and the DAO. initView builds the list with a spacer header that cannot
 * be clicked and attaches a SimpleNotReceiveAdapter. Both load and a pull-down call loadList,
 * which queries on the calling thread and updates the adapter and the loading state on the UI
 * thread.
 */
package com.prisalin.ralvodex.function.guarantee.receive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.SimpleNotReceiveAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.activity.HasReveiveDetailActivity;
import com.prisalin.ralvodex.function.guarantee.receive.activity.InsuranveReceiveActivity;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;

import java.util.List;

/**
 * 已揽收列表
 */
public class HasReceiveListFragment extends BaseLoadingFragment {
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    /**
     * 已揽收列表
     */
    private List<PolicyReceiveModel> receiveList;
    private InsuranceReceiveDao dao;

    private SimpleNotReceiveAdapter adapter;

    private InsuranveReceiveActivity activity;
    /**
     * 下拉刷新
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The old list is not cleared here; loadList simply replaces the field with the new
            // query result.
            loadList();
            refreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only pull-down is enabled, so a load-more gesture is closed immediately.
            refreshLayout.loadmoreFinish(0);
        }
    };
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        /**
         *   点击预览详情
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            Intent intent = new Intent(activity, HasReveiveDetailActivity.class);
            Bundle bundle = new Bundle();
            // The header cannot be selected, so position 0 never arrives here; position 1 maps to
            // index 0 of the loaded list.
            PolicyReceiveModel hasReceive = receiveList.get(position - 1);
            // The detail activity receives the model as a Serializable extra under this key.
            bundle.putSerializable("has_receive_detil", hasReceive);
            intent.putExtras(bundle);
            HasReceiveListFragment.this.startActivity(intent);
            NBSEventTraceEngine.onItemClickExit();
        }
    };


    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        loadList();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void init() {
        // Throws ClassCastException unless the host is an InsuranveReceiveActivity; loadList
        // depends on this field for sorting and for UI-thread posting.
        this.activity = (InsuranveReceiveActivity) context;
        dao = new InsuranceReceiveDao();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View v) {
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptrl_order);
        listView = (PullableListView) v.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The header has to go in before setAdapter below, and it occupies list position 0.
        addTopSpacer();
        adapter = new SimpleNotReceiveAdapter(context);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void loadList() {
        // Sorting is handed to the activity; this query and sort run on the calling thread.
        receiveList = activity.sortReceiveList(dao.findModelByOrderState("1")); //已揽收
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading state is derived from the same list the adapter shows.
                LoadingLayout.LoadResult result = check(receiveList);
                adapter.setData(receiveList);
                show(result);
            }
        });
    }

    private void addTopSpacer() {
        //得到当前屏幕的尺寸
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        TextView partSpace = new TextView(context);
        partSpace.setHeight(ToastUtils.dip2px(context,5));
        partSpace.setWidth(display.getWidth());
        partSpace.setBackgroundResource(R.color.prisalin_bg_white);
        // Passing false for isSelectable keeps the spacer from being clicked, though it still
        // counts as position 0.
        listView.addHeaderView(partSpace, null, false);
    }


}
