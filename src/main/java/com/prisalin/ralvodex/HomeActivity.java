/*
 * Hosts the app's four-tab main screen and starts its background work. onInit builds the tab bar,
 * shows the home fragment and registers a local receiver that updates the sign-for and
 * embrace-parts badges. Unless the launching intent passes isUpload=false, it also sends version,
 * task, server-time and site-function requests. Their replies all come back through
 * responseHandler, which tells them apart by comparing against the request ids stored in fields.
 * Task replies are saved and advance a per-user update stamp, a large clock gap can end the
 * process, the site reply writes the per-user flag that onClick reads to block two tabs, and the
 * version reply may open the update dialog; onBeforeDestroy unregisters receivers, cancels a
 * running APK download, stops services, logs out the courier SDK and disconnects Bluetooth.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.CNCourierSDK;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.area.AreaManager;
import com.prisalin.ralvodex.base.FragmentActivityBase;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.TaskInfoDao;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.service.DownloadInterceptListService;
import com.prisalin.ralvodex.base.service.UploadService;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.common.AppConfig;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.ApkDownloadTask;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.fragment.EmbracePartsFragment;
import com.prisalin.ralvodex.fragment.HomeFragment;
import com.prisalin.ralvodex.fragment.PersonalCenterFragment;
import com.prisalin.ralvodex.fragment.SignForFragment;
import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.account.QuerysitefuncReq;
import com.prisalin.ralvodex.io.account.QuerysitefuncRes;
import com.prisalin.ralvodex.io.account.QuerysitefuncRes.Data;
import com.prisalin.ralvodex.io.account.QuerysitefuncRes.QuerysitefuncResponse;
import com.prisalin.ralvodex.io.biz.GetTaskReq;
import com.prisalin.ralvodex.io.biz.GetTaskRes;
import com.prisalin.ralvodex.io.biz.GetTaskRes.GetTaskResResponse;
import com.prisalin.ralvodex.io.biz.GetTaskRes.Task;
import com.prisalin.ralvodex.io.cfg.SyncServerTimeReq;
import com.prisalin.ralvodex.io.cfg.SyncServerTimeReq.SyncServerTimeRequest;
import com.prisalin.ralvodex.io.cfg.SyncServerTimeRes.SyncServerTimeResponse;
import com.prisalin.ralvodex.io.version.VersionReq;
import com.prisalin.ralvodex.io.version.VersionRes.VersionResponse;
import com.prisalin.ralvodex.print.BluetoothManager;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeActivity extends FragmentActivityBase implements OnClickListener {
	public static boolean sActive = false;// 是否处于活跃状态（程序回到前台）
	/**
	 * Ids returned by RequestCaller.call for each outgoing request; responseHandler compares a
	 * reply's getReqID() against these to pick the block that handles it.
	 */
	private int siteRequestId;
	private int versionRequestId;
	private int timeRequestId;
	private int taskRequestId;
	
	/** 获取到的服务器时间*/
	private String serverTime;
	/** 服务器时间与本机时间是否相差过大*/
	private boolean timeError;
	/**
	 * Static handle to the live activity, set in onInit and used for network checks and the task
	 * DAO inside the handler.
	 */
	public static HomeActivity sContext = null;

	private RelativeLayout homeTab;
	private RelativeLayout signForTab;
	private RelativeLayout embracePartsTab;
	private RelativeLayout settingTab;
	
	private ImageView homeIcon;
	private ImageView signForIcon;
	private ImageView embracePartsIcon;
	private ImageView settingIcon;
	
	private TextView homeText;
	private TextView signForText;
	private TextView embracePartsText;
	private TextView settingText;
	
	private TextView homeBadge;
	private TextView signForBadge;
	private TextView embracePartsBadge;
	private TextView settingBadge;
	
	/**
	 * Icons and labels indexed 0 home, 1 sign-for, 2 embrace-parts, 3 setting; currentTab uses the
	 * same order and onClick selects only that index.
	 */
	private ImageView[] tabIcons;
	private TextView[] tabTexts;
	private int currentTab;
	
	private FragmentManager fragmentManager;
	
	/**
	 * Each fragment is created the first time its tab is shown and then kept, so switching tabs
	 * only hides and shows these same instances.
	 */
	private HomeFragment homeFragment;
	private SignForFragment signForFragment;
	private EmbracePartsFragment embracePartsFragment;
	private PersonalCenterFragment personalCenterFragment;
	/**
	 * uploadIntent is rebuilt on every resume and serviceIntent once in onInit; onBeforeDestroy
	 * uses both to stop the services.
	 */
	private Intent uploadIntent;
	private Intent serviceIntent;
	/**
	 * Static handle set in onInit; the update dialog and the download-failure toasts are built on
	 * it.
	 */
	static HomeActivity sInstance;
	/**
	 * Badge counters read through the getters; only signForCount and embracePartsCount are ever
	 * changed, by tabReceiver, so the home and setting badges stay hidden at zero.
	 */
	private int homeCount = 0;
	private int signForCount = 0;
	private int embracePartsCount = 0;
	private int settingCount = 0;
	
	/**
	 * Set from the version reply; when true the update dialog's "later" button also finishes the
	 * activity.
	 */
	private boolean forceUpdate = false;// 是否提示强制更新
	private String updateDirectory = AppConfig2.getInstance().storageDir;		// 下载目录
	/**
	 * Both values are overwritten from the version reply before showUpdateDialog can use them.
	 */
	private String apkFileName = "";		// 下载后文件地址
	private String apkUrl = "http://192.168.0.107:8080/UpdateDemo/RALVODEX.apk";// 下载的apk地址
	private String updateBase = "";// 更新基本信息数据
 	/**
 	 * Never set to true in this class, so the version toasts guarded by it are not shown.
 	 */
 	private boolean showVersionTips=false;
 	private BroadcastReceiver tabReceiver;
	private BroadcastReceiver loginReceiver;
	private UserInfo currentUser;		// 当前用户实体
	private Context context;
	 /**
	  * Assigned only when the user accepts an update; the exit dialog and onBeforeDestroy cancel
	  * it if present.
	  */
	 ApkDownloadTask downloadTask ;
	
	@Override
	protected void onInit(Bundle savedInstance) {
		super.onInit(savedInstance);
		// The layout must be set before bindViews, and fragmentManager before initTabsAndReceiver,
		// which calls showHomeFragment.
		setContentView(R.layout.activity_home);
		
		// 在这个里面初始化视图以及变量值
		fragmentManager = getSupportFragmentManager();

		sInstance = this;

		currentUser = CommonUtils.getCurrentUser();
		sContext = this;
		context = this;
		// 初始化视图
		bindViews();
		// 初始化事件
		setTabListeners();
		// 初始化tab和广播接收器
		initTabsAndReceiver();
		// 检查版本更新并请求服务器数据
		Intent intent = getIntent();
		// Defaults to true, so the version and server-data requests run unless the launcher
		// explicitly passes false.
		boolean isUpload = intent.getBooleanExtra("isUpload", true);
		if(isUpload){
			requestVersion();
			requestServerData();
		}
		// 启动下载拦截列表服务
 		serviceIntent = new Intent(HomeActivity.this,DownloadInterceptListService.class);
		// Started on every creation and stopped in onBeforeDestroy.
		startService(serviceIntent);
		//判断具体的手机型号
		String phoneModel=android.os.Build.MODEL ;
		String phoneVersionSDK=android.os.Build.VERSION.RELEASE ;
		// Stores whether Build.MODEL matches one of the listed models, ignoring case, under
		// key_phone_model; every other model writes false, so the flag is rewritten on each
		// launch.
		if (phoneModel.equalsIgnoreCase("SQ50")||phoneModel.equalsIgnoreCase("msm8610")||phoneModel.equalsIgnoreCase("i6200S")||
				phoneModel.equalsIgnoreCase("i6300S")||phoneModel.equalsIgnoreCase("M6")) {
				SettingsStore.getInstance().setBooleanValue("key_phone_model", true);
		}else{
				SettingsStore.getInstance().setBooleanValue("key_phone_model", false);
		}
		 // 初始化数据库
        AreaManager.getInstance().init(this);
	}
	/**
	 * 提示用户更新APK
	 */
	private void showUpdateDialog() {
		// The message text depends on forceUpdate, and touching outside cannot dismiss the dialog,
		// so the user has to pick a button.
		final MessageDialog dialog = new MessageDialog(sInstance);
		dialog.setTitle(sInstance.getString(R.string.update_title));
		String msg = forceUpdate ? sInstance.getString(R.string.update_imp_msg)
				: sInstance.getString(R.string.update_msg);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(sInstance.getString(R.string.update_ok),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showToast("开始下载请在通知栏查看进度！", 0);
						// 下载
						String url = apkUrl;
						// 下载任务下载
						downloadTask =new ApkDownloadTask(sInstance,
								apkFileName);
						downloadTask.execute(url);	
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(sInstance.getString(R.string.update_later),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// With a forced update, declining closes the activity instead of letting
						// the user continue.
						if (forceUpdate) {
							// 强制更新
							sInstance.finish();
						}
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	/**
	 * 网络线程:获取服务器端数据
	 */
	private void requestServerData() {
			// Without a connection only a toast is shown and none of the three requests is sent.
			if (NetworkUtils.isNetworkConnected(sContext)) {
				// 请求任务列表
			GetTaskReq taskReq = new GetTaskReq();
			 // Last task update stamp saved for this user's mobile number, empty if none; it is
			 // sent with the task request and advanced by the task reply handling.
			 String tasktime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_task_update_time", HomeActivity.this, "");
			try {
				taskReq.setData(new GetTaskReq.GetTaskRequestBean("ralvodex", currentUser.getMobile(), currentUser
						.getCompany(), currentUser.getEmpid(), tasktime));
				// The reply reaches responseHandler and is recognised by taskRequestId.
				taskRequestId = RequestCaller.getCaller().call(
						"C041", taskReq, responseHandler, true);
				
				// 从服务器请求当前时间
				SyncServerTimeReq syncServerTimeReq = new SyncServerTimeReq();
				SyncServerTimeRequest syncTimeReqBean = new SyncServerTimeRequest();
				syncTimeReqBean.setH(new H("1.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(),currentUser.getDev1(),currentUser.getDev2()));
				syncServerTimeReq.setData(syncTimeReqBean);
					timeRequestId = RequestCaller.getCaller().call(
							"C030", syncServerTimeReq, responseHandler, true);
					
				// 查询配送点功能权限
				requestSiteFunctions();
			} catch (Exception e) {
				// If a call throws, the requests after it in this block are not sent.
				e.getMessage();
			}
			

		} else {
			showToast("网络未连接", 0);
		}

	}
	
	/** 
	 * 检查当前配送点权限功能点的权限
	 */
	private void requestSiteFunctions() {

		try {
			QuerysitefuncReq querysitefuncReq = new QuerysitefuncReq();
			querysitefuncReq.setData(new QuerysitefuncReq.QuerysitefuncRequest(currentUser
					.getMobile(), currentUser.getCompany(), currentUser.getEmpid()));
			// The reply is recognised by siteRequestId; it sets the per-user flag that onClick
			// checks.
			siteRequestId = RequestCaller.getCaller().call("C046",
					querysitefuncReq, responseHandler, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 网络线程：请求版本更新
	 */
	private void requestVersion(){
		// 获得即将发送网络请求的实例对象
		VersionReq versionReq = new VersionReq();
		// Skipped when no user is logged in, so no version reply is expected in that case.
		if (CommonUtils.getCurrentUser() != null) {
		// 给请求实体类赋值
			versionReq.setData(new VersionReq.VersionReqBean("ralvodex", CommonUtils
				.getVersionCode(),CommonUtils.getCurrentUser().getCompany()));
			// 调用方法请求网络
			versionRequestId = RequestCaller.getCaller().call(
				"C031", versionReq, responseHandler, false);
		}
	}
	
	/**
	 * 绑定视图
	 */
	private void bindViews() {
		homeTab = (RelativeLayout) findViewById(R.id.rl_home);
		signForTab = (RelativeLayout) findViewById(R.id.rl_sign_for);
		embracePartsTab = (RelativeLayout) findViewById(R.id.rl_embrace_parts);
		settingTab = (RelativeLayout) findViewById(R.id.rl_setting);
		
		homeIcon = (ImageView) findViewById(R.id.iv_home);
		signForIcon = (ImageView) findViewById(R.id.iv_sign_for);
		embracePartsIcon = (ImageView) findViewById(R.id.iv_embrace_parts);
		settingIcon = (ImageView) findViewById(R.id.iv_setting);
		
		homeText = (TextView) findViewById(R.id.tv_home);
		embracePartsText = (TextView) findViewById(R.id.tv_embrace_parts);
		signForText = (TextView) findViewById(R.id.tv_sign_for);
		settingText = (TextView) findViewById(R.id.tv_setting);
		
		homeBadge = (TextView) findViewById(R.id.tv_home_msg);
		signForBadge = (TextView) findViewById(R.id.tv_sign_for_msg);
		embracePartsBadge = (TextView) findViewById(R.id.tv_embrace_parts_msg);
		settingBadge = (TextView) findViewById(R.id.tv_setting_msg);
	}

	/**
	 * 设置事件监听
	 */
	private void setTabListeners() {
		// All four tabs share this activity's onClick, which switches on the view id.
		homeTab.setOnClickListener(this);
		signForTab.setOnClickListener(this);
		embracePartsTab.setOnClickListener(this);
		settingTab.setOnClickListener(this);
	}

	/***
	 * 初始化tab和广播接收器
	 */
	private void initTabsAndReceiver() {
		tabIcons = new ImageView[4];
		tabTexts = new TextView[4];
		tabIcons[0] = homeIcon;
		tabIcons[1] = signForIcon;
		tabIcons[2] = embracePartsIcon;
		tabIcons[3] = settingIcon;
		
		tabTexts[0] = homeText;
		tabTexts[1] = signForText;
		tabTexts[2] = embracePartsText;
		tabTexts[3] = settingText;
		
		// Home starts selected to match the fragment shown next; currentTab keeps its default 0.
		tabIcons[0].setSelected(true);
		tabTexts[0].setSelected(true);
		// 缺省显示“首页”
		showHomeFragment();
		// 刷新信息
		refreshHomeBadge();
		refreshSignForBadge();
		refreshEmbracePartsBadge();
		refreshSettingBadge();
		// 注册广播监听器
		tabReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				switch (intent.getAction()) {
				case "com.prisalin.NOT_EMBRACE_PARTS_IS_OK":
					embracePartsCount = intent.getIntExtra("com.prisalin.NOT_EMBRACE_PARTS_IS_OK", 0);
					refreshEmbracePartsBadge();
					break;
				case "com.prisalin.NOT_SIGN_FOR_IS_OK":
					signForCount = intent.getIntExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", 0);
					refreshSignForBadge();
					break;
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter("com.prisalin.NOT_EMBRACE_PARTS_IS_OK");
		intentFilter.addAction("com.prisalin.NOT_SIGN_FOR_IS_OK");
		// Registered once per creation and unregistered in onBeforeDestroy.
		LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(
				tabReceiver, intentFilter);
	}
	
	@Override
	public void onClick(View v) {
		
		// Per-user flag written by the site-function reply, "true" when the trprint function is
		// enabled; it is read on each click and falls back to "false" before any reply is stored.
		String str = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), SettingsStore.PrefKey.key,
				HomeActivity.this, "false");
		
		switch (v.getId()) {
		case R.id.rl_home:
			currentTab = 0;
			showHomeFragment();
			break;
		case R.id.rl_sign_for:
			currentTab = 1;
			// When the flag is "true" this tab stays closed and the method returns before the
			// selection loop, so the highlight stays on the previously selected tab.
			if (str.equalsIgnoreCase("true")) {
				Toast.makeText(context, "对不起，您没有权限",
						Toast.LENGTH_SHORT).show();
				return;
			}else {
				showSignForFragment();
			}
			break;
		case R.id.rl_embrace_parts:
			currentTab = 2;
			if (str.equalsIgnoreCase("true")) {
				Toast.makeText(context, "对不起，您没有权限",
						Toast.LENGTH_SHORT).show();
				return;
			}else {
				showEmbracePartsFragment();
			}
			break;
		case R.id.rl_setting:
			currentTab = 3;
			showSettingFragment();
			break;
		}
		// Highlights only the tab at currentTab and clears the other three; the bound 4 matches
		// the size of tabIcons and tabTexts.
		for (int i = 0; i < 4; i++) {
			if (i == currentTab) {
				tabIcons[i].setSelected(true);
				tabTexts[i].setSelected(true);
			} else {
				tabIcons[i].setSelected(false);
				tabTexts[i].setSelected(false);
			}
		}
	}
  
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// 将各个按钮上的数字刷新
		refreshHomeBadge();
		refreshSignForBadge();
		refreshEmbracePartsBadge();
		refreshSettingBadge();
		// 上传服务的类
		sActive = true;
		// Started on every resume; calling startService on a running service only delivers another
		// start command.
		uploadIntent = new Intent(HomeActivity.this, UploadService.class);
		// 开始上传服务
		startService(uploadIntent);
		
		// Drops the receiver from the previous resume so repeated resumes do not stack receivers
		// that would each open LoginActivity.
		if (loginReceiver != null) {
			LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(loginReceiver);
		}
		loginReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// On a relogin broadcast, autologin is turned off, LoginActivity opens with the
				// message in the EACH_OTHER_PLAY extra, and this activity finishes.
				if (intent.getAction().equals("com.prisalin.NEED_RELOGIN")) {
					Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！",Toast.LENGTH_LONG).show();
					Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！",Toast.LENGTH_LONG).show();
					Toast.makeText(PrisaLinRALVODEX.getContext(), "登陆信息失效，请重新登陆！",Toast.LENGTH_LONG).show();
					SettingsStore.getInstance().setBooleanValue("autologin", false);
					Intent it = new Intent(HomeActivity.this,
							LoginActivity.class);
					Bundle b = new Bundle();
					b.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
					it.putExtras(b);
					startActivity(it);
					finish();
				}
			}
		};

		IntentFilter loginFiFilter = new IntentFilter("com.prisalin.NEED_RELOGIN");
		LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(
				loginReceiver, loginFiFilter);
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}

	/**
	 * 刷新“首页”徽章
	 */
	private void refreshHomeBadge() {
		// 获取待办事宜的数量
		int homeCount = getHomeCount();
		// 如果“首页”的数量>0,显示，否则隐藏
		if (homeCount > 0) {
			// The local homeCount shadows the field but gets its value from getHomeCount; zero or
			// less hides the badge with INVISIBLE, which keeps its layout space. The other three
			// refresh methods follow the same rule.
			homeBadge.setText(String.valueOf(homeCount));
			homeBadge.setVisibility(View.VISIBLE);
		} else {
			homeBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 刷新“签收”徽章
	 */
	private void refreshSignForBadge() {
		// 获取待办事宜的数量
		int signForCount = getSignForCount();
		// 如果“签收”的数量>0,显示，否则隐藏
		if (signForCount > 0) {
			signForBadge.setText(String.valueOf(signForCount));
			signForBadge.setVisibility(View.VISIBLE);
		} else {
			signForBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 刷新“揽件”徽章
	 */
	private void refreshEmbracePartsBadge() {
		// 获取待办事宜的数量
		int embracePartsCount = getEmbracePartsCount();
		// 如果“揽件”的数量>0,显示，否则隐藏
		if (embracePartsCount > 0) {
			embracePartsBadge.setText(String.valueOf(embracePartsCount));
			embracePartsBadge.setVisibility(View.VISIBLE);
		} else {
			embracePartsBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 刷新“设置”徽章
	 */
	private void refreshSettingBadge() {
		// 获取待办事宜的数量
		int settingCount = getSettingCount();
		// 如果“设置”的数量>0,显示，否则隐藏
		if (settingCount > 0) {
			settingBadge.setText(String.valueOf(settingCount));
			settingBadge.setVisibility(View.VISIBLE);
		} else {
			settingBadge.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 获得待办事宜的数量
	 */
	private int getHomeCount() {
		return homeCount;
	}
	
	/**
	 * 获得待办事宜的数量
	 */
	private int getSignForCount() {
		return signForCount;
	}
	
	/**
	 * 获得待办事宜的数量
	 */
	private int getEmbracePartsCount() {
		return embracePartsCount;
	}
	
	/**
	 * 获得待办事宜的数量
	 */
	private int getSettingCount() {
		return settingCount;
	}
	
	/**
	 * 处理网络请求的返回结果
	 */
	private Handler responseHandler = new Handler() {
		@Override
		@SuppressWarnings("static-access")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2: {
					// 任务列表
					ResponseWrapper rw4 = (ResponseWrapper) msg.obj;
					if (taskRequestId == rw4.getReqID()) {
						if (rw4.getParam() != null && rw4.getParam().isSuccess()) {
							GetTaskRes resp = (GetTaskRes) rw4.getParam();
							resp.getBody().getErcode();
							Boolean istask = resp.getBody().getStatus();
							// A false status shows the failure toast and leaves the stored task
							// stamp unchanged.
							if (istask == true) {
								TaskInfoDao taskInfoDao = new TaskInfoDao(sContext);
								List<Task> taskList = ((GetTaskResResponse) resp
										.getBody()).getTasks();
								// A null or empty list only shows a toast, so the stored stamp is
								// not advanced.
								if (taskList == null || taskList.size() == 0) {
									showToast("暂无任务", 0);
								} else {
									for (Task task : taskList) {
										TaskInfo taskInfo= new TaskInfo();
										// 任务id
										taskInfo.setTaskID(task.getTaskId());
										// 登录账号
										taskInfo.setLoginAccount(currentUser
												.getMobile());
										// 任务名称
										String taskName = task.getTaskName();
										// A missing task name gets a fixed default label, and a
										// missing reward is stored as "0" through setTaskAudit.
										if (taskName == null) {
											taskName = "拍照任务";
										}
										taskInfo.setTaskName(taskName);
										// 开始时间
										taskInfo.setTaskStartDate(task
												.getTaskStartDate());
										// 结束时间
										taskInfo.setTaskEndDate(task
												.getTaskEndDate());
										// 任务开始时间
										taskInfo.setTaskStartTime(task
												.getFreqStartTime());
										// 任务段结束时间
										taskInfo.setTaskEndTime(task
												.getFreqEndTime());
										String reward=task.getReward();
										if (reward == null) {
											reward="0";
										}
										taskInfo.setTaskAudit(reward);
										// 任务时长
										taskInfo.setTaskDuration(task
												.getDuration());
										// 任务创建时间
										taskInfo.setCreateTime(task
												.getCreateTime());
										// 任务创建人员
										taskInfo.setCreatePerson(task
												.getCreatePerson());
										// 任务更新时间
										taskInfo.setUpdateTime(task
												.getUpdateTime());
										// 任务更新人员
										taskInfo.setUpdatePerson(task
												.getUpdatePerson());
										// The task is written before its timestamp is checked, so
										// it is saved even when its update time cannot be parsed.
										taskInfoDao.updateTaskInfo(taskInfo);
										// The stamp is re-read on every iteration, so it already
										// includes earlier tasks in this list; the fallback here
										// is a fixed stamp, unlike the empty default used when
										// sending the request.
										String tasktime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_task_update_time", HomeActivity.this, "2015-01-01 14:00:00");
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 注意月份是MM
										Date taskupdateDate=null;
										Date updateDate=null;
										try {
											taskupdateDate = sdf.parse(tasktime);
											updateDate = sdf.parse(task
													.getUpdateTime());
										} catch (Exception e) {
											e.printStackTrace();
											// A parse failure on either stamp skips only the stamp
											// update for this task; the loop moves on to the next
											// one.
											continue;
										}
										// 获取任务的更新时间和新的任务的更新时间对比如果大于则更新
										Long taskupdatemilis = taskupdateDate.getTime();// 已有任务更新时间
										
										Long upadatemilis = updateDate.getTime();// 新的任务更新时间
										// Keeps the newest update time seen, e.g. stored 10:00:00
										// and a task at 10:05:00 writes 10:05:00, and a later task
										// at 10:02:00 leaves it, so the next task request sends
										// 10:05:00.
										if (upadatemilis > taskupdatemilis) {
											// 更新任务更新时间
											PrefsHelper
													.writeShaPre(
															CommonUtils
																	.getCurrentUser()
																	.getMobile(),
															"key_task_update_time",
															task.getUpdateTime(), HomeActivity.this);
										}
									}
								}
							} else {
								showToast("更新任务列表失败", 1);
							}
	
						}
					}

				//获取服务器时间
				 ResponseWrapper rw3 =(ResponseWrapper) msg.obj;
				   if (timeRequestId == rw3.getReqID()){
					   if (rw3.getParam() != null && rw3.getParam().isSuccess()) {
						   SyncServerTimeResponse res = (SyncServerTimeResponse) rw3.getParam().getBody();
							// 获取本机时间
							long locTime = System.currentTimeMillis();
							if (res.getTime() != null && !"".equals(res.getTime())) {
								serverTime = res.getTime();
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								 // The local time is formatted and passed on, but
								 // getTimeDifference measures against System.currentTimeMillis()
								 // itself.
								 String curTime = dateFormat.format(locTime); 
								 //获取分钟差
								int timeDefMinute = getTimeDifference(
										serverTime, curTime, "minute");
								// 服务器时间与本机时间相差5分钟及以上
								if (timeDefMinute >= 5) {
										showTimeErrorDialog("服务器时间为:\n"+serverTime+"\n时间差为"+timeDefMinute+"分钟，请手动修改本机时间\n否则无法登陆。");
									timeError = true;

								}
							} else {
								showToast("获取服务端时间失败", 1);
								// A null or empty server time shows a toast and break leaves the
								// switch, so the site and version checks below are not run for
								// this message.
								break;
							}
						} 					   
				   }

				//查询用户是否具有特殊权限
				ResponseWrapper rw1 =(ResponseWrapper) msg.obj;							
				// Looks for the trprint entry: its enable value becomes the per-user flag and
				// return ends handling of this message; a list without it, an empty list, a false
				// result or a failed reply all write "false".
				if(siteRequestId== rw1.getReqID()){
					if (rw1.getParam() != null && rw1.getParam().isSuccess()) {
						QuerysitefuncRes response = (QuerysitefuncRes) rw1.getParam();
						QuerysitefuncResponse siteRes = (QuerysitefuncResponse) response.getBody();
						List<Data> dataList = siteRes.getData();
						if (siteRes.isResult()&&dataList != null && dataList.size() > 0) {
							// 判断是否是 trprint
							for (int i = 0; i < dataList.size(); i++) {
								if ("trprint".equals(dataList.get(i).getFunc())) {
									if (dataList.get(i).isEnable()) {
										PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), SettingsStore.PrefKey.key,
												"true", HomeActivity.this);

									} else {
										PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), SettingsStore.PrefKey.key,
												"false", HomeActivity.this);
									}
									return;
								}
							}

							PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), SettingsStore.PrefKey.key,
									"false", HomeActivity.this);

						}else{
							PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), SettingsStore.PrefKey.key,
									"false", HomeActivity.this);
						}					
					}else{
						PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), SettingsStore.PrefKey.key,
								"false", HomeActivity.this);
					}
				}			

				//版本更新
				ResponseWrapper versionresp =(ResponseWrapper) msg.obj;
				// delete7daydata runs on every version reply before the result is examined,
				// whether the request succeeded or not.
				if(versionRequestId == versionresp.getReqID()){
					// 删除7天之前的数据
					ScanInfoDao scanInfoDao = new ScanInfoDao(context);
					scanInfoDao.delete7daydata();	
					if (versionresp.getParam() != null && versionresp.getParam().isSuccess()) {
						VersionResponse versionRes = (VersionResponse) versionresp.getParam().getBody();
						// 返回结果为false表示当前已是最新版本
						if(!versionRes.isResult()){
							Toast.makeText(sInstance, "当前已是最新版本.", Toast.LENGTH_LONG).show();
							return;			
						}else{
							if (versionRes != null && versionRes.getData()!=null) {
								forceUpdate = versionRes.getData().isForceUpdate();
								apkFileName = updateDirectory + "YDBMApp_"
										+ versionRes.getData().getVersion()	+ "_" + versionRes.getData().getVersioncode() + ".apk";
								apkUrl = AppConfig.getConfig("HttpServerDBUrl")	+ versionRes.getData().getApk();
								showUpdateDialog();
							}else{
								if (showVersionTips) {
									Toast.makeText(HomeActivity.this, "当前已是最新版本.", Toast.LENGTH_LONG).show();
								}
							}
						}						
					} else {
						if (showVersionTips) {
							Toast.makeText(HomeActivity.this,Constants.versionFailMsg, Toast.LENGTH_LONG).show();
						}
					}		
				}
				break;
			}
			}
		}

	};
	
	/**
	 * 显示时间差错误警告对话框
	 * 
	 * @param reason
	 *            提示语
	 */
	@SuppressWarnings("deprecation")
	private void showTimeErrorDialog(String reason) {
		// Both the back key and the confirm button end the process: MobclickAgent.onKillProcess
		// lets Umeng save its session data, then System.exit(0) stops the app; other keys return
		// false and reach the dialog as usual.
		final MessageDialog dialog = new MessageDialog(this,new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					MobclickAgent.onKillProcess(context);
					System.exit(0);
				}
				return false;
			}
		});

		dialog.setTitle("请同步时间！")
				.setMessage(reason)
				.setPositiveButton(getString(R.string.sure),new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						MobclickAgent.onKillProcess(context);
						System.exit(0);
					}
				}).show();
	}
	  
	/**
	 * 
	 * @param serverTime
	 *            服务器起始时间 格式是yyyy-MM-dd HH:mm:ss
	 * @param time
	 *            本地时间 格式是 yyyy-MM-dd HH:mm:ss（计算时使用系统当前时间）
	 * @param type
	 *            second,minute,hour,day
	 * @return 返回的时间差 统一返回整数
	 */
	private int getTimeDifference(String serverTime, String time, String type) {
		// part is the unit size in milliseconds; an unrecognised type leaves it at 1, so the
		// result is in milliseconds. The time argument is never read.
		int part = 1;
 		String low = type.toLowerCase();
 		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 注意月份是MM
		Date date = null;
		try {
  			date = sdf.parse(serverTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Long serverTimemilis = date.getTime(); // 服务器起始时间的毫秒数
		Long curTimemilis = System.currentTimeMillis();// 本地时间毫秒数
		Date d1 = new Date(serverTimemilis);
  		Date d2 = new Date(curTimemilis);
		switch (low) {
 		case "second":
			part = 1000;
  			break;
 		case "minute":
			part = 1000 * 60;
  			break;
 		case "hour":
			part = 1000 * 60 * 60;
  			break;
 		case "day":
			part = 1000 * 60 * 60 * 24;
  			break;
		default:
			break;
		}
		// Integer division truncates, e.g. 450000 ms with type "minute" gives 450000 / 60000 = 7.
		Long difftime = Math.abs(d1.getTime() - d2.getTime());
 		// Long divided by int yields a Long, which is turned into an int through its decimal
 		// string.
 		return Integer.parseInt(String.valueOf(difftime / (int) part));
	}

	
	@Override
	protected void onBeforeDestroy() {
		// Receivers are removed first so no tab or relogin broadcast reaches the activity while it
		// is torn down.
		LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(tabReceiver);
		if (loginReceiver != null) {
			LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(loginReceiver);
		}
        // 关闭数据库
		AreaManager.getInstance().closedb();
		// Cancels whichever APK download exists, this activity's own or the static one in
		// PersonalCenterFragment; the failure toast appears only when cancel succeeds while the
		// shared ApkDownloadTask.progress is below 100.
		if (downloadTask!=null) {
			if (downloadTask.cancel(true)
							&& ApkDownloadTask.progress < 100) {
						Toast.makeText(sInstance, "下载失败", Toast.LENGTH_LONG).show();
					}
		}else{
			if (PersonalCenterFragment.downloadTask!=null) {
				if (PersonalCenterFragment.downloadTask.cancel(true)
						&& ApkDownloadTask.progress < 100) {
					Toast.makeText(sInstance, "下载失败", Toast.LENGTH_LONG).show();
				}
				
			}
			
		}
		super.onBeforeDestroy();
		// 停止上传服务和下载拦截列表服务
		stopService(uploadIntent);
		// Stops the upload and intercept-list services started in onAfterResume and onInit.
		stopService(serviceIntent);
		// 退出CNCourierSDK登录
		if (CommonUtils.isGuoguoInited()) {
			// Logs out only if CommonUtils recorded the SDK as initialised, and clears that flag
			// first so a second pass does not log out again.
			CommonUtils.setIsGuoguoInited(false);
			CNCourierSDK.instance().logout();
		}
		// 断开蓝牙设备连接
		BluetoothManager.getInstance()
				.disConnectDevice();
		// 清空被连接设备集合
		BluetoothManager.getInstance()
				.getDeviceInfoList().clear();
		
	}
	
	private void showHomeFragment() {
		// Hides every fragment already created, then adds this one to frame_home_content on first
		// use or shows the kept instance; commitAllowingStateLoss lets the commit go through even
		// after the activity state has been saved. The other show methods work the same way.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			fragmentTransaction.add(R.id.frame_home_content, homeFragment);
		} else {
			fragmentTransaction.show(homeFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	private void showSignForFragment() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		if (signForFragment == null) {
			signForFragment = new SignForFragment();
			// Added with the tag "signtag" so the fragment can be looked up by that tag.
			fragmentTransaction.add(R.id.frame_home_content, signForFragment,"signtag");
		} else {
			fragmentTransaction.show(signForFragment);
		}
		// After the switch, a local broadcast asks listeners to refresh the sign-for content.
		fragmentTransaction.commitAllowingStateLoss();//改变content
		//通知刷新签收
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.prisalin.SHUA_XING_HOME"));
	}
	
	private void showEmbracePartsFragment() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		if (embracePartsFragment == null) {
			embracePartsFragment = new EmbracePartsFragment();
			fragmentTransaction.add(R.id.frame_home_content, embracePartsFragment);
		} else {
			fragmentTransaction.show(embracePartsFragment);
		}
		// After the switch, a local broadcast asks listeners to refresh the embrace-parts content.
		fragmentTransaction.commitAllowingStateLoss();
		//通知刷新揽件
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.prisalin.LANJIAN_SHUA_XING_HOME"));
	}
	
	private void showSettingFragment() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		if (personalCenterFragment == null) {
			personalCenterFragment = new PersonalCenterFragment();
			fragmentTransaction.add(R.id.frame_home_content, personalCenterFragment);
		} else {
			fragmentTransaction.show(personalCenterFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// Fragments that were never created are skipped, so only existing instances are hidden.
		if (homeFragment != null) {
			fragmentTransaction.hide(homeFragment);
		}
		if (signForFragment != null) {
			fragmentTransaction.hide(signForFragment);
		}
		if (embracePartsFragment != null) {
			fragmentTransaction.hide(embracePartsFragment);
		}
		if (personalCenterFragment != null) {
			fragmentTransaction.hide(personalCenterFragment);
		}
	}
	
	@Override
	protected boolean handleKeyDown(int keyCode, KeyEvent event) {
		// 点击了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens a confirmation dialog; confirming cancels any running APK download the
			// same way onBeforeDestroy does, then finishes the activity.
			final MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(getString(R.string.tip)).setMessage("确定退出程序？")
					.setPositiveButton(getString(R.string.sure),
							new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (downloadTask!=null) {
								if (downloadTask.cancel(true)&&ApkDownloadTask.progress<100) {
									Toast.makeText(sInstance, "下载失败", Toast.LENGTH_LONG).show();
								}
							}else{
								if (PersonalCenterFragment.downloadTask!=null) {
									if (PersonalCenterFragment.downloadTask.cancel(true)&&ApkDownloadTask.progress<100) {
										Toast.makeText(sInstance, "下载失败", Toast.LENGTH_LONG).show();
									}
								}
							}
							finish();
						}
					});
			dialog.setNegativeButton(getString(R.string.cancel),
							new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
		// Returns true for every key code, not only back.
		return true;
	}
}
