/*
 * Shows one offered task for a mail number, taken from intent extras, and acts on the user's
 * choice. Receive sends request C044 and finishes at once. The reply arrives later on
 * messageHandler, which on success stores a task list row and otherwise maps error codes to
 * toasts. On success and on code m04 the mail number is added to the key_mailno setting; on m06
 * the task ID is added to keytaskcomplete. The refuse buttons return result codes to the caller,
 * and close only finishes.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.comm.net.RequestCaller;
import com.prisalin.ralvodex.base.comm.message.ResponseWrapper;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.db.dao.TaskInfoDao;
import com.prisalin.ralvodex.base.db.dao.TaskListInfoDao;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.db.bean.TaskListInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.biz.RecvTaskReq;
import com.prisalin.ralvodex.io.biz.RecvTaskRes;
import com.prisalin.ralvodex.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskReceiveTipActivity extends ActivityBase implements View.OnClickListener {

	TextView titleText;// 名字
	TextView descText;// 任务描述
	TextView moneyText;// 可获奖励

	Button receiveButton;// 领取
	Button refuseThisButton;// 拒收任务
	Button refuseAllButton;// 全部拒收

	ImageButton closeButton;// 关闭

	/**
	 * Filled from intent extras in initData2; initData replaces a missing taskName with "" and a
	 * missing money with "0".
	 */
	String taskId;
	String mailNo;
	String taskName;
	String no;
	String money;
	
	UserInfo currentUser;
	private int reqId;
	Context context;
	/**
	 * Result codes for the caller: 2 with the mail number as an extra means refuse this task, and
	 * 3 with no extras means refuse all.
	 */
	int RESULT_REFUSE_THIS = 2;
	int RESULT_REFUSE_ALL = 3;
	int RESULT_DEFAULT = 4;

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);

		/* 去除标题栏 */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_task_receive_tip);
		context = this;
		initViews();

		// Extras are read after initViews and before initData, which puts them into the views.
		Intent data = getIntent();
		taskId = data.getStringExtra("taskId");
		mailNo = data.getStringExtra("mailNo");
		taskName = data.getStringExtra("taskName");
		no = data.getStringExtra("no");
		money = data.getStringExtra("money");

		initData();

	}

	private void initData() {
		currentUser = CommonUtils.getCurrentUser();
		if (taskName == null) {
			taskName = "";
			titleText.setText("本单可领取任务：" + taskName);
		}else{
			titleText.setText("本单可领取任务：" + taskName);
		}
		descText.setText("任务说明：按要求打印热敏纸贴于快件上，进行派送，拍照上传图片。");
		if (money == null) {
			money = "0";
			moneyText.setText("可获奖励：" + money);
		}else{
			moneyText.setText("可获奖励：" + money);
		}
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.tv_task_id);
		descText = (TextView) findViewById(R.id.tv_task_des);
		moneyText = (TextView) findViewById(R.id.tv_task_money);

		receiveButton = (Button) findViewById(R.id.btn_task_receive);
		refuseThisButton = (Button) findViewById(R.id.ben_task_refuse_this);
		refuseAllButton = (Button) findViewById(R.id.ben_task_refuse_all);
		closeButton = (ImageButton) findViewById(R.id.ib_close);

		receiveButton.setOnClickListener(this);
		refuseThisButton.setOnClickListener(this);
		refuseAllButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void OnDestroy() {
		super.OnDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_task_receive:

			// Without a network no request is sent, but the activity still finishes.
			if (NetworkUtils.isNetworkConnected(context)) {
				RecvTaskReq recvTask = new RecvTaskReq();
				UserInfo loginUser = CommonUtils.getCurrentUser();
				Date now = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The current local time, in the same pattern used when the response is handled,
				// is sent as the request's update time.
				String updateTime = dateFormat.format(now);
				recvTask.setData(new RecvTaskReq.RecvTaskRequestBean("ralvodex", loginUser.getMobile(),
						loginUser.getCompany(), loginUser.getEmpid(), loginUser.getName(), taskId, mailNo, updateTime));
				// The response comes back through messageHandler, which uses reqId to skip replies
				// to other requests.
				reqId = RequestCaller.getCaller().call("C044", recvTask, messageHandler, true);
			}
			// Because finish follows the call at once, the handler's saves and toasts run after
			// this screen has closed.
			finish();
			break;

		case R.id.ben_task_refuse_this:
			Intent intentThis = new Intent(TaskReceiveTipActivity.this, DistributionActivity.class);
			intentThis.putExtra("mailNo", mailNo);
			setResult(RESULT_REFUSE_THIS,intentThis);
			finish();
			break;
		case R.id.ben_task_refuse_all:
			Intent intentAll = new Intent(TaskReceiveTipActivity.this, DistributionActivity.class);
			setResult(RESULT_REFUSE_ALL,intentAll);
			finish();
			break;
		// Close finishes without setResult, so the caller receives the default canceled result.
		case R.id.ib_close:
			finish();
			break;

		default:
			break;
		}
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with what equal to 2 are handled, as response wrappers; any other kind
			// is ignored.
			switch (msg.what) {

			case 2:
				ResponseWrapper lWrapper = (ResponseWrapper) msg.obj;
				if (reqId == lWrapper.getReqID()) {
					if (lWrapper.getParam() != null && lWrapper.getParam().isSuccess()) {

						RecvTaskRes recvTaskRes = (RecvTaskRes) lWrapper.getParam();
						// 处理接单结果

						String ercode = recvTaskRes.getBody().getErcode();
						boolean status = recvTaskRes.getBody().getStatus();

						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Creation time for the new task list row.
						String hehe = dateFormat.format(System.currentTimeMillis());

						if (status) {
							// The new row records the mail number, account and task, with three
							// steps all empty and not yet uploaded.
							TaskListInfo taskListInfo = new TaskListInfo();
							taskListInfo.setShipID(mailNo);
							taskListInfo.setLoginAccount(currentUser.getMobile());
							taskListInfo.setTaskID(taskId);
							taskListInfo.setTaskSteps("3");
							taskListInfo.setTaskStep1("");
							taskListInfo.setTaskStep2("");
							taskListInfo.setTaskStep3("");
							taskListInfo.setCreateTime(hehe);
							taskListInfo.setCreatePerson(currentUser.getName());
							taskListInfo.setUpdateTime("");
							taskListInfo.setUpdatePerson("");
							taskListInfo.setIsUploaded(0); // 0是false

							TaskListInfoDao taskListInfoDao = new TaskListInfoDao(context);
							taskListInfoDao.updateTaskListInfo(taskListInfo);
							showToast("领取任务成功，请在任务平台中查看",0);
							// key_mailno holds comma-separated mail numbers. Only a whole entry
							// counts as already present.
							String s = SettingsStore.getInstance().getValue("key_mailno", "");
							// Example: for s = "A12,B3," and mail number 12, ",A12,B3," does not
							// contain ",12,", so "12," is appended; for mail number B3 the entry
							// is found and nothing changes.
							if (!("," + s).contains("," + mailNo + ",")) {
								s = s + mailNo + ",";
								SettingsStore.getInstance().setValue("key_mailno", s);
							}
						} else {
							switch (ercode) {
							case "m01":
								showToast("公司编码不能为空",0);
								break;
							case "m02":
								showToast("业务员编码或名称不能为空",0);
								break;
							case "m03":
								showToast("提交的完成任务列表不能为空",0);
								break;
							case "m04":
								showToast("相同的运单号、任务编号不同业务员二次提交",0);
								// m04 records the mail number the same way a success does, with
								// the same whole-entry test.
								String s2 = SettingsStore.getInstance().getValue("key_mailno", "");
								if (!("," + s2).contains("," + mailNo + ",")) {
									s2 = s2 + mailNo + ",";
									SettingsStore.getInstance().setValue("key_mailno", s2);
								}
								break;
							case "m05":
								showToast("任务不在当前频次时间",0);
								break;
							case "m06":
								String s1 = SettingsStore.getInstance().getValue("keytaskcomplete", "");
								// Entries are counted by splitting on commas; trailing empty
								// pieces are dropped, so "T1,T2," gives 2, while an empty setting
								// gives 1. The count is taken before this task ID is added.
								String[] ss = s1.split(",");
								int unnull = ss.length;
								
								TaskInfoDao taskInfoDao = new TaskInfoDao(context);
								List<TaskInfo> taskInfos = taskInfoDao.listTaskInfo();
								// sum counts every locally stored task row. Example:
								// keytaskcomplete "T1,T2," with five rows shows the fraction
								// (2/5).
								int sum = taskInfos.size();

								showToast("任务" + unnull + "接收数量已经到了总任务上限（" + unnull + "/" + sum + ")", 0);
								// The task ID is added only once, using the same whole-entry test as
								// key_mailno.
								if (!("," + s1).contains("," + taskId + ",")) {
									s1 = s1 + taskId + ",";
									SettingsStore.getInstance().setValue("keytaskcomplete", s1);
								}
								break;
							case "m07":
								showToast("所以任务完成提交都失败",0);
								break;
							default:
								showToast("接收任务失败",0);
								break;
							}

						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

}
