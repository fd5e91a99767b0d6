/*
 * Shows receive records with order state "0" in a pull-down list whose rows open
 * NotReveiveDetailActivity. Three paths reload the list: load, a pull-down, and an EventBus
 * message with the text "receive". A pull-down also posts its own ReceiveMessage to the default
 * bus, and coming back from a detail screen triggers a reload in onResume. The fragment registers
 * with the default EventBus when its view is inflated and unregisters in onDestroy. The adapter is
 * built in init but set on the list inside each loadList run.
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
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.NotReceiveCallAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.activity.InsuranveReceiveActivity;
import com.prisalin.ralvodex.function.guarantee.receive.activity.NotReveiveDetailActivity;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.guarantee.receive.event.ReceiveMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotReceiveListFragment extends BaseLoadingFragment {
    private PullToRefreshLayout refreshLayout;
    private PullableListView    listView;
    private List<PolicyReceiveModel> receiveList;
    public NotReceiveCallAdapter adapter;
    private InsuranveReceiveActivity activity;
    private InsuranceReceiveDao dao;
    /**
     * Set when a row opens the detail screen so that the next onResume reloads; it is cleared
     * after each resume.
     */
    private boolean needsRefresh = false;


    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Goes to every subscriber of the default bus, this fragment included; onEvent ignores
            // this text, so a pull still triggers only the single loadList call below.
            EventBus.getDefault().post(new ReceiveMessage("pullToRefresh"));
            loadList();
            refreshLayout.refreshFinish(0);
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshLayout.loadmoreFinish(0);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // Makes onResume reload the list when the user comes back from the detail screen.
            needsRefresh = true;
            Intent intent = new Intent(activity, NotReveiveDetailActivity.class);
            Bundle bundle = new Bundle();
            // The header cannot be selected, so position 1 is the first data row and maps to index
            // 0.
            PolicyReceiveModel notReceive = receiveList.get(position - 1);
            bundle.putSerializable("not_receive_detil", notReceive);
            intent.putExtras(bundle);
            NotReceiveListFragment.this.startActivity(intent);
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
    protected void init() {
        // Uses getActivity() here, and the cast throws ClassCastException for any other host type.
        this.activity = (InsuranveReceiveActivity) getActivity();
        // The adapter exists before the view, but it is only set on the list inside loadList.
        this.adapter = new NotReceiveCallAdapter(activity);
        dao = new InsuranceReceiveDao();
    }

    @Override
    protected View setContentView() {
        // Registration happens on each inflate of this view; onDestroy holds the matching
        // unregister.
        EventBus.getDefault().register(this);
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View v) {
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptrl_order);
        listView = (PullableListView) v.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The header is added here, before the first setAdapter call in loadList.
        addTopSpacer();
        listView.setOnItemClickListener(itemClickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    private void loadList(){
        // Sorting is handed to the activity; the query and the sort run on the calling thread.
        receiveList = activity.sortReceiveList(dao.findModelByOrderState("0")); //待揽收列表
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingLayout.LoadResult result = check(receiveList);

                adapter.setData(receiveList);
                // Re-attaches the adapter on every load; the first load is also the first time the
                // list gets an adapter.
                listView.setAdapter(adapter);
                show(result);
            }
        });
    }

    private void addTopSpacer(){
        //屏幕
        Display display = activity.getWindowManager().getDefaultDisplay();
        TextView partSpace = new TextView(context);
        partSpace.setHeight(ToastUtils.dip2px(context, 5));
        partSpace.setWidth(display.getWidth());
        partSpace.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(partSpace, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needsRefresh){
            loadList();
        }
        // Cleared on every resume, so later resumes do not reload unless another row is tapped.
        needsRefresh = false;
    }

    /**
     * Delivered on the main thread, so the runOnUiThread call inside loadList runs its body
     * straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//main 回到的主线程
    public void onEvent(final ReceiveMessage msg){
        // Only a non-null message whose text equals "receive" reloads; the "pullToRefresh" message
        // this fragment posts is ignored.
        if(CommonUtils2.notNull(msg) && StringUtils2.equals(msg.getMsg(),"receive"))
            loadList();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in setContentView, so the bus stops delivering to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
