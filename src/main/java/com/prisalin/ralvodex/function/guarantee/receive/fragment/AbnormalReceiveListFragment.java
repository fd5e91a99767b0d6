/*
 * Shows the receive records whose order state is "2" in a pull-to-refresh list, newest first, and
 * opens a detail screen when a row is tapped. init binds the hosting InsuranveReceiveActivity and
 * a DAO. initView then wires up the list, a spacer header, the adapter and the listeners. Both
 * load and a pull-down go through loadList, which queries and sorts on the calling thread and then
 * gives the result to the adapter and the loading layout on the UI thread.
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
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.guarantee.receive.activity.AbnormalReveiveDetailActivity;
import com.prisalin.ralvodex.function.guarantee.receive.activity.InsuranveReceiveActivity;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.NotReceiveAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AbnormalReceiveListFragment extends BaseLoadingFragment {
    private PullToRefreshLayout refreshLayout;
    private PullableListView    listView;
    private InsuranveReceiveActivity activity;
    private NotReceiveAdapter adapter;
    /**
     * Holds the last loaded, sorted list; row clicks index into it, so it has to stay the same
     * list the adapter was given.
     */
    private List<PolicyReceiveModel> receiveList;
    private InsuranceReceiveDao dao;

    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Empties the previous list before loadList replaces this field with a fresh query
            // result.
            receiveList.clear();
            loadList();
            refreshLayout.refreshFinish(0);
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The list only pulls down, so a load-more gesture is ended at once without loading
            // anything.
            refreshLayout.loadmoreFinish(0);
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
    protected void init() {
        // Throws ClassCastException unless the host is an InsuranveReceiveActivity; addTopSpacer
        // and loadList both use this field, so init must run before them.
        this.activity = (InsuranveReceiveActivity) context;
        dao = new InsuranceReceiveDao();
    }
    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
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
        // The spacer is added before setAdapter, which older ListView versions require, and it
        // shifts every data row down by one position.
        addTopSpacer();
        adapter = new NotReceiveAdapter(context);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }
    private void loadList(){
        // The query and the sort run on the calling thread; only the view updates below are posted
        // to the UI thread.
        receiveList = sortReceiveList(dao.findModelByOrderState("2")); //待揽收非正常

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The load result comes from the same list that the adapter receives, so the empty
                // or loaded state matches the rows shown.
                LoadingLayout.LoadResult result = check(receiveList);
                adapter.setData(receiveList);
                show(result);
            }
        });
    }

    private void addTopSpacer(){
        Display display = activity.getWindowManager().getDefaultDisplay();
        TextView partSpace = new TextView(context);
        partSpace.setHeight(ToastUtils.dip2px(context, 5));
        partSpace.setWidth(display.getWidth());
        partSpace.setBackgroundResource(R.color.prisalin_bg_white);
        // The one-argument form leaves the header selectable, so tapping it reaches the item
        // listener at position 0.
        listView.addHeaderView(partSpace);
    }
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // Position 0 is the spacer header, which has no model behind it, so tapping it opens
            // nothing.
            if (position < 1) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            Intent intent = new Intent(activity, AbnormalReveiveDetailActivity.class);
            Bundle bundle = new Bundle();
            // Subtracting one skips the header: position 1 maps to receiveList index 0, position 2
            // to index 1.
            PolicyReceiveModel notReceive = receiveList.get(position - 1);
            bundle.putSerializable("abnormal_receive_detil", notReceive);
            intent.putExtras(bundle);
            AbnormalReceiveListFragment.this.startActivity(intent);
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * 按创建时间倒序排序
     */
    public List<PolicyReceiveModel> sortReceiveList(List<PolicyReceiveModel> lst) {
        // Sorts in place, so the caller's list is reordered and the same object is returned.
        Collections.sort(lst, new Comparator<PolicyReceiveModel>() {
            @Override
            public int compare(PolicyReceiveModel o1, PolicyReceiveModel o2) {

                Long o1Long = DateUtils2.getStringToDate1(o1.getCreate_time());
                Long o2Long = DateUtils2.getStringToDate1(o2.getCreate_time());
                // The reversed comparison puts the newest first: if o1 parses to 100 and o2 to
                // 200, the result is positive and o1 is placed after o2.
                return o2Long.compareTo(o1Long);
            }
        });
        return lst;
    }
}
