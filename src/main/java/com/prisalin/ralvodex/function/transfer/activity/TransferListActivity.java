/*
 * Shows the current user's print records from TransferPrintDao in a list, and lets the user narrow
 * it to one waybill, either typed into the search box or read by the scanner. initData loads the
 * stored records, builds the row adapter and wires the search button. doSearch replaces the shared
 * mScanList with the single matching record and pushes it to the adapter. checkDataIsEmpty uses
 * that same list to switch between the list layout and the empty layout. Scanned codes arrive
 * through processScanResult, which fills the search box and then runs the same search.
 */
package com.prisalin.ralvodex.function.transfer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.model.TransferPrintModel;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.transfer.db.TransferPrintDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 转寄打印详情
 */
public class TransferListActivity extends BaseScannerActivity {
	private static final int SCAN_REQUEST_CODE = 17;
	private static int RESULT_CODE = 18;
	private MyBaseAdapter<TransferPrintModel> mAdapter;
	private ListView mListView;
	private TextView mAbSignNo;
	private ImageView id_img_scan;
	private EditText et_mailNo;
	private Button id_btn_search;
	private LinearLayout ll_none;
	private LinearLayout ll_trance_list;;
	/** 数据源 */
	private List<TransferPrintModel> mScanList;
	/**
	 * Record count taken once in initData; searches never change it, so the title keeps showing
	 * the total loaded.
	 */
	private int num;
	private LoadingLayout.LoadResult mLoadResult ;
	private TransferPrintDao mTransferPrintDao;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_transfer_list);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("打印详情");
	}

	@Override
	protected void initView() {
		super.initView();
		mListView = (ListView) findViewById(R.id.lv_absignlist);
		mAbSignNo = (TextView) findViewById(R.id.tv_absign_num);
		id_img_scan = (ImageView) findViewById(R.id.id_img_scan);
		et_mailNo = (EditText) findViewById(R.id.id_et_mailNo);
		id_btn_search = (Button) findViewById(R.id.id_btn_search);
		ll_none = (LinearLayout) findViewById(R.id.ll_none);
		ll_trance_list = (LinearLayout) findViewById(R.id.ll_trance_list);
		// Any edit marks the search button active; only an edit that leaves the box empty turns it
		// back to gray, so typing and then deleting all text restores the idle look.
		et_mailNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				id_btn_search.setSelected(true);
				int color = mContext.getResources().getColor(R.color.prisalin_text_new);
				id_btn_search.setTextColor(color);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if("".equals(s.toString())){
					id_btn_search.setSelected(false);
					int color = mContext.getResources().getColor(R.color.prisalin_text_gray);
					id_btn_search.setTextColor(color);
				}
			}
		});
		id_img_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, TransferListActivity.class);
				toBarCodeScan();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// initData uses mListView, mTopTitleText and the search button, so these must already be
		// assigned when it runs after super.onCreate.
		initData();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initData() {
		mScanList = new ArrayList<>();
		mTransferPrintDao = new TransferPrintDao();
		// listTransferPrint returns null when its query fails; the list then stays empty and the
		// empty layout is shown. The query runs a second time to fetch the rows.
		if(mTransferPrintDao.listTransferPrint()!=null){
			mScanList.addAll(mTransferPrintDao.listTransferPrint());
		}
		num = mScanList.size();
		mTopTitleText.setText("打印详情 ($)".replace("$", String.valueOf(num)));
		mAdapter = new MyBaseAdapter<TransferPrintModel>(this) {
			@Override
			protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
				TextView tvId = (TextView) holder.findView(convertView, R.id.tv_id);
				TextView tvExpNo = (TextView) holder.findView(convertView, R.id.tv_exp_no);
				TextView tvPrintTime = (TextView) holder.findView(convertView, R.id.printtime);
				TransferPrintModel transferPrint = getItem(position);
				// Replaces the $ placeholder with the print count and renders it orange, e.g. a
				// count of 3 shows as 打印3次 with the 3 colored.
				tvId.setText(Html.fromHtml("打印<font color='#FC9026'>$</font>次".replace("$",String.valueOf(transferPrint.getPrintcount()))));
				tvExpNo.setText("运单号:" + transferPrint.getShipID());
				tvPrintTime.setText("时间:" + transferPrint.getUpdateTime());
				return convertView;
			}

			@Override
			protected int setLayoutRes() {
				return R.layout.item_transfer_list;
			}
		};
		mListView.setAdapter(mAdapter);
		// Visibility is decided from mScanList, which already holds the loaded rows even though
		// setData comes on the next line.
		checkDataIsEmpty();
		mAdapter.setData(mScanList);
		mAbSignNo.setText(""+mScanList.size());
		id_btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, TransferListActivity.class);
				int color = mContext.getResources().getColor(R.color.prisalin_text_new);
				id_btn_search.setTextColor(color);
				String mailNo = et_mailNo.getText().toString().trim();
				// Invalid numbers stop here with a toast; the tracking end calls are repeated
				// because this path returns early.
				if(!CheckHelper.checkBarCode(mailNo)){
					UIUtils.showToastSafe("运单号不正确");
					MethodInfo.onClickEventEnd();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				doSearch(mailNo);
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName());
		super.onResume();
		// Re-applies the empty check and the title from num, so after a search the title still
		// shows the count of all loaded records, not the single result.
		checkDataIsEmpty();
		mTopTitleText.setText("打印详情 ($)".replace("$", String.valueOf(num)));
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	public void toBarCodeScan() {
		goToScanActivity(CaptureNewActivity.class);
	}

	@Override
	protected void processScanResult(String scanResult, boolean isManual) {
		super.processScanResult(scanResult, isManual);
		setProcessing(false);
		if (scanResult != null) {
			if (CheckHelper.checkBarCode(scanResult)) {
				// Valid codes of any length other than 15 are cut to their first 13 characters,
				// e.g. a 16-character scan becomes 13 characters; 15-character codes pass
				// unchanged.
				if (scanResult.length() != 15) {
					scanResult = scanResult.substring(0, 13);
				}
				et_mailNo.setText(scanResult);
				doSearch(scanResult);
			} else {
				// 如果运单号不合法
				UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
			}
		}
	}

	private void doSearch(String mailNo) {
		hideKeyBoard();
		// On a hit the list is cleared and holds only the match; on a miss the previous rows stay,
		// only visibility is rechecked and a toast is shown. The DAO lookup is limited to the
		// current user's account.
		if(mTransferPrintDao.queryTransferPrintByShipId(mailNo)!=null){
			mScanList.clear();
			mScanList.add(mTransferPrintDao.queryTransferPrintByShipId(mailNo));
		}else{
			checkDataIsEmpty();
			UIUtils.showToastSafe("查询不到该运单号信息");
		}
		mAdapter.setData(mScanList);
	}
	/**
	 * 检测数据是否为空，空则显示空页面
	 */
	private void checkDataIsEmpty() {
		if (mScanList.size() > 0) {
			ll_trance_list.setVisibility(View.VISIBLE);
			ll_none.setVisibility(View.GONE);
		}else {
			ll_none.setVisibility(View.VISIBLE);
			ll_trance_list.setVisibility(View.GONE);
		}
	}
}
