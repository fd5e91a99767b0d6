/*
 * Shows the sign-for items of one receiving company and lets the user confirm a chosen subset of
 * them. init reads the item list from the launching intent, initViews binds it to the main
 * adapter, and the confirm button writes the selected items through ScanInfoDao and then reloads
 * the list from ConfirmSignDao by company name. A search popup filters the adapter's current
 * items, and a dialog stores a phone number against a mail number. Rows in both lists open
 * ConfirmBillDetailActivity with request code 0, and result codes 2 or 3 trigger a reload.
 * confirmList, collectName and adapter are the state that all these paths share.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.common.db.ScanInfoDao;
import com.prisalin.ralvodex.function.sign.adapter.ConfirmSignDetailAdapter;
import com.prisalin.ralvodex.function.sign.adapter.ConfirmSignPopAdapter;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description 新建确认签收详细
 */
@NBSInstrumented
public class ConfirmSignDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 列表数据
	 */
	private ArrayList<ConfirmSignModel> confirmList;
	/**
	 * 选中数据
	 */
	private ArrayList<ConfirmSignModel> selectedModels;
	/**
	 * 明细控件
	 */
	private ListView listView;
	/**
	 * 数据库服务
	 */
	private ConfirmSignDao confirmSignDao;
	/**
	 * 收件公司
	 */
	private String collectName;
	/**
	 * 选中的单条数量
	 */
	private TextView selectCountText;
	/**
	 * 全选按钮
	 */
	private CheckBox selectAllCheck;
	/**
	 * Backs the main list; its getData() is the source both for the confirm action and for search
	 * filtering.
	 */
	private ConfirmSignDetailAdapter adapter;
	private EditText searchEdit;
	private PopupWindow searchPopup;
	private TextView noSearchDataText;
	private ListView searchListView;
	/**
	 * Rebuilt on every search text change; it holds the same model objects as the main adapter's
	 * data, not copies.
	 */
	private List<ConfirmSignModel> searchResults;
	private ConfirmSignPopAdapter searchAdapter;
	/**
	 * 确认签收button
	 */
	private TextView confirmCollectButton;
	/**
	 * 签收成功码
	 */
	private final int signedResultCode = 2;
	/**
	 * 签收部分成功码
	 */
	private final int partialResultCode = 3;
	/**
	 * Used only to write the confirmed items; released in onDestroy together with confirmSignDao.
	 */
	private ScanInfoDao signService;
	/**
	 * Built once in initAddPhoneDialog and reused by every showAddPhonePop call.
	 */
	private CustomDialog2 addPhoneDialog;
	private EditText mailNoEdit;
	private EditText phoneEdit;
	/**
	 * Row index in the search list of the last clicked result; onActivityResult removes that row
	 * when the detail screen reports a confirm.
	 */
	private int selectedPosition = 0;
	/**
	 * When true, a saved phone number also refreshes the open search results; this file only reads
	 * it.
	 */
	public static boolean popNoticeEnabled = false;

	/**
	 * @see com.prisalin.ralvodex.common.base.BaseActivity#init()
	 */
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_confirm_sign_detail);
		confirmList = getIntent().getParcelableArrayListExtra("confirm_list");
		// The intent must carry a non-empty "confirm_list"; the first item's company name becomes
		// the key for every later database reload.
		collectName = confirmList.get(0).getCollectName();
		signService = new ScanInfoDao(context);
		confirmSignDao = new ConfirmSignDao();
		selectedModels = new ArrayList<ConfirmSignModel>();
	}

	/**
	 * @see BaseActivity#initTopBar()
	 */
	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		// The title is the first item's company name, the same value stored in collectName.
		setTopTitleAndLeftAndRight(confirmList.get(0).getCollectName());
		setTopRightImage(R.drawable.sousuo);
		// The top-right search icon opens a fresh search popup on each tap.
		mTopRightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				showSearchPopup();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * @see BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		super.initViews();
		listView = (ListView) findViewById(R.id.lv_confirm_sign);
		selectCountText = (TextView) findViewById(R.id.tv_select_count);
		confirmCollectButton = (TextView) findViewById(R.id.tv_confirm_collect);
		selectAllCheck = (CheckBox) findViewById(R.id.check_item);
		adapter = new ConfirmSignDetailAdapter(this, selectCountText, selectAllCheck);
		adapter.setData(confirmList);
		listView.setAdapter(adapter);
		// The counter starts at zero selected, out of the number of items passed in.
		selectCountText.setText("0" + "/" + confirmList.size());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// Request code 0 routes the detail screen's result to onActivityResult.
				ConfirmSignModel model = adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("dismessage", model);
				intent.setClass(context, ConfirmBillDetailActivity.class);
				startActivityForResult(intent, 0);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		selectAllCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Applies the select-all box's new state to every model and re-feeds the adapter
				// so the rows and the counter redraw.
				List<ConfirmSignModel> confirmModels = adapter.getData();
				boolean isSelect = selectAllCheck.isChecked();
				for (ConfirmSignModel model : confirmModels) {
					model.setSelect(isSelect);
					adapter.setData(confirmModels);
					adapter.getSelectCount();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		confirmCollectButton.setOnClickListener(this);
		initAddPhoneDialog();// 初始化添加电话号码对话框
	}

	/**
	 * 初始化添加电话号码窗口
	 */
	private void initAddPhoneDialog() {
		// The dialog is created once, and its two edit fields are kept as fields so
		// showAddPhonePop and the buttons can reach them.
		addPhoneDialog = new CustomDialog2(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_nosign, null);
		addPhoneDialog.setContentView(view);
		Button canelButton = (Button) view.findViewById(R.id.but_cancel);
		Button sureButton = (Button) view.findViewById(R.id.but_sure);
		mailNoEdit = (EditText) view.findViewById(R.id.et_mailno_dialog);
		phoneEdit = (EditText) view.findViewById(R.id.et_phone);
		canelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Only the phone field is cleared here, because showAddPhonePop overwrites the
				// mail number each time it opens the dialog.
				phoneEdit.setText("");
				addPhoneDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String phone = phoneEdit.getText().toString();
				LogUtils2.i(".......", "" + BarCodeChecker.checkMobile(phone, false));
				// An invalid number shows a toast and leaves the dialog open, but the refresh
				// below still runs in both cases.
				if (!BarCodeChecker.checkMobile(phone, false)) {
					ToastUtils.showToastSafe("请输入正确的手机号");
				} else {
					// The trimmed phone is saved against the mail number shown in the dialog,
					// while the check above was made on the untrimmed text.
					confirmSignDao.addPhoneByMailNO(mailNoEdit.getText().toString(), phoneEdit.getText().toString().trim());
					phoneEdit.setText("");
					addPhoneDialog.dismiss();
				}
				// The search results are refreshed only when the static flag is set; the main list
				// is always refreshed.
				if(popNoticeEnabled){
					updatePopNoticeInfo();
				}
				updateNoticeInfo();// 更新提示信息
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * description 更新pop提示信息
	 */
	public void updatePopNoticeInfo() {
		// searchAdapter stays null until the search popup has been opened once.
		if (null != searchAdapter) { // 搜索条目
			// Copies the phone and send frequency from the fresh database rows onto the search
			// rows with the same mail number, taking the first match for each.
			List<ConfirmSignModel> lostSignModelList = confirmSignDao.queryModelByCollectionName(collectName);
			List<ConfirmSignModel> confirmSignModelList = searchAdapter.getData();
			for (ConfirmSignModel confirmSignModel : confirmSignModelList) {
				for (ConfirmSignModel lostSignModel : lostSignModelList) {
					if (TextUtils.equals(confirmSignModel.getMailNo(), lostSignModel.getMailNo())) {
						confirmSignModel.setRecTel(lostSignModel.getRecTel());
						confirmSignModel.setSendFrequency(lostSignModel.getSendFrequency());
						break;
					}
				}
			}
			searchAdapter.setData(confirmSignModelList);
		}
	}

	/**
	 * description 添加电话号码
	 * 
	 * @param mailNo
	 */
	public void showAddPhonePop(String mailNo) {
		// Opens the shared dialog with the mail number filled in; the phone field is empty from
		// the last cancel or save.
		addPhoneDialog.show();
		mailNoEdit.setText(mailNo);
	}

	/**
	 * description 更新提示信息
	 */
	public void updateNoticeInfo() {
		// Reloads the company's items and carries each item's selection over from the current list
		// by mail number. For example, if the current list is A (selected) and B, and the database
		// returns A, B and C, then A stays selected, B stays unselected and C keeps the flag it
		// was loaded with.
		List<ConfirmSignModel> lostSignModelList = confirmSignDao.queryModelByCollectionName(collectName);
		for (ConfirmSignModel confirmSignModel : lostSignModelList) {
			for (ConfirmSignModel confirmSignModel2 : confirmList) {
				if (TextUtils.equals(confirmSignModel.getMailNo(), confirmSignModel2.getMailNo())) {
					confirmSignModel.setSelect(confirmSignModel2.isSelect());
					break;
				}
			}
		}
		// The list is refilled in place, so the same list object stays the adapter's data.
		confirmList.clear();
		confirmList.addAll(lostSignModelList);
		adapter.setData(confirmList);
		selectCountText.setText(adapter.getSelectCount() + "/" + confirmList.size());
		// An empty list gives 0 == 0, so the select-all box ends up checked.
		selectAllCheck.setChecked(adapter.getSelectCount() == confirmList.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 显示Pop
	 */
	private void showSearchPopup() {
		// Each call builds a new popup and a new searchAdapter, replacing the ones made before.
		LinearLayout parent = (LinearLayout) findViewById(R.id.container);
		View popView = getLayoutInflater().inflate(R.layout.pop_confirm_search, parent, false);
		searchPopup = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		searchPopup.setFocusable(true);
		searchPopup.setOutsideTouchable(true);
		TextView cancelSearchText = (TextView) popView.findViewById(R.id.tv_cancel_search);
		searchEdit = (EditText) popView.findViewById(R.id.et_search_info);
		// A semi-transparent dark background is set now and set again whenever the results area is
		// hidden.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		searchPopup.setBackgroundDrawable(dw);
		searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// On dismiss, the main list and counter are redrawn, since rows may have changed
				// while the popup was open.
				adapter.notifyDataSetChanged();
				selectCountText.setText(adapter.getSelectCount() + "/" + confirmList.size());
				selectAllCheck.setChecked(adapter.getSelectCount() == confirmList.size());
			}
		});
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		// 输入法管理器，用于打开软键盘
		InputMethodManager inputmgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Opens the soft keyboard so the user can type at once in the focused search field.
		inputmgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		cancelSearchText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				InputMethodManager inputmgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the popup closes so it does not stay on screen
				// over the list.
				inputmgr.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
				searchPopup.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		noSearchDataText = (TextView) popView.findViewById(R.id.tv_no_search_data);
		searchListView = (ListView) popView.findViewById(R.id.lv_order_search);
		searchResults = new ArrayList<ConfirmSignModel>();
		searchAdapter = new ConfirmSignPopAdapter(context);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				selectedPosition = position;
				ConfirmSignModel model = searchAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("dismessage", model);
				intent.putExtra("type", "search");
				intent.setClass(context, ConfirmBillDetailActivity.class);
				startActivityForResult(intent, 0);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Case-sensitive substring match on receiver name, mail number or address; for
				// example, "123" matches mail number "SF12345".
				searchResults.clear();
				String content = s.toString();
				if (!content.isEmpty()) {
					List<ConfirmSignModel> searchSignModels = adapter.getData();
					for (ConfirmSignModel signModel : searchSignModels) {
						if (signModel.getRecName().contains(content) || signModel.getMailNo().contains(content)
								|| signModel.getRecAddress().contains(content)) {
							searchResults.add(signModel);
						}
					}
					// When nothing matches, the list is hidden and the no-data text is shown.
					if (searchResults.isEmpty()) {
						noSearchDataText.setVisibility(View.VISIBLE);
						searchListView.setVisibility(View.GONE);
						ColorDrawable dw = new ColorDrawable(0xb0000000);
						searchPopup.setBackgroundDrawable(dw);
					} else {
						// The search adapter gets both the matches and the full main data.
						searchAdapter.setData(searchResults, adapter.getData());
						searchListView.setAdapter(searchAdapter);
						searchListView.setVisibility(View.VISIBLE);
						noSearchDataText.setVisibility(View.GONE);
					}
				} else {
					// 如果输入的内容为空，就不显示搜索条目
					noSearchDataText.setVisibility(View.GONE);
					// An empty query hides both the results and the no-data text.
					searchListView.setVisibility(View.GONE);
					ColorDrawable dw = new ColorDrawable(0xb0000000);
					searchPopup.setBackgroundDrawable(dw);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchPopup.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_confirm_collect:
			// Gathers every selected model from the adapter; if none is selected, only a toast is
			// shown.
			selectedModels.clear();
			List<ConfirmSignModel> tempModelList = adapter.getData();
			for (ConfirmSignModel model : tempModelList) {
				if (model.isSelect()) {
					selectedModels.add(model);
				}
			}
			if (!ListUtils2.isEmpty(selectedModels)) { // 添加确认签收信息
				// The selected items are written first, then the company's items are reloaded;
				// unlike updateNoticeInfo, confirmList is replaced by a new list object here.
				signService.addConfirmInfo(selectedModels);
				// The company name is taken from the first item of the current list.
				confirmList = (ArrayList<ConfirmSignModel>) confirmSignDao.queryModelByCollectionName(confirmList.get(0)
						.getCollectName());
				adapter.setData(confirmList);
				selectCountText.setText(adapter.getSelectCount() + "/" + confirmList.size());
				selectAllCheck.setChecked(adapter.getSelectCount() == confirmList.size());
				ToastUtils.showToastSafe("签收成功");
			} else {
				ToastUtils.showToastSafe("请至少选择一单进行确认签收");
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail screen that returns confirm "true" removes the last clicked row from the search
		// results.
		if (data != null)
			if (TextUtils.equals(data.getStringExtra("confirm"), "true")) {
				searchAdapter.getData().remove(selectedPosition);
				searchAdapter.notifyDataSetChanged();
			}
		// Result codes 2 (all signed) and 3 (partly signed) both reload the main list and the
		// search rows.
		if (requestCode == 0 && signedResultCode == resultCode) {
			updateNoticeInfo();
			updatePopNoticeInfo();
		} else if (requestCode == 0 && partialResultCode == resultCode) {
			updateNoticeInfo();
			updatePopNoticeInfo();
		}
	}

	/**
	 * @see com.prisalin.ralvodex.common.base.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both database services are released when the screen is destroyed.
		CommonUtils2.release(confirmSignDao);
		CommonUtils2.release(signService);
	}
}
