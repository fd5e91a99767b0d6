/*
 * Shows the courier's orders still waiting to be signed for, and lets the user filter them by a
 * typed or scanned waybill number, select rows, batch-sign them, notify recipients by SMS or
 * voice, or ask for collect codes. requestSignList sends the server request, and queryCallback
 * handles the reply. Server rows are saved into the local sign table on a pool thread, read back
 * by status, and drawn through showSignList into the adapter; on an empty reply, a false reply or
 * an error, the local table is shown instead. Selection lives in checkedMailNos (all picks) and
 * filteredCheckedMailNos (picks visible under the current search), and updateCountText turns them
 * into the "n/total" label and the check-all state. checkChangeSuppressed and scanFlag gate the
 * check-all listener so that list rebuilds do not wipe the user's picks, and on leaving, the picks
 * go back to the caller under result code 20.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.locus.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.RequestHeader;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout.PullMode;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.PopupWindowHelper;
import com.prisalin.ralvodex.common.util.RequestTimeUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.adapter.NotSignListAdapter;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.net.GetSignListReq;
import com.prisalin.ralvodex.function.sign.net.GetSignListReq.GetSignListRequest;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes.GetSignListResponse;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes.NotSignData;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class QueryNotSignNewActivity extends BaseScannerActivity implements OnClickListener {
	/**
	 * Shown only while the search box has text; tapping it empties the search, which reruns the
	 * text watcher with an empty query.
	 */
	private ImageView clearImage;
	/**
	 * Holds the waybill number inside the phone dialog; on confirm, the typed phone is saved
	 * against this number.
	 */
	public EditText dialogMailNoEdit;
	/**
	 * Search box whose trimmed text decides, throughout the class, whether counts and redraws use
	 * checkedMailNos (empty box) or filteredCheckedMailNos (non-empty box).
	 */
	private EditText mailNoEdit;
	/**
	 * Reused for every SMS or voice launch; each launch overwrites it.
	 */
	private Intent smsIntent; // 短信意图
	/**
	 * Carries a header view at position 0, so adapter index = list position - 1.
	 */
	private PullableListView listView;
	private NotSignListAdapter notSignAdapter;
	private PullToRefreshLayout refreshLayout; // 刷新
	private Button backButton;
	private UserInfo currentUser;

	private TextView signNotifyText;
	/**
	 * Hidden after the first continue click when the selection holds a special order.
	 */
	private Button continueSignButton;

	private TextView allCountText; // 全部数量
	private CheckBox checkAllBox;
	/**
	 * Set by processScanResult and cleared at the end of onResume. While it is set, the check-all
	 * listener never unchecks, onResume skips refreshFilteredList, and the text watcher keeps a
	 * scanned number that was already selected.
	 */
	private boolean scanFlag = false; // 扫描标记
	/**
	 * Hidden whenever the shown list is empty, so the check-all box and count are only visible
	 * with rows.
	 */
	private RelativeLayout allLayout; // 如果扫描后的列表数据为空则不显示全选按钮和已选多少条件文本

	private CustomDialog2 batchSignDialog;

	private LinearLayout backLayout;

	/**
	 * Popup holding the message, voice, sign and collect buttons, each routed to onClick.
	 */
	private PopupWindowHelper signPopupWindow; // 确认签收列表选择的弹窗
	private FrameLayout moreSelectLayout;

	/**
	 * Made visible by loadLocalList once local rows exist; nothing here hides it again.
	 */
	private LinearLayout smsLayout;
	private SignService signService;
	private SignListServer signListServer;
	private DistributeInfoDao distributeInfoDao;
	/**
	 * Switches the content area between page state 4 (no rows) and 5 (rows), as updatePageState
	 * and refreshFilteredList choose.
	 */
	private PageStateHolder pageManager;
	/**
	 * One-entry list reused by sendSms and sendVoice; bindCheckAllListeners also clears it on
	 * every redraw.
	 */
	private ArrayList<DistributeModel> smsDistributeList;
	/**
	 * Reset each time the batch-sign dialog opens; set while building the sign list if any
	 * selected order is intercepted, reserved, COD or pay-on-delivery.
	 */
	private boolean specialOrderFlag;// 是否含拦截件、预约件、COD单或到付单
	/**
	 * Counts continue clicks in the current batch dialog, starting from 0; the value is also
	 * passed to the batch sign service.
	 */
	private int signClickCount;// 签收点击次数
	private CustomDialog2 signHintDialog;// 签收提示框
	public CustomDialog2 noSignDialog;// 未签收的短信或电话通知
	private EditText phoneEdit;
	private InterceptInfoDao interceptInfoDao;

	private String collectCode;
	// 改变选中列表的标识
	private boolean checkChangeSuppressed;

	// 待签收列表点击事件
	private final OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			NBSEventTraceEngine.onItemClickEnter(view, position, this);
			// Position 0 is the spacer header from addHeaderView, so it is ignored. The detail
			// screen opens with request code 21, and a result of 22 removes that waybill from both
			// selection lists in onActivityResult.
			if (position != 0) {
				SignDetailInfo sign = buildSignDetailInfo(notSignAdapter.getItem(position - 1),
						position - 1);
				Intent intent = new Intent(mContext, SignForDetailsListInActivity.class);
				intent.putExtra("sign_detail_info", sign);
				startActivityForResult(intent, 21);
			}
			NBSEventTraceEngine.onItemClickExit();
		}
	};

	// 刷新的操作
	private final OnRefreshListener refreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// The request runs first, then the search is cleared; setText("") fires the text
			// watcher, which redraws from a local search with an empty query.
			requestSignList();
			mailNoEdit.setText(""); // 刷新 清空 输入框内容
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Reached only if the layout allows pulling up, but the list is set to Pull_Down in
			// setupViews; it repeats the same request.
			requestSignList();
		}
	};
	/**
	 * Handles the sign list request: a true reply with rows is stored and redrawn, while an empty
	 * reply, a false reply or an error falls back to the local table.
	 */
	private final HttpTask2<GetSignListReq, GetSignListRes> queryCallback = new HttpTask2<GetSignListReq, GetSignListRes>(
			mContext) {

		@Override
		public boolean isShowLoading() {
			return false;
		}

		@Override
		public void onTrueMsg(GetSignListReq req, final GetSignListRes res) {
			LogUtils2.d("not_sign_res", JSONObject.toJSONString(res));
			// Stops the pull indicator before any branch, so it ends even when the body is null
			// and nothing is redrawn.
			refreshLayout.refreshFinish(0);
			GetSignListResponse body = res.getBody();
			if (CommonUtils2.notNull(body)) {
				final List<NotSignData> dataList = body.getData().getDatas();
				// The request carries the last saved request time, so an empty reply is handled by
				// showing what is already stored, filtered when the search box has text.
				if (ListUtils2.isEmpty(dataList)) {
					// 服务器返回的数据为空 检查本地是否有数据显示
					String param = mailNoEdit.getText().toString().trim();
					if (StringUtils2.isEmpty(param)) {
						// 输入框没有输入单号
						loadLocalList();
					} else {
						// 输入框输入了单号
						refreshFilteredList();
					}
				} else {

					// Database writes and the status query run on the short pool; all adapter and
					// view updates are posted back to the main thread. saveServerSignList also
					// posts its own clear and redraw, so the list can be drawn twice.
					ThreadPoolManager.getShortPool().execute(new Runnable() {
						@Override
						public void run() {
							saveServerSignList(dataList);
							final List<DistributeModel> signList = signListServer
									.querySignListByStatus(OrderStatus.NotReceive.getCode());
							ToastUtils.runInMainThread(new Runnable() {
								@Override
								public void run() {
									showSignList(signList, checkedMailNos);
									notSignAdapter.notifyDataSetChanged();
									updatePageState(signList);
								}
							});
						}
					});
					// 发送通知
					EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));
				}
			}

		}

		@Override
		public void onFalseMsg(GetSignListReq req, GetSignListRes res) {
			LogUtils2.d("not_sign_res", JSONObject.toJSONString(res));
			// A false reply is treated like no new data: the local table is shown.
			loadLocalList();
		}

		@Override
		public void onErrorMsg(GetSignListReq req) {
			super.onErrorMsg(req);
			// The handler dismisses the network-error dialog and stops the pull indicator 3000 ms
			// after the error; the local list is drawn at once.
			SafeHandler safeHandler = new SafeHandler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					dialog.dismiss();
					refreshLayout.refreshFinish(0);
					return false;
				}
			});
			// 请求出错了，查询本地数据
			loadLocalList();
			dialog = new CustomDialog2(mContext);
			dialog.setContentView(R.layout.dialog_network_abnor);
			dialog.show();
			safeHandler.sendEmptyMessageDelayed(0, 3000L);
		}
	};
	// 已选择的单号
	private List<String> checkedMailNos = new ArrayList<>();
	/**
	 * Rebuilt by the text watcher and refreshFilteredList, and updated by the check, uncheck and
	 * sign paths alongside checkedMailNos.
	 */
	List<String> filteredCheckedMailNos = new ArrayList<>();// 存储方式和上面的一样，不过这里只存经过搜索过滤后
															// 页面上选中的订单号列表
	List<String> codWaybillCodes = new ArrayList<>();
	/**
	 * Rebuilt on each updateCountText: the distinct numbers of shown rows that are not cod or
	 * topay. The check-all box shows as checked only when the selected count equals its size.
	 */
	List<String> allCheckableMailNos = new ArrayList<>();

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_querysignfordetail);
		currentUser = CommonUtils2.getCurrentUser();
		signListServer = new SignListServer(mContext);
		interceptInfoDao = new InterceptInfoDao();
		signService = new SignService(mContext);
		distributeInfoDao = new DistributeInfoDao(mContext);
		signPopupWindow = new PopupWindowHelper(this);
		// A non-empty "extra_check_list" restores earlier picks. The old empty list is cleared and
		// the field then points to the received list, so later edits change that list.
		List<String> checkedfromSignDetail = (List<String>) getIntent()
				.getSerializableExtra("extra_check_list");
		if (!ListUtils2.isEmpty(checkedfromSignDetail)) {
			checkedMailNos.clear();
			checkedMailNos = checkedfromSignDetail;
		}
	}

	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("待签收");

		backLayout = (LinearLayout) mTopBarView.findViewById(R.id.left);
		backLayout.setOnClickListener(this);

	}

	@Override
	@SuppressLint("CutPasteId")
	protected void initViews() {
		super.initViews();
		allCountText = (TextView) findViewById(R.id.tv_all);
		checkAllBox = (CheckBox) findViewById(R.id.check_all);
		listView = (PullableListView) findViewById(R.id.content_view);
		allLayout = (RelativeLayout) findViewById(R.id.rl_all);
		mailNoEdit = (EditText) findViewById(R.id.et_mailNo);
		ImageView mailNoScanImg = (ImageView) findViewById(R.id.id_img_scan);
		// The scan icon and the more-select button both route to onClick.
		mailNoScanImg.setOnClickListener(this);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		smsLayout = (LinearLayout) findViewById(R.id.rela_sms);
		clearImage = (ImageView) findViewById(R.id.iv_delete);
		moreSelectLayout = (FrameLayout) findViewById(R.id.btn_more_select);
		moreSelectLayout.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupViews uses the views assigned in initViews, so it has to run after they are found.
		setupViews();

	}

	/**
	 * 初始化 把视图 绑定事件/adapter 等
	 */
	private void setupViews() {
		// Page states must exist before any load path calls showPageSafe.
		initPageManager();
		smsDistributeList = new ArrayList<>();
		listView.setPullMode(PullMode.Pull_Down);
		// The header is added before setAdapter, the order older ListView versions require; this
		// header is why item positions are offset by one.
		addHeaderView();
		listView.setOnItemClickListener(itemClickListener);
		notSignAdapter = new NotSignListAdapter(mContext, "QueryNotSignNewActivity");
		listView.setAdapter(notSignAdapter);
		refreshLayout.setOnRefreshListener(refreshListener);
		// 编辑框的文本变化监听
		mailNoEdit.addTextChangedListener(new SearchTextWatcher());

		initNoSignDialog();
		clearImage.setVisibility(View.GONE);

		// 初始化弹窗里的四个按钮
		View signPopupWindowContentView = ToastUtils.inflate(this, R.layout.pop_sign_list);
		// The popup content is inflated once here; only its four button clicks are wired, all to
		// this activity's onClick.
		signPopupWindow.initSignPopWindow(signPopupWindowContentView);
		TextView messageButton = (TextView) signPopupWindowContentView.findViewById(R.id.btn_message);
		TextView voiceButton = (TextView) signPopupWindowContentView.findViewById(R.id.btn_voice);
		TextView btnSign = (TextView) signPopupWindowContentView.findViewById(R.id.btn_sign);
		TextView btnCollect = (TextView) signPopupWindowContentView.findViewById(R.id.btn_collect);
		messageButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
	}

	/**
	 * 初始化通知的框
	 */
	private void initNoSignDialog() {
		// 弹出短信、电话框
		noSignDialog = new CustomDialog2(this);
		// Builds the dialog once; cancel and confirm both clear the phone field so the next
		// opening starts empty.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_nosign, null);
		noSignDialog.setContentView(dialogView);
		Button cancelButton = (Button) dialogView.findViewById(R.id.but_cancel); // 取消按钮
		Button confirmButton = (Button) dialogView.findViewById(R.id.but_sure); // 确定按钮
		dialogMailNoEdit = (EditText) dialogView.findViewById(R.id.et_mailno_dialog);
		phoneEdit = (EditText) dialogView.findViewById(R.id.et_phone);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				phoneEdit.setText("");
				noSignDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String phone = phoneEdit.getText().toString();
				LogUtil.i(".......", BarCodeChecker.checkMobile(phone, false) + "");
				// An invalid phone only shows a toast and leaves the dialog open, but the list
				// below is reloaded in both cases.
				if (BarCodeChecker.checkMobile(phone, false)) {
					// 更新数据库，保存用户填的手机号码
					DistributeInfoDao distributeInfoDao = new DistributeInfoDao(mContext);
					distributeInfoDao.addPhoneByMailNO(dialogMailNoEdit.getText().toString(), phoneEdit.getText()
							.toString().trim());
					// 重置phoneEdit
					phoneEdit.setText("");
					noSignDialog.dismiss();
				} else {
					ToastUtils.showToastSafe("请输入正确的手机号");
				}
				// Set before the reload so that a setChecked(false) during the redraw does not
				// clear the user's picks through the check-all listener.
				checkChangeSuppressed = true;
				if (StringUtils2.isEmpty(mailNoEdit.getText().toString().trim())) {
					loadLocalList();
				} else {
					refreshFilteredList();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * Rebuilds the shown list from the rows currently in the adapter, not from a new search. Each
	 * row's waybill is looked up again with status 0, so rows whose status has changed drop out.
	 * Example: rows A, B, C, with checked {B, X}, where A is no longer status 0: the result is
	 * rows B, C and a filtered list of [B]; X stays in checkedMailNos but is not counted.
	 */
	private void refreshFilteredList() {
		final List<BigDistributeModel> signList = notSignAdapter.getData();
		List<DistributeModel> _signList = new ArrayList<>();
		filteredCheckedMailNos.clear();
		for (int i = 0; i < signList.size(); i++) {
			if (CommonUtils2.notNull(signList.get(i))) {
				if (CommonUtils2.notNull(signList.get(i).getmDistributeInfo())) {
					if (!StringUtils2.isEmpty(signList.get(i).getmDistributeInfo().getMailNo())) {
						String mail = signList.get(i).getmDistributeInfo().getMailNo();
						// A row's number enters the filtered picks whenever it is in
						// checkedMailNos, even if its status-0 lookup below finds nothing.
						if (checkedMailNos.contains(mail) && !filteredCheckedMailNos.contains(mail)) {
							filteredCheckedMailNos.add(mail);
						}
						DistributeModel d = distributeInfoDao.queryDistributeInfoByMailNoAndStatus(mail, 0);
						if (CommonUtils2.notNull(d)) {
							if (!_signList.contains(d)) {
								_signList.add(d);
							}
						}

					}
				}
			}
		}
		// Mirrors updatePageState: page 4 and a hidden check-all row when no rows remain.
		if (ListUtils2.isEmpty(_signList)) {
			pageManager.showPageSafe(4);
			allLayout.setVisibility(View.GONE);
		} else {
			pageManager.showPageSafe(5);
			allLayout.setVisibility(View.VISIBLE);
		}
		// Redraws with the filtered picks, so the count label reflects only selections visible
		// under the search.
		showSignList(_signList, filteredCheckedMailNos);
		notSignAdapter.notifyDataSetChanged();

	}

	private void addHeaderView() {
		// A blank 5 dp strip, as wide as the display, placed above the first row.
		Display display = getWindowManager().getDefaultDisplay();
		TextView headerView = new TextView(mContext);
		headerView.setHeight(ToastUtils.dip2px(mContext, 5.0F));
		headerView.setWidth(display.getWidth());
		headerView.setBackgroundResource(R.color.prisalin_bg_white);
		listView.addHeaderView(headerView);

	}

	/**
	 * 从服务端请求 待签收的单号数据
	 */
	private void requestSignList() {
		GetSignListReq _req = new GetSignListReq();
		// The last request time is stored per user, keyed by the user's mobile; the empty default
		// applies before the first saved time.
		String signListRequestTime = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(),
				"key_sign_for_list_request_time", "");

		_req.setData(new GetSignListRequest(new RequestHeader("2.0", currentUser
				.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser
				.getDev2()), signListRequestTime));
		// 执行请求
		queryCallback.sendPostStringAsyncRequest("C021", _req, true);
	}

	/**
	 * 加载本地 待签收的数据
	 */
	private void loadLocalList() {
		// Shows the stored NotReceive rows with the full selection list and sets the page state;
		// with no rows, the page shows empty and the check-all row is hidden.
		final List<DistributeModel> signList = signListServer.querySignListByStatus(OrderStatus.NotReceive.getCode());
		if (!ListUtils2.isEmpty(signList)) {
			smsLayout.setVisibility(View.VISIBLE);
		}
		showSignList(signList, checkedMailNos);
		notSignAdapter.notifyDataSetChanged();
		updatePageState(signList);
	}

	/**
	 * 把从服务器获取列表 存储到本地
	 * 
	 * @param resBodyList
	 *            服务器响应结果
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void saveServerSignList(List<NotSignData> resBodyList) {
		// Runs on the pool thread. Each row saves its own distribution time as the request time,
		// so the stored time ends as that of the last row in the reply.
		for (NotSignData resBodyData : resBodyList) {
			// 更新本地签收上一次请求时间
			RequestTimeUtils.updateRequestTime("key_sign_for_list_request_time",
					resBodyData.getDistributionTime());
			// 把没有签收单号数据插入到数据库的签收表
			DistributeModel signListItemModel = convertToDistributeModel(resBodyData);
			String requestTime = DateUtils.getCurrentDate(DateUtils.DEFAULT_PATTERN);
			// Each row is inserted or updated with the current time as its request time.
			signListServer.addOrUpdateSignModel(signListItemModel, requestTime);
			// 记录COD单和到付单
			if (("cod".equalsIgnoreCase(resBodyData.getOrderType()) || "topay".equalsIgnoreCase(resBodyData
					.getOrderType()))
					&& !codWaybillCodes.contains(resBodyData.getWaybillCode())) {
				codWaybillCodes.add(resBodyData.getWaybillCode());
			}
		}

		// 从表中取出待签收的单号,刷新待签收列表
		final List<DistributeModel> signList = signListServer.querySignListByStatus(0);
		ToastUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				notSignAdapter.clear();
			}
		});
		if (signList != null) {

			ToastUtils.runInMainThread(new Runnable() {
				@Override
				public void run() {
					showSignList(signList, checkedMailNos);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private void showSignList(List<DistributeModel> signList, List<String> checkedMails) {
		// Rebuilds the adapter from scratch. A row is marked checked when its waybill is in
		// checkedMails.
		notSignAdapter.clear();
		if (!ListUtils2.isEmpty(signList)) {
			for (int i = 0; i < signList.size(); i++) {
				BigDistributeModel model = new BigDistributeModel();
				model.setmDistributeInfo(signList.get(i));
				if (!ListUtils2.isEmpty(checkedMails)) {
					if (checkedMails.contains(signList.get(i).getMailNo())) {
						model.setCheck(true);
					} else {
						model.setCheck(false);
					}
				} else {
					model.setCheck(false);
				}
				notSignAdapter.add(model);
			}
		}
		// Listeners are rebound on each redraw; the new ones replace the old.
		bindCheckAllListeners();
		// The count is checkedMails.size(), including numbers not among the rows. checkedMails
		// must therefore be non-null here, though the check above tolerates empty.
		updateCountText(checkedMails.size());
		notSignAdapter.notifyDataSetChanged();
	}

	private void bindCheckAllListeners() {
		// Clearing here drops any single-order notification list from before the redraw.
		smsDistributeList.clear();
		checkAllBox.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						CheckBox checkBox = (CheckBox) v;
						// A touch while the box is checked means the user is unchecking it, so
						// suppression is lifted and uncheckAll can run; returning false still lets
						// the touch toggle the box.
						if (checkBox.isChecked()) {
							checkChangeSuppressed = false;
						}
						return false;
					}
				});
		checkAllBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				List<BigDistributeModel> data = notSignAdapter.getData();
				if (!ListUtils2.isEmpty(data) && isChecked) {
					checkAll(notSignAdapter.getData());
				} else {
					// Parsed as (rows != 1 && suppressed) || scanFlag. Example: suppressed, 3
					// rows, and updateCountText calls setChecked(false): the method returns and
					// the picks stay. With 1 row, uncheckAll runs despite suppression.
					if (1 != data.size() && checkChangeSuppressed || scanFlag) {
						return;
					}
					uncheckAll(data);
				}
				// Reached only when the change was applied, so the next programmatic uncheck is
				// honoured unless something suppresses again.
				checkChangeSuppressed = false; // 全选框恢复可由人为控制状态
			}

		});

	}

	/**
	 * The fields come from the adapter row at position; the model argument is only tested for
	 * null. Ten fields are copied for the detail screen.
	 */
	private SignDetailInfo buildSignDetailInfo(BigDistributeModel model, int position) {
		SignDetailInfo info = new SignDetailInfo();
		if (model != null) {
			List<BigDistributeModel> signList = notSignAdapter.getData();
			info.allocTime = signList.get(position).getmDistributeInfo().getAllocTime();
			info.loginAccount = signList.get(position).getmDistributeInfo().getLoginAccount();
			info.orderID = signList.get(position).getmDistributeInfo().getOrderID();
			info.mailNo = signList.get(position).getmDistributeInfo().getMailNo();
			info.orderType = signList.get(position).getmDistributeInfo().getOrderType();
			info.recStreet = signList.get(position).getmDistributeInfo().getRecStreet();
			info.recCity = signList.get(position).getmDistributeInfo().getRecCity();
			info.recName = signList.get(position).getmDistributeInfo().getRecName();
			info.recTel = signList.get(position).getmDistributeInfo().getRecTel();
			info.status = signList.get(position).getmDistributeInfo().getStatus();
		}

		return info;
	}

	/**
	 * 转换数据模型 NotSignData -> DistributeModel
	 */
	@NonNull
	private DistributeModel convertToDistributeModel(NotSignData resBodyData) {
		DistributeModel signListItemModel = new DistributeModel();
		// Distribution time becomes the allocation time, and the current user's mobile becomes the
		// login account.
		signListItemModel.setAllocTime(resBodyData.getDistributionTime());
		signListItemModel.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
		signListItemModel.setOrderID(resBodyData.getOrderNumber());
		signListItemModel.setOrderType(resBodyData.getOrderType());
		signListItemModel.setRecStreet(resBodyData.getRecipientAddress());
		signListItemModel.setRecName(resBodyData.getRecipientName()); // 收件人姓名
		// Integer.parseInt throws NumberFormatException on non-numeric text, on the pool thread;
		// empty text leaves isPhone at the model default.
		if (!StringUtils2.isEmpty(resBodyData.getRecipientHasPhone())) {
			signListItemModel.setIsPhone(Integer.parseInt(resBodyData.getRecipientHasPhone())); // 是否有收件人电话(1:有号码,0:无号码)
		}

		signListItemModel.setMailNo(resBodyData.getWaybillCode());
		// New server rows always enter the local table with status 0.
		signListItemModel.setStatus(0);
		return signListItemModel;
	}

	private void initPageManager() {
		ViewGroup rootView = (ViewGroup) this.findViewById(R.id.fl_content);
		RelativeLayout successView = (RelativeLayout) this.findViewById(R.id.rl_success);
		RelativeLayout emptyView = (RelativeLayout) this.findViewById(R.id.rl_empty);
		pageManager = new PageStateHolder(rootView);
		pageManager.setEmptyView(emptyView);
		pageManager.setSuccessView(successView);

		// The reload control inside the error view, when present, is routed to onClick.
		View reload = pageManager.getErrorView().findViewById(R.id.tv_reload);

		if (reload != null) {
			reload.setOnClickListener(this);
		}
	}

	/**
	 * 加载页面可见状态
	 */
	private void updatePageState(List<DistributeModel> signList) {
		// Page 4 with the check-all row hidden when there are no rows; page 5 with it shown
		// otherwise.
		if (ListUtils2.isEmpty(signList)) {
			pageManager.showPageSafe(4);
			allLayout.setVisibility(View.GONE);
		} else {
			pageManager.showPageSafe(5);
			allLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Suppression is set before the redraw, so updateCountText unchecking the box cannot clear
		// the picks. onActivityResult runs before onResume, so removals made there show up in this
		// redraw.
		checkChangeSuppressed = true;
		String param = mailNoEdit.getText().toString().trim();
		if (StringUtils2.isEmpty(param)) {
			// 输入框没有输入单号
			loadLocalList();
		} else {
			// 输入框输入了单号
			if (!scanFlag) {
				refreshFilteredList();
			}

		}

		if (scanFlag == true) {
			// 重置标记
			scanFlag = false;
		}
		// Closes the action popup so that returning from a launched screen shows the list without
		// it.
		if (signPopupWindow != null && signPopupWindow.isShow()) {
			signPopupWindow.disMiss();
		}
		notSignAdapter.notifyDataSetChanged();
	}

	@Override
	protected void processScanResult(String _param) {
		super.processScanResult(_param);
		scanFlag = true;
		setScanning(false);
		// Only a code that passes the barcode check is used, cut to its first 13 characters;
		// setting it runs the text watcher. A failing code only shows a toast, and scanFlag stays
		// set until onResume.
		if (_param != null) {
			if (BarCodeChecker.checkBarCode(_param)) {
				String code13 = _param.substring(0, 13);
				mailNoEdit.setText(code13);

			} else {
				ToastUtils.showToastSafe(UiMessages.BARCODE_ERROR);
			}
		}
	}

	/**
	 * 显示全部选中总单数。
	 * 
	 * @param count
	 *            选中总单数
	 */
	@SuppressLint("SetTextI18n")
	private void updateCountText(final int count) {

		// Rows of type cod or topay (any case) cannot be merged into a batch sign, so only the
		// other waybills count as checkable.
		final List<BigDistributeModel> data = notSignAdapter.getData();
		allCheckableMailNos.clear();
		for (int i = 0; i < data.size(); i++) {
			DistributeModel info = data.get(i).getmDistributeInfo();
			if ("cod".equalsIgnoreCase(info.getOrderType()) || "topay".equalsIgnoreCase(info.getOrderType())) {
				// 是COD单和到付单，这种单不能合单签收
			} else {
				// 不是COD单，这种单能合单签收，记入可合单签收数量中
				if (!allCheckableMailNos.contains(info.getMailNo())) {
					allCheckableMailNos.add(info.getMailNo());
				}
			}
		}

		// The UI work is posted because checkAll and uncheckAll can reach here from listener
		// callbacks.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (ListUtils2.isEmpty(checkedMailNos)) {
					checkAllBox.setChecked(false);
				}
				if (!ListUtils2.isEmpty(data)) {
					ToastUtils.runInMainThread(new Runnable() {

						@Override
						public void run() {
							// Example: rows A (cod), B and C with count 2 give "2/3"; the
							// checkable list is [B, C], so 2 == 2 and the box is checked and
							// labelled 取消. With count 1 it is unchecked and labelled 全部.
							// Unchecking here fires the check-all listener, which is why
							// suppression matters.
							allCountText.setText(count + "/" + data.size());// count
																			// 全选框上的数字
							// 选中数量为0、可合单签收为0或选中数量不等于可合单签收数量时取消全选
							if (count == 0 || (allCheckableMailNos.size() == 0)
									|| (count != allCheckableMailNos.size())) {
								// 撤销
								checkAllBox.setChecked(false);
								checkAllBox.setText("全部");

							} else {
								// 全选
								checkAllBox.setChecked(true);
								checkAllBox.setText("取消");
							}
						}
					});
				}
			}
		});
	}

	private void checkAll(List<BigDistributeModel> data) {
		if (!ListUtils2.isEmpty(data)) {
			// Picks not among the shown rows are dropped. Every row is flagged checked, but only
			// non-cod, non-topay numbers enter the two lists.
			checkedMailNos.clear();
			int size = data.size();
			for (int i = 0; i < size; i++) {
				data.get(i).setCheck(true);
				String mailNo = data.get(i).getmDistributeInfo().getMailNo();
				// Calling toString on the order type needs the type to be non-null on every row.
				String orderType = data.get(i).getmDistributeInfo().getOrderType().toString().trim();
				if ("cod".equalsIgnoreCase(orderType) || "topay".equalsIgnoreCase(orderType)) {
					// COD单，到付单不计入已选单号
				} else {

					if (!checkedMailNos.contains(mailNo)) {
						checkedMailNos.add(mailNo);
					}
					// 综合数量
					if (!filteredCheckedMailNos.contains(mailNo)) {
						filteredCheckedMailNos.add(mailNo);
					}
				}

			}
			// While the search box has text, the label counts filtered picks; otherwise it counts
			// all picks.
			if (StringUtils2.isEmpty(mailNoEdit.getText().toString().trim())) {
				updateCountText(checkedMailNos.size());
			} else {
				updateCountText(filteredCheckedMailNos.size());
			}
			notSignAdapter.notifyDataSetChanged();
		}
	}

	private void uncheckAll(List<BigDistributeModel> data) {
		if (!ListUtils2.isEmpty(data)) {
			int size = data.size();
			for (int i = 0; i < size; i++) {

				// Only the shown rows are unchecked; picks outside the current rows stay in
				// checkedMailNos.
				data.get(i).setCheck(false);
				String mailNo = data.get(i).getmDistributeInfo().getMailNo();
				if (checkedMailNos.contains(mailNo)) {
					checkedMailNos.remove(mailNo);
				}
				// 综合数量
				if (filteredCheckedMailNos.contains(mailNo)) {
					filteredCheckedMailNos.remove(mailNo);
				}
			}
			if (StringUtils2.isEmpty(mailNoEdit.getText().toString().trim())) {
				updateCountText(checkedMailNos.size());
			} else {
				updateCountText(filteredCheckedMailNos.size());
			}
			notSignAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.left:
			// 点击返回时改变已选列表
			returnCheckedList();
			finish();
			break;
		case R.id.id_img_scan:
			// 点击扫描按钮
			startScanActivity(CaptureNewActivity.class);
			break;

		case R.id.btn_more_select:// 弹出选择框
			signPopupWindow.showAtLeftTop(moreSelectLayout);
			break;

		case R.id.btn_sign:// 显示批量签收调用的方法
			// Batch sign needs at least one pick. Early returns call onClickEventExit themselves
			// because they skip the one after the switch.
			if (ListUtils2.isEmpty(checkedMailNos)) {
				ToastUtils.showToastDebug("请选择您要签收的子项");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// A fresh dialog is built on each press. initDialogView must run before
			// initButtonClick, which wires the buttons it finds.
			batchSignDialog = new CustomDialog2(mContext);
			final View signDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_batch_sign_notify, null);
			// 把布局文件设置成Dialog的内容视图
			batchSignDialog.setContentView(signDialog);
			initDialogView(signDialog);
			signNotifyText.setText(mContext.getResources().getString(R.string.sign_verify));
			initButtonClick();
			// 点击外部可取消Dialog
			batchSignDialog.setCanceledOnTouchOutside(true);
			// 点击back键取消Dialog显示
			batchSignDialog.setCancelable(true);
			// 显示Dialog
			batchSignDialog.show();

			break;

		case R.id.btn_voice:

			if (ListUtils2.isEmpty(checkedMailNos)) {
				ToastUtils.showToastSafe("请选择您要发送的短信");
			} else {
				ArrayList<DistributeModel> distributeList = new ArrayList<>();
				// Every selected row must have a phone. Otherwise the hint dialog appears and no
				// screen is launched.
				if (collectSelectedOrders(distributeList) == false) {
					showSignHintDialog();
					NBSEventTraceEngine.onClickEventExit();
					return;
				} else {
					// The voice screen receives the selected orders under "sms_list" with request
					// code 0.
					smsIntent = new Intent(mContext, VoiceTemActivity.class);
					smsIntent.setAction("voice");
					smsIntent.putParcelableArrayListExtra("sms_list", distributeList);
					startActivityForResult(smsIntent, 0);
				}

			}
			break;

		case R.id.btn_message:
			if (ListUtils2.isEmpty(checkedMailNos)) {
				ToastUtils.showToastSafe("请选择您要发送的短信");
			} else {
				ArrayList<DistributeModel> distributeList = new ArrayList<>();
				if (collectSelectedOrders(distributeList) == false) {
					showSignHintDialog();
					NBSEventTraceEngine.onClickEventExit();
					return;
				} else {
					// The SMS screen receives the same list plus an "intentflag" extra, bundled
					// together.
					smsIntent = new Intent(mContext, SmsTemplatesActivity.class);
					Bundle data = new Bundle();
					smsIntent.setAction("sms");
					data.putParcelableArrayList("sms_list", distributeList);
					data.putString("intentflag", "itemsignfragment");
					smsIntent.putExtras(data);
					startActivityForResult(smsIntent, 0);
				}

			}
			break;
		case R.id.btn_collect:
			openCollectCode();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	private void openCollectCode() {
		// Only shown rows whose waybill is in checkedMailNos are sent, so picks hidden by a search
		// are left out. The screen opens with request code 19.
		if (ListUtils2.isEmpty(checkedMailNos)) {
			ToastUtils.showToastSafe("请选择您要签收的运单");
		} else {
			List<BigDistributeModel> showList = notSignAdapter.getData();
			List<DistributeModel> GetCollectSignList = new ArrayList<>();
			// 判断选中的check 添加移动端取件码实体
			for (BigDistributeModel _bm : showList) {
				DistributeModel model = _bm.getmDistributeInfo();
				for (String mailNo : checkedMailNos) {
					if (StringUtils2.equals(mailNo, model.getMailNo())) {
						GetCollectSignList.add(model);
					}
				}
			}
			Intent mIntent = new Intent(mContext, GetCollectCodeActivity.class);
			mIntent.putExtra("collec_code", collectCode);
			mIntent.putExtra("orders_info", (Serializable) GetCollectSignList);
			startActivityForResult(mIntent, 19);
		}
	}

	/**
	 * 收集选中的单号（为通知客户拨打短信和电话）
	 * 
	 * @param distributeList
	 *            结果是通过这个参数传回的
	 * @return 选中的订单都有手机号码时返回true（可以通知客户），否则返回false（不可以通知客户）
	 */
	private boolean collectSelectedOrders(ArrayList<DistributeModel> distributeList) {
		// Walks adapter rows by their check flag rather than checkedMailNos, so cod or topay rows
		// checked by checkAll are included. It stops at the first row with isPhone == 0 and leaves
		// the list partial. Example: checked rows with isPhone 1, 0, 1 return false after adding
		// two rows.
		boolean retVal = true;
		List<BigDistributeModel> orders = notSignAdapter.getData();

		for (BigDistributeModel model : orders) {
			if (!model.isCheck()) {
				continue;
			}
			DistributeModel distributeModel = model.getmDistributeInfo();
			distributeList.add(distributeModel);
			// 添加订单后感知有没有手机号码
			if (distributeModel.getIsPhone() == 0) {
				// 有一个单子没有手机号，在外面就不会通知客户
				return false;
			}
		}
		return retVal;
	}

	/**
	 * 签收操作时提示
	 */
	private void showSignHintDialog() {
		// A new dialog is built on each call; the field keeps the latest one so onDestroy can
		// dismiss it.
		signHintDialog = new CustomDialog2(mContext);
		View noNumberView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign, null);
		Button closeButton = (Button) noNumberView.findViewById(R.id.btn_unbind_confirm);

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				signHintDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		signHintDialog.setContentView(noNumberView);
		signHintDialog.show();
	}

	/**
	 * 初始化批量签收的弹框的布局
	 * 
	 * @param signDialog
	 *            签收的布局
	 */
	private void initDialogView(View signDialog) {
		// The batch-sign dialog's views are stored in fields, and initButtonClick and onClick use
		// those fields.
		signNotifyText = (TextView) signDialog.findViewById(R.id.tv_sign_notify);
		backButton = (Button) signDialog.findViewById(R.id.btn_back);
		continueSignButton = (Button) signDialog.findViewById(R.id.btn_continue_sign);
	}

	/**
	 * 批量签收弹出框的点击事件
	 */
	private void initButtonClick() {
		// Both are reset when a dialog opens, and again by back, so each dialog starts a fresh
		// two-step flow.
		specialOrderFlag = false;
		signClickCount = 0;
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				signClickCount = 0;
				specialOrderFlag = false;
				batchSignDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		continueSignButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The first click sets the count to 1.
				signClickCount++;
				List<BigDistributeModel> allSignList = notSignAdapter.getData();
				ArrayList<DistributeModel> signList = new ArrayList<>();
				signList.clear();
				// 要签收的单号列表
				for (BigDistributeModel _bm : allSignList) {
					DistributeModel distributeInfo = _bm.getmDistributeInfo();
					for (String mailNo : checkedMailNos) {
						// A row matching a picked number can make the batch special whether or not
						// its own check flag is set, but only checked rows are signed.
						if (StringUtils2.equals(mailNo, distributeInfo.getMailNo())) {

							List<InterceptNewInfo> barcodeList = interceptInfoDao.findInterceptInfo(mailNo);
							List<InterceptNewInfo> resvList = interceptInfoDao.findReserveInfo(mailNo);
							if (!ListUtils2.isEmpty(barcodeList)
									|| StringUtils2.equals(OrderType.COD.getCode(), distributeInfo.getOrderType())
									|| StringUtils2.equals(OrderType.DaoFu.getCode(), distributeInfo.getOrderType())
									|| !ListUtils2.isEmpty(resvList)) {// 拦截件、预约件、COD单或到付单
								specialOrderFlag = true;
							}
							if (_bm.isCheck() && CommonUtils2.notNull(distributeInfo)) {// 列表中选中的单
								signList.add(_bm.getmDistributeInfo());
							}
						}
					}
				}

				// 第一次点击且有特殊件时只显示提示，不签收
				if (specialOrderFlag && 1 == signClickCount)
				{
					// On the first click with a special order only the warning is shown and the
					// continue button is hidden, leaving back as the way out.
					signNotifyText.setText(mContext.getResources().getString(R.string.sign_special));
					continueSignButton.setVisibility(View.GONE);
					NBSEventTraceEngine.onClickEventExit();
					return;
				}

				// 点击继续签收时，直接进行签收操作
				if ((specialOrderFlag && 2 == signClickCount) || (true != specialOrderFlag)) {
					// Signed numbers are dropped from both pick lists before the service call, so
					// they stay dropped even when the service reports failure.
					for (DistributeModel model : signList) {
						if (checkedMailNos.contains(model.getMailNo())) {
							checkedMailNos.remove(model.getMailNo());
						}

						if (filteredCheckedMailNos.contains(model.getMailNo())) {
							filteredCheckedMailNos.remove(model.getMailNo());
						}
					}

					if (!signService.batchAddOrUpdateScanAndDistriByList(signList, signClickCount)) {
						ToastUtils.showToastSafe("签收失败");
						batchSignDialog.dismiss();
						NBSEventTraceEngine.onClickEventExit();
						return;
					}

					// The toast counts the orders in this batch.
					ToastUtils.showToastSafe("共签收了" + signList.size() + "单");
					// While searching, only the filtered rows are rebuilt, and signed rows drop
					// out because they are no longer status 0. Without a search, all picks are
					// cleared and the local table is reloaded.
					if (!StringUtils2.isEmpty(mailNoEdit.getText().toString().trim())) {
						filteredCheckedMailNos.clear();
						for (DistributeModel model : signList) {
							if (!StringUtils2.isEmpty(model.getMailNo())) {
								if (checkedMailNos.contains(model.getMailNo())) {
									checkedMailNos.remove(model.getMailNo());
								}
							}
						}
						refreshFilteredList();
					} else {
						filteredCheckedMailNos.clear();
						checkedMailNos.clear();
						loadLocalList();
					}
					// 发送通知
					EventBus.getDefault().post(new TitledContent<Integer>("signdatachange", 1));
					EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));

					batchSignDialog.dismiss();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * 通知单个客户发送发送短信事件
	 */
	public void sendSms(DistributeModel distributeModel) {
		// 短信Activity
		smsIntent = new Intent(mContext, SmsTemplatesActivity.class);
		smsIntent.setAction("sms");
		// Builds a one-order list holding only the waybill and the recipient phone.
		String mailnoString = distributeModel.getMailNo();
		DistributeModel distributeModel2 = new DistributeModel();
		distributeModel2.setMailNo(mailnoString);
		// 根据运单号获取收件人手机号
		List<DistributeModel> RecepPhone = distributeInfoDao.queryRecepPhone(0, mailnoString);
		// The phone is the first status-0 row for this waybill. An empty lookup throws
		// IndexOutOfBoundsException.
		distributeModel2.setRecTel(RecepPhone.get(0).getRecTel());
		smsDistributeList.clear();
		smsDistributeList.add(distributeModel2);
		smsIntent.putParcelableArrayListExtra("sms_list", smsDistributeList);
		// Uses request code 0, as the batch SMS path does.
		startActivityForResult(smsIntent, 0);
	}

	/**
	 * 通知单个用户拨打电话
	 */
	public void takePhone(DistributeModel distributeModel) {
		// Same lookup as sendSms; the recipient phone is passed as the third argument of
		// dialPhone.
		List<DistributeModel> RecepPhone = distributeInfoDao.queryRecepPhone(0, distributeModel.getMailNo());
		dialPhone(distributeModel.getOrderID(), distributeModel.getMailNo(), RecepPhone.get(0).getRecTel());

	}

	/**
	 * 拨打电话
	 * 
	 * @param orderId
	 *            订单号
	 * @param mailNo
	 *            运单号
	 * @param recName
	 *            电话号码
	 */
	private void dialPhone(String orderId, String mailNo, String recName) {
		// Both outcomes are ignored; the callback exists only because callPhone requires one.
		CallHelper.CallCallback callBack = new CallHelper.CallCallback() { // 电话状态回调
			@Override
			public void callSuccess() {
			}

			@Override
			public void callFailed() {
			}
		};
		CallHelper.callPhone(mContext, orderId, mailNo, recName, "delivery", "kddelivery", callBack);
	}

	/**
	 * 通知单个客户发送发送语音短信事件
	 */
	public void sendVoice(DistributeModel distributeModel) {
		// 短信Activity
		smsIntent = new Intent(mContext, VoiceTemActivity.class);
		// Mirrors sendSms but opens the voice screen with the "voice" action.
		smsIntent.setAction("voice");
		String mailnoString = distributeModel.getMailNo();
		DistributeModel distributeModel2 = new DistributeModel();
		distributeModel2.setMailNo(mailnoString);
		// 根据运单号获取收件人手机号
		List<DistributeModel> RecepPhone = distributeInfoDao.queryRecepPhone(0, mailnoString);
		distributeModel2.setRecTel(RecepPhone.get(0).getRecTel());
		smsDistributeList.clear();
		smsDistributeList.add(distributeModel2);
		smsIntent.putParcelableArrayListExtra("sms_list", smsDistributeList);
		startActivityForResult(smsIntent, 0);
	}

	/**
	 * 更新一个订单列表选择框状态
	 * 
	 * @param checked
	 *            选中 / 未选中
	 * @param value
	 *            订单号
	 */
	public void upcheckboxlist(boolean checked, String value) {
		// 改变显示之前用户选中的列表，
		checkChangeSuppressed = true; // 标识改变已选中列表状态
		if (checkedMailNos != null) {
			// Adding is skipped for a number already present, so neither list holds duplicates;
			// unchecking removes the number from both.
			if (checked && !checkedMailNos.contains(value)) {
				checkedMailNos.add(value);
			} else if (!checked) {
				checkedMailNos.remove(value);

			}
		}
		if (filteredCheckedMailNos != null) {
			if (checked && !filteredCheckedMailNos.contains(value)) {
				filteredCheckedMailNos.add(value);
			} else if (!checked) {
				filteredCheckedMailNos.remove(value);
			}
		}
		if (StringUtils2.isEmpty(mailNoEdit.getText().toString().trim())) {
			// 搜索栏空
			updateCountText(checkedMailNos != null ? checkedMailNos.size() : 0);
		} else {

			updateCountText(filteredCheckedMailNos != null ? filteredCheckedMailNos.size() : 0);
		}
		notSignAdapter.notifyDataSetChanged();
	}

	// 捕获后退键
	@Override
	public void onBackPressed() {
		// 记录已选项
		returnCheckedList();
		// returnCheckedList sets the result and finishes before the default back handling runs.
		super.onBackPressed();
	}

	/**
	 * 返回已选项
	 */
	private void returnCheckedList() {
		// The pick list is sent back under "extra_query_check_list" with result code 20.
		if (checkedMailNos != null) {
			Intent returnChecked = new Intent();
			returnChecked.putExtra("extra_query_check_list", (Serializable) checkedMailNos);
			setResult(20, returnChecked);
		}
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 22 result from the detail screen (request 21) clears that waybill's picks; the
		// list is redrawn in the onResume that follows.
		if (21 == requestCode && 22 == resultCode) {
			if (null != data) {
				String mailNo = data.getStringExtra("extra_mail_no");
				if (!StringUtils2.isEmpty(mailNo)) {
					if (checkedMailNos.contains(mailNo)) {
						checkedMailNos.remove(mailNo);
					}
					if (filteredCheckedMailNos.contains(mailNo)) {
						filteredCheckedMailNos.remove(mailNo);
					}
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed and nulled, then the lists and helpers are released, before the
		// base teardown.
		if (batchSignDialog != null) {
			batchSignDialog.dismiss();
			batchSignDialog = null;
		}
		if (noSignDialog != null) {
			noSignDialog.dismiss();
			noSignDialog = null;
		}
		if (signHintDialog != null) {
			signHintDialog.dismiss();
			signHintDialog = null;
		}
		ListUtils2.releaseList(smsDistributeList);
		ListUtils2.releaseList(filteredCheckedMailNos);
		ListUtils2.releaseList(checkedMailNos);
		CommonUtils2.release(signListServer);
		CommonUtils2.release(interceptInfoDao);
		CommonUtils2.release(signService);
		CommonUtils2.release(refreshLayout);
		super.onDestroy();
	}

	/**
	 * 搜索框的文本变化监听
	 */
	private class SearchTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon's click listener is set again on every change while text is present.
			if (s.length() > 0) {
				clearImage.setVisibility(View.VISIBLE);
				clearImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						mailNoEdit.setText("");
						hideKeyBoard();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			} else {
				hideKeyBoard();
				clearImage.setVisibility(View.GONE);
			}

			List<DistributeModel> infoList = new ArrayList<>();
			// Each change runs a local search on the trimmed text with status 0, then rebuilds the
			// filtered picks from scratch.
			infoList.addAll(distributeInfoDao.findAddressInfoBySearchAndAndUser(mailNoEdit.getText().toString()
					.trim(), 0));

			filteredCheckedMailNos.clear();
			if (infoList.size() > 0) {
				// 判断扫描或者输入的 查询结果是否在之前的已选列表
				if (scanFlag == true && checkedMailNos.contains(infoList.get(0).getMailNo())) {
					filteredCheckedMailNos.add(infoList.get(0).getMailNo());
				}

				pageManager.showPageSafe(5);
				allLayout.setVisibility(View.VISIBLE);
				// 根据搜索结果判断是否被选中，如果被选中则加入
				List<BigDistributeModel> models = notSignAdapter.getData();
				for (BigDistributeModel _bm : models) {
					if (CommonUtils2.notNull(_bm)) {
						if (CommonUtils2.notNull(_bm.getmDistributeInfo())) {
							String checkedMailNo = _bm.getmDistributeInfo().getMailNo();
							int length = infoList.size();
							for (int i = 0; i < length; i++) {
								// If both numbers are empty the whole method returns, and the list
								// is not redrawn.
								if (StringUtils2.isEmpty(checkedMailNo)
										&& StringUtils2.isEmpty(infoList.get(i).getMailNo())) {
									return;
								}
								// Example: rows A (checked), B and C with a search for "A" give
								// results [A]; since 1 <= 3, A joins the filtered picks because
								// its row is checked. When results outnumber the rows, the picks
								// come from checkedMailNos instead.
								if (infoList.size() <= models.size()) {
									// 通过搜索过滤掉未被搜索出来没有出现在列表的已经被选中订单号
									if (checkedMailNo.equals(infoList.get(i).getMailNo()) && _bm.isCheck()
											&& !filteredCheckedMailNos.contains(checkedMailNo)) {
										filteredCheckedMailNos.add(checkedMailNo);
									}
								} else {
									// 搜索结果多于列表时，按已选单号补入
									if (checkedMailNos.contains(infoList.get(i).getMailNo())
											&& !filteredCheckedMailNos.contains(infoList.get(i).getMailNo())) {
										filteredCheckedMailNos.add(infoList.get(i).getMailNo());
									}
								}
								// 改变显示之前用户选中的列表，防止被选中过的订单被全选一下撤销
								checkChangeSuppressed = true;

							}
						}
					}
				}
				// With text, rows are drawn against the filtered picks. An emptied box draws the
				// results against all picks.
				if (s.length() > 0) {
					// 显示符合输入条件的列表
					showSignList(infoList, filteredCheckedMailNos);
				} else {
					showSignList(infoList, checkedMailNos);
				}

				// After a scan, the shown rows are checked again against the database with
				// refreshFilteredList.
				if (scanFlag == true) {
					refreshFilteredList();
				}

			} else {
				// 显示没有待签收订单
				pageManager.showPageSafe(4);
				allLayout.setVisibility(View.GONE);
			}
		}
	}

}
