/*
 * Lists the task rows stored locally and refreshes them from the server when asked. At start the
 * DAO's rows fill the shared tasks list that backs the adapter. doDownloadSiteList sends request
 * C041 with the user's stored last update time. OnTrigger takes the response with the matching
 * request ID and hands any returned tasks to SaveTasksTask. That task writes each one to the
 * database and advances the stored update time in the background, then on the UI thread reloads
 * the list from the database and refreshes the adapter.
 */
package com.prisalin.ralvodex;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.comm.net.RequestCaller;
import com.prisalin.ralvodex.base.comm.message.ResponseWrapper;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.db.dao.TaskInfoDao;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.io.biz.GetTaskReq;
import com.prisalin.ralvodex.io.biz.GetTaskRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskDownLoadActivity extends ActivityBase {

	private TopBar topBar;
	private ListView taskListView;
	/**
	 * ID returned by the latest C041 call; OnTrigger ignores responses that carry any other ID.
	 */
	private int reqId;

	// 数据
	private List<TaskInfo> tasks = new ArrayList<TaskInfo>();

	// adapter
	private CommonAdapter<TaskInfo> taskAdapter;
	/**
	 * Read once in initViews; SaveTasksTask uses its mobile as the login account on every row it
	 * saves.
	 */
	private UserInfo currentUser;

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_task_list);

		initViews();

		initAdapter();

	}

	private void initViews() {
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setTitle("下载任务列表");
		currentUser = CommonUtils.getCurrentUser();

		taskListView = (ListView) findViewById(R.id.task_listView);

	}

	private void initAdapter() {

		TaskInfoDao taskInfoDao = new TaskInfoDao(this);
		List<TaskInfo> taskInfos = taskInfoDao.listTaskInfo();
		tasks.addAll(taskInfos);

		// The adapter holds this same list object, so changing tasks and then calling
		// notifyDataSetChanged is how the view gets refreshed.
		taskAdapter = new CommonAdapter<TaskInfo>(this, tasks, R.layout.exptypeitem) {

			@Override
			public void convert(ViewHolder helper, TaskInfo task, int position) {
				helper.setText(R.id.tvTitle, task.getTaskID().substring(0, 7) + "...");
				helper.setText(R.id.tvContent, task.getTaskName());
			}
		};

		taskListView.setAdapter(taskAdapter);
	}

	/**
	 * 下载任务列表
	 */
	public void doDownloadSiteList(View v) {

		// Without a connection the method returns silently: no dialog, no request and no toast.
		if (NetworkUtils.isNetworkConnected(this)) {
			showDialog(Constants.LOADING_MESSAGE);
			GetTaskReq taskList = new GetTaskReq();
			UserInfo loginUser = CommonUtils.getCurrentUser();
			// The stored last update time for this mobile goes into the request; until a save has
			// stored one, an empty string is sent.
			String keyTaskTime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(),
					"key_task_update_time", this, "");
			taskList.setData(new GetTaskReq.GetTaskRequestBean("ralvodex", loginUser.getMobile(),
					loginUser.getCompany(), loginUser.getEmpid(), keyTaskTime));

			// The loading dialog stays up until OnTrigger receives the response carrying this ID.
			reqId = RequestCaller.getCaller().call("C041", taskList, true);
		}

	}

	@Override
	public void OnTrigger(int triggerName, TriggerEvent event) {
		ResponseWrapper lWrapper = (ResponseWrapper) event.getObjParam();

		// Events with a different request ID are ignored and leave the dialog showing.
		if (reqId == lWrapper.getReqID()) {

			hideDialog();
			// Two failure levels are checked, giving the same toast: first the wrapper's param
			// (null or not successful), then the body's status flag below.
			if (!(lWrapper.getParam() != null && lWrapper.getParam().isSuccess())) {
				showToast("更新任务列表失败", 1);
				return;
			}

			GetTaskRes getTaskRes = (GetTaskRes) lWrapper.getParam();

			getTaskRes.getBody().getErcode();
			boolean status = getTaskRes.getBody().getStatus();

			if (status) {

				GetTaskRes.GetTaskResResponse getTaskResResponse = (GetTaskRes.GetTaskResResponse) getTaskRes.getBody();
				List<GetTaskRes.Task> tasksTmp = getTaskResResponse.getTasks();
				// A missing or empty task list is reported as no new tasks and leaves both the
				// list and the stored time unchanged.
				if (tasksTmp == null || tasksTmp.size() == 0) {
					showToast("暂无新任务", 0);
					return;
				}

				// Saving runs off the UI thread; the dialog is already hidden here, and
				// onTasksSaved hides it again.
				SaveTasksTask task = new SaveTasksTask();
				task.execute(tasksTmp);

			} else {
				showToast("更新任务列表失败", 1);
			}

		}

	}

	private class SaveTasksTask extends AsyncTask<Object, Void, Void> {

		/**
		 * Written by saveTasks on the background thread and read by onTasksSaved on the UI thread
		 * after doInBackground returns.
		 */
		private List<TaskInfo> loadedTasks;

		@Override
		protected Void doInBackground(Object... params) {

			saveTasks(params);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			onTasksSaved(aVoid);
		}

		protected Void saveTasks(Object... params) {

			// params[0] is the server task list that OnTrigger passed to execute.
			List<GetTaskRes.Task> tasksTmp = (List<GetTaskRes.Task>) params[0];

			TaskInfoDao taskInfoDao = new TaskInfoDao(TaskDownLoadActivity.this);

			for (GetTaskRes.Task task : tasksTmp) {
				TaskInfo taskInfo = new TaskInfo();
				taskInfo.setTaskID(task.getTaskId());
				taskInfo.setLoginAccount(currentUser.getMobile());
				// A missing name or reward gets a default ("拍照任务" and "0"), so neither field is
				// stored as null.
				if (task.getTaskName() == null) {
					taskInfo.setTaskName("拍照任务");
				} else {
					taskInfo.setTaskName(task.getTaskName());
				}

				taskInfo.setTaskStartDate(task.getTaskStartDate());
				taskInfo.setTaskEndDate(task.getTaskEndDate());
				taskInfo.setTaskStartTime(task.getFreqStartTime());
				taskInfo.setTaskEndTime(task.getFreqEndTime());

				String money = task.getReward();
				if (money == null) {
					money = "0";
				}
				taskInfo.setTaskAudit(money);

				taskInfo.setTaskDuration(task.getDuration());
				taskInfo.setCreateTime(task.getCreateTime());
				taskInfo.setCreatePerson(task.getCreatePerson());
				taskInfo.setUpdateTime(task.getUpdateTime());
				taskInfo.setUpdatePerson(task.getUpdatePerson());

				/**
				 * 更新到数据库
				 */
				taskInfoDao.updateTaskInfo(taskInfo);

				/**
				 * 任务更新时间
				 */
				String keyTaskTime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(),
						"key_task_update_time", TaskDownLoadActivity.this, "2015-01-01 14:00:00");

				// For each task the stored time is read again and replaced only by a later task
				// update time, so after the loop it holds the latest one. Example: stored
				// 10:00:00, then tasks updated at 11:00:00 and at 09:00:00 on the same day, leaves
				// 11:00:00. When nothing is stored yet, a fixed fallback time is used for the
				// comparison.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dtOld = null;
				Date dtNew = null;
				try {
					dtOld = simpleDateFormat.parse(keyTaskTime);
					dtNew = simpleDateFormat.parse(task.getUpdateTime());

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// 时间解析失败时不更新
				if (dtOld != null && dtNew != null) {
					long loldTime = dtOld.getTime();
					long lnewTime = dtNew.getTime();

					if (lnewTime > loldTime) {
						PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), "key_task_update_time",
								task.getUpdateTime(), TaskDownLoadActivity.this);
					}
				}

			}

			// Reloads every row in the table, not only the rows just saved.
			loadedTasks = taskInfoDao.listTaskInfo();

			return null;
		}

		protected void onTasksSaved(Void aVoid) {
			super.onPostExecute(aVoid);
			hideDialog();
			// Replaces the contents of the list the adapter holds rather than the list object
			// itself.
			tasks.clear();
			tasks.addAll(loadedTasks);
			taskAdapter.notifyDataSetChanged();
			showToast("更新任务列表成功", 1);
		}

	}
}
