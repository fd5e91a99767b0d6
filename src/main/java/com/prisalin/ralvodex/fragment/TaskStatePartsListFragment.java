/*
 * Shows the task-list rows whose upload flag equals 1 in a pull-to-refresh list, with an
 * empty-state text when there are none. onCreateView finds the views, then builds the adapter,
 * click handler and a local broadcast receiver. loadData and the delayed refresh handler both
 * rebuild taskList from TaskListInfoDao, broadcast how many rows matched, and notify the adapter.
 * Each row bind and each click look up TaskInfo by task id and DistributeInfo by ship id. A click
 * packs these values into a TaskDetailInfo and opens TaskDetailsActivity.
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
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 零部件已完成的任务
 */
public class TaskStatePartsListFragment extends LazyLoadFragment {

	private PullToRefreshLayout refreshLayout;
	private ListView listView; // 列表
	private TextView noDataView;

	/**
	 * The same instance is handed to the adapter and is cleared and refilled in place, never
	 * replaced.
	 */
	private List<TaskListInfo> taskList = new ArrayList<TaskListInfo>();
	private CommonAdapter<TaskListInfo> adapter;

	private TaskInfoDao taskDao;

	/**
	 * Each row bind overwrites this with that row's update time, so it holds the value from the
	 * last bound row.
	 */
	private String timeoutDate;
	/**
	 * Overwritten on every row bind with that row's create time.
	 */
	private String createTime;
	private Context context;
	private boolean firstLoad = true;

	private BroadcastReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be set before initListeners, because the adapter and the DAOs it creates are built
		// with this field.
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_task_info_list,
				container, false);
		// findViews has to run first, since initListeners uses refreshLayout and listView straight
		// away.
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
		refreshLayout
				.setOnRefreshListener(new TaskStatePartsRefreshListener());
		// Every bind runs two database lookups with new DAO objects: TaskInfo by the row's task
		// id, and sign info by its ship id.
		adapter = new CommonAdapter<TaskListInfo>(context, taskList,
				R.layout.item_task_type_list) {
			@Override
			public void convert(ViewHolder helper, TaskListInfo item,
					int position) {
				TaskInfoDao dao = new TaskInfoDao(context);
				String taskId = taskList.get(position).getTaskID();
				TaskInfo taskInfo = dao.queryTaskInfoByTaskId(taskId);
				if (taskInfo != null) {
					helper.setText(R.id.tv_tesk_type,
							taskInfo.getTaskName() == null ? "" : taskInfo
									.getTaskName());
					// A null audit value is shown as zero, so the text reads "奖励：0".
					helper.setText(R.id.tv_tesk_reward_money, "奖励："
							+ (taskInfo.getTaskAudit() == null ? "0" : taskInfo
									.getTaskAudit()));
					// No null check on the creator, so string concatenation would print a null
					// creator as the text "null".
					helper.setText(R.id.tv_release_person, "（"
							+ taskInfo.getCreatePerson() + ")");
					timeoutDate = taskList.get(position).getUpdateTime();
					helper.setText(R.id.tv_tesk_timeout_date,
							"完成时间：" + taskList.get(position).getUpdateTime());
					// The completion-time text is filled in but the view is hidden.
					helper.getView(R.id.tv_tesk_timeout_date).setVisibility(
							View.GONE);
				} else {
					// Without a TaskInfo row, only the name and reward fields are cleared.
					helper.setText(R.id.tv_tesk_type, "");
					helper.setText(R.id.tv_tesk_reward_money, "");
				}
				helper.setText(R.id.tv_tesk_id, taskList.get(position)
						.getTaskID());
				helper.setText(R.id.tv_waybill_number, "运单号："
						+ taskList.get(position).getShipID());
				DistributeDao ship = new DistributeDao(context);
				DistributeInfo signInfo = ship.getSignInfo(taskList.get(
						position).getShipID());
				// The address is the receiving city and street joined with no separator. For
				// example, city "A" and street "B" give "AB". It is empty when there is no sign
				// info or either part is null.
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
			};
		};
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
				// Builds the detail model from the clicked row, its TaskInfo if one exists, and
				// its sign info.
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
				// Name, audit and creator come from the TaskInfo row when one exists.
				if (taskInfo != null) {
					taskDetailInfo.taskName = taskInfo.getTaskName();
					taskDetailInfo.taskAudit = taskInfo.getTaskAudit();
				}
				// The state is fixed to completed, and both the list time and the timeout carry
				// the row's update time.
				taskDetailInfo.teskState = "已完成";
				taskDetailInfo.createTaskListTime = taskList.get(position).getUpdateTime();
				DistributeDao ship = new DistributeDao(context);
				DistributeInfo signInfo = ship.getSignInfo(taskList.get(
						position).getShipID());
				// When the address cannot be built, teskAddress is simply left unset.
				if (signInfo == null || signInfo.getRecCity() == null
						|| signInfo.getRecStreet() == null) {
				} else {
					taskDetailInfo.teskAddress = signInfo.getRecCity()
							.toString() + signInfo.getRecStreet().toString();
				}
				if (taskInfo != null) {
					taskDetailInfo.createPerson = taskInfo.getCreatePerson();
				}
				taskDetailInfo.timeout = taskList.get(position).getUpdateTime();
				Intent intent = new Intent(getActivity(),
						TaskDetailsActivity.class);
				// putExtra only accepts this object because TaskDetailInfo is Serializable or
				// Parcelable.
				intent.putExtra("com.prisalin.TASK_DETAIL_INFO", taskDetailInfo);
				getActivity().startActivity(intent);
			}
		});
		// 注册一个广播来刷新已完成下的零部件任务列表
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						"com.prisalin.STATE_TASK_PARTS_IS_OK_REFRESH")) {
					refreshLayout.autoRefresh();
				}
			}
		};
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(getActivity());
		IntentFilter intentfilter = new IntentFilter(
				"com.prisalin.STATE_TASK_PARTS_IS_OK_REFRESH");
		// Registered on every onCreateView and removed in onDestroyView, so each view has exactly
		// one registration.
		localBroadcastManager.registerReceiver(receiver, intentfilter);
	}

	private void initDao() {
		taskDao = new TaskInfoDao(getActivity());
	}

	@Override
	public void onDestroyView() {
		// Unregistered while getActivity() still returns the activity used for registration.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	protected void loadData() {
		// The list is cleared before the query. If the DAO returns null, the method leaves after
		// the toast, without sending the count broadcast or notifying the adapter.
		taskList.clear();
		TaskListInfoDao dao = new TaskListInfoDao(context);
		List<TaskListInfo> temp = dao.listTaskListInfo();
		if (temp == null) {
			Toast.makeText(context, "没有已完成的任务信息", Toast.LENGTH_SHORT).show();
			return;
		}
		int i = 0;
		// Keeps only rows whose flag equals 1, and i counts them. For example, flags 0, 1, 3, 1
		// keep two rows, and 2 is broadcast.
		for (TaskListInfo task : temp) {
			if (task.getIsUploaded() == 1) {
				taskList.add(task);
				i++;
			}
		}
		// The count is sent under an extra key that matches the action string.
		Intent intent = new Intent();
		intent.putExtra("com.prisalin.HAS_TASK_FOR_IS_OK", i);
		intent.setAction("com.prisalin.HAS_TASK_FOR_IS_OK");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	/**
	 * 更新无数据提示
	 */
	private void updateEmptyView() {
		// The isAdded check means the views are only touched while the fragment is attached.
		if (this.isAdded()) {
			if (taskList.size() > 0) {
				refreshLayout.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.INVISIBLE);
			} else {
				// In the empty case the visibility of refreshLayout is not changed; only the
				// no-data text is shown.
				noDataView.setText("没有已完成任务信息！");
				noDataView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 刷新监听
	 * 
	 */
	class TaskStatePartsRefreshListener implements PullToRefreshLayout.OnRefreshCallback {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The Handler is bound to the calling thread's looper and runs after 2000 ms. It
			// repeats the loadData filtering, except that a null query result counts as zero rows
			// and still sends the broadcast. It then closes the refresh with refreshFinish(0).
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					taskList.clear();
					TaskListInfoDao dao = new TaskListInfoDao(context);
					List<TaskListInfo> temp = dao.listTaskListInfo();
					int i = 0;
					if (temp != null) {
						for (TaskListInfo task : temp) {
							if (task.getIsUploaded() == 1) {
								taskList.add(task);
								i++;
							}
						}
					}
					Intent intent = new Intent();
					intent.putExtra("com.prisalin.HAS_TASK_FOR_IS_OK", i);
					intent.setAction("com.prisalin.HAS_TASK_FOR_IS_OK");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					adapter.notifyDataSetChanged();
					updateEmptyView();
					refreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Nothing more is loaded; the load-more state is just closed after 2000 ms.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);

		}

	}

}
