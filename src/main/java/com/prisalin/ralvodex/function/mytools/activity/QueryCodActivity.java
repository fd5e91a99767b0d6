/*
 * Looks up the cod status of a 13-character waybill number and lists the stored cod results for
 * the user's mobile. A number comes either from the input, checked when the find button is tapped,
 * or from a scan that BarCodeChecker accepts. Both paths go to queryCodStatue, which hands the
 * number to a new CodShipStatusRequester. When its callback reports success, the input is cleared
 * and loadCodList rereads CodShipStatuesDao, refreshing the list.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mytools.adapter.CodShipStatuesAdapter;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.mytools.db.CodShipStatuesDao;
import com.prisalin.ralvodex.function.mytools.db.CodShipStatuesModel;

import java.util.ArrayList;

@NBSInstrumented
public class QueryCodActivity extends BaseScannerActivity implements View.OnClickListener {

	private EditText numberInput;

	private TextView queryButton;

	private RecyclerView codList;

	private ImageView scanButton;

	private UserInfo userInfo;

	private CodShipStatuesAdapter codAdapter;
	
	/**
	 * Requester for the latest query; replaced on each query and dropped in onDestroy.
	 */
	private CodShipStatusRequester codStatueRequest;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_query_cod);
		userInfo = CommonUtils2.getCurrentUser();
		codAdapter = new CodShipStatuesAdapter(this);
	}

	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("cod查询");
	}

	@Override
	protected void initView() {
		super.initView();

		numberInput = (EditText) findViewById(R.id.et_num);
		 scanButton = (ImageView)findViewById(R.id.iv_scan_waybill);
		 codList = (RecyclerView)findViewById(R.id.lv_order_list);
		 queryButton = (TextView)findViewById(R.id.tv_find);

		scanButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses userInfo, codAdapter and codList, so init and initView must already have run.
		loadCodList();
	}
	
	/**
	 * Reads this mobile's stored entries from the shared CodShipStatuesDao instance and binds them
	 * with a fresh vertical layout manager.
	 */
	private void loadCodList() {
		ArrayList<CodShipStatuesModel> demoList = CodShipStatuesDao.getSingleInstance().findCodShipByMobile(userInfo.getMobile());
		LinearLayoutManager layoutManger = new LinearLayoutManager(this);
		codList.setLayoutManager(layoutManger);
		layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
		codList.setAdapter(codAdapter);
		codAdapter.setData(demoList);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {

		case R.id.iv_scan_waybill:
			startScanActivity(CaptureNewActivity.class);
			break;
		case R.id.tv_find:
			String shipNo = numberInput.getText().toString().trim();
			// Only trimmed input of exactly 13 characters is queried: " 1234567890123 " passes
			// after trimming, while 12 or 14 characters get the invalid-number toast.
			if (!StringUtils2.isEmpty(shipNo) && shipNo.length() == 13) {
				queryCodStatue(shipNo);
			} else {
				ToastUtils.showToastSafe(UiMessages.invalidWaybillNo);
				// Closes the trace bracket here because the early return skips the exit call at
				// the end.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
    protected void processScanResult(String result) {
		super.processScanResult(result);
		if (StringUtils2.isEmpty(result)) {
	        ToastUtils.showToastSafe(UiMessages.invalidWaybillNo);
	    } else if(BarCodeChecker.checkBarCode(result)){
			// Only the first 13 characters are queried; the input then shows them with the cursor
			// placed at the end.
			String realShipNO = result.substring(0, 13);
	    	queryCodStatue(realShipNO);
	    	numberInput.setText(realShipNO);
	    	numberInput.setSelection(numberInput.getText().length());
	    }else {
	    	ToastUtils.showToastSafe(UiMessages.invalidWaybillNo);
	    }
	}
	
	private void queryCodStatue(String shipNo) {
		// Passes company, employee id, mobile, dev1 and the number, with the final flag true; a
		// new requester is made for each query.
		codStatueRequest = new CodShipStatusRequester(this, userInfo.getCompany(),
				userInfo.getEmpid(), userInfo.getMobile(), userInfo.getDev1(), shipNo, true);
		codStatueRequest.requestShipStatue();
		codStatueRequest.setLister(new CodShipStatusRequester.StatusCallback() {
			
			@Override
			public void getStatus(String status, boolean success) {
				// on success the input is cleared and the stored list reloaded
				if(success){
					numberInput.setText("");
					loadCodList();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Drops the reference to the last requester before the base teardown.
		codStatueRequest = null;
		super.onDestroy();
	}

}
