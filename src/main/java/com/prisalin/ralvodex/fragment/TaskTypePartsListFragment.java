/*
 * Shows the task-list rows whose upload flag equals 0, with the same pull-to-refresh, empty text
 * and local broadcast wiring as the completed list. Binding a row computes its deadline from the
 * row's create time plus the TaskInfo duration. If that deadline has already passed, the row's
 * flag is written as 3 to the database. The list in memory is not changed, so the row only
 * disappears at the next load or refresh, which keep flag 0 only. A click recomputes the deadline
 * for the clicked row and opens TaskDetailsActivity with it.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.TaskDetailsActivity;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.TaskInfoDao;
import com.prisalin.ralvodex.base.db.dao.TaskListInfoDao;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.db.bean.TaskListInfo;
import com.prisalin.ralvodex.base.db.model.TaskDetailInfo;
import com.prisalin.ralvodex.common.DateUtils;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 零部件未完成的任务
 */
public class TaskTypePartsListFragment extends LazyLoadFragment {

	private PullToRefreshLayout refreshLayout;
	private ListView listView; // 列表
	private TextView noDataView;

	

	/**
	 * Shared with the adapter by reference. It is cleared and refilled in place by loadData and by
	 * the refresh handler.
	 */
	private List<TaskListInfo> taskList = new ArrayList<TaskListInfo>(); // 未完成任务
	private CommonAdapter<TaskListInfo> adapter;

	private TaskInfoDao taskDao;

	/**
	 * Set during each bind to that row's computed deadline. The click handler computes the deadline
	 * of the clicked row itself.
	 */
	String timeoutDate;
	/**
	 * Holds the create time of the most recently bound row.
	 */
	private String createTime;
	private boolean firstLoad = true;

	private BroadcastReceiver receiver;
	/**
	 * Assigned in loadData, not onCreateView. DAO calls in the bind, click and refresh code read
	 * whatever value it holds when they run.
	 */
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_info_list,
				container, false);
		findViews(view);
		initListeners();
		initDao();
		return view;
	}

	private void findViews(View view) {
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		listView = (ListView) view.findViewById(R.id.content_view);
		noDataView = (TextView) view.findViewById(R.id.tv_nodata);
	}

	private void initListeners() {
		// 刷新
		refreshLayout.setOnRefreshListener(new TaskTypePartsRefreshListener());
		adapter = new CommonAdapter<TaskListInfo>(context, taskList,
				R.layout.item_task_type_list) {
			@Override
			public void convert(ViewHolder helper, TaskListInfo item,
					int position) {
				// Each bind makes new DAOs and runs two lookups: TaskInfo by task id and sign info
				// by ship id.
				TaskInfoDao dao = new TaskInfoDao(context);
				String taskId = taskList.get(position).getTaskID();
				TaskInfo taskInfo = dao.queryTaskInfoByTaskId(taskId);
				if (taskInfo != null) {
					if (taskInfo.getTaskName() == null) {
						helper.setText(R.id.tv_tesk_type, "");
					} else {
						helper.setText(R.id.tv_tesk_type,
								taskInfo.getTaskName());
					}
					helper.setText(R.id.tv_tesk_reward_money, "奖励："
							+ (taskInfo.getTaskAudit() == null ? "0" : taskInfo
									.getTaskAudit()));
					helper.setText(R.id.tv_release_person, "（"
							+ taskInfo.getCreatePerson() + ")");
					// new Integer parses the duration string, and throws NumberFormatException if
					// the text is not numeric.
					int taskDuration = new Integer(taskInfo.getTaskDuration());
					String createTaskListTime = taskList.get(position)
							.getCreateTime();
					// The create time must contain a space. split[1] is the part after the first
					// space and is appended to the date from DateUtils. For example, "D T" with
					// duration N becomes getDateStr("D T", N) + " T".
					String[] split = createTaskListTime.split(" ");
					createTaskListTime = DateUtils.getDateStr(
							createTaskListTime, taskDuration)
							+ " " + split[1];
					timeoutDate = createTaskListTime;
					TextView tv = (TextView) helper.getView(R.id.tv_tesk_timeout_date);
					tv.setVisibility(View.GONE);
					// The deadline string is compared with the current time after
					// DateUtils.getStringToDate parses it.
					Date date = Calendar.getInstance().getTime();
					// 已超时的任务标记为状态 3
					if (date.after(DateUtils
							.getStringToDate(createTaskListTime))) {
						// The update is keyed by both task id and ship id. Because only flag 0 is
						// kept on reload, the row drops out of this list the next time it is
						// rebuilt.
						TaskListInfoDao taskListInfoDao = new TaskListInfoDao(context);
			            taskListInfoDao.updateTaskListInfoIsUploadedByTaskIdAnfShipId(taskList.get(position)
							.getTaskID(), taskList.get(position).getShipID(),3);
					} 
						
			} else {
				// Without a TaskInfo row there is no deadline, so no flag is written.
				helper.setText(R.id.tv_tesk_type, "");
				helper.setText(R.id.tv_tesk_reward_money, "");
			}
			helper.setText(R.id.tv_tesk_id, taskList.get(position)
					.getTaskID());
			helper.setText(R.id.tv_waybill_number,
					"运单号：" + taskList.get(position).getShipID());
			// The address is city plus street with no separator. It is empty when sign info or
			// either part is missing.
			DistributeDao ship = new DistributeDao(context);
			DistributeInfo signInfo = ship.getSignInfo(taskList
					.get(position).getShipID());
			if (signInfo == null || signInfo.getRecCity() == null
					|| signInfo.getRecStreet() == null) {
				helper.setText(R.id.tv_tesk_address, "");
			} else {
				helper.setText(
						R.id.tv_tesk_address,
						signInfo.getRecCity().toString()
								+ signInfo.getRecStreet().toString());
			}
			createTime = taskList.get(position).getCreateTime();
		}
	}	;
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// 条项点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The deadline uses the same formula as the bind code, but is computed for the
				// clicked row.
				String taskId = taskList.get(position).getTaskID();
				TaskInfoDao dao = new TaskInfoDao(context);
				TaskInfo taskInfo = dao.queryTaskInfoByTaskId(taskId);
				TaskDetailInfo taskDetailInfo = new TaskDetailInfo();
				taskDetailInfo.shipID = taskList.get(position).getShipID();
				taskDetailInfo.loginAccount = taskList.get(position)
						.getLoginAccount();
				taskDetailInfo.taskID = taskList.get(position).getTaskID();
				taskDetailInfo.taskSteps = taskList.get(position)
						.getTaskSteps();
				// Name, audit and deadline are set only when a TaskInfo row exists for the clicked task id.
				String rowTimeout = null;
				if (taskInfo != null) {
					taskDetailInfo.taskName = taskInfo.getTaskName();
					taskDetailInfo.taskAudit = taskInfo.getTaskAudit();
					// The same parse rules apply here: the duration must be numeric, and the
					// create time must contain a space.
					int rowDuration = new Integer(taskInfo.getTaskDuration());
					String rowCreateTime = taskList.get(position).getCreateTime();
					rowTimeout = DateUtils.getDateStr(rowCreateTime, rowDuration)
							+ " " + rowCreateTime.split(" ")[1];
				}
				// The state is fixed to pending. When no TaskInfo exists, rowTimeout stays null,
				// so both createTaskListTime and timeout are null.
				taskDetailInfo.teskState = "待完成";
				taskDetailInfo.createTaskListTime = rowTimeout;
				DistributeDao ship = new DistributeDao(context);
				DistributeInfo signInfo = ship.getSignInfo(taskList.get(
						position).getShipID());
				// If the address cannot be built, teskAddress is left unset.
				if (signInfo == null || signInfo.getRecCity() == null
						|| signInfo.getRecStreet() == null) {
				} else {
					taskDetailInfo.teskAddress = signInfo.getRecCity()
							.toString() + signInfo.getRecStreet().toString();
				}
				if (taskInfo != null) {
					taskDetailInfo.createPerson = taskInfo.getCreatePerson();
				}
				taskDetailInfo.timeout = rowTimeout;
				Intent intent = new Intent(context,
						TaskDetailsActivity.class);
				intent.putExtra("com.prisalin.TASK_DETAIL_INFO", taskDetailInfo);
				getActivity().startActivity(intent);
			}
		});
		// 注册一个广播来刷新待完成下的零部件任务列表
		receiver = new BroadcastReceiver() {

			// The action is checked again, and autoRefresh is asked for on a match.
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						"com.prisalin.TYPE_TASK_PARTS_IS_OK_REFRESH")) {
					refreshLayout.autoRefresh();
				}
			}

		};
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(getActivity());
		IntentFilter intentfilter = new IntentFilter(
				"com.prisalin.TYPE_TASK_PARTS_IS_OK_REFRESH");
		// One registration per onCreateView, matched by the unregister in onDestroyView.
		localBroadcastManager.registerReceiver(receiver, intentfilter);
		// If taskList is still empty at this point, the no-data text is shown until a load fills
		// the list.
		updateEmptyView();
	}

	private void initDao() {
		taskDao = new TaskInfoDao(getActivity());
	}

	@Override
	protected void loadData() {
		// context is refreshed on every load before the DAO is created with it.
		context = getActivity();
		taskList.clear();
		TaskListInfoDao dao = new TaskListInfoDao(context);
		List<TaskListInfo> list = dao.listTaskListInfo();
		// Both null and empty results show a toast, refresh the adapter and empty view, and return
		// without sending the count broadcast.
		if (list == null || list.size() == 0) {
			Toast.makeText(getActivity(), "没有待完成的任务信息", Toast.LENGTH_SHORT).show();
			// The adapter is only created in initListeners, so it is checked for null before use.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			updateEmptyView();
			return;
		}

		int i = 0;
		for (TaskListInfo task : list) {
			// Keeps flag 0 only, so rows marked 3 during binding are left out here. i matches the
			// number of rows added.
			if (task.getIsUploaded() == 0) {
				taskList.add(task);
				i++;
			}
		}
		// The count goes out under an action and extra key that differ from the completed list's.
		Intent intent = new Intent();
		intent.putExtra("com.prisalin.NOT_TASK_FOR_IS_OK",i);
		intent.setAction("com.prisalin.NOT_TASK_FOR_IS_OK");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateEmptyView();
	}

	private void updateEmptyView() {
		if (this.isAdded()) {
			// In the empty branch the visibility of refreshLayout is left unchanged.
			if (taskList.size() > 0) {
				refreshLayout.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.INVISIBLE);
			} else {
				noDataView.setText("没有待完成任务信息！");
				noDataView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/**
	 * 刷新监听
	 * 
	 */
	class TaskTypePartsRefreshListener implements PullToRefreshLayout.OnRefreshCallback {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Runs after 2000 ms on the calling thread's looper. It repeats the loadData filter,
			// but treats a null result as zero rows and still broadcasts the count. It then closes
			// the refresh with refreshFinish(0).
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					taskList.clear();
					TaskListInfoDao dao = new TaskListInfoDao(context);
					List<TaskListInfo> list = dao.listTaskListInfo();
					int i = 0;
					if (list != null) {
						for (TaskListInfo task : list) {
							if (task.getIsUploaded() == 0) {
								taskList.add(task);
								i++;
							}
						}
					}
					Intent intent = new Intent();
					intent.putExtra("com.prisalin.NOT_TASK_FOR_IS_OK",i);
					intent.setAction("com.prisalin.NOT_TASK_FOR_IS_OK");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					adapter.notifyDataSetChanged();
					updateEmptyView();
					refreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Nothing more is fetched; load-more is just closed after 2000 ms.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);

		}

	}

}
