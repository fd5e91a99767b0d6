/*
 * Lets a courier scan or type waybill numbers and attribute each one to an employee or site code
 * found in local lookup tables, grouping waybills by their first ten characters and saving them
 * when the screen is left. A waybill is accepted only after the code in the employee field
 * resolves through resolveCode. submitBarcode validates the waybill and resolves that code again,
 * then recordWaybill files the waybill into three index-aligned lists: group keys, sorted waybill
 * lists and waybill-to-code maps. ExpDistributionAdapter shares these lists by reference and may
 * shrink them on delete. saveRecords walks the same lists once, from onBackPressed or onDestroy,
 * writing each waybill through ExpDistributionService.
 */
package com.prisalin.ralvodex.function.express.exp_distribute.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.scan.BaseZBarSmallScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.express.exp_distribute.adapter.ExpDistributionAdapter;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpDistributionService;
import com.prisalin.ralvodex.function.user.db.SiteInfoDao;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 快递员按网点或者快递员分组扫描
 */
public class ExpressDistributionActivity extends BaseZBarSmallScanCurrentActivity
{
	/**
	 * 当前用户
	 */
	private UserInfo userInfo;
	/**
	 * 查找按钮
	 */
	private Button searchButton;
	/**
	 * 确定按钮
	 */
	private Button confirmButton;
	/**
	 * 分组展示条目数组
	 */
	private List<String> groupKeys;
	/**
	 * 二级子目录数组
	 */
	private List<List<String>> groupedWaybills;
	/**
	 * 二级子目录运单号及对应的员工号或网点编号
	 */
	private List<Map<String, String>> groupScanMaps;
	/**
	 * 自定义适配器
	 */
	public ExpDistributionAdapter adapter;
	/**
	 * 只是用来缓存扫描运单,仅判断是否已经扫过
	 */
	private List<String> scannedCodes;
	/**
	 * 记录子目录是否有展开收起过
	 */
	public boolean groupClicked;
	/**
	 * 保存是否保存过记录的标识位
	 */
	private boolean recordsSaved;
	/**
	 * Public because the adapter expands group 0 through this view while groupClicked is still
	 * false.
	 */
	public ExpandableListView groupListView;
	/**
	 * 输入员工编号或者网点编号
	 */
	private EditText employeeNoEdit;
	/**
	 * 扫描或者输入条码
	 */
	private EditText barcodeEdit;
	/**
	 * 查到的是员工(true)还是网点(false)
	 */
	private boolean isEmployeeSearch;
	/**
	 * 当前的员工号或网点编号
	 */
	private String currentCode;
	/**
	 * Looked up with the same code in resolveCode, and released in onDestroy after the final save.
	 */
	private UserProfileDao userProfileDao;
	private SiteInfoDao siteInfoDao;
	/**
	 * Used only by saveRecords; it is released in onDestroy after saveRecords has run.
	 */
	private ExpDistributionService distributionService;

	@Override
	protected void init()
	{
		super.init();
		addResultView(R.layout.exp_activity_distribution);
		userInfo = CommonUtils2.getCurrentUser();
		distributionService = new ExpDistributionService(context);
		// These instances are handed to the adapter in setupViews, so the activity and the adapter
		// mutate the same objects.
		groupKeys = new ArrayList<String>();
		groupedWaybills = new ArrayList<List<String>>();
		groupScanMaps = new ArrayList<Map<String, String>>();
		scannedCodes = new ArrayList<>();
		siteInfoDao = new SiteInfoDao(this);
		userProfileDao = new UserProfileDao(this);
	}

	@Override
	protected void afterInit()
	{
		super.afterInit();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("派件分发扫描");
	}

	@Override
	protected void initView()
	{
		super.initView();

		searchButton = (Button) findViewById(R.id.btn_search);
		confirmButton = (Button) findViewById(R.id.btn_distribution_true);
		employeeNoEdit = (EditText) findViewById(R.id.et_no);
		barcodeEdit = (EditText) findViewById(R.id.et_barcode);
		groupListView = (ExpandableListView) findViewById(R.id.epl_distribute);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// setupViews dereferences the lists from init and the views from initView, so both must be
		// set before this call.
		setupViews();
	}

	private void setupViews() {
		// scannedCodes is passed too, so deleting a waybill in the grid also removes it here and a
		// rescan is not reported as a duplicate.
		adapter = new ExpDistributionAdapter(this, groupKeys, groupedWaybills, groupScanMaps, scannedCodes);

		groupListView.setAdapter(adapter);
		groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Setting the flag stops the adapter from auto-expanding group 0 on later binds.
				groupClicked = true;
				if (parent.isGroupExpanded(groupPosition)) {
					groupListView.collapseGroup(groupPosition);
				} else {
					groupListView.expandGroup(groupPosition);
				}

				// Returning true consumes the click, so the default toggle does not run on top of
				// the manual expand or collapse above.
				return true;
			}
		});

		// 注册按钮点击事件
		searchButton.setOnClickListener(buttonClickListener);
		confirmButton.setOnClickListener(buttonClickListener);

		/** 监听网点或者用户的EditText变化的EditText */
		employeeNoEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// 有输入内容时点亮查找按钮
				if (employeeNoEdit.getText().toString().length() > 0) {
					// The setText in resolveCode also passes through here, so a resolved code
					// leaves the button lit.
					searchButton.setSelected(true);
					searchButton.setTextColor(context.getResources().getColor(R.color.orange_side));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// 对EditText监听，如果EditText的值为空的话恢复原样
				if ("".equals(employeeNoEdit.getText().toString().trim())) {
					searchButton.setSelected(false);
					searchButton.setTextColor(context.getResources().getColor(R.color.prisalin_text_new));
				}
			}
		});

		/** 监听运单条码或号码的EditTexr */
		barcodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// 输内容确定按钮点亮
				confirmButton.setSelected(true);
				confirmButton.setTextColor(context.getResources().getColor(R.color.prisalin_text_new));
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// 对EditText监听，如果EditText的值为空的话恢复原样
				if ("".equals(arg0.toString())) {
					// Unlike the employee watcher this compares untrimmed text, so whitespace
					// alone keeps the button lit.
					confirmButton.setSelected(false);
					confirmButton.setTextColor(context.getResources().getColor(R.color.prisalin_text_gray));
				}
			}
		});
	}

	@Override
	protected void processScanResult(String scanCode)
	{
		super.processScanResult(scanCode);
		switchOffCamera();
		setScanning(false);
		// The scanned text goes on untrimmed; the button path trims it first.
		searchBarcode(scanCode);
	}

	private void searchBarcode(String scanCode)
	{
		barcodeEdit.requestFocus();
		submitBarcode(scanCode);
	}

	/**
	 * 按钮点击事件监听器
	 */
	private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
				case R.id.btn_search:// 查找员工或者网点
					searchEmployee();
					break;
				case R.id.btn_distribution_true:// 扫描或者输入运单
					String code = barcodeEdit.getText().toString().trim();
					submitBarcode(code);
					break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * 判断运单号是否合法
	 */
	private void submitBarcode(String code)
	{
		// The field may hold the "ID-Name" text that resolveCode wrote back, and resolveCode
		// strips that suffix again.
		String codeStr = employeeNoEdit.getText().toString().trim();
		if (StringUtils2.isEmpty(codeStr) || StringUtils2.isEmpty(code))
		{
			ToastUtils.showToastSafe(UiMessages.requiredEmpty);
		}
		else
		{
			// 验证合法性
			if (StringUtils2.isEmpty(code) || 13 != code.trim().length() || code.trim().startsWith("0")
					|| code.trim().startsWith("9") || !code.trim().startsWith("56"))
			{
				// Net effect: only codes of 13 characters after trimming that start with 56 pass,
				// e.g. 5612345678901 passes and 561234567890 (12 characters) fails.
				ToastUtils.showToastSafe(UiMessages.waybillInvalid);
			}
			else
			{
				// Resolves the field again without a toast so that currentCode holds the code this
				// waybill will be mapped to; if nothing matches, the download prompt opens and the
				// waybill is dropped.
				boolean fasterThanLimit = resolveCode(codeStr, false);
				//true:找到了对应的员工或网点
				if (fasterThanLimit)
				{
					// 获取运单
					barcodeEdit.setText(code.trim());
					// 记录运单
					recordWaybill(code);
				}
			}
		}
	}

	/**
	 * 插入新记录的函数
	 * @param barcode 当前扫描的条码
	 */
	private void recordWaybill(String barcode)
	{
		// 取该条形码的前10位作为分组依据
		String key = barcode.substring(0, 10);

		// A repeated waybill only raises the notice dialog. Execution continues into the grouping
		// below, which keeps one copy per group and re-maps it to the current code.
		if (scannedCodes.contains(barcode))
		{
			final CustomDialog2 dialog = new CustomDialog2(this);
			dialog.setTitle("提示");
			dialog.setMessage("扫描信息已存在" + "\n" + barcode);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setPositiveButton("确定", new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					dialog.dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			dialog.show();
		}
		else
		{
			if (!TextUtils.equals(barcode, ""))
			{
				scannedCodes.add(barcode);
			}
		}

		/**
		 * 如果key对应的条目已经存在,更新子目录和对应的员工号或网点编号，然后对分组信息进行更新
		 */
		if (groupKeys.contains(key))
		{
			List<String> temp = new ArrayList<String>();
			Map<String, String> map = new HashMap<String, String>();
			int tempIndex = -1;
			// Keys stay unique because of the insert check further down, so at most one index
			// matches.
			for (int i = 0; i < groupKeys.size(); i++)
			{
				if (StringUtils2.equals(groupKeys.get(i), key))
				{
					tempIndex = i;
				}
			}

			// The key, list and map are removed at the same index so the three lists stay aligned;
			// the group is reinserted at position 0 below.
			if (tempIndex >= 0)
			{
				temp = groupedWaybills.get(tempIndex);
				map = groupScanMaps.get(tempIndex);
				groupKeys.remove(tempIndex);
				groupedWaybills.remove(tempIndex);
				groupScanMaps.remove(tempIndex);
			}

			if (!temp.contains(barcode))
			{
				temp.add(barcode);
				if (!map.containsKey(barcode))
				{
					map.put(barcode, currentCode);
				}
			}
			else
			{
				map.remove(barcode);
				map.put(barcode, currentCode);
			}
			// Plain string order, which for equal-length numeric codes is numeric order, e.g.
			// ...002 before ...010.
			Collections.sort(temp);
			groupedWaybills.add(0, temp);
			groupScanMaps.add(0, map);
		}
		else
		{
			// A new group starts with this waybill and its single mapping to currentCode.
			List<String> temp = new ArrayList<String>();
			Map<String, String> map = new HashMap<String, String>();
			if (!temp.contains(barcode))
			{
				temp.add(barcode);
				if (!map.containsKey(barcode))
				{
					map.put(barcode, currentCode);
				}
			}
			else
			{
				map.remove(barcode);
				map.put(barcode, currentCode);
			}
			Collections.sort(temp);
			groupedWaybills.add(0, temp);
			groupScanMaps.add(0, map);
		}

		// The key is absent here in both branches, because the existing-group branch removed it,
		// so it lands at index 0 beside its list and map. Example: scanning 5612345678001,
		// 5699999999001, then 5612345678002 leaves keys [5612345678, 5699999999], with the first
		// group holding ...001 and ...002.
		if (!groupKeys.contains(key))
		{
			groupKeys.add(0, key);
		}

		// The same list instances are passed back, so this mainly triggers a refresh.
		adapter.setData(groupKeys, groupedWaybills);
		// 设置运单号编辑框为空值
		barcodeEdit.setText("");
		BarCodeChecker.checkIntercept(barcode, context, false);
	}

	/**
	 * 根据员工编号或者网点编号查询员工或网点信息
	 */
	private void searchEmployee()
	{
		String employeeNo = employeeNoEdit.getText().toString().trim();
		if ("".equals(employeeNo))
		{
			ToastUtils.showToastSafe("请输入员工号或者网点编号");
		}
		else
		{
			// A value like "12345-Name", as resolveCode writes back, is cut at the first hyphen
			// and must then be numeric. A value without a hyphen goes to the lookups unchecked.
			if (employeeNo.contains("-"))
			{
				employeeNo = employeeNo.substring(0, employeeNo.indexOf("-"));
				if (!BarCodeChecker.isNumber(employeeNo))
				{
					ToastUtils.showToastSafe("员工号或网点编号不正确");
					return;
				}
			}
			resolveCode(employeeNo, true);
		}
	}

	/**
	 * 根据代码查询员工或者网点
	 */
	private boolean resolveCode(String code, boolean isAppear)
	{
		// Needed because the field is rewritten as "ID-Name" after every successful lookup.
		if (code.contains("-"))
		{
			code = code.substring(0, code.indexOf("-"));
		}
		boolean isSearchDone = true;
		SiteModel siteModel = siteInfoDao.getSiteInfoBySiteID(code);
		UserProfileModel userProfileModel = userProfileDao.getUserProfileByUserID(code);

		// Both tables are queried with the same code; when the code matches both an employee and a
		// site, the employee wins.
		if (userProfileModel != null)
		{
			if (isAppear)
			{
				ToastUtils.showToastSafe("员工号:" + userProfileModel.getUserID() + ",姓名:" + userProfileModel.getUserName());
			}
			currentCode = userProfileModel.getUserID();
			StringBuilder builder = new StringBuilder(currentCode);
			builder.append("-").append(userProfileModel.getUserName());
			// Writing "ID-Name" back fires the search-field watcher, and it is why later lookups
			// strip at the hyphen.
			employeeNoEdit.setText(builder);
			isEmployeeSearch = true;
		}
		// 找到对应网点
		else if (siteModel != null)
		{
			if (isAppear)
			{
				ToastUtils.showToastSafe("网点编号:" + siteModel.getSiteID() + ",网点名称:" + siteModel.getSiteName());
			}
			currentCode = siteModel.getSiteID();
			StringBuilder builder = new StringBuilder(currentCode);
			builder.append("-").append(siteModel.getSiteName());
			employeeNoEdit.setText(builder);
			isEmployeeSearch = false;
		}
		else
		{
			// Neither table knows the code. currentCode keeps its previous value, and returning
			// false stops submitBarcode from recording the waybill.
			showDownloadPrompt();
			isSearchDone = false;
		}
		return isSearchDone;
	}

	/**
	 * 下载提醒
	 */
	private void showDownloadPrompt()
	{
		// Offers to open DownloadNewActivity or to cancel; either button dismisses the dialog.
		final CustomDialog2 dialog = new CustomDialog2(context);
		dialog.setTitle(getString(R.string.dialog_title_prompt));
		dialog.setMessage(getString(R.string.distribute_fail_msg));
		dialog.setCanceledOnTouchOutside(false);
		//前往更新
		dialog.setPositiveButton("前往更新", new View.OnClickListener()
		{
			//前往下载界面
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Intent intent = new Intent(context, DownloadNewActivity.class);
				startActivity(intent);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		//取消
		dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dialog.show();
	}

	@Override
	public void onBackPressed()
	{
		// recordsSaved makes the save run once; otherwise a back press followed by onDestroy would
		// write every waybill twice.
		if (!recordsSaved)
		{
			saveRecords();
			recordsSaved = true;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		// 销毁页面的时候也要对没有保存的信息进行保存
		if (!recordsSaved)
		{
			// Saving must come before the release calls below, because saveRecords reads these
			// lists and uses distributionService.
			saveRecords();
			recordsSaved = true;
		}

		CommonUtils2.release(scannedCodes);
		CommonUtils2.release(groupKeys);
		CommonUtils2.release(groupedWaybills);
		CommonUtils2.release(groupScanMaps);
		CommonUtils2.release(siteInfoDao);
		CommonUtils2.release(userProfileDao);
		CommonUtils2.release(distributionService);
		super.onDestroy();
	}

	/***
	 * 退出页面时保存记录
	 */
	private void saveRecords()
	{
		// Relies on index alignment of the three lists. Each waybill is written with the code
		// mapped at scan time and its group key, e.g. (E100, 5612345678, 5612345678001, 24); a
		// waybill without a map entry passes a null code.
		for (int i = 0; i < groupKeys.size(); i++)
		{
			List<String> list = groupedWaybills.get(i);
			Map<String, String> map = groupScanMaps.get(i);

			String scanCode;
			int count = list.size();
			for (int j = 0; j < count; j++)
			{
				scanCode = list.get(j);
				String userId = map.get(scanCode);
				//记录扫描数据
				distributionService.addOrUpdateExpScanStateModel(userId, groupKeys.get(i), scanCode, 24);
			}
		}
	}
}
