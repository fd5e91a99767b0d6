/*
 * Shows the tasks whose upload state is 3 in a pull-to-refresh list and reports how many there
 * are. Rows come from TaskListInfo records, each enriched by a TaskInfo lookup on the task ID and
 * a DistributeInfo lookup on the ship ID. Both loadData and a pull refresh clear the shared
 * taskList in place, refill it from TaskListInfoDao, and broadcast the count under the ABNORMAL
 * action that TaskFragment shows on its third tab. They then update the adapter and the empty
 * view. A local receiver turns the MORE refresh action, sent when TaskFragment selects this page,
 * into the layout's automatic refresh; it is registered in onCreateView and removed in
 * onDestroyView.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.TaskInfoDao;
import com.prisalin.ralvodex.base.db.dao.TaskListInfoDao;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.db.bean.TaskListInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.DateUtils;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多筛选 已超时任务列表
 */
public class TaskMoreScreeningPartsListFragment extends LazyLoadFragment {
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private TextView emptyView;
    private CommonAdapter<TaskListInfo> listAdapter;
    private boolean firstLoad = true;
    /**
     * The activity captured in onCreateView; used for the adapter, the DAOs and the broadcasts,
     * including from the delayed refresh.
     */
    private Context context;
    /**
     * Backs the adapter; always cleared and refilled in place rather than replaced, so the adapter
     * keeps seeing the same list object.
     */
    private List<TaskListInfo> taskList = new ArrayList<>();
    /**
     * Holds the timeout text last computed while binding a row.
     */
    private String timeoutDate;
    private UserInfo currentUser;
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_task_info_list, container, false);
        findViews(view);
        // setupList needs the views found above and the context set at the top of this method.
        setupList();
        loadCurrentUser();
        return view;
    }

    private void findViews(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.content_view);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
    }

    private void setupList() {
        refreshLayout.setOnRefreshListener(new RefreshListener());
        listAdapter = new CommonAdapter<TaskListInfo>(context, taskList, R.layout.item_task_type_list) {
            @Override
            public void convert(ViewHolder holder, TaskListInfo taskListInfo, int position) {
                // Row data is read from taskList at this position, and a new TaskInfoDao is made
                // for every bound row.
                String waybillId = taskList.get(position).getTaskID();
                TaskInfoDao taskInfoDao = new TaskInfoDao(mContext);
                TaskInfo taskInfo = taskInfoDao.queryTaskInfoByTaskId(waybillId);
                if (taskInfo != null) {
                    // A missing task name shows as empty, and a missing audit value shows as a
                    // reward of 0.
                    holder.setText(R.id.tv_tesk_type, taskInfo.getTaskName() == null ? "" : taskInfo.getTaskName());
                    holder.setText(R.id.tv_tesk_reward_money, "奖励：" + (taskInfo.getTaskAudit() == null ? "0" : taskInfo.getTaskAudit()) + "元");
                    holder.setText(R.id.tv_release_person, "（" + taskInfo.getCreatePerson() + ")");

                    // The timeout text is DateUtils.getDateStr applied to the creation time and
                    // the task duration, followed by the creation time's clock part. For a
                    // createTime of the form "<day> <time>", splitting on spaces gives [<day>,
                    // <time>], and index 1 is appended after a space.
                    int durationDate = new Integer(taskInfo.getTaskDuration()).intValue();
                    String date = taskList.get(position).getCreateTime();
                    String[] datename = date.split(" ");
                    timeoutDate = DateUtils.getDateStr(date, durationDate) + " " + datename[1];
                    holder.setText(R.id.tv_tesk_timeout_date, "超时时间：" + timeoutDate);
                } else {
                    holder.setText(R.id.tv_tesk_type, "");
                    holder.setText(R.id.tv_tesk_reward_money, "");
                }

                holder.setText(R.id.tv_tesk_id, taskList.get(position).getTaskID());
                holder.setText(R.id.tv_waybill_number, "运单号：" + taskList.get(position).getShipID());
                // The address is the city followed directly by the street, with no separator, and
                // appears only when both parts exist.
                DistributeDao mDao = new DistributeDao(mContext);
                DistributeInfo info = mDao.getSignInfo(taskList.get(position).getShipID());
                if (info != null && info.getRecCity() != null && info.getRecStreet() != null) {
                    holder.setText(R.id.tv_tesk_address, info.getRecCity().toString() + info.getRecStreet().toString());
                } else {
                    holder.setText(R.id.tv_tesk_address, "");
                }
            }
        };


        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Fires when TaskFragment selects page 2 and starts the layout's own automatic refresh.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.MORE_TASK_PARTS_IS_OK_REFRESH")) {
                    refreshLayout.autoRefresh();
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("com.prisalin.MORE_TASK_PARTS_IS_OK_REFRESH"));

    }

    private void loadCurrentUser() {
        currentUser = CommonUtils.getCurrentUser();
    }

    @Override
    protected void loadData() {
        // The list is cleared before the query, so earlier results never mix with new ones.
        taskList.clear();
        int count = 0;
        TaskListInfoDao mDao = new TaskListInfoDao(context);
        List<TaskListInfo> taskListInfos = mDao.listTaskListInfo();
        // On a null result only a toast appears; no count is broadcast, and neither the adapter
        // nor the empty view is updated.
        if (taskListInfos == null) {
            Toast.makeText(context, "没有已超时的任务信息", Toast.LENGTH_SHORT).show();
        } else {
            for (TaskListInfo taskListInfo : taskListInfos) {
                // Only records with upload state 3 are kept; for example, states [1, 3, 3, 0] give
                // two rows and a broadcast count of 2.
                if (taskListInfo.getIsUploaded() == 3) {
                    taskList.add(taskListInfo);
                    count++;
                }
            }

            // The extra key equals the action name, which is how TaskFragment's receiver reads the
            // count.
            Intent intent = new Intent();
            intent.putExtra("com.prisalin.ABNORMAL_TASK_FOR_IS_OK", count);
            intent.setAction("com.prisalin.ABNORMAL_TASK_FOR_IS_OK");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            listAdapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in setupList, so the receiver's life matches the view's.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    /**
     * A non-empty list shows the refresh layout and hides the message; an empty list shows the
     * message and leaves the layout's visibility as it was. isAdded skips both when the fragment
     * is detached.
     */
    private void updateEmptyState() {
        if (isAdded()) {
            if (taskList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setText("没有已超时任务信息！");
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pull-to-refresh callbacks; both answer after a 2000 ms delay through a Handler bound to the
     * thread that creates it.
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback {

        @Override
        public void onRefresh(final PullToRefreshLayout layout) {

            // The reload runs in handleMessage once the empty message arrives. Unlike loadData, a
            // null query still broadcasts a count of 0 and updates the list to empty, and
            // refreshFinish(0) then ends the layout's refresh state.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int count = 0;
                    taskList.clear();
                    TaskListInfoDao mDao = new TaskListInfoDao(context);
                    List<TaskListInfo> taskListInfos = mDao.listTaskListInfo();
                    if (taskListInfos != null) {
                        for (TaskListInfo taskListInfo : taskListInfos) {
                            if (taskListInfo.getIsUploaded() == 3) {
                                taskList.add(taskListInfo);
                                count++;
                            }
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("com.prisalin.ABNORMAL_TASK_FOR_IS_OK", count);
                    intent.setAction("com.prisalin.ABNORMAL_TASK_FOR_IS_OK");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    listAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    refreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout layout) {

            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Nothing more is loaded; the layout is only told that loading has finished.
                    layout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
